/*
 * tick updates the time and re-posts itself a second later only while attached, so detaching ends
 * the loop on its next run. The date line is never filled automatically; it shows whatever
 * setDateText last set.
 */
package com.nordara.clock.screensaver.wallpapers.appServices;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.AppPreferences;

/**
 * Digital clock of two lines, the time over the date text. updateClock and refresh show the
 * current time once; start, also run on each attach, keeps it current while the view is attached.
 * The 12/24-hour switch in Settings (getClockDigitalFormat) picks the format when the view is
 * made, as for DigiClock.
 */
public class NewClockStyle extends LinearLayout {
    TextView timeText;
    TextView dateText;
    private final SimpleDateFormat timeFormat;
    /**
     * Shared by start and onAttachedToWindow; because it is one object, removeCallbacks can find a
     * pending run.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateClock();
            // Checked after updating, so a run that lands after detach updates once and stops.
            if (isAttachedToWindow()) postDelayed(this, 1000);
        }
    };

    public NewClockStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        timeText = new TextView(context);
        dateText = new TextView(context);
        dateText.setGravity(Gravity.CENTER);
        addView(timeText);
        addView(dateText);
        timeFormat = new SimpleDateFormat(
                new AppPreferences(context).getClockDigitalFormat() ? "HH:mm" : "hh:mm", Locale.getDefault());
        // Filling the time now keeps the first frame from being blank before attach posts tick.
        updateClock();
    }

    /**
     * The size (sp) is for the time; colour and typeface go to both lines.
     */
    public void applyStyle(float size, int color, Typeface typeface) {
        timeText.setTextSize(size);
        timeText.setTextColor(color);
        timeText.setTypeface(typeface);
        dateText.setTextColor(color);
        dateText.setTypeface(typeface);
    }

    public void setDateText(String text) {
        dateText.setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    public void start() {
        // Dropping a pending tick first means repeated start calls, say from attach and an
        // explicit call, still leave only one loop running.
        removeCallbacks(tick);
        post(tick);
    }

    public void refresh() {
        updateClock();
    }

    public void updateClock() {
        timeText.setText(timeFormat.format(new Date()));
    }
}
