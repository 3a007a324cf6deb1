/*
 * Records one subscription event: the inherited subscription Id, when the event happened, and
 * whether it was a subscribe, an unsubscribe or a not-subscribed state. Through GsonHelper,
 * EventDate uses the "/Date(ms)/" form and EventType uses its int key.
 */
package com.obranor.pushnotification;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class SubscriptionEvent extends Subscription {
	public Date GetEventDate() {
		return EventDate;
	}

	public void SetEventDate(Date eventDate) {
		EventDate = eventDate;
	}

	public eventType GetEventType() {
		return EventType;
	}

	public void SetEventType(eventType eventType) {
		EventType = eventType;
	}

	@Expose
	private Date EventDate;
	@Expose
	private eventType EventType;

	public enum eventType {
		NotSubscribe(0), Subscribe(1), Unsubscribe(2);

		private final int key;

		eventType(int key) {
			this.key = key;
		}

		public int getKey() {
			return key;
		}
		
		/**
		 * Searches keys 0 to 2; any other key, such as 3, returns null.
		 */
		public static eventType fromKey(int key){
			for (eventType v : values()) {
				if (v.getKey() == key) {
					return v;
				}
			}

			return null;
		}
	}

	public SubscriptionEvent() {

	}

	/**
	 * Sets only the inherited Id; Name and Description stay null.
	 */
	public SubscriptionEvent(int id, Date eventDate, eventType eventType) {
		super(id);
		EventDate = eventDate;
		EventType = eventType;
	}
}
