/*
 * Gson-stored record of one wallpaper in the notification rotation: its index, its asset title and
 * whether it has been shown. replace copies all three fields, so a manager can write a chosen item
 * back by matching id.
 */
package com.brarelix.imagenesdinosaurios.notification;

public class NotificationItem {
	
	private int id;
	private String title;
	private boolean hasBeenNotified;
	
	public NotificationItem(int id, String title, boolean hasBeenNotified) {
		this.id = id;
		this.title = title;
		this.hasBeenNotified = hasBeenNotified;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHasBeenNotified(boolean hasBeenNotified) {
		this.hasBeenNotified = hasBeenNotified;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean hasBeenNotified() {
		return hasBeenNotified;
	}
	
	public void replace(NotificationItem item) {
		id = item.getId();
		title = item.getTitle();
		hasBeenNotified = item.hasBeenNotified();
	}
}
