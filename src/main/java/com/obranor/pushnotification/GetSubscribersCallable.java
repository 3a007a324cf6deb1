/*
 * Queries a list of subscribers for one application through Wrapper.getSubscribers as a Callable,
 * passing a date range, a start index, a count and a device status. The six values are stored at
 * construction and can be replaced through setters. call reads them only when it runs, so a setter
 * used before the call changes that query. Wrapper's result replaces the initial empty list, and
 * exceptions propagate unchanged.
 */
package com.obranor.pushnotification;

import com.obranor.pushnotification.Device.deviceStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

class GetSubscribersCallable implements Callable<List<Subscriber>> {

	private String _applicationId;
	private Date _startDate;
	private Date _endDate;
	/**
	 * Start index and count are kept as Strings and passed through without parsing or range
	 * checks.
	 */
	private String _startIndex;
	private String _count;
	/**
	 * Nothing checks these values for null; each one reaches Wrapper exactly as it was stored.
	 */
	private deviceStatus _deviceStatus;

	public String get_applicationId() {
		return _applicationId;
	}

	public void set_applicationId(String _applicationId) {
		this._applicationId = _applicationId;
	}

	public String get_startIndex() {
		return _startIndex;
	}

	public void set_startIndex(String _startIndex) {
		this._startIndex = _startIndex;
	}

	public String get_count() {
		return _count;
	}

	public void set_count(String _count) {
		this._count = _count;
	}

	public Date get_startDate() {
		return _startDate;
	}

	public void set_startDate(Date _startDate) {
		this._startDate = _startDate;
	}

	public Date get_endDate() {
		return _endDate;
	}

	public void set_endDate(Date _endDate) {
		this._endDate = _endDate;
	}

	public deviceStatus get_deviceStatus() {
		return _deviceStatus;
	}

	public void set_deviceStatus(deviceStatus _deviceStatus) {
		this._deviceStatus = _deviceStatus;
	}

	public GetSubscribersCallable(String applicationId, Date startDate, Date endDate,
			String startIndex, String count, deviceStatus deviceStatus) {
		_applicationId = applicationId;
		_startDate = startDate;
		_endDate = endDate;
		_startIndex = startIndex;
		_count = count;
		_deviceStatus = deviceStatus;
	}

	@Override
	public List<Subscriber> call() throws Exception {
		List<Subscriber> result = new ArrayList<Subscriber>();

		try {
			result = Wrapper.getSubscribers(_applicationId, _startDate, _endDate,
					_startIndex, _count, _deviceStatus);
		} catch (Exception e) {
			throw e;
		}

		return result;
	}

}
