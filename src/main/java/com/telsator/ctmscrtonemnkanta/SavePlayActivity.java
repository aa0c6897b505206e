package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

/**
 * Shows the ringtone that CreateRingtone just saved and plays it. The button stops and restarts
 * playback.
 */
public class SavePlayActivity extends Activity implements View.OnClickListener {

	MediaPlayer player;
	Button btn_play_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_play);

		((TextView) findViewById(R.id.saved_name_id)).setText(Utils.audionamed);
		btn_play_id = (Button) findViewById(R.id.btn_play_id);
		btn_play_id.setOnClickListener(this);
		play();
	}

	private void play() {
		player = new MediaPlayer();
		try {
			player.setDataSource(Utils.finalstring);
			player.prepare();
			player.start();
			btn_play_id.setText("Stop");
		} catch (IOException | RuntimeException e) {
			Log.e("SavePlay", "Cannot play " + Utils.finalstring, e);
			stop();
		}
	}

	private void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
		btn_play_id.setText("Play");
	}

	@Override
	public void onClick(View v) {
		if (player != null) {
			stop();
		} else {
			play();
		}
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}
}
