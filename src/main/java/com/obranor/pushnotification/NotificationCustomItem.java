/*
 * Holds one name/value pair of Strings, both marked @Expose, used as an entry in
 * PushNotificationBroadcast's Custom list.
 */
package com.obranor.pushnotification;

import com.google.gson.annotations.Expose;

public class NotificationCustomItem {
	public String GetCustomItemName() { return CustomItemName; }
	public void SetCustomItemName(String customItemName) { CustomItemName = customItemName; }

	public String GetCustomItemValue() { return CustomItemValue; }
	public void SetCustomItemValue(String customItemValue) { CustomItemValue = customItemValue; }

	@Expose
	private String CustomItemName;
	@Expose
	private String CustomItemValue;
	
	public NotificationCustomItem() {
		
	}
	
	/**
	 * Stores both values as given, with no check for null or empty names.
	 */
	public NotificationCustomItem(String customItemName, String customItemValue) {
		CustomItemName = customItemName; 
		CustomItemValue = customItemValue; 
	}
}
