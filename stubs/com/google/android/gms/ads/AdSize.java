/*
 * Stand-in for Google Mobile Ads' AdSize: the banner size that the game asks for.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	AdSize() {
	}
}
