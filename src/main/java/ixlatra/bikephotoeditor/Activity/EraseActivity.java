/*
 * Rubs out round patches of the shared photo under the finger. A mutable ARGB copy of
 * BikeActivity.photoBitmap is wrapped in a Canvas. Each touch maps the finger from view to bitmap
 * coordinates and draws a CLEAR circle there, and the view displays that same copy. Done stores
 * the copy as the shared photo and reports RESULT_OK.
 */
package ixlatra.bikephotoeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ixlatra.bikephotoeditor.R;

/**
 * Erases round areas of a copy of BikeActivity.photoBitmap under the finger; Done hands the copy
 * back, while Back leaves the photo unchanged.
 */
public class EraseActivity extends AppCompatActivity {

    private Bitmap erasedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // ARGB_8888 has an alpha channel, so cleared pixels end at alpha 0;
        // BikeActivity.photoBitmap must already be set when this screen starts.
        erasedBitmap = BikeActivity.photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
        final Canvas canvas = new Canvas(erasedBitmap);
        final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The brush is 24 dp in view pixels, e.g. 48 px at density 2.
        final float brushRadius = 24 * getResources().getDisplayMetrics().density;

        final ImageView imageView = findViewById(R.id.erase_image);
        imageView.setImageBitmap(erasedBitmap);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The inverse of the image matrix maps the touch from the view onto the bitmap.
                Matrix inverse = new Matrix();
                imageView.getImageMatrix().invert(inverse);
                float[] point = {event.getX(), event.getY()};
                inverse.mapPoints(point);
                // mapRadius rescales the brush into bitmap pixels: a photo shown at twice its size
                // has an inverse scale of 0.5, so the 48 px brush clears a 24 px radius.
                canvas.drawCircle(point[0], point[1], inverse.mapRadius(brushRadius), clearPaint);
                imageView.invalidate();
                // Consuming every event keeps the move events coming, so a drag clears a
                // continuous trail.
                return true;
            }
        });

        findViewById(R.id.erase_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BikeActivity.photoBitmap = erasedBitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
