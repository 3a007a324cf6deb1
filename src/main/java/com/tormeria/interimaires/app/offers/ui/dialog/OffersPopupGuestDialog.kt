/*
 * Prompts the user to sign up or log in, with a title, subtitle and image taken from the guest
 * type. The sign-up and log-in buttons both store the offer (when one was given) in shared
 * preferences and the guest type in app state, and then start RegisterActivity or LoginActivity.
 * The close button only dismisses the dialog.
 */
package com.tormeria.interimaires.app.offers.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.app.login.ui.LoginActivity
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.offers.model.OfferGuestTypes
import com.tormeria.interimaires.app.register.ui.RegisterActivity
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import com.tormeria.interimaires.databinding.DialogOffersGuestBinding

class OffersPopupGuestDialog() : AbstractDialogFragment<DialogOffersGuestBinding>(R.layout.dialog_offers_guest) {

    /**
     * The guest type and the offer are kept in the arguments, so the dialog that the system
     * recreates keeps them. Without arguments the guest type is FAVORITES.
     */
    constructor(offerGuestType: OfferGuestTypes, offer: OfferDetails? = null) : this() {
        arguments = bundleOf(GUEST_TYPE to offerGuestType, OFFER to offer)
    }

    private val offerGuestType: OfferGuestTypes
        get() = arguments?.getSerializable(GUEST_TYPE) as? OfferGuestTypes ?: OfferGuestTypes.FAVORITES
    /**
     * Read from the arguments on every access, and null when the dialog was built without an
     * offer.
     */
    private val offer: OfferDetails?
        get() = arguments?.getParcelable(OFFER)

    companion object {
        const val TAG: String = "FavoritesGuestFragment"
        private const val GUEST_TYPE = "offerGuestType"
        private const val OFFER = "offer"
    }

    override fun initViewBinding(inflater: LayoutInflater) {
        binding = DialogOffersGuestBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subtitle needs a context to build, so when the fragment has no context the text is
        // set to null.
        binding!!.tvExplain.text =
            context?.let { offerGuestType.getSubTitleString(it) }
        binding!!.btCloseDialog.setOnClickListener { dismiss() }
        binding!!.tvTitle.setText(offerGuestType.titleRes)
        binding!!.ivGuestOffers.setDrawableRes(offerGuestType.imageRes)

        // Both values are stored before the activity starts. This click does not dismiss the
        // dialog, so the dialog stays open unless it is closed elsewhere.
        binding!!.btnSignup.setOnClickListener {
            saveOfferInCache()
            saveOfferModeInCache()
            startActivity(RegisterActivity::class.java)
        }
        binding!!.btnConnect.setOnClickListener {
            saveOfferInCache()
            saveOfferModeInCache()
            startActivity(LoginActivity::class.java)
        }
    }

    private fun startActivity(clazz: Class<*>) {
        // Uses the fragment's context, so no activity is started when the fragment is detached.
        context?.startActivity(Intent(context, clazz))
    }

    private fun saveOfferInCache() {
        // With no offer, the previously saved offer is left unchanged rather than cleared.
        offer?.let {
            SharePreferencesUtils.savedOffer = offer
        }
    }

    private fun saveOfferModeInCache() {
        // The guest type is written to app-wide state and replaces any earlier value.
        App.getAppState().offerRedirection = offerGuestType
    }
}
