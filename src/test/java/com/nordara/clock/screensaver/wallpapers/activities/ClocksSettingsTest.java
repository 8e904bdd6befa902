/*
 * Tests ClocksSettings, the settings screen HomeActivity opens. Each toggle is clicked and its
 * stored value read back through AppPreferences, then a fresh instance must show the same states.
 * Other tests cover the overlay switch starting and stopping OverlayServ, the brightness and
 * charging panels, and a notification switch whose state follows GetNotiServ's connection. prefs
 * wraps the Robolectric application the activities also use, so writes made by either side are
 * visible to the other.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.GetNotiServ;
import com.nordara.clock.screensaver.wallpapers.appServices.OverlayServ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ClocksSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);
    /**
     * Order matters: indexes 1 to 6 are read back by position below (format, single tap, double
     * tap, fling, battery row, battery mode). Indexes 0 and 7 are checked only on reopening.
     */
    private static final int[] SWITCHES = {R.id.fingerSwitch, R.id.formatCheckBox, R.id.btn_single_tap,
            R.id.btn_double_tap, R.id.btn_filing, R.id.btn_battery, R.id.btn_batterymod, R.id.btn_locked};

    private ClocksSettings open() {
        return Robolectric.buildActivity(ClocksSettings.class).setup().get();
    }

    @Test
    public void homeOpensSettingsWhereEachSwitchIsStoredAndShownOnReopening() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(ClocksSettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ClocksSettings settings = open();
        boolean[] shown = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            CompoundButton button = settings.findViewById(SWITCHES[i]);
            // Each switch is clicked once from whatever default it has, and the resulting state is
            // recorded instead of assuming on or off.
            button.performClick();
            shown[i] = button.isChecked();
        }
        // Single tap, double tap and fling are stored where GestureHandler reads them.
        assertEquals(shown[2], prefs.getSingleTapEnabled());
        assertEquals(shown[3], prefs.getDoubleTapEnabled());
        assertEquals(shown[4], prefs.getFilingEnabled());
        assertEquals(shown[6], prefs.getBatteryMode());
        assertEquals(shown[1], prefs.getClockDigitalFormat());

        ClocksSettings reopened = open();
        // A new instance must restore every switch from storage.
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals("switch " + i, shown[i], ((CompoundButton) reopened.findViewById(SWITCHES[i])).isChecked());
        }
        // The battery switch hides or shows the battery row on the locked screen.
        prefs.setClockStyle(2);
        ActivityController<LockedActivity> locked = Robolectric.buildActivity(LockedActivity.class).setup();
        assertEquals(shown[5] ? View.VISIBLE : View.GONE, locked.get().findViewById(R.id.rel_batteryo).getVisibility());
        // Destroys the locked screen, which is not otherwise torn down.
        locked.destroy();
    }

    @Test
    public void theOverlaySwitchStartsAndStopsOverlayServ() {
        ClocksSettings settings = open();
        CompoundButton overlay = settings.findViewById(R.id.switch_button);
        overlay.performClick();
        assertEquals(OverlayServ.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getOverlayEnabled());
        // A freshly opened screen shows the stored overlay state as on.
        assertTrue(((CompoundButton) open().findViewById(R.id.switch_button)).isChecked());

        // Clicking the original switch again turns it off, which stops the same service and clears
        // the flag.
        overlay.performClick();
        assertEquals(OverlayServ.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getOverlayEnabled());
    }

    @Test
    public void theBrightnessAndChargePanelsStoreTheirValues() {
        ClocksSettings settings = open();
        settings.findViewById(R.id.btn_brightness).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rel_brightness).getVisibility());
        ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(10);
        settings.findViewById(R.id.btn_upd_dok).performClick();
        assertEquals(20, prefs.getBrightness());
        assertEquals(View.GONE, settings.findViewById(R.id.rel_brightness).getVisibility());

        settings.findViewById(R.id.btn_charg_opt).performClick();
        settings.findViewById(R.id.btn_charge2).performClick();
        // Cancel after ticking btn_charge2 still leaves 1 stored, the value before the change.
        settings.findViewById(R.id.btn_charg_cancel).performClick();
        assertEquals(1, prefs.getChargingOptions());
        settings.findViewById(R.id.btn_charg_opt).performClick();
        settings.findViewById(R.id.btn_charge3).performClick();
        // Ticking btn_charge3 unticks btn_charge2, so the charging boxes behave as a single
        // choice, and OK then stores 3.
        assertFalse(((CheckBox) settings.findViewById(R.id.btn_charge2)).isChecked());
        settings.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(3, prefs.getChargingOptions());

        ClocksSettings reopened = open();
        assertTrue(((CheckBox) reopened.findViewById(R.id.btn_charge3)).isChecked());
        reopened.findViewById(R.id.btn_charg_opt).performClick();
        // Confirming the panel on a reopened screen with no change keeps the stored 3.
        reopened.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(3, prefs.getChargingOptions());
        reopened.findViewById(R.id.rel_bright_cont).performClick();
        // The exact label, including the space before the percent sign, is checked.
        assertEquals("7 %", ((TextView) reopened.findViewById(R.id.txtPercentage)).getText().toString());
    }

    @Test
    public void notificationsNeedTheListenerThatGetNotiServReports() {
        prefs.setNotificationsShown(true);
        prefs.setMusicControl(true);
        // Both flags are stored true, yet with no listener connected the screen opens with
        // notifications off and clears music control.
        ClocksSettings settings = open();
        CompoundButton noti = settings.findViewById(R.id.btn_noti);
        assertFalse(noti.isChecked());
        assertFalse(prefs.getMusicControl());
        noti.performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Turning on without a listener shows a prompt. Its positive button opens the system
        // notification listener settings.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        GetNotiServ listener = Robolectric.buildService(GetNotiServ.class).create().get();
        // The test builds GetNotiServ and calls onListenerConnected itself, as the system does on
        // binding. Screens opened afterwards show notifications on.
        listener.onListenerConnected();
        // Music control is set again because the earlier screen cleared it at creation.
        prefs.setMusicControl(true);
        settings = open();
        assertTrue(((CompoundButton) settings.findViewById(R.id.btn_noti)).isChecked());
        assertTrue(((CompoundButton) settings.findViewById(R.id.btn_music_controll)).isChecked());
        ((CompoundButton) settings.findViewById(R.id.btn_noti)).performClick();
        assertFalse(prefs.getNotificationsShown());
        // With the listener connected, switching off only stores false and shows no new prompt, so
        // the latest dialog is still the earlier one.
        assertSame(prompt, ShadowDialog.getLatestDialog());

        listener.onListenerDisconnected();
        // After disconnection a new screen shows the switch off again.
        assertFalse(((CompoundButton) open().findViewById(R.id.btn_noti)).isChecked());
    }
}
