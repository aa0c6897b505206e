/*
 * Start screen whose button opens Mp3_Buttons and finishes this screen. Only when AppStatus
 * reports the device online is the imported app-wall object set up with the package name and its
 * strip view added to start_appwall_id. Back also depends on that online check.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavelin.mmssdk.AppWall.QuaveLin;
import com.quavelin.mmssdk.rest.AppStatus;

public class Mp3_Start extends Activity implements View.OnClickListener{

	Button btn_start_id;
	Mp3_MyClass utils = new Mp3_MyClass();
	QuaveLin mobMatrixAppWall = new QuaveLin();
	LinearLayout start_appwall_id;
	LinearLayout strip_ad;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp3_start_page);


		btn_start_id = (Button)findViewById(R.id.btn_start_id);

		btn_start_id.setOnClickListener(this);

		// When offline, the app wall is neither set up nor added, so start_appwall_id and strip_ad
		// stay null.
		if (AppStatus.getInstance(this).isOnline()) {
			mobMatrixAppWall.QuaveLin(this, utils.MyPackageName(this), "TOL");

			start_appwall_id = (LinearLayout)findViewById(R.id.start_appwall_id);

			strip_ad = mobMatrixAppWall.layout_recycle(this);
			start_appwall_id.addView(strip_ad);
		}
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_id :
			Intent i = new Intent(getApplicationContext(),Mp3_Buttons.class);
			startActivity(i);
			finish();
			break;


		default :
		}
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen in both branches, and only the online branch
		// also brings up Mp3_About.
		super.onBackPressed();
		if (AppStatus.getInstance(this).isOnline()) {
			Intent i = new Intent(getApplicationContext(),Mp3_About.class);
			// CLEAR_TOP with SINGLE_TOP reuses an Mp3_About already in the back stack and removes
			// the activities above it, rather than creating another one.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		}
		else{
			finish();
		}
	}

}
