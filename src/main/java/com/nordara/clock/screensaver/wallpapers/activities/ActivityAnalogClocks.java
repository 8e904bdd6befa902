/*
 * Lets the user browse analog clock styles in a horizontal ViewPager2 and apply the one on screen
 * to stored preferences. onCreate wires everything. It sets up the pager and its arrow buttons. It
 * adds an apply button that maps the current page to a style id through updateClockId and then
 * shows a non-cancelable confirmation dialog. It adds a text panel and a colour picker that save
 * their values and broadcast them as CallRecord events on the default EventBus, plus four preview
 * tiles that swap which AnalogView is visible. One AppPreferences instance is shared by these
 * listeners, and back presses close an open overlay before the activity finishes.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.AnalogView;

import app.ads.AppPreferences;
import app.ads.NativeAdLoader2;
import app.clock.events.CallRecord;
import app.clock.events.ClockStyler;
import app.clock.fragments.AnalogAppFragment;
import app.clock.fragments.AnalogClock12Fragment;
import app.clock.fragments.AnalogClockFragment;
import app.clock.fragments.AnalogClockFragment2;
import app.clock.fragments.AnalogClockFragmentA;
import app.clock.fragments.AnalogClockFragmentB;
import app.clock.fragments.AnalogClockFragmentFour;
import app.clock.fragments.AnalogClockFragmentNine;
import app.clock.fragments.AnalogClockFragmentOne;
import app.clock.fragments.AnalogClockFragmentTwo;
import app.clock.fragments.AnalogFiveDialFragment;
import app.clock.fragments.AnalogFourDialThumbFragment;
import app.clock.fragments.WallpaperPagerAdapter;
import transformers.PageTransformer;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ActivityAnalogClocks extends androidx.appcompat.app.AppCompatActivity {
    AnalogView clockOne, clockFive, clockSix, clockSeven;
    LinearLayout linearClock, clocksLayout, showPopup, clockLayout;
    AppPreferences prefs;
    ImageView clockPreview, arrowLeft, arrowRight, cancelDigi, applyDigi, forwardArrow, backArrow, cancelWriteText, applyWriteText;
    RelativeLayout digiBlueLayout, digiLayout, s7Layout, s8Layout, colorLayout, writeLayout;
    TextView dateText, previewText, doneText;
    /**
     * Style id chosen by the preview tiles; it starts at 6, the same id the s7 tile sets.
     */
    int clockId = 6;
    AlertDialog dialog;
    AlertDialog.Builder dialogBuilder;
    LottieAnimationView successAnim;
    /**
     * Holds -1 until onCreate reads the stored clock style into it.
     */
    int selectedClock = -1;
    InterstitialAd interstitialAd;
    ClockStyler clockStyler;
    private EditText writeText;
    private TextView titleWText, titleCText;
    private ViewPager2 pager;
    private WallpaperPagerAdapter pagerAdapter;
    private GridView gridView;
    private Typeface typeface;

    // Maps the current pager page to the stored clock style id.
    public void updateClockId() {

        // The page index is stored first and then replaced by that page's style id. The cases must
        // follow the order in which onCreate adds fragments to the adapter: page 3 is
        // AnalogClockFragmentA and stores 7, and page 8 is AnalogClockFragmentNine and stores 501.
        // An index with no case would be saved unchanged, but the twelve fragments give indices 0
        // to 11, and all of them are covered.
        clockId = pager.getCurrentItem();
        switch (clockId) {
            case 0:
                clockId = 44;
                break;

            case 1:
                clockId = 45;
                break;
            case 2:
                clockId = 46;
                break;
            case 3:
                clockId = 7;
                break;

            case 4:
                clockId = 5;
                break;

            case 5:
                clockId = 6;
                break;

            case 6:
                clockId = 4;
                break;

            case 7:
                clockId = 8;
                break;
            case 8:
                clockId = 501;
                break;

            case 9:
                clockId = 502;
                break;

            case 10:
                clockId = 503;
                break;

            case 11:
                clockId = 504;
                break;
        }


        // The saved id always comes from the current pager page, so any id a preview tile put into
        // clockId earlier is overwritten before this write.
        prefs.setClockStyle ( clockId );
        prefs.setAnalogEnabled ( true );
    }

    public void resetBackgrounds() {

        // Returns all four tiles to the unhighlighted drawable, so a tile listener can then
        // highlight only itself.
        s7Layout.setBackgroundResource ( R.drawable.genshadow_n );
        s8Layout.setBackgroundResource ( R.drawable.genshadow_n );
        digiBlueLayout.setBackgroundResource ( R.drawable.genshadow_n );
        digiLayout.setBackgroundResource ( R.drawable.genshadow_n );


    }

    public void updateDate() {
        // Builds text such as the short weekday, a comma with no space, a two-digit day and the
        // full month name. Both formats use Locale.US, so the names stay in English whatever the
        // device language.
        String dayMonth = new SimpleDateFormat( "dd MMMM", Locale.US ).format ( Calendar.getInstance ( ).getTime ( ) );
        String weekDay = new SimpleDateFormat( "EE", Locale.US ).format ( new Date( ) );
        dateText.setText ( weekDay + "," + dayMonth );

    }

    @Override
    public void onBackPressed() {
        // Closes the colour overlay first, then the text panel, and leaves the activity only when
        // neither is on screen. isShown is false if the view or any of its parents is hidden.
        if ( colorLayout.isShown ( ) ) {
            colorLayout.setVisibility ( View.INVISIBLE );
        } else if ( writeLayout.isShown ( ) ) {

            writeLayout.setVisibility ( View.INVISIBLE );

        } else {
            finish ( );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature ( Window.FEATURE_NO_TITLE );

        setContentView ( R.layout.lazy_analogclock );
        new NativeAdLoader2().loadNativeAd ( this,getString (R.string.exit_native ) );
        forwardArrow = findViewById ( R.id.forArrow );
        backArrow = findViewById ( R.id.backArrow );
        // Instantiate a ViewPager2 and a PagerAdapter.
        pager = ( ViewPager2 ) findViewById ( R.id.container );
        // The order of the addFragment calls below fixes each page index, and updateClockId
        // depends on that index-to-style mapping.
        pagerAdapter = new WallpaperPagerAdapter ( getSupportFragmentManager ( ), getLifecycle ( ) );
        pagerAdapter.addFragment ( new AnalogClockFragment2 ( ) );
        pagerAdapter.addFragment ( new AnalogClockFragmentB ( ) );
        pagerAdapter.addFragment ( new AnalogAppFragment ( ) );
        pagerAdapter.addFragment ( new AnalogClockFragmentA ( ) );
        pagerAdapter.addFragment ( new AnalogClockFragmentTwo ( ) );
        pagerAdapter.addFragment ( new AnalogClockFragmentOne ( ) );
        pagerAdapter.addFragment ( new AnalogClockFragmentFour ( ) );

        pagerAdapter.addFragment ( new AnalogFiveDialFragment ( ) );
        pagerAdapter.addFragment ( new AnalogClockFragmentNine ( ) );
        pagerAdapter.addFragment ( new AnalogFourDialThumbFragment ( ) );
        pagerAdapter.addFragment ( new AnalogClockFragment ( ) );
        pagerAdapter.addFragment ( new AnalogClock12Fragment ( ) );

        pager.setOrientation ( ViewPager2.ORIENTATION_HORIZONTAL );
        pager.setAdapter ( pagerAdapter );
        pager.setPageTransformer ( new PageTransformer ( ) );
        pager.registerOnPageChangeCallback ( new ViewPager2.OnPageChangeCallback ( ) {
            @Override
            public void onPageScrollStateChanged(int position) {
                super.onPageScrollStateChanged ( position );

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled ( position, positionOffset, positionOffsetPixels );
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected ( position );
                // With twelve pages, the forward arrow hides on page 11 and the back arrow hides
                // on page 0, so neither arrow can point past an end.
                if ( position < pager.getAdapter ( ).getItemCount ( ) - 1 ) {
                    forwardArrow.setVisibility ( View.VISIBLE );
                } else {
                    forwardArrow.setVisibility ( View.GONE );
                }
                if ( position != 0 ) {
                    backArrow.setVisibility ( View.VISIBLE );
                } else {
                    backArrow.setVisibility ( View.GONE );
                }
            }
        } );
        forwardArrow.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                if ( pager.getCurrentItem ( ) < pager.getRight ( ) ) {
                    pager.setCurrentItem ( pager.getCurrentItem ( ) + 1, true );
                }
            }
        } );
        backArrow.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                if ( pager.getCurrentItem ( ) > pager.getLeft ( ) ) {
                    pager.setCurrentItem ( pager.getCurrentItem ( ) - 1, true );
                }
            }
        } );

        if ( getIntent ( ) != null ) {

            // The "Num" extra chooses the starting page, and page 0 is used when it is absent.
            // Passing false jumps straight to the page without a scroll animation.
            int pos = getIntent ( ).getIntExtra ( "Num", 0 );
            pager.setCurrentItem ( pos, false );
        }
        // This one typeface is applied to the preview and both title labels below.
        typeface = Typeface.createFromAsset ( getAssets ( ), "regular5.otf" );

        clockPreview = findViewById ( R.id.ll_clockPreview );
        previewText = findViewById ( R.id.txtWPre );
        previewText.setTypeface ( typeface );
        clockPreview.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // Opens LockedActivity from the preview button; this activity stays in the back
                // stack.
                startActivity ( new Intent ( ActivityAnalogClocks.this, LockedActivity.class ) );
            }
        } );
        cancelDigi = findViewById ( R.id.cancelDigi );
        applyDigi = findViewById ( R.id.applyDg );
        titleWText = findViewById ( R.id.txtW );
        titleCText = findViewById ( R.id.txtC );
        titleWText.setTypeface ( typeface );
        titleCText.setTypeface ( typeface );
        cancelDigi.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // Leaves without writing anything to preferences.
                ActivityAnalogClocks.this.finish ( );
            }
        } );
        // The dialog layout is inflated with no parent, so success_anim and applyDone are looked
        // up in this view and not in the activity layout.
        View view = getLayoutInflater ( ).inflate ( R.layout.lazy_layout34, null );
        dialogBuilder = new AlertDialog.Builder ( ActivityAnalogClocks.this );
        // With cancel disabled, neither back nor an outside touch closes the dialog; only the
        // doneText tap below dismisses it.
        dialogBuilder.setCancelable ( false );
        dialogBuilder.setView ( view );
        successAnim = view.findViewById ( R.id.success_anim );
        doneText = view.findViewById ( R.id.applyDone );

        // Any exception from creating the dialog or styling its window is only printed.
        try {
            dialogBuilder.setView ( view );
            dialog = dialogBuilder.create ( );
            // The colour is fully transparent. The dialog window therefore draws no background of
            // its own behind the inflated layout.
            dialog.getWindow ( ).setBackgroundDrawable ( new ColorDrawable ( Color.TRANSPARENT ) );
        } catch (Exception e) {
            e.printStackTrace ( );
        }

        doneText.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // When an interstitial is held, it is shown first, and the dialog is dismissed and
                // the activity finished only after the ad is closed.
                if ( interstitialAd != null ) {

                    interstitialAd.show ( ActivityAnalogClocks.this );
                    // When the ad is shown, the reference is cleared, so a later tap takes the
                    // direct branch and never shows the same ad twice.
                    interstitialAd.setFullScreenContentCallback ( new FullScreenContentCallback ( ) {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent ( );
                            dialog.dismiss ( );
                            finish ( );
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent ( );
                            interstitialAd = null;
                        }
                    } );
                } else {
                    // Without an ad, the dialog closes and the activity ends at once.
                    dialog.dismiss ( );
                    finish ( );
                }
            }
        } );
        applyDigi.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // Switches the stored mode from digital to analog before saving the style. prefs
                // is assigned later in onCreate, but this listener runs only on a click after
                // onCreate has returned.
                prefs.setDigitalEnabled ( false );
                prefs.setAnalogEnabled ( true );
                updateClockId ( );
                // The confirmation dialog opens and the success animation restarts on every apply
                // tap.
                dialog.show ( );

                successAnim.playAnimation ( );

            }
        } );
        digiBlueLayout = findViewById ( R.id.rel_digi_blue );
        digiLayout = findViewById ( R.id.rel_digi );
        s7Layout = findViewById ( R.id.rel_s7 );
        s8Layout = findViewById ( R.id.rel_s8 );
        linearClock = findViewById ( R.id.linear_clock );
        colorLayout = findViewById ( R.id.rel_color );

        dateText = findViewById ( R.id.tv_date );
        arrowLeft = findViewById ( R.id.iv_arrow_left );
        arrowRight = findViewById ( R.id.iv_arrow_right );
        clockLayout = findViewById ( R.id.ll_clock );
        clocksLayout = findViewById ( R.id.ll_clocks );
        showPopup = findViewById ( R.id.ll_show_popup );
        // This is the preferences instance shared by all listeners in this activity.
        prefs = new AppPreferences ( this );
        clockStyler = new ClockStyler ( );


        prefs = new AppPreferences ( this );
        clockStyler = new ClockStyler ( );

        // Four AnalogView previews share one spot on screen, and the tile listeners keep exactly
        // one of them visible.
        clockOne = findViewById ( R.id.clock );
        clockFive = findViewById ( R.id.clock5 );
        clockSix = findViewById ( R.id.clock6 );
        clockSeven = findViewById ( R.id.clock7 );
        // Each preview gets its own set of four drawable resources.
        clockOne.loadDrawables ( R.drawable.analog_dial4, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1 );
        clockFive.loadDrawables ( R.drawable.analog_dial6, R.drawable.analog_hour4, R.drawable.analog_minute4, R.drawable.analog_second2 );
        clockSix.loadDrawables ( R.drawable.analog_dial1, R.drawable.analog_hour1, R.drawable.analog_minute1, R.drawable.analog_second1 );
        clockSeven.loadDrawables ( R.drawable.immseven_animate, R.drawable.immseven_animateb, R.drawable.immten_animateb, R.drawable.immsecsignal_animateb );
        selectedClock = prefs.getClockStyle ( );
        writeLayout = findViewById ( R.id.rel_write );
        cancelWriteText = findViewById ( R.id.cancelWriteText );
        applyWriteText = findViewById ( R.id.applyWriteText );
        writeText = findViewById ( R.id.writeText );
        // Fills the field with the saved text so the user edits it rather than starting from
        // blank.
        if ( !prefs.getCustomText ( ).isEmpty ( ) ) {
            writeText.setText ( prefs.getCustomText ( ) );
        }
        cancelWriteText.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                if ( writeLayout.isShown ( ) ) {
                    writeLayout.setVisibility ( View.INVISIBLE );
                }
            }
        } );
        applyWriteText.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                CallRecord event;
                String text = null;
                // Non-empty input is trimmed before saving, so input of only spaces is stored as
                // an empty string.
                if ( writeText.getText ( ).length ( ) > 0 ) {
                    text = writeText.getText ( ).toString ( ).trim ( );
                    prefs.setCustomText ( text );
                    event = new CallRecord( );

                } else if ( writeText.getText ( ).toString ( ).isEmpty ( ) ) {
                    Log.i ( "empty", "onClick: empty" );
                    prefs.setCustomText ( null );
                    event = new CallRecord( );
                } else {
                    return;
                }

                // Posts on the default EventBus so that registered subscribers get the new text,
                // then clears the field and hides the panel.
                event.setNumber ( text );
                EventBus.getDefault ( ).post ( event );
                writeText.setText ( "" );
                writeLayout.setVisibility ( View.INVISIBLE );

            }
        } );

        updateDate ( );
        clockLayout.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // Always hides the colour overlay, then toggles the text panel, filling it with
                // any saved text each time it opens.
                colorLayout.setVisibility ( View.GONE );
                if ( writeLayout.isShown ( ) ) {

                    writeLayout.setVisibility ( View.INVISIBLE );
                } else {
                    if ( !prefs.getCustomText ( ).isEmpty ( ) ) {
                        writeText.setText ( prefs.getCustomText ( ) );
                    }
                    writeLayout.setVisibility ( View.VISIBLE );
                }
            }
        } );
        showPopup.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // The picker opens on the orange_border colour with the flower wheel at density
                // 12. Picking a colour does nothing until the positive button is pressed.
                ColorPickerDialogBuilder.with ( ActivityAnalogClocks.this )
                        .setTitle ( "Choose color" )
                        .initialColor ( getResources ( ).getColor ( R.color.orange_border ) )
                        .wheelType ( ColorPickerView.WHEEL_TYPE.FLOWER )
                        .density ( 12 )
                        .setOnColorSelectedListener ( new OnColorSelectedListener ( ) {
                            @Override
                            public void onColorSelected(int newColor) {
                            }
                        } )
                        .setPositiveButton ( "ok", new ColorPickerClickListener ( ) {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Saves the colour through setUserId and posts one event carrying
                                // both the colour and the current saved text, so subscribers
                                // receive both values together.
                                prefs.setUserId ( selectedColor );
                                CallRecord newEvent = new CallRecord( );
                                newEvent.setType ( selectedColor );
                                newEvent.setNumber ( prefs.getCustomText ( ) );
                                EventBus.getDefault ( ).post ( newEvent );
                                dialog.dismiss ( );
                            }
                        } )
                        .setNegativeButton ( "cancel", new DialogInterface.OnClickListener ( ) {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss ( );
                            }
                        } )
                        .build ( )
                        .show ( );
            }
        } );


        // The digiBlue tile highlights itself, sets id 4 and shows only clockOne.
        digiBlueLayout.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                resetBackgrounds ( );
                digiBlueLayout.setBackgroundResource ( R.drawable.genshadow_ny );
                clockId = 4;

                clockSix.setVisibility ( View.GONE );
                clockFive.setVisibility ( View.GONE );
                clockSeven.setVisibility ( View.GONE );
                clockOne.setVisibility ( View.VISIBLE );
            }
        } );
        digiLayout.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // The digi tile highlights itself, sets id 5 and shows only clockFive.
                resetBackgrounds ( );
                digiLayout.setBackgroundResource ( R.drawable.genshadow_ny );
                clockId = 5;
                clockOne.setVisibility ( View.GONE );
                clockSix.setVisibility ( View.GONE );
                clockSeven.setVisibility ( View.GONE );
                clockFive.setVisibility ( View.VISIBLE );


            }
        } );

        s7Layout.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // The s7 tile highlights itself, sets id 6 and shows only clockSix.
                resetBackgrounds ( );
                s7Layout.setBackgroundResource ( R.drawable.genshadow_ny );
                clockId = 6;
                clockOne.setVisibility ( View.GONE );
                clockFive.setVisibility ( View.GONE );
                clockSeven.setVisibility ( View.GONE );
                clockSix.setVisibility ( View.VISIBLE );


            }
        } );
        s8Layout.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // The s8 tile highlights itself, sets id 7 and shows only clockSeven.
                resetBackgrounds ( );
                s8Layout.setBackgroundResource ( R.drawable.genshadow_ny );
                clockId = 7;
                clockOne.setVisibility ( View.GONE );
                clockFive.setVisibility ( View.GONE );
                clockSix.setVisibility ( View.GONE );
                clockSeven.setVisibility ( View.VISIBLE );


            }
        } );


    }


    @Override
    protected void onDestroy() {
        // Detaches any grid adapter before the superclass tears the activity down.
        if ( gridView != null ) {
            gridView.setAdapter ( null );
        }
        super.onDestroy ( );
    }


}
