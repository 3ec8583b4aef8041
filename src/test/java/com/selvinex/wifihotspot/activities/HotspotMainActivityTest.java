/*
 * Checks that the launcher intent resolves to HotspotMainActivity and that its two buttons start
 * the toggles and usage screens. It also checks that back and Up on those screens start the
 * launcher again and finish.
 */
package com.selvinex.wifihotspot.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.selvinex.wifihotspot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotspotMainActivityTest {

    private static void assertStarted(Class<?> expected, Activity from) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see the
        // starts in the order they happened.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertBackToLauncher(Activity from) {
        assertStarted(HotspotMainActivity.class, from);
        // Requiring the finish as well as the start means the screen left behind does not stay on
        // the back stack under the launcher.
        assertTrue(from.isFinishing());
    }

    @Test
    public void launcherIntentResolvesToIt() {
        // Resolved from the manifest's launcher intent filter, as a home screen would resolve it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HotspotMainActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTogglesAndDataUsage() {
        HotspotMainActivity activity = Robolectric.buildActivity(HotspotMainActivity.class).setup().get();

        activity.findViewById(R.id.button_toggles).performClick();
        assertStarted(MainActivity.class, activity);
        activity.findViewById(R.id.button_usage).performClick();
        assertStarted(UsageDetailActivity.class, activity);
    }

    @Test
    public void backAndUpReturnToLauncher() {
        // A menu item with android.R.id.home, the id the action bar gives the Up button.
        MenuItem up = new RoboMenuItem(android.R.id.home);

        // Each path gets a fresh activity, since each one finishes.
        MainActivity back = Robolectric.buildActivity(MainActivity.class).setup().get();
        back.onBackPressed();
        assertBackToLauncher(back);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(up);
        assertBackToLauncher(main);

        UsageDetailActivity usage = Robolectric.buildActivity(UsageDetailActivity.class).setup().get();
        usage.onOptionsItemSelected(up);
        assertBackToLauncher(usage);
    }
}
