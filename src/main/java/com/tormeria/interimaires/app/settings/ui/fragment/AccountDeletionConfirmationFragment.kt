/*
 * Dialog shown after an account is deleted, with links out to the website and social pages. Each
 * link reads its URL from the configuration manager at tap time and opens it with an ACTION_VIEW
 * intent. The close button disables itself and sends the main activity to the welcome screen.
 * initViewBinding supplies the binding, and onViewCreated wires the views on top of it.
 */
package com.tormeria.interimaires.app.settings.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.setUrlWithColor
import com.tormeria.interimaires.databinding.FragmentAccountDeletionConfirmationBinding

class AccountDeletionConfirmationFragment : AbstractDialogFragment<FragmentAccountDeletionConfirmationBinding>(layoutRes = R.layout.fragment_account_deletion_confirmation) {

    /**
     * Resolved once from the application graph when the fragment is constructed. The URLs
     * themselves are read from its configuration only when a link is tapped.
     */
    private val configurationManager = GraphManager.applicationGraph.configurationManager()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The whole label string is passed as both text arguments of setUrlWithColor, together
        // with the blue link color and a span that opens the website URL.
        val initialLink = getString(R.string.manpower_website_redirection)
        val spannableManpower = SpannableString(initialLink)
        spannableManpower.setUrlWithColor(initialLink, initialLink, getColor(R.color.blue_links), object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(configurationManager.configuration.manpowerURL)
                    )
                )
            }
        })

        binding.tvManpowerLink.text = spannableManpower
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvManpowerLink.movementMethod = LinkMovementMethod.getInstance()

        // Each icon opens its own configuration URL. startActivity throws
        // ActivityNotFoundException if no installed app handles the intent.
        binding.ivYoutube.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(configurationManager.configuration.youtubeURL)
                )
            )
        }

        binding.ivFacebook.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(configurationManager.configuration.facebookURL)
                )
            )
        }

        binding.ivInstagram.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(configurationManager.configuration.instagramURL)
                )
            )
        }

        binding.ivTwitter.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(configurationManager.configuration.twitterURL)
                )
            )
        }

        binding.ivLinkedin.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(configurationManager.configuration.linkedinURL)
                )
            )
        }

        binding.ivCloseDialog.setOnClickListener {
            // Disabled first so that a second tap cannot start the welcome-screen navigation
            // again.
            it.isEnabled = false
            mainActivity?.navigateToWelcomeScreen()
        }
    }

    override fun initViewBinding(inflater: LayoutInflater) {
        // Inflated without a parent; the dialog base class receives the binding through
        // its binding property.
        val view = FragmentAccountDeletionConfirmationBinding.inflate(inflater)
        binding = view
    }

    /**
     * Takes no arguments, so nothing has to be restored from a bundle. The delete-account base
     * class shows the returned dialog under the tag "AccountDeletionConfirmationFragment".
     */
    companion object{
        fun newInstance(): AccountDeletionConfirmationFragment{
            return AccountDeletionConfirmationFragment()
        }
    }
}
