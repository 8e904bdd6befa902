/*
 * Shows a digital clock screen with bottom text, a battery label, a date line and a digit-column
 * background, all colored from AppPreferences and updated by sticky CallRecord events from the
 * EventBus. onCreateView binds the views, loads the bottom font, writes the date once, creates the
 * ClockStyler and applies its style, and registers last. Each CallRecord sets the bottom text from
 * the event number and calls refreshBattery, which reapplies the style and recolors the battery
 * label and column. Bus registration is kept in step with onStart, onStop and onDestroy.
 */
package app.clock.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;
import app.clock.events.ClockStyler;

import com.nordara.clock.screensaver.wallpapers.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DigitalEightFragment extends Fragment {

    /**
     * Assigned in onAttach. It supplies the assets and Context used by AppPreferences and
     * ClockStyler.
     */
    FragmentActivity hostActivity;
    ClockStyler clockStyler;
    View rootView;
    AppPreferences settings;
    LinearLayout clockLayout;
    RelativeLayout digitColumn;
    TextView  bottomHeadView, batteryView , dateView;

    /**
     * Applies style 902 again, rewrites the battery percentage and recolors both the label and the
     * column background with the getUserId value. It needs clockStyler and the views, so it can
     * only run after onCreateView.
     */
    public void refreshBattery() {
        clockStyler.applyStyle(902, clockLayout,hostActivity);
        batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());
        // Only ShapeDrawable, GradientDrawable and ColorDrawable backgrounds get the new color. A
        // null background or any other drawable keeps its current look.
        Drawable background = digitColumn.getBackground();

        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(settings.getUserId());
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(settings.getUserId());
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable)background).setColor(settings.getUserId());
        }
    }


    /**
     * Combines the US short weekday and "dd MMMM" with a comma and no space, for example "Tue,14
     * July", and writes the result to dateView. In this class it runs once from onCreateView.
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
        // onCreateView has already registered by the first onStart, and registering twice throws
        // in EventBus, so the state is checked first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // After unregistering, no events reach the stopped fragment. Registering again in onStart
        // redelivers the latest sticky CallRecord.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a FragmentActivity fails here with ClassCastException.
        hostActivity = (FragmentActivity) context;
    }

    /**
     * Sticky delivery hands over the last posted CallRecord on registration. MAIN keeps the view
     * updates on the UI thread.
     */
    @Subscribe(sticky = true , threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord callRecord) {
        // The text color is read again on each event, so a changed preference color appears
        // without rebuilding the view.
        bottomHeadView.setTextColor(settings.getUserId());
        // A null number clears the text that onCreateView set from getCustomText.
        if(callRecord.getNumber() != null) {
            bottomHeadView.setText(callRecord.getNumber());
        }else{
            bottomHeadView.setText("");
        }
        refreshBattery();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings = new AppPreferences(hostActivity);
        // Every view lookup below depends on ids in this layout. A missing id returns null and
        // fails at its first use.
        rootView = inflater.inflate(R.layout.fragment_digital_eight, container, false);
        clockLayout = rootView.findViewById(R.id.linear_clock);
        batteryView = rootView.findViewById(R.id.txt_battery);
        batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());
        digitColumn = rootView.findViewById(R.id.rel_digi_col);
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
         // clockStyler is created before registration because a sticky event delivered during
         // register reaches refreshBattery, which uses it.
         clockStyler = new ClockStyler();
        clockStyler.applyStyle(902, clockLayout, hostActivity);
        // Kept last so the immediate sticky delivery finds every field set.
        EventBus.getDefault().register(this);
        return rootView;
    }



    /**
     * Covers the case where onStop did not run or did not unregister, so the bus drops its
     * reference.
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
