/*
 * Stand-in for Google Mobile Ads' full-screen ad. It shows nothing and reaches no ad service;
 * isLoaded says whether loadAd was called since the last show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	String adUnitId;
	boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
