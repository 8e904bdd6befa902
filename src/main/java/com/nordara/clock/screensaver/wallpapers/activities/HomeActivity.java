package com.nordara.clock.screensaver.wallpapers.activities;

import android.content.Intent;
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
        findViewById(R.id.digitalClocks).setOnClickListener(v -> startActivity(new Intent(this, DigitalClocksList.class)));
        findViewById(R.id.btn_settings).setOnClickListener(v -> startActivity(new Intent(this, ClocksSettings.class)));
    }
}
