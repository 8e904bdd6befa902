// Stand-in for the colour picker library com.github.QuadFlask:colorpicker (not served). See README, "stubs".
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
