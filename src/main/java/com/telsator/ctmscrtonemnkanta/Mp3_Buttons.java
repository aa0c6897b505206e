/*
 * Acts as the main menu: on creation it loads a banner ad, starts loading a full-screen
 * interstitial, asks for storage permissions and for the system-settings write permission, then
 * routes button clicks to the cutter list, the name-ringtone screen, sharing, the previews and
 * back to Mp3_About. The interstitial is shared state between fullpage1 and onClick: the cut
 * button shows it when loaded, and its close listener performs the same move to Mp3_Main that the
 * button makes when no ad is ready. Every navigation except sharing finishes this activity.
 */
package com.telsator.ctmscrtonemnkanta;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class Mp3_Buttons extends Activity implements View.OnClickListener {

    Button cut_id, share_id, previews_id,myname_id;
    TextView back_id;
    Mp3_MyClass myClass = new Mp3_MyClass();
    /**
     * Request codes passed to requestPermissions and handed back in onRequestPermissionsResult;
     * READ_EXST is the one that triggers the follow-up write request.
     */
    static final int WRITE_EXST = 0x3;
    static final int READ_EXST = 0x4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3_buttons);

        //Banner Ads
        NativeExpressAdView adView = (NativeExpressAdView)this.findViewById(R.id.adView);
        AdRequest request = new
                AdRequest.Builder().build();

        adView.loadAd(request);

        //Full page Ads 1
        fullpage1();

        // Ask for storage and system write permissions
        // Android takes one request at a time, so the write permission is asked once the read
        // request is answered (onRequestPermissionsResult), or now if read is already granted.
        askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXST);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXST);

        checkSystemWritePermission();

        cut_id = (Button) findViewById(R.id.cut_id);
        myname_id = (Button) findViewById(R.id.myname_id);
        share_id = (Button) findViewById(R.id.share_id);
        previews_id = (Button) findViewById(R.id.previews_id);
        back_id = (TextView) findViewById(R.id.back_id);

        share_id.setOnClickListener(this);
        myname_id.setOnClickListener(this);
        cut_id.setOnClickListener(this);
        previews_id.setOnClickListener(this);
        back_id.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cut_id:
                // With an ad ready the move to Mp3_Main is deferred to onAdClosed, so the activity
                // stays open while the ad covers it; without one the same move happens at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), Mp3_Main.class));
                    finish();
                }
                break;
            case R.id.myname_id:
                Intent in= new Intent(getApplicationContext(),MynameRingtone.class);
                startActivity(in);
                finish();
                break;

            case R.id.share_id:
                // Sharing is delegated to myClass and keeps this screen open, unlike the other
                // buttons.
                myClass.share(Mp3_Buttons.this);
                break;

            case R.id.previews_id:
                startActivity(new Intent(getApplicationContext(), Mp3_Previews.class));
                finish();
                break;
            case R.id.back_id:
                startActivity(new Intent(getApplicationContext(), Mp3_About.class));
                finish();
                break;
        }

    }

    /**
     * Returns whether the app may change system settings; on Android 6.0 (API 23) and later it
     * asks Settings.System.canWrite and, when that is false, opens the per-app settings screen,
     * while on older versions it returns false without showing anything.
     */
    private boolean checkSystemWritePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            boolean retVal = Settings.System.canWrite(this);
            if (!retVal) {
                openAndroidPermissionsMenu();
            }
            return retVal;
        }
        return false;
    }

    private void openAndroidPermissionsMenu() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI scopes the write-settings screen to this app instead of the full
            // app list.
            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Does nothing when the permission is already granted; otherwise requests it with the given
     * code, and when the system reports an earlier denial it also shows a short toast alongside
     * the dialog.
     */
    private void askForPermission(String permission, int requestCode) {

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(Mp3_Buttons.this, permission)) {
                //This is called if user has denied the permission before
                //In this case I am just asking the permission again
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
                Toast.makeText(this, "please grant permissions", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case READ_EXST:
                // The write request is made whatever the read result was, since grantResults is
                // not checked for this code.
                askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXST);
                return;
            case 23: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                return;
            }

        }
    }

    //Full Page Ads 1
    InterstitialAd mInterstitialAd;

    private void fullpage1() {

        Bundle extras = new Bundle();
        // Limits returned ads to the G content rating through the AdMob network extras.
        extras.putString("max_ad_content_rating", "G");
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // The mobile ads library is initialised with the string resource idd before the
        // interstitial is created and loaded with the fullpageAds_1 unit.
        MobileAds.initialize(this, getResources().getString(R.string.idd));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullpageAds_1));

        mInterstitialAd.loadAd(request);

        // Closing the ad opens Mp3_Main and finishes, matching the direct path in onClick.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(),Mp3_Main.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to Mp3_About rather than leaving the app.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Mp3_About.class));
        finish();
    }

}
