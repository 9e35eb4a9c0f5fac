/*
 * Moves whichever view it is attached to along with the finger.
 */
package ixlatra.bikephotoeditor.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touched view follows the finger while it moves.
 */
public class DragTouchListener implements View.OnTouchListener {

    private float dX, dY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates don't shift as the view moves. E.g. a view at x 100 with
                // the finger at raw 150 gives dX -50, and a finger at 170 then puts the view at x
                // 120.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + dX);
                view.setY(event.getRawY() + dY);
                break;
        }
        return true;
    }
}
