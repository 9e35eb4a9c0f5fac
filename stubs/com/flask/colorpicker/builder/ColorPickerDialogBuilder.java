// Stand-in for the QuadFlask colour-picker library, which can't be had here: builds a dialog with a
// colour wheel.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialogBuilder {

    private final Context context;
    private int initial = 0xFFFFFFFF;
    private ColorPickerView.WHEEL_TYPE type = ColorPickerView.WHEEL_TYPE.FLOWER;
    private int density = 8;
    private OnColorSelectedListener onColor;
    private String posText, negText;
    private ColorPickerClickListener posListener;
    private DialogInterface.OnClickListener negListener;
    private boolean showHex;
    private int hexColor = Color.BLACK;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /** The starting colour. */
    public ColorPickerDialogBuilder initialColor(int color) {
        initial = color;
        return this;
    }

    /** The wheel type. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        type = wheelType;
        return this;
    }

    /** The density: how many rings of dots. */
    public ColorPickerDialogBuilder density(int d) {
        density = Math.max(2, d);
        return this;
    }

    /** Told of each colour as it is touched. */
    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColor = listener;
        return this;
    }

    /** The positive button. */
    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        posText = text;
        posListener = listener;
        return this;
    }

    /** The negative button. */
    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negText = text;
        negListener = listener;
        return this;
    }

    /** Whether the picked colour's hex code shows. */
    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showHex = show;
        return this;
    }

    /** The colour of the hex code. */
    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        hexColor = color;
        return this;
    }

    /** Builds the dialog: the wheel, then the hex code when shown. */
    public Dialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A read-only TextView shows the code here, whereas the QuadFlask library shows an
        // editable field where a hex colour can be typed.
        final TextView hex = showHex ? new TextView(context) : null;
        final Wheel wheel = new Wheel(context, density, type, initial, hex, onColor);
        layout.addView(wheel, new LinearLayout.LayoutParams(wheel.size, wheel.size));
        if (hex != null) {
            hex.setTextColor(hexColor);
            hex.setText(Wheel.hex(initial));
            layout.addView(hex);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(layout);
        if (posText != null) {
            builder.setPositiveButton(posText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<Integer> all = wheel.picked;
                    if (all.isEmpty() || all.get(all.size() - 1) != wheel.selected) {
                        all.add(wheel.selected);
                    }
                    if (posListener != null) {
                        posListener.onClick(dialog, wheel.selected, all.toArray(new Integer[0]));
                    }
                }
            });
        }
        if (negText != null) {
            builder.setNegativeButton(negText, negListener);
        }
        return builder.create();
    }

    /** Rings of dots: ring 0 is the white centre, ring i has 6*i dots; hue goes round, saturation out. */
    static class Wheel extends View {

        final int size;
        final float[] xs, ys, rs;
        final int[] colors;
        final List<Integer> picked = new ArrayList<>();
        int selected, mark = -1;
        private final float step;
        private final TextView hex;
        private final OnColorSelectedListener listener;
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG), ring = new Paint(Paint.ANTI_ALIAS_FLAG);

        Wheel(Context context, int density, ColorPickerView.WHEEL_TYPE type, int initial, TextView hex, OnColorSelectedListener listener) {
            super(context);
            this.hex = hex;
            this.listener = listener;
            size = Math.round(240 * context.getResources().getDisplayMetrics().density);
            step = size / 2f / density;
            int count = 1 + 3 * density * (density - 1);
            xs = new float[count];
            ys = new float[count];
            rs = new float[count];
            colors = new int[count];
            int n = 0;
            for (int i = 0; i < density; i++) {
                int dots = i == 0 ? 1 : 6 * i;
                float sat = i / (float) (density - 1);
                for (int j = 0; j < dots; j++, n++) {
                    double angle = 2 * Math.PI * j / dots;
                    xs[n] = size / 2f + (float) (i * step * Math.cos(angle));
                    ys[n] = size / 2f - (float) (i * step * Math.sin(angle));
                    rs[n] = step * (type == ColorPickerView.WHEEL_TYPE.FLOWER ? 0.2f + 0.25f * sat : 0.35f);
                    colors[n] = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), sat, 1f});
                    if (colors[n] == initial && mark < 0) {
                        mark = n;
                    }
                }
            }
            selected = initial;
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(step * 0.08f);
            ring.setColor(Color.DKGRAY);
        }

        static String hex(int color) {
            return String.format("#%08X", color);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            setMeasuredDimension(size, size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int n = 0; n < colors.length; n++) {
                fill.setColor(colors[n]);
                canvas.drawCircle(xs[n], ys[n], rs[n], fill);
            }
            if (mark >= 0) {
                canvas.drawCircle(xs[mark], ys[mark], rs[mark] + step * 0.15f, ring);
            }
        }

        /** Picks the dot nearest the finger. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
                return true;
            }
            int best = 0;
            float bestDist = Float.MAX_VALUE;
            for (int n = 0; n < colors.length; n++) {
                float dx = xs[n] - event.getX(), dy = ys[n] - event.getY(), d = dx * dx + dy * dy;
                if (d < bestDist) {
                    bestDist = d;
                    best = n;
                }
            }
            mark = best;
            selected = colors[best];
            if (picked.isEmpty() || picked.get(picked.size() - 1) != selected) {
                picked.add(selected);
            }
            if (hex != null) {
                hex.setText(hex(selected));
            }
            if (listener != null) {
                listener.onColorSelected(selected);
            }
            invalidate();
            return true;
        }
    }
}
