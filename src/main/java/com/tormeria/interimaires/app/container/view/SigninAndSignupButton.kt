/*
 * Holds a sign-up button and a sign-in button. Each reports a tap through an optional tracking
 * callback, then opens the register or login screen. The callbacks and their source labels are
 * supplied later through the two setters; until then a tap only opens the screen.
 */
package com.tormeria.interimaires.app.container.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.login.ui.LoginActivity
import com.tormeria.interimaires.app.register.ui.RegisterActivity
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.SigninSignupContainerBinding
import kotlin.reflect.KFunction2

class SigninAndSignupButton(context: Context, attrs: AttributeSet) : LinearLayout(
    context, attrs
) {

    /**
     * Source labels passed to the tracking callbacks; they stay empty until a setter supplies one.
     */
    private var signinFrom: String = ""
    private var signupFrom: String = ""

    init {
        initView()
    }

    /**
     * Declared after the init block, so these are set to null after initView runs. This is
     * harmless because the click listeners read them only when tapped. Each holds a Tracker member
     * reference, called with the app tracker as receiver and the source label as argument.
     */
    private var signinButtonTrackingMethod: KFunction2<Tracker, String, Unit>? = null
    private var signupButtonTrackingMethod: KFunction2<Tracker, String, Unit>? = null

    private fun initView() {
        val binding = SigninSignupContainerBinding.inflate(LayoutInflater.from(context), this, true)

        binding.btnSignup.setOnClickListener {
            signupButtonTrackingMethod?.invoke(App.getNspTracker(), signupFrom)
            startActivity(RegisterActivity::class.java)
        }

        binding.btnConnect.setOnClickListener {
            signinButtonTrackingMethod?.invoke(App.getNspTracker(), signinFrom)
            startActivity(LoginActivity::class.java)
        }

    }

    fun setSignupTracking(trackingMethod: KFunction2<Tracker, String, Unit>, from: String) {
        this.signupButtonTrackingMethod = trackingMethod
        this.signupFrom = from
    }

    fun setSigninTracking(trackingMethod: KFunction2<Tracker, String, Unit>, from: String) {
        this.signinButtonTrackingMethod = trackingMethod
        this.signinFrom = from
    }

    /**
     * Starts the screen only when the class descends from Activity; any other class is ignored
     * without error.
     */
    private fun startActivity(clazz: Class<*>) {
        if (this.isActivity(clazz))
            context.startActivity(Intent(context, clazz))
    }

    // Walks up the class hierarchy looking for android.app.Activity
    private fun isActivity(clazz: Class<*>): Boolean {
        // For example, a class directly extending Activity returns true at the first step.
        // Reaching Object gives a null superclass and returns false, which is also the result when
        // Activity itself is passed.
        val superClass = clazz.superclass ?: return false

        return if (superClass == Activity::class.java) true
        else isActivity(superClass)
    }

}
