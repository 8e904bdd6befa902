/*
 * Lets the user set a custom label text and a colour for the calendar clock, with a
 * CalendarClockFragment shown inside the viewPager container as the preview. Two overlay panels,
 * one for writing text and one for colour, are toggled from the layout's buttons, and
 * onBackPressed closes whichever is showing before it leaves. Text is saved and posted when the
 * write panel's apply button is pressed; colour is saved and posted from the colour picker's ok
 * button. CalenderClockApply stores the overlay flags and the calendar style, then shows a
 * non-cancelable success dialog whose done button finishes the activity.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.nordara.clock.screensaver.wallpapers.R;

import app.ads.AppPreferences;
import app.clock.events.CallRecord;
import app.clock.events.ClockStyler;
import app.clock.fragments.CalendarClockFragment;

/**
 * Sets the label text and colour for the calendar clock. Each change is saved in AppPreferences
 * and also posted as a CallRecord on EventBus.
 */
public class CalendarActivity extends AppCompatActivity {
    private EditText writeText;
    private Typeface regularFont;
    private Typeface labelFont;
    private TextView wallpaperLabel;
    private TextView clockLabel;
    TextView previewText;
    AlertDialog.Builder dialogBuilder;
    AlertDialog successDialog;
    TextView applyDoneButton;
    LottieAnimationView successAnimation;
    ImageView clockPreview;
    RelativeLayout writeLayout;
    ImageView cancelWriteButton;
    ImageView applyWriteButton;
    LinearLayout viewPagerContainer;
    /**
     * One of the two overlay panels; it is raised above the write panel in onCreate and is the
     * first one closed by the back button.
     */
    RelativeLayout colorLayout;
    /**
     * Starts at 1. applyCalendarStyle sets it to 20 and stores the same value through
     * setClockStyle.
     */
    int clockStyle = 1;
    public void applyCalendarStyle() {
        clockStyle = 20;
        prefs.setClockStyle(20);
    }

    LinearLayout llClock, llClocks, llShowPopup, linearClock;
    /**
     * Closes one overlay per press, colour panel first, then write panel, and finishes only when
     * neither is shown; isShown is true only when the view and all its ancestors are visible.
     */
    @Override
    public void onBackPressed() {
        if (colorLayout.isShown()) {
            colorLayout.setVisibility(View.INVISIBLE);

        } else if (writeLayout.isShown()) {
            writeLayout.setVisibility(View.INVISIBLE);

        } else {
            finish();
        }
    }

    /**
     * Holds the colour from prefs.getUserId, the same preference the colour picker's ok button
     * writes.
     */
    int savedColor = -1;
    AppPreferences prefs;
    ClockStyler clockStyler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_calendarclock);

        prefs = new AppPreferences(this);

        linearClock = findViewById(R.id.linear_clock);


        savedColor = prefs.getUserId();
        llClock = findViewById(R.id.ll_clock);
        llClocks = findViewById(R.id.ll_clocks);
        llShowPopup = findViewById(R.id.ll_show_popup);

        prefs = new AppPreferences(this);
        clockStyler = new ClockStyler();

        writeLayout = findViewById(R.id.rel_write);
        cancelWriteButton = findViewById(R.id.cancelWriteText);
        applyWriteButton = findViewById(R.id.applyWriteText);
        writeText = findViewById(R.id.writeText);

        colorLayout = findViewById(R.id.rel_color);

        viewPagerContainer = findViewById(R.id.viewPager);

        // Put the clock fragment into the view pager container
        FragmentManager fm = getSupportFragmentManager();
        // The fragment goes into the LinearLayout held in viewPagerContainer.
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.add(R.id.viewPager, new CalendarClockFragment());
        transaction.commit();


        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, so the layout's root layout params are not applied; the view
        // becomes the success dialog's content.
        View dialogLayout = inflater.inflate(R.layout.lazy_layout34, null);


        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialogLayout);

        successAnimation = dialogLayout.findViewById(R.id.success_anim);
        applyDoneButton = dialogLayout.findViewById(R.id.applyDone);
        try {
            dialogBuilder.setView(dialogLayout);
            successDialog = dialogBuilder.create();
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        } catch (Exception e) {
            e.printStackTrace();
        }


        // The dialog is built non-cancelable, so this button is the only way out of it, and it
        // also closes the activity.
        applyDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                finish();
            }
        });

        writeLayout.bringToFront();
        // Called last, so the colour panel is drawn above the write panel when both are visible.
        colorLayout.bringToFront();

        // Prefills the field with the saved text only when that text is non-empty.
        if (!prefs.getCustomText().isEmpty()) {
            writeText.setText(prefs.getCustomText());
        }

        cancelWriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (writeLayout.isShown()) {
                    writeLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        applyWriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-empty input is trimmed, saved and posted as the record's number; input of
                // only spaces trims to an empty string and is saved as that. When the length is 0
                // the string is empty, so the second branch covers every other case.
                if (writeText.getText().length() > 0) {
                    String text = writeText.getText().toString().trim();
                    prefs.setCustomText(text);
                    CallRecord callRecord = new CallRecord();
                    callRecord.setNumber(text);
                    org.greenrobot.eventbus.EventBus.getDefault().post(callRecord);
                    // The field is emptied after applying; opening the panel through llClock fills
                    // it again from the saved text.
                    writeText.setText("");
                    writeLayout.setVisibility(View.INVISIBLE);
                } else if (writeText.getText().toString().isEmpty()) {
                    Log.i("empty", "onClick: empty");
                    // Clearing stores null and posts a record with a null number, so listeners see
                    // the text removed.
                    prefs.setCustomText(null);
                    CallRecord callRecord = new CallRecord();
                    callRecord.setNumber(null);
                    org.greenrobot.eventbus.EventBus.getDefault().post(callRecord);
                    writeText.setText("");
                    writeLayout.setVisibility(View.INVISIBLE);

                }
            }
        });

        regularFont = Typeface.createFromAsset(getAssets(), "regular_4.otf");
        labelFont = Typeface.createFromAsset(getAssets(), "regular5.otf");

        clockPreview = findViewById(R.id.ll_clockPreview);

        previewText = findViewById(R.id.txtWPre);
        // labelFont is applied to this preview label and to the two labels below.
        previewText.setTypeface(labelFont);
        clockPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the preview opens LockedActivity.
                startActivity(new Intent(CalendarActivity.this, LockedActivity.class));
            }
        });

        wallpaperLabel = findViewById(R.id.txtW);
        clockLabel = findViewById(R.id.txtC);

        wallpaperLabel.setTypeface(labelFont);
        clockLabel.setTypeface(labelFont);

        savedColor = prefs.getUserId();

        // Always hides the colour panel with GONE, then toggles the write panel, refilling its
        // text from preferences when opening it.
        llClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorLayout.setVisibility(View.GONE);
                if (writeLayout.isShown()) {
                    writeLayout.setVisibility(View.INVISIBLE);
                } else {
                    if (!prefs.getCustomText().isEmpty()) {
                        writeText.setText(prefs.getCustomText());
                    }

                    writeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        llShowPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always starts from the orange_border colour, and onColorSelected does
                // nothing, so only the ok button applies a choice.
                com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(CalendarActivity.this)
                        .setTitle("Choose color")
                        .initialColor(getResources()
                                .getColor(R.color.orange_border))
                        .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new com.flask.colorpicker.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int color) {

                            }
                        })
                        .setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The colour is saved through setUserId, and the posted record
                                // carries it as the type together with the saved text as the
                                // number, so one event holds both settings.
                                prefs.setUserId(selectedColor);
                                CallRecord callRecord = new CallRecord();
                                callRecord.setType(selectedColor);
                                callRecord.setNumber(prefs.getCustomText());
                                org.greenrobot.eventbus.EventBus.getDefault().post(callRecord);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            }
        });


    }

    /**
     * Takes a View so the layout can bind it as a click handler. It stores the flags and calendar
     * style before the dialog shows, and the dialog's done button finishes the activity.
     */
    public void CalenderClockApply(View view) {
        // The side-clock flag is cleared and the overlay flag set before the calendar style is
        // stored.
        prefs.setSideClockApplied(false);
        prefs.setOverlayEnabled(true);
        applyCalendarStyle();
        // Showing the dialog is the last step, and its done button finishes the activity.
        successDialog.show();
        successAnimation.playAnimation();
    }

    /**
     * Finishes without touching preferences; text and colour changes made here were already saved
     * when applied.
     */
    public void CalenderClockCancel(View view) {
        finish();
    }
}
