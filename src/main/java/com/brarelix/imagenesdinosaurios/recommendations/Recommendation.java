package com.brarelix.imagenesdinosaurios.recommendations;

/**
 * One recommended app as the server sends it; marketUrl holds the store id and may be empty.
 */
public class Recommendation {

	private String title;
	private String marketUrl;
	private String directUrl;
	private String imageUrl;

	public String getTitle() {
		return title;
	}
	public String getMarketUrl() {
		return marketUrl;
	}
	public String getDirectUrl() {
		return directUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
}
