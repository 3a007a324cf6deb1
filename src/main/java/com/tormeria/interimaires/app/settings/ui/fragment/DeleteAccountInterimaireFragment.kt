/*
 * Renders the account deletion screen that SettingsFragment opens for any status other than
 * CANDIDATE. initView fills five bullet views and a description from string resources, bolds parts
 * of them, turns the end of bullet 5 and the help text into tappable links, and wires the confirm
 * and keep-my-account buttons through helpers of the abstract base. The link helper reads
 * blueDarkColor and the view's current text, so the order of steps inside initView matters.
 */
package com.tormeria.interimaires.app.settings.ui.fragment

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.openURl
import com.tormeria.interimaires.databinding.FragmentDeleteAccountInterimaireBinding

class DeleteAccountInterimaireFragment : AbstractDeleteAccount<FragmentDeleteAccountInterimaireBinding>() {

    override val titleRes: Int = R.string.delete_account_title

    override var isSubFragment: Boolean = true
    override var headerColor: Int = R.color.profile_item_dark
    override var layoutRes: Int = R.layout.fragment_delete_account_interimaire

    override fun initViewBinding(view: View) {
        binding = FragmentDeleteAccountInterimaireBinding.bind(view)
    }

    override fun initView() {
        // Must be set before the link helper below runs, because its color span and link color are
        // built from this value at call time.
        blueDarkColor = getColor(R.color.profile_item_dark)

        setBulletValue(binding?.tvDeleteAccountInterimaireBulletElement1, R.string.delete_account_are_you_sure_bullet1)
        setBulletValue(binding?.tvDeleteAccountInterimaireBulletElement2, R.string.delete_account_are_you_sure_bullet2)
        setBulletValue(binding?.tvDeleteAccountInterimaireBulletElement3, R.string.delete_account_are_you_sure_bullet3)
        setBulletValue(binding?.tvDeleteAccountInterimaireBulletElement4, R.string.delete_account_are_you_sure_bullet4)
        setBulletValue(binding?.tvDeleteAccountInterimaireBulletElement5, R.string.delete_account_are_you_sure_bullet5)

        // The link text is appended after whatever bullet 5 already shows, so this has to follow
        // the setBulletValue call for that view; calling it a second time would append the link
        // again.
        val stringToAddLinkToBullet5 = getString(R.string.delete_account_are_you_sure_bullet5_link)
        addUnderlineAndColorToFullDescription(stringToAddLinkToBullet5, binding?.tvDeleteAccountInterimaireBulletElement5)

        val stringToAddLinkToInfo = getString(R.string.delete_account_info_link)
        addUnderlineAndColorToFullDescription(stringToAddLinkToInfo, binding?.tvHelp)

        val deleteAccountInterimaireDesc = getString(R.string.delete_account_are_you_sure_explain)
        setBoldStringInAppCompatTextView(deleteAccountInterimaireDesc, binding?.tvDeleteAccountInterimaireDesc)

        val stringToSpannableBulletElement1 = getString(R.string.delete_account_are_you_sure_bullet1_b)
        setBoldStringInAppCompatTextView(stringToSpannableBulletElement1, binding?.tvDeleteAccountInterimaireBulletElement1)

        val stringToSpannableBulletElement2 = getString(R.string.delete_account_are_you_sure_bullet2_b)
        setBoldStringInAppCompatTextView(stringToSpannableBulletElement2, binding?.tvDeleteAccountInterimaireBulletElement2)

        val stringToSpannableBulletElement3 = getString(R.string.delete_account_are_you_sure_bullet3_b)
        setBoldStringInAppCompatTextView(stringToSpannableBulletElement3, binding?.tvDeleteAccountInterimaireBulletElement3)

        val stringToSpannableBulletElement4 = getString(R.string.delete_account_are_you_sure_bullet4_b)
        setBoldStringInAppCompatTextView(stringToSpannableBulletElement4, binding?.tvDeleteAccountInterimaireBulletElement4)

        setBtnConfirmListener(binding?.btnConfirm)

        setBtnKeepMyAccountListener(binding?.tvKeepMyAccount)
    }

    /**
     * No view model state drives this screen, so nothing is observed.
     */
    override fun observeViewModel() {}

    /**
     * Appends stringToAddLink to the view's current text as a colored, underlined, clickable run.
     * For example, with "Read the " already shown and link text "terms", the result is "Read the
     * terms" and the spans cover only offsets 9 to 14, because they were set on the separate
     * SpannableString before it was appended.
     */
    private fun addUnderlineAndColorToFullDescription(stringToAddLink: String, appCompatTextView: AppCompatTextView?) {
        val spannableStringBuilder = SpannableStringBuilder()
        val spannableContentString = SpannableString(stringToAddLink)

        spannableContentString.setSpan(
            ForegroundColorSpan(blueDarkColor),0,spannableContentString.length,0
        )

        spannableContentString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The target page is picked by comparing the link text with the two resource
                    // strings; any other text does nothing on tap, and if both resources held the
                    // same text the first branch would win.
                    if (stringToAddLink == getString(R.string.delete_account_are_you_sure_bullet5_link)) {
                        openURl("https://www.agency.example/conditions-generales-d-utilisation")
                    } else if (stringToAddLink == getString(R.string.delete_account_info_link)) {
                        openURl("https://www.agency.example/donnees-personnelles")
                    }
                }
            },
            0,
            spannableContentString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableContentString.setSpan(UnderlineSpan(), 0, spannableContentString.length, 0)
        spannableStringBuilder.append(appCompatTextView?.text)
        spannableStringBuilder.append(spannableContentString)
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the link is
        // drawn but cannot be clicked.
        appCompatTextView?.movementMethod = LinkMovementMethod.getInstance()
        appCompatTextView?.setLinkTextColor(blueDarkColor)
        // The SPANNABLE buffer type keeps the appended spans in the displayed text.
        appCompatTextView?.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
    }
}
