/*
 * Loads the text tools' 24 typefaces from the app's assets. Each public method is a fixed wrapper
 * around load with its own number, so only fonts 0 to 23 can be reached. Each call reads the asset
 * through Typeface.createFromAsset, and this class keeps no loaded copy.
 */
package ixlatra.bikephotoeditor.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text dialog's fonts, loaded from the app's assets (fonts/font0.ttf to fonts/font23.ttf).
 */
public class FontProvider {

    /**
     * Builds the asset path from the number with no zero padding: 5 gives fonts/font5.ttf and 23
     * gives fonts/font23.ttf. The files must exist in the assets under exactly those names.
     */
    private static Typeface load(Context context, int number) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font" + number + ".ttf");
    }

    /**
     * From here the methods run in number order, each returning the font whose file name ends in
     * its own number.
     */
    public static Typeface loadFont0(Context context) {
        return load(context, 0);
    }

    public static Typeface loadFont1(Context context) {
        return load(context, 1);
    }

    public static Typeface loadFont2(Context context) {
        return load(context, 2);
    }

    public static Typeface loadFont3(Context context) {
        return load(context, 3);
    }

    public static Typeface loadFont4(Context context) {
        return load(context, 4);
    }

    public static Typeface loadFont5(Context context) {
        return load(context, 5);
    }

    public static Typeface loadFont6(Context context) {
        return load(context, 6);
    }

    public static Typeface loadFont7(Context context) {
        return load(context, 7);
    }

    public static Typeface loadFont8(Context context) {
        return load(context, 8);
    }

    public static Typeface loadFont9(Context context) {
        return load(context, 9);
    }

    public static Typeface loadFont10(Context context) {
        return load(context, 10);
    }

    public static Typeface loadFont11(Context context) {
        return load(context, 11);
    }

    public static Typeface loadFont12(Context context) {
        return load(context, 12);
    }

    public static Typeface loadFont13(Context context) {
        return load(context, 13);
    }

    public static Typeface loadFont14(Context context) {
        return load(context, 14);
    }

    public static Typeface loadFont15(Context context) {
        return load(context, 15);
    }

    public static Typeface loadFont16(Context context) {
        return load(context, 16);
    }

    public static Typeface loadFont17(Context context) {
        return load(context, 17);
    }

    public static Typeface loadFont18(Context context) {
        return load(context, 18);
    }

    public static Typeface loadFont19(Context context) {
        return load(context, 19);
    }

    public static Typeface loadFont20(Context context) {
        return load(context, 20);
    }

    public static Typeface loadFont21(Context context) {
        return load(context, 21);
    }

    public static Typeface loadFont22(Context context) {
        return load(context, 22);
    }

    /**
     * The highest number; no method reaches a font beyond fonts/font23.ttf.
     */
    public static Typeface loadFont23(Context context) {
        return load(context, 23);
    }
}
