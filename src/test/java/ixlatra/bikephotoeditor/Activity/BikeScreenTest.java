/*
 * Robolectric tests that drive the bike screen through the Flow helpers. They cover the picked
 * photo and bike list, the frame list and its colour picker, flipping and dragging the checked
 * image, the eraser round trip, and save. Each test starts from Flow.bikeScreen and checks views
 * and the static bitmaps the screens share.
 */
package ixlatra.bikephotoeditor.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import ixlatra.bikephotoeditor.AppConfig;
import ixlatra.bikephotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BikeScreenTest {

    @Test
    public void pickedPhotoOpensBikeScreenWithBikeList() throws Exception {
        BikeActivity bike = Flow.bikeScreen();
        ImageView photo = bike.findViewById(R.id.main_image);
        assertSame(BikeActivity.photoBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        // The photo from Flow.bikeScreen is expected to be 200 px wide, and the eraser test's
        // pixel positions depend on that size.
        assertEquals(200, BikeActivity.photoBitmap.getWidth());
        assertEquals(View.VISIBLE, bike.findViewById(R.id.listbike).getVisibility());
        // The bike list is expected to hold thirty entries, and picking position 2 must give the
        // bike image a drawable.
        assertEquals(30, bike.bikeList.getAdapter().getCount());
        Flow.pick(bike, R.id.bikelist, 2);
        assertNotNull(bike.bikeImage.getDrawable());
    }

    @Test
    public void cancelledPickStaysOnStart() {
        MyCreation start = Flow.start();
        start.findViewById(R.id.pick).performClick();
        // The first getNextStartedActivity takes the pick intent, so the second call sees only
        // what the cancelled result started, which must be nothing.
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void frameListShowsFramesAndCloseButtonsHideLists() throws Exception {
        BikeActivity bike = Flow.bikeScreen();
        bike.findViewById(R.id.frame).performClick();
        // Opening the frame list hides the bike list, so only one list shows at a time.
        assertEquals(View.GONE, bike.bikeListLayout.getVisibility());
        assertEquals(View.VISIBLE, bike.frameListLayout.getVisibility());
        Flow.pick(bike, R.id.framelist, 13);
        assertNotNull(bike.frameImage.getDrawable());
        bike.findViewById(R.id.closeframe).performClick();
        assertEquals(View.GONE, bike.frameListLayout.getVisibility());
        bike.findViewById(R.id.bike).performClick();
        bike.findViewById(R.id.closebike).performClick();
        assertEquals(View.GONE, bike.bikeListLayout.getVisibility());
    }

    @Test
    public void colourPickerOkSetsFrameColourAndCancelChangesNothing() throws Exception {
        BikeActivity bike = Flow.bikeScreen();
        bike.findViewById(R.id.frame).performClick();
        Flow.pick(bike, R.id.framelist, 0);
        // Cancel is tried first, so the frame picked at position 0 must be left as it was: still
        // its bitmap and no background.
        Flow.pickRed(bike.findViewById(R.id.color), DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(((BitmapDrawable) bike.frameImage.getDrawable()).getBitmap());
        assertNull(bike.frameImage.getBackground());

        Flow.pickRed(bike.findViewById(R.id.color), DialogInterface.BUTTON_POSITIVE);
        // OK replaces the frame's picture with a plain background in the chosen red.
        assertNull(((BitmapDrawable) bike.frameImage.getDrawable()).getBitmap());
        assertEquals(Color.RED, ((ColorDrawable) bike.frameImage.getBackground()).getColor());
    }

    @Test
    public void flipMirrorsTheCheckedImageAndUnflips() throws Exception {
        BikeActivity bike = Flow.bikeScreen();
        bike.findViewById(R.id.flip).performClick();
        // Each flip adds 180 to the rotation rather than switching between 0 and 180, so two flips
        // read 360.
        assertEquals(180f, bike.mainImage.getRotationY(), 0);
        bike.findViewById(R.id.flip).performClick();
        assertEquals(360f, bike.mainImage.getRotationY(), 0);
        bike.bikeRadio.setChecked(true);
        bike.findViewById(R.id.flip).performClick();
        // With the bike radio checked, flip turns only the bike image, and the photo stays at 360.
        assertEquals(180f, bike.bikeImage.getRotationY(), 0);
        assertEquals(360f, bike.mainImage.getRotationY(), 0);
    }

    @Test
    public void dragMovesOnlyTheCheckedImage() throws Exception {
        BikeActivity bike = Flow.bikeScreen();
        Flow.pick(bike, R.id.bikelist, 0);
        Flow.touch(bike.mainImage, MotionEvent.ACTION_DOWN, 10, 10);
        Flow.touch(bike.mainImage, MotionEvent.ACTION_MOVE, 40, 30);
        // The move is (30, 20) from the down point, so the photo is expected to start at the
        // origin and end at (30, 20).
        assertEquals(30f, bike.mainImage.getX(), 0.5);
        assertEquals(20f, bike.mainImage.getY(), 0.5);
        // The unchecked image refuses the touch down, so it can't be dragged.
        assertFalse(Flow.touch(bike.bikeImage, MotionEvent.ACTION_DOWN, 5, 5));

        bike.bikeRadio.setChecked(true);
        float bikeX = bike.bikeImage.getX();
        Flow.touch(bike.bikeImage, MotionEvent.ACTION_DOWN, 5, 5);
        Flow.touch(bike.bikeImage, MotionEvent.ACTION_MOVE, 25, 5);
        // The bike moved 20 right from wherever it stood.
        assertEquals(bikeX + 20, bike.bikeImage.getX(), 0.5);
        assertFalse(Flow.touch(bike.mainImage, MotionEvent.ACTION_DOWN, 10, 10));
    }

    @Test
    public void eraserMakesTouchedPartsOfThePhotoTransparent() throws Exception {
        BikeActivity bike = Flow.bikeScreen();
        bike.findViewById(R.id.eraser).performClick();
        EraseActivity erase = Flow.next(bike);
        ImageView image = erase.findViewById(R.id.erase_image);
        Flow.touch(image, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() / 2f);
        erase.findViewById(R.id.erase_done).performClick();
        assertTrue(erase.isFinishing());
        // The erase screen's result code is handed to the bike screen's onActivityResult here.
        shadowOf(bike).receiveResult(erase.getIntent(), shadowOf(erase).getResultCode(), null);

        // (100, 80) is expected to lie under the touched centre and be cleared to alpha 0, while
        // the corner pixel (2, 2), outside the brush, stays opaque.
        assertEquals(0, Color.alpha(BikeActivity.photoBitmap.getPixel(100, 80)));
        assertEquals(255, Color.alpha(BikeActivity.photoBitmap.getPixel(2, 2)));
        // After the result, the photo view must show the new shared bitmap.
        assertSame(BikeActivity.photoBitmap, ((BitmapDrawable) bike.mainImage.getDrawable()).getBitmap());
    }

    @Test
    public void saveRefusesWithoutBikeAndOpensEditWithTheTrimmedPicture() throws Exception {
        BikeActivity bike = Flow.bikeScreen();
        bike.findViewById(R.id.save).performClick();
        // With no bike chosen, save only shows this toast and starts nothing.
        assertEquals("please select bike", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bike).getNextStartedActivity());

        Flow.pick(bike, R.id.bikelist, 0);
        bike.findViewById(R.id.save).performClick();
        Edit_activity edit = Flow.next(bike);
        // No frame is picked, so the capture is trimmed to the photo scaled into the frame.
        assertEquals(bike.mainFrame.getWidth(), AppConfig.currentBitmap.getWidth());
        assertTrue(AppConfig.currentBitmap.getHeight() < bike.mainFrame.getHeight());
        // An opaque corner shows that no transparent margin was left around the photo.
        assertEquals(255, Color.alpha(AppConfig.currentBitmap.getPixel(0, 0)));
        // The edit screen must display the same bitmap that save put in AppConfig.currentBitmap.
        assertSame(AppConfig.currentBitmap, ((BitmapDrawable) edit.imageDisplay.getDrawable()).getBitmap());
    }
}
