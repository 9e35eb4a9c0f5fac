/*
 * Static fields carry bitmaps and paths between screens within one process. Small helpers read and
 * write ints and booleans in a private SharedPreferences file named "AppConfig".
 */
package ixlatra.bikephotoeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

/**
 * What the screens hand on to each other, and the app's stored preferences.
 */
public class AppConfig {

    /** The picked photo for the bike screen, then the composed picture for the edit screen. */
    public static Bitmap currentBitmap;
    /** The finished picture. */
    public static Bitmap finalBitmap;
    /** Path of the last saved picture. */
    public static String savedImagePath;
    /** The app's folder on external storage. */
    public static String appName = "BikePhotoEditor";
    public static String appNameAlt = "Bike Photo Editor";
    public static String appStoreUrl = "market://details?id=ixlatra.bikephotoeditor";
    /** Whether the rate prompt may show. */
    public static boolean rateDialogEnabled = true;

    /**
     * Every helper opens the same private file, so all keys share one namespace across the app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    /** A count never stored reads 1, so the first visit shows the rate prompt. */
    public static int getPrefInt(Context context, String key) {
        return prefs(context).getInt(key, 1);
    }

    public static void setPrefInt(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        // A flag that was never stored reads false.
        return prefs(context).getBoolean(key, false);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
