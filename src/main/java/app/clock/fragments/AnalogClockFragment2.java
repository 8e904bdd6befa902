/*
 * Shows a screen of four analog clock views, of which only the fourth is made visible, plus a date
 * line, a battery percentage and a text line at the bottom. onAttach keeps the host activity, and
 * onCreateView uses it to read AppPreferences, bind the views, tint the clock faces and fill in
 * the date. After that it subscribes to EventBus. Each CallRecord event then repaints the battery
 * text, the colours and the bottom text from the preferences and the event. The subscription is
 * dropped in onStop and onDestroy and taken again in onStart.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.AnalogView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalogClockFragment2 extends Fragment {
    View rootView;
    /**
     * Set in onAttach, which runs before onCreateView, so it is available when the preferences and
     * the font asset are read there.
     */
    FragmentActivity host;
    AppPreferences settings;
    TextView dateText, bottomHeadText, batteryText;
    ImageView swipeThumb;
    RelativeLayout clockLayout;
    /**
     * All four are bound and tinted, but only analogClockFour is left visible in onCreateView.
     */
    AnalogView analogClockOne, analogClockTwo, analogClockThree, analogClockFour;
    public AnalogClockFragment2() {

    }

    /**
     * One filter object is shared by the four faces. MULTIPLY multiplies each face pixel by the
     * colour int from settings.getUserId(), so white areas take that colour and black areas stay
     * black. The method must only run after onCreateView has bound the four views.
     */
    public void applyClockTint() {
        PorterDuffColorFilter tintFilter = new PorterDuffColorFilter(settings.getUserId(), PorterDuff.Mode.MULTIPLY);
        analogClockOne.faceDrawable.setColorFilter(tintFilter);
        analogClockTwo.faceDrawable.setColorFilter(tintFilter);
        analogClockThree.faceDrawable.setColorFilter(tintFilter);
        analogClockFour.faceDrawable.setColorFilter(tintFilter);
    }

    /**
     * Builds text such as "Mon,05 March" by joining the US-locale short day name ("EE") and the
     * day with the full month ("dd MMMM") with a comma and no space.
     */
    public void updateDate() {
        final java.util.Date currentTime = Calendar.getInstance().getTime();
        String date = new SimpleDateFormat("dd MMMM", Locale.US).format(currentTime);
        String formatDay = new SimpleDateFormat("EE", Locale.US).format(new Date());
        dateText.setText(formatDay + "," + date);
    }

    @Override
    public void onStart() {
        // onCreateView has already registered the first time, so this check stops a second
        // register call. It re-subscribes after an onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // The check lets both onStop and onDestroy unregister without calling unregister on an
        // instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not a
        // FragmentActivity.
        host= (FragmentActivity) context;
    }
    /**
     * Sticky, so the latest CallRecord posted before registration is delivered as soon as register
     * is called. MAIN mode runs it on the UI thread, where the views can be changed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CallRecord event) {
        bottomHeadText.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        applyClockTint();
        // A null number clears the bottom text instead of passing null to setText. This replaces
        // the custom text set in onCreateView.
        if (event.getNumber() != null) {
            bottomHeadText.setText(event.getNumber());
        } else {
            bottomHeadText.setText("");
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        settings = new AppPreferences(host);
        rootView = inflater.inflate(R.layout.lazy_anafragsix, container, false);
        clockLayout = (RelativeLayout) rootView.findViewById(R.id.linear_clock);

        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());

        bottomHeadText = rootView.findViewById(R.id.bottomHead);
        // The font is loaded from the assets again each time the view is created.
        Typeface bottomFont = Typeface.createFromAsset(host.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(bottomFont);
        bottomHeadText.setTextColor(settings.getUserId());
        swipeThumb = rootView.findViewById(R.id.swipeThumb);
        // Falls back to an empty string when no custom text is stored.
        bottomHeadText.setText(settings.getCustomText() != null ? settings.getCustomText() : "");
        analogClockOne = rootView.findViewById(R.id.clock);
        analogClockTwo = rootView.findViewById(R.id.clock5);
        analogClockThree = rootView.findViewById(R.id.clock6);
        analogClockFour = rootView.findViewById(R.id.clock7);
        // Each clock gets its own set of four drawable resources. Clocks one and three use the
        // same last resource.
        analogClockOne.loadDrawables(R.drawable.analog_dial4, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
        analogClockTwo.loadDrawables(R.drawable.analog_dial6, R.drawable.analog_hour4, R.drawable.analog_minute4, R.drawable.analog_second2);
        analogClockThree.loadDrawables(R.drawable.analog_dial1, R.drawable.analog_hour1, R.drawable.analog_minute1, R.drawable.analog_second1);
        analogClockFour.loadDrawables(R.drawable.analog_dial7, R.drawable.immseven_animateb, R.drawable.immten_animateb, R.drawable.immsecsignal_animateb);
        analogClockOne.setVisibility(View.GONE);
        analogClockTwo.setVisibility(View.GONE);
        analogClockThree.setVisibility(View.GONE);
        analogClockFour.setVisibility(View.VISIBLE);
        // Runs only after the four clocks have been bound and given drawables, so their faces can
        // be tinted.
        applyClockTint();
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        updateDate();
        // Registered last, because a sticky event is delivered right away and onMessageEvent uses
        // bottomHeadText, batteryText and the clock views bound above.
        EventBus.getDefault().register(this);
        return rootView;
    }
    @Override
    public void onDestroy() {
        // The check avoids unregistering twice when onStop has already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
