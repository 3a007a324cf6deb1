package com.tormeria.interimaires.app.utils

/**
 * Wraps LiveData content that must be consumed once, such as an error to show: observers that
 * come back after a configuration change get null.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
}
