/*
 * Shows a clock screen laid out by ClockStyler style 903, with a bottom caption, a recolorable
 * background and a battery text, while the battery and date rows are hidden. onAttach keeps the
 * host activity. onCreateView fills the views from AppPreferences, styles the clock, starts
 * getNewClock and then registers with the default EventBus. Each sticky CallRecord, handled on the
 * main thread, reapplies the style, calls start on getNewClock again, sets the caption from the
 * record's number and finally runs refreshColors. isRegistered checks keep registration balanced
 * over onStart, onStop and onDestroy.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;
import app.clock.events.ClockStyler;

import com.nordara.clock.screensaver.wallpapers.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DigitalNineClockFragment extends Fragment {
    View rootView;
    /**
     * Holds the rel_digi_col view, whose background drawable refreshColors recolors in place.
     */
    RelativeLayout colorBackground;
    /**
     * Null until onCreateView. refreshColors and onMessageEvent both dereference it.
     */
    ClockStyler controller;
    LinearLayout clockLayout;
    TextView dateText;
    AppPreferences settings;
    TextView batteryText;
    TextView bottomHeadText;
    RelativeLayout batteryLayout;

    FragmentActivity activity;

    /**
     * Reapplies style 903, rewrites the battery text and tints the background with the getUserId
     * color int. A ShapeDrawable is tinted through its Paint, and GradientDrawable and
     * ColorDrawable through setColor. A null background or any other drawable type is left as it
     * is.
     */
    public void refreshColors()
    {
        controller.applyStyle(903, clockLayout, activity);
        // A level of 45 is shown as "45% ", trailing space included.
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        Drawable background = colorBackground.getBackground();
        if (background instanceof ShapeDrawable) {
            // cast to 'ShapeDrawable'
            ShapeDrawable shapeDrawable = (ShapeDrawable) background;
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

    @Override
    public void onStart() {
        // onCreateView calls register without this check. Here register runs only when
        // isRegistered(this) is false, and onStop and onDestroy unregister only when it is true.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity or this cast throws ClassCastException.
        activity=(FragmentActivity) context;
    }

    /**
     * Because the subscription is sticky, the most recent CallRecord posted before registration is
     * delivered at registration too. MAIN mode runs the handler on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord refreshdata)
    {
        bottomHeadText.setTextColor(settings.getUserId());
        controller.applyStyle(903, clockLayout, activity);
        controller.getNewClock().start();
        // A null number clears the caption instead of leaving older text.
        if (refreshdata.getNumber()!= null)
            bottomHeadText.setText(refreshdata.getNumber());
        else
            bottomHeadText.setText("");

        // Runs after the caption update, so the background and battery text are recolored last.
        refreshColors();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Built before inflating, from the activity that onAttach stored.
        settings = new AppPreferences(activity);

        rootView = inflater.inflate(R.layout.fragment_digital_nine, container, false);
        clockLayout=rootView.findViewById(R.id.linear_clock);

        colorBackground= rootView.findViewById(R.id.rel_digi_col);
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());

        bottomHeadText=rootView.findViewById(R.id.bottomHead);
        // createFromAsset throws if the font file is not in assets.
        Typeface myCustomfont = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(myCustomfont);
        bottomHeadText.setTextColor(settings.getUserId());
        if (settings.getCustomText() != null)
            bottomHeadText.setText(settings.getCustomText());
        else
            bottomHeadText.setText("");
        dateText=rootView.findViewById(R.id.tv_date);
        batteryLayout=rootView.findViewById(R.id.rel_battery);

        // Must exist before the register call below, because a sticky event would reach code that
        // uses it.
        controller=new ClockStyler();
        controller.applyStyle(903,clockLayout, activity);
        controller.getNewClock().start();
        // GONE removes both rows from the layout. No code in this class ever fills dateText.
        batteryLayout.setVisibility(View.GONE);
        dateText.setVisibility(View.GONE);

        // Registered only after all the fields the handler reads are assigned. A pending sticky
        // event may be handled inside this call.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // onStop usually unregisters first, so the check skips a second unregister.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
