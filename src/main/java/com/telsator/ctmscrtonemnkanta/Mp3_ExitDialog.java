/*
 * Confirms leaving the app: it starts loading an interstitial as soon as it is created, and the
 * yes button either shows that ad, whose close listener then opens Mp3_Thanks, or opens Mp3_Thanks
 * directly when no ad has loaded. The home button returns to Mp3_Buttons, and back presses are
 * ignored.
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

public class Mp3_ExitDialog extends Activity implements View.OnClickListener {

    Button btn_home_id, btn_yes_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3_exit_dialog);

        //Full page Ads 3
        fullpage3();

        btn_yes_id = (Button) findViewById(R.id.btn_yes_id);
        btn_home_id = (Button) findViewById(R.id.btn_home_id);

        btn_yes_id.setOnClickListener(this);
        btn_home_id.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes_id:
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // CLEAR_TOP with SINGLE_TOP removes activities above an existing Mp3_Thanks
                    // instance in the task and reuses it instead of stacking a second copy; this
                    // dialog also finishes.
                    startActivity(new Intent(getApplicationContext(), Mp3_Thanks.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
                break;
            case R.id.btn_home_id:
                // Unlike the yes path this does not finish the dialog, so it stays in the back
                // stack under Mp3_Buttons.
                startActivity(new Intent(getApplicationContext(), Mp3_Buttons.class));
                break;
        }
    }

    //Full Page Ads 3
    InterstitialAd mInterstitialAd;

    private void fullpage3() {

        Bundle extras = new Bundle();
        // Same G content-rating limit and ads initialisation as the menu screen, but with the
        // fullpageAds_3 unit.
        extras.putString("max_ad_content_rating", "G");
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        MobileAds.initialize(this, getResources().getString(R.string.idd));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullpageAds_3));

        mInterstitialAd.loadAd(request);

        // Closing the ad leads to the same Mp3_Thanks start and finish as the direct path.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), Mp3_Thanks.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

    }

}
