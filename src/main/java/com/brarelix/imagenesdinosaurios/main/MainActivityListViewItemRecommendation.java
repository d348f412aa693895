/*
 * Holds one recommended entry. Its flags make the adapter treat it as a recommendation row that
 * shows its title and image URL; the market and direct URLs are only stored and returned here.
 */
package com.brarelix.imagenesdinosaurios.main;

/**
 * Class for holding a recommended item. Can be displayed in the listview.
 * @see MainActivityListViewItem
 */
public class MainActivityListViewItemRecommendation implements MainActivityListViewItem {

	private String title;
	private String imageUrl;
	private String marketUrl;
	private String directUrl;

	/**
	 * Arguments come in the order title, market, direct, image, which differs from the field
	 * order, so callers must follow this signature.
	 */
	public MainActivityListViewItemRecommendation(String title, String marketUrl, String directUrl, String imageUrl){
		this.title = title;
		this.imageUrl = imageUrl;
		this.marketUrl = marketUrl;
		this.directUrl = directUrl;
	}
	@Override
	public boolean isSection() {
		return false;
	}
	@Override
	public boolean isCategory() {
		return false;
	}
	@Override
	public boolean isRecommendation() {
		return true;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMarketUrl() {
		return marketUrl;
	}
	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}
	public String getDirectUrl() {
		return directUrl;
	}
	public void setDirectUrl(String directUrl) {
		this.directUrl = directUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
