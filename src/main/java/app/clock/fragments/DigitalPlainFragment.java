/*
 * Shows a DigiClock time view together with a date line, a battery percentage and a bottom
 * caption, each colored with the int from settings.getUserId(). onAttach keeps the host, and
 * onCreateView inflates lazy_layout24, populates the views from AppPreferences and then registers
 * on the default EventBus. The sticky CallRecord handler recolors the clock and text, updates the
 * battery figure and sets the caption to the event's number. Lifecycle callbacks add or drop the
 * registration only when isRegistered says it is needed.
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


public class DigitalPlainFragment extends Fragment {
    View rootView;
    FragmentActivity activity;
    TextView batteryText;
    TextView bottomHeadText;
    TextView dateText;
    AppPreferences settings;
    DigiClock liveClock;
    LinearLayout linearClock;
    public void refreshColors(){
    }
    /**
     * Formats the weekday abbreviation, a comma with no space, then the two-digit day and full
     * month name, always in US English; it runs only from onCreateView.
     */
    public void updateDate(){
        Date t = Calendar.getInstance().getTime();
        String date = new SimpleDateFormat("dd MMMM", Locale.US).format(t);
        String day = new SimpleDateFormat("EE", Locale.US).format(new Date());
        dateText.setText(day+","+date);
    }
    @Override
    public void onStart() {
        // Acts only after onStop has unregistered, since onCreateView registers on first show.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // The guard lets this method and onDestroy both run; only the first of them unregisters.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView needs it for preferences and the font; the cast throws unless the host is a
        // FragmentActivity.
        activity = (FragmentActivity) context;
    }
    /**
     * Sticky delivery hands over the latest CallRecord on registration, and MAIN mode keeps the
     * handler on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord call) {
        bottomHeadText.setTextColor(settings.getUserId());
        liveClock.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel()+"% ");
        batteryText.setTextColor(settings.getUserId());

        refreshColors();
        // The caption becomes the event's number, or empty when it is null; the custom text is not
        // restored.
        if (call.getNumber() != null) {
            bottomHeadText.setText(call.getNumber());
        } else {
            bottomHeadText.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on activity from onAttach.
        settings = new AppPreferences(activity);
        rootView = inflater.inflate(R.layout.lazy_layout24, container, false);
        linearClock = rootView.findViewById(R.id.linear_clock);
        liveClock = rootView.findViewById(R.id.liveTime);
        liveClock.setTextColor(settings.getUserId());
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel()+"% ");
        batteryText.setTextColor(settings.getUserId());
        bottomHeadText = rootView.findViewById(R.id.bottomHead);
        Typeface botomFont = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(botomFont);
        bottomHeadText.setTextColor(settings.getUserId());
        // Null custom text shows as an empty caption.
        if(settings.getCustomText() != null){bottomHeadText.setText(settings.getCustomText());} else {bottomHeadText.setText("");}
        dateText = rootView.findViewById(R.id.tv_date);
        updateDate();
        // Kept after every findViewById because a sticky event can invoke onMessageEvent here, and
        // it touches those views.
        EventBus.getDefault().register(this);
        return rootView;
    }
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
