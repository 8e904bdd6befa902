// Stand-in for Google's ad SDK (not served): a banner. Every load finds no ad, so it stays empty. See README, "stubs".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** With no ad served, the unit and size are not needed. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No ad is served, so nothing is shown. */
    public void loadAd(AdRequest request) {
    }

    /** With no ad shown there is nothing to free, stop or restart. */
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
