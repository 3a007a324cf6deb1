/*
 * Documents sub-screen with one button that opens DematerialisationFragment as a new sub-fragment;
 * it reports Tracker::trackNoEsafe as its tracking method and observes nothing.
 */
package com.tormeria.interimaires.app.documents.fragment

import android.view.View
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.documents.ui.DematerialisationFragment
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentNoEsafeBinding

/**
 * Shown when paperless payslips are not activated: the e-safe stays empty until the associate
 * turns them on in the paperless options.
 */
class NoEsafeFragment : AbstractManpowerFragment<FragmentNoEsafeBinding>() {

    override var layoutRes = R.layout.fragment_no_esafe
    override val titleRes = R.string.e_safe_title
    override var isSubFragment = true
    override var headerColor = R.color.documents_color
    override val trackingMethod = Tracker::trackNoEsafe

    override fun initViewBinding(view: View) {
        binding = FragmentNoEsafeBinding.bind(view)
    }

    override fun observeViewModel() {}

    override fun initView() {
        binding?.btRedirectDematOptions?.setText(R.string.no_e_safe_button)
        binding?.btRedirectDematOptions?.setOnClickListener {
            // A new DematerialisationFragment is built on each click; when getMainActivity() gives
            // null, the click does nothing.
            getMainActivity()?.goToSubFragment(DematerialisationFragment())
        }
    }
}
