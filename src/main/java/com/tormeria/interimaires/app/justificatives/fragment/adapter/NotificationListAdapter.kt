/*
 * Shows justification notifications as NotificationCard rows. Each bind makes the card visible and
 * sets its formatted text and the icon of its notification type. It also sets a call-to-action
 * built from the notification and onCtaClickedCallback. Assigning notificationList redraws every
 * row.
 */
package com.tormeria.interimaires.app.justificatives.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.app.common.NotificationCard
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationNotification
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.databinding.NotificationItemBinding

class NotificationListAdapter(
    context: Context,
    val onCtaClickedCallback: (JustificationType, Justification) -> Unit
) : RecyclerView.Adapter<NotificationListAdapter.ViewHolder>() {

    var notificationList: List<JustificationNotification> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = NotificationItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * makeVisible runs on every bind, so a reused card is shown whatever visibility it had before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = notificationList[position]
        holder.notificationView.run {
            makeVisible()
            setFormattedText(notification.formattedNotificationText)
            setIcon(
                notification.notificationType.iconRes
            )
            // The callback is passed to the card unchanged, together with the notification it
            // belongs to.
            setCtaText(
                justificationNotification = notification,
                onClickListener = onCtaClickedCallback,
            )
        }
    }

    class ViewHolder(notificationItemBinding: NotificationItemBinding) :
        RecyclerView.ViewHolder(notificationItemBinding.root) {
        val notificationView: NotificationCard = notificationItemBinding.notificationView
    }
}
