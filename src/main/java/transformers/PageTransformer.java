/*
 * Takes each page's distance from centre and sets alpha and scale from it.
 */
package transformers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The page transformer of every clock pager: the page being left shrinks and fades as the next
 * one slides in; pages more than one step away are hidden.
 */
public class PageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.abs(position);
        // Far pages only turn transparent and keep their last scale.
        if (offset >= 1) {
            page.setAlpha(0f);
            return;
        }
        // At position 0.4 scale is 0.94 and alpha 0.6.
        float scale = 1f - 0.15f * offset;
        page.setAlpha(1f - offset);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
