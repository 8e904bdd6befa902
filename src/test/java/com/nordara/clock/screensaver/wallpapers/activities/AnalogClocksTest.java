/*
 * Drives the analog clock screens end to end. HomeActivity opens AnalogClockList, whose twelve
 * tiles open ActivityAnalogClocks at a page index, and each page's content is reached through its
 * ViewPager2 fragment. The helpers open an activity and drain the main looper, select a page and
 * fetch its fragment view, and read a page's caption. Values written by the activity are read back
 * through AppPreferences, so a setting stored on one screen is visible on the next within a test.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.flask.colorpicker.ColorPickerView;
import com.nordara.clock.screensaver.wallpapers.R;
import com.nordara.clock.screensaver.wallpapers.appServices.AnalogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.ads.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AnalogClocksTest {

    /**
     * Idling after setup runs work posted during creation, such as attaching page fragments,
     * before the test inspects views.
     */
    private static ActivityAnalogClocks open(Intent intent) {
        ActivityAnalogClocks activity = Robolectric.buildActivity(ActivityAnalogClocks.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Switches without smooth scrolling, then idles so the page's fragment exists. "f" + position
     * is the tag FragmentStateAdapter gives a page fragment under default item ids. requireView
     * throws if that fragment has no view yet.
     */
    private static View page(ActivityAnalogClocks activity, int position) {
        ((ViewPager2) activity.findViewById(R.id.container)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    private static String bottomText(View page) {
        return ((TextView) page.findViewById(R.id.bottomHead)).getText().toString();
    }

    @Test
    public void homeOpensTheListOfTwelveClocksAndTheFifthOpensPageFour() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.analogClocks).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        AnalogClockList list = Robolectric.buildActivity(AnalogClockList.class, next).setup().get();
        for (int i = 1; i <= 12; i++) {
            // Tiles clock1 to clock12 are looked up by resource name, and every one must have its
            // face drawable loaded.
            int id = list.getResources().getIdentifier("clock" + i, "id", list.getPackageName());
            assertNotNull(((AnalogView) list.findViewById(id)).faceDrawable);
        }

        // The Num extra is the tile number minus one: clock5 gives 4 and clock12 gives 11. The
        // default of -1 would expose a missing extra.
        list.findViewById(R.id.clock5).performClick();
        Intent pageFour = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityAnalogClocks.class.getName(), pageFour.getComponent().getClassName());
        assertEquals(4, pageFour.getIntExtra("Num", -1));
        list.findViewById(R.id.clock12).performClick();
        assertEquals(11, shadowOf(list).getNextStartedActivity().getIntExtra("Num", -1));

        // Building the activity from the list's intent must land the pager on page 4.
        ActivityAnalogClocks clocks = open(pageFour);
        assertEquals(4, ((ViewPager2) clocks.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void arrowsMoveBetweenPagesAndApplyStoresEachPagesStyle() {
        // An intent with no Num starts at page 0, where the back arrow is hidden.
        ActivityAnalogClocks clocks = open(new Intent());
        ViewPager2 pager = clocks.findViewById(R.id.container);
        assertEquals(View.GONE, clocks.findViewById(R.id.backArrow).getVisibility());
        clocks.findViewById(R.id.forArrow).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, clocks.findViewById(R.id.backArrow).getVisibility());
        clocks.findViewById(R.id.backArrow).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Expected stored clock style for pages 0 to 11 in order. For example, applying on page 8
        // must store 501.
        int[] styles = {44, 45, 46, 7, 5, 6, 4, 8, 501, 502, 503, 504};
        AppPreferences prefs = new AppPreferences(clocks);
        for (int i = 0; i < styles.length; i++) {
            pager.setCurrentItem(i, false);
            clocks.findViewById(R.id.applyDg).performClick();
            assertEquals(styles[i], prefs.getClockStyle());
        }
        // The loop ends on page 11, the last page, so the forward arrow is gone.
        assertEquals(View.GONE, clocks.findViewById(R.id.forArrow).getVisibility());

        // Applying leaves the activity's dialog open. Its done text both closes the dialog and
        // finishes the activity.
        assertTrue(clocks.dialog.isShowing());
        clocks.doneText.performClick();
        assertFalse(clocks.dialog.isShowing());
        assertTrue(clocks.isFinishing());
    }

    @Test
    public void writtenTextIsStoredTrimmedAndShownAndAnEmptyTextClearsIt() {
        ActivityAnalogClocks clocks = open(new Intent().putExtra("Num", 4));
        View write = clocks.findViewById(R.id.rel_write);
        EditText field = clocks.findViewById(R.id.writeText);
        // ll_clock opens the write panel. isShown is true only when the panel and all its
        // ancestors are visible.
        clocks.findViewById(R.id.ll_clock).performClick();
        assertTrue(write.isShown());
        // Surrounding spaces are trimmed before storing, so "  Hi " is kept as "Hi".
        field.setText("  Hi ");
        clocks.findViewById(R.id.applyWriteText).performClick();
        assertFalse(write.isShown());
        assertEquals("Hi", new AppPreferences(clocks).getCustomText());
        assertEquals("Hi", bottomText(page(clocks, 4)));
        // Page 9 was never on screen before, so the stored text must reach pages beyond the one
        // that was open.
        assertEquals("Hi", bottomText(page(clocks, 9)));

        clocks.findViewById(R.id.ll_clock).performClick();
        // Reopening the panel pre-fills the field with the stored text.
        assertEquals("Hi", field.getText().toString());
        field.setText("");
        clocks.findViewById(R.id.applyWriteText).performClick();
        // An empty entry is stored as "" and is not ignored, and it blanks the caption.
        assertEquals("", new AppPreferences(clocks).getCustomText());
        assertEquals("", bottomText(page(clocks, 9)));

        clocks.findViewById(R.id.ll_clock).performClick();
        // The first back only closes the open panel. The second back, with no panel open, finishes
        // the activity.
        clocks.onBackPressed();
        assertFalse(write.isShown());
        assertFalse(clocks.isFinishing());
        clocks.onBackPressed();
        assertTrue(clocks.isFinishing());
    }

    @Test
    public void aChosenColourIsStoredAndRecoloursEveryPage() {
        ActivityAnalogClocks clocks = open(new Intent().putExtra("Num", 4));
        // Custom text stored before the colour choice must still show after recolouring.
        new AppPreferences(clocks).setCustomText("Good night");
        clocks.findViewById(R.id.ll_show_popup).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        // The picker sits as the first child of the AppCompat dialog's custom area.
        ColorPickerView picker = (ColorPickerView) custom.getChildAt(0);
        // Clicks child 3 of the picker, then reads whatever colour the picker reports as selected
        // instead of assuming one.
        picker.getChildAt(3).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so work posted by the positive button's handler has run before checking.
        shadowOf(Looper.getMainLooper()).idle();

        int colour = picker.getSelectedColor();
        // The chosen colour is kept in the preference read through getUserId.
        assertEquals(colour, new AppPreferences(clocks).getUserId());
        View shown = page(clocks, 4);
        // PorterDuffColorFilter equality compares both colour and mode, so clock5's face must
        // carry exactly this colour with MULTIPLY.
        assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.MULTIPLY),
                ((AnalogView) shown.findViewById(R.id.clock5)).faceDrawable.getColorFilter());
        assertEquals("Good night", bottomText(shown));
        // All twelve pages are checked, including those made after the choice, so the colour must
        // reach every caption.
        for (int i = 0; i < 12; i++) {
            TextView text = page(clocks, i).findViewById(R.id.bottomHead);
            assertEquals("page " + i, colour, text.getCurrentTextColor());
        }
    }

    @Test
    public void thePreviewOpensTheLockedScreenWithThePagesFace() {
        // Pages 1, 3 and 8 are each tried in a fresh activity.
        for (int num : new int[]{1, 3, 8}) {
            ActivityAnalogClocks clocks = open(new Intent().putExtra("Num", num));
            // clock7 on the chosen page is the reference face that apply and preview must pass on.
            AnalogView onPage = page(clocks, num).findViewById(R.id.clock7);
            clocks.findViewById(R.id.applyDg).performClick();
            clocks.findViewById(R.id.ll_clockPreview).performClick();
            Intent locked = shadowOf(clocks).getNextStartedActivity();
            assertEquals(LockedActivity.class.getName(), locked.getComponent().getClassName());

            LockedActivity shown = Robolectric.buildActivity(LockedActivity.class, locked).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            AnalogView clock = shown.findViewById(R.id.clock);
            assertEquals(View.VISIBLE, clock.getVisibility());
            // Comparing constant states shows that the locked screen loaded the same drawable as
            // the page, not merely a visible clock.
            assertSame("page " + num, onPage.faceDrawable.getConstantState(), clock.faceDrawable.getConstantState());
        }
    }

    @Test
    public void aRecordHeldStickyWhenThePagesAreMadeShowsOnEachPage() {
        // bottomTexts must return "Posted" as the caption of each of the twelve pages of the
        // screen the supplier opens.
        assertEquals(Collections.nCopies(12, "Posted"), StickyRecordPages.bottomTexts(() -> open(new Intent()), "Posted"));
    }
}
