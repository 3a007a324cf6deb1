/*
 * Shows the confirmation screen after an account is created, telling the user that a link was sent
 * to the email passed as the "EMAIL" argument. Two texts are built as spannables with parts
 * emphasised through setBoldWithColor. Both buttons lead to the same step: "see later" calls
 * doLogin directly, and "go to mail" first tries to open the device's email app and then calls
 * doLogin. Login itself is delegated to the hosting RegisterActivity.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.register.ui.RegisterActivity

class ConfirmationCreationFragment : Fragment() {

    private var email: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_confirmation_creation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calling toString on a null String? yields the text "null", so a missing argument or key
        // still gives a non-null value.
        email = arguments?.getString("EMAIL").toString()
        initView()
    }

    private fun initView() {
        val emailDesc = SpannableString(getString(R.string.click_on_received_link_with_email, email))

        // The email is first inserted into the formatted message and then emphasised within it.
        emailDesc.setBoldWithColor(email, email, getColor(R.color.profile_item_dark))
        requireView().findViewById<AppCompatTextView>(R.id.email_desc).text = emailDesc

        val toUseOurDigitalService = SpannableString(getString(R.string.to_use_our_digital_service))

         // Skipped entirely when the fragment has no context, which leaves the default text in the
         // view.
         context?.let { ctx ->

             val black = ContextCompat.getColor(ctx, R.color.black)
             val toUseOurDigitalServiceBlack = getString(R.string.to_use_our_digital_service_black)
             toUseOurDigitalService.setBoldWithColor(toUseOurDigitalServiceBlack, toUseOurDigitalServiceBlack, black)
             requireView().findViewById<AppCompatTextView>(R.id.to_use_our_digital_service).text = toUseOurDigitalService
         }


        requireView().findViewById<Button>(R.id.see_mail_later_button).setOnClickListener {

            doLogin()
        }

        requireView().findViewById<Button>(R.id.go_to_mail_button).setOnClickListener {
            activity?.let {
                // Builds a launcher intent for the device's main email app, and NEW_TASK opens it
                // in its own task.
                val intentMail= Intent.makeMainSelectorActivity(
                    Intent.ACTION_MAIN,
                    Intent.CATEGORY_APP_EMAIL
                )
                intentMail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    it.startActivity(intentMail)
                } catch (e: ActivityNotFoundException) {
                    // No email app on the device; continue straight into login.
                }

                // Runs whether or not an email app was found, so the user always moves on to
                // login.
                doLogin()
            }
        }
    }

    /**
     * Does nothing when the fragment is detached or the host is not a RegisterActivity.
     */
    private fun doLogin() {
        activity?.let {
            when(it) {
                is RegisterActivity -> it.doLogin()
            }
        }
    }

}
