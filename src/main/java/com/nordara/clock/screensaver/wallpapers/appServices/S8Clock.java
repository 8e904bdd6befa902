/*
 * Shows a digital clock with hour, minute and AM/PM views that refresh each second while attached,
 * and a date view whose text comes only from setDate. onAttachedToWindow starts a one-second loop
 * that calls updateTime, and onDetachedFromWindow sets stopped and removes that loop's callbacks.
 * The constructor's own loop only reassigns the time field and reposts through getHandler, which
 * is null while the view is not attached, ending that loop.
 */
package com.nordara.clock.screensaver.wallpapers.appServices;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordara.clock.screensaver.wallpapers.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class S8Clock extends RelativeLayout {


    public S8Clock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root drops the root layout params from the XML, so the child gets
        // default params from addView.
        this.addView(mInflater.inflate(R.layout.lazy_layout39, null));
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                time = new Time();

                if (getHandler() != null)
                    getHandler().postDelayed(this, 1000);
            }

        }, 1000);

    }

    /**
     * The tick loop never refreshes this text; callers set it again when the day changes.
     */
    public void setDate(String d) {
        TextView textView = findViewById(R.id.txt_digital_date);
        textView.setText(d);
    }

    Time time;

    private Context context;
    Runnable tickRunnable;
    Handler tickHandler;

    /**
     * Set on detach and cleared on attach; tickRunnable checks it before starting a loop.
     */
    private boolean stopped = false;

    /**
     * The hour uses HH or hh by the system 24-hour setting, so 3:07 PM shows 15 and 07, or 03 and
     * 07; the aa marker shows PM in either mode.
     */
    public void updateTime() {
        final String strDateFormat = (DateFormat.is24HourFormat(context) ? "HH" : "hh");
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat, Locale.getDefault());
        String formattedHour = sdf.format(new Date());


        SimpleDateFormat sdf2 = new SimpleDateFormat("mm", Locale.getDefault());
        String formattedMinute = sdf2.format(new Date());


        TextView textView = findViewById(R.id.digital_hour);
        textView.setText(formattedHour);
        TextView textViewMinute = findViewById(R.id.txt_digital_min);
        textViewMinute.setText(formattedMinute);

        SimpleDateFormat sdfDay = new SimpleDateFormat("aa", Locale.getDefault());
        String formattedDay = sdfDay.format(new Date());
        TextView textViewDay = findViewById(R.id.txt_digital_day);
        textViewDay.setText(formattedDay);

    }

    /**
     * Styles only the hour and minute views, so the date and AM/PM views keep their own look.
     * The size is in pixels, as its callers pass getDimensionPixelSize values.
     */
    public void applyTextStyle(float size, int color, Typeface typeface) {
        TextView textView = findViewById(R.id.txt_digital_min);
        textView.setTypeface(typeface);
        TextView textView2 = findViewById(R.id.digital_hour);
        textView2.setTypeface(typeface);
        TextView textView3 = findViewById(R.id.txt_digital_min);
        textView3.setTextColor(color);
        TextView textView4 = findViewById(R.id.digital_hour);
        textView4.setTextColor(color);
        TextView textView5 = findViewById(R.id.txt_digital_min);
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        TextView textView6 = findViewById(R.id.digital_hour);
        textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onAttachedToWindow() {
        stopped = false;
        super.onAttachedToWindow();

        // Run synchronously below: it stores a new Handler in tickHandler so detach can remove it,
        // and posts an update that reposts itself every 1000 ms.
        tickRunnable = new Runnable() {
            @Override
            public void run() {

                if (stopped) return;

                time = new Time();

                invalidate();
                // Each attach starts its own one-second loop on a new Handler, and
                // onDetachedFromWindow removes it.
                final Handler handler = tickHandler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        time = new Time();
                        updateTime();
                        handler.postDelayed(this, 1000);
                    }
                });

            }
        };
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopped = true;
        // tickHandler was set by the run in onAttachedToWindow, which precedes detach.
        tickHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


}
