// Stand-in for Google's ad-consent service (not served): the consent information. See README, "stubs".
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    public @interface ConsentStatus {
        int REQUIRED = 2;
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError consentError);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Updates the consent information; the stand-in always succeeds at once. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onUpdated, OnConsentInfoUpdateFailureListener onFailed) {
        onUpdated.onConsentInfoUpdateSuccess();
    }

    /** Whether a consent form is available: never here. */
    public boolean isConsentFormAvailable() {
        return false;
    }

    /** The consent status: 1, not required. */
    public int getConsentStatus() {
        return 1;
    }
}
