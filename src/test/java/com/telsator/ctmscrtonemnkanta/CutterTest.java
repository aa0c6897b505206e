/*
 * Builds MP3 files byte by byte from MPEG-1 Layer III frames at 44.1 kHz and writes them to
 * Robolectric's external storage. It then drives Mp3_RingSelectonActivity with an ACTION_EDIT
 * intent whose data is the bare path. The tests check the cut bytes against slices of the source,
 * the media-store row, the default ringtone after the dialog, the toasts for bad ranges, and
 * SoundFile's skipping of an ID3 tag. Byte 4 of each frame holds its index, so a dropped or
 * reordered frame changes the compared bytes.
 */
package com.telsator.ctmscrtonemnkanta;

import static com.telsator.ctmscrtonemnkanta.Nav.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/** Cutting an MP3 into a ringtone, and SoundFile's reading of MPEG frames. */
@RunWith(RobolectricTestRunner.class)
public class CutterTest {

    /** count MPEG-1 Layer III frames at 44.1 kHz, header byte 2 = b2, each length bytes long. */
    private static void frames(ByteArrayOutputStream out, int count, int b2, int length) {
        for (int i = 0; i < count; i++) {
            byte[] frame = new byte[length];
            frame[0] = (byte) 0xFF;
            // 0xFF then 0xFB is the sync plus MPEG-1, Layer III: (0xFB >> 3) & 3 = 3 and 4 -
            // ((0xFB >> 1) & 3) = 3.
            frame[1] = (byte) 0xFB;
            // b2 sets bitrate, rate and padding; for 0x90 that is index 9 (128 kbit/s), rate index
            // 0 (44.1 kHz) and no padding. length must equal what SoundFile computes from b2, or
            // the reader looks for frames at the wrong offsets.
            frame[2] = (byte) b2;
            // A per-frame marker that makes the frames differ; the rest of each frame stays zero.
            frame[4] = (byte) i;
            out.write(frame, 0, length);
        }
    }

    private static File write(String name, byte[] bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static File ringtones() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
    }

    private static Mp3_RingSelectonActivity cutter(File file) {
        // The path goes in as the intent's data, the form the cutter reads back with
        // getData().toString().
        Intent edit = new Intent(Intent.ACTION_EDIT, android.net.Uri.parse(file.getPath()));
        return Robolectric.buildActivity(Mp3_RingSelectonActivity.class, edit).setup().get();
    }

    @Test
    public void cutFromTheHubSavesTheRangeAndMakesItTheDefault() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        frames(bytes, 100, 0x90, 417); // 128 kbit/s: 1152 samples, 417 bytes a frame
        byte[] song = bytes.toByteArray();
        File file = write("Song.mp3", song);
        // Registers the song in the media store, so Mp3_Main's list has one row to tap.
        MediaStoreProvider.register().add("external", file.getPath(), "Song", "Singer", "Album");

        Mp3_Buttons hub = Robolectric.buildActivity(Mp3_Buttons.class).setup().get();
        Nav.drain();
        hub.findViewById(R.id.cut_id).performClick();
        // Mp3_Main is built from the intent that the hub's cut button started.
        Mp3_Main main = Robolectric.buildActivity(Mp3_Main.class, Nav.nextIntent()).setup().get();
        ListView list = main.getListView();
        Nav.await(() -> list.getCount() == 1);
        // Tapping the song must start the cutter with ACTION_EDIT. The test then builds the cutter
        // from that same intent.
        shadowOf(list).performItemClick(0);
        Intent edit = Nav.nextIntent();
        assertEquals(Mp3_RingSelectonActivity.class.getName(), edit.getComponent().getClassName());

        Mp3_RingSelectonActivity cutter = Robolectric.buildActivity(Mp3_RingSelectonActivity.class, edit).setup().get();
        // Gives Robolectric's MediaPlayer a duration for this path so that prepare and start
        // succeed. 2612 ms matches 100 * 1152 / 44100 ≈ 2.612 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2612, 0));
        cutter.findViewById(R.id.play_id).performClick();
        assertTrue(cutter.player.player.isPlaying());
        cutter.findViewById(R.id.play_id).performClick();
        // The second tap stops and releases the player, and FilePlayer clears the field to show
        // it.
        assertNull(cutter.player.player);

        cutter.start_id.setText("1");
        cutter.end_id.setText("2");
        cutter.findViewById(R.id.save_id).performClick();
        // No earlier ringtone exists, so the name gets no number.
        File saved = new File(ringtones(), "Song ringtone.mp3");
        // Frames 39 to 76 start within [1 s, 2 s): 39 * 1152 >= 44100 and 76 * 1152 < 88200.
        assertArrayEquals(Arrays.copyOfRange(song, 39 * 417, 77 * 417), Files.readAllBytes(saved.toPath()));
        // The row is read back through the Uri that the cutter inserted and returned.
        try (Cursor row = cutter.getContentResolver().query(cutter.newUri,
                new String[]{"_data", "mime_type", "is_ringtone", "is_music"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(saved.getAbsolutePath(), row.getString(0));
            assertEquals("audio/mpeg", row.getString(1));
            // The boolean flags come back as 1 and 0.
            assertEquals(1, row.getInt(2));
            assertEquals(0, row.getInt(3));
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Presses the make-default button of the after-save dialog. Idling the main looper then
        // delivers the Handler's message.
        dialog.findViewById(R.id.btn_make_default_id).performClick();
        Nav.idle(0);
        assertEquals(cutter.newUri, RingtoneManager.getActualDefaultRingtoneUri(cutter, RingtoneManager.TYPE_RINGTONE));
        assertTrue(cutter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cutter).getResultCode());
        assertEquals(cutter.newUri, shadowOf(cutter).getResultIntent().getData());
    }

    @Test
    public void keepingTheDefaultLeavesItAlone() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // 50 frames are 57600 samples, about 1.31 s. The last frame starts at 56448, below the
        // end, so the default full range keeps every frame and the copy has the song's size.
        frames(bytes, 50, 0x90, 417);
        Mp3_RingSelectonActivity cutter = cutter(write("Tune.mp3", bytes.toByteArray()));
        MediaStoreProvider.register();
        // Saving at once uses the range that onCreate filled in.
        cutter.findViewById(R.id.save_id).performClick();
        assertEquals(bytes.size(), new File(ringtones(), "Tune ringtone.mp3").length());
        // The cancel button's message still finishes the screen but leaves the default ringtone
        // unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cncle_id).performClick();
        Nav.idle(0);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(cutter, RingtoneManager.TYPE_RINGTONE));
        assertTrue(cutter.isFinishing());
    }

    @Test
    public void invalidRangesToastAndWriteNothing() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        frames(bytes, 100, 0x90, 417); // 2.61 s
        Mp3_RingSelectonActivity cutter = cutter(write("Song.mp3", bytes.toByteArray()));
        // Start after end, an empty range, an end past 2.61 s, an empty start and a non-number
        // end; each must stop at a toast before any file is written.
        String[][] ranges = {{"2", "1"}, {"1", "1"}, {"1", "2.7"}, {"", "2"}, {"1", "abc"}};
        for (String[] range : ranges) {
            // Reset so each range's toast is checked on its own, rather than finding the previous
            // one.
            ShadowToast.reset();
            cutter.start_id.setText(range[0]);
            cutter.end_id.setText(range[1]);
            cutter.findViewById(R.id.save_id).performClick();
            assertTrue(Arrays.toString(range), ShadowToast.getLatestToast() != null);
        }
        // The folder may not exist at all, since save only creates it after the checks pass.
        assertTrue(!ringtones().exists() || ringtones().list().length == 0);
        // No range got as far as the dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void framesAfterAnId3TagAreReadWithTheirOwnLengths() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ID3v2 tag of 20 bytes whose body holds what looks like a frame header.
        bytes.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20, (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0}, 0, 14);
        // Sixteen zero bytes fill the tag out to its stated size: a 10-byte header plus a 20-byte
        // body ends at offset 30, where the first real frame starts.
        bytes.write(new byte[16], 0, 16);
        frames(bytes, 5, 0x90, 417); // 128 kbit/s
        // The padding bit is set in 0x92, so each frame is 417 + 1 = 418 bytes.
        frames(bytes, 5, 0x92, 418); // 128 kbit/s, padded
        // 0x50 is bitrate index 5, 64 kbit/s: 144 * 64000 / 44100 rounds down to 208.
        frames(bytes, 5, 0x50, 208); // 64 kbit/s
        byte[] mp3 = bytes.toByteArray();
        SoundFile sound = SoundFile.create(write("Tagged.mp3", mp3).getPath());
        // Fifteen frames of 1152 samples at 44.1 kHz. The header-like bytes inside the tag must
        // not be counted as a frame.
        assertEquals(15 * 1152 / 44100.0, sound.getDuration(), 1e-9);
        File out = new File(Environment.getExternalStorageDirectory(), "all.mp3");
        sound.writeFile(out, 0, sound.getDuration());
        // The written file holds every frame and nothing of the tag, that is, every byte from
        // offset 30 on.
        assertArrayEquals(Arrays.copyOfRange(mp3, 30, mp3.length), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aFileWithoutFramesIsReportedAndClosed() throws Exception {
        // Text with no 0xFF sync byte yields no frames, so SoundFile.create throws and the cutter
        // shows a toast and finishes in onCreate.
        Mp3_RingSelectonActivity cutter = cutter(write("notes.mp3", "not audio at all".getBytes()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("No MPEG audio frames"));
        assertTrue(cutter.isFinishing());
        assertNull(next());
    }
}
