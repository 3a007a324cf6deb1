/*
 * Catalogue of the document kinds an associate can send. Each constant ties a server type code and
 * category letter to its texts, picture, add buttons, info cards, detail screen class and whether
 * an expiry date applies. Each button carries the JustificationsIdCheckIoConfig that sets how its
 * picture is captured. getJustificationTypeByCategory maps a code and category from the server
 * back to a constant by scanning in declaration order.
 */
package com.tormeria.interimaires.app.justificatives.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.idcheckio.justifications.JustificationsIdCheckIoConfig
import com.tormeria.interimaires.app.justificatives.fragment.HealthCardAttestationFragment
import com.tormeria.interimaires.app.justificatives.fragment.POAJustificationDetailsFragment
import com.tormeria.interimaires.app.justificatives.fragment.SimpleJustificationDetailsFragment
import com.tormeria.interimaires.app.justificatives.fragment.drivinglicense.DrivingLicenseJustificationDetailsFragment

/**
 * The documents an associate can provide, keyed by the server's type code and category letter
 * (see JustificationCategoryEnum). A null category matches every category of the type. The button
 * list holds the add buttons of the detail screen, which copies them before changing them.
 */
enum class JustificationType(
    val type: String,
    val category: String?,
    @StringRes val titleRes: Int,
    @StringRes val subTitleRes: Int,
    @StringRes val descRes: Int,
    @StringRes val trackingTitleRes: Int,
    @DrawableRes val illustrationRes: Int,
    val buttonList: List<Button>,
    val infoList: List<Card>,
    val fragmentClass: Class<out AbstractManpowerFragment<*>>,
    val hasExpiryDate: Boolean
) {
    /**
     * CNI and PASSPORT share code 040 and differ only by category; both use the same identity
     * title and description.
     */
    CNI(
        "040", "A", R.string.pj_proof_of_identity, R.string.pj_cni, R.string.pj_identity_desc, R.string.pj_cni,
        R.drawable.ic_person, listOf(Button(R.string.pj_add_document, true, config = JustificationsIdCheckIoConfig.IDENTITY)),
        emptyList(), SimpleJustificationDetailsFragment::class.java, true
    ),
    PASSPORT(
        "040", "B", R.string.pj_proof_of_identity, R.string.pj_passport, R.string.pj_identity_desc, R.string.pj_passport,
        R.drawable.ic_person, listOf(Button(R.string.pj_add_document, true, config = JustificationsIdCheckIoConfig.PASSPORT)),
        emptyList(), SimpleJustificationDetailsFragment::class.java, true
    ),
    /**
     * The only constant with code 030; its card holds the pj_european_union_national_description
     * text, and it is captured with the RESIDENT_CARD settings.
     */
    WORKING_TITLE(
        "030", "D", R.string.pj_proof_of_identity, R.string.pj_working_title, R.string.pj_identity_desc, R.string.pj_working_title,
        R.drawable.ic_world, listOf(Button(R.string.pj_add_document, true, config = JustificationsIdCheckIoConfig.RESIDENT_CARD)),
        listOf(SimpleCard(R.string.pj_european_union_national_description)), SimpleJustificationDetailsFragment::class.java, true
    ),
    /**
     * Four add buttons, in list order: pj_add_hosting_certificate, pj_add_hosting_cni_title,
     * pj_add_host_proof_of_address, then pj_add_document. Only the second uses the IDENTITY
     * capture settings and a sur-title, and the others are A4 captures; there is no expiry date.
     */
    PROOF_OF_ADDRESS(
        "040", "I", R.string.pj_proof_of_address, R.string.pj_proof_of_address, R.string.pj_proof_of_address_desc, R.string.pj_proof_of_address,
        R.drawable.ic_bottom_navigation_home,
        listOf(
            Button(R.string.pj_add_hosting_certificate, true, config = JustificationsIdCheckIoConfig.A4),
            Button(R.string.pj_add_hosting_cni_title, true, config = JustificationsIdCheckIoConfig.IDENTITY, surTitle = R.string.pj_add_hosting_cni_title),
            Button(R.string.pj_add_host_proof_of_address, true, config = JustificationsIdCheckIoConfig.A4),
            Button(R.string.pj_add_document, true, config = JustificationsIdCheckIoConfig.A4)
        ),
        emptyList(), POAJustificationDetailsFragment::class.java, false
    ),
    /**
     * One A4 capture and no expiry date.
     */
    BANK_ACCOUNT(
        "040", "G", R.string.pj_rib_title, R.string.pj_rib_title, R.string.pj_rib_desc, R.string.pj_rib_title,
        R.drawable.ic_euro, listOf(Button(R.string.pj_add_document, true, config = JustificationsIdCheckIoConfig.A4)),
        emptyList(), SimpleJustificationDetailsFragment::class.java, false
    ),
    /**
     * Two A4 buttons, and one info card that starts expanded with a single link given as a label
     * string and a URL string; the detail screen is HealthCardAttestationFragment, not the simple
     * one.
     */
    HEALTH_CARD(
        "040", "C", R.string.pj_vitale_card, R.string.pj_vitale_card, R.string.pj_vitale_card_desc, R.string.pj_vitale_card,
        R.drawable.ic_healing,
        listOf(
            Button(R.string.pj_add_vital_card, true, config = JustificationsIdCheckIoConfig.A4),
            Button(R.string.pj_add_certificate, true, config = JustificationsIdCheckIoConfig.A4)
        ),
        listOf(ExpandableCard(R.string.pj_vitale_card_attestation_title, R.string.pj_vitale_card_attestation_info, expanded = true,
            links = listOf(R.string.pj_vitale_card_attestation_link_label to R.string.pj_vitale_card_attestation_url))),
        HealthCardAttestationFragment::class.java, true
    ),
    /**
     * The only constant with code 010.
     */
    MEDICAL_VISIT(
        "010", "A", R.string.pj_medical_checkup, R.string.pj_medical_visit_title, R.string.pj_medical_visit_desc, R.string.pj_medical_visit_title,
        R.drawable.ic_hospital, listOf(Button(R.string.pj_add_document, true, config = JustificationsIdCheckIoConfig.A4)),
        emptyList(), SimpleJustificationDetailsFragment::class.java, true
    ),
    /**
     * A null category means any category under code 020 maps here, so this is the one type matched
     * on its code alone.
     */
    DRIVING_LICENCE(
        "020", null, R.string.pj_driving_licence, R.string.pj_driving_licence, R.string.pj_driving_licence_desc, R.string.pj_driving_licence,
        R.drawable.ic_car, listOf(Button(R.string.pj_add_driving_license, true, config = JustificationsIdCheckIoConfig.DRIVING_LICENSE)),
        emptyList(), DrivingLicenseJustificationDetailsFragment::class.java, true
    ),
    /**
     * Captured with the VEHICLE_REGISTRATION settings; no expiry date.
     */
    CAR_REGISTRATION_DOCUMENT(
        "040", "P", R.string.pj_car_registration, R.string.pj_car_registration, R.string.pj_car_registration_desc, R.string.pj_car_registration,
        R.drawable.ic_car, listOf(Button(R.string.pj_add_document, true, config = JustificationsIdCheckIoConfig.VEHICLE_REGISTRATION)),
        emptyList(), SimpleJustificationDetailsFragment::class.java, false
    );

    /**
     * The lookup scans the constants in declaration order and returns the first whose code matches
     * and whose category is null or equal. For example, ("040", "B") skips CNI (category A) and
     * returns PASSPORT, and ("020", "X") returns DRIVING_LICENCE. A pair such as ("040", "Z")
     * matches none and gives null.
     */
    companion object {
        /**
         * Returns null when no type has this code and category.
         */
        fun getJustificationTypeByCategory(type: String, category: String): JustificationType? =
            values().firstOrNull { it.type == type && (it.category == null || it.category == category) }
    }
}
