/*
 * Starts OverlayServ when the overlay preference is enabled, using startForegroundService on
 * Android O and later, where a background start needs it, and startService before that. Any
 * exception while reading preferences or starting is logged and swallowed.
 */
package com.nordara.clock.screensaver.wallpapers.appServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.ads.AppPreferences;

public class RebootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      AppPreferences appPreferences = new AppPreferences(context);
      if (appPreferences.getOverlayEnabled()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          context.startForegroundService(new Intent(context, OverlayServ.class));
        } else {
          context.startService(new Intent(context, OverlayServ.class));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.i("reboot", "onReceive: " + e.toString());
    }
  }
}
