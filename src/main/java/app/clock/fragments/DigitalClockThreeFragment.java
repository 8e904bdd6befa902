/*
 * Shows the layoutone layout with a live digital clock, a date line, a battery percentage and a
 * text line at the bottom. onAttach stores the host activity. onCreateView then builds
 * AppPreferences from it, colours and fills the views, and subscribes to EventBus. Each CallRecord
 * event reapplies the stored colour and battery level and shows the event's number, or an empty
 * string, at the bottom. The subscription is dropped in onStop and onDestroy and restored in
 * onStart.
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

public class DigitalClockThreeFragment extends Fragment {
    View rootView;
    /**
     * Filled in onAttach, before onCreateView needs it for preferences and the font asset.
     */
    FragmentActivity host;
    AppPreferences settings;
    TextView dateText, bottomHeadText, batteryText;
    LinearLayout clockLayout;
    DigiClock liveClock;
    public DigitalClockThreeFragment() {

    }

    public void applyTheme() {

    }

    /**
     * Joins the US short day name and "dd MMMM" with a comma, for example "Fri,01 July".
     */
    public void updateDate() {
        final java.util.Date currentTime = Calendar.getInstance().getTime();
        String date = new SimpleDateFormat("dd MMMM", Locale.US).format(currentTime);
        String formatDay = new SimpleDateFormat("EE", Locale.US).format(new Date());
        dateText.setText(formatDay + "," + date);
    }

    @Override
    public void onStart() {
        // onCreateView already registers once, so this only re-subscribes after onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Guarded so onStop and onDestroy can both run without a double unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not a
        // FragmentActivity.
        host= (FragmentActivity) context;
    }

    /**
     * Sticky delivery runs this handler right at registration if a CallRecord was posted earlier.
     * MAIN mode keeps the view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CallRecord event) {
        bottomHeadText.setTextColor(settings.getUserId());
        liveClock.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        applyTheme();
        // A null number clears the bottom text.
        if (event.getNumber() != null) {
            bottomHeadText.setText(event.getNumber());
        } else {
            bottomHeadText.setText("");
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        settings = new AppPreferences(host);
        rootView = inflater.inflate(R.layout.layoutone, container, false);
        clockLayout = (LinearLayout) rootView.findViewById(R.id.linear_clock);
        liveClock = rootView.findViewById(R.id.liveTime);
        liveClock.setTextColor(settings.getUserId());
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        bottomHeadText = rootView.findViewById(R.id.bottomHead);
        Typeface bottomFont = Typeface.createFromAsset(host.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(bottomFont);
        bottomHeadText.setTextColor(settings.getUserId());
        // An empty string stands in when no custom text is stored.
        bottomHeadText.setText(settings.getCustomText() != null ? settings.getCustomText() : "");
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        updateDate();
        // Comes after binding, because a pending sticky event is handled immediately and needs the
        // views.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Skips unregistering when onStop has already done so.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
