/*
 * A collapsible card that is hidden entirely unless the configuration enables the moving
 * certificate generator. Its header button shows or hides the detail views inside a delayed
 * transition, rotates itself, and stores the collapsed flag in shared preferences so the card
 * reopens in the same state. The host must call init to route the form button to its activity and
 * to choose the view group the transition animates; until then, transitions run on this view.
 */
package com.tormeria.interimaires.app.container.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.transition.TransitionManager
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.utils.movingcertificate.CertificateGeneratorFragment
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import com.tormeria.interimaires.databinding.ProfessionalTravelCertificateViewBinding

class ProfessionalTravelCertificateView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var isCollapsed = false
    private var transitionRootScene: ViewGroup = this
    private var detailViews = listOf<View>()
    private val configurationManager: ConfigurationManager = GraphManager.applicationGraph.configurationManager()
    private val binding =
        ProfessionalTravelCertificateViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * detailViews has to be filled before initView runs, because a stored collapsed flag makes
     * initView call collapse, which iterates over it.
     */
    init {
        detailViews = arrayOf<View>(
            binding.dvTravelCertificateCard,
            binding.travelCertificateDetail,
            binding.btGoToCertificationForm
        ).toList()
        initView()
    }

    fun init(activity: MainActivity, transitionRootScene: ViewGroup) {
        this.transitionRootScene = transitionRootScene
        binding.btGoToCertificationForm.setOnClickListener {
            activity.goToSubFragment(CertificateGeneratorFragment())
        }
    }

    private fun setCollapsed(value: Boolean) {
        isCollapsed = value
        SharePreferencesUtils.put("KEY_IS_MOVING_CERTIFICATE_CARD_COLAPSED", value)
    }

    private fun initView() {
        binding.btExpandTravelCertificateCard.setOnClickListener {
            if (isCollapsed) expand() else collapse()
        }
        // When the stored flag is false or missing, the card keeps its inflated, expanded layout
        // and isCollapsed stays false, so the two agree.
        if (configurationManager.configuration.isMovingCertificateGeneratorActivated) {
            if (SharePreferencesUtils.get("KEY_IS_MOVING_CERTIFICATE_CARD_COLAPSED", false))
                collapse()
        } else {
            makeGone()
        }
    }

    private fun expand() {
        beginTransition()
        detailViews.forEach {
            it.makeVisible()
        }
        // Rotation is absolute, so repeated toggles alternate between 270 and 90 degrees instead
        // of accumulating.
        binding.btExpandTravelCertificateCard.animate()
            .rotation(270f)
            .start()
        setCollapsed(false)
    }

    private fun collapse() {
        beginTransition()
        detailViews.forEach {
            it.makeGone()
        }
        binding.btExpandTravelCertificateCard.animate()
            .rotation(90f)
            .start()
        setCollapsed(true)
    }

    private fun beginTransition() {
        TransitionManager.beginDelayedTransition(transitionRootScene)
    }
}
