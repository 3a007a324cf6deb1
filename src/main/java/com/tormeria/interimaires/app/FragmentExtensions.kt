package com.tormeria.interimaires.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tormeria.interimaires.app.container.MainActivity

/**
 * Property forms of getMainActivity() and getMainSupportFragmentManager() (Extensions.kt), kept in
 * their own file so the JVM getters don't clash with those functions.
 */
val Fragment.mainActivity: MainActivity?
    get() = getMainActivity()

val Fragment.mainSupportFragmentManager: FragmentManager?
    get() = getMainSupportFragmentManager()
