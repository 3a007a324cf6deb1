/*
 * Base activity that, in onCreate, lets the subclass inject its dependencies from the shared
 * application graph through injectActivity, and reports each start and stop to
 * ActivityLifeCycleCallbacksHelper.
 */
package com.tormeria.interimaires.app.container

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.di.ApplicationComponent
import com.tormeria.interimaires.app.di.GraphManager

abstract class BaseFragmentActivity : FragmentActivity() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var configurationManager: ConfigurationManager
    lateinit var pushManager: PushManager


    /**
     * Lazy, so the graph is first read in onCreate; the lateinit fields above must be set by
     * injectActivity before use.
     */
    val component by lazy { GraphManager.applicationGraph }

    abstract fun injectActivity(component: ApplicationComponent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectActivity(component)
    }

    override fun onStart() {
        super.onStart()
        ActivityLifeCycleCallbacksHelper.getInstance().onActivityStarted(this)
    }

    override fun onStop() {
        super.onStop()
        ActivityLifeCycleCallbacksHelper.getInstance().onActivityStopped(this)
    }

}
