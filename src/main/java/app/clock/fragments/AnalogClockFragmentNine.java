/*
 * Shows a clock screen built from four AnalogView dials, of which only clockFour is made visible,
 * plus a battery percentage, a date line and a bottom caption, all tinted with the color int read
 * from AppPreferences.getUserId. onAttach stores the host activity, and onCreateView builds the
 * preferences from it, binds and styles the views, writes the date, then registers with the
 * default EventBus. Each sticky CallRecord, delivered on the main thread, re-reads battery and
 * color from settings, reapplies the dial tint and replaces the caption with the event number.
 * Registration is dropped in onStop and onDestroy and restored in onStart, so updates arrive only
 * while the fragment is started.
 */
package app.clock.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.AnalogView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnalogClockFragmentNine extends Fragment {

    View rootView;
    TextView batteryView;

    AppPreferences settings;

    RelativeLayout linearClockLayout;

    androidx.fragment.app.FragmentActivity activity;

    AnalogView clockOne, clockTwo, clockThree, clockFour;
    TextView dateView;
    TextView bottomHeadView;

    /**
     * Bound in onCreateView; nothing else in this class reads or changes it.
     */
    ImageView swipeThumbView;

    /**
     * One MULTIPLY filter is shared by all four dials' faceDrawable, hidden ones included.
     * MULTIPLY scales each face channel by the color, so with 0xFF00FF00 a white pixel turns green
     * and a black pixel stays black. It needs the clocks bound by onCreateView before it runs.
     */
    public void applyColorFilter() {

        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(settings.getUserId(), PorterDuff.Mode.MULTIPLY);
        clockOne.faceDrawable.setColorFilter(colorFilter);
        clockTwo.faceDrawable.setColorFilter(colorFilter);
        clockThree.faceDrawable.setColorFilter(colorFilter);
        clockFour.faceDrawable.setColorFilter(colorFilter);

    }

    /**
     * Produces the day name, a comma and the day-month, with no space: a Friday, 12 July gives
     * "Fri" + "," + "12 July" = "Fri,12 July". Locale.US fixes English names. It is only called
     * from onCreateView.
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
        // register runs only while isRegistered(this) is false. onCreateView calls register unchecked.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // After this, CallRecords are not handled; onStart re-registers and the sticky event is
        // delivered again, refreshing the views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a FragmentActivity. onCreateView reads activity, so it
        // must be set here first.
        activity = (androidx.fragment.app.FragmentActivity) context;

    }

    /**
     * Sticky subscription: the most recent CallRecord is handled as soon as register runs, both at
     * the end of onCreateView and on each onStart. Battery and colors are re-read from settings
     * each time. A null number clears the caption, overwriting the custom text set in
     * onCreateView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event) {
        bottomHeadView.setTextColor(settings.getUserId());
        batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());
        applyColorFilter();

        if (event.getNumber() != null) {
            bottomHeadView.setText(event.getNumber());
        } else {
            bottomHeadView.setText("");
        }

    }

    /**
     * settings is created first because every styling call reads it, and register is last because
     * a sticky event is handled immediately and uses the bound views and clock faces.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        settings = new AppPreferences(activity);

        rootView = inflater.inflate(R.layout.fragment_analog_nine, container, false);

        linearClockLayout = rootView.findViewById(R.id.linear_clock);


        batteryView = rootView.findViewById(R.id.txt_battery);
        // For a level of 45 the text is "45% ", with a trailing space.
        batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());

        bottomHeadView = rootView.findViewById(R.id.bottomHead);
        // createFromAsset throws if the font asset is missing, aborting view creation.
        Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        bottomHeadView.setTypeface(typeFace);
        bottomHeadView.setTextColor(settings.getUserId());

        swipeThumbView=rootView.findViewById(R.id.swipeThumb);

        if (settings.getCustomText() != null) {
            bottomHeadView.setText(settings.getCustomText());
        } else {
            bottomHeadView.setText("");
        }

        clockOne = rootView.findViewById(R.id.clock);
        clockTwo = rootView.findViewById(R.id.clock5);
        clockThree = rootView.findViewById(R.id.clock6);
        clockFour = rootView.findViewById(R.id.clock7);

        // drawable resource ids for each clock style
        clockOne.loadDrawables(R.drawable.analog_dial4, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
        clockTwo.loadDrawables(R.drawable.analog_dial6, R.drawable.analog_hour4, R.drawable.analog_minute4,
                R.drawable.analog_second2);
        clockThree.loadDrawables(R.drawable.analog_dial1, R.drawable.analog_hour1, R.drawable.analog_minute1,
                R.drawable.analog_second1);
        // Unlike the other three, this dial uses anlog_clk9 as its face, and it is the one shown
        // below.
        clockFour.loadDrawables(R.drawable.anlog_clk9, R.drawable.immseven_animateb, R.drawable.immten_animateb,
                R.drawable.immsecsignal_animateb);

        // clockFour is the only visible dial; the hidden three still get drawables and the tint.
        clockOne.setVisibility(View.GONE);
        clockTwo.setVisibility(View.GONE);
        clockThree.setVisibility(View.GONE);
        clockFour.setVisibility(View.VISIBLE);

        applyColorFilter();

        dateView = rootView.findViewById(R.id.tv_date);
        updateDate();
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The guard skips unregistering when onStop has already done it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
