/*
 * Describes one subscriber device by its id, platform type and registration status. Both nested
 * enums pair each constant with a fixed int key. GsonHelper writes and reads these keys instead of
 * constant names, so the numbers must stay as given to match the JSON.
 */
package com.obranor.pushnotification;

import com.google.gson.annotations.Expose;

public class Device {
	public enum deviceType {
		iOS(0), Android(1);

		private final int key;

		deviceType(int key) {
			this.key = key;
		}

		public int getKey() {
			return key;
		}
		
		/**
		 * Searches values() in order and returns the constant whose key matches. An unknown key
		 * such as 2 returns null rather than throwing.
		 */
		public static deviceType fromKey(int key){
			for (deviceType v : values()) {
				if (v.getKey() == key) {
					return v;
				}
			}

			return null;
		}
	}

	public enum deviceStatus {
		Registered(0), LogOff(1), UnRegistered(2), Removed(3), None(4);
		private final int key;

		deviceStatus(int key) {
			this.key = key;
		}

		public int getKey() {
			return key;
		}
		
		/**
		 * Uses the same lookup over keys 0 to 4; any other key yields null.
		 */
		public static deviceStatus fromKey(int key){
			for (deviceStatus v : values()) {
				if (v.getKey() == key) {
					return v;
				}
			}

			return null;
		}
	}

	public String GetDeviceId() {
		return DeviceId;
	}

	public void SetDeviceId(String deviceId) {
		this.DeviceId = deviceId;
	}

	public deviceType GetDeviceType() {
		return DeviceType;
	}

	public void SetDeviceType(deviceType deviceType) {
		this.DeviceType = deviceType;
	}

	public deviceStatus GetDeviceStatus() {
		return DeviceStatus;
	}

	public void SetDeviceStatus(deviceStatus deviceStatus) {
		this.DeviceStatus = deviceStatus;
	}

	@Expose
	private String DeviceId;
	@Expose
	private deviceType DeviceType;
	@Expose
	private deviceStatus DeviceStatus;

	public Device() {
	}

	public Device(String deviceId, deviceType deviceType, deviceStatus deviceStatus) {
		DeviceId = deviceId;
		DeviceType = deviceType;
		DeviceStatus = deviceStatus;
	}

	/**
	 * Leaves DeviceStatus null, so GetDeviceStatus returns null until SetDeviceStatus is called.
	 */
	public Device(String deviceId, deviceType deviceType) {
		DeviceId = deviceId;
		DeviceType = deviceType;
	}

}
