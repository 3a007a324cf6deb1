/*
 * Describes each notification kind by its info text, call-to-action text and icon; EXPIRED and
 * EXPIRING share a CTA and an icon and differ only in their info text.
 */
package com.tormeria.interimaires.app.justificatives.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tormeria.interimaires.R

enum class NotificationTypeEnum(@StringRes val infoTextRes: Int, @StringRes val ctaTextRes: Int, @DrawableRes val iconRes: Int,) {
    EXPIRED(infoTextRes = R.string.notification_document_expired, ctaTextRes = R.string.notification_cta_update_document, iconRes =  R.drawable.ic_expire_pj),
    EXPIRING(infoTextRes = R.string.notification_document_expiring, ctaTextRes = R.string.notification_cta_update_document, iconRes = R.drawable.ic_expire_pj),
    /**
     * The info text here is a plurals resource, so it must be resolved with a count.
     */
    REJECTED(infoTextRes = R.plurals.notification_document_declined, ctaTextRes = R.string.notification_cta_add_document, iconRes = R.drawable.ic_rejected_pj)
}
