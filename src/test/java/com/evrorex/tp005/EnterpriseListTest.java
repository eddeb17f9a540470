/*
 * Drives the store list screen in Robolectric against a local stub server loaded from lists.json,
 * signed in as the member whose token is tok-ann. Each test starts from open, which waits for the
 * first page of ten rows. The tests then check row contents, the taps that start other screens,
 * the one-per-store like and paging. Screen starts are read back as queued intents through
 * TestSupport.next. Server-side effects, such as a changed like count, are checked by reading the
 * stub's live JSON data.
 */
package com.evrorex.tp005;

import static com.evrorex.tp005.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrorex.tp005.enterprise.EnterpriseList1;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.sell.MyMessageBox;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class EnterpriseListTest {

    /**
     * As an instance field, the rule is built anew for each test, so every test gets its own stub.
     */
    @Rule
    public final TestSupport.Server stub = new TestSupport.Server("src/test/resources/lists.json");
    private EnterpriseList1 screen;

    @Before
    public void open() throws Exception {
        // The token must be stored before the screen opens, because the chat link built for a row
        // carries it as appauth.
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "tok-ann");
        screen = TestSupport.openFromMain(EnterpriseList1.class, "店铺");
        // Tests read and tap rows directly, so the whole first page of ten has to be bound first.
        await(() -> rows() == 10);
    }

    private RefreshListView list() {
        return screen.findViewById(R.id.refresh_lv);
    }

    private int rows() {
        return ListSupport.refreshRows(screen);
    }

    private View row(int position) {
        return ListSupport.refreshRow(screen, position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoresAndOpensTheirScreens() {
        assertEquals("店铺", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        View row = row(2);
        assertEquals("店铺2", text(row, R.id.store_name));
        assertEquals("浏览12次", text(row, R.id.hits));
        assertEquals("广州|路2号", text(row, R.id.address));
        assertEquals(1, ((AdapterView<?>) row.findViewById(R.id.horizon_list)).getAdapter().getCount());

        // The list position is the row index plus one, while the id is the row index, so this taps
        // row 2. In this fixture, row 2 maps to store 802 and row 5 to store 805.
        list().performItemClick(null, 1 + 2, 2);
        Intent intent = TestSupport.next(screen);
        assertEquals(EnterpriseShow.class.getName(), intent.getComponent().getClassName());
        assertEquals("802", intent.getStringExtra("id"));
        // The left title button leads to search, and the right one is checked by the shared helper
        // below.
        screen.findViewById(R.id.btn_left).performClick();
        assertEquals(SerchFylist.class.getName(), TestSupport.next(screen).getComponent().getClassName());
        ListSupport.rightButtonOpensCentre(screen);
    }

    @Test
    public void chatOpensTheMessageBoxOnTheStoresChat() {
        row(3).findViewById(R.id.zxzx).performClick();
        Intent intent = TestSupport.next(screen);
        assertEquals(MyMessageBox.class.getName(), intent.getComponent().getClassName());
        // touser names the store of row 3, and appauth is the token stored in open.
        String url = "http://127.0.0.1:8089/mobile/chat.php?siteid=1&touser=shop3&appauth=tok-ann";
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals("在线咨询", intent.getStringExtra("name"));
        // Building the message box from this very intent shows that its extras alone set the title
        // and the page the web view loads.
        MyMessageBox box = Robolectric.buildActivity(MyMessageBox.class, intent).setup().get();
        assertEquals("在线咨询", text(box.getWindow().getDecorView(), R.id.txt_title));
        assertEquals(url, shadowOf((WebView) box.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aLikeIsCountedOnceAndRemembered() {
        TextView like = row(5).findViewById(R.id.storeatt_item_dianzan_tv);
        like.performClick();
        // The shown count goes up by one at once, before any reply is awaited.
        assertEquals("6", like.getText().toString());
        // The like is remembered under the store id followed by dianzan/dp, here 805dianzan/dp.
        // The test waits for that flag before it reads the stub's count.
        await(() -> "1".equals(RuntimeEnvironment.getApplication().getSharedPreferences("dianzan", 0).getString("805dianzan/dp", "")));
        assertEquals("6", stub.data().getJSONArray("list_store").getJSONObject(5).getString("agree"));
        TextView again = row(5).findViewById(R.id.storeatt_item_dianzan_tv);
        // A second tap is refused by the stored flag: it shows a toast and leaves the server count
        // at 6.
        again.performClick();
        assertEquals("您已经赞过", ShadowToast.getTextOfLatestToast());
        assertEquals("6", stub.data().getJSONArray("list_store").getJSONObject(5).getString("agree"));
    }

    @Test
    public void pagesAppendUpToTheShorterLastOneAndRefreshStartsAgain() {
        // Pages hold ten rows. The first scroll adds 10 more, and the second gets only the last 5,
        // ending at 店铺24 for 25 rows in all.
        ListSupport.scrollToEnd(screen);
        await(() -> rows() == 20);
        ListSupport.scrollToEnd(screen);
        await(() -> rows() == 25 && text(row(24), R.id.store_name).equals("店铺24"));
        // Pulling down reloads page one, which replaces the 25 rows with 10. The next scroll must
        // then fetch page two again, starting at 店铺10, rather than a page after the last one.
        TestSupport.pull(list());
        await(() -> rows() == 10 && !list().isRefreshing());
        ListSupport.scrollToEnd(screen);
        await(() -> rows() == 20 && text(row(10), R.id.store_name).equals("店铺10"));
    }
}
