/*
 * Edits and confirms the side clock. onCreate wires the views and the success dialog, fills in the
 * date and colours once, picks the side from the stored position, and starts listening for battery
 * changes. Preferences are the shared state: side taps store 0 or 1 at once, the colour snapshot
 * taken at the end of onCreate is written back on leaving without applying, and apply sets the
 * side-clock-applied flag that PictureClockActivity clears. The battery receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import app.ads.AppPreferences;
import app.ads.NativeAdLoader2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a digital clock with the date and battery level on either the left or right side of the
 * screen. The stored side clock position selects the side, and the stored colour is applied.
 * Cancel and back restore the colour that was stored when the screen opened.
 */
public class SideClockAc extends AppCompatActivity {
    LinearLayout rightLayout, leftLayout;
    RelativeLayout positionLayout;
    public static SideClockAc instance = null;
    DigiClock leftDigitalClock, rightDigitalClock;
    TextView leftDateText, leftBatteryText, rightDateText, rightBatteryText;
    ImageView leftBatteryIcon, rightBatteryIcon, leftSideBarButton, rightSideBarButton;
    AppPreferences prefs;
    ImageView clockPreview;
    /**
     * Mirrors the stored side, so a tap on the side already chosen does nothing; true means left,
     * position 0.
     */
    boolean leftSelected = true;

    AlertDialog.Builder dialogBuilder;
    AlertDialog successDialog;
    LottieAnimationView successAnimation;
    TextView doneButton;
    ImageView cancelDigiButton, applyDigiButton;

    /**
     * Colour captured at the end of onCreate; it stays -1 until then.
     */
    int savedColor = -1;

    /**
     * The stored colour is used directly as an ARGB colour. The left battery icon is tinted with
     * SRC_ATOP and the right one with LIGHTEN, so the two icons can look different for the same
     * colour. Both typefaces are reloaded from assets on every call.
     */
    public void applyColors() {
        leftDigitalClock.setTextColor(prefs.getUserId());
        rightDigitalClock.setTextColor(prefs.getUserId());

        rightDigitalClock.setTypeface(Typeface.createFromAsset(getAssets(), "digi_clock_font.ttf"));
        leftDigitalClock.setTypeface(Typeface.createFromAsset(getAssets(), "digi_clock_font.ttf"));

        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(prefs.getUserId(), PorterDuff.Mode.SRC_ATOP);
        leftBatteryIcon.setColorFilter(colorFilter);
        rightBatteryIcon.setColorFilter(prefs.getUserId(), PorterDuff.Mode.LIGHTEN);
    }

    /**
     * Formats the current time as a two-digit day, a US-English short month and a four-digit year
     * separated by commas. The same text goes to both sides, so either layout is ready when it is
     * shown.
     */
    public void updateDate() {
        Date date;
        date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd,MMM,yyyy", Locale.US);
        String strDate = dateFormat.format(date);

        leftDateText.setText(strDate);
        rightDateText.setText(strDate);
    }

    /**
     * Sets the side-clock-applied flag to true and keeps the current colour. Unlike cancel, it does
     * not write savedColor back.
     */
    public void SideClockApply(View view) {
        prefs.setSideClockApplied(true);
        successDialog.show();
        successAnimation.playAnimation();
    }

    /**
     * Writes back the colour captured in onCreate and closes; the stored side position is not
     * rolled back.
     */
    public void SideClockCanecl(View view) {
        prefs.setUserId(savedColor);
        finish();
    }

    @Override
    public void onBackPressed() {
        prefs.setUserId(savedColor);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lazy_layout33);

        new NativeAdLoader2().loadNativeAd(SideClockAc.this,getString(R.string.exit_native));

        leftLayout = findViewById(R.id.ll_left);
        rightLayout = findViewById(R.id.ll_right);
        positionLayout = findViewById(R.id.ll_pos);
        leftDateText = findViewById(R.id.tv_datel);
        rightDateText = findViewById(R.id.tv_dater);
        leftBatteryText = findViewById(R.id.txt_batteryl);
        rightBatteryText = findViewById(R.id.txt_battery);
        leftBatteryIcon = findViewById(R.id.img_batteryl);
        rightBatteryIcon = findViewById(R.id.img_battery);

        prefs = new AppPreferences(this);

        leftSideBarButton = findViewById(R.id.leftSideBar);
        rightSideBarButton = findViewById(R.id.rightSideBar);

        clockPreview = findViewById(R.id.ll_clockPreview);
        clockPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SideClockAc.this,LockedActivity.class));

            }
        });

        // Same non-cancelable success dialog as in PictureClockActivity, built from lazy_layout34;
        // its done button closes this screen.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.lazy_layout34, null);

        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(view);
        successAnimation = view.findViewById(R.id.success_anim);

        doneButton = view.findViewById(R.id.applyDone);

        try {
            dialogBuilder.setView(view);
            successDialog = dialogBuilder.create();
            successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                successDialog.dismiss();
                finish();
            }
        });

        cancelDigiButton = findViewById(R.id.cancelDigi);
        applyDigiButton = findViewById(R.id.applyDg);

        instance = this;
        // The casts need the layout's clock ids to be DigiClock views, otherwise a
        // ClassCastException is thrown here.
        leftDigitalClock = (DigiClock) findViewById(R.id.DigitalClockl);
        rightDigitalClock = (DigiClock) findViewById(R.id.DigitalClockr);

        leftSideBarButton.setImageResource(R.drawable.side_left);
        rightSideBarButton.setImageResource(R.drawable.side_unright);

        updateDate();

        // applyColors reads prefs and both DigiClock views, so it can run only after all of them
        // are assigned above.
        applyColors();

        // 0 shows the clock on the left side, anything else on the right
        if (prefs.getSideClockPosition() == 0) {

            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);

            leftSideBarButton.setImageResource(R.drawable.side_left);
            rightSideBarButton.setImageResource(R.drawable.side_unright);
            leftSelected = true;
        } else {
            rightLayout.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.GONE);

            leftSideBarButton.setImageResource(R.drawable.side_unleft);
            rightSideBarButton.setImageResource(R.drawable.side_right);
            leftSelected = false;
        }

        // Switches to the left only when the right is selected, and stores position 0 right away
        // rather than on apply.
        leftSideBarButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!leftSelected) {
                    rightLayout.setVisibility(View.GONE);
                    leftLayout.setVisibility(View.VISIBLE);
                    leftSideBarButton.setImageResource(R.drawable.side_left);
                    rightSideBarButton.setImageResource(R.drawable.side_unright);
                    prefs.setSideClockPosition(0);
                    leftSelected = true;
                }
            }
        });

        // Mirror of the left handler: it stores 1, which the onCreate branch treats as right, like
        // any non-zero value.
        rightSideBarButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (leftSelected) {
                    rightLayout.setVisibility(View.VISIBLE);
                    leftLayout.setVisibility(View.GONE);
                    leftSideBarButton.setImageResource(R.drawable.side_unleft);
                    rightSideBarButton.setImageResource(R.drawable.side_right);
                    prefs.setSideClockPosition(1);
                    leftSelected = false;
                }
            }
        });

        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level right after
        // registering and further updates while the screen lives. It must be unregistered in
        // onDestroy or this activity leaks.
        this.registerReceiver(
                this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        );

        // Both branches store the current value, so savedColor always equals the stored colour at
        // this point.
        if (prefs.getUserId() != -1) {
            savedColor = prefs.getUserId();
        }else{
            savedColor = -1;
        }
    }

    // Shows the battery level on both sides
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The level extra is shown as it is, followed by a percent sign; "0%" is shown when
            // the extra is missing.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            leftBatteryText.setText(level + "%");
            rightBatteryText.setText(level + "%");
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
    }
}
