/*
 * Exercises the main activity's home page in Robolectric at xxxhdpi, against a stub server loaded
 * from home.json. Each test calls open itself, rather than relying on a @Before, so the signed-in
 * tests can store a token before the activity is built. open waits until the goods grid, store
 * strip, category pager, middle ad title and column grid are all bound. The tests then check
 * section contents, the intents that taps queue, and the favourite and cart calls recorded in the
 * stub data. They also cover pull-to-refresh and the back-to-top arrow.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.TestSupport.await;
import static com.evrorex.tp005.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.Login;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.shoppingcart.ShoppingCart;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxxhdpi")
public class HomePageTest {

    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/home.json");
    private MainActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sections fill in separately, so each one is polled. The column grid is checked for null
        // before its adapter is read, and && stops the check early while the grid is not yet in
        // the view tree.
        await(() -> goodsGrid().getAdapter().getCount() == 4 && storeStrip().getAdapter() != null
                && ((ViewPager) view(R.id.myviewpager)).getAdapter() != null
                && guanggaoTitle().getText().length() > 0 && view(R.id.index2_gridview) != null
                && ((AdapterView<?>) view(R.id.index2_gridview)).getAdapter() != null);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private AdapterView<?> goodsGrid() {
        return (AdapterView<?>) view(R.id.index_goods_16);
    }

    private HorizontalListView storeStrip() {
        return (HorizontalListView) view(R.id.index2_goods);
    }

    private TextView guanggaoTitle() {
        return (TextView) view(R.id.guanggaotitle);
    }

    private Intent next() {
        // Robolectric removes the intent it returns, so each call yields the next start in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    private View goodsRow(int row, int id) {
        // Reads the row's child view directly, which matches the item position only while the grid
        // shows its first item at the top.
        return goodsGrid().getChildAt(row).findViewById(id);
    }

    private static int drawableOf(View image) {
        // Robolectric's drawable shadow reports the resource id the drawable was created from,
        // which is how the two heart icons are told apart.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homePageShowsEverySection() {
        open();
        assertEquals(2, ((ViewPager) view(R.id.pager)).getAdapter().getCount());
        assertEquals("中部广告", guanggaoTitle().getText().toString());
        // 5 categories from my_type: a full page of 4 and a partial page of 1, one dot each.
        assertEquals(2, ((ViewPager) view(R.id.myviewpager)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) view(R.id.ll_points2)).getChildCount());
        assertEquals("分类1", ((TextView) view(R.id.title1)).getText().toString());
        assertEquals("简介3", ((TextView) view(R.id.intro3)).getText().toString());
        // 5 columns: three featured, then a grid of the other 2.
        assertEquals(2, ((AdapterView<?>) view(R.id.index2_gridview)).getChildCount());
        // The carousel has one dot per page, 5 of each.
        assertEquals(5, ((ViewPager) view(R.id.lubo_pager)).getAdapter().getCount());
        assertEquals(5, ((ViewGroup) view(R.id.myponts)).getChildCount());
        ViewGroup firstPage = (ViewGroup) ((ViewPager) view(R.id.lubo_pager)).getChildAt(0);
        assertEquals("¥10.00", ((TextView) firstPage.findViewById(R.id.price)).getText().toString());
        assertEquals("已售50件", ((TextView) firstPage.findViewById(R.id.yishou)).getText().toString());
        assertEquals("货品1", ((TextView) goodsRow(0, R.id.title)).getText().toString());
        assertEquals(2, storeStrip().getChildCount());
        View store = storeStrip().getChildAt(0);
        assertEquals("店铺甲", ((TextView) store.findViewById(R.id.store_name)).getText().toString());
        assertEquals(2, ((HorizontalListView) store.findViewById(R.id.horizon_list)).getAdapter().getCount());
        // Each store row sizes its own row; the carousel's dot row keeps its width.
        assertEquals(ScreenUtils.getScreenWidth(activity) - 120, store.findViewById(R.id.ll).getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view(R.id.myponts).getLayoutParams().width);
    }

    @Test
    public void tapsOpenTheirScreens() {
        open();
        ViewGroup categoryPage = (ViewGroup) ((ViewPager) view(R.id.myviewpager)).getChildAt(0);
        ((ViewGroup) categoryPage.getChildAt(1)).findViewById(R.id.rl).performClick();
        Intent intent = next();
        assertEquals(MallList.class.getName(), intent.getComponent().getClassName());
        assertEquals("32", intent.getStringExtra("mycatid"));
        assertEquals("类型2", intent.getStringExtra("name"));

        // The featured column blocks pass the column's id and name, so the second block gives 42.
        view(R.id.onclickll2).performClick();
        intent = next();
        assertEquals("42", intent.getStringExtra("id"));
        assertEquals("分类2", intent.getStringExtra("name"));

        // The grid holds the two columns after the three featured ones, so its position 1 is
        // column 45.
        click((AdapterView<?>) view(R.id.index2_gridview), 1);
        assertEquals("45", next().getStringExtra("id"));

        // In the goods grid the id is 11 plus the position: position 2 gives 13. The heart and
        // plus tests below use rows 1 and 3, for goods 12 and 14.
        click(goodsGrid(), 2);
        intent = next();
        assertEquals(MallShow.class.getName(), intent.getComponent().getClassName());
        assertEquals("13", intent.getStringExtra("id"));

        ((ViewPager) view(R.id.lubo_pager)).getChildAt(1).findViewById(R.id.rlclick).performClick();
        assertEquals("12", next().getStringExtra("id"));

        click(storeStrip(), 1);
        intent = next();
        assertEquals(EnterpriseShow.class.getName(), intent.getComponent().getClassName());
        assertEquals("62", intent.getStringExtra("id"));

        // The scanner is started for a result, which sits in a separate queue from the one next()
        // reads.
        view(R.id.imgv).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        view(R.id.shoucang).performClick();
        assertEquals(ShoppingCart.class.getName(), next().getComponent().getClassName());
        view(R.id.lp).performClick();
        assertEquals(SerchFylist.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void signedOutHeartOpensLoginAndSignInKeepsToken() {
        open();
        // When signed out, the heart sends the user to Login instead of changing a favourite.
        goodsRow(0, R.id.mall_shoucang_goods).performClick();
        Intent intent = next();
        assertEquals(Login.class.getName(), intent.getComponent().getClassName());

        // Login is built from the queued intent, so it runs as the heart opened it.
        Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("ann");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        // A wrong password leaves Login open and stores no token under appauthid in the dianzan
        // preferences.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("appauthid", ""));

        ((EditText) login.findViewById(R.id.password)).setText("pw1");
        login.findViewById(R.id.login).performClick();
        // On success Login closes itself, having saved the member's token.
        await(login::isFinishing);
        assertEquals("tok-ann", prefs().getString("appauthid", ""));
    }

    private android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dianzan", 0);
    }

    @Test
    public void signedInHeartTogglesTheFavourite() {
        // Signing in before open makes the heart act on favourites instead of opening Login.
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "tok-ann");
        open();
        // The empty heart shows that goods 12 is not yet a favourite.
        assertEquals(R.drawable.sp_icon_xin, drawableOf(goodsRow(1, R.id.mall_shoucang_goods)));
        goodsRow(1, R.id.mall_shoucang_goods).performClick();
        // The icon changes only after the reply arrives, hence the wait before checking the toast
        // and the stub.
        await(() -> drawableOf(goodsRow(1, R.id.mall_shoucang_goods)) == R.drawable.center_spgz);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("12", stub.data().getJSONArray("favorite").getJSONObject(0).getString("itemid"));

        // A second tap removes the favourite, restoring the empty heart and emptying the stub's
        // list.
        goodsRow(1, R.id.mall_shoucang_goods).performClick();
        await(() -> drawableOf(goodsRow(1, R.id.mall_shoucang_goods)) == R.drawable.sp_icon_xin);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(stub.data().getJSONArray("favorite").isEmpty());
    }

    @Test
    public void plusAddsTheGoodsToTheMembersCart() {
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "tok-ann");
        open();
        // Row 3's plus button adds goods 14 straight to the cart, with no further screen.
        goodsRow(3, R.id.mall_add_goods_ib).performClick();
        await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray cart = stub.data().getJSONArray("cart");
        assertEquals(1, cart.size());
        JSONObject line = cart.getJSONObject(0);
        assertEquals("14", line.getString("itemid"));
        assertEquals("tok-ann", line.getString("appauth"));
        // The cart line records the member's token and the attribute value 红 as attrname1.
        assertEquals("红", line.getString("attrname1"));
    }

    @Test
    public void pullToRefreshReloadsAndCloses() {
        open();
        // The stub's data is changed before the pull, so the new title can only appear through a
        // real reload.
        stub.data().getJSONObject("ad").getJSONArray("index_center").getJSONObject(0).put("title", "新的广告");
        RefreshListView list = (RefreshListView) view(R.id.refresh_lv);
        TestSupport.pull(list);
        // The list reports refreshing right after the pull, before the reload has finished.
        assertTrue(list.isRefreshing());
        await(() -> "新的广告".equals(guanggaoTitle().getText().toString()) && !list.isRefreshing());
    }

    @Test
    public void toTopArrowShowsAfterALongScrollAndReturns() {
        open();
        RefreshListView list = (RefreshListView) view(R.id.refresh_lv);
        View totop = view(R.id.totop);
        assertNotEquals(View.VISIBLE, totop.getVisibility());
        // Three scrolls of 1200 pixels carry the list far enough down for the arrow to appear.
        for (int i = 0; i < 3; i++) {
            list.scrollListBy(1200);
        }
        await(() -> totop.getVisibility() == View.VISIBLE);
        totop.performClick();
        // Tapping hides the arrow at once, while the scroll back to the top finishes later, hence
        // the wait on getMscrollY.
        assertEquals(View.GONE, totop.getVisibility());
        await(() -> list.getMscrollY() == 0);
    }
}
