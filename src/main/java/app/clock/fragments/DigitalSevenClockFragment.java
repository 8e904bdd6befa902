/*
 * Shows a clock screen laid out by ClockStyler style 901, with a battery percentage, a
 * day-and-date line and a bottom caption in a font taken from assets. onAttach stores the host
 * activity. onCreateView inflates the layout, caches its views, fills them from AppPreferences,
 * writes the date, styles the clock and registers with the default EventBus. A sticky CallRecord,
 * handled on the main thread, recolors the caption, runs refreshBattery and sets the caption to
 * the record's number, or to blank when that is null. isRegistered checks in onStart, onStop and
 * onDestroy keep registering and unregistering paired.
 */
package app.clock.fragments;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class DigitalSevenClockFragment extends Fragment {
    View rootView;

    /**
     * Assigned in onCreateView and used by refreshBattery. Any call before the view is created
     * would find it null.
     */
    ClockStyler controller;
    LinearLayout clockLayout;
    TextView dateText;
    AppPreferences settings;
    TextView batteryText;
    TextView bottomHeadText;
    RelativeLayout digiColumn;
    ImageView swipeThumb;

    /**
     * Set in onAttach and used as the Context for preferences, asset loading and styling. It is
     * null before attachment.
     */
    FragmentActivity activity;

    /**
     * Besides the battery text, this reapplies style 901 and recolors the rel_digi_col background
     * kept in digiColumn. It needs controller, so it must run after onCreateView.
     */
    public void refreshBattery()
    {
        controller.applyStyle(901, clockLayout, activity);
        // Appends "% " to the level, so 100 becomes "100% " with a trailing space.
        batteryText.setText(settings.getBatteryLevel() + "% ");
        // The getUserId value is used as a color int in every recoloring step here.
        batteryText.setTextColor(settings.getUserId());
        // instanceof fails for null, so a view without a background is left untouched. So is a
        // drawable of any type not handled below.
        Drawable background = digiColumn.getBackground();
        if (background instanceof ShapeDrawable) {
            // cast to 'ShapeDrawable'
            ShapeDrawable shapeDrawable = (ShapeDrawable) background;
            // ShapeDrawable has no setColor of its own, so the color is set on its Paint.
            shapeDrawable.getPaint().setColor(settings.getUserId());
        } else if (background instanceof GradientDrawable) {
            // cast to 'GradientDrawable'
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(settings.getUserId());
        } else if (background instanceof ColorDrawable) {
            // cast to 'ColorDrawable'
            ColorDrawable colorDrawable = (ColorDrawable) background;
            colorDrawable.setColor(settings.getUserId());
        }
    }

    /**
     * Both patterns use Locale.US, so the day and month names stay English on any device. "EE"
     * yields the short day name and "dd MMMM" a two-digit day with the full month. They are joined
     * by a comma without a space. dateText must already be looked up.
     */
    public void updateDate() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        Date date = c.getTime();

        @SuppressLint("SimpleDateFormat")
        DateFormat formatter =  new SimpleDateFormat("dd MMMM", Locale.US);
        String today = formatter.format(date);

        SimpleDateFormat dayFormat = new SimpleDateFormat("EE", Locale.US);
        Date d = new Date();
        String dayOfTheWeek = dayFormat.format(d);
        dateText.setText(dayOfTheWeek+","+today);
    }



    @Override
    public void onStart() {
        // register is called only when isRegistered(this) is false. onCreateView calls register
        // without this check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops delivery while the fragment is stopped; onStart registers again when it comes
        // back.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a FragmentActivity.
        activity=(FragmentActivity) context;
    }

    /**
     * Being sticky, the handler also receives the last CallRecord posted before registration. MAIN
     * mode keeps the view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord refreshdata)
    {
        bottomHeadText.setTextColor(settings.getUserId());

        refreshBattery();
        // A null number leaves the caption empty. A non-null one replaces the custom text shown
        // since onCreateView.
        if (refreshdata.getNumber()!= null)
            bottomHeadText.setText(refreshdata.getNumber());
        else
            bottomHeadText.setText("");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_digital_seven, container, false);

        // Uses activity, which onAttach has set by the time onCreateView runs.
        settings = new AppPreferences(activity);

        clockLayout=rootView.findViewById(R.id.linear_clock);
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        digiColumn= rootView.findViewById(R.id.rel_digi_col);

        bottomHeadText=rootView.findViewById(R.id.bottomHead);
        // createFromAsset throws when the named font is not in assets.
        Typeface myCustomfont = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(myCustomfont);
        bottomHeadText.setTextColor(settings.getUserId());

        swipeThumb=(ImageView)rootView.findViewById(R.id.swipeThumb);

        if (settings.getCustomText() != null)
            bottomHeadText.setText(settings.getCustomText());
        else
            bottomHeadText.setText("");
        dateText=rootView.findViewById(R.id.tv_date);
        // Called after dateText is assigned on the line above; calling it earlier would
        // dereference null.
        updateDate();

        controller=new ClockStyler();
        controller.applyStyle(901,clockLayout,activity);
        controller.getS8Clock().updateTime();

        // Kept as the last step so every field the handler and refreshBattery read is set. A
        // pending sticky event can be handled inside this call.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // onStop normally unregisters first, so the check avoids a second unregister.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
