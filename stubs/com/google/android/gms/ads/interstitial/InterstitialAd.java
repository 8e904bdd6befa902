// Stand-in for Google's ad SDK (not served): the interstitial. Every load ends in "no ad". See README, "stubs".
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        // Reports the failure at once on the caller's thread; the SDK answers later,
        // asynchronously.
        callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No ad: the ad SDK is a stand-in"));
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
