/*
 * Looks up one subscriber by application id and subscriber id through Wrapper.getSubscriber as a
 * Callable. Wrapper's result always replaces the initial new Subscriber, and exceptions propagate
 * unchanged.
 */
package com.obranor.pushnotification;

import java.util.concurrent.Callable;

class GetSubscriberCallable implements Callable<Subscriber> {

	private String _applicationId;
	private String _subscriberId; 
	
	public GetSubscriberCallable(String applicationId, String subscriberId) {
		_applicationId = applicationId;
		_subscriberId = subscriberId; 
	}
	
	@Override
	public Subscriber call() throws Exception {
		Subscriber result = new Subscriber();
		
		try {
			result = Wrapper.getSubscriber(_applicationId, _subscriberId);
		} catch (Exception e) {
			throw e;
		}
		
		return result; 
	}

}
