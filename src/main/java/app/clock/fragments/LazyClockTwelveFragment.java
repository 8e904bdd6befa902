/*
 * Shows a clock screen with a DigiClock view, a battery percentage, a day-and-date line and a
 * caption in a font taken from assets. onAttach keeps the host activity. onCreateView inflates the
 * layout, applies the preference color and texts, writes the date and finally registers with the
 * default EventBus. Each sticky CallRecord, handled on the main thread, recolors the caption,
 * clock and battery text, refreshes the level and shows the record's number in the caption.
 * isRegistered checks in onStart, onStop and onDestroy keep registration paired.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LazyClockTwelveFragment extends Fragment {
    View rootView;
    LinearLayout clockLayout;
    TextView dateText;
    AppPreferences settings;
    TextView batteryText;
    /**
     * The liveTime view, colored with the getUserId color int when created and on every
     * CallRecord.
     */
    DigiClock liveClock;
    TextView bottomHeadText;

    public void refresh()
    {
    }

    /**
     * Assigned in onAttach. onCreateView uses it as the Context, so attachment must come first.
     */
    FragmentActivity activity;


    /**
     * Both patterns use Locale.US, so the names stay English on any device. "EE" gives the short
     * day name and "dd MMMM" a two-digit day plus full month, joined by a comma with no space.
     * dateText must be set first.
     */
    public void updateDate()
    {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        String today = new SimpleDateFormat("dd MMMM", Locale.US).format(date);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EE", Locale.US);
        String dayOfTheWeek = dayFormat.format(new Date());

        dateText.setText(dayOfTheWeek+","+today);
    }

    @Override
    public void onStart() {
        // register runs only when isRegistered(this) is false, since onCreateView already calls register unconditionally.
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
        // Throws ClassCastException when the host is not a FragmentActivity.
        activity=(FragmentActivity) context;
    }

    /**
     * Sticky delivery also hands over the last CallRecord posted before registration. MAIN mode
     * runs the handler on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord refreshdata)
    {
        // Uses settings and the views without null checks, so this needs onCreateView to have run.
        bottomHeadText.setTextColor(settings.getUserId());
        liveClock.setTextColor(settings.getUserId());
        // A level of 15 becomes "15% ", trailing space included.
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        refresh();
        // A null number empties the caption; otherwise the number replaces the custom text.
        if (refreshdata.getNumber()!= null)
            bottomHeadText.setText(refreshdata.getNumber());
        else
            bottomHeadText.setText("");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Depends on the activity stored by onAttach.
        settings = new AppPreferences(activity);

        rootView = inflater.inflate(R.layout.lazy_layout12, container, false);
        clockLayout=rootView.findViewById(R.id.linear_clock);
        liveClock=rootView.findViewById(R.id.liveTime);
        liveClock.setTextColor(settings.getUserId());
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        bottomHeadText=rootView.findViewById(R.id.bottomHead);
        // createFromAsset throws if the font file is missing from assets.
        Typeface myCustomfont = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(myCustomfont);
        bottomHeadText.setTextColor(settings.getUserId());
        if (settings.getCustomText() != null)
            bottomHeadText.setText(settings.getCustomText());
        else
            bottomHeadText.setText("");
        dateText=rootView.findViewById(R.id.tv_date);

        updateDate();

        // Placed after every field assignment, since a pending sticky event can be delivered
        // within this call.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // onStop normally unregisters first, so the check skips a second unregister.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
