/*
 * Binds the views of lazy_layout6 in onCreateView, then refreshColors paints the clock, header and
 * battery text with the stored colour and shows the stored battery level. Sticky CallRecord events
 * from EventBus re-run refreshColors and put the event's number in the header. Registration starts
 * in onCreateView, is repeated in onStart and dropped in onStop and onDestroy. Each step checks
 * isRegistered, so no lifecycle order registers twice or unregisters a subscriber that is not
 * there.
 */
package app.clock.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Emoji clock style 30: the gen_emoti18 picture under the digital clock, battery level, date and
 * bottom text of lazy_layout6, all tinted with settings.getUserId().
 */
public class ExtraClockFragment extends Fragment {
    FragmentActivity host;
    AppPreferences settings;
    DigiClock liveClock;
    TextView batteryText, headerText, dateText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes a FragmentActivity host a precondition; any other context throws
        // ClassCastException here.
        host = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads preferences through host, so onAttach must have run before this.
        settings = new AppPreferences(host);
        View root = inflater.inflate(R.layout.lazy_layout6, container, false);
        liveClock = root.findViewById(R.id.liveTime);
        batteryText = root.findViewById(R.id.txt_battery);
        headerText = root.findViewById(R.id.bottomHead);
        headerText.setTypeface(Typeface.createFromAsset(host.getAssets(), "botom_font.ttf"));
        // A null custom text falls back to an empty header rather than leaving the layout's own
        // text.
        if (settings.getCustomText() != null) {
            headerText.setText(settings.getCustomText());
        } else {
            headerText.setText("");
        }
        dateText = root.findViewById(R.id.tv_date);
        // Reads like "Mon,05 March", as on the other pages.
        dateText.setText(new SimpleDateFormat("EE,dd MMMM", Locale.US).format(new Date()));
        refreshColors();
        // Views and settings must be ready before this line, because a CallRecord that was already
        // posted sticky can be delivered as soon as this registers, and it touches headerText.
        EventBus.getDefault().register(this);
        return root;
    }

    public void refreshColors() {
        liveClock.setTextColor(settings.getUserId());
        headerText.setTextColor(settings.getUserId());
        // The battery figure comes from preferences, so it changes only when refreshColors runs
        // again, for example on each CallRecord.
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
    }

    @Override
    public void onStart() {
        // onCreateView registers first; this registers again after onStop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // A null number blanks the bottom text, as on the other pages.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event) {
        refreshColors();
        if (event.getNumber() != null) {
            headerText.setText(event.getNumber());
        } else {
            headerText.setText("");
        }
    }
}
