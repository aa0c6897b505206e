/*
 * Tests making a spoken name ringtone in CreateRingtone, playing it in SavePlayActivity, and
 * renaming, sharing, defaulting and deleting saved files in MyRingtoneList. Speech and playback
 * run through Robolectric's shadows, so tests fire the engine's init and utterance callbacks by
 * hand and read the spoken text and player state from the shadows. The saved path and file name
 * pass between screens in the static fields Utils.finalstring and Utils.audionamed, which tests
 * set or clear before relying on them. Saved files live in the "My Name Ringtone" folder on
 * external storage. The list test seeds a MediaStoreProvider row so that store deletes and the
 * default ringtone can be checked.
 */
package com.telsator.ctmscrtonemnkanta;

import static com.telsator.ctmscrtonemnkanta.Nav.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Create a name ringtone, play it, and manage the saved ones. */
@RunWith(RobolectricTestRunner.class)
public class NameRingtoneTest {

    /**
     * The folder that saved ringtones are expected in; the save, play and list tests all build
     * their paths from it.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "My Name Ringtone");
    }

    @Test
    public void createSpeaksAndSavesTheNameBetweenPrefixAndPostfix() throws Exception {
        CreateRingtone create = Robolectric.buildActivity(CreateRingtone.class).setup().get();
        ((SeekBar) create.findViewById(R.id.seekBar1)).setProgress(100);
        AudioManager audio = (AudioManager) create.getSystemService(Context.AUDIO_SERVICE);
        // Full progress on the seek bar must set the music stream's volume to 15.
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        create.findViewById(R.id.btn_prefix).performClick();
        // Prefix item 0 adds nothing, which is why the first spoken text begins with the name.
        shadowOf(create.listView_id).performItemClick(0);
        create.findViewById(R.id.set_postfix).performClick();
        create.btn_px_id.performClick();
        create.editText1.setText("calls you");
        // The postfix typed in the dialog becomes the words after the name.
        create.ok_id.performClick();
        ((EditText) create.findViewById(R.id.wordToSpeak)).setText("Alex");
        create.findViewById(R.id.btnSpeak).performClick();
        // The speaking engine is kept so later speech and its shutdown on save can be checked on
        // this same instance.
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Alex calls you", shadowOf(first).getLastSpokenText());

        create.findViewById(R.id.btn_prefix).performClick();
        shadowOf(create.listView_id).performItemClick(1);
        create.findViewById(R.id.btnSpeak).performClick();
        // Item 1 gives the prefix "Hey", and the text is built as prefix, name and postfix
        // separated by single spaces.
        assertEquals("Hey Alex calls you", shadowOf(first).getLastSpokenText());

        create.findViewById(R.id.save).performClick();
        assertTrue(shadowOf(first).isShutdown());
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Save closes the speaking engine and creates a new one; the shadow never reports init, so
        // the test signals success itself.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The file is queued; the screen waits for the engine to report it written.
        Nav.idle(5000);
        // After five seconds of looper time nothing has started, so the screen waits for the
        // utterance callback rather than a timer.
        assertNull(next());
        // Reporting the utterance done is what lets the screen record the saved file and move on.
        engine.getUtteranceProgressListener().onDone("Hey Alex calls you");
        File saved = new File(Utils.finalstring);
        assertEquals(folder(), saved.getParentFile());
        // The name plus one to three digits, for example Alex7.mp3.
        assertTrue(Utils.audionamed.matches("Alex\\d{1,3}\\.mp3"));
        assertEquals(saved.getName(), Utils.audionamed);
        // The saved file's bytes must contain the spoken text as UTF-8.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("Hey Alex calls you"));
        // Runs the work the done callback posted, which starts the play screen and finishes this
        // one.
        Nav.idle(0);
        assertEquals("SavePlayActivity", next());
        assertTrue(create.isFinishing());
    }

    @Test
    public void createWithEmptyNameOnlyToasts() {
        // Cleared first so the null check below proves this blank-name save stored no path.
        Utils.finalstring = null;
        CreateRingtone create = Robolectric.buildActivity(CreateRingtone.class).setup().get();
        ((EditText) create.findViewById(R.id.wordToSpeak)).setText("  ");
        create.findViewById(R.id.save).performClick();
        assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts means the next check sees only the speak click's toast.
        ShadowToast.reset();
        create.findViewById(R.id.btnSpeak).performClick();
        assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        assertNull(Utils.finalstring);
        // Even after two seconds of looper time, neither button has started a screen.
        Nav.idle(2000);
        assertNull(next());
        create.onBackPressed();
        assertEquals("Mp3_Buttons", next());
    }

    @Test
    public void savePlayShowsAndPlaysTheSavedRingtone() {
        Utils.audionamed = "Alex7.mp3";
        Utils.finalstring = new File(folder(), "Alex7.mp3").getPath();
        // Registers a 1000 ms clip at the saved path so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Utils.finalstring), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SavePlayActivity play = Robolectric.buildActivity(SavePlayActivity.class).setup().get();
        assertEquals("Alex7.mp3", ((TextView) play.findViewById(R.id.saved_name_id)).getText().toString());
        // Opening the screen starts playback at once.
        assertTrue(play.player.player.isPlaying());
        play.findViewById(R.id.btn_play_id).performClick();
        // The play button acts as a toggle: pressing it while playing stops and drops the player,
        // and pressing again creates a new one that plays.
        assertNull(play.player.player);
        play.findViewById(R.id.btn_play_id).performClick();
        assertTrue(play.player.player.isPlaying());
    }

    /**
     * Searches only the rows laid out after populateItems and clicks the menu button of the row
     * showing that name. It returns the dialog that opened, or fails the test if no row matches.
     */
    private static Dialog openMenu(MyRingtoneList list, String name) {
        ListView songs = list.findViewById(R.id.songlist);
        shadowOf(songs).populateItems();
        for (int i = 0; i < songs.getChildCount(); i++) {
            if (((TextView) songs.getChildAt(i).findViewById(R.id.text1)).getText().toString().equals(name)) {
                songs.getChildAt(i).findViewById(R.id.diolog).performClick();
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void listDeletesSharesRenamesAndSetsDefault() throws Exception {
        MediaStoreProvider media = MediaStoreProvider.register();
        folder().mkdirs();
        File a = new File(folder(), "Ann1.mp3");
        File b = new File(folder(), "Bob2.mp3");
        Files.write(a.toPath(), new byte[]{1});
        Files.write(b.toPath(), new byte[]{2});
        // getContentUriForPath picks the internal or external store for the path, and its first
        // segment is the table name that add() expects.
        Uri store = MediaStore.Audio.Media.getContentUriForPath(a.getPath());
        // Only Ann1 gets a store row; Bob2 has none.
        media.add(store.getPathSegments().get(0), a.getPath(), "Ann1", "", "");

        MyRingtoneList list = Robolectric.buildActivity(MyRingtoneList.class).setup().get();
        ListView songs = list.findViewById(R.id.songlist);
        // Both files are listed although only one is in the store, so the list reads the folder.
        assertEquals(2, songs.getCount());
        // A row scrolled out and reused for the other file shows and acts on that file.
        View reused = songs.getAdapter().getView(1, songs.getAdapter().getView(0, null, songs), songs);
        String second = new File((String) songs.getAdapter().getItem(1)).getName();
        assertEquals(second, ((TextView) reused.findViewById(R.id.text1)).getText().toString());
        reused.findViewById(R.id.diolog).performClick();
        assertEquals(second, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.topbar)).getText().toString());

        openMenu(list, "Bob2.mp3").findViewById(R.id.rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editText1)).setText("Bobby.mp3");
        // Rename moves the file itself, so the old name is gone afterwards.
        rename.findViewById(R.id.btn_rename_id).performClick();
        assertFalse(b.exists());
        File bobby = new File(folder(), "Bobby.mp3");
        assertTrue(bobby.exists());

        openMenu(list, "Bobby.mp3").findViewById(R.id.share).performClick();
        // The share is wrapped in a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent share = Nav.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor file = list.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("Bobby.mp3", file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // The size of 1 is the single byte written for Bob2, carried over by the rename.
            assertEquals(1, file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }

        openMenu(list, "Bobby.mp3").findViewById(R.id.defoultring).performClick();
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE);
        // Bobby.mp3 had no store row, so the row read here with its path and is_ringtone set to 1
        // was written by the app.
        try (Cursor row = list.getContentResolver().query(ringtone, new String[]{"_data", "is_ringtone"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(bobby.getPath(), row.getString(0));
            assertEquals(1, row.getInt(1));
        }
        assertEquals("Changed default ringtone", ShadowToast.getTextOfLatestToast());

        // Delete removes both the file and its store row, then finishes the list.
        openMenu(list, "Ann1.mp3").findViewById(R.id.delete).performClick();
        assertFalse(a.exists());
        try (Cursor rows = list.getContentResolver().query(store, null, "_data = ?", new String[]{a.getPath()}, null)) {
            assertEquals(0, rows.getCount());
        }
        assertTrue(list.isFinishing());
        // Back still starts the hub, even on a list that is already finishing.
        list.onBackPressed();
        assertEquals("Mp3_Buttons", next());
    }
}
