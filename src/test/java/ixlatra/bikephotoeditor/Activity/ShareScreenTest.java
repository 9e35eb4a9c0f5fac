/*
 * Tests the share screen reached through Flow: the saved picture and its path, sharing intents,
 * back and home navigation, the rate prompt's schedule and answers, and both kinds of ad. Static
 * flags in AppConfig and Edit_activity outlive a test, so resetStatics puts them back before each
 * one. Timing tests build the screen through shareScreenAtResume, which pauses the Choreographer
 * so the clock stays at the resume. They then step the clock with Flow.idleFor across the 2 s
 * prompt delay or the 3 s interstitial delay, with FRAME added for one frame's lag.
 */
package ixlatra.bikephotoeditor.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import ixlatra.bikephotoeditor.AppConfig;
import ixlatra.bikephotoeditor.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    /**
     * The current test's application; activity checking and the package manager's activities are
     * set through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() {
        // Robolectric does not reset the app's statics between tests.
        AppConfig.rateDialogEnabled = true;
        Edit_activity.isDone = false;
    }

    /** A message falling due may wait behind the blink's pending traversal for one 15 ms frame. */
    private static final int FRAME = 16;

    /**
     * Flow.shareScreen() with the clock held: by default every frame moves it on, and the home
     * button's endless blink runs it some 25 s past the resume before setup returns.
     */
    private static ShareActivity shareScreenAtResume() throws Exception {
        // Reaches the edit screen with the clock still running, so only the share screen's own
        // start is held.
        Edit_activity edit = Flow.editScreen();
        ShadowChoreographer.setPaused(true);
        edit.findViewById(R.id.done).performClick();
        return Flow.next(edit);
    }

    @Test
    public void showsSavedPictureAndItsPathAndOpensItFullScreen() throws Exception {
        ShareActivity share = Flow.shareScreen();
        assertNotNull(((ImageView) share.findViewById(R.id.finalimg)).getDrawable());
        assertEquals(AppConfig.savedImagePath, ((TextView) share.findViewById(R.id.tvFinalImagePath)).getText().toString());
        // The path shown must name a file that exists, so the save really wrote the picture.
        assertTrue(new File(AppConfig.savedImagePath).isFile());
        share.findViewById(R.id.finalimg).performClick();
        // The click must open a dialog at once, and its iv_image must hold a picture.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable());
    }

    @Test
    public void sharesToInstalledAppToastsMissingOneAndMoreOpensChooser() throws Exception {
        ShareActivity share = Flow.shareScreen();
        // Drops intents left from the earlier screens, so only the share clicks are seen.
        shadowOf(app).clearNextStartedActivities();
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, and the screen must turn that into the toast.
        shadowOf(app).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        // Registers a WhatsApp activity that accepts ACTION_SEND of images, so the same click now
        // resolves.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The stream is a content Uri under the app's provider authority, not the file path, and
        // it ends with the saved file's name under saved/.
        assertEquals("content://ixlatra.bikephotoeditor.provider/saved/" + new File(AppConfig.savedImagePath).getName(),
                sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Robolectric resolves no chooser; the system provides it on a device.
        shadowOf(app).checkActivities(false);
        share.findViewById(R.id.iv_more).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
    }

    @Test
    public void backOpensEditScreenAndHomeLeavesOnlyStartScreenWithThePicture() throws Exception {
        ShareActivity share = Flow.shareScreen();
        share.findViewById(R.id.Iv_back_save).performClick();
        // Back must start the edit screen and finish this one.
        assertEquals(Edit_activity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());

        // A fresh share screen with no intent, so that home is tested apart from the flow.
        ShareActivity again = Robolectric.buildActivity(ShareActivity.class).setup().get();
        again.findViewById(R.id.Iv_home).performClick();
        assertTrue(again.isFinishing());
        // peek leaves the intent queued, so Flow.next can still take it.
        Intent home = shadowOf(again).peekNextStartedActivity();
        // Exactly these two flags, which clear the task so the start screen becomes its only
        // activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        MyCreation start = Flow.next(again);
        LinearLayout creations = start.findViewById(R.id.creations);
        // The creations strip holds a single picture, the one saved by the flow above.
        assertEquals(1, creations.getChildCount());
        assertNotNull(((ImageView) creations.getChildAt(0)).getDrawable());
    }

    /** Waits out the prompt's delay and says whether a rate prompt was shown meanwhile. */
    private static boolean prompted() {
        // Identities are compared, so a dialog counts only if it is new; the rate button tells the
        // prompt apart from other dialogs.
        Dialog before = ShadowDialog.getLatestDialog();
        Flow.idleFor(2000 + FRAME);
        Dialog after = ShadowDialog.getLatestDialog();
        return after != before && after.isShowing() && after.findViewById(R.id.rate) != null;
    }

    private boolean visit() {
        // Each visit builds and resumes a new share screen, which counts toward the prompt
        // schedule.
        Robolectric.buildActivity(ShareActivity.class).setup();
        return prompted();
    }

    private int count() {
        // dialog_count is the stored counter that decides when the prompt shows.
        return AppConfig.getPrefInt(app, "dialog_count");
    }

    private boolean rated() {
        return AppConfig.getPrefBoolean(app, "isRated");
    }

    @Test
    public void firstVisitPromptsAndAfterRateEveryFifthVisitDoes() throws Exception {
        shareScreenAtResume();
        // 1999 ms after the resume nothing shows; one frame more crosses 2000 ms.
        Flow.idleFor(1999);
        assertNull(ShadowDialog.getLatestDialog());
        Flow.idleFor(FRAME);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // No Play Store activity is registered, so with checking on, the rate click's store intent
        // fails and gives the toast.
        shadowOf(app).checkActivities(true);
        prompt.findViewById(R.id.rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isShowing());
        assertTrue(rated());
        // Rating dismisses the prompt, sets isRated and leaves the counter at 2.
        assertEquals(2, count());

        // After the first prompt the counter is 2. Visits take it to 3, 4 and 5, wrap it to 1,
        // then take it to 2, and only that fifth visit (i = 4) prompts. The counter then goes to
        // 3.
        int[] stored = {3, 4, 5, 1, 2, 3};
        for (int i = 0; i < stored.length; i++) {
            assertEquals("visit " + i, i == 4, visit());
            assertEquals("visit " + i, stored[i], count());
        }
    }

    @Test
    public void remindLaterAndNoThanksStoreTheirAnswers() throws Exception {
        // As after an earlier Rate, so both answers have something to undo.
        AppConfig.setPrefBoolean(app, "isRated", true);
        shareScreenAtResume();
        assertTrue(prompted());
        // The first visit's prompt leaves the counter at 2 here too.
        assertEquals(2, count());
        // Remind later turns the static flag off, clears isRated and sets the counter to 1, so the
        // next visit shows no prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.remindlater).performClick();
        assertFalse(AppConfig.rateDialogEnabled);
        assertFalse(rated());
        assertEquals(1, count());
        assertFalse(visit());

        // Both are set again by hand, since the flag stays off otherwise.
        AppConfig.rateDialogEnabled = true;
        AppConfig.setPrefBoolean(app, "isRated", true);
        assertTrue(visit());
        assertEquals(2, count());
        // No thanks also clears isRated and sets the counter to 1, but leaves the flag on, so the
        // next visit still prompts and the counter stays at 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.nothanks).performClick();
        assertFalse(rated());
        assertEquals(1, count());
        assertTrue(visit());
        assertEquals(1, count());
    }

    @Test
    public void adsLoadInterstitialShows3sAfterDoneAndHomeShowsFullScreenAd() throws Exception {
        ShareActivity share = shareScreenAtResume();
        // Reads the screen's private ad fields by name, so renaming those fields breaks this test.
        InterstitialAd fullScreenAd = ReflectionHelpers.getField(share, "fullScreenAd");
        com.facebook.ads.InterstitialAd interstitial = ReflectionHelpers.getField(share, "interstitialAd");
        assertTrue(fullScreenAd.isLoaded());
        assertTrue(interstitial.isAdLoaded());
        // The flag is already true at resume even though resetStatics cleared it, so the flow from
        // the done click set it.
        assertTrue(Edit_activity.isDone);
        // Still set 2999 ms after the resume; one frame later the 3 s delay has run and the
        // interstitial has shown, and its dismissal clears the flag.
        Flow.idleFor(2999);
        assertTrue(Edit_activity.isDone);
        Flow.idleFor(FRAME);
        // Only the interstitial's dismissal clears the flag.
        assertFalse(Edit_activity.isDone);

        // Record the close report, then hand it on to the app's own listener.
        final AdListener appListener = ReflectionHelpers.getField(fullScreenAd, "listener");
        // The count is kept in an array, so the anonymous listener can change it.
        final int[] closed = {0};
        fullScreenAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
                appListener.onAdClosed();
            }
        });
        // Home must show the full-screen ad, and its close must reach the listener exactly once.
        share.findViewById(R.id.Iv_home).performClick();
        assertEquals(1, closed[0]);
        // Showing unloaded it; the app's listener loaded the next one.
        assertTrue(fullScreenAd.isLoaded());
    }
}
