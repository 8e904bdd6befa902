/*
 * Shows a digital clock screen: a DigiClock time view, a battery percentage, a bottom text line
 * and the weekday and date, colored by the int from AppPreferences.getUserId. onAttach stores the
 * host activity, and onCreateView builds the preferences from it, fills and colors the views,
 * loads fonts from assets and then registers with the default EventBus. Sticky CallRecord events
 * trigger onMessageEvent, which re-reads the preferences and repaints the time, battery text and
 * bottom line. onStart, onStop and onDestroy check isRegistered before registering or
 * unregistering.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DigitalLazy14Fragment extends Fragment {
    View rootView;
    LinearLayout linearClock;
    AppPreferences settings;
    TextView bottomHeadText, batteryText, dateText;
    /**
     * Tinted with the same color int as the text views, both at creation and on each event.
     */
    DigiClock liveTimeClock;
    FragmentActivity hostActivity;


    public void applyColorFilter() {

    }

    /**
     * With Locale.US, a Monday on 5 March yields "Mon,05 March", with no space after the comma, in
     * English on any device. The date font is loaded from assets and set on each call.
     */
    public void updateDateText() {
        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd MMMM", Locale.US);
        String formattedDate = df.format(c);
        DateFormat dayFormat = new SimpleDateFormat("EE", Locale.US);
        Date date = new Date();
        String formattedDay = dayFormat.format(date);
        dateText.setText(formattedDay + "," + formattedDate);
        Typeface Font2 = Typeface.createFromAsset(hostActivity.getAssets(), "date_font.otf");
        dateText.setTypeface(Font2);

    }

    @Override
    public void onStart() {
        // onCreateView registers before the first onStart, so without this check a second register
        // call would be made.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregisters while stopped, and onDestroy re-checks because this may already have run.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails with ClassCastException if the host context is not a FragmentActivity.
        hostActivity = (FragmentActivity) context;
    }


    /**
     * Sticky: every register call immediately delivers the latest CallRecord on the main thread.
     * It recolors the clock and texts from preferences, then shows the event's number or an empty
     * line if it is null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event) {
        bottomHeadText.setTextColor(settings.getUserId());
        liveTimeClock.setTextColor(settings.getUserId());
        // Level 87 appears as "87% ", with a trailing space.
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        applyColorFilter();
        if (event.getNumber() != null) {
            bottomHeadText.setText(event.getNumber());
        } else {
            bottomHeadText.setText("");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on hostActivity from onAttach, which runs first.
        settings = new AppPreferences(hostActivity);
        rootView = inflater.inflate(R.layout.lazy_layout14, container, false);
        linearClock = rootView.findViewById(R.id.linear_clock);
        liveTimeClock = rootView.findViewById(R.id.liveTime);
        liveTimeClock.setTextColor(settings.getUserId());
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        bottomHeadText = rootView.findViewById(R.id.bottomHead);
        Typeface Font1 = Typeface.createFromAsset(hostActivity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(Font1);
        bottomHeadText.setTextColor(settings.getUserId());
        // Custom text fills the line until an event replaces it; null leaves it empty.
        if (settings.getCustomText() != null) {
            bottomHeadText.setText(settings.getCustomText());
        } else {
            bottomHeadText.setText("");
        }
        dateText = rootView.findViewById(R.id.tv_date);
        updateDateText();
        // Kept at the end since the sticky event is delivered during this call and its handler
        // needs every field bound above.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Skips unregistering when onStop has already done so.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
