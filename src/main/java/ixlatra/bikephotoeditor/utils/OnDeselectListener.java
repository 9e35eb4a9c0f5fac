/*
 * One no-argument callback to run when a selection is cleared.
 */
package ixlatra.bikephotoeditor.utils;

public interface OnDeselectListener {
    void onDeselect();
}
