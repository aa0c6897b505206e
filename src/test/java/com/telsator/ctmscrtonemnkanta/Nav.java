package com.telsator.ctmscrtonemnkanta;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests read off the host: the screens started, the network, the main looper. */
final class Nav {

    private Nav() {
    }

    /** The next intent started by anything in the app, or null. */
    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The simple class name of the next screen started, or the action of an implicit intent. */
    static String next() {
        Intent intent = nextIntent();
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() == null) {
            return intent.getAction();
        }
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Every intent started since the last read, in order; the queue is left empty. */
    static List<Intent> drain() {
        List<Intent> started = new ArrayList<>();
        for (Intent i = nextIntent(); i != null; i = nextIntent()) {
            started.add(i);
        }
        return started;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, and the clock for delayed work on other loopers, until the condition
     * holds, for work that background threads post.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(25);
        }
    }
}
