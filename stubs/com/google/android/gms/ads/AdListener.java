// Stand-in for the Google Mobile Ads SDK (not served by Maven Central); only what the app calls.
package com.google.android.gms.ads;

/** Hears of an ad's events; the app overrides what it needs. */
public class AdListener {

	public void onAdClosed() {
	}
}
