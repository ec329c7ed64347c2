/*
 * Starts the app the way the launcher does and checks which bottom tab ends up highlighted.
 * launch() builds WelcomeActivity from the package's launch intent, takes the intent it started,
 * checks that it targets MainActivity and builds MainActivity from it. selected() treats a tab as
 * highlighted when its text colour equals red_04. The second test shows that a "shop" extra opens
 * the app on the cart tab, and that a value stored under "empty" sends the next resume back to
 * home and is cleared.
 */
package com.zenreno.store;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenreno.store.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Robolectric only records the intents an activity starts, so MainActivity is built by hand
     * from the recorded one, which keeps whatever extras the welcome screen put on it.
     */
    private MainActivity launch() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static boolean selected(MainActivity main, int tab) {
        TextView view = (TextView) main.findViewById(tab);
        return view.getCurrentTextColor() == main.getResources().getColor(R.color.red_04);
    }

    @Test
    public void launcherOpensMainWithFourTabsOnHome() {
        MainActivity main = launch();
        assertTrue(texts(main.findViewById(R.id.tab_home).getRootView()).containsAll(
                java.util.Arrays.asList("首页", "集市", "购物车", "我的")));
        assertTrue(selected(main, R.id.tab_home));
        main.findViewById(R.id.tab_user).performClick();
        assertTrue(selected(main, R.id.tab_user));
    }

    @Test
    public void shopFlagOpensCartAndEmptyFlagOpensHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("shop", "123")).setup();
        assertTrue(selected(controller.get(), R.id.tab_cart));
        context().getSharedPreferences("empty", Context.MODE_PRIVATE).edit().putString("empty", "empty").commit();
        // Pausing and resuming the same instance runs onResume again, where the flag written just
        // before is expected to be read, acted on and cleared; commit() above writes
        // synchronously, so the value is there in time.
        controller.pause().resume();
        assertTrue(selected(controller.get(), R.id.tab_home));
        assertEquals("", context().getSharedPreferences("empty", Context.MODE_PRIVATE).getString("empty", ""));
    }
}
