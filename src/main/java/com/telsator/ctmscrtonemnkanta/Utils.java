package com.telsator.ctmscrtonemnkanta;

/**
 * State shared between the name-ringtone screens.
 */
public class Utils {
	/** The row last tapped in MyRingtoneList. */
	public static int position;
	/** File name of the last ringtone saved by CreateRingtone, shown by SavePlayActivity. */
	public static String audionamed;
	/** Full path of that file, played by SavePlayActivity. */
	public static String finalstring;
	/** Text-to-speech language choice: 1 to 8 pick a locale, anything else keeps the engine's. */
	public static int language;
}
