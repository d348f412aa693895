/*
 * Stand-in for Google Play services ads (com.google.android.gms.ads), which no registry serves:
 * a banner view that stays empty, as there is no ad network to load from.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "banner " + adUnitId + ": no ad network, nothing loaded");
	}
}
