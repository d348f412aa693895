/*
 * Stand-in for the AppBrain SDK's entry point, which no registry serves: there is no ad network
 * here, so init only notes the call and no interstitial is ever shown.
 */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public final class AppBrain {

	private static final AppBrain ads = new AppBrain();

	public static void init(Context context) {
		Log.i("AppBrain", "init " + context.getPackageName());
	}

	public static AppBrain getAds() {
		return ads;
	}

	public boolean showInterstitial(Context context) {
		Log.i("AppBrain", "interstitial requested: no ad network, nothing shown");
		return false;
	}
}
