package com.telsator.ctmscrtonemnkanta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The sound files the app works with: MP3, read as its MPEG audio frames. A cut keeps whole frames
 * unchanged, so the new file plays like the old one.
 */
public class SoundFile {

	/** Bitrates in kbit/s by [MPEG-1 ? 0 : 1][layer - 1][bitrate index - 1]. */
	private static final int[][][] BITRATES = {
			{
					{32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
					{32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
					{32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}},
			{
					{32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
					{8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},
					{8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}}};
	/** MPEG-1 sample rates; MPEG-2 has half of each, MPEG-2.5 a quarter. */
	private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

	private final byte[] data;
	/** Offset, length and samples of each frame, in file order. */
	private final List<int[]> frames = new ArrayList<int[]>();
	private int sampleRate;
	private long samples;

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

	/** Reads the file's frames; a file with none is an IOException. */
	public static SoundFile create(String path) throws IOException {
		SoundFile soundFile = new SoundFile(Files.readAllBytes(new File(path).toPath()));
		if (soundFile.frames.isEmpty()) {
			throw new IOException("No MPEG audio frames in " + new File(path).getName());
		}
		return soundFile;
	}

	private SoundFile(byte[] data) {
		this.data = data;
		int offset = 0;
		// An ID3v2 tag: "ID3", version, flags, then its size in four 7-bit bytes, plus a footer
		// of 10 bytes when flag 0x10 is set.
		if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
			offset = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F));
			if ((data[5] & 0x10) != 0) {
				offset += 10;
			}
		}
		while (offset + 4 <= data.length) {
			int[] frame = frameAt(offset);
			if (frame == null) {
				offset++; // not a frame header here: look for the next sync
				continue;
			}
			if (sampleRate == 0) {
				sampleRate = frame[3];
			}
			frames.add(frame);
			samples += frame[2];
			offset += frame[1];
		}
	}

	/** {offset, length, samples, sample rate} of a whole frame at offset, or null. */
	private int[] frameAt(int offset) {
		int b1 = data[offset + 1] & 0xFF, b2 = data[offset + 2] & 0xFF;
		int version = (b1 >> 3) & 3;   // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5
		int layer = 4 - ((b1 >> 1) & 3); // 1, 2 or 3; 4 is reserved
		int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3, padding = (b2 >> 1) & 1;
		if ((data[offset] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0 || version == 1 || layer == 4
				|| bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
			return null;
		}
		int bitrate = BITRATES[version == 3 ? 0 : 1][layer - 1][bitrateIndex - 1] * 1000;
		int rate = SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
		int frameSamples = layer == 1 ? 384 : layer == 3 && version != 3 ? 576 : 1152;
		int length = layer == 1
				? (12 * bitrate / rate + padding) * 4
				: frameSamples / 8 * bitrate / rate + padding;
		return offset + length <= data.length ? new int[]{offset, length, frameSamples, rate} : null;
	}

	/** The length in seconds. */
	public double getDuration() {
		return (double) samples / sampleRate;
	}

	/** Writes the frames that start at or after start and before end, in seconds, to out. */
	public void writeFile(File out, double start, double end) throws IOException {
		OutputStream stream = new FileOutputStream(out);
		try {
			long position = 0;
			for (int[] frame : frames) {
				if (position >= start * sampleRate && position < end * sampleRate) {
					stream.write(data, frame[0], frame[1]);
				}
				position += frame[2];
			}
		} finally {
			stream.close();
		}
	}
}
