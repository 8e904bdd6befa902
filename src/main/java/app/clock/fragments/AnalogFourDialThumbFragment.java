/*
 * Shows one analog clock face with a date line, a battery percentage and a bottom caption, all
 * colored with the int from settings.getUserId(). onAttach stores the host activity, and
 * onCreateView inflates fragment_analog_ten, fills the views from AppPreferences and then
 * registers on the default EventBus. The sticky CallRecord handler recolors the text and dial
 * faces, refreshes the battery figure and replaces the caption with the event's number. Of four
 * loaded AnalogView dials only dialFour is visible, and onStart, onStop and onDestroy keep the
 * registration in step with the lifecycle.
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
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.AnalogView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class AnalogFourDialThumbFragment extends Fragment {
    View rootView;
    FragmentActivity activity;
    AppPreferences settings;
    RelativeLayout linearClock;
    TextView batteryText;
    TextView bottomHeadText;
    TextView dateText;
    ImageView swipeThumb;
    AnalogView dialOne;
    AnalogView dialTwo;
    AnalogView dialThree;
    AnalogView dialFour;
    /**
     * One MULTIPLY filter is shared across the four dial faces: white areas take the stored color
     * and black stays black. The dials must be found and loaded before this runs, which
     * onCreateView ensures.
     */
    public void refreshDialColors() {
        PorterDuffColorFilter colorFilter=new PorterDuffColorFilter(settings.getUserId(),PorterDuff.Mode.MULTIPLY);
        dialOne.faceDrawable.setColorFilter(colorFilter);
        dialTwo.faceDrawable.setColorFilter(colorFilter);
        dialThree.faceDrawable.setColorFilter(colorFilter);
        dialFour.faceDrawable.setColorFilter(colorFilter);
    }
    /**
     * Produces the abbreviated weekday, a comma with no space, the two-digit day and the full
     * month name, in US English whatever the device locale; it runs only at view creation here.
     */
    public void updateDate(){
        Date t = Calendar.getInstance().getTime();
        String date = new SimpleDateFormat("dd MMMM", Locale.US).format(t);
        String day = new SimpleDateFormat("EE", Locale.US).format(new Date());
        dateText.setText(day+","+date);
    }
    @Override
    public void onStart() {
        // onCreateView registers first, so this only acts when returning after onStop has
        // unregistered.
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
        // Needed by onCreateView for preferences and the font asset; the cast requires a
        // FragmentActivity host.
        activity = (FragmentActivity) context;
    }
    /**
     * Sticky delivery replays the latest CallRecord the moment this fragment registers, and MAIN
     * mode keeps the view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord call) {
        bottomHeadText.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel()+"% ");
        batteryText.setTextColor(settings.getUserId());
        refreshDialColors();
        // An event's number overrides the custom caption; a null number blanks it instead of
        // restoring the custom text.
        if (call.getNumber() != null) {
            bottomHeadText.setText(call.getNumber());
        } else {
            bottomHeadText.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is set in onAttach, which runs before this.
        settings = new AppPreferences(activity);
        rootView = inflater.inflate(R.layout.fragment_analog_ten, container, false);
        linearClock = rootView.findViewById(R.id.linear_clock);
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel()+"% ");
        batteryText.setTextColor(settings.getUserId());
        bottomHeadText = rootView.findViewById(R.id.bottomHead);
        Typeface botomFont = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(botomFont);
        bottomHeadText.setTextColor(settings.getUserId());
        swipeThumb=rootView.findViewById(R.id.swipeThumb);
        // A null custom caption is shown as an empty string.
        if(settings.getCustomText() != null){bottomHeadText.setText(settings.getCustomText());} else {bottomHeadText.setText("");}
        dialOne = rootView.findViewById(R.id.clock);
        dialTwo = rootView.findViewById(R.id.clock5);
        dialThree = rootView.findViewById(R.id.clock6);
        dialFour = rootView.findViewById(R.id.clock7);
        // Every dial is loaded and later tinted, even the three that are hidden below.
        dialOne.loadDrawables(R.drawable.analog_dial4, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
        dialTwo.loadDrawables(R.drawable.analog_dial6, R.drawable.analog_hour4, R.drawable.analog_minute4, R.drawable.analog_second2);
        dialThree.loadDrawables(R.drawable.analog_dial1, R.drawable.analog_hour1, R.drawable.analog_minute1, R.drawable.analog_second1);
        dialFour.loadDrawables(R.drawable.anag_10, R.drawable.immseven_animateb, R.drawable.immten_animateb, R.drawable.immsecsignal_animateb);
        dialOne.setVisibility(View.GONE);
        dialTwo.setVisibility(View.GONE);
        dialThree.setVisibility(View.GONE);
        // dialFour is the only dial left on screen.
        dialFour.setVisibility(View.VISIBLE);
        // Placed after loadDrawables so the loaded faces receive the filter.
        refreshDialColors();
        dateText = rootView.findViewById(R.id.tv_date);
        updateDate();
        // Registering may run onMessageEvent at once with a sticky event, so the text views and
        // dials it touches are all assigned above.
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
