/*
 * Checks the locked screen, LockedActivity, against values placed in AppPreferences and sticky
 * broadcasts before each open. A single ActivityController is tracked so every reopen, and the
 * @After hook, destroys the previous screen, which ends its refresh work before the next test
 * step. Real sleeps combined with main-looper drains let Glide and AsyncTask results arrive.
 * Further tests cover touch gestures sent to the overlay fragment's view, notifications posted
 * through GetNotiServ with the music controls they enable, and the media keys those controls
 * dispatch.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextClock;
import android.widget.TextView;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.GetNotiServ;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.ads.AppPreferences;
import app.clock.events.ClockStyler;
import app.overlay.OverlayFragment;

@RunWith(RobolectricTestRunner.class)
public class LockedActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    /**
     * Holds the controller of the screen currently open; null when none is open.
     */
    private ActivityController<LockedActivity> opened;

    /** Opens the locked screen, closing the one opened before (which also ends its refresh thread). */
    private LockedActivity open() {
        closeOpened();
        opened = Robolectric.buildActivity(LockedActivity.class).setup();
        return opened.get();
    }

    @After
    public void closeOpened() {
        // Destroying rather than just dropping the controller is what stops the previous screen's
        // periodic work from running into later assertions.
        if (opened != null) opened.destroy();
        opened = null;
    }

    /** Glide and AsyncTask work on their own threads, then post back to the main looper. */
    private static void waitForWork() throws InterruptedException {
        // 40 rounds of 25 ms give roughly one second of real time for background threads, with a
        // looper drain after each round so their posted results are applied.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(LockedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredStyleDateBatteryAndMemoInTheStoredColour() throws Exception {
        // A sticky battery broadcast with level 57 is sent before any open, so the screen reads it
        // at start and must show "57% ".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        prefs.setCustomText("Sleep well");
        prefs.setUserId(Color.YELLOW);
        // Brightness 51 is expected as a window brightness of 0.2, which is 51 / 255.
        prefs.setBrightness(51);
        prefs.setClockDigitalFormat(true);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 40 PNG is stored as base64 so style 21 has a picture to load into
        // photo_view.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        prefs.setPictureCode(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        String date = new SimpleDateFormat("EE,dd MMMM", Locale.US).format(new Date());

        // Each pair is {clock style, view that must be visible for it}; the stored text, colour,
        // date and battery are checked again for every style.
        int[][] styleShows = {{0, R.id.new_digital_clock}, {1, R.id.new_digital_S8clock}, {2, R.id.DigitalClock01},
                {4, R.id.clock}, {21, R.id.photo_view}};
        LockedActivity activity = null;
        for (int[] styleShown : styleShows) {
            prefs.setClockStyle(styleShown[0]);
            activity = open();
            waitForWork();
            assertEquals("style " + styleShown[0], View.VISIBLE, activity.findViewById(styleShown[1]).getVisibility());
            assertEquals(date, text(activity, R.id.tv_date));
            assertEquals("57% ", text(activity, R.id.txt_battery));
            assertEquals("Sleep well", text(activity, R.id.txt_memo));
            assertEquals(Color.YELLOW, ((TextView) activity.findViewById(R.id.txt_memo)).getCurrentTextColor());
        }
        // Only the last opened screen, style 21, is checked for a loaded picture, after
        // waitForWork let Glide finish.
        assertNotNull(((ImageView) activity.findViewById(R.id.photo_view)).getDrawable());
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // With the digital-format flag on, the 12-hour slot of the TextClock is set to a 24-hour
        // pattern, so the clock reads 24-hour whatever the system setting.
        assertEquals("HH:mm", ((TextClock) activity.findViewById(R.id.liveTimePic)).getFormat12Hour().toString());
    }

    @Test
    public void theS8ClockStopsTickingOnceTheLockedScreenCloses() {
        prefs.setClockStyle(1);
        TextView hour = open().findViewById(R.id.digital_hour);
        closeOpened();
        // The hour is overwritten after the screen is destroyed; if the clock kept ticking, three
        // simulated seconds would write a time over "--".
        hour.setText("--");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("--", hour.getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void clockTextSizesArePixelsAndAnAnalogStyleHidesTheDigitalClocks() {
        prefs.setClockStyle(2);
        LockedActivity activity = open();
        float size = activity.getResources().getDimensionPixelSize(R.dimen._20ssp);
        assertEquals(size, ((TextView) activity.findViewById(R.id.DigitalClock01)).getTextSize(), 0.5f);
        prefs.setClockStyle(1);
        activity = open();
        size = activity.getResources().getDimensionPixelSize(R.dimen._20sdp);
        assertEquals(size, ((TextView) activity.findViewById(R.id.digital_hour)).getTextSize(), 0.5f);

        // Restyling the already open style-1 screen to analog style 4 must hide the S8 digital
        // clock and show the analog one.
        new ClockStyler().applyStyle(4, activity.findViewById(R.id.linear_clock), activity);
        assertEquals(View.GONE, activity.findViewById(R.id.new_digital_S8clock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clock).getVisibility());
    }

    /** Sends a gesture to the locked screen: each step is {action, y, milliseconds}. */
    private static boolean releasedBy(LockedActivity activity, int[][] steps) {
        // Gestures go to the overlay fragment's view, found through its static instance, because
        // that view handles touch for the locked screen.
        View screen = OverlayFragment.getInstance().getView();
        long down = SystemClock.uptimeMillis();
        for (int[] step : steps) {
            // A new ACTION_DOWN resets the gesture's down time, so a double tap is two gestures
            // 150 ms apart rather than one long press.
            if (step[0] == MotionEvent.ACTION_DOWN) down = SystemClock.uptimeMillis() + step[2];
            // Each event is at x = 100; step[1] is y and step[2] is the offset in milliseconds
            // from now, so the fling travels from y 100 to 600 in 50 ms.
            screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + step[2], step[0], 100, step[1], 0));
        }
        // A single tap is confirmed once the double-tap timeout (300 ms) has passed.
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        return activity.isFinishing();
    }

    @Test
    public void tapDoubleTapAndFlingReleaseOnlyWhenTheirSwitchIsOn() {
        int[][] tap = {{MotionEvent.ACTION_DOWN, 100, 0}, {MotionEvent.ACTION_UP, 100, 50}};
        int[][] doubleTap = {{MotionEvent.ACTION_DOWN, 100, 0}, {MotionEvent.ACTION_UP, 100, 50},
                {MotionEvent.ACTION_DOWN, 100, 150}, {MotionEvent.ACTION_UP, 100, 200}};
        int[][] fling = {{MotionEvent.ACTION_DOWN, 100, 0}, {MotionEvent.ACTION_MOVE, 300, 20},
                {MotionEvent.ACTION_MOVE, 500, 40}, {MotionEvent.ACTION_UP, 600, 50}};
        // Each gesture is tried with only its own switch on, first with all switches off and then
        // with its switch on, so a gesture that closes the screen under another switch's setting
        // fails the test.
        for (boolean on : new boolean[] {false, true}) {
            prefs.setSingleTapEnabled(on);
            prefs.setDoubleTapEnabled(false);
            prefs.setFilingEnabled(false);
            assertEquals(on, releasedBy(open(), tap));
            prefs.setSingleTapEnabled(false);
            prefs.setDoubleTapEnabled(on);
            assertEquals(on, releasedBy(open(), doubleTap));
            prefs.setDoubleTapEnabled(false);
            prefs.setFilingEnabled(on);
            assertEquals(on, releasedBy(open(), fling));
        }
        // After the gestures, the stored shown flag must be false.
        assertEquals(false, prefs.getLockedScreenShown());

        // In battery mode a level below 30 closes it.
        prefs.setBatteryMode(true);
        LockedActivity activity = open();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30));
        ShadowLooper.idleMainLooper();
        assertEquals(false, activity.isFinishing());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 29));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a notification with a ticker and a 4 by 4 large icon for the given package, registers
     * it as active on the listener and then reports it as posted, as the system would.
     */
    private StatusBarNotification posted(GetNotiServ listener, String app, String ticker) {
        Notification notification = new Notification.Builder(this.app, "c")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setTicker(ticker).build();
        notification.largeIcon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        StatusBarNotification sbn = new StatusBarNotification(app, app, 1, null, Process.myUid(), 0, 0,
                notification, Process.myUserHandle(), 0);
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        return sbn;
    }

    @Test
    public void postedNotificationsShowWithPlusNAndAMusicAppGetsTheControls() throws Exception {
        prefs.setNotificationsShown(true);
        prefs.setMusicControl(true);
        // A music app: it plays audio files and has a launcher entry.
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "com.music.app";
        player.activityInfo.name = "com.music.app.Player";
        player.activityInfo.applicationInfo = new ApplicationInfo();
        player.activityInfo.applicationInfo.packageName = "com.music.app";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File("content://media/internal/audio/media")), "audio/*"), player);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.music.app"), player);

        GetNotiServ listener = Robolectric.buildService(GetNotiServ.class).create().get();
        listener.onListenerConnected();
        LockedActivity activity = open();
        // Four chat notifications plus one from the music app make five posted.
        for (int i = 1; i <= 4; i++) posted(listener, "com.chat.app", "Message " + i);
        posted(listener, "com.music.app", "Song");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForWork();

        // Five posted with three shown in the list leaves "+2" for the hidden ones.
        assertEquals("+2", text(activity, R.id.incrementNoti));
        ListView list = activity.findViewById(R.id.grv_noti);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_music).getVisibility());
        assertEquals("Song", text(activity, R.id.tv_music));

        // Choosing the newest and tapping the panel opens its app.
        list.performItemClick(null, 0, 0);
        assertEquals("Song", text(activity, R.id.txt_select_title));
        activity.findViewById(R.id.relative_notidata).performClick();
        assertEquals("com.music.app", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // Play, next and previous send media keys while music plays.
        shadowOf(app.getSystemService(AudioManager.class)).setIsMusicActive(true);
        activity.findViewById(R.id.btn_play).performClick();
        activity.findViewById(R.id.btn_farward).performClick();
        activity.findViewById(R.id.btn_previous).performClick();
        int[] keys = {KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        List<KeyEvent> sent = shadowOf(app.getSystemService(AudioManager.class)).getDispatchedMediaKeyEvents();
        // Three buttons each send a key-down and a key-up, six events in all; k / 2 picks the
        // button's key and an even k must be the down event.
        assertEquals(6, sent.size());
        for (int k = 0; k < 6; k++) {
            assertEquals(keys[k / 2], sent.get(k).getKeyCode());
            assertEquals(k % 2 == 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, sent.get(k).getAction());
        }
    }
}
