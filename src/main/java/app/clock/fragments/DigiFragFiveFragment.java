/*
 * Shows a digital clock screen whose bottom text, battery label and digit-column background take
 * their values from AppPreferences, and keeps them current from sticky CallRecord events on the
 * EventBus. onCreateView inflates the layout, binds the views, applies the ClockStyler style,
 * starts the clock, writes the weekday and date once, and registers for events last. Each
 * CallRecord sets the bottom text from the event number, reapplies the style, restarts the clock
 * and recolors the battery label and column through refreshBattery. onStart and onStop register
 * and unregister again, so events stop arriving while the fragment is stopped.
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

public class DigiFragFiveFragment extends Fragment {

    /**
     * Set in onAttach and used as the Context for AppPreferences, the font asset and every
     * ClockStyler call.
     */
    FragmentActivity hostActivity;
    ClockStyler clockStyler;
    View rootView;
    AppPreferences settings;
    LinearLayout clockLayout;
    RelativeLayout digitColumn , batteryLayout;
    TextView  bottomHeadView, batteryView , dateView , dateView2;


    /**
     * Reapplies the clock style, then repaints the battery label and the digit-column background
     * with the value from getUserId, which is used here as a color. onCreateView must already have
     * bound the views and created clockStyler.
     */
    public void refreshBattery() {
       clockStyler.applyStyle(88, clockLayout,hostActivity);
       batteryView.setText(settings.getBatteryLevel() + "% ");
        batteryView.setTextColor(settings.getUserId());
        // The background is recolored in place according to its drawable type. A null background,
        // or any other type, fails every instanceof check and is left unchanged.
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
     * Writes the short US weekday and the day with the full month name, joined by a comma with no
     * space, for example "Mon,05 March". Within this class only onCreateView calls it, so the text
     * is not rewritten later when the day changes.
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
        dateView2.setText(reportDate2+","+reportDate);
    }

    @Override
    public void onStart() {
        // The check prevents a second registration, because onCreateView registers before the
        // first onStart and EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregistering stops CallRecord delivery while the fragment is stopped. When onStart
        // registers again, the sticky event is delivered again.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }




    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host Context is not a FragmentActivity.
        hostActivity = (FragmentActivity) context;
    }

    /**
     * Because the subscription is sticky, the latest posted CallRecord arrives as soon as this
     * fragment registers. MAIN runs the handler on the UI thread, so it can update views.
     */
    @Subscribe(sticky = true , threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord callRecord) {
        bottomHeadView.setTextColor(settings.getUserId());
        clockStyler.applyStyle(88, clockLayout,hostActivity);
        // The clock is started again on every event, after the style has been reapplied.
        clockStyler.getNewClock().start();
        // A null number blanks the text instead of keeping the getCustomText value that
        // onCreateView set.
        if(callRecord.getNumber() != null) {
            bottomHeadView.setText(callRecord.getNumber());
        }else{
            bottomHeadView.setText("");
        }

        refreshBattery();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Settings have to exist before any view is filled in, because every color and text below
        // comes from them.
        settings = new AppPreferences(hostActivity);

        rootView = inflater.inflate(R.layout.app_digifragfive, container, false);
        clockLayout = rootView.findViewById(R.id.linear_clock);
        digitColumn = rootView.findViewById(R.id.rel_digi_col);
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
        dateView2 = rootView.findViewById(R.id.tv_date2);
        batteryLayout = rootView.findViewById(R.id.rel_battery);
        clockStyler = new ClockStyler();
        clockStyler.applyStyle(88, clockLayout, hostActivity);
        clockStyler.getNewClock().start();
        // This style hides the battery layout and the first date view. updateDate writes to
        // dateView2 instead.
        batteryLayout.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        updateDate();

        // Registration comes last because a sticky CallRecord can be delivered during this call,
        // and onMessageEvent needs settings, clockStyler and the views to be bound already.
        EventBus.getDefault().register(this);
        return rootView;
    }



    /**
     * Unregisters if onStop has not already done so, so the bus no longer holds this fragment.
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
