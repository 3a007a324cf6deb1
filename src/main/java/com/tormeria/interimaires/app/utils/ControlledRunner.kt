package com.tormeria.interimaires.app.utils

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs suspending tasks so that only the latest one completes: starting a new task cancels the one
 * still running, whose caller then gets a CancellationException.
 */
class ControlledRunner<T> {

    private val activeTask = AtomicReference<Deferred<T>?>(null)

    suspend fun cancelPreviousThenRun(block: suspend () -> T): T {
        activeTask.get()?.cancelAndJoin()
        return coroutineScope {
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            // Another call may have registered its task meanwhile: cancel it until this one is
            // the active task.
            while (!activeTask.compareAndSet(null, newTask)) {
                activeTask.get()?.cancelAndJoin()
                yield()
            }
            newTask.await()
        }
    }
}
