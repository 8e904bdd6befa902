/*
 * Shows a digital clock screen in style 0 through ClockStyler, with the battery row and the date
 * view hidden and a bottom line of custom text from AppPreferences. The int from prefs.getUserId
 * colors the battery text, the bottom line and the column background. Sticky CallRecord events
 * from EventBus put the call number on the bottom line, then restyle and recolor the screen
 * through refreshColors. The fragment registers at the end of onCreateView, unregisters in onStop
 * or onDestroy and registers again in onStart; onAttach must come first because it sets the
 * activity used for preferences, fonts and styling.
 */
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DigiThreeFragment extends Fragment {

    TextView bottomText, batteryText;
    View rootView;
    AppPreferences prefs;
    FragmentActivity activity;
    LinearLayout clockLayout;
    ClockStyler clockStyler;
    RelativeLayout digiColumn;
    TextView dateView;

    /**
     * Battery row found in onCreateView and hidden there.
     */
    RelativeLayout batteryLayout;

    /**
     * Style 0 must match onCreateView. This recolors the battery text and column background with
     * the getUserId value. Other drawable types and a null background are left unchanged. It needs
     * the views and clockStyler from onCreateView.
     */
    public void refreshColors(){
        clockStyler.applyStyle(0,clockLayout,activity);
        batteryText.setText(prefs.getBatteryLevel()+"% ");
        batteryText.setTextColor(prefs.getUserId());
        // A ShapeDrawable keeps its color on its Paint, while GradientDrawable and ColorDrawable
        // take it through setColor; the instanceof chain picks the call that fits the class.
        Drawable background = digiColumn.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(prefs.getUserId());
        }
        else if(background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(prefs.getUserId());
        }
        else if(background instanceof ColorDrawable) {
            // alpha value may need to be set again after this call
            ((ColorDrawable)background).setColor(prefs.getUserId());
        }

    }
    public DigiThreeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        prefs=new AppPreferences(activity);
        rootView = inflater.inflate(R.layout.app_digifragthree, container, false);
        clockLayout=rootView.findViewById(R.id.linear_clock);
        digiColumn=rootView.findViewById(R.id.rel_digi_col);
        batteryText=rootView.findViewById(R.id.txt_battery);
        batteryText.setText(prefs.getBatteryLevel()+"% ");
        batteryText.setTextColor(prefs.getUserId());
        bottomText=rootView.findViewById(R.id.bottomHead);
        Typeface mFont = Typeface.createFromAsset( activity.getAssets(), "botom_font.ttf" );

        bottomText.setTypeface(mFont);

        bottomText.setTextColor(prefs.getUserId());
        // A null custom text gives an empty line; a sticky CallRecord delivered when the fragment
        // registers replaces this text.
        if(prefs.getCustomText()!=null){
            bottomText.setText(prefs.getCustomText());
        }
        else {
            bottomText.setText("");
        }
        dateView=rootView.findViewById(R.id.tv_date);
        batteryLayout=rootView.findViewById(R.id.rel_battery);

        // The styler is created before registration below, because onMessageEvent and
        // refreshColors both call applyStyle on it.
        clockStyler=new ClockStyler();
        clockStyler.applyStyle(0,clockLayout,activity);
        // The styler's clock is updated only after the style has been applied to clockLayout.
        clockStyler.getNewClock().updateClock();
        // The battery row and the date view are hidden in this layout, yet refreshColors still
        // sets batteryText's text and color.
        batteryLayout.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);

        // Registration comes last because a sticky CallRecord is handed over during register, and
        // onMessageEvent needs every view and the styler set by then.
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

    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering again hands over the latest sticky CallRecord, so the bottom text and
            // colors catch up with anything posted while the fragment was stopped.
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
        activity=(FragmentActivity)context;
    }
    /**
     * Sticky and on the main thread: it runs with the latest CallRecord at each registration and
     * on each new post, and it may touch views. A null number empties the bottom line.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallRecord r) {
        bottomText.setTextColor(prefs.getUserId());
        clockStyler.applyStyle(0,clockLayout,activity);
        clockStyler.getNewClock().updateClock();
        if(r.getNumber()!=null){
            bottomText.setText(r.getNumber());
        }
        else {
            bottomText.setText("");
        }
        // Runs after the text is set; it applies style 0 a second time and recolors the battery
        // text and the column background.
        refreshColors();
    }
}
