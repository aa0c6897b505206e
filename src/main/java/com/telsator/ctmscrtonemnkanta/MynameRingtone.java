/*
 * Menu screen with a native express ad and two buttons. Create opens CreateRingtone and finishes
 * this screen. My creations shows the interstitial if it has loaded, and otherwise goes straight
 * to MyRingtoneList. fullpage2 initialises the ads and requests the interstitial during onCreate,
 * before the buttons are wired. Its close listener also opens MyRingtoneList, so the list is
 * reached on either path.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class MynameRingtone extends Activity implements View.OnClickListener{

	Button create_id ,mycreations_id;
	InterstitialAd mInterstitialAd1 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myname_ringtone);

		NativeExpressAdView  adView = (NativeExpressAdView )findViewById (R.id.adView );
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		fullpage2();


		create_id = (Button)findViewById(R.id.create_id);
		mycreations_id = (Button)findViewById(R.id.mycreations_id);

		create_id.setOnClickListener(this);
		mycreations_id.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_id :

			Intent i = new Intent(getApplicationContext(),CreateRingtone.class);
			startActivity(i);
			finish();
			break;

		case R.id.mycreations_id :

			// With no loaded ad, the list opens at once and this screen finishes. When the ad
			// shows, navigation waits for onAdClosed, which opens the list but does not finish
			// this screen.
			if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
				mInterstitialAd1.show();

			} else {

				Intent i1 = new Intent(getApplicationContext(),MyRingtoneList.class);
				startActivity(i1);
				finish();
			}
			break;


		default :
		}
	}
	private void fullpage2() {
		Bundle extras = new Bundle();
		// This extra asks for ads no stricter than the "G" content rating and is sent through the
		// AdMob adapter's network extras.
		extras.putString("max_ad_content_rating", "G");

		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(
				AdMobAdapter.class, extras).build();

		// Prepare the Interstitial Ad Activity
		MobileAds.initialize(this,getResources().getString(R.string.idd) );
		mInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(MynameRingtone.this);
		// Insert the Ad Unit ID
		mInterstitialAd1.setAdUnitId(getResources().getString(
				R.string.fullpageAds_2));

		// The listener is attached right after loadAd, before any show call is possible, so it is
		// in place when the ad closes.
		mInterstitialAd1.loadAd(adRequest);
		mInterstitialAd1.setAdListener(new AdListener() 
		{
			@Override
			public void onAdClosed() {
				Intent i = new Intent(getApplicationContext(),MyRingtoneList.class);
				startActivity(i);


			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(),Mp3_Buttons.class);
		startActivity(i);
		finish();
	}

}
