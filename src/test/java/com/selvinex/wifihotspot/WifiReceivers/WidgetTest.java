/*
 * Places a widget of MyWidgetProvider in Robolectric's widget host, runs widgetUpdateService by
 * hand, and checks the icons and tap behaviour. Device states are set through the shadows of the
 * Wi-Fi, Bluetooth and audio services before the widget is placed, because the service reads them
 * once per run. ProviderWideUpdates is installed for every test through the class-level Config.
 */
package com.selvinex.wifihotspot.WifiReceivers;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.selvinex.wifihotspot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ProviderWideUpdates.class)
public class WidgetTest {

    /**
     * Robolectric's widget host drops updates addressed to a whole provider; a device's host applies
     * them to each of its widgets, as this does.
     */
    @Implements(AppWidgetManager.class)
    public static class ProviderWideUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards to the per-id overload with every id the host holds for that provider. With
            // no widgets placed, the id array is empty and nothing is updated.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }
    private Application app;
    private WifiManager wifi;
    private AudioManager audio;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private static int icon(View widget, int id) {
        // Reads back which drawable resource the ImageView was created from, so the tests compare
        // R.drawable ids instead of images.
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertServiceStarted() {
        // getNextStartedService takes the next recorded start from the queue, so consecutive calls
        // check starts in order. An empty queue yields null, and the test then fails inside this
        // line.
        assertEquals(widgetUpdateService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Places the widget and runs the service that its placing starts. */
    private View placeWidget() {
        // Placing the widget is expected to start widgetUpdateService, which is checked at once.
        // Robolectric only records service starts, so the service is then built and run by hand.
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        assertServiceStarted();
        widgetUpdateService service = Robolectric.buildService(widgetUpdateService.class).create().startCommand(0, 1).get();
        // Confirms the service stopped itself after its single update.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Returns the host view showing the views last applied to this id.
        return widgets.getViewFor(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placedWidgetShowsTheStates() {
        wifi.setWifiEnabled(true);
        // With Bluetooth off and the ringer silent, the off drawables are expected. Silent is not
        // normal, so the sound icon is sound_off.
        BluetoothAdapter.getDefaultAdapter().disable();
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);

        View widget = placeWidget();

        assertEquals(R.drawable.wifi_on, icon(widget, R.id.widget_wifi));
        assertEquals(R.drawable.bluetooth, icon(widget, R.id.widget_bluetooth));
        assertEquals(R.drawable.sound_off, icon(widget, R.id.widget_sound));
        assertEquals(R.drawable.flightmode, icon(widget, R.id.widget_flightmode));
        assertEquals(R.drawable.hotspot, icon(widget, R.id.widget_hotspot));
    }

    @Test
    public void tapsToggleWifiAndSound() {
        wifi.setWifiEnabled(true);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        View widget = placeWidget();

        // The tap fires the Wi-Fi PendingIntent, a broadcast to SwitchOffWifi. idle runs the
        // delivery on the main looper.
        widget.findViewById(R.id.widget_wifi).performClick();
        idle();
        assertFalse(wifi.isWifiEnabled());
        // Checks that the tap also led to a widget redraw.
        assertServiceStarted();

        widget.findViewById(R.id.widget_sound).performClick();
        idle();
        // From normal, one tap on the sound icon is expected to give vibrate.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void ringerModeBroadcastStartsTheService() {
        // Only the broadcast is sent; some registered receiver must answer a ringer-mode change by
        // starting the service.
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        idle();
        assertServiceStarted();
    }
}
