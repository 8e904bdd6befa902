/*
 * Shows a month calendar with a live digital clock, the short month name, a battery percentage and
 * a text line at the bottom. onAttach keeps the host activity. onCreateView reads AppPreferences
 * through it, styles the calendar and adds two day decorators, then subscribes to EventBus. Each
 * CallRecord event updates the bottom text from the event and reapplies the preference colour to
 * the clock, battery and bottom text. The subscription is dropped in onStop and onDestroy and
 * taken again in onStart.
 */
package app.clock.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarClockFragment extends Fragment {
    View rootView;
    /**
     * Assigned in onAttach, before onCreateView uses it for preferences and assets.
     */
    FragmentActivity host;
    AppPreferences settings;
    TextView monthText, bottomHeadText, batteryText;
    RelativeLayout clockLayout;
    MaterialCalendarView calendarView;
    DigiClock liveClock;
    public CalendarClockFragment() {

    }

    /**
     * Formats the current time with "MMM" in the US locale, giving for example "Mar" for March.
     */
    public void updateMonth() {
        final java.util.Date currentTime = Calendar.getInstance().getTime();
        String date = new SimpleDateFormat("MMM", Locale.US).format(currentTime);
        monthText.setText(date);
    }

    @Override
    public void onStart() {
        // onCreateView has already registered the first time, so the check avoids a second
        // register call. It re-subscribes after onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // The check lets both onStop and onDestroy run without unregistering an instance that is
        // not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // A context that is not a FragmentActivity makes this cast throw ClassCastException.
        host= (FragmentActivity) context;
    }

    /**
     * Sticky delivery runs this as soon as register is called if a CallRecord was posted earlier.
     * MAIN mode keeps the view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CallRecord event) {
        bottomHeadText.setTextColor(settings.getUserId());
        // A null number clears the bottom text.
        if (event.getNumber() != null) {
            bottomHeadText.setText(event.getNumber());
        } else {
            bottomHeadText.setText("");
        }
        bottomHeadText.setTextColor(settings.getUserId());
        liveClock.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        settings = new AppPreferences(host);
        rootView = inflater.inflate(R.layout.app_calendar_fragment, container, false);
        clockLayout = (RelativeLayout) rootView.findViewById(R.id.linearLayout_clock);
        calendarView = (MaterialCalendarView) rootView.findViewById(R.id.calendarView);
        // Paging and the top bar are turned off, so the calendar stays on its initial month with
        // no header. That is why monthText shows the month name.
        calendarView.setPagingEnabled(false);
        calendarView.setTopbarVisible(false);
        calendarView.setSelectionColor(R.color.white);
        calendarView.setWeekDayTextAppearance(R.style.CustomTextAppearanceCal);
        calendarView.setDateTextAppearance(R.style.CustomTextAppearanceCalDay);
        liveClock = rootView.findViewById(R.id.liveTime);
        liveClock.setTextColor(settings.getUserId());
        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        bottomHeadText = rootView.findViewById(R.id.bottomHead);
        Typeface font = Typeface.createFromAsset( host.getAssets(), "botom_font.ttf" );
        bottomHeadText.setTypeface(font);
        bottomHeadText.setTextColor(settings.getUserId());

        // Adds a red foreground span to each date whose day of week is Sunday, in every row shown.
        calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(new ForegroundColorSpan(Color.RED));
            }

            @Override
            public boolean shouldDecorate(CalendarDay day) {
                Calendar calendar = day.getCalendar();
                return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            }
        });

        // Adds a green foreground span to the cell equal to CalendarDay.today(). The null check
        // keeps equals from running on a null receiver. If today is a Sunday, both decorators
        // match that cell.
        calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(new ForegroundColorSpan(Color.GREEN));
            }

            @Override
            public boolean shouldDecorate(CalendarDay day) {
                CalendarDay currentDay = CalendarDay.today();
                return currentDay != null && currentDay.equals(day);
            }
        });

        // An empty string is used when no custom text is stored.
        bottomHeadText.setText(settings.getCustomText() != null ? settings.getCustomText() : "");
        monthText = (TextView) rootView.findViewById(R.id.tv_date);
        updateMonth();
        // Asks the clock container to redraw after its children have been set up.
        clockLayout.invalidate();
        // Registration comes last, because a pending sticky event is delivered at once and the
        // handler uses liveClock, batteryText and bottomHeadText.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Skips unregistering when onStop has already done it.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
