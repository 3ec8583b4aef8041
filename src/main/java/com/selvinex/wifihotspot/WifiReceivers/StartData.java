/*
 * Inverts the mobile-data setting on each broadcast, then starts the widget update service so the
 * widget icons are redrawn.
 */
package com.selvinex.wifihotspot.WifiReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class StartData extends BroadcastReceiver {
  Context c;
  TelephonyManager telephony;

  @Override
  public void onReceive(Context c, Intent intent) {
    this.c = c;
    telephony = (TelephonyManager) this.c.getSystemService(Context.TELEPHONY_SERVICE);
    // Reads the current state and writes back its opposite.
    telephony.setDataEnabled(!telephony.isDataEnabled());

    Intent i = new Intent(this.c.getApplicationContext(), widgetUpdateService.class);
    this.c.startService(i);
  }

}
