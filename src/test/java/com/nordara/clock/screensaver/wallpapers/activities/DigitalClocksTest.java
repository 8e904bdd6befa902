/*
 * Tests DigitalClocksList and the ten-page DigiCLockActivity it opens. Tests cover page arrows,
 * apply and the flags it sets, what stored style 0 hides, the write and colour panels, a style
 * whose time keeps ticking both on its page and on LockedActivity, preview, and sticky records.
 * Every screen made through open is kept in opened and taken through pause, stop and destroy after
 * each test. LockedActivity controllers are torn down by hand in the tests that build them.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nordara.clock.screensaver.wallpapers.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DigitalClocksTest {

    /**
     * Controllers are kept instead of activities so closeScreens can drive the later lifecycle
     * steps.
     */
    private final List<ActivityController<DigiCLockActivity>> opened = new ArrayList<>();

    private DigiCLockActivity open(int page) {
        opened.add(Robolectric.buildActivity(DigiCLockActivity.class, new Intent().putExtra("Num", page)).setup());
        // Idling runs posted work so the pager sits on the requested page before the activity is
        // returned.
        ShadowLooper.idleMainLooper();
        return opened.get(opened.size() - 1).get();
    }

    /** Pages left open would stay on the event bus for the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<DigiCLockActivity> screen : opened) screen.pause().stop().destroy();
    }

    private static TextView bottomHead(DigiCLockActivity activity) {
        // Follows the pager's current item, so the caption read is always the one of the page in
        // view.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + activity.pager.getCurrentItem())
                .requireView().findViewById(R.id.bottomHead);
    }

    @Test
    public void homeOpensTheListWhoseTilesOpenTheirPages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.digitalClocks).performClick();
        assertEquals(DigitalClocksList.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        DigitalClocksList list = Robolectric.buildActivity(DigitalClocksList.class).setup().get();
        // Tile six opens page 0 and tile two8 opens page 7. Tile names do not follow page numbers,
        // so the mapping is checked per tile.
        list.findViewById(R.id.six).performClick();
        Intent six = shadowOf(list).getNextStartedActivity();
        assertEquals(DigiCLockActivity.class.getName(), six.getComponent().getClassName());
        assertEquals(0, six.getIntExtra("Num", -1));
        list.findViewById(R.id.two8).performClick();
        assertEquals(7, shadowOf(list).getNextStartedActivity().getIntExtra("Num", -1));
    }

    @Test
    public void arrowsMoveBetweenPagesAndHideAtTheEnds() {
        DigiCLockActivity activity = open(7);
        assertEquals(7, activity.pager.getCurrentItem());
        activity.forwardArrow.performClick();
        activity.forwardArrow.performClick();
        ShadowLooper.idleMainLooper();
        // Two forward clicks from 7 reach 9, the last page, where the forward arrow hides. The
        // idle lets the page change settle before the check.
        assertEquals(9, activity.pager.getCurrentItem());
        assertEquals(View.GONE, activity.forwardArrow.getVisibility());
        activity.backArrow.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(8, activity.pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.forwardArrow.getVisibility());
        // A fresh screen opened at page 0 hides the back arrow.
        assertEquals(View.GONE, open(0).backArrow.getVisibility());
    }

    @Test
    public void applyStoresThePagesStyleSetsTheFlagsAndShowsSuccess() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // Pairs of page and expected stored style: page 0 stores 47, page 5 stores 88, page 9
        // stores 904.
        int[][] pageAndStyle = {{0, 47}, {5, 88}, {9, 904}};
        for (int[] c : pageAndStyle) {
            // Flags are reset before each pass, so every pass shows that apply itself clears the
            // side-clock flag and enables the overlay.
            prefs.setSideClockApplied(true);
            prefs.setOverlayEnabled(false);
            DigiCLockActivity activity = open(c[0]);
            activity.findViewById(R.id.digiApply).performClick();
            assertEquals(c[1], prefs.getClockStyle());
            assertFalse(prefs.getSideClockApplied());
            assertTrue(prefs.getOverlayEnabled());
            assertTrue(activity.successDialog.isShowing());
        }
    }

    @Test
    public void storedStyleZeroHidesTheBatteryAndDateOthersShowThem() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setClockStyle(0);
        // The stored style is read when a screen opens, so a new screen is opened after each
        // change.
        DigiCLockActivity page = open(4);
        assertEquals(View.GONE, page.batteryLayout.getVisibility());
        assertEquals(View.GONE, page.dateText.getVisibility());
        prefs.setClockStyle(3);
        page = open(4);
        assertEquals(View.VISIBLE, page.batteryLayout.getVisibility());
        assertEquals(View.VISIBLE, page.dateText.getVisibility());
    }

    @Test
    public void cancelAndBackCloseTheScreenBackClosingTheWritePanelFirst() {
        DigiCLockActivity activity = open(1);
        activity.findViewById(R.id.digiCancel).performClick();
        assertTrue(activity.isFinishing());

        activity = open(1);
        activity.findViewById(R.id.ll_clock).performClick();
        activity.onBackPressed();
        // Back with the write panel open makes the panel INVISIBLE, not GONE, and keeps the screen
        // open.
        assertEquals(View.INVISIBLE, activity.writeLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void writtenTextIsStoredAndShownAtOnceAndEmptyTextClearsIt() {
        DigiCLockActivity activity = open(2);
        activity.findViewById(R.id.ll_clock).performClick();
        ((EditText) activity.findViewById(R.id.writeText)).setText("  Hello ");
        activity.findViewById(R.id.applyWriteText).performClick();
        assertEquals("Hello", activity.clockSettings.getCustomText());
        assertEquals("Hello", bottomHead(activity).getText().toString());
        assertEquals(View.INVISIBLE, activity.writeLayout.getVisibility());

        activity.findViewById(R.id.ll_clock).performClick();
        EditText field = activity.findViewById(R.id.writeText);
        // Reopening the panel pre-fills the field with the stored text.
        assertEquals("Hello", field.getText().toString());
        field.setText("");
        activity.findViewById(R.id.applyWriteText).performClick();
        assertEquals("", activity.clockSettings.getCustomText());
        assertEquals("", bottomHead(activity).getText().toString());
    }

    @Test
    public void aChosenColourIsStoredAndRecoloursTheOpenPage() {
        DigiCLockActivity activity = open(0);
        activity.clockSettings.setCustomText("Good night");
        activity.findViewById(R.id.ll_show_popup).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No colour is picked, so the positive button stores the picker's starting colour, which
        // must equal the orange_border resource.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        int orange = activity.getResources().getColor(R.color.orange_border);
        assertEquals(orange, activity.clockSettings.getUserId());
        assertEquals(orange, bottomHead(activity).getCurrentTextColor());
        assertEquals("Good night", bottomHead(activity).getText().toString());
    }

    @Test
    public void style903KeepsItsTimeCurrentOnItsPageAndWhenLocked() {
        // The format flag is set to true, and the times are later compared with HH:mm, the 24-hour
        // pattern.
        new AppPreferences(RuntimeEnvironment.getApplication()).setClockDigitalFormat(true);
        DigiCLockActivity activity = open(8);
        // Applying page 8 stores its style before LockedActivity is built, so the locked screen
        // shows the same clock.
        activity.findViewById(R.id.digiApply).performClick();
        ActivityController<LockedActivity> locked = Robolectric.buildActivity(LockedActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The first child of each new_digital_clock group is the time text: one on page fragment
        // f8, one on the locked screen.
        TextView[] times = {
                (TextView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("f8").requireView()
                        .findViewById(R.id.new_digital_clock)).getChildAt(0),
                (TextView) ((ViewGroup) locked.get().findViewById(R.id.new_digital_clock)).getChildAt(0)};
        // Blanking both texts means any time seen afterwards was written by the clock's own update
        // during the idle.
        for (TextView time : times) time.setText("");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String before = format.format(new Date());
        // Advancing the main looper by one second runs the clock's scheduled update. Accepting
        // either the earlier or the later minute covers a rollover during the wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String after = format.format(new Date());
        for (TextView time : times) {
            String shown = time.getText().toString();
            assertTrue(shown, shown.equals(before) || shown.equals(after));
        }
        // This locked screen is not in opened, so it is torn down here.
        locked.pause().stop().destroy();
    }

    @Test
    public void previewOpensTheLockedScreenShowingTheAppliedStyle() {
        DigiCLockActivity activity = open(0);
        activity.findViewById(R.id.digiApply).performClick();
        activity.findViewById(R.id.ll_clockPreview).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockedActivity.class.getName(), preview.getComponent().getClassName());
        ActivityController<LockedActivity> locked = Robolectric.buildActivity(LockedActivity.class, preview).setup();
        ShadowLooper.idleMainLooper();
        // After the preview the locked screen shows newDigiClock and hides restClocks.
        assertEquals(View.VISIBLE, locked.get().findViewById(R.id.newDigiClock).getVisibility());
        assertEquals(View.GONE, locked.get().findViewById(R.id.restClocks).getVisibility());
        locked.pause().stop().destroy();
    }

    @Test
    public void aRecordHeldStickyWhenThePagesAreMadeShowsOnEachPage() {
        // The screen has ten pages, and bottomTexts must report "Posted" for each one.
        assertEquals(Collections.nCopies(10, "Posted"), StickyRecordPages.bottomTexts(() -> open(0), "Posted"));
    }
}
