/*
 * Lists preview tiles for ten digital clock styles and opens DigiCLockActivity with the chosen
 * tile's index in the "Num" extra. onCreate makes this activity the click listener for every tile.
 * It styles the preview clocks with asset fonts and the getUserId preference value. It also defers
 * the banner ad load until the ad container has been laid out. The first tile click goes through
 * an interstitial before launching and later clicks launch directly, while the banner AdView
 * created in onCreate follows the activity's pause, resume and destroy calls.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppPreferences;
import app.ads.InterstitialAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.DigiClock;
import com.nordara.clock.screensaver.wallpapers.appServices.NewClockStyle;
import com.nordara.clock.screensaver.wallpapers.appServices.S8Clock;

import java.util.Calendar;

public class DigitalClocksList extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate and attached to adContainer, so the pause, resume and destroy callbacks
     * below act on the same banner that loadBannerAd configures.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Guards the global layout listener, which keeps firing on every later layout pass, so the
     * banner is configured and requested only once.
     */
    private boolean adLoadStarted = false;

    /**
     * Starts true and is cleared on the first tile click, so only that click in this activity
     * instance is routed through the interstitial.
     */
    private boolean showAdOnNextClick = true;

    /**
     * Turns the clicked view's id into the index sent as "Num". The index does not follow the id
     * names: R.id.six sends 0, R.id.seven sends 6, R.id.two8 sends 7 and R.id.nine sends 8, so
     * tapping the tile with id nine opens index 8.
     */
    private void openClock(View view) {
        Intent intent = new Intent(this, DigiCLockActivity.class);

        int clockIndex = -1;
        int id = view.getId();

        if (id == R.id.five)           clockIndex = 5;
        else if (id == R.id.four)      clockIndex = 4;
        else if (id == R.id.nine)      clockIndex = 8;
        else if (id == R.id.one)       clockIndex = 1;
        else if (id == R.id.seven)     clockIndex = 6;
        else if (id == R.id.six)       clockIndex = 0;
        else if (id == R.id.ten)       clockIndex = 9;
        else if (id == R.id.three)     clockIndex = 3;
        else if (id == R.id.two)       clockIndex = 2;
        else if (id == R.id.two8)      clockIndex = 7;

        // Views without a clock mapping start the activity without an index
        if (clockIndex != -1) {
            intent.putExtra("Num", clockIndex);
        }

        // The flag is cleared before the ad call, so any tap after the first starts the clock
        // directly. The first launch is not started here but handed to showInterstitial as a
        // callback.
        if (showAdOnNextClick) {
            showAdOnNextClick = false;
            InterstitialAds.showInterstitial(this, () -> startClockActivity(intent));
        } else {
            startClockActivity(intent);
        }
    }



    private void startClockActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        openClock(view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, which look up views in
        // this layout.
        setContentView(R.layout.activity_digital_clocks_list);

        AppPreferences prefs = new AppPreferences(this);

        // All ten tiles share this activity as listener; onClick forwards to openClock, which
        // tells them apart only by view id.
        findViewById(R.id.one).setOnClickListener(this);
        findViewById(R.id.seven).setOnClickListener(this);
        findViewById(R.id.two).setOnClickListener(this);
        findViewById(R.id.three).setOnClickListener(this);
        findViewById(R.id.four).setOnClickListener(this);
        findViewById(R.id.five).setOnClickListener(this);
        findViewById(R.id.six).setOnClickListener(this);
        findViewById(R.id.two8).setOnClickListener(this);
        findViewById(R.id.nine).setOnClickListener(this);
        findViewById(R.id.ten).setOnClickListener(this);
        S8Clock s8Clock = findViewById(R.id.new_digital_S8clock);
        S8Clock s8Clock7 = findViewById(R.id.new_digital_S8clock7);
        DigiClock digitalClockShow2 = findViewById(R.id.digitalClock_show2);
        DigiClock fourDigi = findViewById(R.id.fourDigi);
        DigiClock sixDigi = findViewById(R.id.sixDigi);
        DigiClock digitalClockShow28 = findViewById(R.id.digitalClock_show28);
        DigiClock digiClockLast = findViewById(R.id.digiClockLast);

        // Typeface.createFromAsset throws when the named file is not in the app's assets, so every
        // font name here must match a bundled asset.
        Typeface monoFont = Typeface.createFromAsset(getAssets(), "mono_font.ttf");
        Typeface rockBoysFont = Typeface.createFromAsset(getAssets(), "rock_boys.ttf");
        Typeface meatloafFont = Typeface.createFromAsset(getAssets(), "meatloaf.ttf");
        Typeface zukaDoodleFont = Typeface.createFromAsset(getAssets(), "zuka_doodle.ttf");
        Typeface heyFont = Typeface.createFromAsset(getAssets(), "hey.ttf");

        digiClockLast.setTypeface(heyFont);
        digitalClockShow28.setTypeface(zukaDoodleFont);
        fourDigi.setTypeface(rockBoysFont);
        sixDigi.setTypeface(meatloafFont);
        digitalClockShow2.setTypeface(monoFont);

        NewClockStyle threeNewClckDigi = findViewById(R.id.threeNewClckDigi);
        NewClockStyle newCS = findViewById(R.id.newCS);
        Typeface font = Typeface.createFromAsset(getAssets(), "balloon.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "starburst.ttf");

        // Dimension resources are resolved to whole pixels for the size argument. The same
        // getUserId preference that EmojiClockActivity's color picker writes with setUserId is
        // passed to every styled preview.
        threeNewClckDigi.applyStyle(getResources().getDimensionPixelSize(R.dimen._10sdp), prefs.getUserId(), font);
        threeNewClckDigi.updateClock();

        newCS.applyStyle(getResources().getDimensionPixelSize(R.dimen._5sdp), prefs.getUserId(), font2);
        newCS.updateClock();

        s8Clock.applyTextStyle(getResources().getDimensionPixelSize(R.dimen._10sdp), prefs.getUserId(), Typeface.createFromAsset(getAssets(), "meatloaf_s.ttf"));
        // The date is the abbreviated weekday, a comma, then the abbreviated month and day without
        // a year; in an English locale this gives a string such as "Mon,Jan 5".
        s8Clock.setDate(DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "," + DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
        s8Clock.updateTime();
        s8Clock7.applyTextStyle(getResources().getDimensionPixelSize(R.dimen._10sdp), prefs.getUserId(), Typeface.createFromAsset(getAssets(), "pachy_font.ttf"));
        s8Clock7.setDate(DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "," + DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
        s8Clock7.updateTime();

        // The AdView is built in code and added to the placeholder, but its size is chosen later
        // because it depends on the container's laid-out width.
        adContainer = findViewById(R.id.f2placeholder1);
        adView = new AdView(this);
        adContainer.addView(adView);

        // A layout pass must happen first so that buildAdSize can read the container's real width;
        // before layout, getWidth() returns 0.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!adLoadStarted) {
                            adLoadStarted = true;
                            loadBannerAd();
                        }
                    }
                }
        );
    }

    /**
     * Picks an anchored adaptive banner size from the container width, which is converted from
     * pixels to dp. When the container still reports 0, it falls back to the window bounds on
     * Android 11 and later, or to the display width on older versions.
     */
    private AdSize buildAdSize() {
        WindowMetrics windowMetrics = null;
        Rect bounds = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
            bounds = windowMetrics.getBounds();
        }

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = bounds != null ? bounds.width() : getResources().getDisplayMetrics().widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        // The cast truncates; for example, a 1080 px container at density 2.75 gives 392.7, which
        // becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        // The unit id and size are set before loadAd because an AdView needs both before it can
        // request an ad.
        adView.setAdUnitId(getString(R.string.banner_ad));
        AdSize size = buildAdSize();
        adView.setAdSize(size);

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner when the activity is destroyed; onPause and onResume below stop and
        // restart it as the screen leaves and returns.
        adView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

}
