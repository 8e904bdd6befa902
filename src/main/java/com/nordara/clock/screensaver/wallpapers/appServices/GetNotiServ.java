/*
 * The broadcasts carry no data: receivers learn only that something changed. NotiLoadTask then
 * reads every active notification on a background thread and hands the built list to the open
 * overlay on the main thread. The idle field shows whether a load is already running.
 */
package com.nordara.clock.screensaver.wallpapers.appServices;

import android.content.Intent;
import android.os.AsyncTask;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

import app.ads.AppPreferences;
import app.clock.events.NotificationHandler;
import app.clock.fragments.NotificationItem;
import app.overlay.OverlayFragment;

/**
 * The notification listener. Each posted or removed notification is announced with the
 * "com.noti.NOTIFICATION_LISTENER_SERVICE" broadcast that OverlayFragment listens for; NotiLoadTask
 * then turns the active notifications into NotificationItems for the open OverlayFragment. The
 * connection state is stored as the flag that Settings reads as "listener enabled".
 */
public class GetNotiServ extends NotificationListenerService {
    /**
     * The inner NotiLoadTask needs an outer service instance, which this field supplies once the
     * listener has connected.
     */
    public static GetNotiServ instance;
    /** False while a NotiLoadTask runs. */
    public boolean idle = true;

    @Override
    public void onListenerConnected() {
        instance = this;
        new AppPreferences(this).setNotificationListenerConnected(true);
    }

    @Override
    public void onListenerDisconnected() {
        new AppPreferences(this).setNotificationListenerConnected(false);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        sendBroadcast(new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE"));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        sendBroadcast(new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE"));
    }

    public class NotiLoadTask extends AsyncTask<Void, Void, ArrayList<NotificationItem>> {

        @Override
        protected void onPreExecute() {
            // onPreExecute and onPostExecute run on the main thread, so idle changes only there.
            idle = false;
        }

        @Override
        protected ArrayList<NotificationItem> doInBackground(Void... voids) {
            ArrayList<NotificationItem> list = new ArrayList<>();
            NotificationHandler handler = new NotificationHandler();
            for (StatusBarNotification sbn : getActiveNotifications()) {
                // The handler puts each item at the front of the list, so the last active
                // notification processed ends up first.
                handler.onNotificationPosted(GetNotiServ.this, sbn, list);
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<NotificationItem> list) {
            idle = true;
            // The overlay may have closed while the task ran; the list is then dropped.
            if (OverlayFragment.getInstance() != null) {
                OverlayFragment.getInstance().detectNotification(list);
            }
        }
    }
}
