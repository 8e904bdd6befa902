// Stand-in for the colour picker library com.github.QuadFlask:colorpicker (not served). See README, "stubs".
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
