/*
 * Shows a lazy-loaded digital clock layout with a DigiClock, bottom text, a battery label and a
 * date line in custom fonts, colored from AppPreferences and refreshed by sticky CallRecord events
 * from the EventBus. onCreateView binds the views, writes the date, creates the ClockStyler,
 * colors the clock through refreshBattery, applies style 3, updates the styler's clock time and
 * registers last. Each CallRecord recolors the bottom text, sets it from the event number and ends
 * with refreshBattery. Registration follows onStart, onStop and onDestroy.
 */
package app.clock.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;
import app.clock.events.ClockStyler;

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

public class LazyDigiFragFourFragment extends Fragment {

    FragmentActivity hostActivity;
    ClockStyler clockStyler;
    View rootView;
    AppPreferences settings;
    LinearLayout clockLayout;
    RelativeLayout digitColumn ;
    TextView  bottomHeadView, batteryView , dateView;
    /**
     * The DigiClock from the layout. refreshBattery sets its text color from preferences.
     */
    DigiClock clock;
    /**
     * Applies style 3, sets the battery percentage and colors both the battery label and the clock
     * with the getUserId value. clockStyler and clock must both be set, so onCreateView creates
     * clockStyler before the first call.
     */
    public void refreshBattery() {
        clockStyler.applyStyle(3, clockLayout,hostActivity);
        batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());
        clock.setTextColor(settings.getUserId());
    }


    /**
     * Produces text such as "Wed,09 June" from the US short weekday and the day with the full
     * month name. The text is set before the date font is applied.
     */
    public void updateDate() {
        DateFormat df = new SimpleDateFormat("dd MMMM", Locale.US);

        // Get the date today using Calendar object.
        Date today = Calendar.getInstance().getTime();

        DateFormat df2 = new SimpleDateFormat("EE", Locale.US);

        Date today2 = new Date();

        // Using DateFormat format method we can create a string

        // representation of a date with the defined format.
        String reportDate = df.format(today);

        String reportDate2 = df2.format(today2);
        // Print what date is today!
        dateView.setText(reportDate2+","+reportDate);
        // The font is loaded from assets again on every call to this method.
        dateView.setTypeface(Typeface.createFromAsset(hostActivity.getAssets(), "date_font.otf"));
    }


    @Override
    public void onStart() {
        // Avoids the exception EventBus throws for a second registration, because onCreateView
        // already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops delivery while the fragment is stopped. The sticky CallRecord comes again when
        // onStart registers.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Adds nothing beyond the base onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Requires a FragmentActivity host, otherwise the cast throws ClassCastException.
        hostActivity = (FragmentActivity) context;
    }

    /**
     * Sticky delivery runs this handler as soon as the fragment registers. MAIN keeps it on the UI
     * thread.
     */
    @Subscribe(sticky = true , threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord callRecord) {
        bottomHeadView.setTextColor(settings.getUserId());

        // refreshBattery at the end of the handler sets the same battery text and color again.
        batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());

        if(callRecord.getNumber() != null) {
            bottomHeadView.setText(callRecord.getNumber());
        }else{
            bottomHeadView.setText("");
        }

        // Also reapplies style 3 and recolors the clock.
        refreshBattery();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created first because all later text and colors are read from it.
        settings = new AppPreferences(hostActivity);

        rootView = inflater.inflate(R.layout.lazy_digifragfour, container, false);
        clockLayout = rootView.findViewById(R.id.linear_clock);
        digitColumn = rootView.findViewById(R.id.rel_digi_col);
        clock = rootView.findViewById(R.id.digitalClock_show2);
        batteryView = rootView.findViewById(R.id.txt_battery);
        batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());
        bottomHeadView = rootView.findViewById(R.id.bottomHead);
        Typeface font = Typeface.createFromAsset(hostActivity.getAssets(), "botom_font.ttf");
        bottomHeadView.setTypeface(font);
        bottomHeadView.setTextColor(settings.getUserId());
        if (settings.getCustomText() != null) {
            bottomHeadView.setText(settings.getCustomText());
        }else{
            bottomHeadView.setText("");
        }
        dateView = rootView.findViewById(R.id.tv_date);
        updateDate();
        clockStyler = new ClockStyler();
        // refreshBattery applies style 3 once, and the next line applies it again with the same
        // arguments before the styler's clock is updated.
        refreshBattery();
        clockStyler.applyStyle(3, clockLayout, hostActivity);
        // Refreshes the time shown by the clock object that clockStyler holds.
        clockStyler.getS8Clock().updateTime();
        // Registered last so that a sticky event delivered during this call finds clockStyler,
        // clock and every view already bound.
        EventBus.getDefault().register(this);
        return rootView;
    }





    /**
     * Unregisters only if still registered, because unregistering a subscriber that is not
     * registered has no effect to rely on here.
     */
    @Override
    public void onDestroy() {
        //Always unregister when an object no longer should be on the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
