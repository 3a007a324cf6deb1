/*
 * Holds an application record: a numeric id, a name, a description and its list of DynamicField
 * definitions. All four fields carry @Expose, so the Gson built by GsonHelper reads and writes
 * each of them.
 */
package com.obranor.pushnotification;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Application {
	public int GetId() { return Id; }
	public void SetId(int id) { Id = id; }
	
	public String GetName() { return Name; }
	public void SetName(String name) { Name = name; }
	
	public List<DynamicField> GetDynamicFields() { return DynamicFields; }
	public void SetDynamicFields(List<DynamicField> dynamicFields) { DynamicFields = dynamicFields; }

	public String GetDescription() { return Description; }
	public void SetDescription(String description) { Description = description; }

	@Expose private int Id;
	@Expose private String Name;
	@Expose private String Description;
	@Expose private List<DynamicField> DynamicFields;

	/**
	 * Sets Id to 0 explicitly and leaves the other fields null until they are set.
	 */
	public Application() {
		Id = 0;
	}
	
	/**
	 * Stores the given list itself rather than a copy, so later changes to the caller's list show
	 * through GetDynamicFields.
	 */
	public Application(String name, String description, List<DynamicField> dynamicFields, int id) {
		Name = name;
		Description = description;
		DynamicFields = dynamicFields;
		Id = id;
	}
	
	/**
	 * Only Name and Description appear in the text; Id and DynamicFields are left out.
	 */
	@Override
	public String toString() {
		return "Application [Name=" + Name + 
				               "Description=" + Description + 
				               "]";
	}
}
