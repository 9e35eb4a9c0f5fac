/*
 * Draws one picture on a transparent view the size of its parent. The bitmap goes into the
 * rectangle dst, which place centres once both the bitmap and the view size are known, and
 * dragging moves dst. In edit mode it also draws a border and a red delete handle on the top-right
 * corner. A touch down on the handle asks for removal, a touch inside dst selects the sticker and
 * starts a drag, and any other touch is refused so it reaches the views beneath.
 */
package ixlatra.bikephotoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/** A full-frame overlay view that draws one draggable sticker picture with a delete handle. */
public class StickerView extends View {

    /**
     * All calls happen on a touch down: onRemove for the handle, or onSelect and then
     * onBringToFront for the picture.
     */
    public interface OperationListener {
        void onSelect(StickerView view);

        void onRemove();

        void onBringToFront(StickerView view);
    }

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the picture is drawn, in view coordinates; empty until placed. */
    private final RectF dst = new RectF();
    /**
     * 12 dp, e.g. 24 px at density 2; the delete handle's hit area uses the same radius as the
     * drawn circle.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * True only from a touch down inside dst until the matching up or cancel.
     */
    private boolean dragging;
    private float lastX, lastY;
    private OperationListener listener;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Emptied so that place sets a new position; if the view has no size yet, place returns
        // and onSizeChanged places the picture later.
        dst.setEmpty();
        place(getWidth(), getHeight());
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only an empty dst is placed, so a resize doesn't throw away a position the user dragged
        // to.
        if (dst.isEmpty()) {
            place(w, h);
        }
    }

    /** Centres the picture at its natural size, scaled down to fit a w x h view if needed. */
    private void place(int w, int h) {
        if (bitmap == null || w <= 0 || h <= 0) {
            return;
        }
        // The picture is only ever shrunk, never enlarged. E.g. an 800x200 bitmap in a 400x300
        // view gives scale 0.5, a 400x100 picture and dst (0, 100, 400, 200).
        float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        dst.set((w - bw) / 2f, (h - bh) / 2f, (w + bw) / 2f, (h + bh) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || dst.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
        if (inEdit) {
            canvas.drawRect(dst, borderPaint);
            // The handle is centred on the top-right corner, and each cross arm reaches half the
            // radius each way.
            float cx = dst.right, cy = dst.top, d = handleRadius / 2f;
            canvas.drawCircle(cx, cy, handleRadius, handlePaint);
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, crossPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null || dst.isEmpty()) {
                    return false;
                }
                // The delete handle sits on the picture's top-right corner.
                if (inEdit && Math.hypot(x - dst.right, y - dst.top) <= handleRadius) {
                    if (listener != null) {
                        listener.onRemove();
                    }
                    return true;
                }
                // The handle test runs first because three quarters of the handle lie outside dst.
                // Any other touch outside dst gets false, which gives up the gesture so the parent
                // offers it to the views beneath.
                if (!dst.contains(x, y)) {
                    return false;
                }
                if (listener != null) {
                    listener.onSelect(this);
                    listener.onBringToFront(this);
                }
                dragging = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                // E.g. a last point of (100, 100) and a new point of (130, 90) move the picture 30
                // right and 10 up.
                dst.offset(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                // Reports whether this view was dragging, so it doesn't claim an up for a gesture
                // it never started.
                return wasDragging;
            default:
                // Other actions, such as a second finger, are consumed only while a drag is
                // running.
                return dragging;
        }
    }
}
