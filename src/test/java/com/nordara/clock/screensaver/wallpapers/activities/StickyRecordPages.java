/*
 * Posts the record before screen.get() builds the activity, so the screen finds it as a sticky
 * event while it starts. When a pager is present, each page is made current in turn. Without one,
 * the activity's single bottomHead is read.
 */
package com.nordara.clock.screensaver.wallpapers.activities;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.nordara.clock.screensaver.wallpapers.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.clock.events.CallRecord;

/** Opens a clock screen while a CallRecord is held sticky on the bus and reads each page's bottom text. */
final class StickyRecordPages {
    private StickyRecordPages() {}

    static List<String> bottomTexts(Supplier<? extends FragmentActivity> screen, String number) {
        CallRecord record = new CallRecord();
        record.setNumber(number);
        EventBus.getDefault().postSticky(record);
        try {
            FragmentActivity activity = screen.get();
            ViewPager2 pager = activity.findViewById(R.id.container);
            // The calendar screen holds its one page without a pager.
            if (pager == null) return List.of(((TextView) activity.findViewById(R.id.bottomHead)).getText().toString());
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
                // Fragments of ViewPager2's FragmentStateAdapter are tagged "f" plus the item id,
                // which by default is the position. Switching without smooth scroll and idling the
                // looper makes sure page i's fragment exists before its view is read.
                pager.setCurrentItem(i, false);
                ShadowLooper.idleMainLooper();
                View page = activity.getSupportFragmentManager().findFragmentByTag("f" + i).requireView();
                texts.add(((TextView) page.findViewById(R.id.bottomHead)).getText().toString());
            }
            return texts;
        } finally {
            // Removed in finally, so even a failing screen leaves no record on the default bus for
            // later tests.
            EventBus.getDefault().removeStickyEvent(record);
        }
    }
}
