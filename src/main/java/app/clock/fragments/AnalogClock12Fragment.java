/*
 * Builds an analog clock screen that shows one face, a battery percentage, a bottom text line and
 * the weekday and date, colored by the int from AppPreferences.getUserId. The host activity stored
 * in onAttach feeds the preferences and font loading in onCreateView. onCreateView binds four
 * AnalogView faces, gives each a drawable set, hides all but one, tints them and then registers
 * with the default EventBus. Sticky CallRecord events reach onMessageEvent, which refreshes
 * colors, battery text and the bottom line. Registration is checked in onStart, onStop and
 * onDestroy, so repeating any of these does not double the register or unregister calls.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.AnalogView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalogClock12Fragment extends Fragment {
    View rootView;
    RelativeLayout clockLayout;
    /**
     * Created in onCreateView from hostActivity. It is read again on every event for color,
     * battery level and custom text.
     */
    AppPreferences settings;
    TextView bottomHeadText, batteryText, dateText;
    /**
     * Assigned in onAttach, before onCreateView needs its assets and context.
     */
    FragmentActivity hostActivity;
   ImageView swipeThumb;
    AnalogView clockMain, clockFive, clockSix, clockSeven;


    /**
     * One MULTIPLY filter is shared by all four faces, so each face pixel is multiplied by the
     * chosen color. Hidden faces are tinted too, so every face must be bound first.
     */
    public void applyColorFilter() {
        PorterDuffColorFilter filter = new PorterDuffColorFilter(settings.getUserId(), PorterDuff.Mode.MULTIPLY);
        clockMain.faceDrawable.setColorFilter(filter);
        clockFive.faceDrawable.setColorFilter(filter);
        clockSix.faceDrawable.setColorFilter(filter);
        clockSeven.faceDrawable.setColorFilter(filter);
    }

    /**
     * A Monday on 5 March becomes "Mon,05 March". Locale.US keeps the names in English on any
     * device. Unlike the bottom line, no font is applied here, so the date keeps the typeface its
     * layout gives it.
     */
    public void updateDateText() {
        Date c = Calendar.getInstance().getTime();
        String formattedDate = new SimpleDateFormat("dd MMMM", Locale.US).format(c);
        DateFormat dayFormat = new SimpleDateFormat("EE", Locale.US);
        Date date = new Date();
        String formattedDay = dayFormat.format(date);
        dateText.setText(formattedDay + "," + formattedDate);
    }

    @Override
    public void onStart() {
        // Register has already happened in onCreateView, which precedes the first onStart, so the
        // check prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Detaches the handler while stopped. A later onStart re-registers and gets the sticky
        // event again.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
        hostActivity = (FragmentActivity) context;
    }


    /**
     * Sticky delivery means registering hands over the most recent CallRecord right away on the
     * main thread. All fields it touches must therefore be bound before any register call.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event) {
        bottomHeadText.setTextColor(settings.getUserId());
        // For example, level 42 shows as "42% ", with a trailing space.
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        applyColorFilter();
        // A non-null number replaces the custom text; null empties the line.
        if (event.getNumber() != null) {
            bottomHeadText.setText(event.getNumber());
        } else {
            bottomHeadText.setText("");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses hostActivity set in onAttach; every later read of settings depends on this.
        settings = new AppPreferences(hostActivity);
        rootView = inflater.inflate(R.layout.fragment_analog12, container, false);
        clockLayout = rootView.findViewById(R.id.linear_clock);
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        bottomHeadText = rootView.findViewById(R.id.bottomHead);
        Typeface Font1 = Typeface.createFromAsset(hostActivity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(Font1);
        bottomHeadText.setTextColor(settings.getUserId());
        swipeThumb = rootView.findViewById(R.id.swipeThumb);
        // Initial bottom text until an event overrides it; null shows an empty line.
        if (settings.getCustomText() != null) {
            bottomHeadText.setText(settings.getCustomText());
        } else {
            bottomHeadText.setText("");
        }
        clockMain = (AnalogView) rootView.findViewById(R.id.clock);
        clockFive = (AnalogView) rootView.findViewById(R.id.clock5);
        clockSix = (AnalogView) rootView.findViewById(R.id.clock6);
        clockSeven = (AnalogView) rootView.findViewById(R.id.clock7);
        clockMain.loadDrawables(R.drawable.analog_dial4,
                R.drawable.analog_hour2,
                R.drawable.analog_minute2,
                R.drawable.analog_second1);

        clockFive.loadDrawables(R.drawable.analog_dial6,
                R.drawable.analog_hour4,
                R.drawable.analog_minute4,
                R.drawable.analog_second2);
        clockSix.loadDrawables(R.drawable.analog_dial1,
                R.drawable.analog_hour1,
                R.drawable.analog_minute1,
                R.drawable.analog_second1);
        // The visible face gets its own dial drawable but reuses the hand drawables of clockSix.
        clockSeven.loadDrawables(R.drawable.anag_11,
                R.drawable.analog_hour1,
                R.drawable.analog_minute1,
                R.drawable.analog_second1);

        // Only the seventh clock face is shown
        clockMain.setVisibility(View.GONE);
        clockFive.setVisibility(View.GONE);
        clockSix.setVisibility(View.GONE);
        clockSeven.setVisibility(View.VISIBLE);
        // Called after every loadDrawables call, so all four faces, hidden or not, get the tint.
        applyColorFilter();
        dateText = rootView.findViewById(R.id.tv_date);
        updateDateText();
        // Comes last because the sticky event is handled inside this call, and onMessageEvent
        // reads the views and faces bound above.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // onStop may already have unregistered; the check skips a second unregister.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
