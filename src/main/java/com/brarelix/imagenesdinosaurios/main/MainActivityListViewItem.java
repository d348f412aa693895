/*
 * Common row type; the adapter checks isSection and isRecommendation.
 */
package com.brarelix.imagenesdinosaurios.main;

public interface MainActivityListViewItem {
	
	public boolean isSection();
	public boolean isCategory();
	public boolean isRecommendation();
	public String getTitle();
}
