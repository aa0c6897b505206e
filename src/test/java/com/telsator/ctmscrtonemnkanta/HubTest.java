/*
 * Drives the hub, the MP3 list and the name-ringtone menu under Robolectric, and checks which
 * screen each control starts. Each test builds activities with
 * Robolectric.buildActivity(...).setup(), then clicks views or calls handlers directly. It reads
 * what they started from the application-wide queue through Nav.next or Nav.nextIntent. Setup can
 * already queue intents of its own, such as permission and settings requests, so tests call
 * Nav.drain before a click whose intent they mean to read next. The list test registers
 * MediaStoreProvider as the media store and waits for rows that arrive through work posted from
 * other threads.
 */
package com.telsator.ctmscrtonemnkanta;

import static com.telsator.ctmscrtonemnkanta.Nav.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hub, the list of MP3s and the name-ringtone menu. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Test
    public void hubAsksPermissionsAndOpensEachScreen() {
        // Sets the write-settings app-op to ignored so the hub sees that permission as not held;
        // the check below for a settings intent aimed at this package depends on it.
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        // setup() runs create, start and resume, and the hub asks for read storage first.
        Mp3_Buttons hub = Robolectric.buildActivity(Mp3_Buttons.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(hub).getLastRequestedPermission().requestedPermissions);
        // A grant result of -1 is PackageManager.PERMISSION_DENIED; with read storage denied, the
        // hub must go on to ask for write storage.
        hub.onRequestPermissionsResult(0x4, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(hub).getLastRequestedPermission().requestedPermissions);
        Uri ownEntry = Uri.parse("package:com.telsator.ctmscrtonemnkanta");
        // drain also empties the queue, so the chooser read after the share click is that click's
        // intent and not one left from setup.
        assertTrue(Nav.drain().stream().anyMatch(intent ->
                Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(intent.getAction()) && ownEntry.equals(intent.getData())));

        hub.findViewById(R.id.share_id).performClick();
        Intent chooser = Nav.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with this package's id, so the link names the app itself.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.telsator.ctmscrtonemnkanta"));

        // buttons[i] must start screens[i], so both arrays keep the same length and order.
        int[] buttons = {R.id.cut_id, R.id.myname_id, R.id.previews_id, R.id.back_id};
        String[] screens = {"Mp3_Main", "MynameRingtone", "Mp3_Previews", "Mp3_About"};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh hub is built per button because each click finishes the hub, and drain drops
            // the intents its setup queued.
            hub = Robolectric.buildActivity(Mp3_Buttons.class).setup().get();
            Nav.drain();
            hub.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], next());
            assertTrue(hub.isFinishing());
        }
        hub = Robolectric.buildActivity(Mp3_Buttons.class).setup().get();
        Nav.drain();
        // Back on the hub starts Mp3_About rather than just closing the screen.
        hub.onBackPressed();
        assertEquals("Mp3_About", next());
    }

    @Test
    public void hubWithWriteSettingsGrantedOpensNoSettingsScreen() {
        // With the app-op left at its default, the hub treats write settings as held, so no intent
        // queued during setup may open the settings screen.
        Robolectric.buildActivity(Mp3_Buttons.class).setup();
        for (Intent intent : Nav.drain()) {
            assertNotEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        }
    }

    @Test
    public void mainListsMp3sOfBothStoresAndOpensTheCutter() throws Exception {
        // Four rows in two stores, yet the list must end with exactly Bell and Song, so the .ogg
        // row and the row under the scratch folder have to be left out.
        MediaStoreProvider media = MediaStoreProvider.register();
        media.add("internal", "/system/media/audio/ringtones/Bell.mp3", "Bell", "Android", "Tones");
        media.add("internal", "/system/media/audio/ringtones/Chime.ogg", "Chime", "Android", "Tones");
        media.add("external", "/sdcard/Music/Song.mp3", "Song", "Singer", "Album");
        media.add("external", "/sdcard/espeak-data/scratch/x.mp3", "Scratch", "", "");

        Mp3_Main main = Robolectric.buildActivity(Mp3_Main.class).setup().get();
        ListView list = main.getListView();
        // Nav.await polls at most 200 times, 25 ms apart, which is about five seconds, and returns
        // quietly on timeout, so the assertion after it reports the failure.
        Nav.await(() -> list.getCount() == 2);
        assertEquals(2, list.getCount());
        // populateItems lays out the rows so getChildAt returns views; Song at position 1 means
        // the internal row is listed before the external one.
        shadowOf(list).populateItems();
        TextView title = list.getChildAt(1).findViewById(R.id.txt_row_title_id);
        TextView artist = list.getChildAt(1).findViewById(R.id.txt_row_artist_id);
        assertEquals("Song", title.getText().toString());
        assertEquals("Singer", artist.getText().toString());

        // idle(0) runs work already posted to the main looper before focus changes.
        Nav.idle(0);
        // In touch mode a list keeps no selection, so it is made focusable in touch mode and
        // focused before row 0 is selected.
        list.setFocusableInTouchMode(true);
        list.requestFocus();
        list.setSelection(0);
        shadowOf(list).populateItems();
        assertEquals(0, list.getSelectedItemPosition());
        ContextMenuBuilder menu = new ContextMenuBuilder(main);
        // Opening the menu for row 1 points the screen's menu state at Song, and its header shows
        // that row's title.
        main.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(list.getChildAt(1), 1, 1));
        assertEquals("Song", menu.getHeaderTitle().toString());

        // Enter on the selected first row: the list passes the row id that it kept, so only the
        // tap handler moves the cursor off the row of the last menu.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent edit = Nav.nextIntent();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // Bell's path proves the Enter press acted on the selected row 0 and not on Song, the row
        // of the last menu.
        assertEquals("/system/media/audio/ringtones/Bell.mp3", edit.getData().toString());
        // The edit intent names its target class explicitly, so it bypasses intent resolution.
        assertEquals("com.telsator.ctmscrtonemnkanta.Mp3_RingSelectonActivity", edit.getComponent().getClassName());

        main.onBackPressed();
        assertEquals("Mp3_Buttons", next());
    }

    @Test
    public void nameMenuOpensCreateAndCreations() {
        MynameRingtone menu = Robolectric.buildActivity(MynameRingtone.class).setup().get();
        menu.findViewById(R.id.create_id).performClick();
        assertEquals("CreateRingtone", next());
        // A new menu screen is set up before the next click, so each click acts on a freshly
        // created activity.
        menu = Robolectric.buildActivity(MynameRingtone.class).setup().get();
        menu.findViewById(R.id.mycreations_id).performClick();
        assertEquals("MyRingtoneList", next());
        Robolectric.buildActivity(MynameRingtone.class).setup().get().onBackPressed();
        assertEquals("Mp3_Buttons", next());
    }
}
