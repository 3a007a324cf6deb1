/*
 * Creates ViewModels from an injected map of class-to-Provider entries. It looks up the exact
 * requested class first, then the first registered class assignable to it, and throws
 * IllegalArgumentException if neither exists.
 */
package com.tormeria.interimaires.app.container.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Provider

class ManpoViewModelFactory(
        private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            // Fall back to the first registered class assignable to the requested one
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null)
            throw IllegalArgumentException("unknown model class $modelClass")
        // The unchecked cast holds only if each provider yields an instance of its key's class.
        return creator.get() as T
    }

}
