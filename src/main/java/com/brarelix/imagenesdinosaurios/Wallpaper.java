/*
 * Holds the pair of asset file names for one wallpaper, the big image and its medium-size
 * counterpart, as built by Wallpapers.getWallpaperList.
 */
package com.brarelix.imagenesdinosaurios;

public class Wallpaper {

	private String bigWallpaperName;
	private String mediumWallpaperName;
	
	public Wallpaper(String p_bigWallpaperName, String p_mediumWallpaperName){
		bigWallpaperName = p_bigWallpaperName;
		mediumWallpaperName = p_mediumWallpaperName;
	}
	
	public String getBigWallpaperName(){
		return bigWallpaperName;
	}
	
	public String getMediumWallpaperName(){
		return mediumWallpaperName;
	}
}
