// Stand-in for Google's ad SDK internals (not served): one ad load. It finds no ad. See README, "stubs".
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;

import adrequest.AdRequestConfig;
import app.ads2.AdLoadCallback;

public class AdLoadRequest {
    private final AdRequestConfig config;

    public AdLoadRequest(Context context, AdRequestConfig config, String source, String bidResponse) {
        this.config = config;
    }

    public void load(AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No ad for " + config.getAdUnitId()));
    }
}
