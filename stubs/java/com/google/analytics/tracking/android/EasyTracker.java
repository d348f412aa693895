/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), which no registry
 * serves: one tracker per process that writes each hit it sends to the log (tag GAv3) instead of
 * sending it to Google.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker {

	private static EasyTracker instance;
	private final Map<String, String> fields = new HashMap<String, String>();

	public static EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/**
	 * Sends an app view of the activity, named after its class.
	 */
	public void activityStart(Activity activity) {
		set(Fields.SCREEN_NAME, activity.getClass().getCanonicalName());
		send(MapBuilder.createAppView().build());
	}

	public void activityStop(Activity activity) {
		Log.i("GAv3", "activityStop " + activity.getClass().getCanonicalName());
	}

	public void set(String field, String value) {
		fields.put(field, value);
	}

	/**
	 * The hit's own fields win over those set on the tracker.
	 */
	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(fields);
		sent.putAll(hit);
		Log.i("GAv3", "hit " + sent);
	}
}
