/*
 * Entry point for ad loading. load forwards to loadAd with a null bid response, and loadAd either
 * runs an AdLoadTask on the background executor or builds the AdLoadRequest directly. Both paths
 * give AdLoadRequest the same arguments, and a null request becomes a null source on both.
 * getAdInfo only delegates to the provider given at construction.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdExecutors;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.AdLoadRequest;
import com.google.android.gms.internal.ads.AdSwitches;

import adrequest.AdRequest;
import adrequest.AdRequestConfig;

import adclient.AdInfoProvider;
import adclient.AdSdkManager;

public class AdLoader {
    private final AdInfoProvider adInfoProvider;

    public AdLoader(final AdInfoProvider adInfoProvider) {
        this.adInfoProvider = adInfoProvider;
    }

    public static void load(Context context, AdRequestConfig adUnitId, AdRequest request, final AdLoadCallback loadCallback) {
        loadAd(context, adUnitId, request, null, loadCallback);
    }


    public String getAdInfo() {
        return adInfoProvider.getInfo();
    }

    // Loads on the background executor when both flags allow it, otherwise on the calling thread.
    private static void loadAd(final Context context, final AdRequestConfig adUnitId, final AdRequest request, final String bidResponse, final AdLoadCallback loadCallback) {
        // Flags are set up from this context before the background-load value is read below.
        AdFlags.initialize(context);
        // The SDK value is cast to Boolean and unboxed, so a null there throws
        // NullPointerException. Both this value and the switch must be true.
        if (AdSwitches.BACKGROUND_LOAD_ENABLED.get() && ((Boolean) AdSdkManager.getInstance().getValue(AdFlags.BACKGROUND_LOAD)).booleanValue()) {
            AdExecutors.BACKGROUND.execute(new AdLoadTask(context, adUnitId, request, bidResponse, loadCallback));
        } else {
            new AdLoadRequest(context, adUnitId, request == null ? null : request.getSource(), bidResponse).load(loadCallback);
        }
    }


}
