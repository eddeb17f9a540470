/*
 * Covers the three alternative home screens, Home1, Home2 and Home3. Each is opened from the main
 * screen with its title and fed by a stub server loaded from home.json. A test waits until every
 * list or pager it needs is bound, then taps each section and uses opens to check the screen class
 * and id extra of the queued intent. titleButtons and pullReloadsAd share the title bar and
 * pull-to-refresh checks across the screens. Further tests cover a store like, the menu settings
 * that turn Home3 sections on and off, and the headline timer stopping when Home2 is destroyed.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.TestSupport.await;
import static com.evrorex.tp005.TestSupport.click;
import static com.evrorex.tp005.TestSupport.next;
import static com.evrorex.tp005.TestSupport.openFromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.Personal_Center.publish.NewBuyFabu;
import com.evrorex.tp005.Personal_Center.publish.NewSellFabu;
import com.evrorex.tp005.brand.BrandShow;
import com.evrorex.tp005.buy.BuyShow;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.exhibit.ExhibitShow;
import com.evrorex.tp005.info.InfoShow;
import com.evrorex.tp005.job.JobShow;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.pager.Home1;
import com.evrorex.tp005.pager.Home2;
import com.evrorex.tp005.pager.Home3;
import com.evrorex.tp005.sell.SellShow;
import com.evrorex.tp005.shoppingcart.ShoppingCart;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/home.json");
    /**
     * Each test sets this before calling any helper, and every helper reads its views from it.
     */
    private Activity screen;

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private AdapterView<?> list(int id) {
        return view(id);
    }

    private int count(int id) {
        AdapterView<?> list = list(id);
        // An unset adapter counts as 0 rows, so await can poll a list that has not been bound yet
        // without failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps an item and returns the screen it started, checking its class and "id" extra. */
    private Intent opens(Class<?> target, String id, Runnable tap) {
        tap.run();
        Intent intent = next(screen);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // Passing null as id asserts that the tap carries no id extra.
        assertEquals(id, intent.getStringExtra("id"));
        return intent;
    }

    private void pullReloadsAd(int titleId) {
        // The stub's middle ad is changed before the pull, so the title can only change through a
        // reload.
        stub.data().getJSONObject("ad").getJSONArray("index_center").getJSONObject(0).put("title", "新的广告");
        RefreshListView refresh = view(R.id.refresh_lv);
        TestSupport.pull(refresh);
        // A titleId of 0 skips the title check, leaving only the wait for the refresh to end.
        // Home1 and Home3 pass it because they have no middle ad title to read.
        await(() -> !refresh.isRefreshing() && (titleId == 0 || text(screen.getWindow().getDecorView(), titleId).equals("新的广告")));
    }

    private void titleButtons(Class<?> shoucangTarget) {
        view(R.id.imgv).performClick();
        assertEquals(Center_Index.class.getName(), next(screen).getComponent().getClassName());
        view(R.id.shoucang).performClick();
        // A scanner target is started for a result, which Robolectric queues apart from plain
        // starts.
        Intent intent = shoucangTarget == CaptureActivity.class
                ? shadowOf(screen).getNextStartedActivityForResult().intent : next(screen);
        assertEquals(shoucangTarget.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void home1ShowsItsSectionsAndOpensEachOne() {
        screen = openFromMain(Home1.class, "首页一");
        await(() -> count(R.id.hot_goods2) == 3 && count(R.id.dp_tj) == 2 && count(R.id.defult2list) == 3
                && count(R.id.tools) == 5 && count(R.id.mall_cate) == 2 && ((ViewGroup) view(R.id.ll)).getChildCount() == 2);
        assertEquals(2, ((ViewPager) view(R.id.pager)).getAdapter().getCount());
        assertEquals(2, count(R.id.hot_goods1));
        assertEquals("¥11.00", text(list(R.id.hot_goods1).getChildAt(0), R.id.price));

        // The tools carry the category in mycatid and name rather than id: position 2 gives 33 and
        // 类型3.
        Intent intent = opens(MallList.class, null, () -> click(list(R.id.tools), 2));
        assertEquals("33", intent.getStringExtra("mycatid"));
        assertEquals("类型3", intent.getStringExtra("name"));
        opens(MallList.class, "42", () -> click(list(R.id.mall_cate), 1));
        opens(MallShow.class, "13", () -> click(list(R.id.hot_goods2), 1));
        opens(MallShow.class, "12", () -> click(list(R.id.hot_goods1), 0));
        opens(EnterpriseShow.class, "62", () -> click(list(R.id.dp_tj), 1));
        // Pinned first, then by hits: 72, 73, 71.
        opens(ArticleShow.class, "73", () -> click(list(R.id.defult2list), 1));
        // The headline text opens the article that sorts first, 72.
        opens(ArticleShow.class, "72", () -> view(R.id.lbtext).performClick());
        // Both publish buttons pass itemid -1 and no id.
        assertEquals("-1", opens(NewSellFabu.class, null, () -> view(R.id.fbgy).performClick()).getStringExtra("itemid"));
        assertEquals("-1", opens(NewBuyFabu.class, null, () -> view(R.id.fbqg).performClick()).getStringExtra("itemid"));
        opens(SerchFylist.class, null, () -> view(R.id.search).performClick());
        // On Home1 the left title button opens the member centre and the second one opens the
        // scanner.
        titleButtons(CaptureActivity.class);
        pullReloadsAd(0);
    }

    @Test
    public void home1StoreLikeIsCountedOnce() {
        screen = openFromMain(Home1.class, "首页一");
        await(() -> count(R.id.dp_tj) == 2);
        TextView like = list(R.id.dp_tj).getChildAt(0).findViewById(R.id.storeatt_item_dianzan_tv);
        // Store 61 starts with 3 likes in this fixture.
        assertEquals("3", like.getText().toString());
        like.performClick();
        // The count updates at once, while the toast only arrives with the server's reply.
        assertEquals("4", like.getText().toString());
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject store = stub.data().getJSONArray("list_store").getJSONObject(0);
        assertEquals("4", store.getString("agree"));
        // The like is kept under the store id followed by dianzan/dp.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("dianzan", 0).getString("61dianzan/dp", ""));
        // The second tap is refused locally: a toast, unchanged text and an unchanged server
        // count.
        like.performClick();
        assertEquals("您已经赞过", ShadowToast.getTextOfLatestToast());
        assertEquals("4", like.getText().toString());
        assertEquals("4", store.getString("agree"));
    }

    @Test
    public void home2ShowsItsSectionsAndOpensEachOne() {
        screen = openFromMain(Home2.class, "首页二");
        await(() -> count(R.id.index2_goods) == 4 && count(R.id.defult2list) == 3 && count(R.id.index2_gridview) == 2
                && ((ViewPager) view(R.id.myviewpager)).getAdapter() != null && ((ViewGroup) view(R.id.ll)).getChildCount() == 2
                && text(screen.getWindow().getDecorView(), R.id.guanggaotitle).length() > 0);
        assertEquals("首页", text(screen.getWindow().getDecorView(), R.id.search));
        assertEquals(2, ((ViewPager) view(R.id.myviewpager)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) view(R.id.ll_points2)).getChildCount());
        assertEquals("分类3", text(screen.getWindow().getDecorView(), R.id.title3));

        // Category pages hold 4 each, so child 0 of the second page is the fifth category, id 35.
        ViewGroup categoryPage = (ViewGroup) ((ViewPager) view(R.id.myviewpager)).getChildAt(1);
        Intent intent = opens(MallList.class, null, () -> categoryPage.getChildAt(0).performClick());
        assertEquals("35", intent.getStringExtra("mycatid"));
        opens(MallList.class, "41", () -> view(R.id.onclickll1).performClick());
        opens(MallList.class, "45", () -> click(list(R.id.index2_gridview), 1));
        opens(MallShow.class, "12", () -> click(list(R.id.index2_goods), 1));
        // Position 2 in the pinned-then-hits order 72, 73, 71 is article 71.
        opens(ArticleShow.class, "71", () -> click(list(R.id.defult2list), 2));
        opens(ArticleShow.class, "72", () -> view(R.id.lbtext).performClick());
        opens(SerchFylist.class, null, () -> view(R.id.lp).performClick());
        // Home2's second title button opens the shopping cart rather than the scanner.
        titleButtons(ShoppingCart.class);
        pullReloadsAd(R.id.guanggaotitle);
    }

    @Test
    public void home3ShowsTheSectionsThatAreOnAndOpensTheirRows() {
        screen = openFromMain(Home3.class, "首页三");
        await(() -> count(R.id.sy_news_lv) == 3 && count(R.id.sy_qg_lv) == 1 && count(R.id.sy_job_lv) == 1
                && count(R.id.sy_zs_lv) == 1 && count(R.id.sy_stores_lv) == 2
                && ((ViewPager) view(R.id.pp_tj)).getAdapter() != null && ((ViewPager) view(R.id.toolsview)).getAdapter() != null);
        // These are the section containers, in the same order as the on flags below.
        int[] sections = {R.id.sy_pp_rl, R.id.sy_goods_ll, R.id.sy_qg_ll, R.id.sy_gy_ll, R.id.sy_job_ll, R.id.sy_news_ll, R.id.sy_zs_ll, R.id.sy_zh_ll};
        boolean[] on = {true, false, true, false, true, true, true, false};
        for (int i = 0; i < sections.length; i++) {
            assertEquals(on[i] ? View.VISIBLE : View.GONE, view(sections[i]).getVisibility());
        }
        // Sections that are off are never given an adapter.
        assertNull(list(R.id.sy_goods_gv).getAdapter());
        assertNull(list(R.id.sy_gy_lv).getAdapter());
        assertEquals(2, ((ViewPager) view(R.id.pp_tj)).getAdapter().getCount());
        ListSupport.bannerLetsGoOfAPage(screen);

        // Taps the thumb inside the pager's child view whose id is 1, which opens brand 82.
        opens(BrandShow.class, "82", () -> ((ViewPager) view(R.id.pp_tj)).findViewById(1).findViewById(R.id.thumb).performClick());
        // The buy row sends an empty catid alongside its id.
        assertEquals("", opens(BuyShow.class, "91", () -> click(list(R.id.sy_qg_lv), 0)).getStringExtra("catid"));
        opens(JobShow.class, "93", () -> click(list(R.id.sy_job_lv), 0));
        opens(ArticleShow.class, "72", () -> click(list(R.id.sy_news_lv), 1));
        opens(InfoShow.class, "94", () -> click(list(R.id.sy_zs_lv), 0));
        opens(EnterpriseShow.class, "62", () -> click(list(R.id.sy_stores_lv), 1));
        ViewGroup categoryPage = (ViewGroup) ((ViewPager) view(R.id.toolsview)).getChildAt(0);
        // Child 1 of the first tools page is category 32, the same rule as on the main home page.
        assertEquals("32", opens(MallList.class, null, () -> categoryPage.getChildAt(1).performClick()).getStringExtra("mycatid"));
        opens(SerchFylist.class, null, () -> view(R.id.search).performClick());
        titleButtons(CaptureActivity.class);
        pullReloadsAd(0);
    }

    @Test
    public void home3ListsTheOtherModulesWhenTheyAreOn() {
        // Turning three modules on and a fourth off flips the four sections that the previous test
        // saw the other way. Goods, supply and exhibitions now show, and the brand pager hides.
        JSONObject menu = stub.data().getJSONObject("menu_set");
        for (String mid : new String[] {"16", "5", "8"}) {
            menu.getJSONObject(mid).put("setting", "1");
        }
        menu.getJSONObject("13").put("setting", "0");
        screen = openFromMain(Home3.class, "首页三");
        await(() -> count(R.id.sy_goods_gv) == 5 && count(R.id.sy_gy_lv) == 1 && count(R.id.sy_zh_gv) == 1);
        assertEquals(View.GONE, view(R.id.sy_pp_rl).getVisibility());
        assertEquals("￥9.00/个", text(list(R.id.sy_gy_lv).getChildAt(0), R.id.money));
        opens(MallShow.class, "12", () -> click(list(R.id.sy_goods_gv), 1));
        opens(SellShow.class, "92", () -> click(list(R.id.sy_gy_lv), 0));
        opens(ExhibitShow.class, "95", () -> click(list(R.id.sy_zh_gv), 0));
    }

    @Test
    public void home2HeadlinesStopTurningWhenTheScreenIsDestroyed() {
        // Kept as a controller so the test can later drive the screen through pause, stop and
        // destroy.
        ActivityController<Home2> controller = Robolectric.buildActivity(Home2.class, TestSupport.intentFromMain(Home2.class, "首页二")).setup();
        screen = controller.get();
        await(() -> count(R.id.defult2list) == 3);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Idling the main looper for ten seconds runs every headline turn due in that time.
        main.idleFor(Duration.ofSeconds(10));
        // The headline turns every three seconds, so its next turn is always waiting.
        assertNotEquals(Duration.ZERO, main.getNextScheduledTaskTime());
        // After destroy, nothing may remain scheduled; ZERO here means the looper has no task
        // waiting.
        controller.pause().stop().destroy();
        main.idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
    }
}
