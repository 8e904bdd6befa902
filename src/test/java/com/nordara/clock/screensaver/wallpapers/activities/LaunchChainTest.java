/*
 * Follows the app's launch chain from the consent screen through Splash to HomeActivity by reading
 * each started intent and building the next activity from it. One test runs the full chain with
 * fresh preferences; the other clears the privacy flag first and checks that the consent screen
 * then goes straight to Splash.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    @Test
    public void consentNeedsNoFormSoSplashOpensHomeAndTheFlagIsCleared() {
        // With no consent form required, setup alone starts Splash, finishes this activity and
        // clears the privacy flag; no clicks are needed.
        ConsentActivityEU consent = Robolectric.buildActivity(ConsentActivityEU.class).setup().get();
        Intent next = shadowOf(consent).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        assertTrue(consent.isFinishing());
        assertFalse(new AppPreferences(consent).getPrivacyViewEnabled());

        Splash splash = Robolectric.buildActivity(Splash.class, next).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aClearedPrivacyFlagSkipsTheConsentScreen() {
        // The flag is cleared before the activity is built, because it is read during setup.
        new AppPreferences(RuntimeEnvironment.getApplication()).setPrivacyViewEnabled(false);
        ConsentActivityEU consent = Robolectric.buildActivity(ConsentActivityEU.class).setup().get();
        assertEquals(Splash.class.getName(),
                shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        // A null lookup for loadingView shows that the consent screen did not display the layout
        // holding that view when it skipped ahead.
        assertEquals(null, consent.findViewById(com.nordara.clock.screensaver.wallpapers.R.id.loadingView));
    }
}
