/*
 * Shows a clock screen with a DigiClock view, a battery percentage, a day-and-date line and a
 * caption drawn in a font from assets. onAttach stores the host activity. onCreateView inflates
 * the layout, colors and fills the views from AppPreferences, writes the date, and registers with
 * the default EventBus last. A sticky CallRecord, handled on the main thread, recolors the
 * caption, clock and battery text, rewrites the battery level and sets the caption from the
 * record's number. isRegistered checks pair registration across onStart, onStop and onDestroy.
 */
package app.clock.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class LazyClockElevenFragment extends Fragment {
    View rootView;
    LinearLayout clockLayout;
    TextView dateText;
    AppPreferences settings;
    TextView batteryText;
    /**
     * The liveTime view. It is recolored with the getUserId color int both at creation and on each
     * CallRecord.
     */
    DigiClock liveClock;
    TextView bottomHeadText;

    public void refresh()
    {
    }

    /**
     * Set in onAttach. AppPreferences and asset loading in onCreateView depend on it already being
     * set.
     */
    FragmentActivity activity;


    /**
     * Locale.US keeps the day and month names English regardless of device locale. "EE" gives the
     * short day name and "dd MMMM" a two-digit day and full month name, joined as day, comma, date
     * with no space. dateText must already be assigned.
     */
    public void updateDate()
    {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();

        @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("dd MMMM", Locale.US);
        String today = formatter.format(date);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EE", Locale.US);
        String dayOfTheWeek = dayFormat.format(new Date());

        dateText.setText(dayOfTheWeek+","+today);
    }

    @Override
    public void onStart() {
        // register runs only when isRegistered(this) is false, because onCreateView already calls register without the
        // check.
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
        // Throws ClassCastException if the host is not a FragmentActivity.
        activity=(FragmentActivity) context;
    }

    /**
     * With sticky delivery, the last CallRecord posted before registration arrives at
     * registration. MAIN mode runs the handler on the UI thread so it may touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord refreshdata)
    {
        // settings and the views are dereferenced without checks, so this handler depends on
        // onCreateView having run first.
        bottomHeadText.setTextColor(settings.getUserId());
        liveClock.setTextColor(settings.getUserId());
        // A level of 60 becomes "60% ", with a trailing space.
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        refresh();
        // A null number blanks the caption; otherwise the number replaces the custom text.
        if (refreshdata.getNumber()!= null)
            bottomHeadText.setText(refreshdata.getNumber());
        else
            bottomHeadText.setText("");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Built from the activity that onAttach stored, before the layout is inflated.
        settings = new AppPreferences(activity);

        rootView = inflater.inflate(R.layout.lazy_layout11, container, false);
        clockLayout=rootView.findViewById(R.id.linear_clock);
        liveClock=rootView.findViewById(R.id.liveTime);
        liveClock.setTextColor(settings.getUserId());
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        bottomHeadText=rootView.findViewById(R.id.bottomHead);
        // createFromAsset throws when the font is absent from assets.
        Typeface myCustomfont = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(myCustomfont);
        bottomHeadText.setTextColor(settings.getUserId());
        if (settings.getCustomText() != null)
            bottomHeadText.setText(settings.getCustomText());
        else
            bottomHeadText.setText("");
        dateText=rootView.findViewById(R.id.tv_date);

        updateDate();

        // Placed after all view lookups, because a pending sticky event may be handled during this
        // call.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // onStop normally unregisters first; the check avoids a second unregister.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
