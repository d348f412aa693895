/*
 * Thin wrapper over EasyTracker for activity starts and stops, events, the current screen name,
 * and campaign data taken from a URI.
 */
package com.brarelix.imagenesdinosaurios;

import android.content.Context;
import android.net.Uri;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Map;

public class Analytics {
	/**
	 * Static and replaced by every constructor call, so all Analytics instances share the tracker
	 * from the latest context.
	 */
	private static EasyTracker easyTracker;
	private static final String CAMPAIGN_SOURCE_PARAM = "utm_source";

	public Analytics(final Context context) {
		easyTracker = EasyTracker.getInstance(context);
	}
	
	public void startAnalytics(final SherlockFragmentActivity activity){
		easyTracker.activityStart(activity);
	}
	
	public void stopAnalytics(final SherlockFragmentActivity activity) {
		easyTracker.activityStop(activity);
	}
	
	public void createEvent(String category, String action, String label) {
		easyTracker.send(MapBuilder
			    .createEvent(category,    // Event category (required)
			                 action,  // Event action (required)
			                 label,   // Event label
			                 null)            // Event value
			    .build());
	}
	
	public void setView(String screenName) {
		easyTracker.set(Fields.SCREEN_NAME, screenName);
	}
	
	/**
	 * A null URI gives an empty map. A URI carrying utm_source has all its campaign parameters
	 * parsed from the full URL. One without utm_source but with an authority yields medium
	 * referral and that host as source, and one with neither stays empty.
	 */
	public Map<String, String> getReferrerMapFromUri(Uri uri) {
		final MapBuilder paramsBuilder = new MapBuilder();
		if (uri == null) {
			return paramsBuilder.build();
		}

		final String referrer = uri.getQueryParameter(CAMPAIGN_SOURCE_PARAM);
		if (referrer != null) {
			paramsBuilder.setCampaignParamsFromUrl(uri.toString());
		} else {
			// No campaign parameters: use the URI's authority as the referral source.
			if (uri.getAuthority() != null) {
			    paramsBuilder.set(Fields.CAMPAIGN_MEDIUM, "referral");
				paramsBuilder.set(Fields.CAMPAIGN_SOURCE, uri.getAuthority());
			}
		}
		return paramsBuilder.build();
	}
}
