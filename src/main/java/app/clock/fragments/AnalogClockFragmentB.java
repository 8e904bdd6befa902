/*
 * Shows a screen with one visible analog clock face, battery level, date and a header line,
 * colored and tinted from AppPreferences and refreshed whenever a CallRecord event arrives over
 * EventBus. onAttach keeps the host activity, which onCreateView uses for the preferences and the
 * header font. onCreateView inflates the layout, fills the views, tints the faces through
 * refreshTheme, writes the date via updateDate and registers with EventBus as its last step.
 * onStart and onStop register and unregister around visibility. Because the subscription is
 * sticky, the newest CallRecord is replayed into onMessageEvent on each registration.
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

public class AnalogClockFragmentB extends Fragment {

    /**
     * Assigned in onAttach, which runs before onCreateView in the fragment lifecycle, so the
     * preference and font lookups there can rely on it.
     */
    FragmentActivity host;
    TextView headerText;
    View root;
    TextView dateText;
    TextView batteryText;
    RelativeLayout clockLayout;
    AppPreferences settings;
    AnalogView clockOne;
    AnalogView clockTwo;
    AnalogView clockThree;
    AnalogView clockFour;
    ImageView swipeThumb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Colors are read from settings.getUserId() here and again on every event rather than
        // kept, so saved changes apply at the next event.
        settings = new AppPreferences(host);
        root = inflater.inflate(R.layout.app_anafragseven, container, false);
        clockLayout = root.findViewById(R.id.linear_clock);
        batteryText = root.findViewById(R.id.txt_battery);
        // A level of 55 is shown as "55% ", with the trailing space.
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        headerText = root.findViewById(R.id.bottomHead);
        // host must be set already; createFromAsset throws a RuntimeException when the font asset
        // is not found.
        Typeface tf = Typeface.createFromAsset(host.getAssets(), "botom_font.ttf");
        headerText.setTypeface(tf);
        headerText.setTextColor(settings.getUserId());
        swipeThumb = root.findViewById(R.id.swipeThumb);
        // A null custom text leaves the header empty, and the next CallRecord event replaces
        // whatever is set here.
        if (settings.getCustomText() != null) {
            headerText.setText(settings.getCustomText());
        } else {
            headerText.setText("");
        }
        clockOne = root.findViewById(R.id.clock);
        clockTwo = root.findViewById(R.id.clock5);
        clockThree = root.findViewById(R.id.clock6);
        clockFour = root.findViewById(R.id.clock7);
        clockOne.loadDrawables(R.drawable.imone_animete, R.drawable.imtwo_animete, R.drawable.immone_animate, R.drawable.imfour_animate);
        clockTwo.loadDrawables(R.drawable.immone_animateb, R.drawable.imfive_animate, R.drawable.immsix_animateb, R.drawable.immsecond_animateb);
        clockThree.loadDrawables(R.drawable.immsixfive, R.drawable.immsix_animate, R.drawable.immsec_animate, R.drawable.imfour_animate);
        clockFour.loadDrawables(R.drawable.imone, R.drawable.immseven_animateb, R.drawable.immten_animateb, R.drawable.immsecsignal_animateb);

        // Only the fourth clock face is shown in this layout.
        clockOne.setVisibility(View.GONE);
        clockTwo.setVisibility(View.GONE);
        clockThree.setVisibility(View.GONE);
        clockFour.setVisibility(View.VISIBLE);
        // Placed after the four views are found, because refreshTheme dereferences each of them,
        // including the hidden ones.
        refreshTheme();
        dateText = root.findViewById(R.id.tv_date);
        updateDate();

        // Registered last so every field used by onMessageEvent is assigned before EventBus hands
        // over a sticky CallRecord, which can happen inside this call.
        EventBus.getDefault().register(this);
        return root;
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void refreshTheme() {
        // One MULTIPLY filter serves all four faces: white pixels become the chosen color, black
        // stays black and transparent pixels stay transparent.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(settings.getUserId(), PorterDuff.Mode.MULTIPLY);
        clockOne.faceDrawable.setColorFilter(colorFilter);
        clockTwo.faceDrawable.setColorFilter(colorFilter);
        clockThree.faceDrawable.setColorFilter(colorFilter);
        clockFour.faceDrawable.setColorFilter(colorFilter);
    }

    public void updateDate() {
        Date date = Calendar.getInstance().getTime();
        // With Locale.US, a Friday the 9th of June gives "Fri" and "09 June", shown as "Fri,09
        // June" with no space after the comma.
        String strDate = new SimpleDateFormat("dd MMMM", Locale.US).format(date);
        String strDate2 = new SimpleDateFormat("EE", Locale.US).format(new Date());
        dateText.setText(strDate2 + "," + strDate);
    }

    @Override
    public void onStart() {
        // The check is needed because onCreateView already registered before the first onStart,
        // and EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Events posted while stopped are not received, though the latest sticky one is replayed
        // at the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not a FragmentActivity.
        this.host = (FragmentActivity) context;

    }

    // Reapplies the saved colors and battery level and shows the event's text in the header.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CallRecord event) {
        // Delivered on the main thread, so the views can be changed directly.
        headerText.setTextColor(settings.getUserId());
        batteryText.setText(settings.getBatteryLevel() + "% ");
        batteryText.setTextColor(settings.getUserId());
        refreshTheme();
        // A null number empties the header rather than bringing back the custom text from
        // creation.
        if (event.getNumber() != null) {
            headerText.setText(event.getNumber());
        } else {
            headerText.setText("");
        }
    }
}
