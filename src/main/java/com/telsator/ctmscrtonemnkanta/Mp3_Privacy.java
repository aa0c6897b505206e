/*
 * Shows the privacy-policy page in a WebView. Back returns to Mp3_About.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class Mp3_Privacy extends Activity{

	WebView webview_id;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp3_privacy);

		webview_id = (WebView)findViewById(R.id.webview_id);
		webview_id.loadUrl("https://policy.example/privacy");
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default back handling finishes this screen, and Mp3_About is then started in its
		// place.
		Intent i = new Intent(getApplicationContext(),Mp3_About.class);
		startActivity(i);
		finish();
	}

}
