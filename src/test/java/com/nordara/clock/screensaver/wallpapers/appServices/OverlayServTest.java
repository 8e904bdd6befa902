/*
 * Robolectric tests of how OverlayServ reacts to the screen going off. Each run starts the
 * service, sends broadcasts through the application, and reads which activity the application was
 * asked to start. They check the foreground notification and that repeated start commands leave a
 * single screen receiver. They also check the gates that hold LockedActivity back: battery mode
 * below a level, a ringing call, charge options, and a secured device's lock delay. A final test
 * checks that BOOT_COMPLETED starts the service only when the overlay flag is set. Preferences and
 * the sticky battery broadcast carry state from one step to the next.
 */
package com.nordara.clock.screensaver.wallpapers.appServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.nordara.clock.screensaver.wallpapers.activities.LockedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class OverlayServTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    /**
     * Sticky, so the service sees this state whenever it reads or registers for it later. With
     * scale 100 the level is a percent, and plugged becomes EXTRA_PLUGGED 1 or 0.
     */
    private void battery(int level, boolean plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? 1 : 0));
    }

    /**
     * Idling runs the receivers, so the call state is recorded before the next step.
     */
    private void call(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper();
    }

    /** Starts the service, turns the screen off (and on again if asked) and tells whether LockedActivity opened. */
    private boolean screenOffOpensLockedScreen(boolean screenBackOn) {
        // Drops activities started earlier, so the check below sees only this run's start.
        shadowOf(app).clearNextStartedActivities();
        ServiceController<OverlayServ> service = Robolectric.buildService(OverlayServ.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        if (screenBackOn) app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Ten seconds of looper time let any delayed opening run, such as one waiting out a lock
        // timeout, before the service is destroyed.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        service.destroy();
        // getNextStartedActivity gives null when nothing was started, hence the null check.
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(LockedActivity.class.getName());
    }

    @Test
    public void screenOffWithTheServiceRunningOpensTheLockedScreen() {
        battery(80, false);
        OverlayServ service = Robolectric.buildService(OverlayServ.class).create().get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The foreground notification started at create must carry the title "Notification".
        assertEquals("Notification", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(screenOffOpensLockedScreen(false));
        assertTrue(prefs.getLockedScreenShown());

        // A second start command leaves one screen receiver, so a screen-off opens it once.
        ServiceController<OverlayServ> twice = Robolectric.buildService(OverlayServ.class).create().startCommand(0, 1).startCommand(0, 2);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        twice.destroy();
        // Exactly one start is recorded: the first read finds LockedActivity and the second finds
        // nothing.
        assertEquals(LockedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void batteryCallChargeAndLockChecksDecide() {
        prefs.setBatteryMode(true);
        // With battery mode on, level 29 blocks the screen and 31 lets it open, so the threshold
        // lies between them.
        battery(29, false);
        assertFalse(screenOffOpensLockedScreen(false));
        battery(31, false);
        assertTrue(screenOffOpensLockedScreen(false));

        // The manifest's call receiver holds the clock back from ringing until the call ends.
        call(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(screenOffOpensLockedScreen(false));
        call(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(screenOffOpensLockedScreen(false));

        // Charge options: 1 always, 2 only while charging, 3 only while not charging.
        int[][] optionPluggedOpens = {{1, 1, 1}, {2, 0, 0}, {2, 1, 1}, {3, 1, 0}, {3, 0, 1}};
        for (int[] c : optionPluggedOpens) {
            prefs.setChargingOptions(c[0]);
            battery(90, c[1] == 1);
            assertEquals("option " + c[0] + " plugged " + c[1], c[2] == 1, screenOffOpensLockedScreen(false));
            // The service must also store whether the device was plugged.
            assertEquals(c[1] == 1, prefs.getChargingStatus());
        }

        // A secured device waits out the system lock; the screen coming back on meanwhile cancels.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        // A 5000 ms lock delay. If the screen comes back on within it, nothing opens. If the
        // screen stays off, the 10 s idle passes the delay and LockedActivity opens.
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 5000);
        assertFalse(screenOffOpensLockedScreen(true));
        assertTrue(screenOffOpensLockedScreen(false));
    }

    @Test
    public void afterBootRebootReceiverStartsTheServiceWhenTheOverlayFlagIsOn() {
        // The overlay flag is not yet set here, so no service may start.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());

        prefs.setOverlayEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(OverlayServ.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
