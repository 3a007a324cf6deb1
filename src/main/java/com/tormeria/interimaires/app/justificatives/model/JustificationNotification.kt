/*
 * Bundles a justification with its notification kind and its ready-to-show text.
 */
package com.tormeria.interimaires.app.justificatives.model

data class JustificationNotification(
    val notificationType: NotificationTypeEnum,
    val formattedNotificationText: String,
    val justification: Justification
)
