/*
 * Robolectric tests for the side-clock screen. Each test reaches it as a user would: a click on
 * HomeActivity's side-clock button, then the intent that click started builds SideClockAc. They
 * check that the stored side picks the shown panel and the bar pictures, and that Apply stores a
 * flag and opens a dialog. They also check that LockedActivity shows the applied side in the
 * stored colour until a tap releases it, and that cancel and back restore the colour read at
 * opening. The tests and the activities share state only through AppPreferences on the Robolectric
 * application.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.AppPreferences;
import com.nordara.clock.screensaver.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class SideClockAcTest {

    /**
     * Built on the Robolectric application, so values set here before open() are what the screens
     * read, and values the screens store can be checked here.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    /**
     * Goes through HomeActivity so the button's intent is tested too. The assertion fails early if
     * the click starts any other activity. That same intent, with whatever extras it carries, then
     * runs SideClockAc through its lifecycle with setup().
     */
    private SideClockAc open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.sideClockButton).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SideClockAc.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SideClockAc.class, next).setup().get();
    }

    /**
     * Gives the resource id the ImageView's current drawable was created from, read from the
     * Robolectric shadow, so pictures are compared by id rather than by pixels.
     */
    private static int picture(SideClockAc activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheStoredSideAndTappingTheOtherSideMovesAndStoresIt() {
        // Position 1 is the right side, as the assertions below show; 0 is the left.
        prefs.setSideClockPosition(1);
        // Sticky, so the screen built afterwards still gets level 42, which it must show as "42%".
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        SideClockAc activity = open();
        View left = activity.findViewById(R.id.ll_left), right = activity.findViewById(R.id.ll_right);
        assertTrue(right.isShown());
        assertFalse(left.isShown());
        assertEquals(R.drawable.side_right, picture(activity, R.id.rightSideBar));
        assertEquals(R.drawable.side_unleft, picture(activity, R.id.leftSideBar));
        assertEquals("42%", ((TextView) activity.findViewById(R.id.txt_battery)).getText().toString());

        // Tapping the side already stored keeps position 1.
        activity.findViewById(R.id.rightSideBar).performClick();
        assertEquals(1, prefs.getSideClockPosition());
        // Tapping the other side stores 0 and swaps both the visible panel and both bar pictures.
        activity.findViewById(R.id.leftSideBar).performClick();
        assertEquals(0, prefs.getSideClockPosition());
        assertTrue(left.isShown());
        assertFalse(right.isShown());
        assertEquals(R.drawable.side_left, picture(activity, R.id.leftSideBar));
        assertEquals(R.drawable.side_unright, picture(activity, R.id.rightSideBar));
        activity.findViewById(R.id.rightSideBar).performClick();
        assertEquals(1, prefs.getSideClockPosition());
        assertTrue(right.isShown());
    }

    @Test
    public void applySetsTheSideClockAppliedFlagAndShowsTheSuccessDialog() {
        SideClockAc activity = open();
        activity.findViewById(R.id.applyDg).performClick();
        assertTrue(prefs.getSideClockApplied());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.applyDone).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAppliedSideShowsWhenLockedInItsColourUntilAnotherClockIsApplied() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        // Single tap is switched on so that one tap on the locked screen releases it.
        prefs.setSingleTapEnabled(true);
        // Each row holds: the bar to tap, the panel that should show, the panel that should hide,
        // that panel's clock text, and the colour stored through setUserId that the clock text
        // must have.
        int[][] sideColour = {{R.id.rightSideBar, R.id.ll_right, R.id.ll_left, R.id.DigitalClockr, 0xFFFF0000},
                {R.id.leftSideBar, R.id.ll_left, R.id.ll_right, R.id.DigitalClockl, 0xFF00FF00}};
        for (int[] c : sideColour) {
            prefs.setUserId(c[4]);
            SideClockAc activity = open();
            activity.findViewById(c[0]).performClick();
            activity.findViewById(R.id.applyDg).performClick();
            // A click on the preview is expected to start LockedActivity; the recorded intent is
            // used to build it.
            activity.findViewById(R.id.ll_clockPreview).performClick();
            ActivityController<LockedActivity> locked =
                    Robolectric.buildActivity(LockedActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
            View panels = locked.get().findViewById(R.id.ll_pos);
            assertTrue(panels.findViewById(c[1]).isShown());
            assertFalse(panels.findViewById(c[2]).isShown());
            assertEquals(c[4], ((TextView) panels.findViewById(c[3])).getCurrentTextColor());
            assertEquals("42%", ((TextView) panels.findViewById(R.id.txt_battery)).getText().toString());

            // A tap releases it through GestureHandler, as on OverlayFragment.
            long now = SystemClock.uptimeMillis();
            panels.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            panels.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
            // Runs main-looper tasks posted up to 350 ms ahead, so a tap handled after a delay has
            // taken effect before the finishing check.
            ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
            assertTrue(locked.get().isFinishing());
            // Destroyed before the next row builds its own LockedActivity.
            locked.destroy();
        }

        // Applying the digital clock afterwards must replace the side clock: a LockedActivity
        // built with no intent then has no side panels and shows the digital clock.
        ActivityController<DigiCLockActivity> digital = Robolectric.buildActivity(DigiCLockActivity.class).setup();
        digital.get().findViewById(R.id.digiApply).performClick();
        ActivityController<LockedActivity> locked = Robolectric.buildActivity(LockedActivity.class).setup();
        assertNull(locked.get().findViewById(R.id.ll_pos));
        assertTrue(locked.get().findViewById(R.id.newDigiClock).isShown());
        locked.destroy();
        digital.destroy();
    }

    @Test
    public void cancelAndBackWriteBackTheColourStoredAtOpening() {
        prefs.setUserId(0xFF00FF00);
        SideClockAc activity = open();
        assertEquals(0xFF00FF00, ((TextView) activity.findViewById(R.id.DigitalClockl)).getCurrentTextColor());
        // A change made while the screen is open; cancel must put back 0xFF00FF00, the value
        // stored when it opened.
        prefs.setUserId(0xFFFF0000);
        activity.findViewById(R.id.cancelDigi).performClick();
        assertEquals(0xFF00FF00, prefs.getUserId());
        assertTrue(activity.isFinishing());

        // Back must do the same as cancel: restore the opening colour and finish.
        activity = open();
        prefs.setUserId(0xFFFF0000);
        activity.onBackPressed();
        assertEquals(0xFF00FF00, prefs.getUserId());
        assertTrue(activity.isFinishing());
    }
}
