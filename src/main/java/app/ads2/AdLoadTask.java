package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdLoadRequest;

import adrequest.AdRequest;
import adrequest.AdRequestConfig;

/**
 * Does the same load as AdLoader's direct branch, but on whichever thread runs it.
 */
public final class AdLoadTask implements Runnable {
    public final AdRequestConfig adRequest;
    public final AdRequest sourceHolder;
    public final String adUnitId;
    public final AdLoadCallback callback;
    public final Context context;

    public AdLoadTask(Context context, final AdRequestConfig adUnitId, AdRequest request, String bidResponse, AdLoadCallback loadCallback) {
        this.context = context;
        this.adRequest = adUnitId;
        this.sourceHolder = request;
        // Field names do not match their contents: adUnitId holds the bid response and adRequest
        // holds the config.
        this.adUnitId = bidResponse;
        this.callback = loadCallback;
    }

    @Override
    public final void run() {
        // getSource is read here at run time, not when the task was built.
        new AdLoadRequest(this.context, this.adRequest, this.sourceHolder == null ? null : this.sourceHolder.getSource(), this.adUnitId).load(this.callback);
    }
}
