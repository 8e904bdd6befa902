/*
 * Shows a clock screen whose text colours, battery reading and bottom line come from
 * AppPreferences, with a date line below. onCreateView finds the views, fills them from stored
 * settings, then registers with the default EventBus. onStart and onStop register and unregister
 * around visibility. Each sticky CallRecord rereads the stored colour and battery level and puts
 * the event's number in the bottom line, using the views found in onCreateView.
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

import app.ads.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlainClockFragment extends Fragment {

    View rootView;

    /**
     * Empty hook that onMessageEvent calls after the colours are reapplied; as written it does
     * nothing.
     */
    public void onColorsChanged() {
    }

     LinearLayout clockLayout;

    AppPreferences settings;
    DigiClock clockView;
    TextView batteryText;
    TextView bottomHeadText;
    FragmentActivity hostActivity;
    TextView dateText;
    /**
     * Weekday abbreviation, comma with no space, then day and full month in Locale.US; on Friday 9
     * August the text is "Fri,09 August".
     */
    public void updateDateText() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", Locale.US);
        String formattedDate = sdf.format(date);
        SimpleDateFormat sdf2 = new SimpleDateFormat("EE", Locale.US);
        String formattedDate2 = sdf2.format(new Date());
        dateText.setText(formattedDate2 + "," + formattedDate);
    }

    @Override
    public void onStart() {
        // onCreateView registers before the first onStart, so this guard avoids a second register,
        // which EventBus rejects; after onStop it registers again and the latest sticky CallRecord
        // is redelivered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);}
        super.onStart();
    }
    @Override
    public void onStop() {
        // Unregisters only when registered, so this method and onDestroy can both run.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; any other Context type makes this cast throw
        // ClassCastException.
        hostActivity = (FragmentActivity) context;

    }

    /**
     * Sticky, so the latest posted CallRecord also arrives at registration; MAIN threading makes
     * touching views here allowed.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(app.clock.events.CallRecord event){
        bottomHeadText.setTextColor(settings.getUserId());
        clockView.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel()+"% ");
        batteryText.setTextColor(settings.getUserId());
        onColorsChanged();
        // A null number clears the bottom line, replacing the custom text from onCreateView.
        if(event.getNumber()!=null)
        {
            bottomHeadText.setText(event.getNumber());
        }
        else
        {
            bottomHeadText.setText("");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // hostActivity is set in onAttach, which runs before onCreateView.
        settings = new AppPreferences(hostActivity);

       rootView = inflater.inflate(R.layout.lazy_layout30, container, false);
        clockLayout = rootView.findViewById(R.id.linear_clock);
        clockView = rootView.findViewById(R.id.liveTime);
        clockView.setTextColor(settings.getUserId());

        batteryText =rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel()+"% ");
        batteryText.setTextColor(settings.getUserId());
        bottomHeadText = rootView.findViewById(R.id.bottomHead);
        Typeface typeface = Typeface.createFromAsset(hostActivity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(typeface);
        bottomHeadText.setTextColor(settings.getUserId());

        // With no stored custom text the bottom line starts empty.
        if(settings.getCustomText() != null)
        {
            bottomHeadText.setText(settings.getCustomText());
        }
        else
        {
            bottomHeadText.setText("");


        }
        dateText=rootView.findViewById(R.id.tv_date);
        updateDateText();

        // Registered last, so a sticky CallRecord delivered during register finds every view field
        // already set.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Uses the same guarded unregister as onStop.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
