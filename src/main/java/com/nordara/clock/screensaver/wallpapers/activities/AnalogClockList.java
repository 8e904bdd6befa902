/*
 * Shows twelve analog clock previews, each given its own four drawable resources, and opens
 * ActivityAnalogClocks with the tapped clock's zero-based index in the "Num" extra. An anchored
 * adaptive banner is added to a placeholder container and requested once, on the first global
 * layout pass, so its width can come from the measured container. The first clock tap goes through
 * InterstitialAds.showInterstitial with the launch as its callback, and later taps start the
 * activity directly. The banner's pause, resume and destroy follow the activity lifecycle.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;

import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.AnalogView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AnalogClockList extends AppCompatActivity {



    /**
     * Hosts the banner; its measured width, in pixels, is the first choice for the ad width.
     */
    private FrameLayout adContainer;
    /**
     * Created in onCreate, so it is non-null by the time onPause, onResume and onDestroy call into
     * it.
     */
    private AdView adView;

    /**
     * Cleared on the first clock tap and never set back in this class, so one activity instance
     * tries the interstitial at most once.
     */
    private boolean interstitialPending = true;
    /**
     * The layout listener fires on every layout pass and is never removed, so this flag keeps
     * loadBannerAd to a single call.
     */
    private boolean bannerRequested = false;

    AnalogView clock1, clock2, clock3, clock4, clock5, clock6, clock7, clock8, clock9, clock10, clock11, clock12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analog_clock_list);

        // Container that holds the banner
        adContainer = findViewById(R.id.f2placeholder1);

        // Create AdView
        adView = new AdView(this);
        // The AdView goes in empty; its unit id and size are assigned later in loadBannerAd,
        // because the size needs the container's width after layout.
        adContainer.addView(adView);

        // Wait for layout to measure
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!bannerRequested) {
                    bannerRequested = true;
                    loadBannerAd();
                }
            }
        });

        clock1 = findViewById(R.id.clock1);
        clock2 = findViewById(R.id.clock2);
        clock3 = findViewById(R.id.clock3);
        clock4 = findViewById(R.id.clock4);
        clock5 = findViewById(R.id.clock5);
        clock6 = findViewById(R.id.clock6);
        clock7 = findViewById(R.id.clock7);
        clock8 = findViewById(R.id.clock8);
        clock9 = findViewById(R.id.clock9);
        clock10 = findViewById(R.id.clock10);
        clock11 = findViewById(R.id.clock11);
        clock12 = findViewById(R.id.clock12);


        // Several clocks share the same three hand drawables, and clock11 and clock12 share a dial
        // while differing in their other three drawables.
        clock1.loadDrawables(R.drawable.analog_dial7, R.drawable.immseven_animateb, R.drawable.immten_animateb, R.drawable.immsecsignal_animateb);
        clock2.loadDrawables(R.drawable.imone, R.drawable.immseven_animateb, R.drawable.immten_animateb, R.drawable.immsecsignal_animateb);
        clock3.loadDrawables(R.drawable.analog_dial3, R.drawable.immseven_animateb, R.drawable.immten_animateb, R.drawable.immsecsignal_animateb);
        clock4.loadDrawables(R.drawable.immseven_animate, R.drawable.immseven_animateb, R.drawable.immten_animateb, R.drawable.immsecsignal_animateb);
        clock5.loadDrawables(R.drawable.analog_dial6, R.drawable.analog_hour4, R.drawable.analog_minute4, R.drawable.analog_second2);
        clock6.loadDrawables(R.drawable.analog_dial1, R.drawable.analog_hour1, R.drawable.analog_minute1, R.drawable.analog_second1);
        clock7.loadDrawables(R.drawable.analog_dial4, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
        clock8.loadDrawables(R.drawable.diali_5_lazy, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
        clock9.loadDrawables(R.drawable.anlog_clk9, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
        clock10.loadDrawables(R.drawable.anag_10, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
        clock11.loadDrawables(R.drawable.anag_11, R.drawable.analog_hour2, R.drawable.analog_minute2, R.drawable.analog_second1);
        clock12.loadDrawables(R.drawable.anag_11, R.drawable.analog_hour1, R.drawable.analog_minute1, R.drawable.analog_second1);



        // Each listener passes its clock number minus one under "Num", so clock1 sends 0 and
        // clock12 sends 11.
        clock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",0);
                openWithAd(intent);
            }
        });
        clock2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",1);
                openWithAd(intent);
            }
        });
        clock3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",2);
                openWithAd(intent);
            }
        });
        clock4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",3);
                openWithAd(intent);
            }
        });
        clock5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",4);
                openWithAd(intent);
            }
        });
        clock6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",5);
                openWithAd(intent);
            }
        });
        clock7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",6);
                openWithAd(intent);
            }
        });
        clock8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",7);
                openWithAd(intent);
            }
        });
        clock9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",8);
                openWithAd(intent);
            }
        });
        clock10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",9);
                openWithAd(intent);
            }
        });
        clock11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",10);
                openWithAd(intent);
            }
        });
        clock12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AnalogClockList.this, ActivityAnalogClocks.class);
                intent.putExtra("Num",11);
                openWithAd(intent);
            }
        });

    }

    /**
     * Unit id and size must both be set before loadAd; this runs from the first layout callback,
     * when the container normally already has a width.
     */
    private void loadBannerAd() {
        adView.setAdUnitId(getString(R.string.banner_ad));

        // Calculate the ad size here
        AdSize adSize = buildAdSize();

        // Set the size to the AdView
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Turns a pixel width into density-independent pixels and asks the ads SDK for an anchored
     * adaptive size in the current orientation.
     */
    private AdSize buildAdSize() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Window metrics are read only on API 30 (R) and later. Below that, both metrics and
        // bounds stay null and the display width is used instead.
        WindowMetrics metrics = sdkVersion >= Build.VERSION_CODES.R ? getWindowManager().getCurrentWindowMetrics() : null;
        Rect bounds = sdkVersion >= Build.VERSION_CODES.R ? metrics.getBounds() : null;
        float widthPix = adContainer.getWidth();
        // Fall back to the window width while the container has no width yet
        if (widthPix == 0) widthPix = bounds != null ? bounds.width() : getResources().getDisplayMetrics().widthPixels;
        // Pixels divided by density give dp, and the cast truncates: 1080 px at density 2.75 gives
        // 392.7, so 392 dp.
        int adWidth = (int)(widthPix / getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



    /**
     * The flag is cleared before the ad helper is called, so a second tap while the interstitial
     * is pending starts the activity directly instead of requesting another ad.
     */
    private void openWithAd(final Intent intent) {
        if (interstitialPending) {
            interstitialPending = false;
            // Only the first click goes through the ad helper
            InterstitialAds.showInterstitial(this, () -> launchIntent(intent));
        } else {
            startActivity(intent);
        }
    }
    // Start the Activity
    private void launchIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner once the activity is torn down.
        adView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops banner refresh while the activity is not in the foreground; onResume restarts it.
        adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }
}
