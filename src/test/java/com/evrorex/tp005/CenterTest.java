/*
 * Tests the personal centre opened from the main screen's 我的 entry, with the stub server loaded
 * from home.json. Signed out, every shortcut except the cart leads to Login. Signed in, each
 * shortcut opens its own screen, some with a flag extra. Signing in through Login, then pausing
 * and resuming the centre, makes it show the served profile. Its name, balance, order badges and
 * balance text size are then checked.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.BrowsingHistory;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.Personal_Center.CompanyProfile.CompanyProfile;
import com.evrorex.tp005.Personal_Center.MyCollection;
import com.evrorex.tp005.Personal_Center.RemainingSum;
import com.evrorex.tp005.Personal_Center.account.AccountControl;
import com.evrorex.tp005.Personal_Center.address.AddressList;
import com.evrorex.tp005.Personal_Center.attention.GoodsAttention;
import com.evrorex.tp005.Personal_Center.attention.StoreAttention;
import com.evrorex.tp005.Personal_Center.myinfo.DynamicManagement;
import com.evrorex.tp005.Personal_Center.myinfo.GoodsManagement;
import com.evrorex.tp005.Personal_Center.myinfo.MyInfomation;
import com.evrorex.tp005.Personal_Center.myinfo.QualificationsManagement;
import com.evrorex.tp005.Personal_Center.mymessage.MineMessage;
import com.evrorex.tp005.Personal_Center.order.MyOrder;
import com.evrorex.tp005.Personal_Center.promotion.MyPromotion;
import com.evrorex.tp005.Personal_Center.publish.MyPublish;
import com.evrorex.tp005.Personal_Center.setting.Setting;
import com.evrorex.tp005.other.Login;
import com.evrorex.tp005.shoppingcart.ShoppingCart;
import com.evrorex21829ys.templte.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class CenterTest {

    /**
     * Paired by index with SCREENS and FLAGS, so all three arrays must keep the same order.
     */
    private static final int[] SHORTCUTS = {R.id.center_wdmsg, R.id.center_zxzx, R.id.center_zxly,
            R.id.center_zxjm, R.id.center_sqzw, R.id.center_dfk, R.id.center_order, R.id.center_dsh,
            R.id.center_dpj, R.id.center_lljl_tv, R.id.center_goods_attention_tv,
            R.id.center_stores_attention_tv, R.id.center_stores_publish_tv, R.id.center_wdsc_tv,
            R.id.center_account_ll, R.id.center_dzgl, R.id.center_setting_iv, R.id.center_ye,
            R.id.center_dtgl, R.id.center_spgl, R.id.center_zzgl, R.id.center_gszl, R.id.center_wdxx,
            R.id.center_wdtg};
    /**
     * The screen expected for the shortcut at the same index. MineMessage and MyOrder each serve
     * several shortcuts and are told apart by FLAGS.
     */
    private static final Class<?>[] SCREENS = {MineMessage.class, MineMessage.class, MineMessage.class,
            MineMessage.class, MineMessage.class, MyOrder.class, MyOrder.class, MyOrder.class,
            MyOrder.class, BrowsingHistory.class, GoodsAttention.class, StoreAttention.class,
            MyPublish.class, MyCollection.class, AccountControl.class, AddressList.class,
            Setting.class, RemainingSum.class, DynamicManagement.class, GoodsManagement.class,
            QualificationsManagement.class, CompanyProfile.class, MyInfomation.class, MyPromotion.class};
    /**
     * flag extras for the first nine shortcuts only. For example, index 2, center_zxly, must start
     * MineMessage with flag 3. Shortcuts from index 9 on must carry no extras at all.
     */
    private static final int[] FLAGS = {1, 1, 3, 2, 4, 1, 1, 2, 3};

    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/home.json");
    /**
     * Kept so that showProfile can pause and resume this same activity.
     */
    private ActivityController<Center_Index> controller;
    private Center_Index center;

    /** Opens the personal centre through MainActivity's "我的" entry. */
    private void openFromMain() {
        controller = Robolectric.buildActivity(Center_Index.class,
                TestSupport.intentFromMain(Center_Index.class, "我的")).setup();
        center = controller.get();
    }

    private Intent tap(int id) {
        center.findViewById(id).performClick();
        // Returns the next intent Robolectric recorded as started. If the click started nothing it
        // returns null, and the callers' getComponent then throws.
        return shadowOf(center).getNextStartedActivity();
    }

    private TextView text(int id) {
        return (TextView) center.findViewById(id);
    }

    private void showProfile() {
        // Pausing and resuming runs the centre's resume work again. The await then polls until the
        // name reads ann and a balance is present.
        controller.pause().resume();
        await(() -> text(R.id.center_name_tv).getText().toString().equals("ann")
                && text(R.id.center_price_tv).getText().length() > 0);
    }

    @Test
    public void signedOutShortcutsOpenLoginButTheCart() {
        openFromMain();
        for (int id : SHORTCUTS) {
            assertEquals(Login.class.getName(), tap(id).getComponent().getClassName());
        }
        // The cart is the one shortcut that opens its screen even when signed out.
        assertEquals(ShoppingCart.class.getName(), tap(R.id.center_cart_tv).getComponent().getClassName());
        assertEquals("未登录", text(R.id.center_name_tv).getText().toString());
    }

    @Test
    public void signingInShowsTheProfileWithItsBadges() {
        openFromMain();
        // Starts Login with the very intent the signed-out dfk shortcut produced.
        Login login = Robolectric.buildActivity(Login.class, tap(R.id.center_dfk)).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("ann");
        ((EditText) login.findViewById(R.id.password)).setText("pw1");
        login.findViewById(R.id.login).performClick();
        // Login finishing itself marks the sign-in reply as handled; only then is the centre
        // reloaded.
        await(login::isFinishing);
        showProfile();
        assertEquals("12.5", text(R.id.center_price_tv).getText().toString());
        // Each order badge is either hidden or shows a count; with this data only dsh shows one,
        // reading 2.
        assertEquals(View.GONE, text(R.id.center_num_dfk).getVisibility());
        assertEquals(View.VISIBLE, text(R.id.center_num_dsh).getVisibility());
        assertEquals("2", text(R.id.center_num_dsh).getText().toString());
        assertEquals(View.GONE, text(R.id.center_num_dpj).getVisibility());
    }

    @Test
    public void balanceTextSizeFollowsItsLength() {
        // Stores a token before the centre opens, so no Login screen is needed.
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "tok-ann");
        openFromMain();
        String[] money = {"12345", "123456", "1234567", "12345678"};
        // Expected sp size for each balance length: 5 characters give 15, 6 or 7 give 10, and 8
        // give 8.
        float[] size = {15, 10, 10, 8};
        for (int i = 0; i < money.length; i++) {
            stub.data().getJSONArray("members").getJSONObject(0).put("money", money[i]);
            // Clearing the shown balance first makes showProfile wait for the new value instead of
            // passing on the old one.
            text(R.id.center_price_tv).setText("");
            showProfile();
            assertEquals(money[i], text(R.id.center_price_tv).getText().toString());
            // getTextSize is in pixels, so the expected sp value is converted with the screen's
            // metrics; for example, 15 sp at font scale 1 and density 1 is 15 px.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size[i],
                    center.getResources().getDisplayMetrics()), text(R.id.center_price_tv).getTextSize(), 0.01);
        }
    }

    @Test
    public void signedInShortcutsOpenTheirScreens() {
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "tok-ann");
        openFromMain();
        // Each tap records one intent and tap reads it right away, so each intent belongs to its
        // own shortcut.
        for (int i = 0; i < SHORTCUTS.length; i++) {
            Intent intent = tap(SHORTCUTS[i]);
            assertEquals(SCREENS[i].getName(), intent.getComponent().getClassName());
            if (i < FLAGS.length) {
                assertEquals(FLAGS[i], intent.getIntExtra("flag", -1));
            } else {
                // getExtras() is null only when no extra at all was put on the intent.
                assertNull(intent.getExtras());
            }
        }
    }
}
