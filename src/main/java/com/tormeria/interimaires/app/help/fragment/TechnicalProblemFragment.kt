/*
 * Lets the user email the application's contact address about a technical problem. A custom image
 * toggle sets isCbChecked, and that flag is passed to TechnicalProblemViewModel when it builds the
 * mail body. The write button records a tracking event and then sends the mail. Guests send it
 * with an empty associate id. Other users first fetch their associate from AssociateViewModel. The
 * mail is sent through a mailto ACTION_SENDTO intent.
 */
package com.tormeria.interimaires.app.help.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.help.viewmodel.TechnicalProblemViewModel
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.setColorFilterExtension
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentTechnicalProblemBinding
import kotlin.reflect.KFunction

class TechnicalProblemFragment : AbstractManpowerFragment<FragmentTechnicalProblemBinding>() {
    override var layoutRes = R.layout.fragment_technical_problem
    override val titleRes = R.string.problem_with_app
    override var isSubFragment = true
    override val trackingMethod: KFunction<Unit> = Tracker::trackTechnichalQuestion

    /**
     * Starts true and flips on each tap. The value at the moment of sending goes into the mail
     * body.
     */
    private var isCbChecked = true
    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
    private val technicalProblemViewModel = TechnicalProblemViewModel()
    private val associateViewModel = AssociateViewModel()

    override fun initViewBinding(view: View) {
        binding = FragmentTechnicalProblemBinding.bind(view)
    }

    override fun initViewModel() {
    }

    override fun initView() {
        // Initial tint, applied before any tap.
        binding?.cbTansferDevice?.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.header_title)
        )
        binding?.cbTansferDevice?.setOnClickListener {
            // The flag is flipped before choosing the icon, so the icon shows the new state. For
            // example, true becomes false and shows the blank outline.
            isCbChecked = !isCbChecked
            if (isCbChecked) {
                binding?.cbTansferDevice?.setImageResource(R.drawable.ic_check_box)
                binding?.cbTansferDevice?.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.header_title)
                )
            } else {
                binding?.cbTansferDevice?.setImageResource(R.drawable.ic_check_box_outline_blank)
                binding?.cbTansferDevice?.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.header_title)
                )
            }
            // Runs after either branch, so it is the last tint call on every tap.
            binding?.cbTansferDevice?.setColorFilterExtension(R.color.dark_blue_background)
        }

        binding?.ivWriteToManpower?.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        binding?.buttonWriteToManpower?.setOnClickListener {
            // The tracking event is recorded before the mail is sent, on every click.
            App.getNspTracker().trackTechnicalQuestionMail()
            sendTechnicalMail()
        }
    }

    override fun observeViewModel() {
    }

    private fun sendTechnicalMail() {
        // Guests skip the associate lookup entirely and send an empty id.
        if (UserStatusUtils.isGuest()) {
            startEmailIntent("")
        } else {
            // An observer is added on each click and removed after the first non-null associate,
            // which opens the composer once; a null id becomes an empty string.
            val associateData = associateViewModel.getAssociate().nonNull()
            associateData.observe(this) { associate ->
                associateData.removeObservers(this)
                startEmailIntent(associate.id ?: "")
            }
        }
    }

    private fun startEmailIntent(associateId: String) {
        // If the fragment has no context, the body is an empty string.
        val mailText = context?.let {
            technicalProblemViewModel.constructTechnicalMail(
                it, associateId, isCbChecked
            )
        } ?: ""
        // ACTION_SENDTO with a bare mailto: address leaves the recipient to EXTRA_EMAIL.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            type = "text/plain"
            data = Uri.parse("mailto:")
            // EXTRA_EMAIL takes a String array, hence the single-element array.
            putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(getString(R.string.contact_application_email))
            )
            putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.contact_mail_subject)
            )
            putExtra(Intent.EXTRA_TEXT, mailText)
        }
        try {
            // If no app can handle the intent, the ActivityNotFoundException is caught and nothing
            // further happens.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
