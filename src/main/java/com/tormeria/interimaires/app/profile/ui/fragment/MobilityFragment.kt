/*
 * Assembles the mobility section of the professional info screen from three content fragments:
 * commute time, transport means and driving licenses. Each is built through
 * AbstractProfessionalInfoContentFragment.newInstance with its content class, icon, title, a
 * number, add and edit labels, and three flags. The init block hands them, in this order and with
 * the mobility title, to ProfessionalInfoDelegate.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.app.profile.model.TransportMeans

class MobilityFragment : ProfessionalInfoContainerFragment() {

    /**
     * Commute time passes the number 1 and sets all three flags to false.
     */
    private val commuteTimeManagerFragment: AbstractProfessionalInfoContentFragment =
        AbstractProfessionalInfoContentFragment.newInstance(
            CommuteTimeFragment::class.java,
            R.drawable.ic_clock_2,
            R.string.commute_time,
            1,
            R.string.add_commute_time,
            R.string.edit_commute_time,
            false,
            false,
            false
        )

    /**
     * The number here equals the count of TransportMeans values. The last two flags are true,
     * unlike commute time.
     */
    private val transportMeansManagerFragment: AbstractProfessionalInfoContentFragment =
        AbstractProfessionalInfoContentFragment.newInstance(
            TransportMeansFragment::class.java,
            R.drawable.ic_mobility,
            R.string.transport_means_parenthesis,
            TransportMeans.values().size,
            R.string.add_a_transport_means,
            R.string.aedit_transport_means,
            false,
            true,
            true
        )

    /**
     * This is configured like transport means, but the number is the count of DrivingLicenses
     * values.
     */
    private val drivingLicenseManagerFragment: AbstractProfessionalInfoContentFragment =
        AbstractProfessionalInfoContentFragment.newInstance(
            DrivingLicenseFragment::class.java,
            R.drawable.ic_car,
            R.string.driving_license_title,
            DrivingLicenses.values().size,
            R.string.driving_license_add_button,
            R.string.driving_license_edit_button,
            false,
            true,
            true
        )

    /**
     * Property initializers and init blocks run in declaration order, so the three fragments above
     * already exist when this block builds the delegate.
     */
    init {
        professionalInfoListDelegate = ProfessionalInfoDelegate(
            R.string.mobility,
            listOf(
                commuteTimeManagerFragment,
                transportMeansManagerFragment,
                drivingLicenseManagerFragment
            )
        )
    }
}
