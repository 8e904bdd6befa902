/*
 * Exercises the emoji clock screen under Robolectric: each test opens the activity on a page
 * chosen through the "Num" extra, clicks its views, then idles the main looper so posted work has
 * run before asserting. Navigation is checked by walking the ViewPager2 with the arrow buttons
 * across every page. Applying, writing text and picking a colour are checked twice: once in
 * AppPreferences and once on the page currently shown. The preview test follows the started intent
 * into LockedActivity and reads a drawn pixel of the emoji.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.flask.colorpicker.ColorPickerView;
import com.nordara.clock.screensaver.wallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.ads.AppPreferences;
import app.clock.fragments.WallpaperPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class EmojiClockActivityTest {

    /**
     * Builds and fully sets up the activity with the starting page in the "Num" extra, then drains
     * the main looper so pager and fragment work posted during setup has finished.
     */
    private static EmojiClockActivity open(int page) {
        Intent intent = new Intent().putExtra("Num", page);
        EmojiClockActivity a = Robolectric.buildActivity(EmojiClockActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Asks the pager's adapter for the fragment at the current item and returns its view; the
     * tests then check that this view is attached and shown before reading its text views.
     */
    private static View page(EmojiClockActivity a) {
        ViewPager2 pager = a.findViewById(R.id.container);
        return ((WallpaperPagerAdapter) pager.getAdapter()).createFragment(pager.getCurrentItem()).getView();
    }

    /**
     * Every arrow or button click is followed by a looper drain, because page changes and view
     * updates are posted rather than applied inside performClick.
     */
    private static void click(EmojiClockActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theHomeScreenOpensTheEmojiClocks() {
        // Only the started intent is checked here; the emoji activity itself is never built from
        // it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.emojiClocks).performClick();
        assertEquals(EmojiClockActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theArrowsWalkThroughTheTwentyThreePagesEachShowingItsClock() {
        EmojiClockActivity a = open(0);
        ViewPager2 pager = a.findViewById(R.id.container);
        // The back arrow is hidden on the first page and the forward arrow on the last, so a walk
        // from page 0 must see both ends.
        assertEquals(View.GONE, a.findViewById(R.id.backArrow).getVisibility());
        // Twenty-three iterations cover pages 0 to 22; forward is clicked only while i < 22, so
        // the loop ends on the last page without clicking past it.
        for (int i = 0; i < 23; i++) {
            assertEquals(i, pager.getCurrentItem());
            View page = page(a);
            assertTrue(page.isShown());
            // Battery text is the level followed by a percent sign and a trailing space, so the
            // exact string includes that space.
            assertEquals("50% ", ((TextView) page.findViewById(R.id.txt_battery)).getText().toString());
            assertTrue(((TextView) page.findViewById(R.id.liveTime)).getText().length() > 0);
            if (i < 22) click(a, R.id.forArrow);
        }
        assertEquals(View.GONE, a.findViewById(R.id.forArrow).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.backArrow).getVisibility());
        click(a, R.id.backArrow);
        // One back click from page 22 must land on 21, showing the back arrow moves by exactly one
        // page.
        assertEquals(21, pager.getCurrentItem());
    }

    @Test
    public void applyStoresThePageStyleAndTheOverlayFlagAndShowsTheSuccessDialog() {
        // Each pair is {starting page, clock style expected after apply}; the values do not follow
        // one offset (0 gives 11 but 9 gives 22), so each page's style is checked on its own.
        int[][] pageToStyle = {{0, 11}, {9, 22}, {17, 30}, {22, 90}};
        for (int[] pair : pageToStyle) {
            EmojiClockActivity a = open(pair[0]);
            AppPreferences prefs = new AppPreferences(a);
            // The side-clock flag is set first so the test can see that applying clears it.
            prefs.setSideClockApplied(true);
            ((ViewGroup) a.findViewById(R.id.ll_clocks)).getChildAt(3).performClick();
            assertEquals(pair[1], prefs.getClockStyle());
            assertTrue(prefs.getOverlayEnabled());
            assertFalse(prefs.getSideClockApplied());
            // The success dialog is found as the latest dialog shown, so it must be read before
            // any other dialog opens.
            Dialog done = ShadowDialog.getLatestDialog();
            assertTrue(done.isShowing());
            done.findViewById(R.id.applyDone).performClick();
            assertFalse(done.isShowing());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void cancelCloses_andBackClosesTheWriteBoxBeforeTheScreen() {
        // Child 0 of ll_clocks cancels while child 3 applies; both are reached by position, so
        // reordering that layout changes which action is tested.
        EmojiClockActivity a = open(0);
        ((ViewGroup) a.findViewById(R.id.ll_clocks)).getChildAt(0).performClick();
        assertTrue(a.isFinishing());

        a = open(0);
        click(a, R.id.ll_clock);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_write).getVisibility());
        // The first back press only hides the write box (INVISIBLE, not GONE) and keeps the screen
        // open; the second finishes the activity.
        a.onBackPressed();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rel_write).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aWrittenTextReachesTheOpenPageAtOnceAndIsStored() {
        EmojiClockActivity a = open(3);
        AppPreferences prefs = new AppPreferences(a);
        EditText text = a.findViewById(R.id.writeText);
        click(a, R.id.ll_clock);
        // Leading and trailing spaces are typed on purpose: both the stored text and the page text
        // must come back trimmed.
        text.setText("  Good night  ");
        click(a, R.id.applyWriteText);
        assertEquals("Good night", prefs.getCustomText());
        assertEquals("Good night", ((TextView) page(a).findViewById(R.id.bottomHead)).getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rel_write).getVisibility());

        // Opening the box again brings back the stored text; an emptied box clears it everywhere.
        click(a, R.id.ll_clock);
        assertEquals("Good night", text.getText().toString());
        text.setText("");
        click(a, R.id.applyWriteText);
        assertEquals("", prefs.getCustomText());
        assertEquals("", ((TextView) page(a).findViewById(R.id.bottomHead)).getText().toString());
    }

    @Test
    public void aChosenColourReachesTheOpenPageAtOnceAndIsStored() {
        EmojiClockActivity a = open(12);
        // Custom text is stored before the colour is chosen so the test can confirm that
        // recolouring keeps the page's text rather than clearing it.
        new AppPreferences(a).setCustomText("Good night");
        click(a, R.id.ll_show_popup);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker lives inside the dialog's decor view, so it is found by a depth-first search
        // rather than by id.
        ColorPickerView picker = find(dialog.getWindow().getDecorView());
        // The test relies on the picker's fifth child being the swatch that yields the green
        // checked below.
        picker.getChildAt(4).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Hue 120 with full saturation and value gives opaque pure green, the colour the picker
        // must return.
        int green = Color.HSVToColor(new float[]{120f, 1f, 1f});
        // The chosen colour is read back through getUserId, the getter the activity stores it
        // under.
        assertEquals(green, new AppPreferences(a).getUserId());
        assertEquals(green, ((TextView) page(a).findViewById(R.id.liveTime)).getCurrentTextColor());
        assertEquals(green, ((TextView) page(a).findViewById(R.id.bottomHead)).getCurrentTextColor());
        assertEquals("Good night", ((TextView) page(a).findViewById(R.id.bottomHead)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePreviewOpensTheLockedScreenWithTheAppliedEmojiStyle() {
        EmojiClockActivity a = open(17);
        ((ViewGroup) a.findViewById(R.id.ll_clocks)).getChildAt(3).performClick();
        click(a, R.id.ll_clockPreview);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(LockedActivity.class.getName(), preview.getComponent().getClassName());
        LockedActivity locked = Robolectric.buildActivity(LockedActivity.class, preview).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(locked.findViewById(R.id.EmojiView).isShown());
        Drawable emoji = ((ImageView) locked.findViewById(R.id.emojiImageView)).getDrawable();
        // The emoji drawable is drawn into a 10 by 10 bitmap and its centre pixel is compared, so
        // a change of emoji artwork for that style shows up as a colour mismatch.
        Bitmap drawn = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        emoji.setBounds(0, 0, 10, 10);
        emoji.draw(new Canvas(drawn));
        assertEquals(Color.parseColor("#A66DF2"), drawn.getPixel(5, 5)); // gen_emoti18, style 30
    }

    /**
     * Depth-first search that returns the first ColorPickerView in the tree, or null when none is
     * found.
     */
    private static ColorPickerView find(View view) {
        if (view instanceof ColorPickerView) return (ColorPickerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aRecordHeldStickyWhenThePagesAreMadeShowsOnEachPage() {
        // Opens the screen on page 0 through the supplier and expects "Posted" as the bottom text
        // of all 23 pages.
        assertEquals(Collections.nCopies(23, "Posted"), StickyRecordPages.bottomTexts(() -> open(0), "Posted"));
    }
}
