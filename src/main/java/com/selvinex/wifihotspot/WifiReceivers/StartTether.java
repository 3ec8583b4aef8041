package com.selvinex.wifihotspot.WifiReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the tethering settings screen, or the wireless settings where that screen cannot be
 * started.
 */
public class StartTether extends BroadcastReceiver {

  @Override
  public void onReceive(Context c, Intent intent) {
    try {
      Intent tether = new Intent();
      tether.setClassName("com.android.settings", "com.android.settings.TetherSettings");
      tether.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      c.startActivity(tether);
    } catch (Exception e) {
      c.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }

}
