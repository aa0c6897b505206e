/*
 * Lists each entry of the "My Name Ringtone" folder on external storage by absolute path and hands
 * that list to RingtoneAdapter, which builds each row and its menu. Tapping a row stores its
 * position in Utils.position. Both the back arrow and the back key go to Mp3_Buttons.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class MyRingtoneList extends Activity {
	ListView songlist ;
	ImageView back;
	int counter = 0;
	/**
	 * Because this field is static, the last folder listing is shared by every instance and
	 * outlives this activity.
	 */
	static File[] listFile;
	ArrayList<String> ringtonePaths = new ArrayList<String>(); 
	Typeface face;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ringtone_list);

		face = Typeface.createFromAsset(getAssets(),"fonts/AvenirLTStd-Medium.otf");

		back =(ImageView)findViewById(R.id.back);

		TextView tex123 = (TextView)findViewById(R.id.tex123);

		// The paths must be collected before the adapter is built below, because the adapter holds
		// this same list object.
		getFromSdcard();

		songlist = (ListView)findViewById(R.id.songlist);

		tex123.setTypeface(face);

		songlist.setAdapter(new RingtoneAdapter(MyRingtoneList.this, ringtonePaths));

		songlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{

				// counter cycles 0, 1, 2, 0 on successive taps: at 2 it resets, otherwise it goes
				// up by one.
				if (counter == 2){
					counter = 0 ;
				}
				else{
					counter++ ;
				}
				Utils.position = position;


			}
		});	
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
	}
	private void getFromSdcard() {

		// If the folder is missing, ringtonePaths stays empty and the list has no rows. A null
		// result from listFiles is also skipped.
		File file = new File(Environment.getExternalStorageDirectory(),"/My Name Ringtone/");

		if(file.isDirectory()){

			listFile = file.listFiles();

			if (listFile != null) {
				for (File file1 : listFile) {

					ringtonePaths.add(file1.getAbsolutePath());
				}
			}
		} 
	}	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(),Mp3_Buttons.class);
		startActivity(i);
		finish();
	}

}
