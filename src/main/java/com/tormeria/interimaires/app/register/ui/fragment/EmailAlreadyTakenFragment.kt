/*
 * Fills its message with the e-mail from the arguments and wires two buttons. One starts
 * LoginActivity and finishes the current activity; the other goes back through the activity's back
 * handling.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.login.ui.LoginActivity

/**
 * Tells the user that the "EMAIL" argument already has an account, and offers to log in instead
 * or to go back and enter another address.
 */
class EmailAlreadyTakenFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_email_already_taken, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key gives an empty string, so the message still formats, just with
        // no address.
        val email = arguments?.getString("EMAIL").orEmpty()
        view.findViewById<TextView>(R.id.tv_email_taken).text = getString(R.string.register_email_taken, email)
        view.findViewById<Button>(R.id.email_taken_connect_button).setOnClickListener {
            activity?.run {
                // finish() right after startActivity drops the current activity, so going back
                // from the login screen does not return here.
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }
        view.findViewById<Button>(R.id.go_back_to_signup_button).setOnClickListener {
            activity?.onBackPressed()
        }
    }
}
