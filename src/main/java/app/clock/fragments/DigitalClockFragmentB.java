/*
 * Shows a digital clock with battery level, date and a header line, each colored from
 * AppPreferences and refreshed when a CallRecord event arrives over EventBus. onAttach holds on to
 * the host activity, which onCreateView uses for the preferences and the header font. onCreateView
 * inflates the layout, fills the views, writes the date and registers with EventBus last. onStart
 * and onStop register and unregister around visibility, and the sticky subscription replays the
 * newest CallRecord into onMessageEvent each time it registers.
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
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DigitalClockFragmentB extends Fragment {

    /**
     * Set in onAttach, which precedes onCreateView, so onCreateView can read it.
     */
    FragmentActivity host;
    View root;
    TextView dateText;
    TextView headerText;
    TextView batteryText;
    LinearLayout clockLayout;
    DigiClock liveClock;
    AppPreferences settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings = new AppPreferences(host);
        root = inflater.inflate(R.layout.lazy_layout7, container, false);
        clockLayout = root.findViewById(R.id.linear_clock);
        liveClock = root.findViewById(R.id.liveTime);
        // Read from settings.getUserId() here and again on each event, so saved color changes
        // appear at the next event.
        liveClock.setTextColor(settings.getUserId());
        batteryText = root.findViewById(R.id.txt_battery);
        // A level of 100 is shown as "100% ".
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        headerText = root.findViewById(R.id.bottomHead);
        // createFromAsset throws a RuntimeException if the font asset cannot be found.
        Typeface tf = Typeface.createFromAsset(host.getAssets(), "botom_font.ttf");
        headerText.setTypeface(tf);
        headerText.setTextColor(settings.getUserId());
        if (settings.getCustomText() != null) {
            headerText.setText(settings.getCustomText());
        } else {
            headerText.setText("");
        }
        dateText = root.findViewById(R.id.tv_date);
        updateDate();
        // Kept last so every field onMessageEvent uses is set before EventBus delivers a sticky
        // CallRecord, possibly during this call.
        EventBus.getDefault().register(this);
        return root;
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void refreshTheme() {
        // Nothing in this layout needs a color filter.
    }

    public void updateDate() {
        Date date = Calendar.getInstance().getTime();
        String strDate = new SimpleDateFormat("dd MMMM", Locale.US).format(date);
        String strDate2 = new SimpleDateFormat("EE", Locale.US).format(new Date());
        // With Locale.US, a Sunday the 3rd of May is shown as "Sun,03 May".
        dateText.setText(strDate2 + "," + strDate);
    }

    @Override
    public void onStart() {
        // Avoids registering twice after onCreateView, which EventBus would refuse with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not a FragmentActivity.
        this.host = (FragmentActivity) context;

    }

    // Reapplies the saved colors and battery level and shows the event's text in the header.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CallRecord event) {
        headerText.setTextColor(settings.getUserId());
        liveClock.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        refreshTheme();
        // A null number empties the header rather than restoring the custom text.
        if (event.getNumber() != null) {
            headerText.setText(event.getNumber());
        } else {
            headerText.setText("");
        }
    }

}
