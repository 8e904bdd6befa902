package com.nordara.clock.screensaver.wallpapers.activities;

import a7.b_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.ads.AppPreferences;
import databinding.ConsentLayoutBinding;

/**
 * Shown only while the privacy-view flag is set. Every path ends in goToSplash, which clears the
 * flag, so later launches skip this screen.
 */
public class ConsentActivityEU extends AppCompatActivity {



    private ConsentLayoutBinding binding;
    private AppPreferences prefs;
    private a7.c_2 consentInformation;


    private void requestConsent() {
        a7.d_2 params =
                new a7.d_2.a_2()
                        .b(false)
                        .a();
        consentInformation = a7.f_2.a(this);
        consentInformation.c(
                this, params,
                () -> proceedAfterConsentCheck(),
                new a7.c_2.a_2() {
                    @Override
                    public void a(a7.e_2 consentError) {
                        // A failed consent info update still tries to load the form.
                        loadConsentForm();
                    }
                }
        );
    }

    private void proceedAfterConsentCheck() {
        if (consentInformation.b()) {
            loadConsentForm();
        } else {
            goToSplash();
        }
    }

    private void showConsentFormIfRequired(b_2 form) {
        // The form is shown only when the status is 2. Any other value goes straight to Splash.
        if (consentInformation.a() == 2) {

            form.a(this, new ConsentCompleteListener(this));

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

        a7.f_2.b(
                this,
                form -> showConsentFormIfRequired(form),
                new a7.f_2.a_2() {
                    @Override
                    public void b(a7.e_2 consentError) {

                        goToSplash();
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        prefs = new AppPreferences(this);
        if (!prefs.getPrivacyViewEnabled()) {
            startActivity(new Intent(this, Splash.class));
            finish();
            return;
        }
        binding = ConsentLayoutBinding.inflate( getLayoutInflater());
        setContentView(binding.getRoot());
        binding.loadingView.setVisibility(View.VISIBLE);

        requestConsent();
    }


}
