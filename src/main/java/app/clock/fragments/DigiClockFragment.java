/*
 * Shows a digital clock screen styled by ClockStyler, with a coloured background panel, battery
 * text, custom bottom line and date. onCreateView reads AppPreferences into the views, applies the
 * clock style, then registers with the default EventBus. Each sticky CallRecord sets the bottom
 * line and then calls refreshColors, which reapplies the style, the battery reading and the
 * background colour. onStart and onStop register and unregister around visibility, and onDestroy
 * makes a last guarded unregister.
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

import com.nordara.clock.screensaver.wallpapers.R;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;
import app.clock.events.ClockStyler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DigiClockFragment extends Fragment {

    View rootView;
    FragmentActivity hostActivity;
     LinearLayout clockLayout;
     RelativeLayout backgroundLayout;
   /**
    * Created in onCreateView; refreshColors uses it and cannot run before then.
    */
   ClockStyler clockStyler;
    AppPreferences settings;
    TextView batteryText;
    TextView bottomHeadText;
    TextView dateText;


    /**
     * Brings the clock, battery text and background panel in line with the stored colour and
     * battery level; called from onMessageEvent after the bottom line is set.
     */
    public void refreshColors() {
        // Same style argument as in onCreateView, so a refresh restyles the clock the way it was
        // first styled.
        clockStyler.applyStyle(2, clockLayout, hostActivity);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());

        // Change background color while keeping corners
        Drawable drawable = backgroundLayout.getBackground();

        // Only these three drawable types are recoloured; a background of any other type, or none
        // at all, fails every instanceof test and is left unchanged.
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(settings.getUserId());
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(settings.getUserId());
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(settings.getUserId());
        }

    }

    /**
     * Weekday abbreviation, comma, then day and full month in Locale.US; on Tuesday 14 May this
     * gives "Tue,14 May".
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
        // onCreateView registers before the first onStart, so the guard avoids a second register
        // call, which EventBus rejects; after onStop it registers again and the sticky CallRecord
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
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        hostActivity = (FragmentActivity) context;

    }

    /**
     * Sticky, so the latest CallRecord is delivered at registration as well as on each post; it
     * runs on the main thread, so the views can be changed here.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event){
        bottomHeadText.setTextColor(settings.getUserId());
        // A null number clears the bottom line instead of keeping the custom text.
        if(event.getNumber()!=null)
        {
            bottomHeadText.setText(event.getNumber());
        }
        else
        {
            bottomHeadText.setText("");
        }

        // Runs after the text change, so every event also brings the battery reading and
        // background up to date.
        refreshColors();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        settings = new AppPreferences(hostActivity);

        rootView = inflater.inflate(R.layout.lazy_digifragtwo, container, false);

        clockLayout = rootView.findViewById(R.id.linear_clock);
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        // The panel whose background drawable refreshColors recolours.
        backgroundLayout = rootView.findViewById(R.id.rel_digi_col);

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

        // Must exist before the register call below, because a sticky event delivered during
        // register calls refreshColors, which uses clockStyler.
        clockStyler = new ClockStyler();

        clockStyler.applyStyle(2, clockLayout, hostActivity);
        // Registered after every field is set, for the same reason.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Same guarded unregister as onStop, so running both never unregisters twice.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
