/*
 * Shows the user's down payment requests and decides which status message, list and request button
 * appear, based on a state object loaded through DownPaymentRequestViewModel. When the view is
 * created, initView wires the list adapter, the info text and the help and request buttons, then
 * observeViewModel either loads the state or reuses the state the view model already holds.
 * treatDownPaymentRequestState stores the minimum and maximum amounts that the request and edit
 * actions need, fills the adapter and writes one bolded status message, and checkNoRequestToday
 * then sets the request button's visibility. Deleting a request goes through a confirmation
 * dialog, then the view model, and ends with a confirmation dialog fragment.
 */
package com.tormeria.interimaires.app.remuneration.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.container.view.fragment.WebViewFragment
import com.tormeria.interimaires.app.remuneration.adapter.DownPaymentRequestsAdapter
import com.tormeria.interimaires.app.remuneration.model.DownpaymentRequest
import com.tormeria.interimaires.app.remuneration.model.DownpaymentRequestState
import com.tormeria.interimaires.app.remuneration.viewmodel.DownPaymentRequestViewModel
import com.tormeria.interimaires.app.utils.LocaleUtils
import org.joda.time.DateTime

class DownPaymentRequestFragment : Fragment(), DownPaymentRequestsAdapter.IDownPaymentRequestClickListener {

    /**
     * Created as a plain field, so it belongs to this fragment instance and outlives view
     * re-creation, for example when coming back from a sub-fragment.
     */
    private  val downPaymentRequestViewModel = DownPaymentRequestViewModel()
    private lateinit var requestsAdapter : DownPaymentRequestsAdapter
    /**
     * Stays true across view re-creations of the same instance, so later views reuse the loaded
     * state instead of calling the webservice again.
     */
    var hasWebserviceBeenCalled = false

    /**
     * Both bounds must be non-null before the request button or the edit action navigates; they
     * are set only when the service is available and a new request is allowed.
     */
    private var minAmount : Float? = null
    private var maxAmount : Float?  = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_downpayment_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        observeViewModel()

    }

    override fun onStart() {
        super.onStart()
        App.getNspTracker().trackDownpaymentRequests()
    }


    private fun initView(){
        // The adapter is lateinit and created here, which is why treatDownPaymentRequestState
        // checks isInitialized before filling it.
        requireView().findViewById<RecyclerView>(R.id.rv_downpayments_request).apply {
            layoutManager = LinearLayoutManager(context)
            requestsAdapter = DownPaymentRequestsAdapter(context)
            requestsAdapter.listener = this@DownPaymentRequestFragment
            adapter = requestsAdapter
        }

        formatInfoText()

        initDownpaymentRequestButton()


        requireView().findViewById<View>(R.id.bt_downpayment_help).setOnClickListener {
            // Any locale other than French falls back to the English help page.
            val url = if (LocaleUtils.isFrench())
            {
                "file:///android_asset/downpayments_help_fr.html"
            }else
            {
                "file:///android_asset/downpayments_help_en.html"
            }

            getMainActivity()?.goToSubFragment(
                WebViewFragment.newInstance(url, R.string.info_title, R.color.profile_item_dark)
            )

            // The help icon is tinted after the navigation call, once the help page has been
            // requested.
            requireView().findViewById<ImageView>(R.id.iv_help_icon).setColorFilter( getColor(
                R.color.profile_item_dark
            ))
        }
    }

    private fun formatInfoText(){
        val normalText = SpannableString(getText(R.string.downpayments_request_info_text))
        // The bold span runs from the start of the text to the end of this phrase; e.g. a phrase
        // found at index 40 and 5 characters long gives the span 0 to 45. If the phrase is
        // missing, indexOf returns -1, so the end becomes its length minus 1.
        val boldText = getString(R.string.twenty_two_pm) + "."
        normalText.setBoldWithColor(
            0,
            normalText.indexOf(boldText) + boldText.length,
            getColor(R.color.black_wannabe)
        )
        requireView().findViewById<AppCompatTextView>(R.id.tv_downpayment_requests_info).apply {
            text = normalText
        }
    }

    private fun initDownpaymentRequestButton(){
        requireView().findViewById<AppCompatTextView>(R.id.bt_request_downpayment).setOnClickListener {
            // Taps are ignored until a state with both amounts has been received.
            if(maxAmount != null && minAmount != null) {
                getMainActivity()?.goToSubFragment(
                    DownPaymentEntryFragment.newInstance(maxAmount!!, minAmount!!)
                )
            }
        }
    }

    private fun observeViewModel() {

        // Every error hides the progress dialog; only the cancel-failure error gets its own
        // dialog, and any other error writes the unavailable-service message into the status text.
        downPaymentRequestViewModel.errorLiveData.nonNullError().observeError(viewLifecycleOwner){ error ->
            getMainActivity()?.hideProgressDialog()
            if(error != null && error == R.string.cancel_downpayment_request_fail){
                showErrorDialog(error)
            }else {
                showUnavailableServiceMessage()
            }
        }

        // The first view of this instance always calls the webservice; later views reuse the view
        // model's state and call again only if that state is null.
        if(!hasWebserviceBeenCalled) {
            callDownPaymentStateWebservice()
            hasWebserviceBeenCalled = true
        }else{
            downPaymentRequestViewModel.getDownPaymentState()?.let{
                treatDownPaymentRequestState(it)
            } ?: kotlin.run {
                callDownPaymentStateWebservice()
            }
        }
    }


    /**
     * Each call observes the LiveData returned by the view model with the view's lifecycle, so the
     * observer is removed when the view is destroyed.
     */
    fun callDownPaymentStateWebservice(){
        getMainActivity()?.showProgressDialog()

        downPaymentRequestViewModel.callDownPaymentStateWebservice().nonNull().observe(viewLifecycleOwner) { downPaymentRequestState ->
            getMainActivity()?.hideProgressDialog()
            treatDownPaymentRequestState(downPaymentRequestState)
        }
    }

    private fun treatDownPaymentRequestState(downPaymentRequestState: DownpaymentRequestState){
        // Both views start out visible and are hidden again below depending on the status and the
        // list.
        requireView().findViewById<View>(R.id.tv_account_request_permission).makeVisible()
        requireView().findViewById<View>(R.id.downpayment_requests_group).makeVisible()

        // A missing status or a missing flag counts as allowed.
        val canRequestNewDownPayment = downPaymentRequestState.status?.canRequestNewDownPayment ?: true
        if(!canRequestNewDownPayment) {
            val errorCode = downPaymentRequestState.status?.newDownPaymentRequestDeniedErrorCode
            if(errorCode != null && errorCode == 1) // too many requests this month
            {
                showTooManyRequestsMessage()
            }else
            {
                // Any other code, including null, gets the general cannot-request message.
                formatNoRequestPossibleString()
            }
        }

        // When serviceAvailable is null the whole block is skipped, leaving the amounts unset. An
        // unavailable service overwrites any denial message written above, since every message
        // goes to the same text view.
        downPaymentRequestState.status?.run {
            if(serviceAvailable != null && !serviceAvailable){
                showUnavailableServiceMessage()
            }else if(serviceAvailable != null)
            {
                if(canRequestNewDownPayment){
                    // The maximum and the authorized message are updated only when the state
                    // carries a maximum.
                    maximumAmount?.let{
                        maxAmount = it
                        showRequestsAuthorizedMessage()
                    }

                    requireView().findViewById<View>(R.id.downpayment_requests_group).makeVisible()
                    downPaymentRequestState.downPaymentRequests?.let {
                        // A non-empty list takes the place of the status text, so that text is
                        // hidden.
                        if(::requestsAdapter.isInitialized && it.isNotEmpty()) {
                            requestsAdapter.items = it
                            requireView().findViewById<View>(R.id.tv_account_request_permission).makeGone()
                        }
                    }

                    minimumAmount?.let {
                        minAmount = it
                    }
                }
            }
        }

        // Runs whatever the service availability is; an empty list hides the list group before the
        // button check.
        downPaymentRequestState.downPaymentRequests?.run {
            if(isEmpty()){
                requireView().findViewById<View>(R.id.downpayment_requests_group).makeGone()
            }
            checkNoRequestToday(this, canRequestNewDownPayment)

        }

    }


    /**
     * Hides the request button when the latest request was made today or requests are denied.
     * Otherwise it shows the button if there are requests, or, for an empty list, only when
     * requests are allowed.
     */
    private fun checkNoRequestToday(downPayments : List<DownpaymentRequest>, canRequestNewDownPayment : Boolean) {
        if (downPayments.isNotEmpty()) {

            // most recent request first
            val sortedDownPayments = downPayments.sortedByDescending {
                it.requestDate
            }

            val currentDate = DateTime.now()
            // After the descending sort, index 0 holds the latest request.
            val lastRequestDate = DateTime(sortedDownPayments[0].requestDate)

            // Day of year alone is not enough: day 120 of two different years matches, so the
            // years are compared too.
            val isReqDateSameDay   = (currentDate.dayOfYear == lastRequestDate.dayOfYear) && currentDate.year  == lastRequestDate.year


            if (isReqDateSameDay || !canRequestNewDownPayment) {
                requireView().findViewById<View>(R.id.bt_request_downpayment).makeGone()
            } else {
                if(downPayments.isNotEmpty()) {
                    requireView().findViewById<View>(R.id.bt_request_downpayment).makeVisible()
                }else{
                    requireView().findViewById<View>(R.id.bt_request_downpayment).makeGone()
                }
            }


            // A request made today also hides the status text.
            if(isReqDateSameDay){
                requireView().findViewById<View>(R.id.tv_account_request_permission).makeGone()

            }

        } else {
            // With no requests and no permission, the button keeps whatever visibility it already
            // had.
            if(canRequestNewDownPayment) {
                requireView().findViewById<View>(R.id.bt_request_downpayment).makeVisible()
            }
        }

    }

    private fun showUnavailableServiceMessage(){
        val normalText =
            SpannableString(getString(R.string.downpayments_service_unavailable))
        val indexOfBoldString = 0
        // The end offset is the position of this fixed word plus its 13 characters, so the bold
        // span covers the text from the start through that word. If a translation lacks the word,
        // the end becomes 12.
        val lenghtOfBolfString = normalText.indexOf("indisponible.") + 13
        showMessage(normalText, indexOfBoldString, lenghtOfBolfString)

    }

    private fun showTooManyRequestsMessage(){
        val manyRequestsText =
            SpannableString(getString(R.string.downpayments_too_many_requests))
        // The span runs from the first fixed word through the end of the second one (its index
        // plus its 5 characters); a missing start word gives -1 as the start.
        val indexOfBoldString = manyRequestsText.indexOf("vous")
        val lenghtOfBoldString = manyRequestsText.indexOf("mois.") + 5
        showMessage(manyRequestsText, indexOfBoldString, lenghtOfBoldString)
    }

    private fun formatNoRequestPossibleString(){

        val cannotRequestText =
            SpannableString(getString(R.string.downpayments_cannot_request))
        val indexOfBoldString = cannotRequestText.indexOf("ne permet")
        val lenghtOfBolfString = cannotRequestText.indexOf("acompte.")  + 8
        showMessage(cannotRequestText, indexOfBoldString, lenghtOfBolfString)
    }

    private fun showRequestsAuthorizedMessage(){
        val requestGrantedText =
            SpannableString(getString(R.string.downpayments_request_permission_granted))
        val indexOfBoldString = requestGrantedText.indexOf("vous")
        // Bold runs from the first fixed word to the end of the text.
        val lenghtOfBolfString = requestGrantedText.length

        showMessage(requestGrantedText, indexOfBoldString, lenghtOfBolfString)


    }

    /**
     * The value passed as lenghtOfBoldString is an end offset computed by each caller, not a
     * length.
     */
    private fun showMessage(spannableString: SpannableString, indexOfBoldString : Int, lenghtOfBoldString : Int){
        spannableString.setBoldWithColor(
            indexOfBoldString,
            lenghtOfBoldString,
            getColor(R.color.black)

        )

        // All status messages share this text view, so the last call in
        // treatDownPaymentRequestState decides what is shown.
        requireView().findViewById<AppCompatTextView>(R.id.tv_account_request_permission).apply {
            makeVisible()
            text = spannableString
        }
    }


    /**
     * The request is deleted only after the user confirms; the negative button just closes the
     * dialog.
     */
    override fun onDelete(downpaymentRequestId: Int) {
        AlertDialog.Builder(getMainActivity())
            .setMessage(R.string.cancel_downpayment_request)
            .setPositiveButton(R.string.yes) { _, _ ->

                deleteDownPaymentRequest(downpaymentRequestId)
            }
            .setNegativeButton(R.string.no, null)
            .create().showWithTextColor()
    }

    override fun onEdit(request: DownpaymentRequest) {

        // Editing needs both amount bounds and the request's id and amount; if any is missing, the
        // tap does nothing.
        if(maxAmount != null && minAmount != null && request.id != null && request.amount != null) {
            getMainActivity()?.goToSubFragment(
                DownPaymentEntryFragment.newInstance(maxAmount!!, minAmount!!, false, request.id!!, request.amount!!)
            )
        }
    }




    private fun deleteDownPaymentRequest(downPaymentRequestId : Int) {
        getMainActivity()?.showProgressDialog()
        // Observed with the fragment itself as owner rather than its view lifecycle. On success it
        // shows only the confirmation dialog; this method does not reload the list.
        downPaymentRequestViewModel.deleteDownPaymentRequest(downPaymentRequestId).nonNull().observe(this) {
            getMainActivity()?.let { activity ->
                activity.hideProgressDialog()
                DownpaymentMessageFragment.newInstance(   R.string.downpayment_cancel_confirm_message).show(activity.supportFragmentManager, "downPaymentConfirmation")

            }

        }
    }

}
