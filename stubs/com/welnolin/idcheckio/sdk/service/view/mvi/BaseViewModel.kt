// Stand-in for the ID-capture SDK's MVI base: holds the aggregate state S, turns each action A into
// handle(), and publishes every updated part of the state on its own LiveData.
package com.welnolin.idcheckio.sdk.service.view.mvi

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel<S : Any, A : Any> : ViewModel() {

    private lateinit var state: S
    private val liveDatas = HashMap<Class<*>, MutableLiveData<Any>>()

    fun init(initialState: S) {
        state = initialState
    }

    fun getState(): S = state

    fun dispatch(action: A) {
        handle(action, state)
    }

    abstract fun handle(action: A, state: S)

    /**
     * The reducer returns either a whole new S, or one part of it (a field of S by type): that
     * part replaces the field of the current state and is published on its LiveData.
     */
    protected fun updateState(reducer: (S) -> Any) {
        val part = reducer(state)
        if (state.javaClass.isInstance(part)) {
            @Suppress("UNCHECKED_CAST")
            state = part as S
            return
        }
        state.javaClass.declaredFields.firstOrNull { it.type == part.javaClass }?.let { field ->
            field.isAccessible = true
            field.set(state, part)
        }
        val liveData = liveData(part.javaClass) as MutableLiveData<Any>
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = part else liveData.postValue(part)
    }

    /** The LiveData carrying the parts of the state of this type. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> liveData(type: Class<T>): LiveData<T> =
        synchronized(liveDatas) { liveDatas.getOrPut(type) { MutableLiveData<Any>() } } as LiveData<T>
}
