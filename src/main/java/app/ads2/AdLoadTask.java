/*
 * Holds everything one ad load needs, so the load can be handed to an executor and run later. run
 * builds an AdLoadRequest from the stored context, config, request source and bid response, then
 * loads it with the stored callback.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdLoadRequest;

import adrequest.AdRequest;
import adrequest.AdRequestConfig;

public final class AdLoadTask implements Runnable {
    public final AdRequestConfig config;
    public final AdRequest request;
    public final String bidResponse;
    public final AdLoadCallback callback;
    public final Context context;

    public AdLoadTask(Context context, final AdRequestConfig config, AdRequest request, String bidResponse, AdLoadCallback loadCallback) {
        this.context = context;
        this.config = config;
        this.request = request;
        this.bidResponse = bidResponse;
        this.callback = loadCallback;
    }

    @Override
    public final void run() {
        // A null request passes a null source instead of failing.
        new AdLoadRequest(this.context, this.config, this.request == null ? null : this.request.getSource(), this.bidResponse).load(this.callback);
    }
}
