/*
 * Turns a list of driving-licence justifications into JustificationStatusView rows, each labelled
 * with its category's short name from DrivingLicenses and showing its status. The host view
 * replaces the whole list through setData, and each row's tap is reported to the
 * IOnItemClickListener given at construction.
 */
package com.tormeria.interimaires.app.justificatives.view.container.drivinglicense

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.view.JustificationStatusView
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.ViewDrivingLicenseJustificativeItemBinding

class ListJustificativeViewAdapter(private val itemClickListener: IOnItemClickListener) :
    RecyclerView.Adapter<ListJustificativeViewAdapter.ViewHolder>() {

    init {
        UserStatusUtils.userStatus
    }

    private var data: List<Justification> = mutableListOf()

    /**
     * Replaces the list reference and rebinds every row through notifyDataSetChanged, with no
     * diffing.
     */
    fun setData(value: List<Justification>) {
        data = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding =
            ViewDrivingLicenseJustificativeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val document = data[position]
        // A row whose justifCat has no DrivingLicenses entry is not bound here, so a recycled
        // holder keeps the text, status and listener it had before.
        DrivingLicenses.getValueByJustificationCode(document.justifCat)?.let { category ->
            document.status.let {
                holder.itemCard.setStatus(it)
            }
            holder.itemCard.text = holder.itemView.context.getString(category.shortNameRes)
            // Captures the document bound here and passes it back unchanged on tap.
            holder.itemCard.setOnClickListener {
                itemClickListener.onItemClick(document)
            }
        }
    }

    class ViewHolder(binding: ViewDrivingLicenseJustificativeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val itemCard: JustificationStatusView =
            binding.itemCard
    }

}
