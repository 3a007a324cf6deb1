/*
 * Shows a list of rows, each with a title and a frame view that the item itself carries. Assigning
 * the list redraws every row. Each bind moves the item's frame into the row and routes the frame's
 * document click and delete callbacks to the listener given at construction.
 */
package com.tormeria.interimaires.app.justificatives.fragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.view.IDrivingLicenseJustificationFrameView
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.databinding.SelectedDrivingLicenseItemBinding

import java.util.ArrayList

class SelectedLicensesListAdapter(val listener: ISelectedLicensesListAdapter) :
    RecyclerView.Adapter<SelectedLicensesListAdapter.ViewHolder>() {


    /**
     * The setter calls notifyDataSetChanged, so any new list rebinds every row.
     */
    var selectedLicensesList: List<SelectedLicenses> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = SelectedDrivingLicenseItemBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.selected_driving_license_item, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Uses the holder's adapter position rather than the position argument, both here and for
        // the spacing check.
        val item = selectedLicensesList[holder.adapterPosition]

        // Reset to visible first because holders are recycled: a holder last bound at row 0 and
        // reused at row 2 would otherwise keep its space hidden.
        holder.binding.topSpace.isVisible = true

        if(holder.adapterPosition == 0){
            holder.binding.topSpace.isVisible = false
        }

        holder.binding.rvSelectedLicensesTitle.text = item.title

        // A view can have only one parent, so the row is emptied and the frame is detached from
        // its old parent before being added here.
        holder.binding.container.removeAllViews()
        (item.frame.parent as? ViewGroup)?.removeView(item.frame)
        holder.binding.container.addView(item.frame)

        // The listener is replaced on each bind, so the frame reports through whichever row bound
        // it last.
        item.frame.setListener(object : IDrivingLicenseJustificationFrameView {
            override fun onDocumentClick(
                selectedLicense: DrivingLicenses,
                document: JustificationDocument
            ) {
                listener.onDocumentClick(selectedLicense, document)
            }

            override fun onDocumentDelete(
                isLastDocument: Boolean,
                selectedLicense: DrivingLicenses,
                documentToDelete: JustificationDocument,
                statusEnum: StatusEnum?
            ) {
                this@SelectedLicensesListAdapter.listener.onDocumentDelete(
                    isLastDocument,
                    selectedLicense,
                    documentToDelete,
                    statusEnum!!
                )
            }
        })
    }

    override fun getItemCount(): Int {
        return selectedLicensesList.size
    }
}
