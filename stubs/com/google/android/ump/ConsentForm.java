// Stand-in for Google's ad-consent service (not served): the consent form. See README, "stubs".
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    /** Shows the form; the stand-in has none to show, so it closes at once without an error. */
    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        onDismissed.onConsentFormDismissed(null);
    }
}
