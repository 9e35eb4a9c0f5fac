// Stand-in for the QuadFlask colour-picker library, which can't be had here: told of each colour
// as it is touched.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
