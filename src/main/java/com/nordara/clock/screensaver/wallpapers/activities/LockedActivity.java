package com.nordara.clock.screensaver.wallpapers.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import app.ads.AppPreferences;
import app.overlay.OverlayFragment;

/**
 * The locked screen: OverlayFragment full screen, shown over the lock screen at the brightness
 * stored in Settings (0 to 255). GestureHandler closes it through getInstance().release().
 */
public class LockedActivity extends Activity {
    static LockedActivity instance;

    public static LockedActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = new AppPreferences(this).getUserFirstName() / 255f;
        getWindow().setAttributes(layoutParams);
        getFragmentManager().beginTransaction().replace(android.R.id.content, OverlayFragment.newInstance()).commit();
    }

    /**
     * Closes the locked screen; like OverlayFragment.closeOverlay it first clears the flag that
     * OverlayServ sets when it opens it.
     */
    public void release() {
        new AppPreferences(this).setUserMsgCode(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
