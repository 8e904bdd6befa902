/*
 * Starts an interstitial load, opens HomeActivity and finishes at once, so back from the home
 * screen does not return here.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;

/**
 * Requests the splash interstitial, which the clock lists show later, and opens the home screen.
 */
public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Splash does not wait for the load to end.
        InterstitialAds.loadInterstitial(this);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
