/*
 * Lets the user enter a down payment amount between a minimum and a maximum, then either creates a
 * new request or edits an existing one. newInstance packs the bounds, mode, request id and any
 * starting amount into the arguments, and onCreateView reads them back before initView sets up the
 * field and buttons. Each validation turns commas into dots first. Saving goes through a view
 * model webservice call, whose result shows a confirmation dialog, while observeViewModel turns
 * its errors into an error dialog.
 */
package com.tormeria.interimaires.app.remuneration.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.mainSupportFragmentManager
import com.tormeria.interimaires.app.formatMoney
import com.tormeria.interimaires.app.isMoneyAmountInteger
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.remuneration.viewmodel.DownPaymentCreationViewModel
import com.tormeria.interimaires.app.utils.DecimalLengthFilter
import com.tormeria.interimaires.app.utils.WindowUtils
import com.tormeria.interimaires.databinding.FragmentDownpaymentEntryBinding

class DownPaymentEntryFragment : AbstractManpowerFragment<FragmentDownpaymentEntryBinding>() {

    override val titleRes = R.string.downpayment_request_title
    override var isSubFragment = true
    override var layoutRes = R.layout.fragment_downpayment_entry
    override var headerColor = R.color.profile_item_dark

    /**
     * Inclusive bounds for the amount, read from the arguments and left at 0 when no arguments are
     * set.
     */
    private var maxAmount: Float = 0f
    private var minAmount: Float = 0f
    /**
     * Chooses between the create and edit webservice calls, and also sets the baseline styling and
     * the edit tracking event.
     */
    private var isForCreation: Boolean = true
    /**
     * Starting amount written into the field unless it equals NULL_AMOUNT; requestId is only used
     * in edit mode.
     */
    private var amount: Float = 0f
    private var requestId: Int = 0

    private val downPaymentCreationViewModel = DownPaymentCreationViewModel()

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them.
     */
    enum class ListArgs(val key: String) {
        MAX_AMOUNT("maxAmount"),
        MIN_AMOUNT("minAmount"),
        IS_FOR_CREATION("isForCreation"),
        REQUEST_ID("requestId"),
        AMOUNT("amount"),
    }

    override fun initViewBinding(view: View) {
        binding = FragmentDownpaymentEntryBinding.bind(view)
    }

    companion object {
        const val DECIMALS_LENGTH = 2
        /**
         * Sentinel for no starting amount, so a real starting amount of 0 is never written into
         * the field.
         */
        const val NULL_AMOUNT = 0f
        /**
         * The defaults give creation mode with an empty field.
         */
        fun newInstance(
            maxAmount: Float,
            minAmount: Float,
            isForCreation: Boolean = true,
            requestId: Int = 0,
            amount: Float = NULL_AMOUNT
        ): DownPaymentEntryFragment {
            Bundle().apply {
                put(ListArgs.MAX_AMOUNT.key, maxAmount)
                put(ListArgs.MIN_AMOUNT.key, minAmount)
                put(ListArgs.IS_FOR_CREATION.key, isForCreation)
                put(ListArgs.REQUEST_ID.key, requestId)
                put(ListArgs.AMOUNT.key, amount)
            }.also {
                // The fragment is built and returned from inside also, once the Bundle has been
                // filled.
                return DownPaymentEntryFragment().apply {
                    arguments = it
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bundle.getFloat, getInt and getBoolean return 0, 0 or false for missing keys, so absent
        // arguments give zero bounds and creation mode false.
        arguments?.let {
            maxAmount = it.getFloat(ListArgs.MAX_AMOUNT.key)
            minAmount = it.getFloat(ListArgs.MIN_AMOUNT.key)
            isForCreation = it.getBoolean(ListArgs.IS_FOR_CREATION.key)
            requestId = it.getInt(ListArgs.REQUEST_ID.key)
            amount = it.getFloat(ListArgs.AMOUNT.key)
        }
        // Asserts that the base class inflated a view, because this override declares a non-null
        // return.
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    override fun initView() {
        mainActivity?.hideNavigationBar()

        // The amount field is set up before the buttons, and its text watcher is what enables or
        // disables the save button.
        initAmountEntry()
        initAvailableAmountText()
        initCancelButton()
        initValidationButton()

        if (!isForCreation) {
            App.getNspTracker().trackDownpaymentEdit()
        }

    }

    override fun onKeyboardDismissed() {
        super.onKeyboardDismissed()
        // Closing the keyboard re-checks the field, so error messages appear without pressing
        // save.
        checkIfAmountValid()
    }

    private fun initAvailableAmountText() {
        getString(R.string.available_amount, maxAmount.formatMoney()).let { amountString ->
            SpannableString(amountString).apply {
                (getString(R.string.available) + " ")
                    .let { available ->
                        setBoldWithColor(
                            indexOf(available) + available.length,
                            length,
                            getColor(R.color.black)
                        )
                    }
            }
        }
    }

    private fun initCancelButton() {
        binding?.cancelAndRegisterBottomButtons?.btCancel?.setOnClickListener {
            App.getNspTracker().trackDownpaymentCancellation()
            mainActivity?.onBackPressed()
        }
    }

    private fun initValidationButton() {
        binding?.cancelAndRegisterBottomButtons?.btSave?.setOnClickListener {
            // checkIfAmountValid both gates saving and updates the error views, even when the
            // amount is rejected.
            if (checkIfAmountValid()) onSave()
        }
    }

    /**
     * Bounds are inclusive: with min 50 and max 300, "300" passes, "300.01" fails, and "" or
     * "12,5" fail because toFloatOrNull returns null. So callers replace commas first.
     */
    private fun isAmountValid(amount: String): Boolean =
        amount.toFloatOrNull().let {
            it != null && amount.isNotEmpty() && it <= maxAmount && it >= minAmount
        }

    private fun initAmountEntry() {
        binding?.tvDownpaymentEntryAmount?.run {
            // Focus is requested before showSoftInput so the keyboard opens for this field.
            requestFocus()

            binding?.root?.let {
                WindowUtils.adjustResizeKeyboard(
                    it,
                    requireActivity()
                )
            }
            this@DownPaymentEntryFragment.context?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    this,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }

            // The integer length comes from maxAmount's text: 1500f gives "1500.0", then "1500",
            // so 4 is passed together with DECIMALS_LENGTH.
            filters = arrayOf(
                DecimalLengthFilter(
                    maxAmount.toString().substringBefore(".").length,
                    DECIMALS_LENGTH
                )
            )

            if (amount != NULL_AMOUNT) {
                setAmountText(amount)
            }
            // Puts the cursor at the end, after any starting amount has been written.
            setSelection(text.length)

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Not used
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                    // Not used
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Only toggles the save button while typing; error messages are left to
                    // checkIfAmountValid.
                    binding?.cancelAndRegisterBottomButtons?.btSave?.isEnabled =
                        isAmountValid(s.toString().replace(",", "."))
                }
            })

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && checkIfAmountValid()) {
                    onSave()
                }
                // Returning false leaves the action unconsumed, so the IME still handles Done as
                // usual.
                false
            }

            // In edit mode the amount text and the visible baseline both start in the dark profile
            // colour.
            if (!isForCreation) {
                this@DownPaymentEntryFragment.getColor(R.color.profile_item_dark).let {
                    setTextColor(it)
                    binding?.tvDownpaymentEntryAmountBaseline?.makeVisible()
                    binding?.tvDownpaymentEntryAmountBaseline?.setBackgroundColor(it)
                }
            }
        }

    }

    private fun setAmountText(amount: Float) {
        binding?.tvDownpaymentEntryAmount?.run {
            amount.let {
                // A whole amount loses its decimal part (250f gives "250"), and any other amount
                // keeps two decimals (12.5f gives "12.50"). String.format uses the default locale,
                // so the result may contain a comma, which the readers later replace.
                val amountString = if (it.isMoneyAmountInteger()) {
                    it.toString().substringBefore(".")
                } else {
                    "%.02f".format(it)
                }
                setText(amountString)
                setSelection(amountString.length)
            }
        }
    }

    /**
     * With min 50 and max 300: "400" is rewritten to "300" with the too-high message; "20", "" or
     * an unparseable text counted as 0 give the too-low message. The last branch is only reached
     * for unparseable text when min is at most 0.
     */
    private fun checkIfAmountValid(): Boolean =
        binding?.tvDownpaymentEntryAmount?.text.toString().replace(",", ".").let { amount ->
            val displayedAmount = amount.toFloatOrNull() ?: NULL_AMOUNT
            isAmountValid(amount).also {
                if (it) {
                    binding?.tvIncorrectAmount?.makeGone()
                    if (isForCreation) {
                        binding?.tvDownpaymentEntryAmountBaseline?.makeGone()
                    } else {
                        binding?.tvDownpaymentEntryAmountBaseline?.setBackgroundColor(
                            getColor(
                                R.color.profile_item_dark
                            )
                        )
                    }
                } else if (displayedAmount < minAmount || amount.isEmpty()) {
                    showIncorrectAmount(false)
                } else if (displayedAmount > maxAmount) {
                    // Rewriting the text fires the watcher, which re-enables save for the clamped
                    // value, but this call still returns false so no save happens now.
                    setAmountText(maxAmount)
                    showIncorrectAmount(true)
                } else {
                    onIncorrectAmount()
                }
            }
        }

    private fun onSave() {
        // The progress dialog is shown before the branch, and each webservice observer hides it
        // when a result arrives.
        mainActivity?.showProgressDialog()

        App.getNspTracker().trackDownpaymentRequest(isForCreation)

        if (isForCreation) {
            createDownPaymentRequest()
        } else {
            editDownPaymentRequest()
        }
    }

    private fun createDownPaymentRequest() {
        // Sends the field text with commas turned into dots; nonNull keeps null results from
        // reaching the observer.
        downPaymentCreationViewModel.callDownPaymentCreationWebservice(
            binding?.tvDownpaymentEntryAmount?.text.toString().replace(",", ".")
        ).nonNull().observe(this) {
                mainActivity?.run {
                    hideProgressDialog()
                    DownpaymentMessageFragment.newInstance(R.string.downpayment_add_confirm_message)
                        .show(supportFragmentManager, "downPaymentConfirmation")
                }
        }
    }

    private fun editDownPaymentRequest() {
        // Editing needs a real request id; with 0, no call is made.
        if (requestId != 0) {
            mainActivity?.showProgressDialog()

            downPaymentCreationViewModel.callDownPaymentEditionWebservice(
                binding?.tvDownpaymentEntryAmount?.text.toString().replace(",", "."),
                requestId
            ).nonNull().observe(this) {
                mainActivity?.hideProgressDialog()
                mainSupportFragmentManager?.run {
                    DownpaymentMessageFragment.newInstance(
                        R.string.downpayment_change_confirm_message
                    ).show(this, "downPaymentConfirmation")
                }
            }
        }
    }

    override fun observeViewModel() {
        // Shows the error dialog and puts the service-unavailable text into the error view, but
        // does not change that view's visibility.
        downPaymentCreationViewModel.errorLiveData.nonNullError().observeError(viewLifecycleOwner) {
            showErrorDialog(it)
            binding?.tvIncorrectAmount?.text = getString(R.string.downpayments_service_unavailable)
        }
    }

    private fun onIncorrectAmount() {
        // Marks the baseline red and shows the error view, keeping whatever text it already holds.
        binding?.tvDownpaymentEntryAmountBaseline?.run {
            makeVisible()
            setBackgroundColor(getColor(R.color.red_availability_date))
        }
        binding?.tvIncorrectAmount?.makeVisible()
    }

    private fun showIncorrectAmount(isAmoutTooHigh: Boolean) {
        onIncorrectAmount()

        // Fills the bound into the message: maxAmount when the amount is too high, minAmount when
        // it is too low.
        val errorMessage = if (isAmoutTooHigh)
            getString(R.string.downpayment_entry_amount_too_high, maxAmount.formatMoney())
        else
            getString(R.string.downpayment_entry_amount_too_low, minAmount.formatMoney())

        binding?.tvIncorrectAmount?.run {
            makeVisible()
            text = errorMessage
        }

    }

    override fun onDestroy() {
        // On leaving, sets the activity window to keep the keyboard hidden and to pan rather than
        // resize.
        mainActivity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        super.onDestroy()
    }
}
