/*
 * Thank-you screen that loads a native express ad and finishes when its close button is tapped. If
 * the "startOnce" flag read through Mp3_MyClass is true, as Mp3_Splash sets it, Mp3_About is
 * opened on top and the flag is set to false. Back is ignored here.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class Mp3_Thanks extends Activity implements View.OnClickListener{

	Button close_id ; 
	Mp3_MyClass utils = new Mp3_MyClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp3_thanks);


		NativeExpressAdView  adView = (NativeExpressAdView )findViewById (R.id.adView );
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		if(utils.sharedPrefepenceReturningBoolean(Mp3_Thanks.this, "startOnce")){

			Intent test = new Intent(getApplicationContext(),Mp3_About.class);
			startActivity(test);

			// Clearing the flag after starting Mp3_About stops later creations of this screen from
			// launching it again.
			utils.sharedPrefepenceAceptingBoolean(Mp3_Thanks.this, "startOnce",false);

		}

		close_id = (Button)findViewById(R.id.btn_close_id);
		close_id.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close_id :

			finish();
			break;


		default :
		}
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

	
}
