/*
 * Shows a splash layout for two seconds, then passes the "startOnce" flag as true to Mp3_MyClass,
 * opens Mp3_Thanks and finishes itself.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class Mp3_Splash extends Activity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp3_splash);


		// A Handler made in onCreate posts to the main thread, and the 2000 ms delay still runs
		// after back is pressed.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				// A splash left with back before the delay opens nothing.
				if (isFinishing()) return;

				new Mp3_MyClass().sharedPrefepenceAceptingBoolean(Mp3_Splash.this, "startOnce", true);

				Intent open = new Intent(Mp3_Splash.this,Mp3_Thanks.class);

				startActivity(open);
				finish();

			}				
		}, 2000);

	}

}
