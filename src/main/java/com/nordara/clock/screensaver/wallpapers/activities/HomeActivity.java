package com.nordara.clock.screensaver.wallpapers.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nordara.clock.screensaver.wallpapers.R;

/**
 * The home screen: a button for each screen of the app.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    public void openPictureClocks(android.view.View view) {
        startActivity(new android.content.Intent(this, PictureClockList.class));
    }
}
