/*
 * Shows a clock screen where one of four analog dials is visible, with a battery percentage, a
 * header line and the date beneath. onAttach stores the host activity, and onCreateView then uses
 * it for the preferences object and the font assets, so attach must come first. onCreateView binds
 * every view, fills it from preferences, and registers with the default EventBus last. Each sticky
 * CallRecord then recolors the header, the battery text and all dial faces from preferences, and
 * writes the event's number into the header. onStop drops the registration and onStart restores
 * it.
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

public class AnalogClockFragmentOne extends Fragment {

    TextView batteryText;
    TextView headerText;
    View rootView;
    RelativeLayout clockLayout;
    FragmentActivity activity;
    AppPreferences settings;
    TextView dateText;
    AnalogView analogClockOne;
    AnalogView analogClockTwo;
    AnalogView analogClockThree;
    AnalogView analogClockFour;

    /**
     * Builds one MULTIPLY filter from the int that getUserId returns, used as an ARGB color, and
     * sets it on the face of all four dials, hidden ones too. MULTIPLY scales each face channel by
     * the color, so with 0xFFFF0000 a white pixel turns red, gray 0x808080 becomes 0x800000 and
     * black stays black. Throws NullPointerException if it runs before onCreateView binds the
     * dials.
     */
    public void refreshColors(){
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(settings.getUserId(), PorterDuff.Mode.MULTIPLY);
        analogClockOne.faceDrawable.setColorFilter(colorFilter);
        analogClockTwo.faceDrawable.setColorFilter(colorFilter);
        analogClockThree.faceDrawable.setColorFilter(colorFilter);
        analogClockFour.faceDrawable.setColorFilter(colorFilter);
    }
    /**
     * Joins the US-English day name and "dd MMMM" with a bare comma, so Monday the 5th of March
     * shows "Mon,05 March". The font is read from the asset date_font.otf on every call, and
     * createFromAsset throws if that asset is absent.
     */
    public void updateDate() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.US);
        String newDate = dateFormat.format(date);
        SimpleDateFormat sdf = new SimpleDateFormat("EE", Locale.US);
        String dayOfTheWeek = sdf.format(new Date());
        dateText.setText(dayOfTheWeek+","+newDate);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "date_font.otf");
        dateText.setTypeface(typeface);
    }

    /**
     * After onStop the fragment is unregistered, so this registers it again. On the first start
     * onCreateView has already registered, and the check avoids a second register, which EventBus
     * refuses with an exception.
     */
    @Override
    public void onStart() {
        if (!EventBus.getDefault
                ()
                .isRegistered(this)) {
            EventBus.getDefault
                    ()
                    .register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {

        // onStop and onDestroy both unregister. The check lets whichever runs later do nothing.
        if (EventBus.getDefault
                ()
                .isRegistered(this)) {
            EventBus.getDefault
                    ()
                    .unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }
    /**
     * Because the subscription is sticky, this also receives the latest posted CallRecord the
     * moment the fragment registers. The event supplies only the header text, and a null number
     * shows as empty text. Color and battery level are read again from preferences, so a level of
     * 87 shows "87% " with a trailing space.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord event){

        headerText.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel()+"% ");
        batteryText.setTextColor(settings.getUserId());
        refreshColors();
        if (event.getNumber()!=null){
            headerText.setText(event.getNumber());
        }else{
            headerText.setText("");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings = new AppPreferences(activity);
        rootView = inflater.inflate(R.layout.app_anafragthree, container, false);
        clockLayout = rootView.findViewById(R.id.linear_clock);

        batteryText = rootView.findViewById(R.id.txt_battery);
        batteryText.setText(settings.getBatteryLevel()+"% ");
        batteryText.setTextColor(settings.getUserId());
        headerText = (TextView) rootView.findViewById(R.id.bottomHead);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "botom_font.ttf");
        headerText.setTypeface(typeface);
        headerText.setTextColor(settings.getUserId());
        // This is only the first header text; a sticky CallRecord delivered at registration
        // overwrites it.
        if (settings.getCustomText()!=null){
            headerText.setText(settings.getCustomText());
        }else{
            headerText.setText("");
        }
         analogClockOne = rootView.findViewById(R.id.clock);
         analogClockTwo = rootView.findViewById(R.id.clock5);
         analogClockThree = rootView.findViewById(R.id.clock6);
         analogClockFour = rootView.findViewById(R.id.clock7);

        analogClockOne.loadDrawables(R.drawable.analog_dial4, R.drawable.analog_hour2,
                R.drawable.analog_minute2, R.drawable.analog_second1);
        analogClockTwo.loadDrawables(R.drawable.analog_dial6, R.drawable.analog_hour4, R.drawable.analog_minute4,  R.drawable.analog_second2);
        analogClockThree.loadDrawables(R.drawable.analog_dial1, R.drawable.analog_hour1, R.drawable.analog_minute1,  R.drawable.analog_second1);
        analogClockFour.loadDrawables(R.drawable.immseven_animate, R.drawable.immseven_animateb, R.drawable.immten_animateb,  R.drawable.immsecsignal_animateb);

        analogClockOne.setVisibility(View.GONE);
        analogClockTwo.setVisibility(View.GONE);
        analogClockFour.setVisibility(View.GONE);
        // Of the four dials only analogClockThree is shown; the others stay loaded but take no
        // space while GONE.
        analogClockThree.setVisibility(View.VISIBLE);
        refreshColors();
        dateText = rootView.findViewById(R.id.tv_date);
        updateDate();
        // Registered last because sticky delivery can call onMessageEvent straight away, and that
        // method needs settings, both text views and the dials set above.
        EventBus.getDefault
                ()
                .register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault
                ()
                .isRegistered(this)) {
            EventBus.getDefault
                    ()
                    .unregister(this);
        }
        super.onDestroy();

    }

}
