/*
 * Shows a digital clock screen in style 904. onCreateView inflates the layout and fills in the
 * battery percentage, the bottom line (custom text from AppPreferences, or empty) and the date,
 * then styles the clock through ClockStyler. Every color is the int returned by prefs.getUserId.
 * The fragment subscribes to sticky CallRecord events on EventBus, which put the call number on
 * the bottom line and recolor the views. It registers at the end of onCreateView, unregisters in
 * onStop or onDestroy and registers again in onStart; onAttach must run first because activity
 * feeds the preferences, the asset fonts and the styler.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;
import app.clock.events.ClockStyler;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DigiTenFragment extends Fragment {

    View rootView;
    TextView bottomText, batteryText;
    AppPreferences prefs;
    FragmentActivity activity;
    LinearLayout clockLayout;
    ClockStyler clockStyler;
    RelativeLayout digiColumn;
    /**
     * Clock view found by id in onCreateView; refreshColors sets its text color.
     */
    DigiClock digitalClock;
    TextView dateView;

    /**
     * Style 904 must match the value in onCreateView. This needs clockStyler, digitalClock and
     * batteryText set, so call it only after onCreateView.
     */
    public void refreshColors() {
        clockStyler.applyStyle(904, clockLayout, activity);
        batteryText.setText(prefs.getBatteryLevel() + "% ");
        batteryText.setTextColor(prefs.getUserId());
        digitalClock.setTextColor(prefs.getUserId());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        prefs = new AppPreferences(activity);
        // Inflated with attachToRoot false, so the returned view is not yet added to container;
        // the fragment manager adds it.
        rootView = inflater.inflate(R.layout.fragment_digital_ten, container, false);
        clockLayout = rootView.findViewById(R.id.linear_clock);
        digiColumn = rootView.findViewById(R.id.rel_digi_col);
        digitalClock = rootView.findViewById(R.id.digitalClock_show2);

        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(prefs.getBatteryLevel() + "% ");

        batteryText.setTextColor(prefs.getUserId());
        bottomText = rootView.findViewById(R.id.bottomHead);
        Typeface mFont = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");

        bottomText.setTypeface(mFont);

        bottomText.setTextColor(prefs.getUserId());
        // A null custom text gives an empty line; a sticky CallRecord delivered at registration
        // below replaces whatever is set here.
        if (prefs.getCustomText() != null) {
            bottomText.setText(prefs.getCustomText());
        } else {
            bottomText.setText("");
        }
        dateView = rootView.findViewById(R.id.tv_date);
        updateDate();
        // clockStyler must be created before refreshColors, which calls applyStyle on it.
        clockStyler = new ClockStyler();
        refreshColors();
        // Style 904 is applied again here after refreshColors, and then the styler's S8 clock is
        // told to update its time.
        clockStyler.applyStyle(904, clockLayout, activity);
        clockStyler.getS8Clock().updateTime();

        // Registration comes last because EventBus hands over any sticky CallRecord during
        // register, and onMessageEvent needs bottomText, batteryText, clockStyler and digitalClock
        // already set. onStart then finds the fragment registered and does not register it twice.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * The text is a three-letter English day name, a comma with no space, the two-digit day of the
     * month and the full English month name; Locale.US keeps these names the same on every device
     * language.
     */
    public void updateDate() {
        Date mTime = Calendar.getInstance().getTime();
        String dateString = new SimpleDateFormat("dd MMMM", Locale.US).format(mTime);
        String dayOfWeek = new SimpleDateFormat("EE", Locale.US).format(new Date());

        dateView.setText(dayOfWeek + "," + dateString);
        // The date font is loaded from assets again on each call.
        dateView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "date_font.otf"));

    }

    @Override
    public void onDestroy() {
        // onDestroy and onStop both unregister; the check lets either run after the other.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    public void onStart() {
        // Registering again hands over the latest sticky CallRecord, so the bottom text and colors
        // catch up with anything sent while the fragment was stopped.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    /**
     * Sticky and on the main thread: it runs with the latest CallRecord at each registration and
     * whenever a new one is posted, and it may touch views. A null number empties the bottom line.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord r) {
        bottomText.setTextColor(prefs.getUserId());
        batteryText.setText(prefs.getBatteryLevel() + "% ");
        batteryText.setTextColor(prefs.getUserId());

        if (r.getNumber() != null) {
            bottomText.setText(r.getNumber());
        } else {
            bottomText.setText("");
        }
        // refreshColors then reapplies style 904 and recolors digitalClock, which this handler
        // does not do itself.
        refreshColors();
    }

}
