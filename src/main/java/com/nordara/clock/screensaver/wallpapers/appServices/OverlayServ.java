/*
 * Runs as a started service that watches screen-on and screen-off broadcasts and, after a
 * screen-off, may open LockedActivity. onStartCommand must run first, because it creates prefs and
 * registers the receiver, and the receiver's checks read prefs. A screen-off goes through the
 * battery, call and sensor checks. On a secured device with the locked preference, it then goes
 * through the keyguard timing. Last comes tryLockScreen's charging rule, after which
 * launchLockedActivity posts the start 100 ms later. The receiver and its delayed runnables share
 * the screenOn flag, so turning the screen back on skips a pending lock.
 */
package com.nordara.clock.screensaver.wallpapers.appServices;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.activities.LockedActivity;

import app.ads.AppPreferences;

import app.clock.events.LockUtils;

public class OverlayServ extends Service {
  private static final String TAG = OverlayServ.class.getSimpleName();
  Handler handler;
  AppPreferences prefs;
  /**
   * Cleared only on a screen-off that passes the checks, and set on screen-on; the delayed lock
   * runnable reads it, so waking the screen before the delay ends skips the lock.
   */
  boolean screenOn = false;
  NotificationCompat.Builder notificationBuilder;
  NotificationManager notificationManager;
  Notification foregroundNotification;
  Handler delayHandler;

  private BroadcastReceiver screenReceiver =
      new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
          String action = intent.getAction();

          // Each broadcast gets a fresh Handler, and the delayed lock below is posted on it.
          handler = new Handler();
          if (action != null) {
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
              // getBatteryLevel returns 50 when battery mode is off, so the 30% floor never blocks
              // then; with the mode on, level 25 of scale 100 gives 25 and this screen-off is
              // ignored.
              if (getBatteryLevel() > 30
                  && !prefs.getCallActive()
                  && !prefs.getSensorLocked()) {
                Log.d(
                    "iamindo",
                    "[onReceive]" + action + "  getIscalling = " + prefs.getCallActive());
                screenOn = false;
                // Only a secured device with the locked preference waits on the keyguard; in every
                // other case the lock is tried at once.
                if (LockUtils.isDeviceSecured(context) && prefs.getLocked()) {
                  boolean locked = false;
                  KeyguardManager keyguardManager =
                      (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                  if (keyguardManager != null) {
                    //if device is locked
                    locked = keyguardManager.inKeyguardRestrictedInputMode();
                  }
                  Log.i("iaminl", " locked or not = " + locked);
                  // Kept only if reading the setting throws; a missing setting reads as 0, which
                  // posts the lock with no delay.
                  long lockdelay = 500;
                  try {
                    lockdelay =
                        Settings.Secure.getInt(
                            context.getContentResolver(),
                            "lock_screen_lock_after_timeout",
                            0);
                    Log.i("iaminl", "lock time = " + lockdelay);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  // Keyguard not engaged yet: wait lockdelay ms so the system lock can come up
                  // first, then lock only if the screen is still off.
                  if (!locked) {

                    // wait for the system lock timeout before showing the lock screen
                    Log.i("iaminl", "locked else");
                    handler.postDelayed(
                        new Runnable() {
                          @Override
                          public void run() {
                            Log.i("iaminl", "handler run");
                            if (!screenOn) {
                              tryLockScreen(context);
                            }
                          }
                        },
                        lockdelay);
                  } else {

                    Log.i("iaminl", "locked if");
                    if (!screenOn) {
                      tryLockScreen(context);
                    }
                  }
                } else if (!screenOn) {
                  tryLockScreen(context);
                }
              }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
              Log.i("iamind", "[onReceive]else   battery level = " + getBatteryLevel());
              screenOn = true;
            }
          }
        }
      };

  /**
   * The DEBUG action reaches onReceive but matches neither branch there, so it has no effect.
   */
  private void registerScreenReceiver() {
    final IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_SCREEN_ON);
    filter.addAction("daichan4649.lockoverlay.action.DEBUG");
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    registerReceiver(screenReceiver, filter);
  }

  /**
   * Waits 100 ms, then records in prefs that the locked screen is shown and starts LockedActivity
   * in a new task kept out of recents; NEW_TASK is needed because the context here is not an
   * Activity.
   */
  private void launchLockedActivity(final Context context) {
    delayHandler = new Handler();

    delayHandler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            prefs.setLockedScreenShown(true);
            try {
              Intent lockedIntent = new Intent(context, LockedActivity.class);
              lockedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              lockedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              lockedIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
              context.startActivity(lockedIntent);
            } catch (Exception e) {
              e.printStackTrace();
              // Undo the flag set above, since no activity was started.
              prefs.setLockedScreenShown(false);
            }
          }
        },
        100);
  }

  /**
   * Clears callbacks pending on the current handler and delayHandler before unregistering; an
   * unregister failure, such as a receiver that was never registered, is logged and ignored.
   */
  private void unregisterScreenReceiver() {
    try {
      if (screenReceiver != null) {
        if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
          delayHandler.removeCallbacksAndMessages(null);
        }
        unregisterReceiver(screenReceiver);
      }
    } catch (Exception e) {
      Log.i(TAG, "unregisterOverlayReceiver: error" + e.toString());
    }
  }

  /**
   * Reads the sticky ACTION_BATTERY_CHANGED intent by registering a null receiver, and as a side
   * effect stores the plugged state that tryLockScreen reads. The result is level/scale as a
   * percentage, so level 45 of scale 90 gives 50.0. It is a fixed 50 when an extra is missing or
   * battery mode is off.
   */
  public float getBatteryLevel() {
    Intent batteryIntent =
        registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    int level = 0;
    int scale = 0;
    if (batteryIntent != null) {
      level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
      prefs.setChargingStatus(batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
    }
    return ((level == -1)
        || (scale == -1)
        || (!prefs.getBatteryMode()))
        ? 50.0f
        : ((float) level / (float) scale) * 100.0f;
  }

  public void tryLockScreen(Context context) {
    // Besides logging, this getBatteryLevel call refreshes the stored charging status before the
    // checks below read it.
    Log.i("iamind", "[onReceive]Action OFF  battery Level = " + getBatteryLevel());

    // Charging option 1 locks in every case, 2 only while charging, and any other value only while
    // not charging.
    if ((prefs.getChargingOptions() == 1)
        || (prefs.getChargingOptions() == 2 && prefs.getChargingStatus())
        || (prefs.getChargingOptions() != 2 && !prefs.getChargingStatus())) {
      launchLockedActivity(context);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * On Android O and later, posts a silent low-importance notification and enters the foreground,
   * as a service started with startForegroundService must; earlier versions skip this.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "CHANNEL_ID");
      notificationManager =
          (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel notificationChannel =
          new NotificationChannel(
              "CHANNEL_ID",
              "Notification",
              NotificationManager.IMPORTANCE_LOW);
      notificationManager.createNotificationChannel(notificationChannel);

      notificationBuilder.setShowWhen(false);
      notificationBuilder.setSmallIcon(R.drawable.app_icon);
      notificationBuilder.setContentTitle("Notification");
      notificationBuilder.setAutoCancel(true);
      PendingIntent pendingIntent =
          PendingIntent.getActivity(
              this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
      notificationBuilder.setContentIntent(pendingIntent);
      notificationBuilder.setSilent(true);
      notificationBuilder.build();

      foregroundNotification = notificationBuilder.build();
      startForeground(1, foregroundNotification);
    }
  }

  @Override
  public void onDestroy() {
    //We need to unregister the screenReceiver when service is destroyed
    unregisterScreenReceiver();
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // prefs is created here, so the receiver and getBatteryLevel must not run before the first
    // start command. Only the first start command registers the receiver; a later one would make
    // each screen-off open the locked screen once more.
    boolean receiverRegistered = prefs != null;
    prefs = new AppPreferences(this);
    if (!receiverRegistered) registerScreenReceiver();
    return super.onStartCommand(intent, flags, startId);
  }


}
