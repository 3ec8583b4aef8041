/*
 * Handles widget update requests by applying the widget_layout views to every instance of this
 * provider and then starting widgetUpdateService. The static pushWidgetUpdate takes any
 * RemoteViews and replaces the views of every widget bound to this provider in one call.
 */
package com.selvinex.wifihotspot.WifiReceivers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.selvinex.wifihotspot.R;

public class MyWidgetProvider extends AppWidgetProvider {

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

    // The appWidgetIds argument is never read.
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
    MyWidgetProvider.pushWidgetUpdate(context, remoteViews);
    context.startService(new Intent(context.getApplicationContext(), widgetUpdateService.class));
  }

  public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
    ComponentName myWidget = new ComponentName(context, MyWidgetProvider.class);
    AppWidgetManager.getInstance(context).updateAppWidget(myWidget, remoteViews);
  } }
