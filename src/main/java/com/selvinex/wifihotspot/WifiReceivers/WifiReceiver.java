/*
 * Starts widgetUpdateService for each broadcast received, regardless of action; the stored context
 * field is replaced on every call.
 */
package com.selvinex.wifihotspot.WifiReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WifiReceiver extends BroadcastReceiver {
	Context c;

	@Override
	public void onReceive(Context c, Intent intent) {
		this.c = c;
		Intent i = new Intent(this.c.getApplicationContext(), widgetUpdateService.class);
		this.c.startService(i);
	}

	}
