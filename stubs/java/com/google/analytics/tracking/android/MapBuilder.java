/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), which no registry
 * serves: builds the field map of one hit.
 */
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		return new MapBuilder().set(Fields.HIT_TYPE, "appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set(Fields.HIT_TYPE, "event").set(Fields.EVENT_CATEGORY, category)
				.set(Fields.EVENT_ACTION, action).set(Fields.EVENT_LABEL, label)
				.set(Fields.EVENT_VALUE, value == null ? null : value.toString());
	}

	/**
	 * A null value leaves the field out.
	 */
	public MapBuilder set(String field, String value) {
		if (value != null) {
			map.put(field, value);
		}
		return this;
	}

	public MapBuilder setAll(Map<String, String> fields) {
		if (fields != null) {
			map.putAll(fields);
		}
		return this;
	}

	/**
	 * Copies the URL's utm_* parameters into the campaign fields.
	 */
	public MapBuilder setCampaignParamsFromUrl(String url) {
		Uri uri = Uri.parse(url);
		return set(Fields.CAMPAIGN_SOURCE, uri.getQueryParameter("utm_source"))
				.set(Fields.CAMPAIGN_MEDIUM, uri.getQueryParameter("utm_medium"))
				.set(Fields.CAMPAIGN_NAME, uri.getQueryParameter("utm_campaign"))
				.set(Fields.CAMPAIGN_KEYWORD, uri.getQueryParameter("utm_term"))
				.set(Fields.CAMPAIGN_CONTENT, uri.getQueryParameter("utm_content"));
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
