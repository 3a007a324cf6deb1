/*
 * Shows a full-window dialog whose message comes from a string resource id passed to newInstance,
 * with some words set bold in black. The id travels through the arguments Bundle, is read in
 * onViewCreated and is rendered by showMessage. Pressing the understood button may pop the back
 * stack, asks the split screen's DownPaymentRequestFragment to reload the request state, shows the
 * navigation bar again and dismisses the dialog.
 */
package com.tormeria.interimaires.app.remuneration.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.getMainSupportFragmentManager
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.container.SplitScreenFragment
import com.tormeria.interimaires.app.utils.LocaleUtils

/**
 * Fragment displaying a downpayment message, shown as a full screen DialogFragment.
 */

class DownpaymentMessageFragment : DialogFragment() {

    /**
     * Null until onViewCreated reads it, and stays null when the fragment has no arguments, in
     * which case showMessage renders nothing.
     */
    private var messageRes: Int? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Matching the parent size with a white background makes the dialog cover the whole screen
        // instead of floating as a small box, and it fades in and out.
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setWindowAnimations(R.style.FadeAnimation)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return activity?.layoutInflater?.inflate(R.layout.fragment_downpayment_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, because showMessage reads this field.
        messageRes = arguments?.getInt(MESSAGE_RES_KEY)
        initView()
    }

    private fun initView() {
        showMessage()

        view?.findViewById<Button>(R.id.bt_understood)?.setOnClickListener {
            // Close the message and refresh the downpayment request state
            getMainSupportFragmentManager()?.apply {

                // Pops the top back stack entry only when the main container holds something other
                // than a split screen; when a split screen is already shown, nothing is popped.
                if (findFragmentById(R.id.main_container) !is SplitScreenFragment) popBackStack()
                // Takes the last SplitScreenFragment among the manager's fragments and, if its
                // content container holds a DownPaymentRequestFragment, runs that fragment's state
                // request again.
                fragments.findLast {
                    it is SplitScreenFragment
                }?.apply {
                    // Content container of the split screen
                    (childFragmentManager?.findFragmentById(R.id.splitScreenContainer) as? DownPaymentRequestFragment)
                            ?.callDownPaymentStateWebservice()
                }

                getMainActivity()?.displayNavigationBar()
            }

            dismiss()
        }
    }

    private fun showMessage() {
        messageRes?.let {
            val message = SpannableString(getString(it))
            val dark = getColor(R.color.black)

            // Only the add-confirmation message gets its cancel and edit words emphasized, and
            // only that message is reported to the NSP tracker. The words are lowercased with the
            // app locale before being passed as the text to emphasize.
            if (it == R.string.downpayment_add_confirm_message) {
                val locale = LocaleUtils.getLocale()
                val cancel = getString(R.string.cancel).lowercase(locale)
                val edit = getString(R.string.edit).lowercase(locale)
                message.setBoldWithColor(edit, edit, dark)
                message.setBoldWithColor(cancel, cancel, dark)
                // Save NSP information
                App.getNspTracker().trackDownpaymentRequestConfirmation()
            }

            // Every message, including the confirmation one, also gets the has-been-saved phrase
            // emphasized.
            val placeHolder = getString(R.string.has_been_saved)
            message.setBoldWithColor(placeHolder, placeHolder, dark)
            view?.findViewById<AppCompatTextView>(R.id.tv_downpayment_message)?.text = message
        }

    }

    companion object {

        private const val MESSAGE_RES_KEY = "MESSAGE_RES_KEY"

        /**
         * Pass a string resource id, since showMessage hands it to getString.
         */
        fun newInstance(messageRes: Int): DownpaymentMessageFragment {
            return DownpaymentMessageFragment().apply {
                arguments = Bundle().apply {
                    put(MESSAGE_RES_KEY, messageRes)
                }
            }
        }
    }
}
