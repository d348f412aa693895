/*
 * Tracks which wallpapers have been shown in notifications and stores the list as a Gson JSON
 * array in private shared preferences. The constructor loads the list through getItemList, which
 * rebuilds it from the wallpapers when it is missing, unreadable or a different length.
 * getRandomItem picks an unshown item at random, marks it shown and saves the whole list; once
 * every item has been shown, it starts a fresh round.
 */
package com.brarelix.imagenesdinosaurios.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brarelix.imagenesdinosaurios.Wallpaper;
import com.brarelix.imagenesdinosaurios.exceptions.GsonParseException;

import java.util.ArrayList;
import java.util.Random;

/**
 * Class for storing information about items notified to the user and whether an item has been notified.
 */
public class NotificationItemsManager {

	private static final String notificationItems = "NOTIFICATION_ITEMS";
    private static final String notificationPreferences = "NOTIFICATION_ITEMS_DETAILS";
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	private ArrayList<Wallpaper> wallpapers;
	private ArrayList<NotificationItem> notificationItemList;
	
	public NotificationItemsManager(Context context, ArrayList<Wallpaper> wallpapers) {
		this.wallpapers = wallpapers;
		prefs = context.getSharedPreferences(notificationPreferences, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.commit();
		notificationItemList = getItemList();
	}
	
	/**
	 * A stored list whose size differs from the wallpaper count, for example 40 stored for 42
	 * wallpapers, is discarded and every item is reset to not notified. Parse failures lead to the
	 * same rebuild.
	 */
	private ArrayList<NotificationItem> getItemList() {
		ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();
		if(getCurrentNotificationItems().equals("")) {
			items = getWallpaperListToItemList();
			setCurrentNotificationItemsByObject(items);
		}
		try {
			items = getCurrentNotificationItemObjects();
			if(wallpapers.size() > items.size() || wallpapers.size() < items.size()) {
				items = getWallpaperListToItemList();
				setCurrentNotificationItemsByObject(items);
			}
		} catch (Exception e) {
			items = getWallpaperListToItemList();
			setCurrentNotificationItemsByObject(items);
			e.printStackTrace();
		}
		return items;
	}
	
	public String getCurrentNotificationItems() {
		return prefs.getString(notificationItems, "");
	}

	/**
	 * JsonParseException is wrapped in GsonParseException, which getItemList catches through its
	 * general catch.
	 */
	private ArrayList<NotificationItem> getCurrentNotificationItemObjects() throws GsonParseException {
		String data = getCurrentNotificationItems();
		Gson gson = new Gson();
		ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();
		try {
			NotificationItem[] notificationItems = gson.fromJson(data, NotificationItem[].class);
			for (NotificationItem item : notificationItems) {
				items.add(item);
			}
		} catch (JsonParseException e) {
			throw new GsonParseException (e);
		}
		return items;
	}
	
	private void setCurrentNotificationItems(String jsonItems) {
		editor.putString(notificationItems, jsonItems);
		editor.commit();
	}
	
	private void setCurrentNotificationItemsByObject (ArrayList<NotificationItem> items) {
		Gson gson = new Gson();
		String json = gson.toJson(items);
		setCurrentNotificationItems(json);
	}
	
	/**
	 * Ids are positions in the wallpaper list, from 0 to size-1, and titles are the big wallpaper
	 * names; every item starts as not notified.
	 */
	private ArrayList<NotificationItem> getWallpaperListToItemList() {
		ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();
		int counter = 0;
		for (Wallpaper wallpaper : wallpapers) {
			items.add(new NotificationItem(counter, wallpaper.getBigWallpaperName(), false));
			counter++;
		}
		return items;
	}
	
	public NotificationItem getRandomItem() {
		ArrayList<NotificationItem> notNotifiedItems = new ArrayList<NotificationItem>(); 
		for(int i = 0; i < notificationItemList.size(); i++) {
			if(!notificationItemList.get(i).hasBeenNotified()) {
				notNotifiedItems.add(notificationItemList.get(i));
			}
		}
		// Once all items are shown, a fresh list is built and saved, then read back so that every
		// item is a candidate again. With no wallpapers the list stays empty, and nextInt(0)
		// throws IllegalArgumentException.
		if(notNotifiedItems.size() == 0) {
			notificationItemList = getWallpaperListToItemList();
			setCurrentNotificationItemsByObject(notificationItemList);
			try {
				notNotifiedItems = getCurrentNotificationItemObjects();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Random randomizer = new Random();
		// In a normal round the chosen item is an element of notificationItemList itself. After a
		// reset it comes from a separately parsed list, so updateItemListByObject is what carries
		// the flag into the saved list.
		NotificationItem randomItem = notNotifiedItems.get(randomizer.nextInt(notNotifiedItems.size()));
		randomItem.setHasBeenNotified(true);
		notificationItemList = updateItemListByObject(notificationItemList, randomItem);
		setCurrentNotificationItemsByObject(notificationItemList);
		return randomItem;
	}
	
	private ArrayList<NotificationItem> updateItemListByObject(ArrayList<NotificationItem> items, NotificationItem item) {
		for (int i = 0; i < items.size(); i++) {
			if(item.getId() == items.get(i).getId()) {
				items.get(i).replace(item);
			}
		}
		return items;
	}
}
