// Stand-in for the QuadFlask colour-picker library, which can't be had here: how the wheel's dots
// are drawn.
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER, // dots grow larger towards the edge
        CIRCLE  // all dots the same size
    }
}
