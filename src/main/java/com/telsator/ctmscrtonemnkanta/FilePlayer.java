package com.telsator.ctmscrtonemnkanta;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Button;

import java.io.IOException;

/**
 * Plays one file with MediaPlayer for a screen's play button, which reads "Stop" while the file
 * plays and "Play" otherwise.
 */
class FilePlayer {

	private final Button button;
	MediaPlayer player;

	FilePlayer(Button button) {
		this.button = button;
	}

	void toggle(String path) {
		if (player != null) {
			stop();
		} else {
			play(path);
		}
	}

	void play(String path) {
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
			button.setText("Stop");
		} catch (IOException | RuntimeException e) {
			Log.e("FilePlayer", "Cannot play " + path, e);
			stop();
		}
	}

	void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
		button.setText("Play");
	}
}
