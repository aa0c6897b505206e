package com.telsator.ctmscrtonemnkanta;

/**
 * The sound files the app works with.
 */
public class SoundFile {

	public static String[] getSupportedExtensions() {
		return new String[]{"mp3"};
	}

	public static boolean isFilenameSupported(String filename) {
		for (String extension : getSupportedExtensions()) {
			if (filename.toLowerCase().endsWith("." + extension)) {
				return true;
			}
		}
		return false;
	}
}
