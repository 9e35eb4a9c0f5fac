/*
 * Robolectric tests for the edit screen, reached through Flow.editScreen. They cover effect
 * filters, overlays with opacity, adding, selecting, dragging and removing stickers, the text
 * dialog and its settings, and saving a dated JPEG or failing to. The sticker list and a sticker's
 * inEdit, dst and bitmap are private and read with ReflectionHelpers, so renaming those fields
 * breaks these tests.
 */
package ixlatra.bikephotoeditor.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.SeekBar;

import ixlatra.bikephotoeditor.AppConfig;
import ixlatra.bikephotoeditor.R;
import ixlatra.bikephotoeditor.utils.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

    /**
     * Effect thumbnail ids in the order they are clicked; original comes last, so the loop ends on
     * the identity matrix that the check after it expects.
     */
    private static final int[] EFFECTS = {R.id.ef_1, R.id.ef_2, R.id.ef_4, R.id.ef_5, R.id.ef_6, R.id.ef_7,
            R.id.ef_9, R.id.ef_10, R.id.ef_11, R.id.ef_12, R.id.ef_13, R.id.ef_14, R.id.ef_15, R.id.original};

    /**
     * Reads the colour matrix of the view's filter; the view must carry a ColorMatrixColorFilter,
     * or the cast fails.
     */
    private static float[] matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void effectTabTogglesStripAndEachThumbnailAppliesItsFilter() throws Exception {
        Edit_activity edit = Flow.editScreen();
        edit.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, edit.effectList.getVisibility());
        for (int id : EFFECTS) {
            edit.findViewById(id).performClick();
            // Each thumbnail carries the same filter it puts on the picture, so the thumbnail's
            // own matrix is the expected one.
            assertArrayEquals(matrix(edit.findViewById(id)), matrix(edit.imageDisplay), 0);
        }
        assertArrayEquals(new ColorMatrix().getArray(), matrix(edit.imageDisplay), 0);
        edit.findViewById(R.id.effect).performClick();
        assertEquals(View.GONE, edit.effectList.getVisibility());
    }

    @Test
    public void overlayIsLaidOverThePictureWithOpacityAndRemoved() throws Exception {
        Edit_activity edit = Flow.editScreen();
        edit.findViewById(R.id.overlay).performClick();
        assertEquals(View.VISIBLE, edit.overlayPanel.getVisibility());
        Flow.pick(edit, R.id.fmoverlay, 3);
        // Overlay 3 is expected to be opaque at its corner, and overlay 0 transparent there.
        assertEquals(255, Color.alpha(((BitmapDrawable) edit.overlayImage.getDrawable()).getBitmap().getPixel(0, 0)));
        edit.overlaySeekBar.setProgress(325);
        // Progress 325 must give the overlay an alpha of 0.5.
        assertEquals(0.5f, edit.overlayImage.getAlpha(), 0.001);
        Flow.pick(edit, R.id.fmoverlay, 0);
        assertEquals(0, Color.alpha(((BitmapDrawable) edit.overlayImage.getDrawable()).getBitmap().getPixel(0, 0)));
        edit.findViewById(R.id.close_overlay).performClick();
        assertEquals(View.GONE, edit.overlayPanel.getVisibility());
    }

    @Test
    public void stickersAreAddedSelectedMovedBroughtToFrontAndRemoved() throws Exception {
        Edit_activity edit = Flow.editScreen();
        edit.findViewById(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, edit.stickerPanel.getVisibility());
        Flow.pick(edit, R.id.fmsticker, 0);
        Flow.pick(edit, R.id.fmsticker, 1);
        Flow.idle();
        ArrayList<View> stickers = ReflectionHelpers.getField(edit, "stickerViews");
        StickerView first = (StickerView) stickers.get(0), second = (StickerView) stickers.get(1);
        // The two sticker views sit on top of the frame's two other children.
        assertEquals(4, edit.mainFrame.getChildCount());
        // The newest sticker is in edit mode, and the earlier one has been taken out of it.
        assertTrue(ReflectionHelpers.<Boolean>getField(second, "inEdit"));
        assertFalse(ReflectionHelpers.<Boolean>getField(first, "inEdit"));

        // Drag the second sticker off the first, then touch the first.
        float cx = edit.mainFrame.getWidth() / 2f, cy = edit.mainFrame.getHeight() / 2f;
        // Both stickers start centred, with the second on top. Moving it 60 px right uncovers the
        // centre only if the stickers are narrower than 120 px, and then the second down lands on
        // the first.
        Flow.touch(edit.mainFrame, MotionEvent.ACTION_DOWN, cx, cy);
        Flow.touch(edit.mainFrame, MotionEvent.ACTION_MOVE, cx + 60, cy);
        Flow.touch(edit.mainFrame, MotionEvent.ACTION_UP, cx + 60, cy);
        Flow.touch(edit.mainFrame, MotionEvent.ACTION_DOWN, cx, cy);
        Flow.touch(edit.mainFrame, MotionEvent.ACTION_UP, cx, cy);
        assertTrue(ReflectionHelpers.<Boolean>getField(first, "inEdit"));
        assertFalse(ReflectionHelpers.<Boolean>getField(second, "inEdit"));
        // Bringing the first sticker to front moves it to the last index of the sticker list.
        assertSame(first, stickers.get(1));

        // A tap beside every sticker reaches the frame, which deselects.
        Flow.touch(edit.mainFrame, MotionEvent.ACTION_DOWN, 1, 1);
        Flow.touch(edit.mainFrame, MotionEvent.ACTION_UP, 1, 1);
        assertFalse(ReflectionHelpers.<Boolean>getField(first, "inEdit"));

        first.setInEdit(true);
        android.graphics.RectF box = ReflectionHelpers.getField(first, "dst");
        // A down exactly on the handle's centre is at distance 0, inside the radius, so the
        // sticker leaves both the frame and the list.
        Flow.touch(edit.mainFrame, MotionEvent.ACTION_DOWN, box.right, box.top);
        assertEquals(3, edit.mainFrame.getChildCount());
        assertEquals(1, stickers.size());
        edit.findViewById(R.id.closesticker).performClick();
        assertEquals(View.GONE, edit.stickerPanel.getVisibility());
    }

    private static Dialog textDialog(Edit_activity edit) {
        edit.findViewById(R.id.text).performClick();
        Flow.idle();
        // The most recently shown dialog is taken to be the text dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void textDialogRefusesEmptyTextAndColourPickersWithoutText() throws Exception {
        Edit_activity edit = Flow.editScreen();
        Dialog dialog = textDialog(edit);
        dialog.findViewById(R.id.ed_done).performClick();
        // Done with empty text puts an error on the field instead of accepting the text.
        assertEquals("Please Enter Text", ((EditText) dialog.findViewById(R.id.ET_text)).getError().toString());
        dialog.findViewById(R.id.colorpic).performClick();
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
        // Reset so that the next check can pass only on a toast from the background colour button.
        ShadowToast.reset();
        dialog.findViewById(R.id.text_back_color).performClick();
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Enters "Ride", confirms it, and returns the dialog's preview TextView.
     */
    private static TextView enterText(Dialog dialog) {
        ((EditText) dialog.findViewById(R.id.ET_text)).setText("Ride");
        dialog.findViewById(R.id.ed_done).performClick();
        Flow.idle();
        return dialog.findViewById(R.id.TV_Text);
    }

    @Test
    public void textSettingsChangeTheText() throws Exception {
        Dialog dialog = textDialog(Flow.editScreen());
        TextView text = enterText(dialog);
        assertEquals("Ride", text.getText().toString());
        // Confirming the text shows the settings panel.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.setdata).getVisibility());

        Typeface before = text.getTypeface();
        ((Spinner) dialog.findViewById(R.id.spinnerFont)).setSelection(5);
        Flow.idle();
        // Spinner position 5 must put a different typeface on the preview.
        assertNotSame(before, text.getTypeface());
        ((SeekBar) dialog.findViewById(R.id.size)).setProgress(50);
        // Size progress 50 must give a text size of 50 px.
        assertEquals(50f, text.getTextSize(), 0.1);

        RadioGroup style = dialog.findViewById(R.id.rg);
        style.check(R.id.rb_emboss);
        // Emboss sets a mask filter on the text paint, and normal removes it.
        assertNotNull(text.getPaint().getMaskFilter());
        style.check(R.id.rb_normal);
        assertNull(text.getPaint().getMaskFilter());

        // The gradient button puts a LinearGradient on the paint; texture 2 then replaces it with
        // a BitmapShader, and texture 0 removes the shader.
        dialog.findViewById(R.id.btn).performClick();
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);
        AdapterView<?> textures = dialog.findViewById(R.id.hlvTexture);
        // performItemClick takes the clicked view, the position and the item id; no view is needed
        // here.
        textures.performItemClick(null, 2, 2);
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
        textures.performItemClick(null, 0, 0);
        assertNull(text.getPaint().getShader());
    }

    @Test
    public void textColoursAndOpacityCarryIntoTheTextStickerOnClose() throws Exception {
        Edit_activity edit = Flow.editScreen();
        Dialog dialog = textDialog(edit);
        TextView text = enterText(dialog);
        Flow.pickRed(dialog.findViewById(R.id.colorpic), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, text.getCurrentTextColor());
        Flow.pickRed(dialog.findViewById(R.id.text_back_color), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, ((ColorDrawable) text.getBackground()).getColor());
        ((SeekBar) dialog.findViewById(R.id.opacity)).setProgress(50);
        // Opacity progress 50 gives the preview an alpha of 0.5.
        assertEquals(0.5f, text.getAlpha(), 0.01);

        dialog.findViewById(R.id.dailog_close).performClick();
        Flow.idle();
        assertFalse(dialog.isShowing());
        // Closing the dialog turns the preview into textBitmap and adds it to the frame as its
        // topmost child, a StickerView.
        StickerView sticker = (StickerView) edit.mainFrame.getChildAt(edit.mainFrame.getChildCount() - 1);
        Bitmap textBitmap = ReflectionHelpers.getField(sticker, "bitmap");
        assertSame(edit.textBitmap, textBitmap);
        // At half opacity, the red background's corner pixel has alpha near 255 x 0.5 = 127.5,
        // which is 128 within 2.
        assertEquals(128, Color.alpha(textBitmap.getPixel(0, 0)), 2);
    }

    @Test
    public void doneSavesADatedJpegWithTheOverlayAndOpensShare() throws Exception {
        Edit_activity edit = Flow.editScreen();
        edit.findViewById(R.id.overlay).performClick();
        Flow.pick(edit, R.id.fmoverlay, 1);
        int overlay = ((BitmapDrawable) edit.overlayImage.getDrawable()).getBitmap().getPixel(0, 0);
        // Truncated to whole seconds because the file name holds only seconds. E.g. a clock of
        // 5,700 ms gives before = 5,000 ms, which a name parsed to the 5 s mark still meets.
        long before = System.currentTimeMillis() / 1000 * 1000;
        edit.findViewById(R.id.done).performClick();
        assertTrue(Edit_activity.isDone);
        File saved = new File(AppConfig.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.appName), saved.getParentFile());
        // The name has the form yyyyMMdd_HHmmss.jpeg and the file sits in the app's folder.
        assertTrue(saved.getName(), saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        long time = new SimpleDateFormat("yyyyMMdd_HHmmss").parse(saved.getName()).getTime();
        assertTrue(time >= before && time <= System.currentTimeMillis());
        Bitmap jpeg = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        // The centre pixel must match the overlay's corner colour in red and blue within 4, to
        // allow for JPEG loss. The overlay is therefore expected to cover the saved picture in one
        // colour.
        assertEquals(Color.red(overlay), Color.red(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)), 4);
        assertEquals(Color.blue(overlay), Color.blue(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)), 4);
        ShareActivity share = Flow.next(edit);
        // The share screen shows the saved path.
        assertEquals(saved.getPath(), share.imagePathView.getText().toString());
    }

    @Test
    public void doneThatCannotWriteTheJpegSaysSoAndOpensNoShareScreen() throws Exception {
        Edit_activity edit = Flow.editScreen();
        // A plain file where the app's folder belongs, so the JPEG can't be written.
        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appName);
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        // Cleared first, so the null check after the click shows that this save set no path.
        AppConfig.savedImagePath = null;
        edit.findViewById(R.id.done).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertNull(AppConfig.savedImagePath);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToTheBikeScreen() throws Exception {
        Edit_activity edit = Flow.editScreen();
        edit.backButton.performClick();
        // Back must finish the edit screen.
        assertTrue(edit.isFinishing());
    }
}
