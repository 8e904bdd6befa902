/*
 * Form-dismissed callback for ConsentActivityEU: any dismissal, with or without a FormError, makes
 * the activity load the consent form again.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

class ConsentCompleteListener implements ConsentForm.OnConsentFormDismissedListener {
    final ConsentActivityEU activity;

    ConsentCompleteListener(ConsentActivityEU activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {

        activity.loadConsentForm();
    }
}
