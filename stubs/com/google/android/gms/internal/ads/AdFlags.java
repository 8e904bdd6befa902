// Stand-in for Google's ad SDK internals (not served): flag keys and their defaults. See README, "stubs".
package com.google.android.gms.internal.ads;

import android.content.Context;

import adclient.AdSdkManager;

public final class AdFlags {
    public static final String BACKGROUND_LOAD = "background_load";

    /** Stores each flag's default (off) unless a value is already stored. */
    public static void initialize(Context context) {
        if (AdSdkManager.getInstance().getValue(BACKGROUND_LOAD) == null) {
            AdSdkManager.getInstance().setValue(BACKGROUND_LOAD, false);
        }
    }
}
