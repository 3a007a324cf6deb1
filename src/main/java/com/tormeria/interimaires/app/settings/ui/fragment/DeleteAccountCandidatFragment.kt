/*
 * Candidate variant of the delete-account screen. It binds its layout, fills the description and
 * four bullet rows, bolds a phrase in each, and hooks the confirm and keep buttons to the base
 * class's deletion flow. The header title, color and layout come from the overridden properties at
 * the end.
 */
package com.tormeria.interimaires.app.settings.ui.fragment

import android.view.View

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.databinding.FragmentDeleteAccountCandidatBinding

class DeleteAccountCandidatFragment : AbstractDeleteAccount<FragmentDeleteAccountCandidatBinding>() {

    override fun initViewBinding(view: View) {
        binding = FragmentDeleteAccountCandidatBinding.bind(view)
    }

    override fun initView() {
        // Set before the setBulletValue calls, which read this color. The header uses the same
        // color resource.
        blueDarkColor = getColor(R.color.profile_item_dark)

        setBulletValue(binding?.tvDeleteAccountInterimaireBulletElement1, R.string.delete_account_are_you_sure_bullet1)
        setBulletValue(binding?.tvDeleteAccountInterimaireBulletElement2, R.string.delete_account_are_you_sure_bullet2)
        setBulletValue(binding?.tvDeleteAccountInterimaireBulletElement6, R.string.delete_account_are_you_sure_bullet6)
        setBulletValue(binding?.tvDeleteAccountInterimaireBulletElement7, R.string.delete_account_are_you_sure_bullet7)

        // Runs after the bullet calls, and setBoldStringInAppCompatTextView rewraps whatever text
        // each view holds at that point.
        setBoldStringInAppCompatTextView(getString(R.string.delete_account_are_you_sure_explain), binding?.tvDeleteAccountInterimaireDesc)
        setBoldStringInAppCompatTextView(getString(R.string.delete_account_are_you_sure_bullet1_b), binding?.tvDeleteAccountInterimaireBulletElement1)
        setBoldStringInAppCompatTextView(getString(R.string.delete_account_are_you_sure_bullet2_b), binding?.tvDeleteAccountInterimaireBulletElement2)
        setBoldStringInAppCompatTextView(getString(R.string.delete_account_are_you_sure_bullet6_b), binding?.tvDeleteAccountInterimaireBulletElement6)
        setBoldStringInAppCompatTextView(getString(R.string.delete_account_are_you_sure_bullet7_b), binding?.tvDeleteAccountInterimaireBulletElement7)

        setBtnConfirmListener(binding?.btnConfirm)
        setBtnKeepMyAccountListener(binding?.tvKeepMyAccount)

    }

    /**
     * Left empty because the deletion result is observed inside the confirm click listener in the
     * base class.
     */
    override fun observeViewModel() { }

    override val titleRes: Int = R.string.delete_account_title

    override var isSubFragment: Boolean = true

    override var layoutRes: Int = R.layout.fragment_delete_account_candidat

    override var headerColor: Int = R.color.profile_item_dark
}
