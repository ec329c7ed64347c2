/*
 * Launches the app the way a launcher does and records what the first real screen shows.
 * WelcomeActivity is built with the package's launch intent, and the screen it starts is built
 * from that intent. After about three seconds of real time and one second of looper time, every
 * text of the screen is printed and the whole window is drawn into target/screen.png. Native
 * graphics mode and the fixed 360x640 dp xhdpi qualifiers make the drawing produce real pixels at
 * a known size.
 */
package com.zenreno.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenreno.store.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;

import static org.robolectric.Shadows.shadowOf;

/** The README's start command: the app launched through its launcher intent against the server stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // Null if the welcome screen starts nothing, in which case the next line throws.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The class is loaded by name, so whichever screen the welcome screen chooses is built
        // with the intent it was given.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // idleUntil is given a clock condition only, so work on the looper keeps being processed
        // for three seconds of wall time while replies arrive.
        long end = System.currentTimeMillis() + 3000;
        idleUntil(() -> System.currentTimeMillis() > end);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pictures' fade-ins run on the looper's clock
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts(root)) {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out size. PNG is lossless, so the quality value
        // of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }
}
