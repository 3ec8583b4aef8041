/*
 * Flips the Bluetooth adapter between on and off on each broadcast, then starts the widget update
 * service so the icons are redrawn. A device without an adapter only gets the redraw.
 */
package com.selvinex.wifihotspot.WifiReceivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartBluetooth extends BroadcastReceiver {
  Context c;
  BluetoothAdapter bluetooth;

  @Override
  public void onReceive(Context c, Intent intent) {
    this.c = c;
    bluetooth = BluetoothAdapter.getDefaultAdapter();

    if (bluetooth != null) {
      if (bluetooth.isEnabled())
        bluetooth.disable();
      else
        bluetooth.enable();
    }

    Intent i = new Intent(this.c.getApplicationContext(), widgetUpdateService.class);
    this.c.startService(i);
  }

}
