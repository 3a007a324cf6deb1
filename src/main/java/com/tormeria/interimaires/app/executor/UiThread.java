/*
 * PostExecutionThread that queues each runnable on the main looper, so it runs later on the UI
 * thread even when called from there.
 */
package com.tormeria.interimaires.app.executor;

import android.os.Handler;
import android.os.Looper;

import com.tormeria.interimaires.app.core.executor.PostExecutionThread;

/**
 * Posts the work to the main (UI) thread.
 */
public class UiThread implements PostExecutionThread {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
