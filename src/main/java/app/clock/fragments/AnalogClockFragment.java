/*
 * Screensaver page with analog clock faces, a battery level, a date line and a bottom text line,
 * all colored from the stored settings. onAttach keeps the host activity, and onCreateView builds
 * the views through it and registers with the default EventBus. Each sticky CallRecord then
 * recolors the views and replaces the bottom text. Registration follows the view lifecycle: it is
 * added in onCreateView or onStart and removed in onStop or onDestroyView.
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

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.AnalogView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnalogClockFragment extends Fragment {

    View rootView;
    FragmentActivity activity;
    AppPreferences settings;
    TextView bottomHeadText;
    TextView batteryText;

    RelativeLayout clockLayout;
    ImageView swipeThumb;
    TextView dateText;

    AnalogView analogClock1, analogClock2, analogClock3, analogClock4;

    @Override
    public void onStart() {

        // onCreateView has usually registered already, and EventBus throws on registering the same
        // subscriber twice, hence the check. After onStop this registers again, and the sticky
        // record is delivered once more.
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
        // The host must be a FragmentActivity or this cast throws ClassCastException. onCreateView
        // reads preferences and assets through this activity.
        this.activity = (FragmentActivity) context;

    }

    /**
     * Because it is sticky, the last posted CallRecord arrives on registration as well as on later
     * posts. MAIN mode keeps the view updates on the UI thread. The getUserId value is applied as
     * a color int, and a battery level of 85 shows as "85% ".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event) {

        bottomHeadText.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());

        refreshColors();
        // A record with no number clears the bottom text rather than keeping the custom text.
        if (event.getNumber() != null) {
            bottomHeadText.setText(event.getNumber());
        } else {
            bottomHeadText.setText("");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings = new AppPreferences(activity);

        rootView = inflater.inflate(R.layout.fragment_analog11, container, false);

        clockLayout = rootView.findViewById(R.id.linear_clock);

        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());

        bottomHeadText = rootView.findViewById(R.id.bottomHead);

        // createFromAsset throws if this font asset is missing.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        bottomHeadText.setTypeface(custom_font);
        bottomHeadText.setTextColor(settings.getUserId());

        swipeThumb = rootView.findViewById(R.id.swipeThumb);
        bottomHeadText.setText(settings.getCustomText() != null ? settings.getCustomText() : "");
        analogClock1 = rootView.findViewById(R.id.clock);
        analogClock2 = rootView.findViewById(R.id.clock5);
        analogClock3 = rootView.findViewById(R.id.clock6);
        analogClock4 = rootView.findViewById(R.id.clock7);


        analogClock1.loadDrawables(R.drawable.analog_dial4, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
        analogClock2.loadDrawables(R.drawable.analog_dial6, R.drawable.analog_hour4, R.drawable.analog_minute4, R.drawable.analog_second2);
        analogClock3.loadDrawables(R.drawable.analog_dial1, R.drawable.analog_hour1, R.drawable.analog_minute1, R.drawable.analog_second1);
        analogClock4.loadDrawables(R.drawable.anag_11, R.drawable.immseven_animateb, R.drawable.immten_animateb, R.drawable.immsecsignal_animateb);

        // Only the fourth clock is shown. The other three stay GONE but are still loaded and
        // tinted.
        analogClock1.setVisibility(View.GONE);
        analogClock2.setVisibility(View.GONE);
        analogClock3.setVisibility(View.GONE);
        analogClock4.setVisibility(View.VISIBLE);


        refreshColors();
        dateText  = rootView.findViewById(R.id.tv_date);

        updateDate();
        // Registration comes last because a stored sticky CallRecord is handled during register,
        // and that handler uses every view field set above.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public void refreshColors() {
        // MULTIPLY multiplies each face pixel by the color, so white areas take the color and
        // black areas stay black. All four faces share one filter.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(
                settings.getUserId(), PorterDuff.Mode.MULTIPLY);
        analogClock1.faceDrawable.setColorFilter(filter);
        analogClock2.faceDrawable.setColorFilter(filter);
        analogClock3.faceDrawable.setColorFilter(filter);
        analogClock4.faceDrawable.setColorFilter(filter);

    }
    public void updateDate() {
        String currentDateTimeString, currentDay;
        Date d = Calendar.getInstance().getTime();
        // Locale.US keeps English names whatever the device language. For example, Monday 5 March
        // gives "Mon" and "05 March", joined as "Mon,05 March" with no space.
        String monthName = new SimpleDateFormat("dd MMMM", Locale.US).format(d);

        DateFormat dayFormat = new SimpleDateFormat("EE", Locale.US);
        Date day1 = new Date();
        currentDay = dayFormat.format(day1);
        currentDateTimeString = currentDay + "," + monthName;
        dateText.setText(currentDateTimeString);

    }
}
