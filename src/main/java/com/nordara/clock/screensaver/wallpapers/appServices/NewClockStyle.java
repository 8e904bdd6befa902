package com.nordara.clock.screensaver.wallpapers.appServices;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Digital clock of two lines, the time over the date text. updateClock shows the current time;
 * its callers call it again to keep it current.
 */
public class NewClockStyle extends LinearLayout {
    TextView timeText;
    TextView dateText;

    public NewClockStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        timeText = new TextView(context);
        dateText = new TextView(context);
        dateText.setGravity(Gravity.CENTER);
        addView(timeText);
        addView(dateText);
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

    public void updateClock() {
        String format = DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm";
        timeText.setText(new SimpleDateFormat(format, Locale.getDefault()).format(new Date()));
    }
}
