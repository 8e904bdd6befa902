/*
 * Shows a digital clock screen from lazy_layout29: a DigiClock, a battery percentage, a date line
 * and a bottom caption, all colored with the int from AppPreferences.getUserId. onAttach keeps the
 * host activity, and onCreateView builds the preferences from it, binds and colors the views,
 * writes the date and registers with the default EventBus. Each sticky CallRecord, handled on the
 * main thread, re-applies colors and battery from settings and sets the caption to the event
 * number. Registration follows onStart, onStop and onDestroy, so events are handled only while the
 * fragment is started.
 */
package app.clock.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DigiClockLazyFragment29 extends Fragment {

    View rootView;
    TextView batteryView;

    AppPreferences settings;

    LinearLayout linearClock;

    DigiClock liveClock;
    TextView dateView;

    androidx.fragment.app.FragmentActivity activity;

    TextView bottomHeadView;

    public void onColorChanged() {
    }

    /**
     * Gives "EE" + "," + "dd MMMM" in Locale.US, with no space after the comma: a Thursday, 1
     * January gives "Thu,01 January". It is only called from onCreateView.
     */
    public void updateDate() {
        String DATE_FORMAT_NOW = "dd MMMM";
        String DATE_DAY_FORMAT = "EE";

        Date time = Calendar.getInstance().getTime();

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.US);
        String currentDateandTime = sdf.format(time);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_DAY_FORMAT, Locale.US);
        Date date = new Date();
        currentDateandTime = simpleDateFormat.format(date) + "," + currentDateandTime;

        dateView.setText(currentDateandTime);
    }

    @Override
    public void onStart() {
        // register runs only while isRegistered(this) is false. onCreateView calls register with no such check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // While stopped, events are missed; the sticky one is redelivered on the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a FragmentActivity. onCreateView builds AppPreferences
        // and loads the font from activity, so it must be set here first.
        activity = (androidx.fragment.app.FragmentActivity) context;

    }

    /**
     * The sticky flag makes EventBus hand over the last CallRecord as soon as register runs, so
     * this runs at the end of onCreateView and on each onStart. A null number empties the caption,
     * replacing the custom text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event) {
        bottomHeadView.setTextColor(settings.getUserId());
        liveClock.setTextColor(settings.getUserId());
        batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());
        onColorChanged();

        if (event.getNumber() != null) {
            bottomHeadView.setText(event.getNumber());
        } else {
            bottomHeadView.setText("");
        }

    }

    /**
     * register is last so that the immediate sticky delivery finds settings, liveClock,
     * batteryView and bottomHeadView already bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        settings = new AppPreferences(activity);

        rootView = inflater.inflate(R.layout.lazy_layout29, container, false);

        linearClock = rootView.findViewById(R.id.linear_clock);
        liveClock = rootView.findViewById(R.id.liveTime);
        liveClock.setTextColor(settings.getUserId());

        batteryView = rootView.findViewById(R.id.txt_battery);
        // A level of 33 shows as "33% ", with a trailing space.
        batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());

        bottomHeadView = rootView.findViewById(R.id.bottomHead);
        // Throws if the asset is missing, so view creation would fail.
        Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        bottomHeadView.setTypeface(typeFace);
        bottomHeadView.setTextColor(settings.getUserId());

        if (settings.getCustomText() != null) {
            bottomHeadView.setText(settings.getCustomText());
        } else {
            bottomHeadView.setText("");
        }


        dateView = rootView.findViewById(R.id.tv_date);
        updateDate();
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The guard avoids a second unregister after onStop.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
