/*
 * Wraps the receiver Justification in a notification, passing completedText through unchanged.
 */
@file:JvmName("JustificationNotificationKt")

package com.tormeria.interimaires.app.justificatives.model

fun Justification.toJustificationNotification(
    notificationType: NotificationTypeEnum,
    completedText: String,
) =
    JustificationNotification(notificationType, completedText, this)
