/*
 * onCreate loads the file named by the intent's data into a SoundFile and fills in the range
 * fields. Play hands the same path to a FilePlayer. Save checks the range, writes the cut through
 * SoundFile.writeFile, registers it in the media store and sets the result before asking what to
 * do next. The answer comes back from AfterSaveActionDialog as a Message to a main-thread Handler,
 * which compares its arg1 with the make-default button's id and finishes the screen in every case.
 * onDestroy stops playback so no player outlives the screen.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The cutter that Mp3_Main opens with ACTION_EDIT and the MP3's path as data: it keeps the part
 * between a start and an end, in seconds, as a new ringtone in the ringtones folder, adds it to
 * the media store, and offers to make it the default ringtone. Its result is the new file's Uri.
 */
public class Mp3_RingSelectonActivity extends Activity implements View.OnClickListener {

	String path;
	SoundFile soundFile;
	EditText start_id, end_id;
	FilePlayer player;
	Uri newUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_select);

		// The data Uri is used as a plain file path, so the caller must put the bare path in it.
		path = getIntent().getData().toString();
		start_id = (EditText) findViewById(R.id.start_id);
		end_id = (EditText) findViewById(R.id.end_id);
		Button play_id = (Button) findViewById(R.id.play_id);
		play_id.setOnClickListener(this);
		player = new FilePlayer(play_id);
		findViewById(R.id.save_id).setOnClickListener(this);
		((TextView) findViewById(R.id.name_id)).setText(new File(path).getName());
		try {
			// A file with no MPEG frames also throws here, so this toast covers both unreadable
			// and non-MP3 input. The return keeps the lines below from using a null soundFile.
			soundFile = SoundFile.create(path);
		} catch (IOException e) {
			Toast.makeText(this, "Cannot read this file: " + e.getMessage(), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		((TextView) findViewById(R.id.length_id)).setText(
				String.format(Locale.US, "Length: %.2f s", soundFile.getDuration()));
		// The whole song to start with; the exact length, as a rounded one could lie past it.
		start_id.setText("0");
		end_id.setText(String.valueOf(soundFile.getDuration()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.play_id:
				player.toggle(path);
				break;
			case R.id.save_id:
				save();
				break;
		}
	}

	private void save() {
		double start, end;
		try {
			start = Double.parseDouble(start_id.getText().toString());
			end = Double.parseDouble(end_id.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(this, "Enter the start and the end in seconds", Toast.LENGTH_SHORT).show();
			return;
		}
		// Equal values are rejected as well, since an empty range would write a file with no
		// frames.
		if (start >= end) {
			Toast.makeText(this, "The start must be before the end", Toast.LENGTH_SHORT).show();
			return;
		}
		// The end may equal the length exactly, which is the default that onCreate fills in.
		if (end > soundFile.getDuration()) {
			Toast.makeText(this, "The end is past the length of the song", Toast.LENGTH_SHORT).show();
			return;
		}

		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
		dir.mkdirs();
		String name = new File(path).getName();
		// Drops the extension from the source name, so Song.mp3 gives the title "Song ringtone".
		String title = name.substring(0, name.lastIndexOf('.')) + " ringtone";
		File out = new File(dir, title + ".mp3");
		// Counts up until a name is free: if Song ringtone.mp3 exists, it tries Song ringtone
		// 2.mp3, then 3, and so on, so an earlier ringtone is never overwritten.
		for (int n = 2; out.exists(); n++) {
			out = new File(dir, title + " " + n + ".mp3");
		}
		try {
			soundFile.writeFile(out, start, end);
		} catch (IOException e) {
			// Removes the partly written file, so a failed cut leaves nothing behind in the
			// ringtones folder.
			out.delete();
			Toast.makeText(this, "Cannot write the ringtone: " + e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
		// The title is the file name without its four-character .mp3 ending.
		values.put(MediaStore.MediaColumns.TITLE, out.getName().substring(0, out.getName().length() - 4));
		values.put(MediaStore.MediaColumns.SIZE, out.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
		// These flags list the file among ringtones only, not as music, a notification or an alarm
		// sound.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		newUri = getContentResolver().insert(
				MediaStore.Audio.Media.getContentUriForPath(out.getAbsolutePath()), values);
		// The result is set before the dialog appears, so the caller gets the new Uri whichever
		// button is pressed.
		setResult(RESULT_OK, new Intent().setData(newUri));

		// Bound to the main looper, so handleMessage runs on the UI thread. It reads newUri from
		// the field when the message arrives.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message response) {
				// Any other button id only finishes the screen and leaves the default ringtone as
				// it was.
				if (response.arg1 == R.id.btn_make_default_id) {
					RingtoneManager.setActualDefaultRingtoneUri(Mp3_RingSelectonActivity.this,
							RingtoneManager.TYPE_RINGTONE, newUri);
					Toast.makeText(Mp3_RingSelectonActivity.this, "Set as the default ringtone",
							Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		};
		// Message.obtain(handler) makes the handler the message's target, so sending the message
		// runs handleMessage above.
		new AfterSaveActionDialog(this, Message.obtain(handler)).show();
	}

	@Override
	protected void onDestroy() {
		// stop also runs when nothing is playing; in that case it only resets the button label.
		player.stop();
		super.onDestroy();
	}
}
