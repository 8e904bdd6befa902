/*
 * Lets the user page through eleven clock styles, apply one as the overlay clock, and set a custom
 * text and a colour for it. onCreate builds the pager, the success dialog and the write and colour
 * controls, and the caller's "Num" extra picks the first page shown. Each choice is saved in
 * AppPreferences and posted as a CallRecord on the default EventBus: the text from the write
 * panel, the colour from the picker, and an "apply" record when the page's style is saved.
 * Applying turns the current page into a style id, stores it with the overlay enabled, and shows a
 * non-cancelable success dialog whose done button closes the screen.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

import app.ads.AppPreferences;
import app.ads.NativeAdLoader2;
import app.clock.events.CallRecord;
import app.clock.events.ClockStyler;
import app.clock.fragments.DigiClockLazyFragment28;
import app.clock.fragments.DigiClockLazyFragment29;
import app.clock.fragments.DigitalClockFragmentA;
import app.clock.fragments.DigitalClockFragmentB;
import app.clock.fragments.DigitalClockFragmentC;
import app.clock.fragments.DigitalLazy22Fragment;
import app.clock.fragments.DigitalPlainFragment;
import app.clock.fragments.Layout31ClockFragment;
import app.clock.fragments.LayoutClockFragment;
import app.clock.fragments.PhotoPickerFragment;
import app.clock.fragments.PlainClockFragment;
import app.clock.fragments.WallpaperPagerAdapter;
import transformers.PageTransformer;

public class PictureClockActivity extends AppCompatActivity {
    ViewPager2 viewPager;
    LinearLayout pagerLayout;
    TextView dateText;

    RelativeLayout writePanel;
    RelativeLayout colorPanel;
    ImageView cancelWriteButton;
    ImageView applyWriteButton, previousArrow, nextArrow;
    private EditText writeText;
    private TextView writeLabel;

    private Typeface clockTypeface;
    private Typeface previewTypeface;

    private TextView colorLabel;
    LinearLayout clocksOption;
    LinearLayout clockOption;
    LinearLayout colorOption;
    ImageView clockPreview;
    TextView previewLabel;

    ProgressDialog loadingDialog;
    AppPreferences prefs;
    ClockStyler clockStyler;
    LinearLayout clockLayout;
    AlertDialog.Builder dialogBuilder;
    AlertDialog successDialog;
    LottieAnimationView successAnimation;
    TextView doneButton;

    /**
     * Holds the eleven pages in the order they are added in onCreate; that order fixes each page's
     * position.
     */
    WallpaperPagerAdapter pagerAdapter;
    private final int defaultIndex = 1;
    int savedColor = -1;
    /**
     * Holds the style id last written by saveCurrentClock and starts at 1 until the first save.
     */
    int selectedIndex = 1;


    /**
     * Turns the page now shown into a stored style id. Pages 0 to 9 become 34 to 43, so page 3
     * gives 37, and page 10, the last page added, becomes 21. selectedIndex is first set to the
     * position itself, so any other position would be stored unchanged. The style is saved with
     * the overlay flag on, and an "apply" record is then posted to the default EventBus.
     */
    public void saveCurrentClock() {
        int position = viewPager.getCurrentItem();
        selectedIndex = position;

        // Map the pager position to the stored clock style id
        if (position == 0) {
            selectedIndex = 34;
        } else if (position == 1) {
            selectedIndex = 35;
        } else if (position == 2) {
            selectedIndex = 36;
        } else if (position == 3) {
            selectedIndex = 37;
        } else if (position == 4) {
            selectedIndex = 38;
        } else if (position == 5) {
            selectedIndex = 39;
        } else if (position == 6) {
            selectedIndex = 40;
        } else if (position == 7) {
            selectedIndex = 41;
        } else if (position == 8) {
            selectedIndex = 42;
        } else if (position == 9) {
            selectedIndex = 43;
        } else if (position == 10) {
            selectedIndex = 21;
        }

        prefs.setClockStyle(selectedIndex);
        prefs.setOverlayEnabled(true);


        // The record's number field is reused to carry the stored custom text, which may be empty
        // or null as left by the write panel.
        CallRecord callRecord = new CallRecord();
        callRecord.setName("apply");
        callRecord.setNumber(prefs.getCustomText());
        org.greenrobot.eventbus.EventBus.getDefault().post(callRecord);

    }

    /**
     * Clears the side-clock-applied flag, while SideClockAc sets it to true. Whichever of the two
     * screens is applied last decides the stored value. The saved style is then confirmed with the
     * success dialog.
     */
    public void PictureClockApply(View view) {
        prefs.setSideClockApplied(false);
        saveCurrentClock();
        successDialog.show();
        successAnimation.playAnimation();
    }

    /**
     * Closes without saving the style. Text and colour were already stored when they were
     * confirmed in their own controls.
     */
    public void PictureClockCancel(View view) {

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Back closes an open panel first, the colour panel before the write panel, and finishes only
     * when neither is shown. isShown is also false when a parent view is hidden.
     */
    @Override
    public void onBackPressed() {
        if (colorPanel.isShown())
            colorPanel.setVisibility(View.INVISIBLE);
        else if (writePanel.isShown())
            writePanel.setVisibility(View.INVISIBLE);
        else
            finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lazy_layout38);

        prefs = new AppPreferences(this);

        nextArrow = findViewById(R.id.forArrow);
        previousArrow = findViewById(R.id.backArrow);

        clockLayout = findViewById(R.id.linear_clock);
        savedColor = prefs.getUserId();
        dateText = findViewById(R.id.tv_date);
        pagerLayout = findViewById(R.id.viewPager);
        writePanel = findViewById(R.id.rel_write);
        colorPanel = findViewById(R.id.rel_color);
        cancelWriteButton = findViewById(R.id.cancelWriteText);
        applyWriteButton = findViewById(R.id.applyWriteText);
        writeText = findViewById(R.id.writeText);

        clockStyler = new ClockStyler();
        clockOption = findViewById(R.id.ll_clock);
        clocksOption = findViewById(R.id.ll_clocks);
        colorOption = findViewById(R.id.ll_show_popup);

        // The success dialog's content is inflated without a parent, and its animation and done
        // button are found inside that view, not in the activity layout.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.lazy_layout34, null);

        dialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so neither back nor an outside tap dismisses it; the done button is the
        // way out.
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

        // Done closes the dialog and then the whole screen, returning to whatever opened it.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                successDialog.dismiss();
                finish();
            }
        });

        clockTypeface = Typeface.createFromAsset(getAssets(),"regular_4.otf");
        previewTypeface = Typeface.createFromAsset(getAssets(),"regular5.otf");

        // The field is prefilled only when the stored text is non-empty.
        if(!prefs.getCustomText().isEmpty()) {
            writeText.setText(prefs.getCustomText());

        }
        clockPreview = findViewById(R.id.ll_clockPreview);
        previewLabel = findViewById(R.id.txtWPre);
        previewLabel.setTypeface(previewTypeface);
        // The preview button opens LockedActivity; this screen is not finished, so it stays below
        // in the back stack.
        clockPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PictureClockActivity.this,LockedActivity.class));

            }
        });

        writeLabel = findViewById(R.id.txtW);
        colorLabel = findViewById(R.id.txtC);
        writeLabel.setTypeface(previewTypeface);
        colorLabel.setTypeface(previewTypeface);
        viewPager = findViewById(R.id.container);
        pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), getLifecycle());

        // The request uses the exit_native string resource; nothing here keeps or waits for the
        // loader.
        new NativeAdLoader2().loadNativeAd(PictureClockActivity.this,getString(R.string.exit_native));

        // Add order defines positions 0 to 10, which saveCurrentClock maps to style ids and
        // PictureClockList targets through the "Num" extra. Inserting or reordering a page shifts
        // both mappings.
        pagerAdapter.addFragment(new DigitalLazy22Fragment());
        pagerAdapter.addFragment(new DigitalPlainFragment());
        pagerAdapter.addFragment(new DigitalClockFragmentC());
        pagerAdapter.addFragment(new LayoutClockFragment());
        pagerAdapter.addFragment(new DigitalClockFragmentB());
        pagerAdapter.addFragment(new DigiClockLazyFragment28());
        pagerAdapter.addFragment(new DigiClockLazyFragment29());
        pagerAdapter.addFragment(new PlainClockFragment());
        pagerAdapter.addFragment(new Layout31ClockFragment());
        pagerAdapter.addFragment(new DigitalClockFragmentA());
        pagerAdapter.addFragment(new PhotoPickerFragment());
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(new PageTransformer());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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

                // Hide the arrows at the first and last page
                if (position < (viewPager.getAdapter().getItemCount() - 1)) {
                    nextArrow.setVisibility(View.VISIBLE);
                } else {
                   nextArrow.setVisibility(View.GONE);
                }

                if (position != 0) {
                    previousArrow.setVisibility(View.VISIBLE);
                } else {
                    previousArrow.setVisibility(View.GONE);
                }

            }
        });

        nextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(viewPager.getCurrentItem() < viewPager.getRight()){
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,true);
                }
            }
        });

        previousArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(viewPager.getCurrentItem() > viewPager.getLeft()){
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1,true);
                }
            }
        });

        // Jumps without animation to the page the caller asked for, or to page 0 when the "Num"
        // extra is missing; PictureClockList sends 0 to 10.
        if (getIntent() != null)
            viewPager.setCurrentItem(getIntent().getIntExtra("Num",0),false);

        savedColor = prefs.getUserId();

        // Toggles the write panel and always hides the colour panel. On opening, the field is
        // refilled from the stored text because applying clears it.
        clockOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                colorPanel.setVisibility(View.GONE);

                if (writePanel.isShown()) {
                    writePanel.setVisibility(View.INVISIBLE);

                } else {
                    if(!prefs.getCustomText().isEmpty()) {
                        writeText.setText(prefs.getCustomText());

                    }
                    writePanel.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only the OK button commits: it stores the colour with setUserId and posts it as the
        // record's type along with the current text. The selection listener and cancel change
        // nothing, and the picker always starts from the orange_border colour, not the stored one.
        colorOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(PictureClockActivity.this)
                        .setTitle("Choose color")
                        .initialColor(getResources().getColor(R.color.orange_border))
                        .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new com.flask.colorpicker.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int i) {
                            }
                        })
                        .setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                                prefs.setUserId(selectedColor);

                                CallRecord msg = new CallRecord();
                                msg.setType(selectedColor);
                                msg.setNumber(prefs.getCustomText());
                                org.greenrobot.eventbus.EventBus.getDefault().post(msg);

                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .build()
                        .show();
            }
        });

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");

        // Hides the panel without storing anything; the typed text stays in the field.
        cancelWriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (writePanel.isShown()) {
                    writePanel.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Non-empty input is trimmed, stored and posted. The length check runs before trimming, so
        // "  hi " is stored as "hi" and whitespace-only input is stored as an empty string. Empty
        // input stores and posts null instead. Either way the field is cleared and the panel
        // hidden afterwards.
        applyWriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (writeText.getText().length() > 0) {
                    String text = writeText.getText().toString().trim();
                    prefs.setCustomText(text);

                    CallRecord msg = new CallRecord();
                    msg.setNumber(text);
                    org.greenrobot.eventbus.EventBus.getDefault().post(msg);

                } else {
                    if (writeText.getText().toString().isEmpty()) {

                        Log.i("empty", "onClick: empty");
                        prefs.setCustomText(null);

                        CallRecord msg = new CallRecord();
                        msg.setNumber(null);
                        org.greenrobot.eventbus.EventBus.getDefault().post(msg);
                    } else {
                        return;
                    }
                }

                writeText.setText("");
                writePanel.setVisibility(View.INVISIBLE);
            }
        });
    }
}
