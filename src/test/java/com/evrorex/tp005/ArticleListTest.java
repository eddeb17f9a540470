/*
 * Tests the article list screen against the stub server loaded from lists.json. Before each test
 * the screen is opened from the main screen's 资讯 entry, and the test waits for a first page of 10
 * rows, 3 tabs and 2 banner dots. The tests cover opening a row, switching tabs, pull refresh,
 * load-more paging and its end, and the filter popup's confirm and reset.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.ListSupport.*;
import static com.evrorex.tp005.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrorex.tp005.Article.ArticleList1;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex21829ys.templte.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {

    /**
     * JUnit builds a new test instance, and so a new Server, for every test method.
     */
    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/lists.json");
    private ArticleList1 screen;

    @Before
    public void open() throws Exception {
        screen = TestSupport.openFromMain(ArticleList1.class, "资讯");
        // All three counts fill in asynchronously, so the test polls until they match together.
        await(() -> rows(screen) == 10 && tabs(screen) == 3 && dots(screen) == 2);
    }

    @Test
    public void showsBannerTabsAndRowsAndOpensARow() {
        assertEquals(2, bannerPages(screen));
        assertEquals("苹果0", rowText(screen, 0, R.id.title));
        bannerLetsGoOfAPage(screen);
        // Clicks by position through the list view itself, with no row view, so only the mapping
        // from position to the extras is exercised.
        rowsView(screen).performItemClick(null, 3, 3);
        Intent intent = TestSupport.next(screen);
        assertEquals(ArticleShow.class.getName(), intent.getComponent().getClassName());
        assertEquals("103", intent.getStringExtra("id"));
        assertEquals("", intent.getStringExtra("catid"));
        rightButtonOpensCentre(screen);
    }

    @Test
    public void tabListsItsCategoryAndRefreshReloads() {
        tab(screen, 2);
        awaitRows(screen, 1);
        assertEquals("苹果24", rowText(screen, 0, R.id.title));
        // Changes row 24 under key 21 of the served data after the tab has shown it, so 新标题 can
        // only appear if the pull refresh fetched the list again.
        pullShows(screen, () -> stub.data().getJSONObject("list").getJSONArray("21").getJSONObject(24).put("title", "新标题"), "新标题");
    }

    @Test
    public void loadMoreAppendsPagesAndStopsAfterTheLast() {
        scrollToEnd(screen);
        awaitRows(screen, 20);
        scrollToEnd(screen);
        awaitRows(screen, 25);
        // Pages come in tens and the last holds 5, so the totals are 10, 20 and 25; a third scroll
        // past the last page must add nothing.
        scrollToEnd(screen);
        assertEquals(25, rows(screen));
    }

    @Test
    public void aFullPageAfterAShortOneLoadsMoreAgain() {
        // Tab 2 lists a single row, which is a short page. The full first page of tab 0 that
        // follows must still load more, and row 10 reading 苹果10 shows the second page really came
        // after it.
        tab(screen, 2);
        awaitRows(screen, 1);
        tab(screen, 0);
        awaitRows(screen, 10);
        scrollToEnd(screen);
        await(() -> rows(screen) == 20 && rowText(screen, 10, R.id.title).equals("苹果10"));
    }

    @Test
    public void filterListsMatchingRowsAndKeepsItsKeywordOnLaterPages() {
        View popup = openFilter(screen);
        choose(popup, R.id.fenlei, 1);
        keyword(popup, "苹果");
        popup.findViewById(R.id.yes).performClick();
        // Category 1 holds 24 rows, 12 of them with 苹果: a page of 10, then 2 more.
        await(() -> rows(screen) == 10 && rowText(screen, 1, R.id.title).equals("苹果2"));
        // The second page holds only the last 2 matches, so the keyword must have been sent again
        // with it.
        scrollToEnd(screen);
        awaitRows(screen, 12);
        for (int i = 0; i < 12; i++) {
            assertTrue(rowText(screen, i, R.id.title).startsWith("苹果"));
        }
    }

    @Test
    public void resetReturnsThePopupToItsFirstEntries() {
        // Only reset is pressed, never confirm, so the checks read the popup's own choosers and
        // text field.
        View popup = openFilter(screen);
        choose(popup, R.id.fenlei, 2);
        keyword(popup, "苹果");
        assertEquals(2, chosen(popup, R.id.fenlei));
        popup.findViewById(R.id.chongzhi).performClick();
        assertEquals(0, chosen(popup, R.id.fenlei));
        assertEquals("", ((android.widget.EditText) popup.findViewById(R.id.edit)).getText().toString());
    }

    @Test
    public void resetAndConfirmWorkBeforeTheCategoriesHaveLoaded() {
        // Runs without the served "column" entry, so the popup has no categories. The keyword
        // alone must still filter the first page.
        Activity bare = resetAndConfirmWithout(stub, ArticleList1.class, "资讯", popup -> keyword(popup, "苹果"), "column");
        await(() -> rows(bare) == 10 && rowText(bare, 1, R.id.title).equals("苹果2"));
    }
}
