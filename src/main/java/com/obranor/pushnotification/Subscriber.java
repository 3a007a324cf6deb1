/*
 * Models one subscriber: its id, its devices, its name/value data and its subscription events. All
 * four fields carry @Expose for the GsonHelper Gson.
 */
package com.obranor.pushnotification;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Subscriber {
	/**
	 * When the field is null, this creates and stores an empty list, so callers can add devices to
	 * the returned list directly. Because Gson skips null fields, a subscriber whose devices were
	 * read then serializes Devices as [] rather than leaving it out.
	 */
	public List<Device> getDevices() {
		if (Devices == null) {
			Devices = new ArrayList<Device>();
		}
		return Devices;
	}

	public void setDevices(List<Device> devices) {
		this.Devices = devices;
	}

	/**
	 * Uses the same lazy creation as getDevices, with the same effect on serialization.
	 */
	public List<SubscriberData> getSubscriberData() {
		if (SubscriberData == null) {
			SubscriberData = new ArrayList<SubscriberData>();
		}
		return SubscriberData;
	}

	public void setSubscriberData(List<SubscriberData> subcriberData) {
		this.SubscriberData = subcriberData;
	}

	public String getSubscriberId() {
		return SubscriberId;
	}

	public void setSubscriberId(String subscriberId) {
		this.SubscriberId = subscriberId;
	}

	/**
	 * Unlike the two list getters above, this getter can return null.
	 */
	public List<SubscriptionEvent> getSubscriptions() {
		return Subscriptions;
	}

	public void setSubscriptions(List<SubscriptionEvent> subscriptions) {
		this.Subscriptions = subscriptions;
	}

	@Expose
	private List<Device> Devices;
	@Expose
	private List<SubscriberData> SubscriberData;
	@Expose
	private String SubscriberId;
	@Expose
	private List<SubscriptionEvent> Subscriptions;

	public Subscriber() {
	}

	public Subscriber(List<Device> devices, String subscriberId,
			List<SubscriberData> subcriberDatas,
			List<SubscriptionEvent> subscriptionEvents) {
		Devices = devices;
		SubscriberId = subscriberId;
		SubscriberData = subcriberDatas;
		Subscriptions = subscriptionEvents;

	}
}
