/*
 * Holds a subscription's id, name and description.
 */
package com.obranor.pushnotification;

import com.google.gson.annotations.Expose;

public class Subscription {

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		this.Description = description;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	@Expose
	private int Id;
	private String Description;
	private String Name;

	public Subscription() {

	}

	public Subscription(int id) {
		Id = id;
	}

	public Subscription(String description, int id, String name) {
		Description = description;
		Id = id;
		Name = name;
	}
}
