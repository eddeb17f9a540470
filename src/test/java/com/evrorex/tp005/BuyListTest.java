/*
 * Tests the buy-request list screen against the stub server loaded from lists.json. Each test
 * opens it from the 求购 entry and waits for 10 rows, 3 tabs and 2 banner dots. Besides the row and
 * tab checks, it covers each row's dial button, the publish button, a filter of three choosers
 * plus a keyword, and how confirming or resetting the filter restarts paging from the first page.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.ListSupport.*;
import static com.evrorex.tp005.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.publish.NewBuyFabu;
import com.evrorex.tp005.buy.BuyList1;
import com.evrorex.tp005.buy.BuyShow;
import com.evrorex21829ys.templte.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BuyListTest {

    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/lists.json");
    private BuyList1 screen;

    @Before
    public void open() throws Exception {
        screen = TestSupport.openFromMain(BuyList1.class, "求购");
        await(() -> rows(screen) == 10 && tabs(screen) == 3 && dots(screen) == 2);
    }

    @Test
    public void showsItsRowsAndOpensTheirScreens() {
        assertEquals("求购", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(2, bannerPages(screen));
        assertEquals("广州|市场", rowText(screen, 0, R.id.address));
        bannerLetsGoOfAPage(screen);
        // Position 2 must open BuyShow with id 302 and an empty catid, since no tab or filter has
        // been chosen yet.
        rowsView(screen).performItemClick(null, 2, 2);
        Intent intent = TestSupport.next(screen);
        assertEquals(BuyShow.class.getName(), intent.getComponent().getClassName());
        assertEquals("302", intent.getStringExtra("id"));
        assertEquals("", intent.getStringExtra("catid"));

        // The dial button sits inside a row built straight from the adapter, so its click handler
        // runs without the row being on screen.
        View row = rowsView(screen).getAdapter().getView(1, null, (ViewGroup) rowsView(screen));
        row.findViewById(R.id.boda).performClick();
        intent = TestSupport.next(screen);
        // Only the outgoing CALL intent and its tel: number are checked; Robolectric records the
        // intent instead of dialling.
        assertEquals("android.intent.action.CALL", intent.getAction());
        assertEquals("tel:13800000001", intent.getDataString());

        screen.findViewById(R.id.fabu).performClick();
        intent = TestSupport.next(screen);
        assertEquals(NewBuyFabu.class.getName(), intent.getComponent().getClassName());
        // The itemid extra is the string "-1", not an int.
        assertEquals("-1", intent.getStringExtra("itemid"));
        rightButtonOpensCentre(screen);
    }

    @Test
    public void tabListsItsCategoryAndRefreshReloads() {
        tab(screen, 2);
        awaitRows(screen, 1);
        // Changes row 24 under key 6 after tab 2 has shown its single row, so 新求购 can only come
        // from the fetch that pull refresh starts.
        pullShows(screen, () -> stub.data().getJSONObject("list").getJSONArray("6").getJSONObject(24).put("title", "新求购"), "新求购");
    }

    @Test
    public void loadMoreAppendsPagesAndStopsAfterTheLast() {
        // Pages of 10 followed by a last page of 5 give 20 and then 25 rows.
        scrollToEnd(screen);
        awaitRows(screen, 20);
        scrollToEnd(screen);
        awaitRows(screen, 25);
    }

    @Test
    public void aTabsCategoryStaysWhenTheFilterIsConfirmed() {
        // Hands the helper the served list under key 6, row 23, and entry 1 of the area chooser.
        // The single expected row shows that the tab's category and the chosen area both apply.
        tabThenFilter(screen, stub.data().getJSONObject("list").getJSONArray("6"), 23, R.id.shenfen, 1);
        // Category 2 now holds rows 23 and 24; only row 24 lies in area 1.
        await(() -> rows(screen) == 1 && rowText(screen, 0, R.id.title).equals("棉布24"));
    }

    @Test
    public void filterListsOnlyMatchingRowsAndResetClearsIt() {
        View popup = openFilter(screen);
        choose(popup, R.id.fenlei, 1);
        choose(popup, R.id.shenfen, 1);
        choose(popup, R.id.leixing, 1);
        keyword(popup, "棉布");
        popup.findViewById(R.id.yes).performClick();
        // Category 1, area 1 (even rows), type 1 (rows 0-11), 棉布 (every fourth): 0, 4, 8.
        await(() -> rows(screen) == 3 && rowText(screen, 2, R.id.title).equals("棉布8"));

        // Reopens the popup after a filtered confirm. Reset must return all three choosers and the
        // keyword to their first entries, and confirming then brings back an unfiltered first page
        // of 10.
        popup = openFilter(screen);
        popup.findViewById(R.id.chongzhi).performClick();
        assertEquals(0, chosen(popup, R.id.fenlei));
        assertEquals(0, chosen(popup, R.id.shenfen));
        assertEquals(0, chosen(popup, R.id.leixing));
        assertEquals("", ((EditText) popup.findViewById(R.id.edit)).getText().toString());
        popup.findViewById(R.id.yes).performClick();
        awaitRows(screen, 10);
    }

    @Test
    public void confirmingTheFilterStartsPagingAgain() {
        scrollToEnd(screen);
        awaitRows(screen, 20);
        // After paging to 20 rows, confirming an unchanged filter must start again from a first
        // page of 10. Row 19 reading 求购19 after the next scroll shows no page was repeated or
        // skipped.
        scrollToTop(screen);
        openFilter(screen).findViewById(R.id.yes).performClick();
        awaitRows(screen, 10);
        scrollToEnd(screen);
        awaitRows(screen, 20);
        assertEquals("求购19", rowText(screen, 19, R.id.title));
    }

    @Test
    public void resetAndConfirmWorkWithoutAreasOrTypes() {
        // Runs without the served "area" and "setting" entries, so the area and type choosers have
        // nothing to list; the keyword must still filter.
        Activity bare = resetAndConfirmWithout(stub, BuyList1.class, "求购", popup -> keyword(popup, "棉布"), "area", "setting");
        // 棉布 is every fourth row: 7 rows.
        awaitRows(bare, 7);
    }
}
