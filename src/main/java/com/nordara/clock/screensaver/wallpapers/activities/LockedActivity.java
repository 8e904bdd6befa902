/*
 * Wakes the display above the lock screen and keeps it on, then shows either the overlay fragment
 * or the side clock panels, chosen by a stored flag. The static instance lets other classes reach
 * the open screen. Only the side-clock path registers a battery receiver, and the sideClock field
 * records that so onDestroy unregisters only what was registered.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.AppPreferences;
import app.clock.events.GestureHandler;
import app.overlay.OverlayFragment;

/**
 * The locked screen: OverlayFragment full screen, shown over the lock screen at the brightness
 * stored in Settings (0 to 255). When SideClockAc's clock is the applied one (getSideClockApplied),
 * the side clock is shown in its place. GestureHandler closes it through getInstance().release().
 */
public class LockedActivity extends Activity {
    /**
     * Holds the most recently created locked screen, or null after it is destroyed.
     */
    static LockedActivity instance;
    boolean sideClock = false;

    public static LockedActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppPreferences prefs = new AppPreferences(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Stored values run 0 to 255 and the window wants 0 to 1: 128 gives 128 / 255f ≈ 0.50, and
        // 255 gives full brightness.
        layoutParams.screenBrightness = prefs.getBrightness() / 255f;
        getWindow().setAttributes(layoutParams);
        if (prefs.getSideClockApplied()) {
            showSideClock(prefs);
        } else {
            // The overlay replaces the whole content area; no layout file is set on this path.
            getFragmentManager().beginTransaction().replace(android.R.id.content, OverlayFragment.newInstance()).commit();
        }
    }

    /**
     * Shows the stored side (getSideClockPosition() 0 is left, anything else right) in the stored colour,
     * as SideClockAc does.
     */
    private void showSideClock(AppPreferences prefs) {
        // Marks that batteryReceiver is registered; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        sideClock = true;
        setContentView(R.layout.side_clock_panels);
        // Only one panel stays visible, yet both clocks below are styled whichever side is shown.
        if (prefs.getSideClockPosition() == 0) {
            findViewById(R.id.ll_right).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_left).setVisibility(View.GONE);
        }
        Typeface font = Typeface.createFromAsset(getAssets(), "digi_clock_font.ttf");
        for (int id : new int[] {R.id.DigitalClockl, R.id.DigitalClockr}) {
            DigiClock clock = findViewById(id);
            clock.setTextColor(prefs.getUserId());
            clock.setTypeface(font);
        }
        ((ImageView) findViewById(R.id.img_batteryl)).setColorFilter(prefs.getUserId(), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(R.id.img_battery)).setColorFilter(prefs.getUserId(), PorterDuff.Mode.LIGHTEN);
        // The date is formatted once, as day, short month name and year joined by commas, and is
        // not refreshed while the screen stays open.
        String date = new SimpleDateFormat("dd,MMM,yyyy", Locale.US).format(new Date());
        ((TextView) findViewById(R.id.tv_datel)).setText(date);
        ((TextView) findViewById(R.id.tv_dater)).setText(date);
        // Battery-changed is a sticky broadcast, so the current level arrives right after
        // registering and later changes follow.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        final GestureDetector gestureDetector = new GestureDetector(this, new GestureHandler(this));
        findViewById(R.id.ll_pos).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true claims the touch stream from its first down event, so the
                // detector receives the whole gesture.
                return true;
            }
        });
    }

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra shows as 0%.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            ((TextView) findViewById(R.id.txt_batteryl)).setText(level + "%");
            ((TextView) findViewById(R.id.txt_battery)).setText(level + "%");
        }
    };

    /**
     * Closes the locked screen; like OverlayFragment.closeOverlay it first clears the flag that
     * OverlayServ sets when it opens it.
     */
    public void release() {
        new AppPreferences(this).setLockedScreenShown(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A newer locked screen may already have replaced instance, so only a self-reference is
        // cleared.
        if (instance == this) instance = null;
        if (sideClock) unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
}
