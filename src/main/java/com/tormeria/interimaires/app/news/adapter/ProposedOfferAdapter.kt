/*
 * Shows job offers proposed to the user as ViewPager pages, each inflated fresh from a binding and
 * filled from one JobOffer. The response mode decides whether the main button applies in writing
 * or places a call. An offer that is already accepted shows its application date instead of the
 * buttons. User choices go out through the nested IOnClick listener, and replacing offers rebuilds
 * every page.
 */
package com.tormeria.interimaires.app.news.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.core.model.JobOfferResponse
import com.tormeria.interimaires.app.core.model.JobOfferResponseType
import com.tormeria.interimaires.app.model.JobOffer
import com.tormeria.interimaires.databinding.SearchOffersItemBinding

class ProposedOfferAdapter(
    private val context: Context,
    itemsList: List<JobOffer> = emptyList(),
    private val listener: IOnClick
) : PagerAdapter() {

    /**
     * Assigning a list always triggers a refresh, even when it equals the current one.
     */
    var offers: List<JobOffer> = itemsList
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    // Pages are rebuilt on every change, so an answered offer does not stay on screen.
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun getCount(): Int {
        return offers.size
    }

    /**
     * The info block is shown only for non-empty complementary info; the page also puts the total
     * number of offers in its heading and its pager indicator.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(context)
        val searchOffersItemBinding = SearchOffersItemBinding.inflate(layoutInflater, container, false)

        val offer = offers[position]
        if (offer.complementaryInfo.isNullOrEmpty()) {
            searchOffersItemBinding.offerPropositionInfoContainer.makeGone()
        } else {
            searchOffersItemBinding.offerPropositionInfoContainer.makeVisible()
            searchOffersItemBinding.tvJobInfo.text = offer.complementaryInfo
        }
        searchOffersItemBinding.tvLocalisation.text = offer.address
        searchOffersItemBinding.tvJobDate.text = offer.dateFormat
        searchOffersItemBinding.tvJobTitle.text = offer.title
        // Any mode other than WRITTEN is handled as a phone answer.
        val isResponseModeWritten = offer.modeReponse == JobOfferResponseType.WRITTEN
        setActionButton(searchOffersItemBinding, isResponseModeWritten, offer)
        // Accepted offers hide both action buttons and show the postulation date in their place.
        if (offer.reponse == JobOfferResponse.ACCEPTED) {
            searchOffersItemBinding.offerPropositionButtonsContainer.makeGone()
            searchOffersItemBinding.tvDateApplication.text = context.getString(R.string.applied_date, offer.postulationDate)
            searchOffersItemBinding.dateApplicationContainer.makeVisible()
        }
        // Ignoring reports both the id and the response mode of this offer.
        searchOffersItemBinding.tvIgnoreOfferProposition.setOnClickListener {
            listener.onIgnoreOffer(offer.id, offer.modeReponse)
        }
        searchOffersItemBinding.tvWeAreLookingFor.text = context.getString(R.string.we_search, count)
        container.addView(searchOffersItemBinding.root)
        searchOffersItemBinding.mpiProposedOffers.init(count, position)
        return searchOffersItemBinding.root
    }

    /**
     * The label and the click action come from the same flag, so the button text matches what a
     * tap does. A written offer without an id does nothing on tap; a phone offer shows the phone
     * icon and passes its contact number.
     */
    private fun setActionButton(
        searchOffersItemBinding: SearchOffersItemBinding,
        isResponseModeWritten: Boolean,
        offer: JobOffer
    ) {
        if (isResponseModeWritten) {
            searchOffersItemBinding.tvApplyProposedOffer.setText(R.string.fast_application)
        } else {
            searchOffersItemBinding.ivPhoneOffer.makeVisible()
            searchOffersItemBinding.tvApplyProposedOffer.setText(R.string.make_call)
        }
        searchOffersItemBinding.tvApplyProposedOffer.setOnClickListener {
            if (isResponseModeWritten) {
                offer.id?.let { listener.onApplyToOffer(it) }
            } else {
                listener.onCallButtonClick(offer.contactPhone)
            }
        }
    }

    /**
     * The object is the root View returned by instantiateItem, cast back for removal.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Every index gets the same light indicator icon; the index is not read.
     */
    fun getIconResId(index: Int): Int {
        return R.drawable.pager_indicator_icon_light
    }

    /**
     * Callbacks for the three page actions: ignoring, written application and phone call.
     */
    interface IOnClick {
        fun onIgnoreOffer(offerId: String, responseMode: JobOfferResponseType)
        fun onApplyToOffer(offerId: String)
        fun onCallButtonClick(number: String)
    }
}
