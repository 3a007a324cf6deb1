/*
 * Records a named tracking event for one subscriber, with the first and last time it was seen and
 * a count. All six fields carry @Expose for the GsonHelper Gson, and both times use its
 * "/Date(ms)/" form.
 */
package com.obranor.pushnotification;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class TrackingEvent {
	public TrackingEvent() {
		
	}

	/**
	 * Takes the subscriber id before the event's own id. Both are Strings, so passing them in the
	 * other order compiles without any warning.
	 */
	public TrackingEvent(String subscriberId, String id, String eventName,
			Date firstDateTime, Date lastDateTime, int count) {
		SubscriberId = subscriberId;
		Id = id;
		EventName = eventName;
		FirstDateTime = firstDateTime;
		LastDateTime = lastDateTime;
		Count = count;
	}

	public String getSubscriberId() {
		return SubscriberId;
	}

	public void setSubscriberId(String subscriberId) {
		this.SubscriberId = subscriberId;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getEventName() {
		return EventName;
	}

	public void setEventName(String eventName) {
		this.EventName = eventName;
	}

	public Date getFirstDateTime() {
		return FirstDateTime;
	}

	public void setFirstDateTime(Date firstDateTime) {
		this.FirstDateTime = firstDateTime;
	}


	public Date getLastDateTime() {
		return LastDateTime;
	}

	public void setLastDateTime(Date lastDateTime) {
		this.LastDateTime = lastDateTime;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		this.Count = count;
	}

	@Expose
	private String SubscriberId;
	@Expose
	private String Id;
	@Expose
	private String EventName;
	@Expose
	private Date FirstDateTime;
	@Expose
	private Date LastDateTime;
	/**
	 * Count defaults to 0 with the no-argument constructor, and this class does not keep it in
	 * step with the two times.
	 */
	@Expose
	private int Count;

}
