/*
 * Covers the picture clock pages: opening them from the list, applying a style, picking a photo
 * that is rounded and stored as base64, and the text and colour editors, checked in AppPreferences
 * and on screen. Every activity is started through one helper that records its controller so
 * @After can pause, stop and destroy them all, unsubscribing the pages from EventBus between
 * tests. Native graphics are on so real bitmaps are decoded and their pixels can be read. Glide
 * loads are awaited by polling the image view while draining the main looper.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.flask.colorpicker.ColorPickerView;
import com.nordara.clock.screensaver.wallpapers.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureClocksTest {
    /**
     * Every controller started in a test, kept so all can be closed afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    /**
     * Builds and sets up any activity, records its controller and drains the looper; a null intent
     * starts the activity with a default one.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private PictureClockActivity open(int page) {
        return start(PictureClockActivity.class, new Intent().putExtra("Num", page));
    }

    /** The pages stay subscribed to the one EventBus until they stop. */
    @After
    public void closeAll() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    /** Runs the main looper until Glide's background work has shown a bitmap in the view. */
    private static void awaitImage(ImageView view) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, and stops early once the view is
        // shown with a BitmapDrawable loaded.
        for (int i = 0; i < 500 && !(view.isShown() && view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Depth-first search returning the first view of the given type, or null when the tree has
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void homeOpensTheListAndEachEntryOpensItsPage() {
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.pictureClocks).performClick();
        PictureClockList list = start(PictureClockList.class, shadowOf(home).getNextStartedActivity());
        // Eleven list entries map in order to pages 0 to 10; the intent from the last entry is
        // kept and used to open the activity.
        int[] entries = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
                R.id.eight, R.id.nine, R.id.ten, R.id.eleven};
        Intent clock = null;
        for (int page = 0; page < entries.length; page++) {
            list.findViewById(entries[page]).performClick();
            clock = shadowOf(list).getNextStartedActivity();
            assertEquals(PictureClockActivity.class.getName(), clock.getComponent().getClassName());
            assertEquals(page, clock.getIntExtra("Num", -1));
        }
        PictureClockActivity pictures = start(PictureClockActivity.class, clock);
        assertEquals(10, ((ViewPager2) pictures.findViewById(R.id.container)).getCurrentItem());
        // Page 10 is the picture page, so its add-image button must be shown.
        assertTrue(pictures.findViewById(R.id.addImage).isShown());
    }

    @Test
    public void applyStoresThePageStyleAndDoneCloses() {
        // Each pair is {starting page, clock style stored on apply}; these three pages map to
        // their page number plus 34.
        int[][] pageToStyle = {{0, 34}, {3, 37}, {9, 43}};
        prefs.setCustomText("Good night");
        for (int[] pair : pageToStyle) {
            PictureClockActivity activity = open(pair[0]);
            activity.findViewById(R.id.applyButton).performClick();
            assertEquals(pair[1], prefs.getClockStyle());
            assertTrue(prefs.getOverlayEnabled());
            assertFalse(prefs.getSideClockApplied());
            // Applying also shows the stored custom text on the open page.
            assertEquals("Good night", ((TextView) activity.findViewById(R.id.bottomHead)).getText().toString());
            Dialog done = ShadowDialog.getLatestDialog();
            assertTrue(done.isShowing());
            done.findViewById(R.id.applyDone).performClick();
            assertFalse(done.isShowing());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aPickedPictureIsShownRoundedStoredOnApplyAndShownWhenLocked() throws Exception {
        PictureClockActivity activity = open(10);
        activity.findViewById(R.id.addImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file is returned as a RESULT_OK intent whose data is the file URI, the same
        // shape a picker result has.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ImageView photo = activity.findViewById(R.id.photo_view);
        awaitImage(photo);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // A transparent corner with the red source showing at the centre is how the rounding is
        // detected.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertFalse(activity.findViewById(R.id.addImage).isShown());
        assertTrue(activity.findViewById(R.id.cancelPicture).isShown());

        activity.findViewById(R.id.applyButton).performClick();
        // Applying with a picture on page 10 stores style 21, the style that shows the stored
        // picture on the locked screen.
        assertEquals(21, prefs.getClockStyle());
        byte[] stored = Base64.decode(prefs.getPictureCode(), Base64.DEFAULT);
        Bitmap saved = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The stored bitmap matches the photo view's width rather than the 80-pixel source, so
        // what is saved is the displayed image.
        assertEquals(photo.getWidth(), saved.getWidth());
        PictureClockActivity reopened = open(10);
        awaitImage(reopened.findViewById(R.id.photo_view));
        assertFalse(reopened.findViewById(R.id.addImage).isShown());
        ImageView lockedPhoto = start(LockedActivity.class, null).findViewById(R.id.photo_view);
        awaitImage(lockedPhoto);
        assertTrue(lockedPhoto.isShown());

        // Cancelling the picture resets the stored code to "default"; a locked screen opened
        // afterwards hides photo_view and shows the emoji image instead.
        activity.findViewById(R.id.cancelPicture).performClick();
        assertEquals("default", prefs.getPictureCode());
        assertTrue(activity.findViewById(R.id.addImage).isShown());
        LockedActivity locked = start(LockedActivity.class, null);
        assertFalse(locked.findViewById(R.id.photo_view).isShown());
        assertTrue(locked.findViewById(R.id.emojiImageViewPic).isShown());
    }

    @Test
    public void aCancelledPickKeepsTheAddButtonAndSaysSo() {
        PictureClockActivity activity = open(10);
        activity.findViewById(R.id.addImage).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // A cancelled pick shows a toast and keeps the add button, and a later apply still leaves
        // the picture code at "default".
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.addImage).isShown());
        activity.findViewById(R.id.applyButton).performClick();
        assertEquals("default", prefs.getPictureCode());
    }

    @Test
    public void writtenTextAndChosenColourReachTheOpenPageAndAreStored() {
        PictureClockActivity activity = open(2);
        TextView bottom = activity.findViewById(R.id.bottomHead);
        EditText write = activity.findViewById(R.id.writeText);
        activity.findViewById(R.id.ll_clock).performClick();
        assertTrue(activity.findViewById(R.id.rel_write).isShown());
        // Surrounding spaces must be trimmed before the text is stored and shown.
        write.setText("  Hello ");
        activity.findViewById(R.id.applyWriteText).performClick();
        assertEquals("Hello", prefs.getCustomText());
        assertEquals("Hello", bottom.getText().toString());
        assertFalse(activity.findViewById(R.id.rel_write).isShown());

        activity.findViewById(R.id.ll_clock).performClick();
        assertEquals("Hello", write.getText().toString());
        write.setText("");
        activity.findViewById(R.id.applyWriteText).performClick();
        assertEquals("", prefs.getCustomText());
        assertEquals("", bottom.getText().toString());

        // Text is stored before recolouring to confirm that the colour change keeps the text shown
        // on the page.
        prefs.setCustomText("Good night");
        activity.findViewById(R.id.ll_show_popup).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(colours.getWindow().getDecorView(), ColorPickerView.class);
        // As in the emoji test, the fifth child of the picker is expected to produce pure green.
        picker.getChildAt(4).performClick();
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        int green = Color.HSVToColor(new float[]{120f, 1f, 1f});
        assertEquals(green, prefs.getUserId());
        assertEquals(green, bottom.getCurrentTextColor());
        assertEquals("Good night", bottom.getText().toString());
        assertEquals(green, ((TextView) activity.findViewById(R.id.liveTime)).getCurrentTextColor());
    }

    @Test
    public void arrowsBackAndCancel() {
        PictureClockActivity first = open(0);
        assertFalse(first.findViewById(R.id.backArrow).isShown());
        first.findViewById(R.id.forArrow).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager2) first.findViewById(R.id.container)).getCurrentItem());
        assertTrue(first.findViewById(R.id.backArrow).isShown());
        first.findViewById(R.id.ll_clock).performClick();
        // With the write box open, the first back press only closes the box; the second finishes
        // the activity.
        first.onBackPressed();
        assertFalse(first.findViewById(R.id.rel_write).isShown());
        assertFalse(first.isFinishing());
        first.onBackPressed();
        assertTrue(first.isFinishing());

        PictureClockActivity last = open(10);
        // On the last page, page 10, the forward arrow is hidden.
        assertFalse(last.findViewById(R.id.forArrow).isShown());
        last.findViewById(R.id.cancelButton).performClick();
        assertTrue(last.isFinishing());
    }

    @Test
    public void aRecordHeldStickyWhenThePagesAreMadeShowsOnEachPage() {
        // Eleven pages, each expected to show "Posted" as its bottom text when the screen is
        // opened on page 0.
        assertEquals(Collections.nCopies(11, "Posted"), StickyRecordPages.bottomTexts(() -> open(0), "Posted"));
    }
}
