/*
 * Presents the exit page: a button panel slides in two seconds after creation, and the page offers
 * the exit confirmation dialog, a return to Mp3_Buttons and a rate action. When AppStatus reports
 * the device online it fills the exit_appwall_id layout with a view built by the app-wall object;
 * when offline it finishes right after setup. Back presses are ignored, so the buttons are the
 * only way out.
 */
package com.telsator.ctmscrtonemnkanta;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavelin.mmssdk.AppWall.QuaveLin;
import com.quavelin.mmssdk.rest.AppStatus;

public class Mp3_Exit extends Activity {
    Button exit_id,home_id,rate_id;
    LinearLayout ll_id;
    SharedPreferences pref;
    QuaveLin mobMatrixAppWall = new QuaveLin();
    LinearLayout layout_ad , strip_ad;
    AlphaAnimation buttonClickeffect;
    Mp3_MyClass utils = new Mp3_MyClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3_exit_page);

        exit_id = (Button) findViewById(R.id.exit_id);
        home_id = (Button) findViewById(R.id.home_id);
        rate_id = (Button) findViewById(R.id.rate_id);
        ll_id= (LinearLayout) findViewById(R.id.ll_id);

        // Hidden first so the panel is not seen before the delayed animation moves it.
        ll_id.setVisibility(LinearLayout.INVISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Animates translationY from 150 to 1 pixels over 1000 ms, so the panel rises into
                // place as it is made visible.
                ObjectAnimator translate = ObjectAnimator.ofFloat(ll_id,"translationY",150f,1f);
                translate.setDuration(1000);
                translate.setInterpolator(new LinearInterpolator());
                translate.start();
                ll_id.setVisibility(LinearLayout.VISIBLE);
            }
        }, 2000L);

        exit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on top without finishing this page, so this page stays
                // underneath it.
                startActivity(new Intent(getApplicationContext(),Mp3_ExitDialog.class));
            }
        });

        home_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Mp3_Buttons.class));
                finish();
            }
        });

        rate_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.rateMe(Mp3_Exit.this);
            }
        });

        AppStatus status = AppStatus.getInstance(this);

        if(status.isOnline()){
            pref = PreferenceManager.getDefaultSharedPreferences(this);
            buttonClickeffect = new AlphaAnimation(1F, 0.2F);
            // The app-wall object is first set up with this activity, the package name from utils
            // and the "MIX" argument, and only then asked for the strip view added below.
            mobMatrixAppWall.QuaveLin(Mp3_Exit.this, utils.MyPackageName(this), "MIX");
            layout_ad = (LinearLayout)findViewById(R.id.exit_appwall_id);
            strip_ad = mobMatrixAppWall.layout_recycle(Mp3_Exit.this);
            layout_ad.addView(strip_ad);
        }
        else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {

    }
}
