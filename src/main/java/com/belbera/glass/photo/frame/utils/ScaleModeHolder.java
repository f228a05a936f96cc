package com.belbera.glass.photo.frame.utils;

/**
 * Only a holder for the ScaleMode enum.
 */
public final class ScaleModeHolder {
	/**
	 * How a bitmap is fitted: cropped or fit.
	 */
	public static enum ScaleMode {

		CROP,
		FIT
	}

}
