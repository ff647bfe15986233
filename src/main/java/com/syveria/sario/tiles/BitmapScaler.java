/*
 * Integer upscaling for bitmaps, plus fixed answers about the store build and the world-map
 * background path.
 */
package com.syveria.sario.tiles;

import android.graphics.Bitmap;

/**
 * Enlarges bitmaps for the big-creature levels, and tells which store build this is.
 */
public class BitmapScaler {

	public static Bitmap scale(Bitmap bitmap, int factor) {
		// For example, factor 2 turns a 16x16 image into 32x32. With filtering off, pixels are
		// repeated rather than blended.
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * factor,
				bitmap.getHeight() * factor, false);
	}

	// This is the Google Play build.
	public static boolean isAmazon() {
		return false;
	}

	// The full version is a purchase; this build has not got it.
	public static boolean isFullVersion() {
		return false;
	}

	public static String storeName() {
		return "Google Play Store";
	}

	public static String getBackgroundPath() {
		return "backgrounds/worldmap.png";
	}
}
