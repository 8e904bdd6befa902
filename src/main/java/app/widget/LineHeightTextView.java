/*
 * Text view that takes its line height from its text appearance, as Material text views do, on top
 * of the usual AppCompat text handling. At construction, the line height of the resolved text
 * appearance is applied only when the theme allows it and the view sets no line height of its own;
 * a later setTextAppearance call applies the new appearance's line height whenever the theme
 * allows it.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // Uses the platform text view style as the default style attribute, so themes that style
        // text views also style this one.
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The overlay has to be applied inside the super argument because super must come first;
        // attributes are then read from the wrapped context that getContext returns.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyTextAppearance(attrs, defStyleAttr, 0);
    }

    private void applyLineHeight(Resources.Theme theme, int textAppearance) {
        TypedArray lineHeightAttribute = theme.obtainStyledAttributes(
                textAppearance, R.styleable.MaterialTextAppearance);
        int lineHeight = getFirstDimensionPixelSize(
                getContext(), lineHeightAttribute, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
        lineHeightAttribute.recycle();

        // The -1 sentinel means neither attribute is set, so the current line height is kept; a
        // value of 0 would still be applied.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static boolean shouldApplyLineHeight(Context context) {
        // The true default turns the feature on for themes that do not define this attribute.
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private static int getTextAppearanceResId(
            Resources.Theme theme, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray textAppearanceAttribute =
                theme.obtainStyledAttributes(
                        attributeSet, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        // -1 stands for no text appearance, which the caller checks before reading a line height
        // from it.
        int resId = textAppearanceAttribute.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        textAppearanceAttribute.recycle();

        return resId;
    }

    // A line height set directly on the view wins over the one from its text appearance.
    private void applyTextAppearance(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        final Context context = getContext();
        if (shouldApplyLineHeight(context)) {
            Resources.Theme theme = context.getTheme();
            if (!hasLineHeightAttr(context, theme, attributeSet, defStyleAttr, defStyleRes)) {
                int textAppearanceResId = getTextAppearanceResId(theme, attributeSet, defStyleAttr, defStyleRes);
                if(textAppearanceResId != -1) applyLineHeight(theme, textAppearanceResId);
            }
        }
    }

    // Returns the first non-negative dimension found among the given indices, or -1.
    private static int getFirstDimensionPixelSize(Context context, TypedArray typedArray, int... indices) {
        int ret = -1;
        // Stops at the first non-negative size: if the first is unset and the second gives 24, the result is 24.
        for (int i = 0; i < indices.length && ret < 0; ++i) {
            ret = MaterialResources.getDimensionPixelSize(context, typedArray, indices[i], -1);
        }
        return ret;
    }

    private static boolean hasLineHeightAttr(Context context, Resources.Theme theme, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = theme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int lineHeight = getFirstDimensionPixelSize(context, attributes, R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
        attributes.recycle();

        // The android:lineHeight attribute is checked before the app lineHeight; either one found
        // means the view sets its own.
        return lineHeight != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Unlike construction, this skips the check for a line height set on the view, so the
        // appearance's line height replaces it.
        if (shouldApplyLineHeight(context)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }
}
