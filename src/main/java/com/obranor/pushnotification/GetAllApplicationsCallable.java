/*
 * Fetches every application through the no-argument Wrapper.getApplication as a Callable. Whatever
 * Wrapper returns, null included, replaces the initial empty list, and exceptions pass through
 * unchanged.
 */
package com.obranor.pushnotification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class GetAllApplicationsCallable implements Callable<List<Application>> {

	@Override
	public List<Application> call() throws Exception {
		List<Application> result = new ArrayList<Application>();
		
		try {
			result = Wrapper.getApplication();
		} catch (Exception e) {
			throw e;
		}
		
		return result; 
	}
}
