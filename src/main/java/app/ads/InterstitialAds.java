/*
 * Keeps one preloaded interstitial ad in a static field shared across activities and shows it
 * before running a caller's action. loadInterstitial requests an ad only when none is held, and
 * the load callback fills or clears the field. showInterstitial either shows the held ad and runs
 * the action once it is dismissed or fails to show, or, with no ad ready, starts a load and runs
 * the action at once. Each show attempt clears the field and begins a new load.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nordara.clock.screensaver.wallpapers.R;

public class InterstitialAds {

    private static InterstitialAd interstitialAd;

    public static void loadInterstitial(Activity activity) {
        // A load still in flight is not tracked, so calls made before it completes each start
        // another request.
        if (interstitialAd != null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load
                (
                        activity,activity.getString(R.string.splash_int_sec) , adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAdd) {
                                interstitialAd = interstitialAdd;
                            }
                        });
    }
    public static void showInterstitial(Activity activity, Runnable runnable) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                    loadInterstitial(activity);
                    // The action runs only after the ad closes, after a replacement load has been
                    // started.
                    runnable.run();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // The ad that failed to show is dropped so a new one can be loaded
                    interstitialAd = null;
                    loadInterstitial(activity);
                    runnable.run();
                }
            });
        } else {
            // No ad ready: a load is started for next time and the action runs without delay.
            loadInterstitial(activity);
            runnable.run();
        }
    }
}
