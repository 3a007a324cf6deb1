/*
 * Holds one named String value for a subscriber. Both fields carry @Expose, and neither
 * constructor checks for null.
 */
package com.obranor.pushnotification;

import com.google.gson.annotations.Expose;

public class SubscriberData {

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		this.Value = value;
	}

	@Expose
	private String Name;
	@Expose
	private String Value;

	public SubscriberData() {

	}

	public SubscriberData(String name, String value) {
		Name = name;
		Value = value;
	}
}
