/*
 * Abstraction for handing a Runnable to whichever thread an implementation chooses.
 */
package com.tormeria.interimaires.app.core.executor;

public interface PostExecutionThread {
	void post(Runnable runnable);
}
