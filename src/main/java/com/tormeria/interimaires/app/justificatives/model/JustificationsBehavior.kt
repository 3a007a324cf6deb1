/*
 * Defines the six collapsible cards of the supporting-documents screen. Each card gives a title,
 * an icon, the document types it covers and a factory for its content view. Every constant
 * overrides isCollapsed so that reads and writes go straight to SharePreferencesUtils instead of a
 * field, which makes the stored flag the only state. That flag is keyed by the constant's ordinal,
 * and a card with nothing stored reads as expanded because the default is false.
 */
package com.tormeria.interimaires.app.justificatives.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.justificatives.interfaces.JustificationSection
import com.tormeria.interimaires.app.justificatives.view.container.IDJustificativeView
import com.tormeria.interimaires.app.justificatives.view.container.SingleJustificativeView
import com.tormeria.interimaires.app.justificatives.view.container.SingleJustificativeViewWithText
import com.tormeria.interimaires.app.justificatives.view.container.drivinglicense.DrivingLicenseJustificativeView
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils

/**
 * The JustificationSection properties are supplied through the constructor, while isCollapsed and
 * getContent are overridden in each constant's body.
 */
enum class JustificationsBehavior(
    @StringRes override val titleRes: Int,
    @DrawableRes override val imageRes: Int,
    override val listDocumentsTypes: List<JustificationType>,
) : JustificationSection {
    ID(
        R.string.pj_proof_of_identity,
        R.drawable.ic_person,
        listOf(JustificationType.CNI, JustificationType.PASSPORT, JustificationType.WORKING_TITLE),
    ) {
        init {
            getCollapsedState()
        }

        // There is no backing field, so every get reads the stored preference and every set writes
        // it.
        override var isCollapsed: Boolean
            get() = getCollapsedState()
            set(value) {
                setCollapsedState(value)
            }

        // Each call builds a new view; the ID view takes only the context, not titleRes or a
        // document type.
        override fun getContent(context: Context) = IDJustificativeView(context)
    },

    ADDRESS(
        R.string.pj_proof_of_address,
        R.drawable.ic_bottom_navigation_home,
        listOf(JustificationType.PROOF_OF_ADDRESS),
    ) {
        init {
            getCollapsedState()
        }

        override var isCollapsed: Boolean
            get() = getCollapsedState()
            set(value) {
                setCollapsedState(value)
            }

        // Reuses the card's own title as the view's title, along with the single document type
        // this card covers.
        override fun getContent(context: Context) =
            SingleJustificativeView(
                context,
                titleRes,
                JustificationType.PROOF_OF_ADDRESS,
            )
    },

    BANK(
        R.string.pj_rib_title,
        R.drawable.ic_payments,
        listOf(JustificationType.BANK_ACCOUNT),
    ) {
        init {
            getCollapsedState()
        }

        override var isCollapsed: Boolean
            get() = getCollapsedState()
            set(value) {
                setCollapsedState(value)
            }

        override fun getContent(context: Context) =
            SingleJustificativeView(
                context,
                titleRes,
                JustificationType.BANK_ACCOUNT,
            )
    },

    VITALECARD(
        R.string.pj_vitale_card_attest,
        R.drawable.ic_hospital,
        listOf(JustificationType.HEALTH_CARD),
    ) {
        init {
            getCollapsedState()
        }

        override var isCollapsed: Boolean
            get() = getCollapsedState()
            set(value) {
                setCollapsedState(value)
            }

        // Unlike ADDRESS and BANK, the view title is pj_vitale_card rather than the card title
        // pj_vitale_card_attest.
        override fun getContent(context: Context) =
            SingleJustificativeView(
                context,
                R.string.pj_vitale_card,
                JustificationType.HEALTH_CARD,
            )
    },

    MEDICAL(
        R.string.pj_medical_checkup,
        R.drawable.ic_healing,
        listOf(JustificationType.MEDICAL_VISIT),
    ) {
        init {
            getCollapsedState()
        }

        override var isCollapsed: Boolean
            get() = getCollapsedState()
            set(value) {
                setCollapsedState(value)
            }

        // The medical view gets a description and its own title, both separate from the card's
        // pj_medical_checkup title.
        override fun getContent(context: Context) =
            SingleJustificativeViewWithText(
                context,
                R.string.pj_medical_visit_desc,
                R.string.pj_medical_visit_title,
                JustificationType.MEDICAL_VISIT,
            )
    },

    DRIVING_LICENCE(
        R.string.pj_driving_licence,
        R.drawable.ic_car,
        listOf(JustificationType.DRIVING_LICENCE, JustificationType.CAR_REGISTRATION_DOCUMENT),
    ) {
        init {
            getCollapsedState()
        }

        override var isCollapsed: Boolean
            get() = getCollapsedState()
            set(value) {
                setCollapsedState(value)
            }

        // Covers both the driving licence and the car registration types, yet the view is built
        // from the context alone.
        override fun getContent(context: Context) = DrivingLicenseJustificativeView(context)
    };

    // The collapsed state of each card is persisted in the shared preferences
    fun getCollapsedState(): Boolean = SharePreferencesUtils.get(getSharedPrefsKey(), false)

    /**
     * Writes the flag that getCollapsedState reads back, with a default of false, under the same
     * ordinal-based key.
     */
    fun setCollapsedState(isCollapsed: Boolean) {
        SharePreferencesUtils.put(getSharedPrefsKey(), isCollapsed)
    }

    /**
     * Builds the key from the ordinal, so BANK (ordinal 2) gives
     * KEY_JUSTIFICATION_CARD_2_COLLAPSED; reordering or inserting constants would make cards read
     * each other's stored flags.
     */
    private fun getSharedPrefsKey() =
        java.lang.String.format("KEY_JUSTIFICATION_CARD_%d_COLLAPSED", this.ordinal)
}
