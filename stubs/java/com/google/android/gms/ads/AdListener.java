/*
 * Stand-in for Google Play services ads (com.google.android.gms.ads), which no registry serves:
 * there is no ad network here, so every load fails and no ad is ever shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
