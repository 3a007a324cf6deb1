/*
 * Shows a list of down payment requests as rows, each with its type, request date, payment mean
 * and amount. Setting `items` refreshes the whole list. Each row's delete and edit buttons report
 * back through `listener`, which must be assigned before rows are bound for the buttons to work.
 */
package com.tormeria.interimaires.app.remuneration.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.remuneration.model.DownpaymentRequest

import java.text.NumberFormat
import java.util.Locale

import org.joda.time.format.DateTimeFormat

class DownPaymentRequestsAdapter constructor(val context: Context) : RecyclerView.Adapter<DownPaymentRequestsAdapter.DownPaymentRequestsAdapterViewHolder>() {

    var items: List<DownpaymentRequest> = listOf()
        set(value) {
            // Assigning a new list always redraws every row, because `notifyDataSetChanged`
            // carries no finer change detail.
            field = value
            this.notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownPaymentRequestsAdapterViewHolder {
        val layout = LayoutInflater.from(context).inflate(R.layout.downpayment_item, parent, false)
        return DownPaymentRequestsAdapterViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DownPaymentRequestsAdapterViewHolder, position: Int) {
        val item = items[position]

        holder.tvType.text = item.downPaymentType?.label

        // Row views are reused, so the text is cleared first. Without this, an item with no
        // request date would show the date of whatever item the row held before.
        holder.tvDate.text = null
        item.requestDate?.let {
            val formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
            holder.tvDate.text = formatter.print(it)
        }

        holder.tvMean.text = item.paymentMean?.label

        holder.tvAmount.text = null
        item.amount?.let {
            // Formats with French currency rules, for example 1234.5 shows with a comma as decimal
            // separator and the euro sign after the number. A null amount leaves the field empty.
            val fr = NumberFormat.getCurrencyInstance(Locale.FRANCE)
            holder.tvAmount.text = fr.format(it)
        }

        // The check stops an uninitialized-property exception when rows are bound before
        // `listener` is set. Rows bound that early get no click handlers until they are bound
        // again. Delete fires only for items with a non-null id.
        if (::listener.isInitialized) {
            holder.deleteButton.setOnClickListener { item.id?.let { listener.onDelete(it) } }
            holder.editButton.setOnClickListener { listener.onEdit(item) }
        }
    }

    lateinit var listener: IDownPaymentRequestClickListener

    interface IDownPaymentRequestClickListener {
        fun onDelete(id: Int)
        fun onEdit(request: DownpaymentRequest)
    }

    /**
     * Looks up the row's child views once per holder rather than on every bind.
     */
    class DownPaymentRequestsAdapterViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvType: TextView = itemView.findViewById(R.id.tv_downpayment_header_title)
        val tvDate: TextView = itemView.findViewById(R.id.tv_downpayment_date)
        val tvMean: TextView = itemView.findViewById(R.id.tv_downpayment_mean)
        val tvAmount: TextView = itemView.findViewById(R.id.tv_downpayment_amount)

        val deleteButton: View = itemView.findViewById(R.id.bt_delete_downpayment)
        val editButton: View = itemView.findViewById(R.id.bt_edit_downpayment)
    }
}
