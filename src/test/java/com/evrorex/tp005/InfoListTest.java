/*
 * Robolectric tests for the InfoList1 screen. Unlike the job and supply lists, it shows its rows
 * directly in the RefreshListView, so rows are read through ListSupport's refresh-list helpers.
 * Each test opens the screen through MainActivity's 招商 button and waits for ten rows and two
 * banner dots before acting. The tests then drive sorting, paging, pull-to-refresh, the area and
 * category popups and the favourite heart. They check both what the screen draws and what the stub
 * server's data holds afterwards.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evrorex.tp005.info.InfoBean;
import com.evrorex.tp005.info.InfoList1;
import com.evrorex.tp005.info.InfoShow;
import com.evrorex.tp005.other.Login;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;
import com.example.sortlistview.SortModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;


@RunWith(RobolectricTestRunner.class)
public class InfoListTest {

    /**
     * Starts the stub server from lists.json before each test and stops it after, so favourites
     * stored by one test don't reach the next.
     */
    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/lists.json");
    private InfoList1 screen;

    /**
     * The rows and banner arrive from the stub server asynchronously, so this waits instead of
     * asserting straight after setup.
     */
    private void open() {
        screen = TestSupport.openFromMain(InfoList1.class, "招商");
        await(() -> rows() == 10 && ListSupport.dots(screen) == 2);
    }

    private RefreshListView list() {
        return screen.findViewById(R.id.refresh_lv);
    }

    private ListAdapter rowsAdapter() {
        return ListSupport.refreshRowsAdapter(screen);
    }

    /**
     * Counts rows in the unwrapped adapter, so the refresh list's header and footer views are not
     * included.
     */
    private int rows() {
        return ListSupport.refreshRows(screen);
    }

    /**
     * Builds a fresh view from the adapter rather than taking a list child, so rows that are off
     * screen can be read too.
     */
    private View row(int position) {
        return ListSupport.refreshRow(screen, position);
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.title)).getText().toString();
    }

    /**
     * A sorted set lets filter results be compared without depending on the order the server
     * returns rows in.
     */
    private Set<String> titles() {
        Set<String> titles = new TreeSet<>();
        for (int i = 0; i < rows(); i++) {
            titles.add(title(i));
        }
        return titles;
    }

    /**
     * Robolectric keeps the newest popup window, so the content returned belongs to the popup this
     * tap just opened.
     */
    private View areaPopup() {
        screen.findViewById(R.id.text3).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * The view argument is null, so this drives only item listeners that read the position or id.
     */
    private static void tap(View popup, int listId, int position) {
        AdapterView<?> list = popup.findViewById(listId);
        list.performItemClick(null, position, position);
    }

    @Test
    public void showsItsRowsAndOpensOne() {
        open();
        assertEquals("招商", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("投资：", ((TextView) row(0).findViewById(R.id.n1)).getText().toString());
        // Checked before the row tap, so a pager that keeps destroyed pages fails here rather than
        // later.
        ListSupport.bannerLetsGoOfAPage(screen);
        // Position and id differ here, so the asserted id 703 pins down which one the screen's
        // click handler uses to pick its row.
        list().performItemClick(null, 2 + 3, 3);
        Intent intent = TestSupport.next(screen);
        assertEquals(InfoShow.class.getName(), intent.getComponent().getClassName());
        assertEquals("703", intent.getStringExtra("id"));
        ListSupport.rightButtonOpensCentre(screen);
    }

    @Test
    public void sortsByHitsAndByTimeAndLoadsMoreOfTheSameOrder() {
        open();
        screen.findViewById(R.id.text1).performClick();
        // hits = 7i mod 25, ascending: row 0 has 0 hits.
        await(() -> title(0).equals("奶茶0") && title(1).equals("奶茶18"));
        // Switching to the time order must replace the hit order, not add to it.
        screen.findViewById(R.id.text2).performClick();
        await(() -> title(0).equals("奶茶24"));
        // Checks the last of twenty rows, not just the count, so the second page must follow the
        // order chosen before it.
        ListSupport.scrollToEnd(screen);
        await(() -> rows() == 20 && title(19).equals("招商5"));
        // A pull drops back to one page of ten, and the refresh indicator must clear once the
        // reply is shown.
        TestSupport.pull(list());
        await(() -> rows() == 10 && !list().isRefreshing());
    }

    @Test
    public void areaPopupListsCitiesByPinyinAndFiltersByTheChosenOneOrAll() {
        open();
        View popup = areaPopup();
        AdapterView<?> cities = popup.findViewById(R.id.country_lvcountry);
        assertEquals("全部", ((SortModel) cities.getAdapter().getItem(0)).getName());
        assertEquals("东莞", ((SortModel) cities.getAdapter().getItem(1)).getName());
        assertEquals("G", ((SortModel) cities.getAdapter().getItem(2)).getSortLetters());
        // Tapping a letter group in the left list swaps the city list's contents, so the city
        // adapter is fetched again instead of reused.
        tap(popup, R.id.listview_l, 1);
        assertEquals("宁波", ((SortModel) ((AdapterView<?>) popup.findViewById(R.id.country_lvcountry)).getAdapter().getItem(2)).getName());
        tap(popup, R.id.country_lvcountry, 2);
        // 宁波 is area 22: rows 4, 9, 14, 19, 24.
        await(() -> titles().equals(new TreeSet<>(Arrays.asList("招商4", "奶茶9", "招商14", "招商19", "奶茶24"))));

        // The popup is reopened and its content re-fetched before each choice, because each tap
        // may replace the latest popup window.
        popup = areaPopup();
        tap(popup, R.id.country_lvcountry, 1);
        // 东莞, the first city, is area 13 alone: rows 2, 7, 12, 17, 22.
        await(() -> titles().equals(new TreeSet<>(Arrays.asList("招商2", "招商7", "奶茶12", "招商17", "招商22"))));

        popup = areaPopup();
        tap(popup, R.id.country_lvcountry, 0);
        // 全部 stands for the whole of 广东: areas 11, 12 and 13.
        await(() -> rows() == 10 && !titles().contains("招商4") && !titles().contains("招商8"));
    }

    @Test
    public void categoryPopupWithKeywordListsMatchingRows() {
        open();
        View popup = ListSupport.openFilter(screen);
        ListSupport.choose(popup, R.id.fenlei, 0);
        ListSupport.keyword(popup, "奶茶");
        // Category entry 0 and the keyword are sent together when the yes button confirms the
        // popup.
        popup.findViewById(R.id.yes).performClick();
        // Category 1 (rows 0-23) with 奶茶 (every third row): 8 rows.
        await(() -> rows() == 8 && titles().stream().allMatch(t -> t.startsWith("奶茶")));
    }

    @Test
    public void heartNeedsSignInThenTogglesTheFavourite() {
        open();
        // Without a stored sign-in token, the heart opens Login and keeps its shoucang_s
        // background.
        row(1).findViewById(R.id.shoucang).performClick();
        assertEquals(Login.class.getName(), TestSupport.next(screen).getComponent().getClassName());
        assertEquals(R.drawable.shoucang_s, shadowOf(row(1).findViewById(R.id.shoucang).getBackground()).getCreatedFromResId());

        TestSupport.signIn(RuntimeEnvironment.getApplication(), "tok-ann");
        // The screen is opened again after sign-in, so the token written to preferences is picked
        // up.
        open();
        row(1).findViewById(R.id.shoucang).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.sellshow_like_l, shadowOf(row(1).findViewById(R.id.shoucang).getBackground()).getCreatedFromResId());
        // The server's first stored favourite must carry the tapped row's itemid, which shows the
        // request named the right item.
        assertEquals(((InfoBean) rowsAdapter().getItem(1)).itemid, stub.data().getJSONArray("favorite").getJSONObject(0).getString("itemid"));
        row(1).findViewById(R.id.shoucang).performClick();
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, stub.data().getJSONArray("favorite").size());
    }
}
