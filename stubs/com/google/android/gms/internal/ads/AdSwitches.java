// Stand-in for Google's ad SDK internals (not served): switches that answer as stored. See README, "stubs".
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class AdSwitches {
    public static final AtomicReference<Boolean> BACKGROUND_LOAD_ENABLED = new AtomicReference<>(false);
}
