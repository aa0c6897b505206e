/*
 * Shows an intro screen with two buttons that each replace it with another activity: the privacy
 * button opens Mp3_Privacy and the next button opens Mp3_Start, and this activity finishes in both
 * cases so it does not stay on the back stack.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Mp3_About extends Activity implements View.OnClickListener {

    Button btn_privacy_id,btn_next_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3_about);

        btn_privacy_id= (Button) findViewById(R.id.btn_privacy_id);
        btn_next_id= (Button) findViewById(R.id.btn_next_id);

        btn_privacy_id.setOnClickListener(this);
        btn_next_id.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_privacy_id:
                Intent i= new Intent(getApplicationContext(),Mp3_Privacy.class);
                startActivity(i);
                finish();
                break;

            case R.id.btn_next_id:
                Intent i1= new Intent(getApplicationContext(),Mp3_Start.class);
                startActivity(i1);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Mp3_Exit.class));
        finish();
    }
}
