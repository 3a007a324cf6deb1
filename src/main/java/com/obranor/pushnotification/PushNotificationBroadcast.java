/*
 * Carries one push message to send: its text, badge number, sound, expiry and optional schedule
 * time. It also holds the recipient list, custom name/value items, and flags for sending by token
 * and sending with tracking under a tracking id. All ten fields carry @Expose, so the GsonHelper
 * Gson writes each of them, with ScheduledDateTime in the "/Date(ms)/" form.
 */
package com.obranor.pushnotification;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class PushNotificationBroadcast {
	public int GetBadge() { return Badge; }
	public void SetBadge(int badge) { Badge = badge; }

	public List<NotificationCustomItem> GetCustom() { return Custom; }
	public void SetCustom(List<NotificationCustomItem> custom) { Custom = custom; }

	public int GetExpiry() { return Expiry; }
	public void SetExpiry(int expiry) { Expiry = expiry; }

	public String GetMessage() { return Message; }
	public void SetMessage(String message) { Message = message; }

	public List<String> GetRecipients() { return Recipients; }
	public void SetRecipients(List<String> recipients) { Recipients = recipients; }

	public Date GetScheduledDateTime() { return ScheduledDateTime; }
	public void SetScheduledDateTime(Date scheduledDateTime) { ScheduledDateTime = scheduledDateTime; }

	public boolean IsSendByToken() { return SendByToken; }
	public void SetSendByToken(boolean sendByToken) { SendByToken = sendByToken; }
	
	public boolean IsSendWithTracking() { return SendWithTracking; }
	public void SetSendWithTracking(boolean sendWithTracking) { SendWithTracking = sendWithTracking; }

	public String GetSound() { return Sound; }
	public void SetSound(String sound) { Sound = sound; }

	public String GetTrackingId() { return TrackingId; }
	public void SetTrackingId(String trackingId) { TrackingId = trackingId; }

	/**
	 * Badge and Expiry are ints that default to 0 with the no-argument constructor, and this class
	 * sets no range on them.
	 */
	@Expose private int Badge;
	@Expose private List<NotificationCustomItem> Custom;
	@Expose private int Expiry;
	@Expose private String Message;
	@Expose private List<String> Recipients;
	@Expose private Date ScheduledDateTime;
	@Expose private boolean SendByToken;
	@Expose private String Sound;
	@Expose private String TrackingId;
	@Expose private boolean SendWithTracking;

	public PushNotificationBroadcast() {
	}

	/**
	 * Parameter order differs from field order: sendWithTracking comes right after sendByToken,
	 * before sound and trackingId. Swapping the two booleans or the two trailing Strings still
	 * compiles but stores the wrong values.
	 */
	public PushNotificationBroadcast(int badge, List<NotificationCustomItem> custom, int expiry, String message,
			List<String> recipients, Date scheduledDateTime, boolean sendByToken, boolean sendWithTracking, String sound,
			String trackingId) {
		Badge = badge;
		Custom = custom;
		Expiry = expiry;
		Message = message;
		// The recipients and custom lists are stored as given, not copied.
		Recipients = recipients;
		ScheduledDateTime = scheduledDateTime;
		SendByToken = sendByToken;
		Sound = sound;
		TrackingId = trackingId;
		SendWithTracking = sendWithTracking;
	}
}
