/*
 * Walks the screens around the hub, namely splash, thanks, about, privacy, start, previews, exit
 * and exit dialog, and checks what each one starts and when. Timed steps are driven by advancing
 * the main looper with Nav.idle. Screens that depend on the network are run both with the default
 * connection and after Nav.offline removes the active network. The Mp3_MyClass helper reads and
 * writes the "startOnce" preference that links the splash to the thanks screen.
 */
package com.telsator.ctmscrtonemnkanta;

import static com.telsator.ctmscrtonemnkanta.Nav.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launch, the screens around the hub, the previews and the exit. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Preference helper whose methods take the context to read or write through.
     */
    private final Mp3_MyClass prefs = new Mp3_MyClass();

    @Test
    public void splashSetsFlagAndOpensThanksAfterTwoSeconds() {
        Mp3_Splash splash = Robolectric.buildActivity(Mp3_Splash.class).setup().get();
        // 1900 ms pass with nothing started, and 200 ms more start Mp3_Thanks, so the switch
        // happens between 1.9 and 2.1 seconds.
        Nav.idle(1900);
        assertNull(next());
        Nav.idle(200);
        assertTrue(prefs.sharedPrefepenceReturningBoolean(splash, "startOnce"));
        assertEquals("Mp3_Thanks", next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void thanksOpensAboutOnlyOnTheFirstVisitAfterTheSplash() {
        // Sets the flag as the splash would, so this thanks screen counts as the first visit after
        // it.
        prefs.sharedPrefepenceAceptingBoolean(RuntimeEnvironment.getApplication(), "startOnce", true);
        Mp3_Thanks thanks = Robolectric.buildActivity(Mp3_Thanks.class).setup().get();
        assertEquals("Mp3_About", next());
        // Thanks clears the flag after opening About, which is why the second visit starts
        // nothing.
        assertFalse(prefs.sharedPrefepenceReturningBoolean(thanks, "startOnce"));

        Mp3_Thanks again = Robolectric.buildActivity(Mp3_Thanks.class).setup().get();
        assertNull(next());
        again.onBackPressed();
        // Back is ignored here; only the close button finishes the screen.
        assertFalse(again.isFinishing());
        again.findViewById(R.id.btn_close_id).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aboutLeadsToPrivacyStartAndExit() {
        Mp3_About about = Robolectric.buildActivity(Mp3_About.class).setup().get();
        about.findViewById(R.id.btn_privacy_id).performClick();
        assertEquals("Mp3_Privacy", next());
        assertTrue(about.isFinishing());

        about = Robolectric.buildActivity(Mp3_About.class).setup().get();
        about.findViewById(R.id.btn_next_id).performClick();
        assertEquals("Mp3_Start", next());

        Robolectric.buildActivity(Mp3_About.class).setup().get().onBackPressed();
        assertEquals("Mp3_Exit", next());
    }

    @Test
    public void privacyLoadsThePolicyAndBackReturnsToAbout() {
        Mp3_Privacy privacy = Robolectric.buildActivity(Mp3_Privacy.class).setup().get();
        WebView web = privacy.findViewById(R.id.webview_id);
        // The policy page must be loaded into the web view during setup.
        assertEquals("https://policy.example/privacy", shadowOf(web).getLastLoadedUrl());
        privacy.onBackPressed();
        assertEquals("Mp3_About", next());
    }

    @Test
    public void startOnlineAddsTheStripAndLeadsToTheHub() {
        Mp3_Start start = Robolectric.buildActivity(Mp3_Start.class).setup().get();
        // With the default network, the start screen adds exactly one view to the strip.
        assertEquals(1, ((LinearLayout) start.findViewById(R.id.start_appwall_id)).getChildCount());
        start.findViewById(R.id.btn_start_id).performClick();
        assertEquals("Mp3_Buttons", next());

        Robolectric.buildActivity(Mp3_Start.class).setup().get().onBackPressed();
        Intent about = Nav.nextIntent();
        assertEquals(Mp3_About.class.getName(), about.getComponent().getClassName());
        // Back starts About with exactly clear-top and single-top set, reusing an existing About
        // instead of stacking another.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, about.getFlags());
    }

    @Test
    public void startOfflineHasNoStripAndBackOnlyCloses() {
        Nav.offline();
        Mp3_Start start = Robolectric.buildActivity(Mp3_Start.class).setup().get();
        // Offline, nothing is added to the strip and back closes the screen without starting
        // another.
        assertEquals(0, ((LinearLayout) start.findViewById(R.id.start_appwall_id)).getChildCount());
        start.onBackPressed();
        assertTrue(start.isFinishing());
        assertNull(next());
    }

    /**
     * A swipe is a press and a release at y 100, 10 ms apart. Moving from a lower to a higher x,
     * as from 100 to 300, goes back one image; the reverse goes forward.
     */
    private static void swipe(Mp3_Previews previews, float fromX, float toX) {
        previews.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        previews.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void previewsSwipeBetweenImagesAndToastAtEitherEnd() {
        Mp3_Previews previews = Robolectric.buildActivity(Mp3_Previews.class).setup().get();
        View image = previews.findViewById(R.id.imageView1);
        swipe(previews, 100, 300);
        // On the first image there is nothing to go back to, so the swipe only shows a toast.
        assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        swipe(previews, 300, 100);
        assertNull(ShadowToast.getLatestToast());
        // The first forward swipe shows preview2 with no toast, and a second one toasts, so there
        // are two images.
        assertEquals(R.drawable.preview2, shadowOf(image.getBackground()).getCreatedFromResId());
        swipe(previews, 300, 100);
        assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());

        swipe(previews, 100, 300);
        assertEquals(R.drawable.preview1, shadowOf(image.getBackground()).getCreatedFromResId());
        // Back from the previews goes to the exit screen.
        previews.onBackPressed();
        assertEquals("Mp3_Exit", next());
    }

    @Test
    public void exitShowsPanelAfterTwoSecondsAndItsButtonsWork() {
        Mp3_Exit exit = Robolectric.buildActivity(Mp3_Exit.class).setup().get();
        View panel = exit.findViewById(R.id.ll_id);
        // The panel stays invisible until two seconds of looper time pass, while the strip is
        // filled at once.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(1, ((LinearLayout) exit.findViewById(R.id.exit_appwall_id)).getChildCount());
        Nav.idle(2000);
        assertEquals(View.VISIBLE, panel.getVisibility());

        exit.onBackPressed();
        // Back is ignored on the exit screen.
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.exit_id).performClick();
        // Exit and rate leave this screen open; only home also finishes it.
        assertEquals("Mp3_ExitDialog", next());
        exit.findViewById(R.id.rate_id).performClick();
        Intent rate = Nav.nextIntent();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.telsator.ctmscrtonemnkanta"), rate.getData());
        exit.findViewById(R.id.home_id).performClick();
        assertEquals("Mp3_Buttons", next());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitOfflineFinishesAtOnce() {
        Nav.offline();
        Mp3_Exit exit = Robolectric.buildActivity(Mp3_Exit.class).setup().get();
        // Offline, the screen finishes during setup and adds nothing to the strip.
        assertTrue(exit.isFinishing());
        assertEquals(0, ((LinearLayout) exit.findViewById(R.id.exit_appwall_id)).getChildCount());
    }

    @Test
    public void exitDialogYesReturnsToThanksAndHomeToTheHub() {
        Mp3_ExitDialog dialog = Robolectric.buildActivity(Mp3_ExitDialog.class).setup().get();
        dialog.onBackPressed();
        // Back is ignored on the dialog, and home starts the hub without finishing it.
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.btn_home_id).performClick();
        assertEquals("Mp3_Buttons", next());
        dialog.findViewById(R.id.btn_yes_id).performClick();
        Intent thanks = Nav.nextIntent();
        assertEquals(Mp3_Thanks.class.getName(), thanks.getComponent().getClassName());
        // Yes returns to Thanks with clear-top and single-top, dropping screens above it, and
        // finishes the dialog.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, thanks.getFlags());
        assertTrue(dialog.isFinishing());
    }
}
