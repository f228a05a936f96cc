/*
 * Wraps one interstitial ad whose unit id comes from a string resource. It starts loading on
 * construction and requests a fresh load after every show attempt.
 */
package com.belbera.glass.photo.frame.utils;

import android.content.Context;

import com.belbera.glass.photo.frame.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdManager {
	private InterstitialAd interstitialAd;
	AdRequest adRequest;

	public InterstitialAdManager(Context context) {
		adRequest=new AdRequest.Builder().build();
		interstitialAd=new InterstitialAd(context);
		interstitialAd.setAdUnitId(context.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
		interstitialAd.loadAd(adRequest);
	}
	public void loadAd(){
		interstitialAd.loadAd(adRequest);
	}
	public void showAd() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} 
		// This runs whether or not an ad was shown, so a missed attempt still queues a load for
		// the next call.
		loadAd();
	}
}
