// Stand-in for Google's ad-consent service (not served): its entry point. See README, "stubs".
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    /**
     * Gives a new object on each call, unlike the library, which returns one shared instance.
     */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** Loads the consent form; the stand-in has none, so it reports the failure. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
            OnConsentFormLoadFailureListener onFailed) {
        onFailed.onConsentFormLoadFailure(new FormError());
    }
}
