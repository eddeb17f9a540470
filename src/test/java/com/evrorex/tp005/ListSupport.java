package com.evrorex.tp005;

import static com.evrorex.tp005.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** Reads and drives a module list screen: its rows, tabs, banner, filter popup and paging. */
public final class ListSupport {

    private ListSupport() {
    }

    public static AdapterView<?> rowsView(Activity screen) {
        return screen.findViewById(R.id.defult2list);
    }

    /**
     * A missing list or adapter counts as zero rows, so waits can poll before the screen has set
     * its adapter.
     */
    public static int rows(Activity screen) {
        AdapterView<?> list = rowsView(screen);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The text of a view in a row, as the row's adapter draws it. */
    public static String rowText(Activity screen, int row, int id) {
        AdapterView<?> list = rowsView(screen);
        // Each call builds a fresh row view (no convertView), so the text reflects the adapter's
        // current data.
        View view = list.getAdapter().getView(row, null, (ViewGroup) list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void awaitRows(Activity screen, int count) {
        await(() -> rows(screen) == count);
    }

    public static int tabs(Activity screen) {
        AdapterView<?> tabs = screen.findViewById(R.id.tools_view2);
        return tabs.getAdapter() == null ? 0 : tabs.getAdapter().getCount();
    }

    public static void tab(Activity screen, int position) {
        AdapterView<?> tabs = screen.findViewById(R.id.tools_view2);
        tabs.performItemClick(null, position, position);
    }

    public static int bannerPages(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.pager);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /**
     * One dot is drawn for each banner page.
     */
    public static int dots(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.ll)).getChildCount();
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    public static void scrollToEnd(Activity screen) {
        RefreshListView list = screen.findViewById(R.id.refresh_lv);
        // Twenty scrolls of 2000 px each take the list to its end, however tall the rows are.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(2000);
        }
    }

    /** Scrolls back to the top, so that a new, shorter first page leaves the footer out of view. */
    public static void scrollToTop(Activity screen) {
        refreshList(screen).setSelection(0);
    }

    public static RefreshListView refreshList(Activity screen) {
        return screen.findViewById(R.id.refresh_lv);
    }

    /** Pulls to refresh after the first row's title changed on the server; it must show. */
    public static void pullShows(Activity screen, Runnable change, String title) {
        // The stub's data is changed before the pull, so only a reload can bring in the new title.
        change.run();
        RefreshListView list = refreshList(screen);
        TestSupport.pull(list);
        // The gesture itself must start the refresh. The wait below then needs both the refresh to
        // end and the new title to show.
        assertTrue(list.isRefreshing());
        await(() -> !list.isRefreshing() && rows(screen) > 0 && rowText(screen, 0, R.id.title).equals(title));
    }

    /** Opens the filter popup from the left title button and returns its content. */
    public static View openFilter(Activity screen) {
        screen.findViewById(R.id.btn_left).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    public static void choose(View popup, int gridId, int position) {
        AdapterView<?> grid = popup.findViewById(gridId);
        grid.performItemClick(null, position, position);
    }

    /**
     * Moves one more row into category 2, lists that tab, then confirms the filter with one other
     * choice; the reply must keep to the tab's category.
     */
    public static void tabThenFilter(Activity screen, JSONArray list, int moved, int gridId, int position) {
        // The edit only changes the stub's data, so it shows on the next request. Here that is the
        // tab's load.
        list.getJSONObject(moved).put("catid", "2");
        tab(screen, 2);
        // With the moved row, the tab lists two rows before the filter narrows them.
        awaitRows(screen, 2);
        View popup = openFilter(screen);
        choose(popup, gridId, position);
        popup.findViewById(R.id.yes).performClick();
    }

    public static void keyword(View popup, String text) {
        ((EditText) popup.findViewById(R.id.edit)).setText(text);
    }

    /** Which entry of a popup grid is marked as chosen. */
    public static int chosen(View popup, int gridId) {
        AdapterView<?> grid = popup.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, (ViewGroup) grid);
            // A cell counts as chosen when its iv view is visible. The result is -1 when no cell
            // is marked.
            if (cell.findViewById(R.id.iv).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    /** The rows' own adapter of a screen that shows its rows in the refresh list itself. */
    public static ListAdapter refreshRowsAdapter(Activity screen) {
        ListAdapter adapter = refreshList(screen).getAdapter();
        // The refresh list wraps the rows' adapter for its headers and footers. Unwrapping keeps
        // positions and counts to rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static int refreshRows(Activity screen) {
        return refreshRowsAdapter(screen) == null ? 0 : refreshRowsAdapter(screen).getCount();
    }

    public static View refreshRow(Activity screen, int position) {
        return refreshRowsAdapter(screen).getView(position, null, refreshList(screen));
    }

    public static void rightButtonOpensCentre(Activity screen) {
        screen.findViewById(R.id.btn_right).performClick();
        Intent intent = TestSupport.next(screen);
        assertEquals(Center_Index.class.getName(), intent.getComponent().getClassName());
    }

    /** A banner page that the pager lets go of leaves it, so pages don't pile up as it turns. */
    public static void bannerLetsGoOfAPage(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.pager);
        int pages = pager.getChildCount();
        // Adding a page must add exactly one child to the pager, and destroying it must remove
        // that child again.
        Object page = pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(pages + 1, pager.getChildCount());
        pager.getAdapter().destroyItem(pager, 0, page);
        assertEquals(pages, pager.getChildCount());
    }

    /**
     * Opens a screen while the server has none of the given lists, then resets its filter popup,
     * makes the given choices and confirms: the popup closes and the list comes back.
     */
    public static Activity resetAndConfirmWithout(TestSupport.Server stub, Class<? extends Activity> cls, String entry,
                                                  Consumer<View> choices, String... lists) {
        // The keys are removed before the screen opens, so its first requests already find those
        // lists missing.
        for (String list : lists) {
            stub.data().remove(list);
        }
        Activity screen = TestSupport.openFromMain(cls, entry);
        awaitRows(screen, 10);
        View popup = openFilter(screen);
        popup.findViewById(R.id.chongzhi).performClick();
        choices.accept(popup);
        popup.findViewById(R.id.yes).performClick();
        // Confirming must close the popup even when the screen has none of the removed lists.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return screen;
    }
}
