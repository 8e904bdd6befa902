// Stand-in for the colour picker library com.github.QuadFlask:colorpicker (not served). See README, "stubs".
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * The colours to pick from: `density` swatches around the hue circle, four to a row. A tap selects
 * a swatch and tells the listener. Both wheel types lay the swatches out the same way here.
 */
public class ColorPickerView extends GridLayout {

    public enum WHEEL_TYPE { FLOWER }

    private int selectedColor;

    public ColorPickerView(Context context, int initialColor, int density, OnColorSelectedListener listener) {
        super(context);
        selectedColor = initialColor;
        setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < density; i++) {
            // Every swatch here has full saturation and value; the library's wheel also fades
            // saturation toward its centre, offering paler colours.
            int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                if (listener != null) listener.onColorSelected(color);
            });
            addView(swatch, new LayoutParams(new ViewGroup.LayoutParams(size, size)));
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
