/*
 * Checks pixel-level rules the screens rely on. Each filter that ColorFilters sets on an ImageView
 * is drawn over one pixel, and the ARGB result is compared. Three trimming methods, on
 * BikeActivity, Edit_activity and its TextEditDialog, are run over the same bitmaps to show that
 * they crop alike.
 */
package ixlatra.bikephotoeditor.Activity;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * One view serves every filter step; each ColorFilters call replaces its filter, and check()
     * reads whichever filter is current.
     */
    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());

    /** Draws one pixel of `color` through the view's filter and checks the ARGB result. */
    private void check(int color, int a, int r, int g, int b) {
        Bitmap src = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        src.eraseColor(color);
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // With a null filter, the pixel is copied unchanged.
        paint.setColorFilter(view.getColorFilter());
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        int p = out.getPixel(0, 0);
        int[] want = {a, r, g, b}, got = {Color.alpha(p), Color.red(p), Color.green(p), Color.blue(p)};
        // Each channel may differ by up to 2 to allow for rounding in the filter; a failure
        // message gives the whole pixel in hex.
        for (int i = 0; i < 4; i++)
            assertEquals("ARGB[" + i + "] of " + Integer.toHexString(p), want[i], got[i], 2);
    }

    @Test
    public void filtersApplyTheirDocumentedMatrices() {
        int c = Color.rgb(100, 50, 200); // grey = .213*100 + .715*50 + .072*200 = 71.45
        assertSame(view, ColorFilters.grayscale(view));
        // 71.45 rounds to 71 in all three colour channels, and alpha stays 255.
        check(c, 255, 71, 71, 71);
        ColorFilters.sepiaFilter(view);
        // As the expected values show, sepia keeps red and green at the grey and takes blue to
        // about 0.8 of it: 71 gives 57, and 200 gives 160.
        check(c, 255, 71, 71, 57);
        check(Color.rgb(200, 200, 200), 255, 200, 200, 160);
        ColorFilters.lightenFilter(view); // 1.5c - 63.75, clamped
        // 1.5 * 40 - 63.75 = -3.75 clamps to 0, 1.5 * 128 - 63.75 = 128.25 gives 128, and 1.5 *
        // 250 - 63.75 = 311.25 clamps to 255.
        check(Color.rgb(40, 128, 250), 255, 0, 128, 255);
        ColorFilters.highContrastFilter(view);
        // Colour channels double, with 130 giving 260, clamped to 255, while alpha 255 comes out
        // as 128.
        check(Color.rgb(100, 50, 130), 128, 200, 100, 255);
        ColorFilters.noFilter(view); // replaces, never stacks
        // The original pixel comes back, so the earlier filters did not stack under this one.
        check(c, 255, 100, 50, 200);
    }

    @Test
    public void trimmingKeepsTheSmallestBoxWithVisiblePixels() {
        // get() without setup() leaves the activity uncreated, so the crop methods run with no
        // layout.
        Edit_activity edit = Robolectric.buildActivity(Edit_activity.class).get();
        Edit_activity.TextEditDialog dialog = edit.new TextEditDialog(edit);
        // All three trimming methods must give the same results on the same cases.
        List<Function<Bitmap, Bitmap>> trims = List.of(new BikeActivity()::trimTransparent,
                edit::cropToContent, dialog::cropToContent);
        for (Function<Bitmap, Bitmap> trim : trims) {
            Bitmap img = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
            img.setPixel(10, 5, Color.argb(0x80, 255, 0, 0)); // alpha >= 128: sign bit set
            img.setPixel(20, 8, Color.argb(1, 255, 255, 255)); // faintest visible alpha
            Bitmap box = trim.apply(img);
            // The box runs from (10,5) to (20,8) inclusive: width 20 - 10 + 1 = 11 and height 8 -
            // 5 + 1 = 4, so box pixel (10,3) is source pixel (20,8).
            assertEquals(11, box.getWidth());
            assertEquals(4, box.getHeight());
            assertEquals(0x80, Color.alpha(box.getPixel(0, 0)));
            assertEquals(1, Color.alpha(box.getPixel(10, 3)));

            // A lone pixel in the last row and column shows that the box's far edges are
            // inclusive.
            Bitmap dot = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
            dot.setPixel(4, 4, Color.BLUE);
            Bitmap one = trim.apply(dot);
            assertEquals(1, one.getWidth());
            assertEquals(1, one.getHeight());
            assertEquals(Color.BLUE, one.getPixel(0, 0));

            // A bitmap with no visible pixel has no box and gives null rather than an empty
            // bitmap.
            assertNull(trim.apply(Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888)));
        }
    }
}
