/*
 * Stand-in for Google Mobile Ads' AdRequest, which the registries here do not serve. No ad
 * service is reached: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
	AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
