/*
 * Exercises CalendarActivity as reached from HomeActivity's calendar button. Tests cover the month
 * and day marks shown, applying the calendar style and previewing it on LockedActivity, the write
 * and colour panels, back and cancel, and sticky records. Two helpers scan the view tree: find
 * collects every view of a type depth-first, and marked looks for a foreground colour span on a
 * day's text. Stored values are read back through AppPreferences.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ads.AppPreferences;
import com.flask.colorpicker.ColorPickerView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.nordara.clock.screensaver.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * Checks that the home button targets CalendarActivity before building it from that same
     * intent, so every test also covers the launch.
     */
    private CalendarActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.calendarClockButton).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CalendarActivity.class, next).setup().get();
    }

    /**
     * Pre-order: a view is added before its children, so the list follows layout order. The same
     * list that is passed in is filled and returned.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    private static boolean marked(TextView day, int color) {
        // Text without spans, such as a plain String, counts as unmarked. A span of any extent
        // with exactly this colour counts as marked.
        if (!(day.getText() instanceof Spanned)) return false;
        Spanned text = (Spanned) day.getText();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == color) return true;
        }
        return false;
    }

    @Test
    public void homeOpensThisMonthWithTodayAndSundaysMarked() {
        CalendarActivity activity = open();
        TextView month = activity.findViewById(R.id.tv_date);
        // The label must be the short month name in US English for today's date, for example
        // "Jan".
        assertEquals(new SimpleDateFormat("MMM", Locale.US).format(new java.util.Date()), month.getText().toString());
        MaterialCalendarView calendar = activity.findViewById(R.id.calendarView);
        assertEquals(CalendarDay.today().getMonth(), calendar.getCurrentDate().getMonth());
        // The pager holds this month's page and its two neighbours, 6 weeks of 7 days each.
        List<CheckedTextView> days = find(calendar, CheckedTextView.class, new ArrayList<>());
        // Three pages of 42 day views gives 126.
        assertEquals(3 * 42, days.size());
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        int greens = 0;
        for (int i = 0; i < days.size(); i++) {
            CheckedTextView day = days.get(i);
            // Red must mark exactly the days at indexes 0, 7, 14 and so on, the first column of
            // each week row, and no other day.
            assertEquals(i % 7 == 0, marked(day, Color.RED));
            // Every green day must show today's day number. More than one may be green, so only at
            // least one is required.
            if (marked(day, Color.GREEN)) {
                greens++;
                assertEquals(today, day.getText().toString());
            }
        }
        assertTrue(greens > 0);
    }

    @Test
    public void applyStoresStyle20AndShowsTheSuccessDialogAndThePreviewShowsTheCalendarStyle() {
        CalendarActivity activity = open();
        // Apply stores style 20, clears the side-clock flag, enables the overlay and opens the
        // success dialog.
        activity.findViewById(R.id.calendarApply).performClick();
        AppPreferences prefs = new AppPreferences(activity);
        assertEquals(20, prefs.getClockStyle());
        assertFalse(prefs.getSideClockApplied());
        assertTrue(prefs.getOverlayEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.ll_clockPreview).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockedActivity.class.getName(), preview.getComponent().getClassName());
        LockedActivity locked = Robolectric.buildActivity(LockedActivity.class, preview).setup().get();
        // The preview must show the calendar layout, calenderViewRel, on the locked screen.
        assertTrue(locked.findViewById(R.id.calenderViewRel).isShown());

        // applyDone in the success dialog finishes the calendar activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.applyDone).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void writtenTextAndChosenColourReachThePageAndAreStored() {
        CalendarActivity activity = open();
        AppPreferences prefs = new AppPreferences(activity);
        TextView head = activity.findViewById(R.id.bottomHead);
        View write = activity.findViewById(R.id.rel_write);

        activity.findViewById(R.id.ll_clock).performClick();
        assertTrue(write.isShown());
        ((EditText) activity.findViewById(R.id.writeText)).setText("  Hello ");
        activity.findViewById(R.id.applyWriteText).performClick();
        assertEquals("Hello", prefs.getCustomText());
        assertEquals("Hello", head.getText().toString());
        assertFalse(write.isShown());

        // An empty text clears the stored one and the page.
        activity.findViewById(R.id.applyWriteText).performClick();
        // The field is not set again, so the first apply must have emptied it for this second
        // apply to store "".
        assertEquals("", prefs.getCustomText());
        assertEquals("", head.getText().toString());

        prefs.setCustomText("Good night");
        activity.findViewById(R.id.ll_show_popup).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Searches the dialog's whole decor view and takes the first ColorPickerView found.
        ColorPickerView wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class, new ArrayList<>()).get(0);
        wheel.getChildAt(2).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Stored colour must match whatever the picker reports after child 2 was clicked.
        assertEquals(wheel.getSelectedColor(), prefs.getUserId());
        // Together with the line above, this requires that child 2 selects Color.YELLOW.
        assertEquals(Color.YELLOW, head.getCurrentTextColor());
        assertEquals("Good night", head.getText().toString());
    }

    @Test
    public void backClosesAPanelFirstAndCancelCloses() {
        CalendarActivity activity = open();
        activity.findViewById(R.id.ll_clock).performClick();
        // Back with the write panel open only hides the panel.
        activity.onBackPressed();
        assertFalse(activity.findViewById(R.id.rel_write).isShown());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.calendarCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecordHeldStickyWhenThePagesAreMadeShowsOnEachPage() {
        // The calendar screen has a single page, so exactly one "Posted" caption is expected.
        assertEquals(Collections.nCopies(1, "Posted"), StickyRecordPages.bottomTexts(this::open, "Posted"));
    }
}
