/*
 * Documents sub-screen that shows three explanation texts and a button. A click fetches the
 * associate's advantages, looks for the e-safe one and opens its address, or shows the generic
 * error when it is missing. The fragment builds its own AdvantagesViewModel.
 */
package com.tormeria.interimaires.app.documents.fragment

import android.view.View
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.openURl
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.remuneration.model.AdvantageTypes
import com.tormeria.interimaires.app.remuneration.viewmodel.AdvantagesViewModel
import com.tormeria.interimaires.databinding.FragmentEsafeRedirectBinding

/**
 * Explains the e-safe and opens it in the browser; its address is the ID_ESAFE advantage.
 */
class EsafeRedirectFragment : AbstractManpowerFragment<FragmentEsafeRedirectBinding>() {

    override var layoutRes = R.layout.fragment_esafe_redirect
    override val titleRes = R.string.e_safe_title
    override var isSubFragment = true
    override var headerColor = R.color.documents_color
    private val advantagesViewModel = AdvantagesViewModel()

    override fun initViewBinding(view: View) {
        binding = FragmentEsafeRedirectBinding.bind(view)
    }

    /**
     * Nothing is observed up front; the advantages are requested only when the button is pressed.
     */
    override fun observeViewModel() {}

    override fun initView() {
        binding?.tvEsafeRedirectDesc?.setText(R.string.e_safe_redirect_desc)
        binding?.tvEsafeRedirectDesc2?.setText(R.string.e_safe_redirect_desc_2)
        binding?.tvEsafeRedirectDesc3?.setText(R.string.e_safe_redirect_desc_3)
        binding?.btRedirectEsafe?.setText(R.string.e_safe_redirect_button)
        binding?.btRedirectEsafe?.setOnClickListener {
            getMainActivity()?.showProgressDialog()
            val advantagesLiveData = advantagesViewModel.getAdvantages().nonNull()
            advantagesLiveData.observe(viewLifecycleOwner) { advantages ->
                advantagesLiveData.removeObservers(viewLifecycleOwner)
                getMainActivity()?.hideProgressDialog()
                // Matches on the ID_ESAFE id, and the first match wins.
                val esafe = advantages.advantages.find { it.id == AdvantageTypes.ID_ESAFE.id }
                if (esafe != null) openURl(esafe.url) else showErrorDialog(R.string.global_error)
            }
        }
    }
}
