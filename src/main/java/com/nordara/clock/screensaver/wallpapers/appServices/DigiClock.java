/*
 * Both TextClock patterns get the same string, so the phone's own 12/24-hour setting changes
 * nothing; the stored preference alone decides.
 */
package com.nordara.clock.screensaver.wallpapers.appServices;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

import app.ads.AppPreferences;

/**
 * Live digital time. TextClock keeps the text current; the 12/24-hour switch in Settings
 * (getClockDigitalFormat) picks 24-hour time when on, 12-hour time when off.
 */
public class DigiClock extends TextClock {

    public DigiClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once here, so a changed setting reaches only clocks created afterwards.
        String format = new AppPreferences(context).getClockDigitalFormat() ? "HH:mm" : "hh:mm";
        setFormat12Hour(format);
        setFormat24Hour(format);
    }
}
