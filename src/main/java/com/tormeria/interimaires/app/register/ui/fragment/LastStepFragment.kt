/*
 * Shows the last registration step: it reports progress 96 to the hosting RegisterActivity, shows
 * the "NAME" argument as a greeting, and sends a tap on the terms container to the activity's
 * goToTermsOfUse.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.register.ui.RegisterActivity

class LastStepFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_last_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // This cast throws if the fragment is hosted by anything other than RegisterActivity, and
        // requireArguments below throws if no arguments were set.
        val registerActivity: RegisterActivity = activity as RegisterActivity

        registerActivity.setProgressValue(96)

        view!!.findViewById<AppCompatTextView>(R.id.terms_name).text = requireArguments().getString("NAME")

        view!!.findViewById<ConstraintLayout>(R.id.terms_button_container).setOnClickListener {
            registerActivity.goToTermsOfUse()
        }
    }
}
