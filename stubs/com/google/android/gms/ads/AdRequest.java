// Stand-in for the Google Mobile Ads SDK (not served by Maven Central); only what the app calls.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing, as no ad is fetched. */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
