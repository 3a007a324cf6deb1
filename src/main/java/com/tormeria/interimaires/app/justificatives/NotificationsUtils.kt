package com.tormeria.interimaires.app.justificatives

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationNotification
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.JustificationsBehavior
import com.tormeria.interimaires.app.justificatives.model.NotificationTypeEnum
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.model.toJustificationNotification
import com.tormeria.interimaires.app.utils.DateUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog

object NotificationsUtils {
    fun getMissingJustificationNotifications(justifications: List<Justification>): List<String> {
        val missingJustifList = mutableListOf<String>()
        val containsIdProof =
            justifications.any { it.type in JustificationsBehavior.ID.listDocumentsTypes && it.status != StatusEnum.MISSING }

        JustificationType.values().forEach { justificationType ->
            if (justifications.none {
                    justificationType.type == it.justifType && justificationType.category == it.justifCat
                }
            ) {
                if (justificationType in JustificationsBehavior.ID.listDocumentsTypes && !containsIdProof) {
                    missingJustifList.add(
                        App.getContext().getString(
                            R.string.pj_notification_proof_of_identity
                        )
                    )
                }
                if (justificationType in JustificationsBehavior.ADDRESS.listDocumentsTypes) {
                    missingJustifList.add(
                        App.getContext().getString(
                            R.string.pj_notification_proof_of_address
                        )
                    )
                }
                if (justificationType in JustificationsBehavior.VITALECARD.listDocumentsTypes) {
                    missingJustifList.add(
                        App.getContext().getString(R.string.pj_notification_vital_card)
                    )
                }
                if (justificationType in JustificationsBehavior.BANK.listDocumentsTypes) {
                    missingJustifList.add(
                        App.getContext().getString(R.string.pj_notification_rib)
                    )
                }
            }
        }

        justifications.forEach {
            if (it.justifStateCode == 1 && (it.type in JustificationsBehavior.ID.listDocumentsTypes) && !containsIdProof) {
                missingJustifList.add(
                    App.getContext().getString(R.string.pj_notification_proof_of_identity)
                )
            }
            if (it.justifStateCode == 1 && (it.type == JustificationType.PROOF_OF_ADDRESS || it.type == JustificationType.HEALTH_CARD || it.type == JustificationType.BANK_ACCOUNT)) {
                missingJustifList.add(App.getContext().getString(it.type!!.titleRes))
            }
        }

        return missingJustifList.distinct()
    }

    fun getJustificationNotificationList(justificationList: List<Justification>): List<JustificationNotification> {
        val notifications = mutableListOf<JustificationNotification>()
        notifications.addAll(getExpiredDocumentList(justificationList))
        notifications.addAll(getDeclinedDocumentList(justificationList))
        notifications.addAll(getExpiringDocumentList(justificationList))
        return notifications
    }

    private fun getExpiredDocumentList(justificationList: List<Justification>): List<JustificationNotification> {
        return justificationList.filter {
            it.justifStateCode == 4 && it.justifDeclinedMotiveCode == 1
        }.map {
            it.toJustificationNotification(
                NotificationTypeEnum.EXPIRED, App.getContext().getString(
                    NotificationTypeEnum.EXPIRED.infoTextRes,
                    it.type?.titleRes?.let { titleRes -> App.getContext().getString(titleRes) })
            )
        }
    }

    private fun getExpiringDocumentList(justificationList: List<Justification>): List<JustificationNotification> {
        val twoMonths = 5259599999

        return justificationList.filter { justification ->
            justification.docValidityEndDate?.let {
                try {
                    val endValidityDateMillis =
                        DateUtils.simpleDateFormat.parseDateTime(it).millis
                    val expiredLimit = System.currentTimeMillis()
                    val diff = endValidityDateMillis - expiredLimit
                    return@let diff in 0..twoMonths
                } catch (e: IllegalArgumentException) {
                    ManpoLog.warn("NotificationsUtils", e.message.toString())
                    return@let false
                }
            } == true
        }.map {
            it.toJustificationNotification(
                NotificationTypeEnum.EXPIRING,
                App.getContext().getString(
                    NotificationTypeEnum.EXPIRING.infoTextRes,
                    it.type?.titleRes?.let { titleRes -> App.getContext().getString(titleRes) },
                    getExpirationDelay(it.docValidityEndDate!!)
                )
            )
        }
    }

    private fun getDeclinedDocumentList(justificationList: List<Justification>): List<JustificationNotification> {
        return justificationList.filter { it.justifStateCode == 5 }
            .map {
                it.toJustificationNotification(
                    NotificationTypeEnum.REJECTED,
                    App.getContext().resources.getQuantityString(
                        R.plurals.notification_document_declined,
                        if (it.type == JustificationType.CNI
                            || it.type == JustificationType.HEALTH_CARD
                            || it.type == JustificationType.MEDICAL_VISIT
                            || it.type == JustificationType.CAR_REGISTRATION_DOCUMENT
                        ) 2 else 1,
                        it.type?.titleRes?.let { titleRes -> App.getContext().getString(titleRes) })
                )
            }
    }

    private fun getExpirationDelay(date: String): String {
        val diff = DateUtils.simpleDateFormat.parseDateTime(date)?.millis?.let {
            it - System.currentTimeMillis()
        } ?: return ""
        val expirationDelay = when (diff) {
            in 2629800001..5259599999 -> {
                R.string.two_month
            }
            in 1296000001..2629800001 -> {
                R.string.one_month
            }
            else -> {
                R.string.fifteen_days
            }
        }
        return App.getContext().getString(expirationDelay)
    }
}
