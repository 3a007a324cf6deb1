/*
 * Shows contracts awaiting signature in a RecyclerView, one row per contract with mission number,
 * customer label and start date. Assigning contractsList filters the list and redraws it,
 * onBindViewHolder fills each recycled row, and tapping a row passes that contract's document URL
 * to the IContractSignListener supplied by the host.
 */
package com.tormeria.interimaires.app.documents.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.documents.model.Contract
import com.tormeria.interimaires.databinding.ContractItemBinding

import org.joda.time.format.DateTimeFormat

class ContractsAdapter(
    val context: Context,
    private val contractSignListener: IContractSignListener
) : RecyclerView.Adapter<ContractsAdapter.ContractsAdapterViewHolder>() {

    /**
     * Contrats à signer
     */
    var contractsList: List<Contract> = listOf()
        set(value) {
            // Contracts whose document URL is null or blank are dropped, so every row can be
            // tapped to sign, and adapter positions index this filtered list.
            field = value.filter { !it.document?.url.isNullOrBlank() }
            notifyDataSetChanged()
        }

    /**
     * Two-digit day and month and a four-digit year, separated by slashes.
     */
    private val dateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")

    interface IContractSignListener {
        fun onSignContract(signUrl: String)
    }

    class ContractsAdapterViewHolder(binding: ContractItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val container = binding.root
        val jobPosition = binding.tvJobPosition
        val jobCompany = binding.tvJobCompany
        val jobDates = binding.tvJobDates
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractsAdapterViewHolder {

        val jobItemBinding = ContractItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ContractsAdapterViewHolder(jobItemBinding)
    }

    override fun getItemCount(): Int {
        return contractsList.size
    }

    override fun onBindViewHolder(holder: ContractsAdapterViewHolder, position: Int) {
        val item = contractsList[position]
        holder.jobPosition.text =
            context.getString(R.string.mission_number_bis, item.assignment?.id ?: "")
        holder.jobCompany.text = item.customer?.label
        // Cleared first because holders are reused, so a contract without a start date does not
        // show the previous row's date.
        holder.jobDates.text = ""
        item.assignment?.startDate?.let {
            holder.jobDates.text = dateTimeFormatter.print(it)
        }
        holder.container.setOnClickListener {
            // The URL is checked again when the row is tapped, and a null URL makes the tap do
            // nothing.
            item.document?.url?.let {
                contractSignListener.onSignContract(it)
            }
        }
    }
}
