/*
 * Fetches one application by id through Wrapper.getApplication as a Callable. It returns Wrapper's
 * result as is and lets any exception pass through.
 */
package com.obranor.pushnotification;

import java.util.concurrent.Callable;

class GetApplicationCallable implements Callable<Application> {

	private String _applicationID;

	public String getApplicationID() {
		return _applicationID;
	}

	/**
	 * Changes the id used by the next call.
	 */
	public void setApplicationID(String _applicationID) {
		this._applicationID = _applicationID;
	}
	
	public GetApplicationCallable(String applicationID) {
		_applicationID = applicationID; 
	}

	@Override
	public Application call() throws Exception {
		Application result = new Application();
		
		try {
			result = Wrapper.getApplication(_applicationID);
		} catch (Exception e) {
			throw e;
		}
		
		return result; 
	}
}
