/*
 * Base fragment for the account-deletion screens. It logs a page view once the view exists and
 * offers helpers that subclasses call from their setup: bolding a phrase, styling bullets, and
 * wiring the confirm and keep-account buttons. A confirm tap tracks the event, observes the view
 * model's showDialog stream, shows a progress dialog and asks the view model to delete. The
 * observer then hides the progress and, on success, notifies the main activity and shows the
 * confirmation dialog.
 */
package com.tormeria.interimaires.app.settings.ui.fragment

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.Button

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.mainSupportFragmentManager
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.settings.ui.viewmodel.DeleteAccountViewModel
import com.tormeria.interimaires.app.utils.SpannableStringUtils

abstract class AbstractDeleteAccount<VB: ViewBinding>: AbstractManpowerFragment<VB>() {

    protected val deleteAccountViewModel: DeleteAccountViewModel by viewModels()
    /**
     * This stays -1 until a subclass assigns a color. setBulletValue passes whatever is stored
     * here, so subclasses must set it before calling that helper.
     */
    protected var blueDarkColor: Int = -1

    /**
     * Holds the stream observed by the last confirm tap. A repeated tap removes this fragment's
     * observers from it before observing again, so an earlier observer does not keep reacting.
     */
    private var deleteResultLiveData: LiveData<*>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        App.getNspTracker().trackAccountDeletionPage()
    }

    protected fun setBoldStringInAppCompatTextView(boldString: String, appCompatTextView: AppCompatTextView?) {
        val myString = SpannableString(appCompatTextView?.text)
        myString.setBoldWithColor(boldString, boldString, getColor(R.color.black_wannabe))
        appCompatTextView?.text = myString
    }

    protected fun setBulletValue(appTv: AppCompatTextView?, @StringRes missionIndemnities: Int) {
        context?.let {
            if (appTv != null) {
                SpannableStringUtils.createBulletElement(missionIndemnities, appTv, blueDarkColor, it)
            }
        }
    }

    protected fun setBtnConfirmListener(button: Button?) {
        button?.setOnClickListener {
            App.getNspTracker().trackAccountDeletionConfirmation()
            deleteResultLiveData?.removeObservers(this)
            deleteAccountViewModel.showDialog.nonNull().also { deleteResultLiveData = it }.observe(this) { isAccountDeleted ->
                mainActivity?.hideProgressDialog()
                if (isAccountDeleted) {
                    mainActivity?.onDeletedAccount()
                    mainSupportFragmentManager?.let {
                        AccountDeletionConfirmationFragment.newInstance()
                            .show(it, "AccountDeletionConfirmationFragment")
                    }
                }
            }
            mainActivity?.showProgressDialog()
            deleteAccountViewModel.deleteAccount()
        }
    }

    protected fun setBtnKeepMyAccountListener(tv: AppCompatTextView?) {
        tv?.setOnClickListener {
            App.getNspTracker().trackKeepAccount()
            // Keeping the account simply triggers the header back button, so the screen is left
            // exactly as back navigation would leave it.
            bindingFragmentContainer.mainHeader.headerBackButton.performClick()
        }
    }
}
