/*
 * Holds a fixed title resource and fragment list and returns them unchanged to the container that
 * asks for them through IProfessionalInfoDelegate.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

class ProfessionalInfoDelegate(
    val title: Int,
    val listOf: List<AbstractProfessionalInfoContentFragment>,
) : IProfessionalInfoDelegate {
    override fun getProfessionalInfoTitle(): Int {
        return title
    }

    override fun getProfessionalInfoList(): List<AbstractProfessionalInfoContentFragment> {
        return listOf
    }

}
