/*
 * Screensaver page with a DigiClock time view, a battery level, a date line and bottom text, all
 * colored from the stored settings. onAttach keeps the host activity, and onCreateView inflates
 * the layout, fills the views and registers with the default EventBus. Each sticky CallRecord then
 * recolors the texts and swaps the bottom text. Registration is added in onCreateView or onStart
 * and removed in onStop or onDestroyView.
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

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Layout31ClockFragment extends Fragment {

    View rootView;
    FragmentActivity activity;
    AppPreferences settings;
    TextView bottomHeadText;
    TextView batteryText;

    LinearLayout clockLayout;
    TextView dateText;

    DigiClock liveClock;

    @Override
    public void onStart() {

        // After onCreateView has registered, this check avoids a second registration, which
        // EventBus throws on. After onStop it registers again and gets the sticky record anew.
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
        // The host must be a FragmentActivity, or this cast throws. The preferences and font
        // assets in onCreateView come through it.
        this.activity = (FragmentActivity) context;

    }

    /**
     * Sticky and MAIN mode, so the last CallRecord is delivered on registration and on the UI
     * thread. The getUserId value is used as a color int, and a level of 85 shows as "85% ". A
     * null number clears the bottom text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event) {

        bottomHeadText.setTextColor(settings.getUserId());
        liveClock.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());

        refreshColors();
        if (event.getNumber() != null) {
            bottomHeadText.setText(event.getNumber());
        } else {
            bottomHeadText.setText("");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings = new AppPreferences(activity);

        rootView = inflater.inflate(R.layout.lazy_layout31, container, false);

        clockLayout = rootView.findViewById(R.id.linear_clock);

        liveClock = rootView.findViewById(R.id.liveTime);
        liveClock.setTextColor(settings.getUserId());

        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());

        bottomHeadText = rootView.findViewById(R.id.bottomHead);

        // This throws if the font asset is missing.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(custom_font);
        bottomHeadText.setTextColor(settings.getUserId());
        bottomHeadText.setText(settings.getCustomText() != null ? settings.getCustomText() : "");

        dateText  = rootView.findViewById(R.id.tv_date);

        updateDate();

        // Kept last because register hands over the sticky CallRecord at once, and the handler
        // uses every view set above.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    // This layout has nothing to tint.
    public void refreshColors() {

    }
    public void updateDate() {
        String currentDateTimeString, currentDay;
        Date d = Calendar.getInstance().getTime();
        // Locale.US forces English names, so Monday 5 March reads "Mon,05 March".
        String monthName = new SimpleDateFormat("dd MMMM", Locale.US).format(d);

        DateFormat dayFormat = new SimpleDateFormat("EE", Locale.US);
        Date day1 = new Date();
        currentDay = dayFormat.format(day1);
        currentDateTimeString = currentDay + "," + monthName;
        dateText.setText(currentDateTimeString);

    }
}
