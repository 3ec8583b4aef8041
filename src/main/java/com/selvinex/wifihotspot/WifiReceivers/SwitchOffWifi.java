/*
 * Toggles Wi-Fi on each broadcast: when IsFeatureEnabled.iswifienabled returns true it disables
 * Wi-Fi through WifiManager, otherwise it enables it, and afterwards starts widgetUpdateService.
 */
package com.selvinex.wifihotspot.WifiReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

public class SwitchOffWifi extends BroadcastReceiver {
  Context c;
  WifiManager wifi;
  IsFeatureEnabled is_feature;

  @Override
  public void onReceive(Context c, Intent intent) {
    this.c = c;
    is_feature = new IsFeatureEnabled(this.c);
    wifi = (WifiManager) this.c.getSystemService(Context.WIFI_SERVICE);

    if(is_feature.iswifienabled())
      TurnOffWifi();
    else
      TurnOnWifi();

    Intent i = new Intent(this.c.getApplicationContext(), widgetUpdateService.class);
    this.c.startService(i);
  }

  /**
   * Uses the wifi field assigned in onReceive, so it needs onReceive to have run first.
   */
  public void TurnOffWifi(){
    wifi.setWifiEnabled(false);
    return;
  }

  public void TurnOnWifi(){
    wifi.setWifiEnabled(true);
    return;
  }

}
