/*
 * Finds the app's launcher activity, then advances the main looper in 100 ms ticks for a set
 * number of seconds. On each tick it builds any newly started activity and saves a PNG of its
 * window. One running count, passed to save, numbers the images in the order the activities
 * appeared.
 */
package com.raldelor.shayun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


/**
 * The app's start on its host: the backend stand-in on a free loopback port, then the manifest's launcher
 * activity under Robolectric with the clock running; each activity that comes to the front is named and
 * drawn to target/start/. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTest {
    /**
     * Read from the start.seconds system property, defaulting to 10; at ten ticks a second, 10
     * gives 101 ticks (0 to 100 inclusive).
     */
    private static final int SECONDS = Integer.getInteger("start.seconds", 10);

    @Test
    public void start() throws Exception {
        // The package manager resolves the one activity here that answers MAIN with LAUNCHER, and
        // the intent is pinned to it because Class.forName below needs an explicit component.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        int shown = 0;
        Intent next = launch;
        for (int tick = 0; tick <= SECONDS * 10; tick++) {
            // next is null on ticks where nothing was started, so only new activities are built
            // and drawn.
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Each started intent becomes a fresh Robolectric activity; idling then runs the
                // work it posted, so the window is complete before it is drawn.
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("front: " + type.getName());
                save(activity, ++shown);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Takes and removes the oldest start recorded on the application, so each intent is
            // handled once.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void save(Activity activity, int index) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Both sides are raised to at least 1 because createBitmap rejects a zero size, which a
        // decor view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Named by order, then class: the second activity shown, say MainActivity, goes to
        // target/start/2-MainActivity.png; mkdirs makes the folder on first use.
        File out = new File("target/start/" + index + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  drawn to " + out);
    }
}
