/*
 * ThreadExecutor backed by a fixed pool: at most three tasks run at once, and the rest wait in the
 * pool's queue.
 */
package com.tormeria.interimaires.app.executor;

import com.tormeria.interimaires.app.core.executor.ThreadExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the work on a small pool of background threads.
 */
public class JobExecutor implements ThreadExecutor {

    private static final int THREAD_COUNT = 3;

    /**
     * Each JobExecutor owns its own pool.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(THREAD_COUNT);

    @Override
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
