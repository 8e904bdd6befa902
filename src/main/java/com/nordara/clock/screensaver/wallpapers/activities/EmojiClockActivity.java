/*
 * Shows a horizontal pager of 23 clock style pages and saves the page the user settles on as the
 * active clock style. onCreate builds the pager, the arrow buttons, a custom text overlay, a color
 * picker and the apply success dialog, and takes the first page to show from the "Num" intent
 * extra. Text and color changes are stored in AppPreferences and also posted on the default
 * EventBus as a CallRecord, so subscribers receive them without rereading preferences. Applying
 * maps the current page to a style id, then shows the success dialog, after an interstitial when
 * one is held.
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

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.nordara.clock.screensaver.wallpapers.R;

import transformers.PageTransformer;

import app.ads.AppPreferences;
import app.ads.NativeAdLoader2;

import app.clock.events.CallRecord;
import app.clock.events.ClockStyler;

import app.clock.fragments.WallpaperPagerAdapter;
import app.clock.fragments.EmojiClockFragment;
import app.clock.fragments.ThreeLayerClockFragment;
import app.clock.fragments.DigitalLazy15Fragment;
import app.clock.fragments.DigitalLazy14Fragment;
import app.clock.fragments.DigiClockFragmentTwo;
import app.clock.fragments.DigiClockLazyFragment19;
import app.clock.fragments.DigitalClockFragmentB;
import app.clock.fragments.DigitalThumbFragment;
import app.clock.fragments.DigitalAltFragment;
import app.clock.fragments.DigitalClockDateFragment;
import app.clock.fragments.DigitalClockPlainFragment;
import app.clock.fragments.DigitalClockSimpleFragment;
import app.clock.fragments.DigitalClockFragment;
import app.clock.fragments.DigitalClockTwoFragment;
import app.clock.fragments.LazyEmojiFragment;
import app.clock.fragments.LazyLayout9Fragment;
import app.clock.fragments.LazyLayout10Fragment;
import app.clock.fragments.LazyClockElevenFragment;
import app.clock.fragments.LazyClockTwelveFragment;
import app.clock.fragments.LazyClockEightFragment;
import app.clock.fragments.DigitalClockThreeFragment;
import app.clock.fragments.DateFontClockFragment;
import app.clock.fragments.ExtraClockFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazy emoji
 */
public class EmojiClockActivity extends AppCompatActivity {
    /**
     * Read from prefs.getUserId() in onCreate; the color picker's ok button writes a new value
     * straight to prefs rather than to this field.
     */
    int savedColor = -1;
    /**
     * Holds the id written by the last saveClockSelection call; every save replaces the start
     * value.
     */
    int clockStyleId = 1;
    int selectedPosition = 0;

    AppPreferences prefs;
    WallpaperPagerAdapter pagerAdapter;

    ViewPager2 viewPager;

    ImageView nextArrow, prevArrow;
    InterstitialAd interstitialAd;

    LinearLayout clockLayout;
    LottieAnimationView successAnim;
    TextView applyDoneButton;

    /**
     * Saves the current page as the clock style and turns off the side clock flag before any ad is
     * shown, so the choice is stored even if the user leaves during the ad. Its public signature
     * taking a View matches what an android:onClick layout handler requires.
     */
    public void EmojiClockApply(View view) {
        prefs.setSideClockApplied(false);
        saveClockSelection();
        if (interstitialAd != null) {
            interstitialAd.show(this);
            // The success dialog and animation run only from onAdDismissedFullScreenContent, so in
            // this branch the user sees them once the interstitial is closed.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    applyDialog.show();
                    successAnim.playAnimation();
                }
            });
        } else {
            applyDialog.show();
            successAnim.playAnimation();
        }
    }
    /**
     * Closes the screen without saving a style; the public View parameter matches the
     * android:onClick handler signature.
     */
    public void EmojiClockCancel(View v) {
        finish();
    }

    /**
     * Converts the pager position into the style id saved with setClockStyle. The ids are not
     * contiguous: positions 0 to 8 give 11 to 19, positions 9 to 20 give 22 to 33, and 21 and 22
     * give 89 and 90. For example, position 9 becomes 22. A position with no branch is stored as
     * the raw page index. Any page added in onCreate therefore needs an entry here at the same
     * position.
     */
    public void saveClockSelection() {
        clockStyleId = viewPager.getCurrentItem();
        if (clockStyleId == 0) {
            clockStyleId = 11;
        } else if (clockStyleId == 1) {
            clockStyleId = 12;
        } else if (clockStyleId == 2) {
            clockStyleId = 13;
        } else if (clockStyleId == 3) {
            clockStyleId = 14;
        } else if (clockStyleId == 4) {
            clockStyleId = 15;
        } else if (clockStyleId == 5) {
            clockStyleId = 16;
        } else if (clockStyleId == 6) {
            clockStyleId = 17;
        } else if (clockStyleId == 7) {
            clockStyleId = 18;
        } else if (clockStyleId == 8) {
            clockStyleId = 19;
        } else if (clockStyleId == 9) {
            clockStyleId = 22;
        } else if (clockStyleId == 10) {
            clockStyleId = 23;
        } else if (clockStyleId == 11) {
            clockStyleId = 24;
        } else if (clockStyleId == 12) {
            clockStyleId = 25;
        } else if (clockStyleId == 13) {
            clockStyleId = 26;
        } else if (clockStyleId == 14) {
            clockStyleId = 27;
        } else if (clockStyleId == 15) {
            clockStyleId = 28;
        } else if (clockStyleId == 16) {
            clockStyleId = 29;
        } else if (clockStyleId == 17) {
            clockStyleId = 30;
        } else if (clockStyleId == 18) {
            clockStyleId = 31;
        } else if (clockStyleId == 19) {
            clockStyleId = 32;
        } else if (clockStyleId == 20) {
            clockStyleId = 33;
        } else if (clockStyleId == 21) {
            clockStyleId = 89;
        } else if (clockStyleId == 22) {
            clockStyleId = 90;
        }
        // The style id is stored first and the overlay flag is then switched on.
        prefs.setClockStyle(clockStyleId);
        prefs.setOverlayEnabled(true);
    }



    TextView dateText;
    LinearLayout clockPanel, clocksPanel, colorPickerButton;
    ClockStyler clockStyler;

    RelativeLayout writeOverlay, colorOverlay;
    RelativeLayout topBar;
    ImageView cancelWriteButton, applyWriteButton;
    private EditText writeText;
    TextView previewLabel;
    private TextView wallpaperLabel, colorLabel;
    ImageView previewButton;
    private Typeface regularFont, previewFont;

    AlertDialog.Builder dialogBuilder;
    AlertDialog applyDialog;

    /**
     * Closes the color overlay first, then the write overlay, and finishes only when neither is
     * showing. isShown is true only when the view and all its ancestors are visible, so a hidden
     * parent also counts as closed.
     */
    @Override
    public void onBackPressed() {
        if (colorOverlay.isShown()) {
            colorOverlay.setVisibility(View.INVISIBLE);
        } else if (writeOverlay.isShown()) {
            writeOverlay.setVisibility(View.INVISIBLE);
        }else {
            finish();
        }
    }

    /**
     * The deprecation suppression covers calls such as Resources.getColor(int) in the color picker
     * setup.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lazy_emoji_clock);

        prefs = new AppPreferences(this);

        nextArrow = findViewById(R.id.forArrow);
        prevArrow = findViewById(R.id.backArrow);
        // Starts loading a native ad for the unit id in the exit_native string resource.
        new NativeAdLoader2().loadNativeAd(this, getString(R.string.exit_native));
        clockLayout = findViewById(R.id.linear_clock);
        savedColor = prefs.getUserId();

        // The dialog layout is inflated without a parent because the AlertDialog supplies its own
        // window as the container.
        View dialogView = getLayoutInflater().inflate(R.layout.lazy_layout34, null);
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);

        // These views belong to the dialog layout, so they are found through dialogView rather
        // than the activity's content view.
        successAnim = dialogView.findViewById(R.id.success_anim);
        applyDoneButton = dialogView.findViewById(R.id.applyDone);


        try {
            dialogBuilder.setView(dialogView);
            // If building the dialog or reaching its window throws, the stack trace is printed and
            // onCreate goes on setting up the rest of the screen.
            applyDialog = dialogBuilder.create();
            // The color is fully transparent, so only the inflated layout's own background shows
            // around the dialog.
            applyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Done both dismisses the success dialog and finishes the activity, ending the apply flow.
        applyDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyDialog.dismiss();
                finish();
            }
        });

        dateText = findViewById(R.id.tv_date);
        clockPanel = findViewById(R.id.ll_clock);
        clocksPanel = findViewById(R.id.ll_clocks);
        colorPickerButton = findViewById(R.id.ll_show_popup);
        prefs = new AppPreferences(this);
        clockStyler = new ClockStyler();


        writeOverlay = findViewById(R.id.rel_write);
        cancelWriteButton = findViewById(R.id.cancelWriteText);
        applyWriteButton = findViewById(R.id.applyWriteText);
        writeText = findViewById(R.id.writeText);
        colorOverlay = findViewById(R.id.rel_color);
        topBar = findViewById(R.id.topcA);

        // Prefills the text field only when a non-empty custom text is already saved.
        if (!prefs.getCustomText().isEmpty()) {
            writeText.setText(prefs.getCustomText());
        }

        cancelWriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (writeOverlay.isShown()) {
                    writeOverlay.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Non-empty input is trimmed, saved, and posted as the CallRecord number so subscribers
        // show the new text. An empty field instead clears the saved text with null and posts a
        // record whose number is null. Either way the field is emptied and the overlay hidden.
        applyWriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (writeText.getText().length() > 0) {
                    // The length test uses the untrimmed text, so input made only of spaces takes
                    // this branch and is saved as an empty string rather than null.
                    String exNumb = writeText.getText().toString().trim();
                    prefs.setCustomText(exNumb);
                    CallRecord record = new CallRecord();
                    record.setNumber(exNumb);
                    EventBus.getDefault().post(record);
                    writeText.setText("");
                    writeOverlay.setVisibility(View.INVISIBLE);
                } else if (writeText.getText().toString().isEmpty()) {
                    Log.i("empty", "onClick: empty");
                    prefs.setCustomText(null);
                    CallRecord record = new CallRecord();
                    record.setNumber(null);
                    EventBus.getDefault().post(record);
                    writeText.setText("");
                    writeOverlay.setVisibility(View.INVISIBLE);
                }
            }
        });

        regularFont = Typeface.createFromAsset(getAssets(), "regular_4.otf");
        previewFont = Typeface.createFromAsset(getAssets(), "regular5.otf");

        previewButton = findViewById(R.id.ll_clockPreview);
        previewLabel = findViewById(R.id.txtWPre);
        previewLabel.setTypeface(previewFont);
        // Opens LockedActivity as a preview; nothing is saved by this button.
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EmojiClockActivity.this, LockedActivity.class));
            }
        });

        wallpaperLabel = findViewById(R.id.txtW);
        colorLabel = findViewById(R.id.txtC);

        viewPager = findViewById(R.id.container);
        // The adapter is tied to the activity's fragment manager and lifecycle. The order of
        // addFragment calls fixes each page's position, and saveClockSelection maps those
        // positions to style ids.
        pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager = findViewById(R.id.container);
        pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), getLifecycle());
        // The 23 pages added here occupy positions 0 to 22, and saveClockSelection has a branch
        // for each. Reordering, inserting or removing a page shifts the style id saved for every
        // later page.
        pagerAdapter.addFragment(new DigitalThumbFragment());
        pagerAdapter.addFragment(new LazyClockEightFragment());
        pagerAdapter.addFragment(new DigitalClockTwoFragment());
        pagerAdapter.addFragment(new DigitalLazy14Fragment());
        pagerAdapter.addFragment(new DigitalLazy15Fragment());
        pagerAdapter.addFragment(new DigitalClockPlainFragment());
        pagerAdapter.addFragment(new DigitalAltFragment());
        pagerAdapter.addFragment(new DateFontClockFragment());
        pagerAdapter.addFragment(new DigiClockLazyFragment19());
        pagerAdapter.addFragment(new DigitalClockFragment());
        pagerAdapter.addFragment(new EmojiClockFragment());
        pagerAdapter.addFragment(new LazyEmojiFragment());
        pagerAdapter.addFragment(new DigitalClockThreeFragment());
        pagerAdapter.addFragment(new DigiClockFragmentTwo());
        pagerAdapter.addFragment(new ThreeLayerClockFragment());
        pagerAdapter.addFragment(new DigitalClockSimpleFragment());
        pagerAdapter.addFragment(new DigitalClockDateFragment());
        pagerAdapter.addFragment(new ExtraClockFragment());
        pagerAdapter.addFragment(new DigitalClockFragmentB());
        pagerAdapter.addFragment(new LazyLayout9Fragment());
        pagerAdapter.addFragment(new LazyLayout10Fragment());
        pagerAdapter.addFragment(new LazyClockElevenFragment());
        pagerAdapter.addFragment(new LazyClockTwelveFragment());


        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(new PageTransformer());
        // Only onPageSelected does any work: it shows or hides the arrows so they match the page
        // reached by swipe, arrow tap or the initial setCurrentItem.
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
                // With 23 pages the last index is 22, so selecting position 22 hides the next
                // arrow; position 0 hides the previous arrow.
                if (position < viewPager.getAdapter().getItemCount() - 1) {
                    nextArrow.setVisibility(View.VISIBLE);
                } else {
                    nextArrow.setVisibility(View.GONE);
                }
                if (position != 0) {
                    prevArrow.setVisibility(View.VISIBLE);
                } else {
                    prevArrow.setVisibility(View.GONE);
                }
            }

        });
        // Moves one page forward with a smooth scroll; the previous arrow below moves one page
        // back the same way.
        nextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager.getCurrentItem() < viewPager.getRight()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        });
        prevArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager.getCurrentItem() > viewPager.getLeft()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
            }
        });
        // Opens on the page given by the "Num" extra, or page 0 when it is absent, without
        // animation. This runs after setAdapter so the pages already exist.
        if (getIntent() != null) {
            viewPager.setCurrentItem(getIntent().getIntExtra("Num", 0), false);
        }

        savedColor = prefs.getUserId();
        // Tapping the clock panel always hides the color overlay, then toggles the write overlay.
        // When opening it, the field is refilled with the saved custom text if there is any.
        clockPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorOverlay.setVisibility(View.GONE);
                if (writeOverlay.isShown()) {
                    writeOverlay.setVisibility(View.INVISIBLE);
                } else {
                    if (!prefs.getCustomText().isEmpty()) {
                        writeText.setText(prefs.getCustomText());
                    }
                    writeOverlay.setVisibility(View.VISIBLE);
                }
            }
        });
        // The picker starts from the orange_border color resource. A color takes effect only when
        // "ok" is pressed: it is saved with setUserId and posted with the current custom text as
        // the record number, so subscribers get both color and text in one record.
        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder.with(EmojiClockActivity.this)
                        .setTitle("Choose color")
                        .initialColor(getResources().getColor(R.color.orange_border))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int newColor) {
                                // The color is only applied once "ok" is pressed
                            }

                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                prefs.setUserId(selectedColor);
                                CallRecord record = new CallRecord();
                                record.setType(selectedColor);
                                record.setNumber(prefs.getCustomText());
                                EventBus.getDefault().post(record);
                                dialog.dismiss();
                            }

                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .build()
                        .show();
            }

        });
    }

}
