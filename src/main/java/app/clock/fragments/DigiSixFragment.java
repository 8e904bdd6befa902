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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clock face showing the day and date line in dayView, the bottom text from prefs or the latest
 * CallRecord, and a colored digi column. The battery block and tv_date are hidden here.
 */
public class DigiSixFragment extends Fragment {
    TextView bottomText, batteryText,dayView;
    AppPreferences prefs;
    FragmentActivity activity;
    LinearLayout clockLayout;
    ClockStyler clockStyler;
    RelativeLayout digiColumn;
    TextView dateView;


    public DigiSixFragment() {

    }

    RelativeLayout batteryLayout;

    /**
     * Re-applies style 47 (keep it the same as in onCreateView) and recolors the battery text and
     * column with the getUserId value. A background of any other drawable type, or null, is left
     * unchanged. This needs onCreateView to have run, because it uses the views and clockStyler.
     */
    public void refreshColors() {
        clockStyler.applyStyle(47, clockLayout, activity);
        // Shows the level followed by "% ", e.g. 85 becomes "85% ".
        batteryText.setText(prefs.getBatteryLevel() + "% ");
        batteryText.setTextColor(prefs.getUserId());
        Drawable background = digiColumn.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(prefs.getUserId());
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(prefs.getUserId());
        } else if (background instanceof ColorDrawable) {
            // alpha value may need to be set again after this call
            ((ColorDrawable) background).setColor(prefs.getUserId());
        }

    }

    View rootView;

    /**
     * Relies on activity being set in onAttach, which runs before this. Once registered, the last
     * posted sticky CallRecord is delivered to onMessageEvent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        prefs = new AppPreferences(activity);
        rootView = inflater.inflate(R.layout.app_digifragsix, container, false);
        clockLayout = rootView.findViewById(R.id.linear_clock);
        digiColumn = rootView.findViewById(R.id.rel_digi_col);
        batteryText = rootView.findViewById(R.id.txt_battery2);
        batteryText.setText(prefs.getBatteryLevel() + "% ");

        batteryText.setTextColor(prefs.getUserId());
        bottomText = rootView.findViewById(R.id.bottomHead);
        Typeface mFont = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");

        bottomText.setTypeface(mFont);

        bottomText.setTextColor(prefs.getUserId());
        // A null code shows empty text instead of the layout's default.
        if (prefs.getCustomText() != null) {
            bottomText.setText(prefs.getCustomText());
        } else {
            bottomText.setText("");
        }
        dateView = rootView.findViewById(R.id.tv_date);
        dayView = rootView.findViewById(R.id.tv_date2);
        batteryLayout = rootView.findViewById(R.id.rel_battery);

        clockStyler = new ClockStyler();
        clockStyler.applyStyle(47, clockLayout, activity);
        clockStyler.getNewClock().updateClock();
        // Battery and tv_date stay hidden on this face; the date goes to dayView instead.
        batteryLayout.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);

        updateDate();

        EventBus.getDefault().register(this);
        return rootView;


    }


    @Override
    public void onDestroy() {
        // onDestroy and onStop both unregister; the check lets either run after the other.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Locale.US keeps day and month names in English on any device locale. The text is the short
     * day name, a comma with no space, then the two-digit day and full month name.
     */
    public void updateDate() {
        Date mTime = Calendar.getInstance().getTime();
        String dateString = new SimpleDateFormat("dd MMMM", Locale.US).format(mTime);
        String dayOfWeek = new SimpleDateFormat("EE", Locale.US).format(new Date());

        dayView.setText(dayOfWeek+","+dateString);

    }


    @Override
    public void onStart() {
        // EventBus throws if the same subscriber registers twice, so check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    /**
     * Sticky, so this runs again on each registration, including from onStart. It runs on the main
     * thread because it touches views. A null number clears the bottom text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord r) {
        bottomText.setTextColor(prefs.getUserId());
        clockStyler.applyStyle(47, clockLayout, activity);
        clockStyler.getNewClock().updateClock();
        if (r.getNumber() != null) {
            bottomText.setText(r.getNumber());
        } else {
            bottomText.setText("");
        }
        refreshColors();
    }

}
