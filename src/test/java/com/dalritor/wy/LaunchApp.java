/*
 * Walks the app from its splash screen through each screen it opens on its own, saving a numbered
 * PNG of every screen. For each activity it draws the decor view into a bitmap. It then idles the
 * main looper in 100 ms steps until another activity has been started, builds that one with the
 * same intent, and stops when none arrives.
 */
package com.dalritor.wy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher (README: "Start the app"): starts the stand-in server, launches SplashActivity and
 * follows the activities the app starts by itself, printing each screen's title and drawing it to
 * target/screens/. Not part of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity a = Robolectric.buildActivity(Class.forName(
                "com.dalritor.wy.activity.SplashActivity").asSubclass(Activity.class)).setup().get();
        for (int n = 1; a != null; n++) {
            View root = a.getWindow().getDecorView();
            TextView title = a.findViewById(R.id.titleText);
            String name = a.getClass().getSimpleName();
            System.out.println("screen " + n + ": " + name + " \"" + (title == null ? "" : title.getText()) + "\"");
            // The bitmap takes the decor view's laid-out size after setup, and createBitmap throws
            // if either side is zero.
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + name + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Intent it = null;
            // At most 60 rounds of 100 ms each, so about six seconds of looper time per screen,
            // before the walk ends.
            for (int i = 0; i < 60 && it == null; i++) {
                waitFor(() -> true);
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                it = shadowOf(a).getNextStartedActivity();
            }
            a = it == null ? null : Robolectric.buildActivity(
                    Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it).setup().get();
        }
    }
}
