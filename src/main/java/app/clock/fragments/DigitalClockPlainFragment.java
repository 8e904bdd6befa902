/*
 * Shows a digital clock with a battery percentage, a header line and a plain date line. The
 * activity stored in onAttach lets onCreateView build the preferences and load the header font, so
 * attach must come before view creation. After the views are colored with the preferences'
 * getUserId value and the date is filled in, the fragment registers with the default EventBus.
 * Sticky CallRecord events then recolor the views, refresh the battery text and set the header to
 * the event's number. onStop unregisters and onStart registers again.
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

public class DigitalClockPlainFragment extends Fragment {
    TextView batteryText;
    TextView headerText;
    View rootView;
    LinearLayout clockLayout;
    FragmentActivity activity;
    AppPreferences settings;
    TextView dateText;
    DigiClock clockView;

    public void refreshColors(){

    }
    /**
     * Formats the day name and "dd MMMM" in US English with a bare comma between them, giving text
     * such as "Mon,05 March". Unlike updateDate in DigitalClockDateFragment, this one applies no
     * typeface.
     */
    public void updateDate() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.US);
        String newDate = dateFormat.format(date);
        SimpleDateFormat sdf = new SimpleDateFormat("EE", Locale.US);
        String dayOfTheWeek = sdf.format(new Date());
        dateText.setText(dayOfTheWeek+","+newDate);
    }

    /**
     * onCreateView registers before the first onStart, so the check stops a second register, which
     * EventBus would reject with an exception. Later starts register again after onStop.
     */
    @Override
    public void onStart() {
        if (!EventBus.getDefault
                ()
                .isRegistered(this)) {
            EventBus.getDefault
                    ()
                    .register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {

        // onStop and onDestroy both unregister. The check lets whichever runs second do nothing.
        if (EventBus.getDefault
                ()
                .isRegistered(this)) {
            EventBus.getDefault
                    ()
                    .unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a FragmentActivity.
        activity = (FragmentActivity) context;
    }
    /**
     * Because the subscription is sticky, registering replays the latest posted CallRecord. Only
     * the header comes from the event, and null gives empty text. The color and the battery value
     * are read again from preferences, so 55 shows as "55% ".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event){
        headerText.setTextColor(settings.getUserId());
        clockView.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel()+"% ");
        batteryText.setTextColor(settings.getUserId());
        refreshColors();
        if (event.getNumber()!=null){
            headerText.setText(event.getNumber());
        }else{
            headerText.setText("");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings = new AppPreferences(activity);
        rootView = inflater.inflate(R.layout.lazy_layout16, container, false);
        clockLayout = rootView.findViewById(R.id.linear_clock);

        clockView = rootView.findViewById(R.id.liveTime);
        clockView.setTextColor(settings.getUserId());

        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel()+"% ");
        batteryText.setTextColor(settings.getUserId());
        headerText = (TextView) rootView.findViewById(R.id.bottomHead);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        headerText.setTypeface(typeface);
        headerText.setTextColor(settings.getUserId());
        // This is only the starting header; the sticky event replayed at registration replaces it.
        if (settings.getCustomText()!=null){
            headerText.setText(settings.getCustomText());
        }else{
            headerText.setText("");
        }

        dateText = rootView.findViewById(R.id.tv_date);
        updateDate();

        // Left until all views are bound, since the sticky replay can invoke onMessageEvent during
        // this call.
        EventBus.getDefault
                ()
                .register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault
                ()
                .isRegistered(this)) {
            EventBus.getDefault
                    ()
                    .unregister(this);
        }
        super.onDestroy();

    }


}
