/*
 * Home menu: each button in activity_home starts one screen, namely settings, the analog, digital,
 * emoji and picture clock lists, the calendar clock or the side clock.
 */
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
        // Each id must exist in activity_home, because a missing one makes findViewById return
        // null and the chained setOnClickListener throw, stopping onCreate. No button finishes
        // this activity, so back from any screen returns here.
        findViewById(R.id.btn_settings).setOnClickListener(v -> startActivity(new Intent(this, ClocksSettings.class)));
        findViewById(R.id.analogClocks).setOnClickListener(v -> startActivity(new Intent(this, AnalogClockList.class)));
        findViewById(R.id.digitalClocks).setOnClickListener(v -> startActivity(new Intent(this, DigitalClocksList.class)));
        findViewById(R.id.emojiClocks).setOnClickListener(v -> startActivity(new Intent(this, EmojiClockActivity.class)));
        findViewById(R.id.pictureClocks).setOnClickListener(v -> startActivity(new Intent(this, PictureClockList.class)));
        findViewById(R.id.calendarClockButton).setOnClickListener(v -> startActivity(new Intent(this, CalendarActivity.class)));
        findViewById(R.id.sideClockButton).setOnClickListener(v -> startActivity(new Intent(this, SideClockAc.class)));
    }
}
