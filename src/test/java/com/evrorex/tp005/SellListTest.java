/*
 * Robolectric tests for the SellList1 supply list, run against the stub server's lists.json
 * through the ListSupport helpers. Each test but the last opens the screen from MainActivity's 供应
 * entry and waits for ten rows, three tabs and ten banner dots. The tests cover opening items from
 * the banner and the rows, the publish button, tabs with refresh, paging to the partial last page,
 * and the filter with brand and reset. They also cover the favourite heart before and after
 * sign-in. The last test instead opens a screen whose server lacks areas, types and brands.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.ListSupport.*;
import static com.evrorex.tp005.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.publish.NewSellFabu;
import com.evrorex.tp005.other.Login;
import com.evrorex.tp005.sell.SellList1;
import com.evrorex.tp005.sell.SellShow;
import com.evrorex21829ys.templte.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SellListTest {

    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/lists.json");
    private SellList1 screen;

    private void open() {
        screen = TestSupport.openFromMain(SellList1.class, "供应");
        // Unlike the job list, this banner holds ten pages, so ten dots are awaited.
        await(() -> rows(screen) == 10 && tabs(screen) == 3 && dots(screen) == 10);
    }

    /**
     * Builds the row's view fresh from the adapter, so each call returns a new heart view, and the
     * background is read after the toast arrives.
     */
    private View heart(int row) {
        View view = rowsView(screen).getAdapter().getView(row, null, (ViewGroup) rowsView(screen));
        return view.findViewById(R.id.shoucang);
    }

    @Test
    public void showsGoodsBannerAndRowsAndOpensTheirScreens() {
        open();
        assertEquals("供应", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(10, bannerPages(screen));
        assertEquals("￥5.00/件", rowText(screen, 0, R.id.money));
        ((ViewPager) screen.findViewById(R.id.pager)).findViewById(1).findViewById(R.id.thumb).performClick();
        Intent intent = TestSupport.next(screen);
        assertEquals(SellShow.class.getName(), intent.getComponent().getClassName());
        assertEquals("401", intent.getStringExtra("id"));

        // Position and id are both 5 here, and the item opened is 405 with an empty catid.
        rowsView(screen).performItemClick(null, 5, 5);
        intent = TestSupport.next(screen);
        assertEquals("405", intent.getStringExtra("id"));
        assertEquals("", intent.getStringExtra("catid"));

        // The publish button opens NewSellFabu, not a detail screen, and passes its own itemid
        // extra.
        screen.findViewById(R.id.fabu).performClick();
        intent = TestSupport.next(screen);
        assertEquals(NewSellFabu.class.getName(), intent.getComponent().getClassName());
        assertEquals("-1", intent.getStringExtra("itemid"));
        rightButtonOpensCentre(screen);
    }

    @Test
    public void tabListsItsCategoryAndRefreshReloads() {
        open();
        tab(screen, 2);
        awaitRows(screen, 1);
        // Editing a title in the server's "5" list proves the pull on a tab fetches again.
        pullShows(screen, () -> stub.data().getJSONObject("list").getJSONArray("5").getJSONObject(24).put("title", "新供应"), "新供应");
    }

    @Test
    public void loadMoreAppendsPagesAndStopsAfterTheLast() {
        open();
        // Two scrolls give 20, then 25 rows, so paging stops at the partial last page instead of
        // asking past it.
        scrollToEnd(screen);
        awaitRows(screen, 20);
        scrollToEnd(screen);
        awaitRows(screen, 25);
    }

    @Test
    public void aTabsCategoryStaysWhenTheFilterIsConfirmed() {
        open();
        // Moves row 23 into category 2, then filters on shenfen entry 1 while tab 2 is chosen.
        tabThenFilter(screen, stub.data().getJSONObject("list").getJSONArray("5"), 23, R.id.shenfen, 1);
        // Category 2 now holds rows 23 and 24; only row 24 lies in area 1.
        await(() -> rows(screen) == 1 && rowText(screen, 0, R.id.title).equals("水杯24"));
    }

    @Test
    public void filterWithBrandListsOnlyMatchingRows() {
        open();
        View popup = openFilter(screen);
        choose(popup, R.id.shenfen, 1);
        choose(popup, R.id.leixing, 1);
        choose(popup, R.id.brand, 1);
        keyword(popup, "水杯");
        popup.findViewById(R.id.yes).performClick();
        // Area 1 (even rows), type 1 (rows 0-11), brand 1 (every third), 水杯 (every fourth): 0.
        await(() -> rows(screen) == 1 && rowText(screen, 0, R.id.title).equals("水杯0"));
        popup = openFilter(screen);
        // Reset must move the brand and shenfen marks back to entry 0.
        popup.findViewById(R.id.chongzhi).performClick();
        assertEquals(0, chosen(popup, R.id.brand));
        assertEquals(0, chosen(popup, R.id.shenfen));
    }

    @Test
    public void confirmingTheFilterStartsPagingAgain() {
        open();
        scrollToEnd(screen);
        awaitRows(screen, 20);
        scrollToTop(screen);
        openFilter(screen).findViewById(R.id.yes).performClick();
        awaitRows(screen, 10);
        scrollToEnd(screen);
        awaitRows(screen, 20);
        assertEquals("供应19", rowText(screen, 19, R.id.title));
    }

    @Test
    public void heartNeedsSignInThenTogglesTheFavourite() {
        open();
        // Unsigned, the heart opens Login instead of sending a favourite.
        heart(0).performClick();
        assertEquals(Login.class.getName(), TestSupport.next(screen).getComponent().getClassName());

        TestSupport.signIn(RuntimeEnvironment.getApplication(), "tok-ann");
        open();
        // After sign-in, tapping the heart on row 2 stores item 402 on the server and switches the
        // heart to the sellshow_like_l drawable.
        heart(2).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("402", stub.data().getJSONArray("favorite").getJSONObject(0).getString("itemid"));
        assertEquals(R.drawable.sellshow_like_l, shadowOf(heart(2).getBackground()).getCreatedFromResId());
        // A second tap must remove the favourite again and leave the server's list empty.
        heart(2).performClick();
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, stub.data().getJSONArray("favorite").size());
    }

    @Test
    public void resetAndConfirmWorkWithoutAreasTypesOrBrands() {
        // Removes the area, setting and brand lists, so the popup's grids are empty and only the
        // keyword filters.
        Activity bare = resetAndConfirmWithout(stub, SellList1.class, "供应", popup -> keyword(popup, "水杯"), "area", "setting", "brand");
        // 水杯 is every fourth row: 7 rows.
        awaitRows(bare, 7);
    }
}
