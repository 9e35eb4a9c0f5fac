/*
 * Makes linear gradient shaders across a given size, and each call picks three new random opaque
 * colours.
 */
package ixlatra.bikephotoeditor.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

import java.util.Random;

/**
 * Gradient shaders spanning the given size, each in another direction, in random colours.
 */
public class ShaderFactory {

    /**
     * The Point is kept by reference, so later changes to it affect every shader made after them.
     */
    private final Point size;
    private final Random random = new Random();

    public ShaderFactory(Context context, Point size) {
        this.size = size;
    }

    /** Left to right. */
    public Shader createShader0() {
        return gradient(0, 0, size.x, 0);
    }

    /** Top to bottom. */
    public Shader createShader1() {
        return gradient(0, 0, 0, size.y);
    }

    /** Corner to corner. */
    public Shader createShader2() {
        // E.g. a 300x200 size runs the gradient from (0,0) to (300,200).
        return gradient(0, 0, size.x, size.y);
    }

    private Shader gradient(float x0, float y0, float x1, float y1) {
        int[] colors = {randomColor(), randomColor(), randomColor()};
        // Null positions space the three colours evenly at start, middle and end. MIRROR reflects
        // the gradient beyond the end points.
        return new LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.MIRROR);
    }

    private int randomColor() {
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
