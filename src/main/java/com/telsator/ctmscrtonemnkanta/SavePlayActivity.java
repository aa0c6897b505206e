/*
 * Reads the saved file's name and path from Utils' static fields, so CreateRingtone must set them
 * before it starts this screen. Playback begins in onCreate, and one FilePlayer both plays the
 * file and relabels the button.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the ringtone that CreateRingtone just saved and plays it. The button stops and restarts
 * playback.
 */
public class SavePlayActivity extends Activity implements View.OnClickListener {

	FilePlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_play);

		((TextView) findViewById(R.id.saved_name_id)).setText(Utils.audionamed);
		Button btn_play_id = (Button) findViewById(R.id.btn_play_id);
		btn_play_id.setOnClickListener(this);
		player = new FilePlayer(btn_play_id);
		player.play(Utils.finalstring);
	}

	@Override
	public void onClick(View v) {
		player.toggle(Utils.finalstring);
	}

	@Override
	protected void onDestroy() {
		// Releases the player so playback ends when the screen goes away.
		player.stop();
		super.onDestroy();
	}
}
