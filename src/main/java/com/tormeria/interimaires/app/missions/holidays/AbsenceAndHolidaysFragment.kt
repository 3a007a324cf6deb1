/*
 * Shows the absence and holidays screen, whose body depends on which Chronotime package is
 * installed on the device. A content delegate is chosen from the installed packages, and its
 * layout is handed to the base fragment as layoutRes before the base view is created. Once the
 * view exists, the delegate is built again, its layout is inflated into the card stub and the
 * delegate binds it. The advantages view model is owned here and lent to the correct-version
 * delegate. This fragment observes the model's errors to hide the progress dialog and report the
 * failure.
 */
package com.tormeria.interimaires.app.missions.holidays

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.remuneration.viewmodel.AdvantagesViewModel
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.utils.ExternalAppUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentContainerBinding
import kotlin.reflect.KFunction

class AbsenceAndHolidaysFragment : AbstractManpowerFragment<FragmentContainerBinding>() {
    override val titleRes: Int = R.string.my_holidays_menu_title
    override var isSubFragment: Boolean = true
    /**
     * Placeholder until onCreateView replaces it with the chosen delegate's layout.
     */
    override var layoutRes: Int = -1
    override val trackingMethod: KFunction<Unit> = Tracker::trackMissionsHolidays
    override var headerColor: Int = R.color.activities_color

    /**
     * Must be assigned by createContentBehavior before getLayout or initView is called on it,
     * since reading an unset lateinit throws.
     */
    private lateinit var contentBehavior: AbsenceAndHolidaysContentDelegate

    private val advantagesViewModel = AdvantagesViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        context?.let { createContentBehavior(it) }
        layoutRes = contentBehavior.getLayout()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Picks the content depending on which Chronotime app is installed
    private fun createContentBehavior(context: Context) {
        // The com.gfi.chronotime400 check comes first, so a device with both packages gets the
        // correct-version content.
        contentBehavior = when {
            ExternalAppUtils.isAppInstalled(context, "com.gfi.chronotime400") -> {
                TimeMobilityCorrectVersionInstalledBehavior(
                    viewLifecycleOwner,
                    getMainActivity(),
                    advantagesViewModel,
                    configurationManager.configuration.chronoTimeUri
                )
            }
            ExternalAppUtils.isAppInstalled(context, "com.gfi.chronotime") -> TimeMobilityWrongVersionInstalledBehavior(this)
            else -> TimeMobilityNoVersionInstalledBehavior(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        createContentBehavior(view.context)
        // The stub must be inflated before initView, because the delegate looks up views that
        // exist only in the inflated layout.
        val stub = view.findViewById<ViewStub>(R.id.card_stub)
        stub?.layoutResource = contentBehavior.getLayout()
        stub?.inflate()
        contentBehavior.initView(view)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViewBinding(view: View) {

    }

    override fun initView() {

    }

    override fun observeViewModel() {
        // When the advantages request fails, this dismisses the progress dialog that the
        // correct-version delegate shows on click.
        advantagesViewModel.errorLiveData.nonNullError().observeError(this) {
            getMainActivity()?.hideProgressDialog()
            showErrorDialog(it)
        }
    }
}
