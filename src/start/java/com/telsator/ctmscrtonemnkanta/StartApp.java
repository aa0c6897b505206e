package com.telsator.ctmscrtonemnkanta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app on Robolectric as Android would: the manifest's launcher activity first, then each
 * screen of this app that the one before starts, printing each screen as it opens with the texts it
 * shows. Each screen gets three seconds of the app's time (the splash waits two) and one of real
 * time (for the app wall's server). The system property taps names views, by id, to tap in turn on
 * the last screen open, e.g. -Dtaps=btn_next_id to go on from Mp3_About.
 * Run it with the README's start command; it is no test and the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        Activity screen = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                System.out.println("Tap: " + tap);
                screen.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName())).performClick();
                screen = follow(shadowOf(app).getNextStartedActivity(), screen);
            }
        }
    }

    /** Opens next and each screen of the app that it starts in turn; returns the last one opened. */
    private Activity follow(Intent next, Activity last) throws Exception {
        while (next != null && next.getComponent() != null
                && app.getPackageName().equals(next.getComponent().getPackageName())) {
            last = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Screen: " + last.getClass().getSimpleName());
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            }
            printTexts(last.getWindow().getDecorView());
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next != null) {
            System.out.println("Opens outside the app: " + next);
        }
        return last;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
