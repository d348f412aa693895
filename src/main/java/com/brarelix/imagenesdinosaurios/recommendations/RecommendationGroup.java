package com.brarelix.imagenesdinosaurios.recommendations;

import java.util.ArrayList;

/**
 * A titled group of recommendations, shown as a section of the left menu.
 */
public class RecommendationGroup {

	private String title;
	private ArrayList<Recommendation> items;

	public String getTitle() {
		return title;
	}
	public ArrayList<Recommendation> getItems() {
		return items;
	}
}
