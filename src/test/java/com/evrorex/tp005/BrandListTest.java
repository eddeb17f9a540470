/*
 * Tests the brand list screen against the stub server loaded from lists.json. Each test opens it
 * from the 品牌 entry and waits for 10 rows, 2 tabs and 2 banner dots. The tests check the title,
 * the alternating row layouts, placeholder and bracketed texts, opening a row, tab switching with
 * pull refresh, and paging that ends at 12 rows or on an empty page.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.ListSupport.*;
import static com.evrorex.tp005.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.brand.BrandList1;
import com.evrorex.tp005.brand.BrandShow;
import com.evrorex21829ys.templte.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class BrandListTest {

    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/lists.json");
    private BrandList1 screen;

    @Before
    public void open() throws Exception {
        screen = TestSupport.openFromMain(BrandList1.class, "品牌");
        await(() -> rows(screen) == 10 && tabs(screen) == 2 && dots(screen) == 2);
    }

    private ViewGroup row(int position) {
        // Builds a new row view from the adapter instead of reading a shown child, so any position
        // can be checked whether or not it is on screen.
        return (ViewGroup) rowsView(screen).getAdapter().getView(position, null, (ViewGroup) rowsView(screen));
    }

    @Test
    public void showsBannerAndAlternatingRowsAndOpensARow() {
        assertEquals("品牌", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(2, bannerPages(screen));
        // The image's place alternates between rows: first child in row 0, second child in row 1.
        assertTrue(row(0).getChildAt(0) instanceof ImageView);
        assertTrue(row(1).getChildAt(1) instanceof ImageView);
        assertEquals("http://b0.example", rowText(screen, 0, R.id.netaddr));
        assertEquals("暂无网址", rowText(screen, 1, R.id.netaddr));
        assertEquals("[广州]", rowText(screen, 1, R.id.address));
        // Position 4 must open BrandShow with id 204.
        rowsView(screen).performItemClick(null, 4, 4);
        Intent intent = TestSupport.next(screen);
        assertEquals(BrandShow.class.getName(), intent.getComponent().getClassName());
        assertEquals("204", intent.getStringExtra("id"));
        rightButtonOpensCentre(screen);
    }

    @Test
    public void tabListsItsCategoryAndRefreshReloads() {
        tab(screen, 1);
        awaitRows(screen, 2);
        assertEquals("品牌10", rowText(screen, 0, R.id.title));
        // Changes row 10 under key 13 after the tab has shown it, so 新品牌 appears only after a
        // fresh fetch.
        pullShows(screen, () -> stub.data().getJSONObject("list").getJSONArray("13").getJSONObject(10).put("title", "新品牌"), "新品牌");
    }

    @Test
    public void loadMoreAppendsTheLastPageThenStops() {
        scrollToEnd(screen);
        // The second page holds just 2 rows, bringing the total to 12 and ending with 品牌11.
        awaitRows(screen, 12);
        assertEquals("品牌11", rowText(screen, 11, R.id.title));
    }

    @Test
    public void anEmptyNextPageSaysSoAndStops() {
        tab(screen, 0);
        // Waiting for row 9 to read 品牌9 makes sure this tab's own first page is in place before
        // scrolling.
        await(() -> rows(screen) == 10 && "品牌9".equals(rowText(screen, 9, R.id.title)));
        scrollToEnd(screen);
        // Polls Robolectric's record of the latest toast, since the empty page adds no rows to
        // wait for.
        await(() -> "抱歉，暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rows(screen));
    }
}
