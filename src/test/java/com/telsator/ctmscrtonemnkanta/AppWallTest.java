/*
 * Starts a local AppWallServer with a list of apps from a file, on the port taken from the
 * appwall.url system property. It then builds Mp3_Start or Mp3_Exit with Robolectric and reads the
 * app-wall strip from its holder view. The helpers walk a fixed view layout: the title bar, the
 * "ads by" text and the grid are the strip's first three children, and each card is a column
 * holding an icon and a name. After each test the server is stopped, unless the test already
 * stopped it and cleared the field.
 */
package com.telsator.ctmscrtonemnkanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.AppWallServer;

/** The app-wall strip against the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

    private AppWallServer server;

    private void serve(Path data) throws Exception {
        // Only the port of appwall.url is used. data names the file of apps that the server lists.
        server = AppWallServer.start(URI.create(System.getProperty("appwall.url")).getPort(), data);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** The strip's parts: its title bar, title, "ads by" text and grid. */
    private static Object[] strip(Activity activity, int holder) throws InterruptedException {
        // The strip is the holder's first child. Its children are the title bar at 0, the "ads by"
        // text at 1 and the grid at 2.
        LinearLayout strip = (LinearLayout) ((ViewGroup) activity.findViewById(holder)).getChildAt(0);
        RecyclerView grid = (RecyclerView) strip.getChildAt(2);
        // Waits until the adapter is set and a child has been laid out for every item, so the
        // reads below see the whole grid.
        Nav.await(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        View bar = strip.getChildAt(0);
        // The title TextView sits inside the first child of the bar.
        TextView title = (TextView) ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(0);
        // Returned in the order bar, title text, "ads by" text, grid, which the tests index as
        // strip[0] to strip[3].
        return new Object[]{bar, title.getText().toString(), ((TextView) strip.getChildAt(1)).getText().toString(), grid};
    }

    /** The card's icon and name views. */
    private static View part(RecyclerView grid, int position, int part) {
        // Each card wraps one column: child 0 holds the icon and child 1 holds the name, each
        // inside its own container.
        ViewGroup column = (ViewGroup) ((ViewGroup) grid.getChildAt(position)).getChildAt(0);
        return ((ViewGroup) column.getChildAt(part)).getChildAt(0);
    }

    private static String name(RecyclerView grid, int position) {
        return ((TextView) part(grid, position, 1)).getText().toString();
    }

    private static void tap(RecyclerView grid, View child) {
        // Aims at the middle of the child in the grid's coordinates, which getLeft and getTop
        // give.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same spot make a single tap rather than a long
        // press.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void stripShowsTheWallsAppsAndATapCountsAClickAndOpensTheApp() throws Exception {
        // apps.tsv in the server's folder lists the apps the strip should show.
        serve(AppWallServer.FOLDER.resolve("apps.tsv"));
        Mp3_Start start = Robolectric.buildActivity(Mp3_Start.class).setup().get();
        Object[] strip = strip(start, R.id.start_appwall_id);
        RecyclerView grid = (RecyclerView) strip[3];
        assertEquals("More Apps", strip[1]);
        assertEquals("ads by App Wall", strip[2]);
        assertEquals(0xFF3F51B5, ((ColorDrawable) ((View) strip[0]).getBackground()).getColor());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The start screen shows four apps from this list, while the exit screen below shows
        // three.
        assertEquals(4, grid.getChildCount());
        assertEquals("Sound Recorder", name(grid, 0));
        assertEquals("Alarm Clock", name(grid, 1));
        ImageView icon = (ImageView) part(grid, 1, 0);
        Nav.await(() -> icon.getDrawable().getIntrinsicWidth() == 32); // the server's icon, not the 8 px placeholder
        assertEquals(32, icon.getDrawable().getIntrinsicWidth());

        // Tapping the second card must open that app's page and be counted once by the server for
        // it.
        tap(grid, grid.getChildAt(1));
        Intent view = Nav.nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://apps.example/alarm-clock"), view.getData());
        // The count is awaited before it is asserted, since the click report may reach the server
        // after the tap returns.
        Nav.await(() -> server.clicks("12", "TOL") == 1);
        assertEquals(1, server.clicks("12", "TOL"));

        Mp3_Exit exit = Robolectric.buildActivity(Mp3_Exit.class).setup().get();
        strip = strip(exit, R.id.exit_appwall_id);
        assertEquals("You May Also Like", strip[1]);
        assertEquals(3, ((RecyclerView) strip[3]).getChildCount());
        assertEquals("Radio", name((RecyclerView) strip[3], 2));
    }

    @Test
    public void anEmptyListOrAFailedCallLeavesTheStripEmpty() throws Exception {
        // An empty temporary file gives the server an empty list of apps.
        Path none = Files.createTempFile("apps", ".tsv");
        serve(none);
        Object[] strip = strip(Robolectric.buildActivity(Mp3_Start.class).setup().get(), R.id.start_appwall_id);
        assertEquals("", strip[1]);
        // With nothing to show, the title stays empty and no adapter is set.
        assertNull(((RecyclerView) strip[3]).getAdapter());

        // Stopping the server makes the exit screen's call fail. Clearing the field keeps the
        // @After method from stopping it a second time.
        server.stop();
        server = null;
        strip = strip(Robolectric.buildActivity(Mp3_Exit.class).setup().get(), R.id.exit_appwall_id);
        assertEquals("", strip[1]);
        assertNull(((RecyclerView) strip[3]).getAdapter());
    }
}
