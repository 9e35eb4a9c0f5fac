/*
 * A Gallery under this name so layouts can declare it; the two-argument constructor is the one
 * that layout inflation calls.
 */
package ixlatra.bikephotoeditor.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * One horizontally scrolling row of its adapter's items; a tap on an item calls the item click
 * listener with its position.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
