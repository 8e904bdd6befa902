// Stand-in for Google's ad SDK (not served): a banner's size. See README, "stubs".
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** The stand-in shows no banner, so its size holds nothing. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
