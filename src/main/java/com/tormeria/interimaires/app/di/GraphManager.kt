package com.tormeria.interimaires.app.di

import android.content.Context
import android.content.res.Resources
import com.tormeria.interimaires.app.register.ui.RegisterViewContract

/**
 * Root to the graph. GraphManager builds the application component and the activity
 * components attached to it.
 */
object GraphManager {

    /**
     * Assigned only in init; reading applicationGraph before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var graph: ApplicationComponent

    @JvmStatic
    val applicationGraph: ApplicationComponent
        get() = graph

    @JvmStatic
    fun init(applicationContext: Context) {
        // Calling init again replaces the graph; components built earlier keep the previous one.
        graph = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(applicationContext))
                .build()
    }

    // Activity module built from the given context and resources
    private fun makeActivityModule(context: Context, resources: Resources): ActivityModule {
        return ActivityModule(context, resources)
    }

    // Register module
    @JvmStatic
    fun makeRegisterActivityComponent(viewContract: RegisterViewContract, context: Context, resources: Resources): RegisterActivityComponent {
        // Depends on applicationGraph, so init must run before any register component is built.
        return DaggerRegisterActivityComponent
                .builder()
                .applicationComponent(applicationGraph)
                .registerActivityModule(RegisterActivityModule(viewContract))
                .activityModule(makeActivityModule(context, resources))
                .build()
    }
}
