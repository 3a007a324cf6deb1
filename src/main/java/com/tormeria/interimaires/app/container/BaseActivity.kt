package com.tormeria.interimaires.app.container

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens outside MainActivity (welcome, login, password, terms of use): reports
 * their start and stop to ActivityLifeCycleCallbacksHelper, as BaseFragmentActivity does.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onStart() {
        super.onStart()
        ActivityLifeCycleCallbacksHelper.getInstance().onActivityStarted(this)
    }

    override fun onStop() {
        super.onStop()
        ActivityLifeCycleCallbacksHelper.getInstance().onActivityStopped(this)
    }
}
