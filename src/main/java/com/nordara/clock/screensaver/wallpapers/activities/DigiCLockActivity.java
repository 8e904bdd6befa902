/*
 * Lets the user choose one of ten digital clock styles in a swipeable pager, set custom text and a
 * color, and save the choice in stored settings. onCreate finds the views, builds the success
 * dialog, fills the pager adapter with ten fragments and installs every click handler. Text and
 * color choices are written to AppPreferences and also posted on the default EventBus as
 * CallRecord objects. Applying turns the pager position into a stored style code in
 * applySelectedClock and turns on the overlay flag. It then shows the success dialog, whose Done
 * label ends the activity. Back presses close an open color or write panel before leaving.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;

import app.ads.AppPreferences;
import app.ads.NativeAdLoader2;
import app.clock.events.CallRecord;
import app.clock.events.ClockStyler;
import app.clock.fragments.DigiClockFragment;
import app.clock.fragments.DigiFragFiveFragment;
import app.clock.fragments.DigiFragmentOneFragment;
import app.clock.fragments.DigiSixFragment;
import app.clock.fragments.DigiTenFragment;
import app.clock.fragments.DigiThreeFragment;
import app.clock.fragments.DigitalEightFragment;
import app.clock.fragments.DigitalNineClockFragment;
import app.clock.fragments.DigitalSevenClockFragment;
import app.clock.fragments.LazyDigiFragFourFragment;
import app.clock.fragments.WallpaperPagerAdapter;

import transformers.PageTransformer;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DigiCLockActivity extends AppCompatActivity {
    /**
     * Stays -1 until onCreate reads the stored color into it.
     */
    int savedColor = -1;
    TextView minutesS8Text;
    TextView hourS8Text;
    private Typeface regularFont;
    /**
     * Style code: the tile handlers set 0 to 3, and applySelectedClock overwrites it from the
     * pager position before it is saved.
     */
    int selectedClock = 1;
    ImageView previewButton;
    TextView previewTitleText;
    TextView minutesS7Text;
    ImageView cancelWriteButton;
    LottieAnimationView successAnimation;
    AlertDialog.Builder dialogBuilder;
    ViewPager2 pager;
    ImageView backArrow;
    ImageView forwardArrow;
    WallpaperPagerAdapter pagerAdapter;
    /**
     * The s7, s8, digi and blue layouts are the selectable tiles that resetBackgrounds clears;
     * colorLayout and writeLayout are panels that the back and toggle handlers hide.
     */
    RelativeLayout s8Layout, s7Layout, colorLayout, batteryLayout, digiIconLayout, digiColorLayout, writeLayout, digiLayout, blueLayout;
    private TextView writeLabel;
    /**
     * When non-null, DigiClockApply shows this ad and delays the success dialog until the ad is
     * dismissed.
     */
    InterstitialAd interstitialAd;
    AppPreferences clockSettings;
    ClockStyler clockStyler;
    DigiClock digiClock;
    TextView applyDoneLabel;
TextView dateText;
    private TextView colorLabel;
    LinearLayout clockLayout, clocksLayout, colorPickerLayout;
    private EditText writeEditText;
    /**
     * Built once in onCreate from the inflated success layout; it stays unset if creating it
     * throws, because that exception is only printed.
     */
    AlertDialog successDialog;
    ImageView applyWriteButton;
    LinearLayout writeToggleLayout;

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView adds content, or Android
        // throws, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.app_digitalclock);

        new NativeAdLoader2().loadNativeAd(DigiCLockActivity.this, getString(R.string.exit_native));

        clocksLayout = (LinearLayout) findViewById(R.id.ll_clocks);

        blueLayout = (RelativeLayout) findViewById(R.id.rel_digi_blue);
        digiLayout = (RelativeLayout) findViewById(R.id.rel_digi);

        s7Layout = (RelativeLayout) findViewById(R.id.rel_s7);
        s8Layout = (RelativeLayout) findViewById(R.id.rel_s8);
        colorLayout = (RelativeLayout) findViewById(R.id.rel_color);
        digiColorLayout = (RelativeLayout) findViewById(R.id.rel_digi_col);
        digiIconLayout = (RelativeLayout) findViewById(R.id.rel_digi_ic);
        batteryLayout = (RelativeLayout) findViewById(R.id.rel_battery);
        clockLayout = (LinearLayout) findViewById(R.id.linear_clock);
        digiClock = (DigiClock) findViewById(R.id.DigitalClock0);
        this.dateText = (TextView) findViewById(R.id.tv_date);
        this.writeToggleLayout = (LinearLayout) findViewById(R.id.ll_clock);
        this.colorPickerLayout = (LinearLayout) findViewById(R.id.ll_show_popup);

        clockSettings = new AppPreferences(DigiCLockActivity.this);
        this.clockStyler = new ClockStyler();
        this.writeLayout = (RelativeLayout) findViewById(R.id.rel_write);
        this.cancelWriteButton = (ImageView) findViewById(R.id.cancelWriteText);
        applyWriteButton = (ImageView) findViewById(R.id.applyWriteText);
        this.writeEditText = (EditText) findViewById(R.id.writeText);


        // The success layout is inflated with no parent, so its views are looked up on layout
        // rather than with the activity's findViewById.
        View layout = getLayoutInflater().inflate(R.layout.lazy_layout34, null);
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(layout);


        successAnimation = (LottieAnimationView) layout.findViewById(R.id.success_anim);

        applyDoneLabel = (TextView) layout.findViewById(R.id.applyDone);

        forwardArrow = (ImageView) findViewById(R.id.forArrow);
        backArrow = (ImageView) findViewById(R.id.backArrow);


        // A failure while creating the dialog or setting its transparent background is printed,
        // and onCreate carries on.
        try {

            dialogBuilder.setView(layout);
            successDialog = dialogBuilder.create();

            successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Closing the dialog and finishing the activity together ends the apply flow in one tap.
        applyDoneLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                finish();
            }
        });


        // Prefills the edit field with the saved custom text, so reopening the screen shows the
        // current text.
        if (!clockSettings.getCustomText().isEmpty()) {
            this.writeEditText.setText(clockSettings.getCustomText());
        }

        // Cancel hides the write panel without saving; INVISIBLE keeps the panel's space in the
        // layout.
        this.cancelWriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DigiCLockActivity.this.writeLayout.isShown()) {
                    DigiCLockActivity.this.writeLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Non-empty input is trimmed, saved and posted as the CallRecord number, so "  Hi  "
        // becomes "Hi". With empty input msg stays null, and that null is saved and posted
        // instead. In both cases the field is then cleared and the panel hidden.
        this.applyWriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String msg = null;
                if (DigiCLockActivity.this.writeEditText.getText().length() > 0) {
                    msg = DigiCLockActivity.this.writeEditText.getText().toString().trim();
                    DigiCLockActivity.this.clockSettings.setCustomText(msg);
                    CallRecord record = new CallRecord();
                    record.setNumber(msg);
                    EventBus.getDefault().post(record);
                } else if (DigiCLockActivity.this.writeEditText.getText().toString().isEmpty()) {
                    Log.i("empty", "onClick: empty");
                    DigiCLockActivity.this.clockSettings.setCustomText(msg);
                    CallRecord record = new CallRecord();
                    record.setNumber(msg);
                    EventBus.getDefault().post(record);
                } else {
                    return;
                }
                DigiCLockActivity.this.writeEditText.setText("");
                DigiCLockActivity.this.writeLayout.setVisibility(View.INVISIBLE);
            }
        });

        // The font comes from the asset regular5.otf and is shared by the preview title and the
        // write and color labels.
        this.regularFont = Typeface.createFromAsset(getAssets(), "regular5.otf");
        this.previewButton = (ImageView) findViewById(R.id.ll_clockPreview);
        previewTitleText = (TextView) findViewById(R.id.txtWPre);
        this.previewTitleText.setTypeface(this.regularFont);
        // The preview button opens LockedActivity on top of this screen.
        this.previewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DigiCLockActivity.this.startActivity(new Intent(DigiCLockActivity.this, LockedActivity.class));
            }
        });


        this.writeLabel = (TextView) findViewById(R.id.txtW);
        this.colorLabel = (TextView) findViewById(R.id.txtC);

        writeLabel.setTypeface(this.regularFont);
        colorLabel.setTypeface(this.regularFont);

        // The ten fragments are added in this order, and their positions are what
        // applySelectedClock maps to style codes, so reordering them changes which code gets
        // saved.
        pager = (ViewPager2) findViewById(R.id.container);
        pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), getLifecycle());
        pagerAdapter.addFragment(new DigiSixFragment());
        pagerAdapter.addFragment(new DigiFragmentOneFragment());
        pagerAdapter.addFragment(new DigiClockFragment());
        pagerAdapter.addFragment(new DigiThreeFragment());
        pagerAdapter.addFragment(new LazyDigiFragFourFragment());
        pagerAdapter.addFragment(new DigiFragFiveFragment());

        pagerAdapter.addFragment(new DigitalSevenClockFragment());
        pagerAdapter.addFragment(new DigitalEightFragment());
        pagerAdapter.addFragment(new DigitalNineClockFragment());
        pagerAdapter.addFragment(new DigiTenFragment());

        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        pager.setAdapter(pagerAdapter);

        pager.setPageTransformer(new PageTransformer());
        // Only onPageSelected does work; the two scroll callbacks just call super.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // With ten items, position 9 hides the forward arrow and position 0 hides the back
                // arrow, while position 4 shows both.
                if (position < pager.getAdapter().getItemCount() - 1) {

                    forwardArrow.setVisibility(View.VISIBLE);
                } else {

                    forwardArrow.setVisibility(View.GONE);
                }

                if (position != 0) {

                    backArrow.setVisibility(View.VISIBLE);
                } else {

                    backArrow.setVisibility(View.GONE);
                }
            }
        });


        // Moves forward one page with a smooth scroll, and onPageSelected then updates both
        // arrows.
        forwardArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pager.getCurrentItem() < pager.getRight()) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }


            }
        });

        // Moves back one page with a smooth scroll.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() > pager.getLeft()) {

                    pager.setCurrentItem(pager.getCurrentItem() - 1, true);

                }

            }
        });

        // Opens on the page given by the "Num" extra, or 0 without it, and does not animate;
        // ViewPager2 clamps the index to the adapter's item range.
        if (getIntent() != null) {

            int value = getIntent().getIntExtra("Num", 0);
            pager.setCurrentItem(value, false);

        }

        this.minutesS8Text = (TextView) findViewById(R.id.txt_digital_min_s8);
        this.hourS8Text = (TextView) findViewById(R.id.digital_hour_s8);
        this.minutesS7Text = (TextView) findViewById(R.id.txt_digital_mins7);

        // Fills the date text, whose visibility updateBattery sets next.
        updateDate();


        // Reads the stored color into savedColor.
        this.savedColor = clockSettings.getUserId();


        // Shows or hides battery and date from the stored style, and sets the battery text.
        updateBattery();

        // Always hides the color panel, then toggles the write panel; opening it reloads the saved
        // text, because applying text clears the field.
        this.writeToggleLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DigiCLockActivity.this.colorLayout.setVisibility(View.GONE);

                if (DigiCLockActivity.this.writeLayout.isShown()) {
                    DigiCLockActivity.this.writeLayout.setVisibility(View.INVISIBLE);
                } else {
                    if (!DigiCLockActivity.this.clockSettings.getCustomText().isEmpty()) {
                        DigiCLockActivity.this.writeEditText.setText(DigiCLockActivity.this.clockSettings.getCustomText());
                    }
                    DigiCLockActivity.this.writeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The picker starts at the orange_border color on a flower wheel with density 12. Live
        // selections are ignored, and only the ok button saves.
        this.colorPickerLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ColorPickerDialogBuilder.with(DigiCLockActivity.this).setTitle("Choose color").initialColor(DigiCLockActivity.this.getResources().getColor(R.color.orange_border)).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The chosen color is stored through setUserId, the same value read into
                        // savedColor. It is also posted as the CallRecord type.
                        DigiCLockActivity.this.clockSettings.setUserId(selectedColor);
                        // The record carries the color as its type and the current saved text as
                        // its number, so one post sends both values together.
                        CallRecord record = new CallRecord();
                        record.setType(selectedColor);
                        record.setNumber(DigiCLockActivity.this.clockSettings.getCustomText());
                        EventBus.getDefault().post(record);
                        dialog.dismiss();
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).build().show();
            }
        });


        // Each tile handler first clears every highlight, then marks its own tile and sets a code:
        // blue gives 3, digi 2, s7 0 and s8 1.
        this.blueLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DigiCLockActivity.this.resetBackgrounds();
                DigiCLockActivity.this.blueLayout.setBackgroundResource(R.drawable.genshadow_ny);
                DigiCLockActivity.this.selectedClock = 3;
                DigiCLockActivity.this.batteryLayout.setVisibility(View.VISIBLE);
                DigiCLockActivity.this.dateText.setVisibility(View.VISIBLE);
            }
        });


        // Code 2 keeps the battery and date visible.
        this.digiLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DigiCLockActivity.this.resetBackgrounds();
                DigiCLockActivity.this.digiLayout.setBackgroundResource(R.drawable.genshadow_ny);
                DigiCLockActivity.this.selectedClock = 2;
                DigiCLockActivity.this.batteryLayout.setVisibility(View.VISIBLE);
                DigiCLockActivity.this.dateText.setVisibility(View.VISIBLE);
            }
        });


        // s7 sets code 0, and it is the only tile that hides battery and date, matching
        // updateBattery's rule for style 0.
        this.s7Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DigiCLockActivity.this.resetBackgrounds();
                DigiCLockActivity.this.s7Layout.setBackgroundResource(R.drawable.genshadow_ny);
                DigiCLockActivity.this.selectedClock = 0;
                DigiCLockActivity.this.batteryLayout.setVisibility(View.GONE);
                DigiCLockActivity.this.dateText.setVisibility(View.GONE);
            }
        });

        // s8 sets code 1 and shows battery and date again.
        this.s8Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DigiCLockActivity.this.resetBackgrounds();
                DigiCLockActivity.this.s8Layout.setBackgroundResource(R.drawable.genshadow_ny);
                DigiCLockActivity.this.selectedClock = 1;
                DigiCLockActivity.this.batteryLayout.setVisibility(View.VISIBLE);
                DigiCLockActivity.this.dateText.setVisibility(View.VISIBLE);
            }
        });


    }


    /**
     * Saves the pager's clock before any ad is shown, so the choice is kept even if the ad is
     * never closed. When an interstitial ad exists, the success dialog waits for the ad to close;
     * otherwise it opens at once.
     */
    public void DigiClockApply(View v) {
        // Clears the side-clock-applied flag whenever a clock is applied here.
        this.clockSettings.setSideClockApplied(false);
        // The style is saved before any ad appears.
        applySelectedClock();
        if (this.interstitialAd != null) {
            this.interstitialAd.show(this);

            this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                    super.onAdDismissedFullScreenContent();
                    DigiCLockActivity.this.successDialog.show();
                    DigiCLockActivity.this.successAnimation.playAnimation();

                }
            });
        } else {
            // With no ad, the success dialog and its animation start at once.
            this.successDialog.show();
            DigiCLockActivity.this.successAnimation.playAnimation();


        }
    }


    /**
     * Leaves the screen without saving anything.
     */
    public void DigiClockCancel(View v) {
        finish();
    }

    /**
     * Pager positions map to stored codes as 0 to 47, 1 to 1, 2 to 2, 3 to 0, 4 to 3, 5 to 88, and
     * 6 to 9 to 901 to 904. For example page 3 stores 0, the code updateBattery treats as hiding
     * battery and date.
     */
    public void applySelectedClock() {


        int currentItem = this.pager.getCurrentItem();
        // Any position not listed below keeps its raw index as the code.
        this.selectedClock = currentItem;
        if (currentItem == 0) {
            this.selectedClock = 47;
        } else if (currentItem == 1) {
            this.selectedClock = 1;
        } else if (currentItem == 2) {
            this.selectedClock = 2;
        } else if (currentItem == 3) {
            this.selectedClock = 0;
        } else if (currentItem == 4) {
            this.selectedClock = 3;
        } else if (currentItem == 5) {
            this.selectedClock = 88;
        } else if (currentItem == 6) {
            this.selectedClock = 901;
        } else if (currentItem == 7) {
            this.selectedClock = 902;
        } else if (currentItem == 8) {
            this.selectedClock = 903;
        } else if (currentItem == 9) {
            this.selectedClock = 904;
        }


        // The code is saved and the overlay flag set only after the mapping, so the stored style
        // always matches the chosen page.
        this.clockSettings.setClockStyle(this.selectedClock);
        this.clockSettings.setOverlayEnabled(true);
    }

    /**
     * Reads the stored style: only code 0 hides battery and date, and every other code shows them.
     */
    public void updateBattery() {
        int value = this.clockSettings.getClockStyle();
        if (value == 0) {
            this.batteryLayout.setVisibility(View.GONE);
            this.dateText.setVisibility(View.GONE);
        } else {
            this.batteryLayout.setVisibility(View.VISIBLE);
            this.dateText.setVisibility(View.VISIBLE);
        }

        ((TextView) findViewById(R.id.txt_battery)).setText(clockSettings.getBatteryLevel() + "%");

    }

    /**
     * Sets all four tiles to the unselected drawable, so a tile handler can then highlight just
     * one.
     */
    public void resetBackgrounds() {
        this.s7Layout.setBackgroundResource(R.drawable.genshadow_n);
        this.s8Layout.setBackgroundResource(R.drawable.genshadow_n);
        this.blueLayout.setBackgroundResource(R.drawable.genshadow_n);
        this.digiLayout.setBackgroundResource(R.drawable.genshadow_n);

    }

    /**
     * Builds the text in the US locale as a short weekday name, a comma with no space, then a
     * two-digit day and the full month name. The date font is loaded from assets on every call.
     */
    public void updateDate() {
        Locale enLocale = Locale.US;
        Date date = Calendar.getInstance().getTime();
        String dateTextNew = new SimpleDateFormat("dd MMMM", enLocale).format(date);
        String dateTextDay = new SimpleDateFormat("EE", enLocale).format(new Date());
        this.dateText.setText(dateTextDay + "," + dateTextNew);
        this.dateText.setTypeface(Typeface.createFromAsset(getAssets(), "date_font.otf"));
    }


    /**
     * Back presses close the color panel first, then the write panel, and only finish the activity
     * when neither is showing.
     */
    public void onBackPressed() {
        if (this.colorLayout.isShown()) {
            this.colorLayout.setVisibility(View.INVISIBLE);
        } else if (this.writeLayout.isShown()) {
            this.writeLayout.setVisibility(View.INVISIBLE);
        } else {
            finish();
        }
    }
}
