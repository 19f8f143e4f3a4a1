/*
 * Checks the cold start. The splash screen stores the server settings in AppData, then starts
 * MainActivity and finishes. MainActivity then shows HomeFragment, not hidden, in its fragment
 * slot.
 */
package io.jhx.ttkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.SerSettings;
import io.jhx.ttkc.ui.activity.MainActivity;
import io.jhx.ttkc.ui.activity.SplashActivity;
import io.jhx.ttkc.ui.fragment.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherReachesHomeWithSettingsStored() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Loops the main looper until the stored settings parse, which first needs the backend's
        // answer.
        waitUntil("settings", () -> SerSettings.parse(AppData.getSerSettings(), SerSettings.class) != null);
        // Advances the main looper's clock by 600 ms so that work the splash posted with a delay
        // runs before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the intent the splash started, so MainActivity sees the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.lay_fragment);
        assertTrue(home instanceof HomeFragment);
        assertFalse(home.isHidden());
    }
}
