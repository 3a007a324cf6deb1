/*
 * Supplies professional-info content fragments and an Int title.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

interface IProfessionalInfoDelegate {
    fun getProfessionalInfoList(): List<AbstractProfessionalInfoContentFragment>
    fun getProfessionalInfoTitle(): Int
}
