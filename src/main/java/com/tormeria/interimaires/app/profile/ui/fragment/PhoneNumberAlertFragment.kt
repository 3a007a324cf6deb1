/*
 * Shows a dialog that asks the user to confirm deleting their mobile phone number, with two
 * warning phrases in bold and colour. Confirm calls the listener given to the constructor and then
 * closes the dialog. Cancel only closes it. Without a listener, the dialog closes at once, before
 * any button is wired.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.databinding.FragmentPhoneNumberAlertBinding

class PhoneNumberAlertFragment(
    private val listener: IOnConfirmPhoneNumber?
): AbstractDialogFragment<FragmentPhoneNumberAlertBinding>(R.layout.fragment_phone_number_alert) {

    /**
     * The system recreates the dialog through this constructor, without its listener; such a
     * dialog closes at once.
     */
    constructor() : this(null)

    companion object {
        const val TAG = "PhoneNumberAlertFragment"
    }

    interface  IOnConfirmPhoneNumber {
        fun onConfirmPhoneNumber()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning early here lets the confirm handler call the listener directly, because a
        // private val checked for null stays smart-cast to non-null.
        if (listener == null) {
            dismiss()
            return
        }

        // Layout content
        with(binding.confirmPhoneBottomButtons) {

            // The shared bottom-button layout gets its label and enabled state here, so the
            // confirm button does not depend on that layout's defaults.
            btSave.setText(R.string.confirm)
            btSave.isEnabled = true
            btSave.setOnClickListener {
                // The listener runs before dismiss(), so the caller is notified while the dialog
                // is still attached.
                listener.onConfirmPhoneNumber()
                dismiss()
            }

            btCancel.setOnClickListener {
                dismiss()
            }
        }

        // Dynamic text
        SpannableString(getString(R.string.alert_delete_mobile_phone_number_description)).apply {
            val beware = getString(R.string.beware_colon)
            val deactivated = getString(R.string.some_services_will_be_deactivated)
            val highlightColor =  getColor(R.color.black_wannabe)

            // Both phrases use one highlight colour, and the styled text is put into the view only
            // after both are applied.
            setBoldWithColor(beware, beware, highlightColor)
            setBoldWithColor(deactivated, deactivated, highlightColor)

            binding.tvAlertDeleteMobilePhoneNumberDescription.text = this
        }
    }

    override fun initViewBinding(inflater: LayoutInflater)  {
        binding = FragmentPhoneNumberAlertBinding.inflate(inflater)
    }
}
