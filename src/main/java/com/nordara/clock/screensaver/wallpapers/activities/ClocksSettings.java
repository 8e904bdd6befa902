/*
 * A settings screen that shows stored preferences from AppPreferences as switches, check boxes and
 * a brightness seek bar, and writes each change back as the user makes it. onCreate binds the
 * views, paints every control from its stored value, and only then attaches listeners, so loading
 * values never triggers a write. The overlay switch starts or stops OverlayServ and records the
 * flag. The notification and music switches depend on a stored listener-connected flag, which
 * onResume reads again to reset the notification switch. The brightness and charging panels each
 * keep an expanded flag and wire their OK and Cancel buttons again every time they open.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppPreferences;

import com.kyleduo.switchbutton.SwitchButton;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.OverlayServ;

import com.google.android.gms.ads.AdView;

/**
 * Enabled switches use the #1858FF back colour and disabled ones #E8E6E7 (or the main_top_color
 * and indicator_2 resources in refreshSwitches), always with a white thumb. Every listener
 * repaints its own switch along with saving the value.
 */
public class ClocksSettings extends AppCompatActivity {
    SwitchButton overlaySwitch;
    SwitchButton fingerSwitch;
    SwitchButton formatSwitch;
    private FrameLayout adContainer;
    private AdView adView;

    Button brightnessButton;
    Button chargeOptButton;
    TextView percentageText;

    RelativeLayout brightnessLayout;
    RelativeLayout chargeOptLayout;

    RelativeLayout brightContLayout;
    RelativeLayout chargeContLayout;

    /**
     * These flags track which collapsible panel is open. The toggle methods flip them, and the OK
     * and Cancel handlers set them back to false when they hide a panel.
     */
    boolean brightnessExpanded = false;
    boolean chargeExpanded = false;
    /**
     * Set when the user is sent to the system notification-listener settings. onResume clears it
     * only once the stored listener flag reads true, so until then every resume checks again.
     */
    boolean listenerSettingsOpened = false;
    /**
     * Current brightness on the seek bar's 0..255 scale, raised to at least 20 while dragging. It
     * is shared by the seek bar listener and the OK button.
     */
    int brightness;

    Window window;
    SeekBar seekBar;
    ContentResolver contentResolver;
    SwitchButton batteryModSwitch;
    SwitchButton lockedSwitch;
    SwitchButton musicControlSwitch;
    AppPreferences settings;
    CheckBox chargeCheck1;
    CheckBox chargeCheck2;
    CheckBox chargeCheck3;
    TextView chargeText1;
    TextView chargeText2;
    TextView chargeText3;
    /**
     * Starts at 50 and changes only when the seek bar moves. setupBrightnessPanel shows it
     * briefly, then overwrites the text with the percentage of the stored value.
     */
    int brightnessPercent = 50;
    /**
     * The charging option picked in the panel, 1 to 3. It lives only in this field until OK saves
     * it, so Cancel leaves the stored option unchanged.
     */
    int chargeMode = 1;
    SwitchButton notiSwitch;
    SwitchButton singleTapSwitch;
    SwitchButton doubleTapSwitch;
    SwitchButton filingSwitch;
    SwitchButton batterySwitch;
    /**
     * The request code that onRequestPermissionsResult compares against.
     */
    private final int permissionRequestCode = 120;

    @Override
    public void onBackPressed() {
        // Back only closes the activity. Switch changes are already saved by their listeners, but
        // a charging pick not confirmed with OK is not.
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below. Otherwise those lookups
        // return null.
        setContentView(R.layout.lazy_settings);
        // Every read and write on this screen goes through this one preferences object.
        settings =  new AppPreferences(ClocksSettings.this);
        overlaySwitch = findViewById(R.id.switch_button);
        fingerSwitch = findViewById(R.id.fingerSwitch);
        adContainer = findViewById(R.id.ad_view_container);
        // The banner view is built in code, gets its unit id from a string resource, and is added
        // to the layout's container.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad));
        adContainer.addView(adView);


        // The overlay service is brought in line with the stored flag. A false flag stops a
        // running service, and a true flag starts one that is not running. setCallActive(false) is
        // written only when the service had to be started here.
        if (!settings.getOverlayEnabled()) {
            overlaySwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
            overlaySwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            overlaySwitch.setCheckedImmediately(false);
            // isServiceRunning matches by class name, so this stops the service only when the
            // system reports it running.
            if (isServiceRunning(OverlayServ.class)) {
                stopOverlayService();
            }
        }else if(settings.getOverlayEnabled()){
            overlaySwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
            overlaySwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            overlaySwitch.setCheckedImmediately(true);

             if (!isServiceRunning(OverlayServ.class)) {
                startOverlayService();
                settings.setCallActive(false);

            }

        }

        // The fingerprint switch only shows and stores a flag; no service is started or stopped
        // for it here.
        if (!settings.getFingerScanner()) {
            fingerSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
            fingerSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            fingerSwitch.setCheckedImmediately(false);
        }else if(settings.getFingerScanner()){
            fingerSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
            fingerSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            fingerSwitch.setCheckedImmediately(true);
        }

        // Unlike the other switches, formatSwitch is set with setChecked. Its listener is attached
        // only afterwards, so this initial state does not write back to preferences.
        formatSwitch = findViewById(R.id.formatCheckBox);
        if (!settings.getClockDigitalFormat()) {

            formatSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
            formatSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            formatSwitch.setChecked(false);

        }
        else if (settings.getClockDigitalFormat()) {

            formatSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
            formatSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            formatSwitch.setChecked(true);

        }


        // Each change saves the format flag first and then repaints the switch.
        formatSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setClockDigitalFormat(true);
                formatSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                formatSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            } else {
                settings.setClockDigitalFormat(false);
                formatSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                formatSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
        });

        // startOverlayService and stopOverlayService also save OverlayEnabled, so the stored flag
        // follows the switch.
        overlaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                overlaySwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                overlaySwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

                startOverlayService();
            } else {
                overlaySwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                overlaySwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

                stopOverlayService();
            }
        });

        // Works like the format switch: it stores the flag and recolours the switch, with no other
        // effect.
        fingerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                fingerSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                fingerSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                settings.setFingerScanner(true);
            } else {
                fingerSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                fingerSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                settings.setFingerScanner(false);
            }
        });

        // The three check boxes and their labels form the charging-option picker.
        // setupChargeOptions makes them behave as a single choice.
        chargeCheck1 = findViewById(R.id.btn_charge1);
        chargeCheck2 = findViewById(R.id.btn_charge2);
        chargeCheck3 = findViewById(R.id.btn_charge3);
        chargeText1 = findViewById(R.id.txt_charg1);
        chargeText2 = findViewById(R.id.txt_charg2);
        chargeText3 = findViewById(R.id.txt_charg3);

        notiSwitch = findViewById(R.id.btn_noti);
        singleTapSwitch = findViewById(R.id.btn_single_tap);
        doubleTapSwitch = findViewById(R.id.btn_double_tap);
        filingSwitch = findViewById(R.id.btn_filing);
        batterySwitch = findViewById(R.id.btn_battery);
        musicControlSwitch = findViewById(R.id.btn_music_controll);
        batteryModSwitch = findViewById(R.id.btn_batterymod);
        brightnessButton = findViewById(R.id.btn_brightness);
        chargeOptButton = findViewById(R.id.btn_charg_opt);
        chargeOptLayout = findViewById(R.id.rel_charg_opt);
        chargeContLayout = findViewById(R.id.rel_charg_cont);
        brightContLayout = findViewById(R.id.rel_bright_cont);
        brightnessLayout = findViewById(R.id.rel_brightness);
        lockedSwitch = findViewById(R.id.btn_locked);

        // chargeMode starts from the stored option, so pressing OK without a new pick saves it
        // unchanged. A stored value outside 1..3 matches no branch below and leaves the boxes as
        // the layout defines them.
        chargeMode = settings.getChargingOptions();
        // Each branch checks one box and gives its label main_top_color, while the other two
        // labels get txtblack.
        if (settings.getChargingOptions()==1) {
            chargeCheck1.setChecked(true);
            chargeCheck2.setChecked(false);
            chargeCheck3.setChecked(false);
            chargeText1.setTextColor(getResources().getColor(R.color.main_top_color));
            chargeText2.setTextColor(getResources().getColor(R.color.txtblack));
            chargeText3.setTextColor(getResources().getColor(R.color.txtblack));
        }
        else if (settings.getChargingOptions()==2) {
            chargeCheck1.setChecked(false);
            chargeCheck2.setChecked(true);
            chargeCheck3.setChecked(false);
            chargeText1.setTextColor(getResources().getColor(R.color.txtblack));
            chargeText2.setTextColor(getResources().getColor(R.color.main_top_color));
            chargeText3.setTextColor(getResources().getColor(R.color.txtblack));
        }
        else if (settings.getChargingOptions()==3) {
            chargeCheck1.setChecked(false);
            chargeCheck2.setChecked(false);
            chargeCheck3.setChecked(true);
            chargeText1.setTextColor(getResources().getColor(R.color.txtblack));
            chargeText2.setTextColor(getResources().getColor(R.color.txtblack));
            chargeText3.setTextColor(getResources().getColor(R.color.main_top_color));
        }


        // refreshSwitches paints the notification, music, tap, filing, battery and lock switches.
        // Their listeners are attached only at the end of onCreate by setupSwitchListeners.
        refreshSwitches();

        // The preference and colour follow the toggle first. The listener dialog is then offered
        // whenever the stored listener flag is false, whether the switch went on or off.
        notiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setNotificationsShown(true);
                notiSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                notiSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            } else {
                settings.setNotificationsShown(false);
                notiSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                notiSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
            if (!isNotificationListenerEnabled()) {
                showNotificationListenerDialog();
            }
        });

        // The row and its arrow button both call the same toggle, so either one opens or closes
        // the brightness panel.
        brightContLayout.setOnClickListener(view -> toggleBrightnessPanel());

        brightnessButton.setOnClickListener(view -> toggleBrightnessPanel());


        // The charging panel is toggled the same way, from its row or its arrow button.
        chargeContLayout.setOnClickListener(view -> {
            toggleChargePanel();

        });

        chargeOptButton.setOnClickListener(view -> {
            toggleChargePanel();

        });

        // This runs last, so nothing the paint calls above do can reach these listeners.
        setupSwitchListeners();

    }

    /**
     * Explains the need for notification-listener access and offers to open the system settings
     * screen for it.
     */
    private void showNotificationListenerDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setMessage("Please enable notification listener permission.We need this to activate the requested feature of displaying notifications.");
        build.setCancelable(true);
        build.setPositiveButton("Allow", (dialog, id) -> {
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            // This class does not override onActivityResult, so code 10 has no handler. The return
            // is noticed in onResume through listenerSettingsOpened.
            startActivityForResult(intent, 10);
            listenerSettingsOpened = true;
        });
        build.setNegativeButton("No", (dialog, id) -> {
            // Declining only closes the dialog. The switch and its saved value keep whatever the
            // user just set.
            dialog.cancel();
        });
        AlertDialog alert = build.create();
        alert.show();
    }


    /**
     * Compares the fully qualified class name against each service the activity manager reports,
     * and Integer.MAX_VALUE asks for the whole list. A null manager, or no match, gives false.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;

    }


    /**
     * This reads a stored flag, not the system setting, so the answer is only as current as
     * whatever last wrote getNotificationListenerConnected.
     */
    private boolean isNotificationListenerEnabled() {
        return settings.getNotificationListenerConnected();

    }


    /**
     * From Android O (API 26) the service is started as a foreground service, and before that as a
     * plain one. In both cases OverlayEnabled is then set to true.
     */
    private void startOverlayService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, OverlayServ.class));
        } else {
            startService(new Intent(this, OverlayServ.class));
        }
        settings.setOverlayEnabled(true);

    }

    /**
     * Each opening runs setupBrightnessPanel again, which re-reads the stored brightness and
     * replaces the seek bar and button listeners. Closing only hides the panel and resets the
     * arrow.
     */
    public void toggleBrightnessPanel() {
        if (brightnessExpanded) {
            brightnessLayout.setVisibility(View.GONE);
            brightnessButton.setBackgroundResource(R.drawable.arrow_down);
            brightnessExpanded = false;
        } else {
            brightnessLayout.setVisibility(View.VISIBLE);
            brightnessButton.setBackgroundResource(R.drawable.upgenaro);
            brightnessExpanded = true;
            setupBrightnessPanel();
        }
    }

    /**
     * Runs on every opening of the charging panel, so listeners are replaced rather than added on
     * top. Checking a box unchecks the other two and moves the highlight colour to its label.
     * Unchecking a box does nothing, so chargeMode keeps the last pick even if no box stays
     * checked.
     */
    public void setupChargeOptions() {
        Button btnCancel = findViewById(R.id.btn_charg_cancel);
        Button btnOk = findViewById(R.id.btn_charg_ok);

        chargeCheck1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                chargeMode = 1;
                // Re-checking the box that fired changes nothing. The false calls on the other
                // boxes reach their listeners with isChecked false and return at once, so the
                // boxes do not trigger each other in a loop.
                chargeCheck1.setChecked(true);
                chargeCheck2.setChecked(false);
                chargeCheck3.setChecked(false);
                chargeText1.setTextColor(getResources().getColor(R.color.main_top_color));
                chargeText2.setTextColor(getResources().getColor(R.color.txtblack));
                chargeText3.setTextColor(getResources().getColor(R.color.txtblack));
            }
        });

        chargeCheck2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                chargeMode = 2;
                chargeCheck1.setChecked(false);
                chargeCheck2.setChecked(true);
                chargeCheck3.setChecked(false);
                chargeText1.setTextColor(getResources().getColor(R.color.txtblack));
                chargeText2.setTextColor(getResources().getColor(R.color.main_top_color));
                chargeText3.setTextColor(getResources().getColor(R.color.txtblack));
            }
        });

        chargeCheck3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                chargeMode = 3;
                chargeCheck1.setChecked(false);
                chargeCheck2.setChecked(false);
                chargeCheck3.setChecked(true);
                chargeText1.setTextColor(getResources().getColor(R.color.txtblack));
                chargeText2.setTextColor(getResources().getColor(R.color.txtblack));
                chargeText3.setTextColor(getResources().getColor(R.color.main_top_color));
            }
        });

        // OK is the only place the charging option is saved. It then collapses the panel and
        // resets the arrow and flag.
        btnOk.setOnClickListener(view -> {

            settings.setChargingOptions(chargeMode);
            chargeOptLayout.setVisibility(View.GONE);
            chargeOptButton.setBackgroundResource(R.drawable.arrow_down);
            chargeExpanded = false;
        });

        // Cancel hides the panel without saving. chargeMode and the boxes keep the unsaved pick,
        // though, so a later OK would store it.
        btnCancel.setOnClickListener(view -> {

            chargeOptLayout.setVisibility(View.GONE);
            chargeOptButton.setBackgroundResource(R.drawable.arrow_down);
            chargeExpanded = false;
        });
    }

    /**
     * Same open and close pattern as the brightness panel, but opening wires the check boxes and
     * buttons again through setupChargeOptions.
     */
    public void toggleChargePanel() {
        if (chargeExpanded) {
            chargeOptLayout.setVisibility(View.GONE);
            chargeOptButton.setBackgroundResource(R.drawable.arrow_down);
            chargeExpanded = false;
        } else {
            chargeOptLayout.setVisibility(View.VISIBLE);
            chargeOptButton.setBackgroundResource(R.drawable.upgenaro);
            chargeExpanded = true;
            setupChargeOptions();
        }
    }

    /**
     * stopService is called whether or not the service is running, and OverlayEnabled is cleared
     * afterwards.
     */
    public void stopOverlayService() {

        stopService(new Intent(this, OverlayServ.class));
        settings.setOverlayEnabled(false);

    }

    /**
     * Fills the brightness panel from the stored value and wires its seek bar, OK and Cancel. It
     * is called on each opening, so the views are looked up again each time.
     */
    public void setupBrightnessPanel() {
        Button btnOk = findViewById(R.id.btn_upd_dok);
        Button btnCancel = findViewById(R.id.btn_upd_dcancel);
        seekBar = findViewById(R.id.seekBar);
        percentageText = findViewById(R.id.txtPercentage);
        percentageText.setText(brightnessPercent + " %");

        contentResolver = getContentResolver();
        window = getWindow();

        // A maximum of 255 matches the scale of the stored brightness and of the value divided by
        // 255 when it is applied. Keys move the bar one step at a time.
        seekBar.setMax(255);
        seekBar.setKeyProgressIncrement(1);

        // Stored brightness is on the 0..255 scale of the seek bar
        brightness = settings.getBrightness();
        seekBar.setProgress(brightness);
        // Example: a stored 128 gives 128 / 255 ≈ 0.502, times 100 is 50.2, and the int cast
        // truncates it to 50 %.
        int percent = (int) ((brightness / 255f) * 100);
        percentageText.setText(percent + " %");

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress at or below 20 is treated as 20, so the lowest value shown is 20 / 255
                // ≈ 0.078, which is 7 %. The bar itself can still sit below 20.
                brightness = (progress <= 20) ? 20 : progress;
                brightnessPercent = (int) ((brightness / 255f) * 100);
                percentageText.setText(brightnessPercent + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The brightness is applied only when the drag ends, as this window's own
                // screenBrightness between 0 and 1 (255 gives 1.0). It is saved at the same
                // moment.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = brightness / 255f;
                window.setAttributes(layoutParams);
                settings.setBrightness(brightness);
            }
        });

        // Cancel only hides the panel. A finished drag has already been applied to the window and
        // saved, so Cancel does not undo it.
        btnCancel.setOnClickListener(view -> {
            brightnessLayout.setVisibility(View.GONE);
            brightnessButton.setBackgroundResource(R.drawable.arrow_down);
            brightnessExpanded = false;

        });

        // After a drag this saves the same value onStopTrackingTouch already stored. With no drag
        // it writes back the value read when the panel opened.
        btnOk.setOnClickListener(view -> {
            settings.setBrightness(brightness);
            brightnessLayout.setVisibility(View.GONE);
            brightnessButton.setBackgroundResource(R.drawable.arrow_down);
            brightnessExpanded = false;

        });
    }

    /**
     * Paints the remaining switches from stored values, using colour resources instead of the hex
     * strings. When the listener flag is false, notifications and music control are forced off in
     * preferences too, so both need listener access to stay on.
     */
    public void refreshSwitches() {
        if (isNotificationListenerEnabled()) {
            if (settings.getNotificationsShown()) {
                notiSwitch.setCheckedImmediately(true);
                notiSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.main_top_color)));
                notiSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

            } else {
                notiSwitch.setCheckedImmediately(false);
                notiSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.indicator_2)));
                notiSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

            }

            if (settings.getMusicControl()) {
                musicControlSwitch.setCheckedImmediately(true);
                musicControlSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.main_top_color)));
                musicControlSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

            } else {
                musicControlSwitch.setCheckedImmediately(false);
                musicControlSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.indicator_2)));
                musicControlSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

            }

        } else {
            // With no listener access, both dependent settings are saved as false as well as shown
            // off, whatever was stored before.
            settings.setMusicControl(false);
            musicControlSwitch.setCheckedImmediately(false);
            musicControlSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.indicator_2)));
            musicControlSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

            settings.setNotificationsShown(false);
            notiSwitch.setCheckedImmediately(false);
            notiSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.indicator_2)));
            notiSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        }

        // Each switch from here on follows one stored boolean, with no dependency on the listener
        // flag.
        if (settings.getSingleTapEnabled()) {
            singleTapSwitch.setCheckedImmediately(true);
            singleTapSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.main_top_color)));
            singleTapSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        } else {
            singleTapSwitch.setCheckedImmediately(false);
            singleTapSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.indicator_2)));
            singleTapSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        }

        if (settings.getDoubleTapEnabled()) {
            doubleTapSwitch.setCheckedImmediately(true);
            doubleTapSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.main_top_color)));
            doubleTapSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        } else {
            doubleTapSwitch.setCheckedImmediately(false);
            doubleTapSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.indicator_2)));
            doubleTapSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        }

        if (settings.getFilingEnabled()) {
            filingSwitch.setCheckedImmediately(true);
            filingSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.main_top_color)));
            filingSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        } else {
            filingSwitch.setCheckedImmediately(false);
            filingSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.indicator_2)));
            filingSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        }

        if (settings.getBatteryShown()) {
            batterySwitch.setCheckedImmediately(true);
            batterySwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.main_top_color)));
            batterySwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        } else {
            batterySwitch.setCheckedImmediately(false);
            batterySwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.indicator_2)));
            batterySwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        }

        if (settings.getBatteryMode()) {
            batteryModSwitch.setCheckedImmediately(true);
            batteryModSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.main_top_color)));
            batteryModSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        } else {
            batteryModSwitch.setCheckedImmediately(false);
            batteryModSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.indicator_2)));
            batteryModSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        }

        if (settings.getLocked()) {
            lockedSwitch.setCheckedImmediately(true);

            lockedSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.main_top_color)));
            lockedSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        } else {
            lockedSwitch.setCheckedImmediately(false);

            lockedSwitch.setBackColor(ColorStateList.valueOf(getResources().getColor(R.color.indicator_2)));
            lockedSwitch.setThumbColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        }

    }

    /**
     * Each listener saves its own boolean and recolours its switch with the same colour pair
     * onCreate uses. Attaching them after refreshSwitches keeps that painting from being saved
     * back.
     */
    public void setupSwitchListeners() {
        singleTapSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setSingleTapEnabled(true);
                singleTapSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                singleTapSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            } else {
                settings.setSingleTapEnabled(false);
                singleTapSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                singleTapSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
        });

        doubleTapSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setDoubleTapEnabled(true);
                doubleTapSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                doubleTapSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
               
            } else {
                settings.setDoubleTapEnabled(false);
                doubleTapSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                doubleTapSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
        });

        filingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setFilingEnabled(true);
                filingSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                filingSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            } else {
                settings.setFilingEnabled(false);
                filingSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                filingSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
        });

        batterySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setBatteryShown(true);
                batterySwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                batterySwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            } else {
                settings.setBatteryShown(false);
                batterySwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                batterySwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
        });

        batteryModSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setBatteryMode(true);
                batteryModSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                batteryModSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            } else {
                settings.setBatteryMode(false);
                batteryModSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                batteryModSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

            }
        });

        lockedSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setLocked(true);
                lockedSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                lockedSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            } else {
                settings.setLocked(false);
                lockedSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                lockedSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
        });

        // With the listener flag set, true is stored first. Without it, the system listener
        // settings open and listenerSettingsOpened is set, and the toggle is still saved below.
        musicControlSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Without listener access, send the user to the system settings first
            if (isNotificationListenerEnabled()) {

                settings.setMusicControl(true);

            } else {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                startActivity(intent);
                listenerSettingsOpened = true;
            }
            // In both paths above, the value saved for music control ends up equal to isChecked.
            if (isChecked) {
                settings.setMusicControl(true);
                musicControlSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                musicControlSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            } else {
                settings.setMusicControl(false);
                musicControlSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
                musicControlSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first result is read only when the code matches and the array is non-empty. An empty
        // array, as from a cancelled request, is skipped.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Each resume resets notiSwitch and NotificationsShown to match the listener flag. When the flag is set
     * this turns notifications back on, even if the switch had been turned off.
     */
    @Override
    protected void onResume() {
        // This also runs on the first resume right after onCreate, so the notification switch is
        // set from the listener flag once more at startup.
        super.onResume();

        if (isNotificationListenerEnabled()) {
            settings.setNotificationsShown(true);
            notiSwitch.setCheckedImmediately(true);
            notiSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
            notiSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

        }  else if(!isNotificationListenerEnabled()) {
            notiSwitch.setCheckedImmediately(false);
            settings.setNotificationsShown(false);
            notiSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#E8E6E7")));
            notiSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

        }
        // After a return from the listener settings, this block saves and repaints the same state
        // as the first block. It also clears the flag, but only once access is recorded, so later
        // resumes keep checking.
        if (listenerSettingsOpened) {
            if (isNotificationListenerEnabled()) {
                settings.setNotificationsShown(true);
                notiSwitch.setBackColor(ColorStateList.valueOf(Color.parseColor("#1858FF")));
                notiSwitch.setThumbColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

                listenerSettingsOpened = false;
            }
        }

    }

}
