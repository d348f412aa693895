/*
 * Works with the app's bundled images through the Context given to the constructor. It lists root
 * asset files whose names contain "wallpaper", pairs each with a derived medium name, and finds a
 * wallpaper by a name fragment. It also loads assets as Drawables and looks up drawable resource
 * ids and names by reflection. Raw resources or assets can be copied into the external cache
 * directory so they can be handed out as a File.
 */
package com.brarelix.imagenesdinosaurios;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class Wallpapers {

	private Context context;
	
	public Wallpapers(Context p_context){
		context = p_context;
	}
	
	/**
	 * Every root asset containing "wallpaper" is treated as a big image, in the order the asset
	 * listing returns them.
	 */
	public ArrayList<Wallpaper> getWallpaperList(){
		ArrayList<Wallpaper> wallpaperList = new ArrayList<Wallpaper>();
		ArrayList<String> wallpapers = new ArrayList<String>();
		ArrayList<String> assetList = getAssetFileList();
		for(String w : assetList){
			if(w.contains("wallpaper")){
				wallpapers.add(w);
			}
		}
		String bigWallpaperName;
		String mediumWallpaperName;
		for(String s : wallpapers){
			bigWallpaperName = s;
			// The medium name swaps every "big" for "medium", e.g. wallpaper_big_3.jpg gives
			// wallpaper_medium_3.jpg; it is not checked to exist.
			mediumWallpaperName = s.replace("big", "medium");
			Wallpaper wallpaper = new Wallpaper(bigWallpaperName, mediumWallpaperName);
			wallpaperList.add(wallpaper);
		}
		
		return wallpaperList;
	}
	
	private ArrayList<String> getAssetFileList(){
		ArrayList<String> list = new ArrayList<String>();
		
		try {
			// Lists only the top level of the assets; on failure the empty list is returned.
			String[] assetNames = context.getAssets().list("");
			
			for(String s:assetNames){
				list.add(s);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Necesitamos proporcionarle el nombre sin el grande o mediano.
	 */
	public int getPositionByName(ArrayList<Wallpaper> wallpapers, String name){
		// Scanning continues after a match, so the last wallpaper whose big or medium name
		// contains name wins, and -1 means none matched; for example, name "3" matches both
		// wallpaper_big_3 and wallpaper_big_13 and returns the later index.
		int position = -1;
		int i = 0;
		for(Wallpaper wallpaper : wallpapers){
			if(wallpaper.getBigWallpaperName().contains(name) || wallpaper.getMediumWallpaperName().contains(name)){
				position = i;
			}
			i ++;
		}
		return position;
	}
	
	public Drawable getDrawableByAsset(String name){
		InputStream ims = null;
		try {
			ims = context.getAssets().open(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// load image as Drawable
		Drawable d = Drawable.createFromStream(ims, null);
		Helper.close(ims);
		return d;
	}
	
	public static int getResId(String variableName, Class<?> c) {

	    try {
	        Field idField = c.getDeclaredField(variableName);
	        // Reads the field's static int value, where getInt ignores its argument; returns -1
	        // when the field is absent or not readable as an int.
	        return idField.getInt(idField);
	    } catch (Exception e) {
	        e.printStackTrace();
	        return -1;
	    } 
	}
	
	public ArrayList<String> getDrawableList(){
		// The generated R.drawable class has one field per drawable resource, so its field names
		// are the resource names.
		Field[] fields = R.drawable.class.getDeclaredFields();
		ArrayList<String> list = new ArrayList<String>();
	    for (int count=0; count < fields.length; count++) {
				try {
					list.add(fields[count].getName());
				} catch (Exception ex) {
	            }
	     }
		return list;
	}
	
	public File copyFileToStorageMemory(int resource) {
		// The cache file is named after the numeric resource id, e.g. id 42 gives 42.png, so
		// copying the same resource again overwrites it.
		final File f = new File(context.getExternalCacheDir(),
				resource + ".png");
		FileOutputStream fOut = null;
		InputStream is = null;
		try {

			fOut = new FileOutputStream(f);
			is = context.getResources().openRawResource(resource);
			
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			while ((length = is.read(buffer)) != -1) {
				fOut.write(buffer, 0, length);
			}
			fOut.close();
			fOut = null;

		} catch (Exception e) {
			Log.d("Exception", e.toString());
		} finally {
			Helper.close(is, fOut);
		}
		return f;
	}
	
	public File copyAssetToStorageMemory(String assetName){
		// The copy keeps the asset's own name inside the external cache directory, overwriting any
		// earlier copy.
		File f = new File(context.getExternalCacheDir(), assetName);
		AssetManager assetManager = context.getAssets();
		
		int assetLength;

		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = assetManager.open(assetName);
			out = new FileOutputStream(f);
	 
			byte[] buffer = new byte[1024];
			while((assetLength = in.read(buffer)) != -1){
				out.write(buffer, 0, assetLength);
			}
			out.close();
			out = null;

		} catch (Exception e) {
			Log.d("Exception", e.toString());
		} finally {
			Helper.close(in, out);
		}
		return f;
	}
}
