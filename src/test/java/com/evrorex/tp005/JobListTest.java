/*
 * Robolectric tests for the JobList1 job list, run against the stub server's lists.json through
 * the ListSupport helpers. Setup opens the screen from MainActivity's 人才 entry and waits for ten
 * rows, three category tabs and one banner dot, so each test starts from a loaded first page. The
 * tests cover opening a row, paging, tabs and pull-to-refresh. They also cover the filter popup's
 * grids and reset, an empty reply, and confirming the filter after a tab or before the categories
 * have loaded.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.ListSupport.*;
import static com.evrorex.tp005.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorex.tp005.job.JobList1;
import com.evrorex.tp005.job.JobShow;
import com.evrorex21829ys.templte.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class JobListTest {

    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/lists.json");
    private JobList1 screen;

    /**
     * Runs before every test, so no test here acts on a screen that is still loading.
     */
    @Before
    public void open() throws Exception {
        screen = TestSupport.openFromMain(JobList1.class, "人才");
        await(() -> rows(screen) == 10 && tabs(screen) == 3 && dots(screen) == 1);
    }

    @Test
    public void showsItsRowsAndOpensARowPastTheCategoryCount() {
        assertEquals("人才", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(1, bannerPages(screen));
        // Row 1 shows 面议 where row 0 shows a salary range, so both ways of drawing the money
        // column are covered.
        assertEquals("面议", rowText(screen, 1, R.id.money));
        assertEquals("5000-8000/月", rowText(screen, 0, R.id.money));
        // Position 7 lies past the three tabs, so the job opened, 507, must come from the rows,
        // and its catid extra stays empty.
        rowsView(screen).performItemClick(null, 7, 7);
        Intent intent = TestSupport.next(screen);
        assertEquals(JobShow.class.getName(), intent.getComponent().getClassName());
        assertEquals("507", intent.getStringExtra("id"));
        assertEquals("", intent.getStringExtra("catid"));
        rightButtonOpensCentre(screen);
    }

    @Test
    public void tabRefreshAndLoadMore() {
        // Pages hold ten rows, so the second scroll reaching 25, not 30, shows the last page is
        // partial.
        scrollToEnd(screen);
        awaitRows(screen, 20);
        scrollToEnd(screen);
        awaitRows(screen, 25);
        tab(screen, 2);
        awaitRows(screen, 1);
        // Editing a title in the server's "9" list before pulling proves that the refresh fetches
        // again rather than reusing the old rows.
        pullShows(screen, () -> stub.data().getJSONObject("list").getJSONArray("9").getJSONObject(24).put("title", "新职位"), "新职位");
    }

    @Test
    public void filterChoicesListOnlyMatchingJobsAndResetClearsThem() {
        View popup = openFilter(screen);
        choose(popup, R.id.worktype, 1);
        choose(popup, R.id.sex, 1);
        choose(popup, R.id.xueli, 1);
        choose(popup, R.id.merri, 1);
        choose(popup, R.id.workaddress, 1);
        choose(popup, R.id.workyears, 1);
        ((EditText) popup.findViewById(R.id.mins)).setText("31");
        keyword(popup, "职位");
        popup.findViewById(R.id.yes).performClick();
        // Even rows (type, area), every third (gender), rows 0-11 (education), experience 1,
        // upper age of at least 31, 职位 in the title: row 6 only.
        await(() -> rows(screen) == 1 && rowText(screen, 0, R.id.title).equals("职位6"));

        popup = openFilter(screen);
        // Reset must empty the age box and move each grid's mark back to entry 0.
        popup.findViewById(R.id.chongzhi).performClick();
        assertEquals("", ((EditText) popup.findViewById(R.id.mins)).getText().toString());
        assertEquals(0, chosen(popup, R.id.worktype));
        // Confirming right after reset must bring back the unfiltered first page of ten.
        popup.findViewById(R.id.yes).performClick();
        awaitRows(screen, 10);
    }

    @Test
    public void anEmptyReplyAfterAFullListEmptiesTheRows() {
        View popup = openFilter(screen);
        keyword(popup, "没有这样的职位");
        popup.findViewById(R.id.yes).performClick();
        // A keyword that matches nothing gets the sorry toast instead of keeping the old rows.
        await(() -> "抱歉，暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
        // The list is laid out and the looper idled before counting, so the count reflects the
        // emptied rows and not the earlier ten.
        screen.findViewById(R.id.refresh_lv).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(screen));
    }

    @Test
    public void confirmingTheFilterStartsPagingAgain() {
        // Scrolling back to the top first keeps the footer out of view, so the new first page
        // doesn't load another page on its own.
        scrollToEnd(screen);
        awaitRows(screen, 20);
        scrollToTop(screen);
        openFilter(screen).findViewById(R.id.yes).performClick();
        awaitRows(screen, 10);
        scrollToEnd(screen);
        awaitRows(screen, 20);
        // The twentieth row after confirming must be 职位19, so paging restarted from the first page
        // instead of continuing at the third.
        assertEquals("职位19", rowText(screen, 19, R.id.title));
    }

    @Test
    public void aTabsCategoryStaysWhenTheFilterIsConfirmed() {
        // Moves row 23 into category 2, then filters on sex entry 2 while tab 2 is chosen.
        tabThenFilter(screen, stub.data().getJSONObject("list").getJSONArray("9"), 23, R.id.sex, 2);
        // Category 2 now holds rows 23 and 24; only row 23 is for women.
        await(() -> rows(screen) == 1 && rowText(screen, 0, R.id.title).equals("职位23"));
    }

    @Test
    public void resetAfterATabListsEveryCategory() {
        // After reset, a tab's category must not linger: all ten rows come back.
        tab(screen, 2);
        awaitRows(screen, 1);
        View popup = openFilter(screen);
        popup.findViewById(R.id.chongzhi).performClick();
        popup.findViewById(R.id.yes).performClick();
        awaitRows(screen, 10);
    }

    @Test
    public void resetAndConfirmWorkBeforeTheCategoriesHaveLoaded() {
        // The server's "column" list is removed, so the tabs never load and the popup is reset and
        // confirmed without categories.
        Activity bare = resetAndConfirmWithout(stub, JobList1.class, "人才", popup -> choose(popup, R.id.worktype, 1), "column");
        // The first type is on the even rows.
        await(() -> rows(bare) == 10 && rowText(bare, 1, R.id.title).equals("职位2"));
    }
}
