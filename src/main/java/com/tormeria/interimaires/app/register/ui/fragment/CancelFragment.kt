/*
 * Plain, uninjected fragment with two buttons. Abandoning the cancellation hands over to the
 * activity's back handling, so the back stack decides what shows next; confirming finishes the
 * whole hosting activity.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import com.tormeria.interimaires.R

/**
 * Asks the user to confirm leaving sign-up. Going on returns to the previous step; confirming
 * closes the sign-up screen.
 */
class CancelFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both clicks do nothing once the fragment is detached, because activity is then null.
        view.findViewById<Button>(R.id.abandon_cancellation_button).setOnClickListener {
            activity?.onBackPressed()
        }
        view.findViewById<Button>(R.id.confirm_cancellation_button).setOnClickListener {
            activity?.finish()
        }
    }
}
