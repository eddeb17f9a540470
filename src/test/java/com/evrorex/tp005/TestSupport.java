/*
 * Shared plumbing for the list tests. It has a JUnit rule that runs the stub server for each test,
 * and a polling wait that drains the main looper until a condition holds. Other helpers open a
 * screen the way MainActivity does, store a sign-in token in preferences, read the next started
 * activity, and simulate taps and a pull gesture. Stub replies arrive asynchronously, so tests
 * pair each action with await rather than asserting right away.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.evrorex.tp005.index.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSONObject;

import stub.StubServer;

/** Waits for the stub server's replies to arrive on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the stub server in-process with a test's own data file for each test. */
    public static class Server extends ExternalResource {
        private final String dataFile;
        /**
         * Set only in before(), so data() and after() rely on before() having run.
         */
        private StubServer server;

        public Server(String dataFile) {
            this.dataFile = dataFile;
        }

        @Override
        protected void before() throws Exception {
            // A new server is started from the data file for each test, so edits tests make
            // through data() don't outlast the test.
            server = StubServer.start(StubServer.PORT, dataFile);
        }

        @Override
        protected void after() {
            server.stop();
        }

        /**
         * The running server's live data: tests edit it to change later replies and read it to
         * check what requests stored.
         */
        public JSONObject data() {
            return server.data();
        }
    }

    /**
     * Polls every 20 ms for up to ten seconds, idling the main looper each time so callbacks
     * posted by replies run before the check.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" only once the deadline has passed and the condition is still
            // false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than letting the loop go on.
                throw new AssertionError(e);
            }
        }
    }

    public static void signIn(Context context, String token) {
        // commit writes synchronously, so the token is stored before the next screen reads it.
        context.getSharedPreferences("dianzan", Context.MODE_PRIVATE).edit().putString("appauthid", token).commit();
    }

    /** Starts a screen the way the program does: from MainActivity's bar entry of that name. */
    public static <T extends Activity> T openFromMain(Class<T> screen, String entry) {
        // setup() takes the activity through create, start and resume, so the screen begins
        // loading at once.
        return Robolectric.buildActivity(screen, intentFromMain(screen, entry)).setup().get();
    }

    public static Intent intentFromMain(Class<?> screen, String entry) {
        // A real MainActivity is built and its button tapped, so the intent carries whatever
        // extras the app passes; if no button has that text, findButton returns null and
        // performClick throws.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findButton(main.getWindow().getDecorView(), entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A depth-first search that returns the first Button whose text matches exactly.
     */
    private static View findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen that the last tap started. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(AdapterView<?> list, int position) {
        // getChildAt counts only the views the list currently shows, so positions past the visible
        // rows pass a null view.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Drags the list down from its top far enough to start a refresh. */
    public static void pull(View list) {
        // Presses at y 10, then moves and lifts at y 800, 50 ms apart at x 100: a long downward
        // drag from near the top.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 800, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 800, 0));
    }
}
