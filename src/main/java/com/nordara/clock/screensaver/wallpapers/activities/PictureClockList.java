/*
 * Lists eleven clock choices and opens PictureClockActivity at the matching page. Every button
 * shares this activity as its click listener, and openClock turns the clicked id into a "Num"
 * extra from 0 to 10. The first open from each instance goes through an interstitial ad, and later
 * opens start directly.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;

import com.nordara.clock.screensaver.wallpapers.R;

public class PictureClockList extends AppCompatActivity implements View.OnClickListener {

    // The interstitial is shown only before the first opened clock
    private boolean adPending = true;

    @Override
    public void onClick(View view) {
        openClock(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_clock_list);
        findViewById(R.id.one).setOnClickListener(this);
        findViewById(R.id.two).setOnClickListener(this);
        findViewById(R.id.three).setOnClickListener(this);
        findViewById(R.id.four).setOnClickListener(this);
        findViewById(R.id.five).setOnClickListener(this);
        findViewById(R.id.six).setOnClickListener(this);
        findViewById(R.id.seven).setOnClickListener(this);
        findViewById(R.id.eight).setOnClickListener(this);
        findViewById(R.id.nine).setOnClickListener(this);
        findViewById(R.id.ten).setOnClickListener(this);
        findViewById(R.id.eleven).setOnClickListener(this);
    }




    /**
     * Button one sends Num 0, on up to eleven sending 10, matching the pager's add order in
     * PictureClockActivity. An id outside the switch sends no extra, which opens page 0.
     */
    private void openClock(View view) {

        Intent intent = new Intent(PictureClockList.this, PictureClockActivity.class);

        switch (view.getId()) {
            case R.id.one:
                intent.putExtra("Num", 0);
                break;
            case R.id.two:
                intent.putExtra("Num", 1);
                break;
            case R.id.three:
                intent.putExtra("Num", 2);
                break;

            case R.id.four:
                intent.putExtra("Num", 3);
                break;

            case R.id.five:
                intent.putExtra("Num", 4);
                break;

            case R.id.six:
                intent.putExtra("Num", 5);
                break;
            case R.id.seven:
                intent.putExtra("Num", 6);
                break;
            case R.id.eight:
                intent.putExtra("Num", 7);
                break;
            case R.id.nine:
                intent.putExtra("Num", 8);
                break;
            case R.id.ten:
                intent.putExtra("Num", 9);
                break;
            case R.id.eleven:
                intent.putExtra("Num", 10);
                break;

        }


        // The flag is cleared before the ad is shown, so later taps skip it. On this first path
        // the clock screen starts only when showInterstitial runs the callback.
        if (adPending) {
            adPending = false;

            InterstitialAds.showInterstitial(PictureClockList.this, () -> {
                startIntent(intent);
            });
        } else {
            startActivity(intent);
        }
    }

    private void startIntent(Intent intent) {
        startActivity(intent);
    }



}
