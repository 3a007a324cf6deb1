/*
 * Shows a placeholder section for users who cannot yet reach a screen, configured entirely from
 * XML through a bullet-list string and a user status ordinal. Construction reads the styled
 * attributes and then runs initView. initView sets the header sentence for the status and
 * recognises which screen the bullet list belongs to, which picks the illustration, tracking label
 * and bold phrases. Last, it hides the sign-in and sign-up buttons for anyone but a guest. The
 * attribute array is recycled right after initView, so every read of it has to happen during
 * construction.
 */
package com.tormeria.interimaires.app.common.view

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentSectionBinding

class InaccessibleSectionView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * Kept as a field because userStatus() reads it again on every call. It stays usable only
     * until the recycle in init.
     */
    private var attributes: TypedArray = context.obtainStyledAttributes(
        attrs,
        R.styleable.InaccessibleSectionView
    )
    private var bulletListString = attributes.getString(0).orEmpty()
    private val blackColor = getColor(R.color.black_wannabe)


    val binding = FragmentSectionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initView()
        attributes.recycle()
    }

    /**
     * Maps the stored integer onto UserStatus by ordinal. A missing attribute gives 0, the first
     * constant, and a value outside the enum's range throws.
     */
    private fun userStatus() = UserStatus.values()[attributes.getInt(1, 0)]

    private fun initView() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        initBoldHeaderSentenceString()
        initSectionContent()
        setButtonsVisibility()
    }

    /**
     * Only GUEST and CANDIDATE get a new header. For any other status, the header text from the
     * layout stays as it is.
     */
    private fun initBoldHeaderSentenceString() {
        if (userStatus() == UserStatus.GUEST) {
            val headerString = SpannableString(context.getString(R.string.login_or_signup))
            val loginString = context.getString(R.string.login_highlight)
            val signupString = context.getString(R.string.signup_highlight)

            headerString.setBoldWithColor(loginString, loginString, blackColor)
            headerString.setBoldWithColor(signupString, signupString, blackColor)
            binding.tvHeaderSentence.text = headerString
        }
        if (userStatus() == UserStatus.CANDIDATE) {
            val headerString = SpannableString(context.getString(R.string.become_interim))
            val becomeInterimString = context.getString(R.string.interim_highlight)
            headerString.setBoldWithColor(becomeInterimString, becomeInterimString, blackColor)
            binding.tvHeaderSentence.text = headerString
        }
    }

    /**
     * Identifies the screen by comparing the whole bullet-list attribute with each screen's guest
     * list string, so the XML must use exactly one of those strings. When nothing matches, the
     * plain text set first stays, and no illustration, tracking or bold styling is applied.
     */
    private fun initSectionContent() {
        binding.tvBulletList.text = bulletListString
        when (bulletListString) {
            context.getString(R.string.activities_screen_guest_list) -> {
                initTracking(TrackingSection.ACTIVITIES)
                setIllustration(R.drawable.img_access_hourglass)
                initBoldBulletListForActivities()
            }
            context.getString(R.string.documents_screen_guest_list) -> {
                initTracking(TrackingSection.DOCUMENTS)
                setIllustration(R.drawable.img_pj_guest)
                initBoldBulletListForDocuments()
            }
            context.getString(R.string.profile_screen_guest_list) -> {
                initTracking(TrackingSection.PROFILE)
                setIllustration(R.drawable.img_access_profile)
                initBoldBulletListForProfile()
            }
        }
    }

    /**
     * Each of the three bullet-list builders styles a fresh SpannableString of the same text and
     * replaces the plain text set in initSectionContent.
     */
    private fun initBoldBulletListForActivities() {
        val bulletListSpannable = SpannableString(bulletListString)
        val visualizeString = context.getString(R.string.visualize_highlight)
        val consultString = context.getString(R.string.consult_highlight)
        val holidaysString = context.getString(R.string.take_holidays_highlight)

        bulletListSpannable.setBoldWithColor(visualizeString, visualizeString, blackColor)
        bulletListSpannable.setBoldWithColor(consultString, consultString, blackColor)
        bulletListSpannable.setBoldWithColor(holidaysString, holidaysString, blackColor)

        binding.tvBulletList.text = bulletListSpannable
    }

    private fun initBoldBulletListForDocuments() {
        val bulletListSpannable = SpannableString(bulletListString)
        val dropOffString = context.getString(R.string.drop_off_highlight)
        val accessString = context.getString(R.string.access_highlight)

        bulletListSpannable.setBoldWithColor(dropOffString, dropOffString, blackColor)
        bulletListSpannable.setBoldWithColor(accessString, accessString, blackColor)

        binding.tvBulletList.text = bulletListSpannable
    }

    private fun initBoldBulletListForProfile() {
        val bulletListSpannable = SpannableString(bulletListString)
        val manageString = context.getString(R.string.manage_highlight)
        val askString = context.getString(R.string.ask_highlight)
        val monitorString = context.getString(R.string.monitor_highlight)
        val followString = context.getString(R.string.follow_highlight)
        val discoverString = context.getString(R.string.discover_highlight)

        bulletListSpannable.setBoldWithColor(manageString, manageString, blackColor)
        bulletListSpannable.setBoldWithColor(askString, askString, blackColor)
        bulletListSpannable.setBoldWithColor(monitorString, monitorString, blackColor)
        bulletListSpannable.setBoldWithColor(followString, followString, blackColor)
        bulletListSpannable.setBoldWithColor(discoverString, discoverString, blackColor)

        binding.tvBulletList.text = bulletListSpannable
    }

    private fun setIllustration(drawableRes: Int) {
        binding.ivAccessIcon.setImageDrawable(
            ContextCompat.getDrawable(context, drawableRes)
        )
    }

    /**
     * The status part of the label comes from UserStatusUtils, not from the status attribute this
     * view was given. For ACTIVITIES, for example, the label ends in " - Missions". Tracking is
     * attached even when setButtonsVisibility later hides the buttons.
     */
    private fun initTracking(section: TrackingSection) {
        val label = "${UserStatusUtils.userStatus.statusPageName} - ${section.label}"

        binding.signinSignupButtons.setSigninTracking(Tracker::trackSigninFromMainFragment, label)
        binding.signinSignupButtons.setSignupTracking(Tracker::trackSignupFromMainFragment, label)
    }

    private fun setButtonsVisibility() {
        // Hides the buttons for every status other than GUEST. Nothing here makes them visible, so
        // for a guest they keep the visibility set by the layout.
        if (userStatus() != UserStatus.GUEST) binding.signinSignupButtons.makeGone()
    }

    /**
     * Each label becomes the second half of the tracking label built in initTracking.
     */
    enum class TrackingSection(val label: String) {
        ACTIVITIES("Missions"),
        DOCUMENTS("Documents"),
        PROFILE("Profil")
    }
}
