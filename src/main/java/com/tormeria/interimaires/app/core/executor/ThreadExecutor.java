/*
 * Abstraction that runs a Runnable however an implementation decides to run it.
 */
package com.tormeria.interimaires.app.core.executor;

public interface ThreadExecutor {
	void execute(Runnable runnable);
}
