package com.brarelix.imagenesdinosaurios.recommendations;

import com.brarelix.imagenesdinosaurios.exceptions.GsonParseException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the recommendations server's answer: a JSON array of groups, each with a title and its
 * items.
 */
public class Recommendations {

	private ArrayList<RecommendationGroup> recommendationGroupList;

	public Recommendations(String json) throws GsonParseException {
		try {
			RecommendationGroup[] groups = new Gson().fromJson(json, RecommendationGroup[].class);
			recommendationGroupList = new ArrayList<RecommendationGroup>(Arrays.asList(groups));
		} catch (JsonParseException e) {
			throw new GsonParseException(e);
		}
	}

	public ArrayList<RecommendationGroup> getRecommendationGroupList() {
		return recommendationGroupList;
	}
}
