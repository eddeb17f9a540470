/*
 * Runs the whole app in a single test: the stub server is started before the activity is built, so
 * the activity's first requests find a server. The main looper is then pumped in short rounds. The
 * decor view's visible texts are printed depth first, and the same view is drawn into a bitmap.
 * The server is stopped in finally even when setup, drawing or the file write throws.
 */
package com.evrorex.tp005;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorex.tp005.index.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.StubServer;

/**
 * The program's start under Robolectric (the app's host here): the stub server with its shipped
 * data, then MainActivity; prints the texts the screen shows once the replies are in and saves
 * target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.PORT, "stubs/server/data.json");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Idles the main looper and then sleeps 20 ms, 100 times, at least two seconds in all.
            // Work posted to the looper during that time still runs before the screen is read.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            print(root);
            // The bitmap takes the decor view's laid-out size, which setup() has already produced.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist or the FileOutputStream constructor throws.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/screen.png");
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so only texts with content are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
