/*
 * Fetches the subscriptions of one application through Wrapper.getSubscriptions as a Callable.
 * Wrapper's result replaces the initial empty list, and exceptions propagate unchanged.
 */
package com.obranor.pushnotification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class GetSubscriptionsCallable implements Callable<List<Subscription>> {

	private String _applicationId;

	public String get_applicationId() {
		return _applicationId;
	}

	/**
	 * Because call reads the field when it runs, a new id takes effect on the next call.
	 */
	public void set_applicationId(String _applicationId) {
		this._applicationId = _applicationId;
	}

	public GetSubscriptionsCallable(String applicationId) {
		_applicationId = applicationId;
	}

	@Override
	public List<Subscription> call() throws Exception {
		List<Subscription> result = new ArrayList<Subscription>();

		try {
			result = Wrapper.getSubscriptions(_applicationId);
		} catch (Exception e) {
			throw e;
		}

		return result;
	}
}
