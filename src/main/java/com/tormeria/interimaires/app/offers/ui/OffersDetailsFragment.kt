/*
 * Shows one job offer passed in through the arguments and lets the user mark it as a favorite or
 * apply to it. The fragment fills its views from the offer in initView, and can also refresh the
 * favorite and application state from the server when needRefresh is set. Applying goes through
 * the view model's account information, which picks one of three dialogs: missing information,
 * apply without resume, or resume selection. Those dialogs answer through fragment result keys
 * registered in onCreate, which lead to applyToOffer, to uploading a resume, or to the profile
 * tab. On back, a "refreshOffers" result is sent if the favorite state changed.
 */
package com.tormeria.interimaires.app.offers.ui

import android.app.AlertDialog
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.getMainSupportFragmentManager
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.setBulletPointColor
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.spToPx
import com.tormeria.interimaires.app.bottomnavigation.BottomNavigationItems
import com.tormeria.interimaires.app.common.view.CustomMaterialButton
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.justificatives.interfaces.DocumentErrorType
import com.tormeria.interimaires.app.offers.IOnResumeToSend
import com.tormeria.interimaires.app.offers.ResumeFileManager
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.offers.model.OfferGuestTypes
import com.tormeria.interimaires.app.offers.model.OffersDetailsAgency
import com.tormeria.interimaires.app.offers.ui.dialog.OffersApplicationConfirmationDialog
import com.tormeria.interimaires.app.offers.ui.dialog.OffersApplicationWithoutResumeDialog
import com.tormeria.interimaires.app.offers.ui.dialog.OffersMissingInformationDialog
import com.tormeria.interimaires.app.offers.ui.dialog.OffersPopupGuestDialog
import com.tormeria.interimaires.app.offers.ui.dialog.OffersResumeSelectionDialog
import com.tormeria.interimaires.app.offers.viewmodel.OffersDetailsViewModel
import com.tormeria.interimaires.app.profile.model.Resume
import com.tormeria.interimaires.app.utils.DateUtils
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentOffersDetailsBinding

class OffersDetailsFragment : AbstractManpowerFragment<FragmentOffersDetailsBinding>(), IOnResumeToSend {

    companion object {
        const val TAG = "OffersDetailsFragment"

        /**
         * needRefresh defaults to false, so callers that already have up-to-date offer data skip
         * the server fetch done in observeViewModel.
         */
        fun newInstance(selectedOffer: OfferDetails, needRefresh: Boolean = false): OffersDetailsFragment {
            val args = Bundle()
            val fragment = OffersDetailsFragment()
            args.putParcelable(ListArgs.SELECTED_OFFER.key, selectedOffer)
            args.putBoolean(ListArgs.NEED_REFRESH.key, needRefresh)
            fragment.arguments = args
            return fragment
        }

        enum class ListArgs(val key: String) {
            SELECTED_OFFER("selectedOffer"),
            NEED_REFRESH("needRefresh")
        }
    }

    override val titleRes: Int = R.string.offers_title
    override var isSubFragment: Boolean = true

    override var layoutRes: Int = R.layout.fragment_offers_details
    override fun initViewBinding(view: View) {
        binding = FragmentOffersDetailsBinding.bind(view)
    }

    private val offersDetailsViewModel: OffersDetailsViewModel by viewModels { viewModelFactory }
    private var selectedOffer: OfferDetails? = null
    private var needRefresh: Boolean = false

    override var headerColor: Int = R.color.offers_color

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedOffer = arguments?.getParcelable(ListArgs.SELECTED_OFFER.key)
        // A missing argument bundle gives false, so no refresh is fetched.
        needRefresh = arguments?.getBoolean(ListArgs.NEED_REFRESH.key, false) ?: false

        // Listening to the dialogs that are displayed using the fragment result API
        // "addResume" lets the user upload a resume, then resumes the application flow
        // "applyWithoutResume" applies to the offer without a resume
        setFragmentResultListener("addResume") { _, _ ->
            onAddResumeClicked()
        }
        setFragmentResultListener("applyWithoutResume") { _, _ ->
            onApplyWithoutResumeClicked()
        }
        setFragmentResultListener("addResume") { _, _ ->
            onAddResumeClicked()
        }
        setFragmentResultListener("completeProfile") { _, _ ->
            onCompleteProfileClicked()
        }

        // Bundle.getInt returns 0 when "resumeId" is absent, so the apply request then carries 0
        // rather than null.
        setFragmentResultListener("apply") { _, bundle ->
            val resumeId = bundle.getInt("resumeId")
            onApplyDialogClicked(resumeId)
        }
    }

    override fun initView() {
        // Nothing is filled in when no offer was passed, and the layout keeps its defaults.
        selectedOffer?.let { offer ->
            App.getNspTracker().trackOfferDetail(offer.jobApplicantSector?.id ?: 0, offer.offerId)
            binding?.run {
                tvDateAdded.text = offer.getTimeIndicator(requireContext())
                tvJobTitle.text = offer.jobLabel
                setFavorite(offer.isFavorite)
                tvContractType.text = offer.getContractType()
                tvJobLocation.text = offer.localisationLabel
                // The salary group is made visible only when a salary exists; otherwise it keeps
                // its layout visibility.
                offer.salary?.let {
                    tvJobSalary.text = it.formatSalary(requireContext())
                    gpSalary.makeVisible()
                }

                setContractStart(offer.wishedStartingDate)
                setCompanyDetails(offer.clientDescription)
                setMissionDetails(offer.jobDescription)
                setProfileDescription(offer.profilDescription)
                setExperience(offer.wishedExperience)
                setPositions(offer.numberOfJob)
                setAuthor(offer.agency)
                // A non-null postulation date switches the screen to its already-applied state;
                // null wires the apply button instead.
                setApplication(offer.getPostulationDate())
            }
        }
    }

    override fun observeViewModel() {
        // Loading drives the activity-wide progress dialog, so every view model call that toggles
        // loading blocks the screen.
        offersDetailsViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading)
                getMainActivity()?.showProgressDialog()
            else
                getMainActivity()?.hideProgressDialog()
        }

        // When a refresh is requested, fetch the offer details and display
        // the favorite state and the application date from the server
        if (needRefresh) {
            // These server values override what initView set from the arguments, so the button
            // state can end up differing from selectedOffer.isFavorite; onBackPressed then reports
            // a change.
            offersDetailsViewModel.isFavorite.observe(viewLifecycleOwner) { isFav ->
                binding?.btFavorite?.isSelected = isFav
            }
            offersDetailsViewModel.applicationDate.observe(viewLifecycleOwner) {
                // Displays the application date fetched from the server
                setApplication(it)
            }
            // The fetch starts after both observers are attached, so its results reach them; a
            // null offer id is passed through as is.
            offersDetailsViewModel.fetchOfferDetails(selectedOffer?.offerId)
        }
    }

    private fun setFavorite(isFavorite: Boolean) {
        binding?.run {
            btFavorite.isSelected = isFavorite
            // A guest only sees the guest popup, and the selected state does not change.
            btFavorite.setOnClickListener { v ->
                if (UserStatusUtils.isGuest())
                    getMainSupportFragmentManager()?.let {
                        OffersPopupGuestDialog().show(it, "FavoritesGuestFragment")
                    }
                else {
                    // The current selected state decides the action: selected means the offer is a
                    // favorite and is removed, otherwise it is added.
                    if (btFavorite.isSelected) {
                        // Old observers are removed first so each click leaves exactly one
                        // observer on favoriteState, and a state is not handled twice with stale
                        // logic.
                        offersDetailsViewModel.favoriteState.removeObservers(viewLifecycleOwner)
                        offersDetailsViewModel.favoriteState.observe(viewLifecycleOwner) { result ->
                            when (result) {
                                is UiState.Loading -> {
                                    (v as? CustomMaterialButton)?.showLoader()
                                }
                                is UiState.Error -> {
                                    result.getMessageIfNotHandled()?.let { showErrorDialog(it) }
                                    (v as? CustomMaterialButton)?.hideLoader()
                                    // On failure the button is put back to selected, undoing the
                                    // optimistic toggle made at the end of the click.
                                    btFavorite.isSelected = true
                                }
                                else -> {
                                    (v as? CustomMaterialButton)?.hideLoader()
                                }
                            }
                        }
                        offersDetailsViewModel.removeFavorite(selectedOffer?.offerId)
                    } else {
                        // Tracking the click on the favorites button
                        App.getNspTracker().trackAddFavoritesFromDetail()
                        offersDetailsViewModel.favoriteState.removeObservers(viewLifecycleOwner)
                        offersDetailsViewModel.favoriteState.observe(viewLifecycleOwner) { result ->
                            when (result) {
                                is UiState.Loading -> {
                                    (v as? CustomMaterialButton)?.showLoader()
                                }
                                is UiState.Error -> {
                                    result.getMessageIfNotHandled()?.let { showErrorDialog(it) }
                                    (v as? CustomMaterialButton)?.hideLoader()
                                    // On failure the button is put back to unselected, undoing the
                                    // optimistic toggle.
                                    btFavorite.isSelected = false
                                }
                                else -> {
                                    (v as? CustomMaterialButton)?.hideLoader()
                                }
                            }
                        }
                        offersDetailsViewModel.addFavorite(selectedOffer?.offerId)
                    }
                    // The toggle is applied at once, before the server answers; the Error branches
                    // above restore the previous state if the call fails.
                    btFavorite.isSelected = !btFavorite.isSelected
                }
            }
        }
    }

    private fun setContractStart(startDate: String?) {
        // innerView is cast to TextView; if it is another view type or the date is null, the row
        // is left untouched.
        val textView = binding?.tcContractStart?.innerView as? TextView
        if (textView != null && startDate != null) {
            val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_date_range_2)
            icon?.setTint(getColor(R.color.offers_color))
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            // A valid date is shown inside the R.string.the text with the date itself in bold
            // black; any other string is shown raw, without the formatting.
            val text = if (DateUtils.isValidDate(startDate)) {
                val txt = getString(R.string.the, startDate)
                val dateText = SpannableString(txt)
                dateText.setBoldWithColor(startDate, startDate, getColor(R.color.black))

                dateText
            } else {
                startDate
            }
            textView.text = text
        }
    }

    private fun setCompanyDetails(details: String?) {
        val textView = binding?.tcCompanyDetails?.innerView as? TextView
        if (textView != null && details != null) {
            textView.text = details
        }
    }

    private fun setMissionDetails(details: String?) {
        val textView = binding?.tcMissionDetails?.innerView as? TextView
        if (textView != null && details != null) {
            setBulletPointList(details, textView)
        }
    }

    private fun setProfileDescription(description: String?) {
        val textView = binding?.tcProfile?.innerView as? TextView
        if (textView != null && description != null) {
            setBulletPointList(description, textView)
        }
    }

    private fun setExperience(experience: String?) {
        val textView = binding?.tcExperience?.innerView as? TextView
        if (textView != null && experience != null) {
            textView.text = experience
        }
    }

    /**
     * The count is shown as its plain number, for example 3 as "3".
     */
    private fun setPositions(positions: Int?) {
        val textView = binding?.tcPositions?.innerView as? TextView
        if (textView != null && positions != null) {
            textView.text = positions.toString()
        }
    }

    private fun setAuthor(author: OffersDetailsAgency?) {
        val textView = binding?.tcAuthor?.innerView as? TextView
        if (textView != null && author != null) {
            textView.text = author.getAgencyName(requireContext())
        }
    }

    private fun setApplication(applicationDate: String?) {
        // Once applied, the apply button, time indicator, spacer and favorite button are hidden
        // and only the chip with the application date remains.
        applicationDate?.let {
            binding?.btApplyToOffer?.makeGone()
            binding?.tvDateAdded?.makeGone()
            binding?.chipPostulationDate?.text = getString(R.string.applied_date, applicationDate )
            binding?.chipPostulationDate?.makeVisible()
            binding?.buttonSpace?.makeGone()
            binding?.btFavorite?.makeGone()
        } ?: kotlin.run {
            // Only the click listener is set here; the button's visibility is not changed, so a
            // later non-null date from the server still hides it.
            binding?.btApplyToOffer?.setOnClickListener {
                if (UserStatusUtils.isGuest()) {
                    // The guest popup gets the APPLY type and the offer so it can describe the
                    // application case.
                    getMainSupportFragmentManager()?.let { fm ->
                        OffersPopupGuestDialog(OfferGuestTypes.APPLY, selectedOffer).show(
                            fm,
                            "FavoritesGuestFragment"
                        )
                    }
                } else {
                    onApplyButtonClick()
                }
            }
        }
    }

    private fun onApplyButtonClick() {
        // Removing earlier observers keeps one observer per click, so repeated taps do not open
        // the dialogs several times.
        offersDetailsViewModel.accountInformation.removeObservers(viewLifecycleOwner)
        offersDetailsViewModel.accountInformation.observe(viewLifecycleOwner) { result ->
            if (result is UiState.Success) {
                val accountInformation = result.getOrNull()
                accountInformation?.let {
                    getMainSupportFragmentManager()?.let {
                        when {
                            // The missing-information dialog opens only when something other than
                            // the resume alone is missing. For example, a list holding only
                            // R.string.resume skips it, while a list with the resume and one other
                            // entry shows it.
                            accountInformation.getMissingInfo()?.isNotEmpty() == true && !(accountInformation.getMissingInfo().size == 1 && accountInformation.getMissingInfo().contains(R.string.resume)) ->
                                OffersMissingInformationDialog.newInstance(accountInformation.getMissingInfo())
                                    .show(
                                        it,
                                        OffersDetailsFragment.TAG
                                    )
                            // With no missing information (or only the resume missing) and no
                            // attachments, the user is asked whether to apply without a resume or
                            // add one.
                            accountInformation.attachments.isNullOrEmpty() -> OffersApplicationWithoutResumeDialog().show(
                                it,
                                OffersDetailsFragment.TAG
                            )
                            else -> OffersResumeSelectionDialog.newInstance(accountInformation.attachments!!)
                                .show(
                                    it,
                                    OffersDetailsFragment.TAG
                                )
                        }
                    }
                    // The handled result is cleared; the next tap fetches the account information
                    // again.
                    offersDetailsViewModel.clearAccountInformation()
                }
            } else if (result is UiState.Error) {
                result.getMessageIfNotHandled()?.let { showErrorDialog(it) }
            }
        }
        // The fetch is started after the observer is attached so the result is delivered to it.
        offersDetailsViewModel.fetchAccountInformation()
    }

    private fun setBulletPointList(bulletList: String, textView: TextView) {
        // Each line that begins with optional whitespace and a dash gets a bullet in its place.
        // For example "  - Drive\n- Lift" becomes "• Drive\n• Lift". Because \s also matches
        // newlines, blank lines just before a dash line are absorbed, so "a\n\n- b" gives "a\n•
        // b"; trim then strips leading and trailing whitespace.
        val text = bulletList.replace(Regex("^\\s*-", option = RegexOption.MULTILINE), "• ").trim()
        val spannableString = SpannableString(text)

        // The bullet color is set on the whole spannable after the dashes are replaced, so it sees
        // the "•" characters.
        spannableString.setBulletPointColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.offers_color
            )
        )
        textView.text = spannableString
        // Extra line spacing of 4sp, converted to pixels, is added between the lines of the list.
        textView.setLineSpacing(spToPx(4f), 1f)
    }

    private fun onAddResumeClicked() {
        getMainActivity()?.run {
            // The fragment registers itself as the callback before starting the upload, so the
            // result comes back through onDocumentReadyToSend or onDocumentNotReadyToSend.
            ResumeFileManager.getInstance(this).run {
                setMaxSize(500)
                iOnResumeToSend = this@OffersDetailsFragment
                uploadNewFile()
            }
        }
    }

    private fun onApplyDialogClicked(resumeId: Int?) {
        // The resume id chosen in the selection dialog is forwarded unchanged.
        applyToOffer(resumeId)
    }

    private fun onApplyWithoutResumeClicked() {
        // Without an argument, resumeId stays null, which sends the application with no resume.
        applyToOffer()
    }

    private fun onCompleteProfileClicked() {
        getMainActivity()?.goToItemFragment(BottomNavigationItems.PROFILE)
    }

    private fun applyToOffer(resumeId: Int? = null) {
        // With no offer, nothing is sent and no observer is attached.
        selectedOffer?.run {
            offersDetailsViewModel.applicationSuccess.removeObservers(viewLifecycleOwner)
            offersDetailsViewModel.applicationSuccess.observe(viewLifecycleOwner) {
                when (it) {
                    is UiState.Loading -> {
                        getMainActivity()?.showProgressDialog()
                    }
                    is UiState.Success -> {
                        getMainActivity()?.hideProgressDialog()
                        // Tracking user after apply on offer
                        App.getNspTracker().trackOfferApplicationConfirmation(
                            selectedOffer?.jobApplicantSector?.id ?: 0,
                            offerId
                        )
                        getMainSupportFragmentManager()?.apply {
                            OffersApplicationConfirmationDialog.newInstance()
                                .show(this, OffersDetailsFragment.TAG)
                            // The confirmation dialog is shown on the activity's fragment manager
                            // and this screen is then popped, so the user returns to the previous
                            // screen behind the dialog.
                            popBackStack()
                        }
                    }
                    is UiState.Error -> {
                        getMainActivity()?.hideProgressDialog()
                        it.getMessageIfNotHandled()?.let { msg -> showErrorDialog(msg) }
                    }
                    else -> {
                    }
                }
            }
            // offerId here is selectedOffer's own property, reached through the run receiver.
            offersDetailsViewModel.applyToOffer(offerId, resumeId)
        }
    }

    override fun onDocumentReadyToSend(resume: Resume, size: Int) {
        // The check guards only the observe call: the observer is attached once for the fragment's
        // view lifetime, while addResume is called on every upload.
        if (!offersDetailsViewModel.addResumeSuccess.hasObservers())
        offersDetailsViewModel.addResumeSuccess.observe(viewLifecycleOwner) { result ->
            when (result) {
                is UiState.Loading -> {
                    getMainActivity()?.showProgressDialog()
                }
                is UiState.Success -> {
                    getMainActivity()?.hideProgressDialog()
                    // After a successful upload the whole apply check runs again, so the account
                    // information is fetched anew and the dialog choice is made with the new
                    // resume.
                    onApplyButtonClick()
                }
                is UiState.Error -> {
                    getMainActivity()?.hideProgressDialog()
                    result.getMessageIfNotHandled()?.let { showErrorDialog(it) }
                }
                else -> {
                }
            }
        }
        offersDetailsViewModel.addResume(resume, size)
    }

    /**
     * Each type shows its own message: max size, wrong format or TECHNICAL's. Other types than
     * TECHNICAL are also logged after the dialog is shown.
     */
    override fun onDocumentNotReadyToSend(error: DocumentErrorType) {
        // The progress dialog is hidden first, since the upload may have shown it before failing.
        getMainActivity()?.hideProgressDialog()
        val ad =
            AlertDialog.Builder(context)
                .setMessage(
                    when (error) {
                        DocumentErrorType.MAX_SIZE -> R.string.resume_max_size
                        DocumentErrorType.BAD_FORMAT -> R.string.cv_wrong_format_error
                        DocumentErrorType.TECHNICAL -> error.errorMessage
                    }
                )
                .setPositiveButton(R.string.i_understood) { _, _ ->
                    // Do nothing
                }
                .create()
        ad.showWithTextColor()
        // errorMessage is passed to getString, so it is a string resource id; only non-technical
        // errors are written to the warning log.
        when (error) {
            DocumentErrorType.TECHNICAL -> {
                // Do nothing
            }
            else -> Log.w(TAG, getString(error.errorMessage))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // A change is detected by comparing the button's current state with the favorite flag the
        // fragment was opened with; an empty bundle is enough, since the listener only reacts to
        // the key.
        if(binding?.btFavorite?.isSelected != selectedOffer?.isFavorite) {
            setFragmentResult("refreshOffers", bundleOf())
        }
    }
}
