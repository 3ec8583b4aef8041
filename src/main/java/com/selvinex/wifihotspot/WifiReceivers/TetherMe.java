/*
 * A widget provider that, on every update request, only starts widgetUpdateService and sets no
 * views itself; the widget IDs passed in are ignored.
 */
package com.selvinex.wifihotspot.WifiReceivers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class TetherMe extends AppWidgetProvider {

  @Override
  public void onUpdate (Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    Intent service = new Intent(context.getApplicationContext(), widgetUpdateService.class);
    context.startService(service);
  }

}
