/*
 * Drives MainActivity's buttons against Robolectric's shadows of the Wi-Fi, Bluetooth, audio and
 * notification services. It checks the icons, the resulting device state and the screens that get
 * started. States are set before the activity is built because the icons are read during setup,
 * and the looper is drained after clicks whose effects are posted.
 */
package com.selvinex.wifihotspot.activities;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.selvinex.wifihotspot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private WifiManager wifi;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    private static int icon(MainActivity activity, int id) {
        // Compares drawable resource ids rather than images.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void iconsFollowDeviceStates() {
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().disable();
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Airplane mode is set through the global settings value, where any non-zero value means
        // on.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(R.drawable.wifi_on, icon(activity, R.id.button_wifi_main));
        assertEquals(R.drawable.bluetooth, icon(activity, R.id.button_bluetooth_main));
        assertEquals(R.drawable.sound_on, icon(activity, R.id.button_sound_main));
        assertEquals(R.drawable.flightmode_on, icon(activity, R.id.button_flightmode_main));
        assertEquals(R.drawable.hotspot, icon(activity, R.id.button_hotspot_main));
    }

    @Test
    public void bluetoothButtonTogglesAdapterAndIconsFollow() throws InterruptedException {
        BluetoothAdapter.getDefaultAdapter().disable();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.button_bluetooth_main).performClick();
        idle();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Right after the click the adapter is already on, but the icon has not caught up.
        assertEquals(R.drawable.bluetooth, icon(activity, R.id.button_bluetooth_main));

        // The icon changes only after real time has passed, so the test sleeps and then drains the
        // looper to run the refresh posted back to it.
        Thread.sleep(1700);
        idle();
        assertEquals(R.drawable.bluetooth_on, icon(activity, R.id.button_bluetooth_main));
    }

    @Test
    public void soundButtonWithPolicyAccessSwitchesVibrateAndBack() {
        // Granting notification policy access lets the button change the ringer directly. Without
        // it, the next test expects the access screen instead.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.button_sound_main).performClick();
        idle();
        // One tap takes normal to vibrate, and the next tap takes it back to normal.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        activity.findViewById(R.id.button_sound_main).performClick();
        idle();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void soundButtonWithoutPolicyAccessOpensAccessScreen() {
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.button_sound_main).performClick();
        idle();

        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        // Without policy access, the ringer mode stays unchanged.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void hotspotButtonWithoutApControlTurnsWifiOffOnly() {
        // With Wi-Fi on, the hotspot button is expected to switch Wi-Fi off while the access point
        // stays off.
        wifi.setWifiEnabled(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // No idle follows, so Wi-Fi must be switched off during the click itself.
        activity.findViewById(R.id.button_hotspot_main).performClick();

        assertFalse(wifi.isWifiEnabled());
        assertFalse(wifi.isWifiApEnabled());
    }

    @Test
    public void flightDataUsageAnd3gButtonsStartSystemScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.button_flightmode_main).performClick();
        // Flight mode opens the airplane-mode settings by action rather than by class.
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The tether button is expected to open the data usage screen and the threeg button the
        // tethering screen, each by explicit class name.
        activity.findViewById(R.id.button_tether_main).performClick();
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.button_threeg_main).performClick();
        assertEquals("com.android.settings.TetherSettings",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everySecondCountedClickResetsAdCounterAndLanguageButtonDoesNotCount() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The counter is static, so it outlives activities and tests, and is reset before
        // counting.
        MainActivity.languageAdDisplay = 0;

        // The flight-mode click takes the counter to 1 and the settings button leaves it at 1. The
        // Wi-Fi click, the second counted one, brings it back to 0.
        activity.findViewById(R.id.button_flightmode_main).performClick();
        assertEquals(1, MainActivity.languageAdDisplay);
        activity.findViewById(R.id.button_settings_main).performClick();
        assertEquals(1, MainActivity.languageAdDisplay);
        activity.findViewById(R.id.button_wifi_main).performClick();
        assertEquals(0, MainActivity.languageAdDisplay);
        // The Wi-Fi button opens the network list rather than switching Wi-Fi.
        assertEquals(new Intent(activity, ConnectToWifi.class).getComponent(),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
