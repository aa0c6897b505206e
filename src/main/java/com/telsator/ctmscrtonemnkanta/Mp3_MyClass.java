package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Small helpers shared by the screens: flags in the app's default shared preferences, this app's
 * package name, and the store and share intents that point at this app.
 */
public class Mp3_MyClass {

	static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

	public void sharedPrefepenceAceptingBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
	}

	public boolean sharedPrefepenceReturningBoolean(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}

	public String MyPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * Opens this app's page in the store app, or in the browser where no store app is installed.
	 */
	public void rateMe(Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + MyPackageName(activity))));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(STORE_PAGE + MyPackageName(activity))));
		}
	}

	public void share(Activity activity) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + MyPackageName(activity));
		activity.startActivity(Intent.createChooser(share, "Share via"));
	}
}
