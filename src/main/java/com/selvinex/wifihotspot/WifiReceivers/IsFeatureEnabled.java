/*
 * Answers yes or no for Wi-Fi, the access point, Bluetooth, airplane mode and the ringer. The
 * context held from construction is the only shared state, used to reach system services and the
 * global settings.
 */
package com.selvinex.wifihotspot.WifiReceivers;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.selvinex.wifihotspot.helper.WifiApControl;

/**
 * Reads the device states at the time of each call.
 */
public class IsFeatureEnabled {
  Context c;

  public IsFeatureEnabled(Context c) {
    this.c = c;
  }

  public boolean iswifienabled() {
    WifiManager wifi = (WifiManager) this.c.getSystemService(Context.WIFI_SERVICE);
    return wifi.isWifiEnabled();
  }

  // Off where the platform offers no access-point control.
  public boolean isHotspotOn() {
    WifiApControl apControl = WifiApControl.getApControl((WifiManager) this.c.getSystemService(Context.WIFI_SERVICE));
    return apControl != null && apControl.isWifiApEnabled();
  }

  // A device without Bluetooth counts as off.
  public boolean isbluetoothenabled() {
    BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    return bluetooth != null && bluetooth.isEnabled();
  }

  public boolean isFlightModeOn() {
    // The setting is an integer flag. A missing value defaults to 0 and reads as off; any non-zero
    // value reads as on.
    return Settings.Global.getInt(this.c.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
  }

  public boolean isSoundOn() {
    AudioManager audioman = (AudioManager) this.c.getSystemService(Context.AUDIO_SERVICE);
    // Only the normal ringer mode counts as on, so vibrate and silent both read as off.
    return audioman.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
  }
}
