/*
 * Drives the app under Robolectric from its launcher through each screen, so a test can begin at
 * any of them. start() builds the launcher activity. bikeScreen() clicks pick, answers the started
 * intent with a generated PNG, and builds whatever activity that starts. editScreen() and
 * shareScreen() each begin with the screen before, then pick a bike and save, or press done. Each
 * step calls idle() to drain the main looper, so posted work has run before the caller looks at
 * views.
 */
package ixlatra.bikephotoeditor.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Walks the app from its launcher to each screen, as a user would. */
class Flow {

    /**
     * Runs every task already due on the main looper; without it, posted UI work such as showing a
     * dialog would not have happened yet.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock on by millis and runs all that falls due, which is how tests reach
     * delayed posts.
     */
    static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds and shows the activity that `from` started last. */
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // Takes the intent off the started-activity queue, so a second call sees the next one; if
        // nothing was started it is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Resolves the class from the intent's component name, so the caller need not know which
        // screen comes next; the cast to T is unchecked.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        // Drains work the new activity posted while it was set up, such as deferred layout or
        // dialog shows.
        idle();
        return activity;
    }

    static MyCreation start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ixlatra.bikephotoeditor");
        // Passing the launcher intent makes it the activity's getIntent(), as when the system
        // launches the app.
        MyCreation start = Robolectric.buildActivity(MyCreation.class, launch).setup().get();
        idle();
        return start;
    }

    /** A 200 x 160 opaque photo file. */
    static Uri photo() throws IOException {
        // An ARGB_8888 bitmap erased to a colour with full alpha is opaque throughout; PNG is
        // lossless, so the quality of 100 has no effect.
        Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 160, 90));
        // The file name is the same on every call, so a later call overwrites the earlier photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static BikeActivity bikeScreen() throws Exception {
        MyCreation start = start();
        start.findViewById(ixlatra.bikephotoeditor.R.id.pick).performClick();
        // The pick click starts an activity for a result; that intent is answered with RESULT_OK
        // and the photo's file Uri as data, as a gallery would answer it.
        Intent pick = shadowOf(start).getNextStartedActivity();
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        // Handling that result starts the bike screen, which next() builds.
        return next(start);
    }

    static Edit_activity editScreen() throws Exception {
        BikeActivity bike = bikeScreen();
        // Chooses the bike list's first entry, so save has a bike to apply.
        pick(bike, ixlatra.bikephotoeditor.R.id.bikelist, 0);
        bike.findViewById(ixlatra.bikephotoeditor.R.id.save).performClick();
        return next(bike);
    }

    static ShareActivity shareScreen() throws Exception {
        Edit_activity edit = editScreen();
        edit.findViewById(ixlatra.bikephotoeditor.R.id.done).performClick();
        return next(edit);
    }

    static void pick(Activity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // Calls the list's item-click handling with no view and with the position also used as the
        // id.
        list.performItemClick(null, position, position);
    }

    static boolean touch(View view, int action, float x, float y) {
        // Dispatches through the view's full touch path, so touch listeners see the event before
        // onTouchEvent; the result says whether the view consumed it.
        long now = SystemClock.uptimeMillis();
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
        return taken;
    }

    /** Opens a colour picker, touches its pure red dot at the wheel's right edge, then presses `button`. */
    static void pickRed(View opener, int button) {
        opener.performClick();
        idle();
        // Takes the newest alert dialog as the picker, so opener must show one.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a vertical layout whose first child is the wheel, followed by the
        // hex text when that is shown.
        View wheel = ((LinearLayout) shadowOf(picker).getView()).getChildAt(0);
        // The rightmost pixel at half height is nearest the outer ring's dot at angle 0, whose hue
        // 0 at full saturation is pure red. For example, with size 240 and density 8, step is 15,
        // that dot sits at x = 120 + 7 * 15 = 225, and the touch lands at x = 239.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        // button is a DialogInterface.BUTTON_* constant; BUTTON_POSITIVE hands the selected colour
        // to the listener.
        picker.getButton(button).performClick();
        idle();
    }
}
