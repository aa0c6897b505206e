/*
 * Success dialog shown after a save that reports which of its two buttons was pressed: the
 * button's view id goes into arg1 of the caller's Message, which is sent to its target Handler
 * before the dialog closes. It also starts loading an interstitial ad when built.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AfterSaveActionDialog extends Dialog {
		private Message mResponse;
	InterstitialAd mInterstitialAd;

	public AfterSaveActionDialog(Context context, Message response) {
		super(context);
		setContentView(R.layout.after_save_action);

		// The ad request starts as soon as the dialog is constructed.
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdUnitId(context
				.getString(R.string.fullpageAds_1));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

			}
		});

	

		setTitle(R.string.alert_title_success);

		final Button btnMakeDefault = (Button) findViewById(R.id.btn_make_default_id);
		btnMakeDefault
				.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View v) {
						closeAndSendResult(R.id.btn_make_default_id);
					}
				});

		final Button btnCancel = (Button) findViewById(R.id.btn_cncle_id);
		btnCancel
				.setOnClickListener(new android.view.View.OnClickListener() {

				
					public void onClick(View v) {
						closeAndSendResult(R.id.btn_cncle_id);
					}
				});

		// Stored last, yet no click can arrive before the constructor returns, so
		// closeAndSendResult sees it set.
		mResponse = response;
	}

	private void closeAndSendResult(int id) {
		mResponse.arg1 = id;
		mResponse.sendToTarget();
		dismiss();
	}
}
