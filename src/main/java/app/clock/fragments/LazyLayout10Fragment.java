/*
 * Shows clock layout 10, made up of a DigiClock, a battery label, a date line and bottom text,
 * with colors taken from AppPreferences and updates driven by sticky CallRecord events from the
 * EventBus. onCreateView binds and colors the views, loads the bottom font, writes the date once
 * and registers as its final step. Each CallRecord recolors the bottom text and clock, rewrites
 * the battery label, calls the empty refreshPanel and sets the bottom text from the event number.
 * Registration is kept in step with onStart, onStop and onDestroy.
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

public class LazyLayout10Fragment extends Fragment {

    FragmentActivity hostActivity;

    View rootView;
    AppPreferences settings;
    LinearLayout clockLayout;
    TextView  bottomHeadView, batteryView , dateView;
    /**
     * The liveTime view from the layout. Its text color is set in onCreateView and again in every
     * event.
     */
    DigiClock clock ;

    /**
     * Called by onMessageEvent between the color updates and the bottom-text update.
     */
    public void refreshPanel(){
        // Nothing extra to refresh for this layout.
    }

    /**
     * Writes, for example, "Sat,03 May": the US short weekday, a comma, then the day and full
     * month name. It runs once, from onCreateView.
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
    }


    @Override
    public void onStart() {
        // onCreateView has already registered, so the check avoids the EventBus exception for a
        // duplicate subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Events are not received while the fragment is stopped. Re-registering in onStart brings
        // back the latest sticky CallRecord.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails with ClassCastException unless the host is a FragmentActivity.
        hostActivity = (FragmentActivity) context;
    }

    /**
     * Sticky means this runs at registration with the last posted CallRecord. MAIN puts it on the
     * UI thread, where views may be changed.
     */
    @Subscribe(sticky = true , threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord callRecord) {
        bottomHeadView.setTextColor(settings.getUserId());
        clock.setTextColor(settings.getUserId());
        // The battery text is reread from settings on every event.
        batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());
       refreshPanel();
        // A null number empties the bottom text rather than restoring the getCustomText value from
        // onCreateView.
        if(callRecord.getNumber() != null) {
            bottomHeadView.setText(callRecord.getNumber());
        }else{
            bottomHeadView.setText("");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created before any view is touched, since all colors and texts come from it.
        settings = new AppPreferences(hostActivity);
        rootView = inflater.inflate(R.layout.lazy_layout10, container, false);
        clockLayout = rootView.findViewById(R.id.linear_clock);
        clock = rootView.findViewById(R.id.liveTime);
        // Colored immediately so the clock matches the preference before the first event arrives.
        clock.setTextColor(settings.getUserId());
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
        // Registration must follow all the bindings because a sticky event can be handled inside
        // this call.
        EventBus.getDefault().register(this);
        return rootView;
    }


    /**
     * Drops the bus reference if the fragment is still registered when it is destroyed.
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
