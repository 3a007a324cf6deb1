/*
 * Runs Wrapper.doTracking with the three ids captured at construction, so doTrackingFromAndroid
 * can do the tracking POST on an executor thread.
 */
package com.obranor.pushnotification;

import java.util.concurrent.Callable;

class doTrackingCallable implements Callable<Void> {
	
	private String _applicationId = null;
	private String _trackingEventID = null;
	private String _jobNumber = null;
	
	public doTrackingCallable(String applicationId, String trackingEventId, String jobNumber){
		_applicationId = applicationId;
		_trackingEventID = trackingEventId;
		_jobNumber = jobNumber;
	}
	
	@Override
	public Void call() throws Exception {
		Wrapper.doTracking(_applicationId, _trackingEventID, _jobNumber);	
		return null;
	}
}
