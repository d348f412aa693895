package com.brarelix.imagenesdinosaurios.main;

/**
 * Class for holding a section title. Can be displayed in the listview.
 * @see MainActivityListViewItem
 */
public class MainActivityListViewItemSection implements MainActivityListViewItem {

	private String title;

	public MainActivityListViewItemSection(String title) {
		this.title = title;
	}
	@Override
	public boolean isSection() {
		return true;
	}
	@Override
	public boolean isCategory() {
		return false;
	}
	@Override
	public boolean isRecommendation() {
		return false;
	}
	public String getTitle() {
		return title;
	}
}
