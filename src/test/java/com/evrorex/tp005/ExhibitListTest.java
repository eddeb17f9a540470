/*
 * Drives the exhibition list screen in Robolectric against a stub server loaded from lists.json,
 * without signing in. Each test starts after open has waited for ten rows, three category tabs and
 * two banner dots. The filter popup is worked through the shared list helpers plus pick, which
 * sets a date through the wheel picker each date box opens. The filter tests first write addtime
 * values into the stub's rows, then check which rows survive a confirmed filter. Expected dates
 * are built from nextYear, because the picker's year wheel is read at index 1.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.ListSupport.*;
import static com.evrorex.tp005.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.byl.testdate.widget.WheelView;
import com.evrorex.tp005.exhibit.ExhibitList1;
import com.evrorex.tp005.exhibit.ExhibitShow;
import com.evrorex21829ys.templte.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;


@RunWith(RobolectricTestRunner.class)
public class ExhibitListTest {

    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/lists.json");
    private ExhibitList1 screen;
    /**
     * Index 1 on the year wheel is read by the assertions as the year after the current one, so
     * every expected date string is built from this value.
     */
    private final int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Before
    public void open() throws Exception {
        screen = TestSupport.openFromMain(ExhibitList1.class, "展会");
        await(() -> rows(screen) == 10 && tabs(screen) == 3 && dots(screen) == 2);
    }

    private PopupWindow latestPopup() {
        // The filter and each date picker are separate popups, so this returns whichever one
        // opened last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a date in the wheel picker that the given date box opens. */
    private void pick(View popup, int box, int yearIndex, int monthIndex, int dayIndex) {
        // The click on the date box opens the wheel picker, which then becomes the latest popup.
        popup.findViewById(box).performClick();
        View picker = latestPopup().getContentView();
        WheelView year = picker.findViewById(R.id.year);
        // All indexes are zero-based. Year 1 is next year, month 2 is March and day 0 is the 1st,
        // which gives nextYear-3-1.
        year.setCurrentItem(yearIndex);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(monthIndex);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(dayIndex);
        // Set writes the chosen date into the box the picker was opened from.
        picker.findViewById(R.id.set).performClick();
    }

    private static String text(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    private static long seconds(String day) throws Exception {
        // Parses the date as midnight in the default time zone and turns milliseconds into
        // seconds, the unit the stub's addtime strings use.
        return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000;
    }

    @Test
    public void showsItsRowsAndOpensOne() {
        assertEquals("展会", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("会展中心", rowText(screen, 0, R.id.address));
        bannerLetsGoOfAPage(screen);
        rowsView(screen).performItemClick(null, 3, 3);
        Intent intent = TestSupport.next(screen);
        assertEquals(ExhibitShow.class.getName(), intent.getComponent().getClassName());
        assertEquals("603", intent.getStringExtra("id"));
        rightButtonOpensCentre(screen);
    }

    @Test
    public void tabRefreshAndLoadMore() {
        // The first tab has 12 rows, so scrolling to the end adds a short second page of 2.
        scrollToEnd(screen);
        awaitRows(screen, 12);
        // Switching to tab 2 reloads the list with that tab's single row.
        tab(screen, 2);
        awaitRows(screen, 1);
        pullShows(screen, () -> stub.data().getJSONObject("list").getJSONArray("8").getJSONObject(11).put("title", "新展会"), "新展会");
    }

    @Test
    public void endDateNeedsAStartDateAndAnEarlierEndIsSwapped() {
        View popup = openFilter(screen);
        PopupWindow filter = latestPopup();
        // Without a start date, the end box only shows a toast. The filter popup stays the latest
        // one, so no picker was opened.
        popup.findViewById(R.id.end).performClick();
        assertEquals("请先选择开始时间！", ShadowToast.getTextOfLatestToast());
        assertSame(filter, latestPopup());

        pick(popup, R.id.start, 1, 2, 0);
        assertEquals(nextYear + "-3-1", text(popup, R.id.start));
        // An end date of January 10th, earlier than the March 1st start, is not rejected: the two
        // dates trade boxes instead.
        pick(popup, R.id.end, 1, 0, 9);
        assertEquals(nextYear + "-1-10", text(popup, R.id.start));
        assertEquals(nextYear + "-3-1", text(popup, R.id.end));
    }

    @Test
    public void confirmedFilterListsOnlyExhibitionsInTheDateRangeAreaAndCategory() throws Exception {
        // These are the rows served under key 8. Rows 2 and 4 get dates inside the range picked
        // below.
        JSONArray rows = stub.data().getJSONObject("list").getJSONArray("8");
        rows.getJSONObject(2).put("addtime", String.valueOf(seconds(nextYear + "-02-01")));
        rows.getJSONObject(4).put("addtime", String.valueOf(seconds(nextYear + "-02-20")));
        // Row 5 also falls inside the range, but being an odd row it lies outside area 1.
        rows.getJSONObject(5).put("addtime", String.valueOf(seconds(nextYear + "-02-10")));
        // Row 6, on May 1st, is after the range end.
        rows.getJSONObject(6).put("addtime", String.valueOf(seconds(nextYear + "-05-01")));
        View popup = openFilter(screen);
        // Entry 1 is chosen in each of the two lists, then a range from January 10th to March 1st
        // next year, using the wheel indexes traced in pick.
        choose(popup, R.id.fenlei, 1);
        choose(popup, R.id.shenfen, 1);
        pick(popup, R.id.start, 1, 0, 9);
        pick(popup, R.id.end, 1, 2, 0);
        popup.findViewById(R.id.yes).performClick();
        // Category 1, area 1 (even rows), from the 10th of January to the 1st of March: rows 2 and 4.
        await(() -> rows(screen) == 2);
        assertEquals("展会2", rowText(screen, 0, R.id.title));
        assertEquals("展会4", rowText(screen, 1, R.id.title));
    }

    @Test
    public void aTabsCategoryStaysWhenTheFilterIsConfirmed() {
        tabThenFilter(screen, stub.data().getJSONObject("list").getJSONArray("8"), 10, R.id.shenfen, 1);
        // Category 2 now holds rows 10 and 11; only row 10 lies in area 1.
        await(() -> rows(screen) == 1 && rowText(screen, 0, R.id.title).equals("展会10"));
    }

    @Test
    public void resetAndConfirmWorkWithoutAreasOrCategories() {
        // Opens a fresh screen whose stub data lacks area and column. The empty lambda makes no
        // choice before reset and confirm, and the list must still fill its first page of 10.
        Activity bare = resetAndConfirmWithout(stub, ExhibitList1.class, "展会", popup -> { }, "area", "column");
        awaitRows(bare, 10);
    }
}
