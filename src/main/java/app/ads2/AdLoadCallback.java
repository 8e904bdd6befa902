/*
 * Receives the error when an ad load ends without an ad.
 */
package app.ads2;

import com.google.android.gms.ads.LoadAdError;

/**
 * Told how a load started by AdLoader ends.
 */
public interface AdLoadCallback {
    void onAdFailedToLoad(LoadAdError error);
}
