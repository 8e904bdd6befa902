package com.nordara.clock.screensaver.wallpapers.activities;

import a7.b_2;
import a7.e_2;

/**
 * When the form closes, loadConsentForm runs again and re-checks whether Splash follows.
 */
class ConsentCompleteListener implements b_2.a_2 {
    final ConsentActivityEU activity;

    ConsentCompleteListener(ConsentActivityEU activity) {
        this.activity = activity;
    }

    @Override
    public void a(e_2 formError) {

        activity.loadConsentForm();
    }
}
