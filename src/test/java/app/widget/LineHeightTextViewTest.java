/*
 * Builds LineHeightTextView inside a Robolectric activity from hand-made attribute sets and checks
 * which line height wins: the text appearance style alone, a direct lineHeight attribute at
 * construction, or a later setTextAppearance call.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import com.nordara.clock.screensaver.wallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void takesTheLineHeightOfItsTextAppearance() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/ClockLineHeight").build();
        // For this to pass, the ClockLineHeight style must resolve to a line height of 30 pixels
        // when the view is constructed.
        assertEquals(30, new LineHeightTextView(activity, attrs).getLineHeight());
    }

    @Test
    public void ownLineHeightWinsAtConstructionButSetTextAppearanceApplies() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/ClockLineHeight")
                .addAttribute(android.R.attr.lineHeight, "50px").build();
        LineHeightTextView view = new LineHeightTextView(activity, attrs);
        assertEquals(50, view.getLineHeight());

        // A later setTextAppearance replaces the directly given 50px, so the style's 30 comes
        // back.
        view.setTextAppearance(activity, R.style.ClockLineHeight);
        assertEquals(30, view.getLineHeight());
    }
}
