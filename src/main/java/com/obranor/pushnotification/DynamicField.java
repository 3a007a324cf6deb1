/*
 * Defines one custom field of an application: its id, name, display label, value type, position,
 * required flag and default value. The default value is held as a String whatever the type. All
 * seven fields carry @Expose for the GsonHelper Gson.
 */
package com.obranor.pushnotification;

import com.google.gson.annotations.Expose;

public class DynamicField {
	
	/**
	 * GsonHelper registers no adapter for FieldType, so Gson writes and reads it by constant name,
	 * such as "Money", and not by number. Renaming a constant therefore changes the JSON.
	 */
	public enum FieldType
	{
		Int,		
		Decimal, 
        Money,
        String,
        LongString,
        Text,
        Datetime,
        Bit
	}
	
	public int GetId() { return Id; }
	public void SetId(int id) { Id = id; }

	public String GetName() { return Name; }
	public void SetName(String name) { Name = name; }

	public String GetLabel() { return Label; }
	public void SetLabel(String label) { Label = label; }

	public FieldType GetType() { return Type; }
	public void SetType(FieldType type) { Type = type; }

	public int GetPosition() { return Position; }
	public void SetPosition(int position) { Position = position; }

	public String GetDefaultValue() { return DefaultValue; }
	public void SetDefaultValue(String defaultValue) { DefaultValue = defaultValue; }

	public boolean GetIsRequired() { return IsRequired; }
	public void SetIsRequired(boolean isRequired) { IsRequired = isRequired; }

	@Expose
	private int Id;
	@Expose
	private String Name;
	@Expose
	private String Label;
	@Expose
	private FieldType Type;
	@Expose
	private int Position;
	@Expose
	private boolean IsRequired;
	@Expose
	private String DefaultValue;

	/**
	 * Leaves Id and Position at 0, IsRequired false and the remaining fields null.
	 */
	public DynamicField() {

	}

	public DynamicField(int id, String name, String label, FieldType type, int position, boolean isRequired, String defaultValue) {
		Id = id;
		Name = name;
		Label = label;
		Type = type;
		Position = position;
		IsRequired = isRequired;
		DefaultValue = defaultValue;
	}
}
