/*
 * Runs the consent flow of Google's User Messaging Platform before Splash, but only while the
 * privacy-view preference is on; otherwise it goes straight to Splash. requestConsent refreshes
 * consent info; on success a form is loaded only if one is available, and on failure a form load
 * is still tried. A loaded form is shown only when the status is REQUIRED, and a non-required
 * status or a load failure leads to goToSplash, which turns the preference off so later launches
 * skip this screen. Dismissing the form makes ConsentCompleteListener load it again, so the loop
 * ends once the status is no longer REQUIRED.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.AppPreferences;
import databinding.ConsentLayoutBinding;

public class ConsentActivityEU extends AppCompatActivity {



    private ConsentLayoutBinding binding;
    private AppPreferences prefs;
    private ConsentInformation consentInformation;


    private void requestConsent() {
        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this, params,
                () -> proceedAfterConsentCheck(),
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError consentError) {
                        loadConsentForm();
                    }
                }
        );
    }

    private void proceedAfterConsentCheck() {
        if (consentInformation.isConsentFormAvailable()) {
            loadConsentForm();
        } else {
            goToSplash();
        }
    }

    private void showConsentFormIfRequired(ConsentForm form) {
        // The form is shown only when the status is REQUIRED. Any other value goes straight to Splash.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {

            form.show(this, new ConsentCompleteListener(this));

        } else {

            goToSplash();
        }
    }
    private void goToSplash() {
        prefs.setPrivacyViewEnabled(false);
        startActivity(new Intent(this, Splash.class));
        finish();
    }
    public void loadConsentForm() {

        UserMessagingPlatform.loadConsentForm(
                this,
                form -> showConsentFormIfRequired(form),
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError consentError) {

                        goToSplash();
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces light mode for the whole app, not only this activity.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        prefs = new AppPreferences(this);
        if (!prefs.getPrivacyViewEnabled()) {
            startActivity(new Intent(this, Splash.class));
            finish();
            // Returning after finish keeps the consent layout from being inflated.
            return;
        }
        binding = ConsentLayoutBinding.inflate( getLayoutInflater());
        setContentView(binding.getRoot());
        // The loading view stays up while the consent calls run, until another screen opens.
        binding.loadingView.setVisibility(View.VISIBLE);

        requestConsent();
    }


}
