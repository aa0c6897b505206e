/*
 * Builds a spoken ringtone from a typed name plus an optional prefix and postfix, previews it with
 * text-to-speech, and saves it as an audio file under external storage. The prefix and postfix
 * exist only as the text of two labels, set either from list dialogs or from free-text dialogs.
 * ringtoneText() joins those labels with the name whenever the speak or save button runs. Saving
 * picks a free file name, records it in Utils, then builds a MySpeech, which replaces the shared
 * static engine and writes the file once that engine initializes. When synthesis reports done, the
 * screen either shows the preloaded interstitial, whose close handler opens Mp3_Main, or opens
 * SavePlayActivity. A seek bar maps a 0-100 percentage onto the music stream volume.
 */
package com.telsator.ctmscrtonemnkanta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the listener for the first engine's initialization, so onInit below applies the language
 * picked through Utils.language before any preview is spoken.
 */
public class CreateRingtone extends Activity implements
TextToSpeech.OnInitListener {

	/**
	 * Static, so it outlives one instance of the screen. MySpeech shuts it down and replaces it on
	 * each save, and onDestroy stops and shuts down whichever engine it holds at that moment.
	 */
	private static TextToSpeech mTts;
	private EditText mEditText;
	Button mBtnSpeak, btn_prefix, save, set_postfix,ok_id,cancle_id,btn_custm_id,btn_px_id;
	TextView result, prefix, postfix, parcantage;
	/**
	 * finalring is the last text built by speak or save, and tempDestFile is the full path chosen
	 * by save. MySpeech reads both only when its engine becomes ready.
	 */
	String pre, customprefix, pos, finalring,tempFilename,tempDestFile;
	SeekBar seekBar1;
	MySpeech mySpeech;
	EditText editText1;
	TextView back_id;
	Typeface face;
	AdView mAdView;
	InterstitialAd mInterstitialAd;
	/**
	 * Shared by every dialog built here: each click inflates a layout into it, so it only ever
	 * holds the most recently opened one.
	 */
	View view;
	/**
	 * Compared in onInit against LANG_MISSING_DATA and LANG_NOT_SUPPORTED so that an unusable
	 * locale is logged.
	 */
	int languageResult;
	ListView listView_id,listView2;
	ListAdapter prifixadapter,postfixadapter;
	/**
	 * Passed to synthesizeToFile. save() puts the ringtone text under the utterance-id key, so
	 * onDone receives that text as its utteranceId.
	 */
	HashMap<String, String> myHashRender = new HashMap<String, String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_ringtone);
		// Initializes the ads SDK with an app id from resources before the banner loads; fullpage1
		// repeats this call before loading the interstitial.
		MobileAds.initialize(this, getResources().getString(R.string.idd));
		mAdView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Starts loading the interstitial now so it may be ready by the time a save finishes; its
		// close listener is what leaves this screen in that case.
		fullpage1();
		face = Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf");
		mEditText = (EditText) findViewById(R.id.wordToSpeak);
		mBtnSpeak = (Button) findViewById(R.id.btnSpeak);
		prefix = (TextView) findViewById(R.id.prefix);
		postfix = (TextView) findViewById(R.id.postfix);
		btn_prefix = (Button) findViewById(R.id.btn_prefix);
		set_postfix = (Button) findViewById(R.id.set_postfix);
		result = (TextView) findViewById(R.id.result);
		save = (Button) findViewById(R.id.save);
		parcantage = (TextView) findViewById(R.id.parcantage);
		seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
		back_id = (TextView) findViewById(R.id.back_id);

		TextView addcontant = (TextView) findViewById(R.id.addcontant);
		TextView createnameid = (TextView) findViewById(R.id.enternamee);
		TextView volume = (TextView) findViewById(R.id.volume);
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int valume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Current music volume as a percentage of the stream's maximum, rounded: volume 7 of 15
		// gives 47%.
		int currentVolume =Math.round(valume*100f/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		parcantage.setText("" + currentVolume + "%");
		seekBar1.setProgress(currentVolume);
		// The listener gets the same AudioManager. setProgress above runs before the listener is
		// attached, so the initial value does not rewrite the volume.
		seekBar1.setOnSeekBarChangeListener(new seekbarchange(audioManager));

		// Passing this activity as listener means onInit below sets the language once the engine
		// is ready.
		mTts = new TextToSpeech(this, this);
		mEditText.setTypeface(face);
		prefix.setTypeface(face);
		postfix.setTypeface(face);
		result.setTypeface(face);
		parcantage.setTypeface(face);
		addcontant.setTypeface(face);
		createnameid.setTypeface(face);
		volume.setTypeface(face);
		// getView restyles every row, recycled ones included, with black 16sp text in the asset
		// font.
		prifixadapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_list_item_1,
		        new String[] { "None", "Hey", "Hi", "Mister",
		                "Miss", "Doctor", "Dear", "Excuse me", "Officer",
		                "Detective", "Corneal", "Chief", "Whats up" }) {
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        View view = super.getView(position, convertView, parent);

		        TextView text = (TextView) view;
		        text.setTextColor(Color.BLACK);
		        text.setTextSize(16);
		        text.setTypeface(face);
		        return view;
		    }
		};
		// Same styling as the prefix list. The trailing space in the first two phrases is removed
		// by the trim in ringtoneText, since the postfix always comes last.
		postfixadapter=new ArrayAdapter<String>(this,
		        android.R.layout.simple_list_item_1,
		        new String[] { "None", "Your Phone is ringing please answer the phone ", "please answer the phone ",
		                "your phone is ringing","Please pick up call", "Someone is calling you, take your phone", "Please receive your call","Please check your phone, Call is receiving","Your phone is ringing please take a look" }){
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view;

		        text.setTypeface(face);
		        text.setTextSize(16);
		        text.setTextColor(Color.BLACK);
		        return view;
		    }
		};

		// Opens a dialog listing the prefixes. Picking one writes it to the prefix label, and the
		// custom button stacks a second dialog for free text.
		btn_prefix.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				final Dialog dialog = new Dialog(CreateRingtone.this);

		        LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		        view = inflater1.inflate(R.layout.prefix_diolog, null);
		        btn_custm_id=(Button) view.findViewById(R.id.btn_custm_id);
		        listView_id=(ListView) view.findViewById(R.id.listView_id);
		        Button  btn_cancel=(Button) view.findViewById(R.id.btn_cncl_id);
		        listView_id.setAdapter(prifixadapter);

		        btn_custm_id.setTypeface(face);
		        btn_cancel.setTypeface(face);


				dialog.setContentView(view);

				dialog.show();
				listView_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressLint("ShowToast")
					@Override
					public void onItemClick(AdapterView<?> parent,
							final View view, int position, long id) {
						// The label, not pre, is what speak() and save() read, so "None" (the
						// first entry) leaves it empty.
						pre = position == 0 ? "" : String.valueOf(parent.getItemAtPosition(position));

						prefix.setText(pre);
						dialog.dismiss();

					}
				});
				btn_cancel.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	dialog.dismiss();
		            }
		        });
				// Opens a text-entry dialog on top of the list dialog. Confirming writes the text
				// to the prefix label and closes only the entry dialog, so the list dialog stays
				// open behind it.
				btn_custm_id.setOnClickListener(new View.OnClickListener() {

		            @Override
		            public void onClick(View v) {

						final Dialog dialog = new Dialog(CreateRingtone.this);

				        LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				        view = inflater1.inflate(R.layout.writeprifix_dialog, null);
				        editText1=(EditText) view.findViewById(R.id.editText1);
				        Button btn_cancel_custom=(Button) view.findViewById(R.id.cancle_id);
				        ok_id=(Button) view.findViewById(R.id.ok_id);
				        editText1.setTypeface(face);
				        btn_cancel_custom.setTypeface(face);
				        ok_id.setTypeface(face);

						dialog.setContentView(view);

						dialog.show();
			        btn_cancel_custom.setOnClickListener(new View.OnClickListener() {
			            public void onClick(View view) {
			                dialog.dismiss();
			            }
					});

			        ok_id.setOnClickListener(new View.OnClickListener() {
						 Dialog dialog1=new Dialog(CreateRingtone.this);
			            public void onClick(View view) {
			            	// Empty input is accepted and leaves the prefix label blank.
			            	customprefix = editText1.getText().toString();
			            	prefix.setText(customprefix);
			            	 dialog.dismiss();
			            	 dialog1.dismiss();
			            }
					});

		            }
		        });
			}
		});

		// Mirrors the prefix button for the postfix list, with its own free-text dialog.
		set_postfix.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				final Dialog dialog = new Dialog(CreateRingtone.this);

				LayoutInflater inflater2 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		        view = inflater2.inflate(R.layout.postfix_diolog, null);
		        btn_px_id=(Button) view.findViewById(R.id.btn_px_id);
		        listView2=(ListView) view.findViewById(R.id.listView2);
		        Button btn_cancel=(Button) view.findViewById(R.id.btn_cn_id);
		        listView2.setAdapter(postfixadapter);

		        btn_px_id.setTypeface(face);
		        btn_cancel.setTypeface(face);
				dialog.setContentView(view);

				dialog.show();
		       listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressLint("ShowToast")
					@Override
					public void onItemClick(AdapterView<?> parent,
							final View view, int position, long id) {
						// Same mapping as the prefix list: position 0 clears the postfix label.
						pos= position == 0 ? "" : String.valueOf(parent.getItemAtPosition(position));
						postfix.setText(pos);
						dialog.dismiss();

					}
				});

		        btn_cancel.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View view) {
		                dialog.dismiss();
		            }
				});
		        btn_px_id.setOnClickListener(new View.OnClickListener() {

		            public void onClick(View v) {

						final Dialog dialog = new Dialog(CreateRingtone.this);

				        LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				        view = inflater1.inflate(R.layout.writetpostfix_dialog, null);
				        editText1=(EditText) view.findViewById(R.id.editText1);
				        cancle_id=(Button) view.findViewById(R.id.cancle_id);
				        ok_id=(Button) view.findViewById(R.id.ok_id);
				        editText1.setTypeface(face);
				        cancle_id.setTypeface(face);
				        ok_id.setTypeface(face);

						dialog.setContentView(view);

						dialog.show();
			        cancle_id.setOnClickListener(new View.OnClickListener() {
			            public void onClick(View view) {
			                dialog.dismiss();
			            }
					});

			        ok_id.setOnClickListener(new View.OnClickListener() {
						 Dialog dialog1=new Dialog(CreateRingtone.this);
			            public void onClick(View view) {
			            	// The typed postfix also goes into customprefix, so that field holds
			            	// whichever custom text was confirmed last.
			            	customprefix = editText1.getText().toString();
			            	postfix.setText(customprefix);


			            	 dialog.dismiss();
			            	 dialog1.dismiss();
			            }
					});

		            }
		        });
			}
		});

		// Previews the ringtone aloud. A name made only of spaces counts as empty and is rejected
		// with a toast.
		mBtnSpeak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = mEditText.getText().toString();
	            if(s.trim().isEmpty()) {
	                Toast.makeText(getApplicationContext(),"Please Enter the name !",Toast.LENGTH_LONG).show();
	            } else {
	            	 speak();

	            }

			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = mEditText.getText().toString();
	            if (s.trim().isEmpty()) {
	                Toast.makeText(getApplicationContext(),"Please Enter the name !",Toast.LENGTH_LONG).show();
	            } else {
	            	// Only the name field is checked; the labels are used as they read.
	            	finalring = ringtoneText();
	           result.setText(finalring);
	       	// save() relies on finalring having just been set, since it stores that text as the
	       	// utterance id and MySpeech synthesizes it.
	       	save();
	            }


			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * QUEUE_FLUSH drops anything still being spoken, so repeated taps restart the preview. This
	 * deprecated overload is passed no parameter map and so no utterance id.
	 */
	@SuppressWarnings("deprecation")
	private void speak(String speech) {
		mTts.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Prefix, name and postfix joined with spaces: "Hey", "Alex" and "your phone is ringing" give
	 * "Hey Alex your phone is ringing". An empty label adds nothing.
	 */
	private String ringtoneText() {
		return (prefix.getText().toString()
				+ " " + mEditText.getText().toString()
				+ " " + postfix.getText().toString()).trim();
	}

	/**
	 * Rebuilds the text on every call, so edits to the labels or name since the last preview are
	 * spoken. It then speaks what was just shown in result.
	 */
	public void speak() {
		finalring = ringtoneText();
		result.setText(finalring);
		speak(result.getText().toString());

	}
	/**
	 * Chooses the output file and starts synthesis without waiting for it. It creates the folder
	 * if absent, picks a free name, stores the bare name and full path in Utils, and hands the
	 * writing to a new MySpeech.
	 */
	public void save() {
		myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, finalring);
		File dir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/My Name Ringtone/");
		dir.mkdirs();
		Random r=new Random();
		// nextInt(1000) gives 0 to 999; the loop below may raise the number past that.
		int random=r.nextInt(1000);
		// The name is the raw text field plus a number from 0 and ".mp3", e.g. "Alex" with 42
		// gives "Alex42.mp3". A number already saved under that name is counted up from.
		while (new File(dir, mEditText.getText().toString()+random+".mp3").exists()) random++;
		tempFilename = mEditText.getText().toString()+""+random+".mp3";
		// The bare file name and, below, the full path are kept in static Utils fields, where
		// other screens can read them.
		Utils.audionamed = tempFilename;
		tempDestFile = dir.getAbsolutePath() + "/" + tempFilename;
		Utils.finalstring=tempDestFile;
		// Its constructor starts the replacement engine, and its onInit performs the write.
		mySpeech = new MySpeech(finalring);
	}


	/**
	 * On success, sets a locale from Utils.language. On failure, logs and opens the system screen
	 * for installing voice data.
	 */
	@SuppressLint("NewApi") @SuppressWarnings("deprecation")
	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {

			// languageResult is assigned only for language values 1 to 8. For any other value the engine
			// keeps its default language and languageResult keeps its earlier value, 0 (LANG_AVAILABLE)
			// at first, so nothing is logged.
			if (Utils.language==1) {
                // language english  UK
    			languageResult= mTts.setLanguage(Locale.UK);
                }

			if (Utils.language==2) {
			// language CHINESE
			languageResult= mTts.setLanguage(Locale.CHINESE);
			}

			if (Utils.language==3) {
				languageResult= mTts.setLanguage(Locale.FRANCE);
				}

			if (Utils.language==4) {
				languageResult= mTts.setLanguage(Locale.GERMANY);
				}

			if (Utils.language==5) {
				languageResult= mTts.setLanguage(Locale.ITALY);
				}

			if (Utils.language==6) {
				languageResult= mTts.setLanguage(Locale.JAPANESE);
				}

			if (Utils.language==7) {
				languageResult= mTts.setLanguage(Locale.KOREAN);
				}

			if (Utils.language==8) {
				languageResult= mTts.setLanguage(Locale.CANADA_FRENCH);
				}

			// Only these two codes are logged; the screen stays in use either way.
			if (languageResult == TextToSpeech.LANG_MISSING_DATA
					|| languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("404", "Language is not available.");
			}
		} else {
			Log.e("404", "Could not initialize TextToSpeech.");
			// ACTION_INSTALL_TTS_DATA asks the installed speech engine to fetch voice data. This
			// activity keeps running underneath.
			Intent installIntent = new Intent();
			installIntent
					.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(installIntent);
		}
	}

	// Synthesizes the ringtone text to a file once its own engine is ready
	class MySpeech implements TextToSpeech.OnInitListener {

		public MySpeech(String text) {
			Toast.makeText(CreateRingtone.this, "Please Wait..",
					Toast.LENGTH_SHORT).show();
			// Shuts down and replaces the static mTts, so from here on speak() and onDestroy use
			// this engine rather than the one created in onCreate or by an earlier save.
			if (mTts != null) mTts.shutdown();
			// Registers this object rather than the activity as listener, so the locale is applied
			// again in MySpeech.onInit before writing.
			mTts = new TextToSpeech(CreateRingtone.this, this);
		}

		@Override
		public void onInit(int status) {
			Log.v("log","initi");
			if (status != TextToSpeech.SUCCESS) {
				// As for the screen's own engine: logged, and the user is sent to install voice data.
				CreateRingtone.this.onInit(status);
				return;
			}
			// Applies the same locale as the activity's onInit for values 1 to 8 and leaves the
			// engine default for any other value.
			if (Utils.language==1) {
				// language english  UK
				mTts.setLanguage(Locale.UK);
			}

			if (Utils.language==2) {
				// language CHINESE
				mTts.setLanguage(Locale.CHINESE);
			}
			if (Utils.language==3) {
				mTts.setLanguage(Locale.FRANCE);
			}
			if (Utils.language==4) {
				mTts.setLanguage(Locale.GERMANY);
			}
			if (Utils.language==5) {
				mTts.setLanguage(Locale.ITALY);
			}
			if (Utils.language==6) {
				mTts.setLanguage(Locale.JAPANESE);
			}
			if (Utils.language==7) {
				mTts.setLanguage(Locale.KOREAN);
			}
			if (Utils.language==8) {
				mTts.setLanguage(Locale.CANADA_FRENCH);
			}
				// Reads finalring and tempDestFile when this callback runs, so a second save
				// before the engine is ready synthesizes the newer values. SUCCESS means the
				// request was queued; the file is written asynchronously, and this screen is left
				// only once the engine reports the utterance done.
				mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
					@Override
					public void onStart(String utteranceId) {
					}

					@Override
					public void onError(String utteranceId) {
					}

					@Override
					public void onDone(String utteranceId) {
					// Progress callbacks run off the main thread, so showing the ad and starting
					// activities are posted to the main looper.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {

							// If the interstitial shows, navigation moves to its onAdClosed
							// handler in fullpage1(), which opens Mp3_Main and finishes this
							// activity.
							if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			                mInterstitialAd.show();
	                        } else {

	                        	// CLEAR_TOP with SINGLE_TOP reuses a SavePlayActivity already in
	                        	// the task instead of stacking a new one, and finish() removes
	                        	// this screen.
	                        	startActivity(new Intent(getApplicationContext(),SavePlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		        				finish();
	                        }
						}
					});
					}
				});
				// The map carries the utterance id that lets the listener above receive onDone for
				// this file.
				if (mTts.synthesizeToFile(finalring, myHashRender,
						tempDestFile) == TextToSpeech.SUCCESS) {
					Toast.makeText(CreateRingtone.this, "Pleas Wait Your Ringtone is Saveing...... ",
							Toast.LENGTH_LONG).show();
				   }

	}
	}

	/**
	 * Turns the 0-100 percentage bar into a music stream volume on the stream's own scale.
	 */
	class seekbarchange implements SeekBar.OnSeekBarChangeListener {


	    /**
	     * Kept from onCreate so each progress change can read the stream maximum and set the
	     * volume.
	     */
	    private final AudioManager audioManager;

	    seekbarchange(AudioManager audioManager) {
	        this.audioManager = audioManager;
	    }

	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {
	    }

	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {
	    }


	    @Override
	    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

	    	// Maps 0-100% back onto the stream's steps and rounds: with 15 steps 47% gives 7.05,
	    	// set as 7. 100% gives the maximum. fromUser is ignored, so programmatic changes also
	    	// set the volume.
	    	float curVolume = progress *audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    	Log.d("Volume", curVolume+"'1");
	    	float sendValume= curVolume/100;
	    	Log.d("Volume", sendValume+"'2");
	        parcantage.setText("" + progress+"%");
	        // Makes the hardware volume keys on this screen control the music stream too.
	        setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        // Flag 0 sets the level without showing the system volume panel or playing a sound.
	        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(sendValume), 0);

	    }




	}

	@Override
	public void onDestroy() {
		// Don't forget to shutdown tts!
		if (mTts != null) {
			// stop() cuts off speech in progress before shutdown releases the engine. Since mTts
			// is static, this also shuts down an engine MySpeech started, even if its file is not
			// yet written.
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Mp3_Buttons is started after the default back handling, so back leads there whatever
		// opened this screen.
		Intent intent=new Intent(getApplicationContext(),Mp3_Buttons.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Loads one interstitial limited to G-rated content through the AdMob network extras. Its
	 * close listener is the only path from this screen to Mp3_Main.
	 */
	private void fullpage1() {
		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "G");

		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();

		MobileAds.initialize(this, getResources().getString(R.string.idd));
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullpageAds_1));
		mInterstitialAd.loadAd(adRequest);
		// onAdClosed follows the show() call in MySpeech's onDone, so synthesis has already
		// reported done when it opens Mp3_Main and finishes.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Intent intent=new Intent(getApplicationContext(),Mp3_Main.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		});
	}

}
