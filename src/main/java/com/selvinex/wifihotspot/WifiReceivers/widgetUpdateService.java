/*
 * Each start builds one RemoteViews from the widget layout and sets all five icons from fresh
 * reads of IsFeatureEnabled. It then attaches three tap broadcasts, pushes the views through
 * MyWidgetProvider and stops itself, so the service lives for one update only.
 */
package com.selvinex.wifihotspot.WifiReceivers;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.selvinex.wifihotspot.R;

/**
 * Shows the current states on every widget, with the same drawables as the toggles screen, and
 * hands taps on Wi-Fi, Bluetooth and sound to their toggle receivers.
 */
public class widgetUpdateService extends Service {

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    IsFeatureEnabled is_feature = new IsFeatureEnabled(this);
    RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget_layout);

    remoteViews.setImageViewResource(R.id.widget_wifi, is_feature.iswifienabled() ? R.drawable.wifi_on : R.drawable.wifi);
    remoteViews.setImageViewResource(R.id.widget_hotspot, is_feature.isHotspotOn() ? R.drawable.hotspot_on : R.drawable.hotspot);
    remoteViews.setImageViewResource(R.id.widget_bluetooth, is_feature.isbluetoothenabled() ? R.drawable.bluetooth_on : R.drawable.bluetooth);
    remoteViews.setImageViewResource(R.id.widget_flightmode, is_feature.isFlightModeOn() ? R.drawable.flightmode_on : R.drawable.flightmode);
    remoteViews.setImageViewResource(R.id.widget_sound, is_feature.isSoundOn() ? R.drawable.sound_on : R.drawable.sound_off);

    remoteViews.setOnClickPendingIntent(R.id.widget_wifi, toggle(this, SwitchOffWifi.class));
    remoteViews.setOnClickPendingIntent(R.id.widget_bluetooth, toggle(this, StartBluetooth.class));
    remoteViews.setOnClickPendingIntent(R.id.widget_sound, toggle(this, SoundToggle.class));

    MyWidgetProvider.pushWidgetUpdate(this, remoteViews);
    // Because it stops right after the push and returns START_NOT_STICKY, the system does not
    // restart it if it is killed. The toggle receivers start it again after each change.
    stopSelf();
    return START_NOT_STICKY;
  }

  private static PendingIntent toggle(Context c, Class<?> receiver) {
    // All three share request code 0, but each intent names a different receiver class, so the
    // PendingIntents stay distinct. FLAG_UPDATE_CURRENT refreshes a matching one instead of
    // creating another.
    return PendingIntent.getBroadcast(c, 0, new Intent(c, receiver), PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Override
  public IBinder onBind(Intent intent) {
    // It is only ever started, never bound.
    return null;
  }
}
