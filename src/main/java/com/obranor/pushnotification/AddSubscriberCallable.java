/*
 * Wraps a single Wrapper.addSubscriber call for one application id and subscriber as a Callable so
 * that it can run on an executor. call returns null on success. Any exception from Wrapper
 * propagates unchanged to the caller.
 */
package com.obranor.pushnotification;

import java.util.concurrent.Callable;

class AddSubscriberCallable implements Callable<Object> {
	private String _applicationId;
	private Subscriber _s = new Subscriber();

	public AddSubscriberCallable(String applicationId, Subscriber subscriber) {
		_applicationId = applicationId;
		_s = subscriber;
	}

	public String get_applicationId() {
		return _applicationId;
	}

	/**
	 * Because call reads the field each time it runs, a new id takes effect on the next call.
	 */
	public void set_applicationId(String _applicationId) {
		this._applicationId = _applicationId;
	}

	@Override
	public Object call() throws Exception {
		try {
			Wrapper.addSubscriber(_applicationId, _s);
			return null;
		} catch (Exception e) {
			throw e;
		}
	}
}
