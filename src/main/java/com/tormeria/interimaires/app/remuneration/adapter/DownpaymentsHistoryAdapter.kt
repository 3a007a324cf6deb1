/*
 * Shows down payment history grouped by month under header rows. Assigning `items` sorts the
 * entries newest first and flattens them into `displayableItems`, with a header inserted at each
 * change of month. Item count, view type and binding all index into that flattened list, never
 * into `items`. Entry rows reuse the request row layout with its edit and delete controls hidden,
 * and the first header gets no top margin.
 */
package com.tormeria.interimaires.app.remuneration.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.formatMoney
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.remuneration.model.Downpayment

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Values returned by `getItemViewType` and used to pick a layout in `onCreateViewHolder`.
 */
private const val VIEW_TYPE_ITEM = 0
private const val VIEW_TYPE_HEADER = 1

class DownpaymentsHistoryAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items : List<Downpayment> = listOf()
        set(value) {
            field = value
            // The flattened list is rebuilt before notifying, so the count and view types
            // RecyclerView asks for match the new data.
            displayableItems = createDisplayableList(value)
            this.notifyDataSetChanged()
        }

    /**
     * Mixes header and entry rows, so positions here differ from positions in `items`.
     */
    private var displayableItems : MutableList<DisplayableItem> = mutableListOf()
    private val requestDateTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")
    private val dateHeaderFormatter: DateTimeFormatter = DateTimeFormat.forPattern("MMMM yyyy")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.downpayment_header_item, parent, false))
            else -> DownpaymentsHistoryAdapterViewHolder(inflater.inflate(R.layout.downpayment_item, parent, false))
        }
    }

    override fun getItemCount() = displayableItems.size

    /**
     * A row counts as a header exactly when it wraps no downpayment.
     */
    override fun getItemViewType(position: Int): Int = if (displayableItems[position].isHeader) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is DownpaymentsHistoryAdapterViewHolder -> {
                val item = displayableItems[position].item
                item?.let { i ->
                    holder.tvType.text = i.downPaymentType
                    holder.tvDate.text = requestDateTimeFormatter.print(i.requestDate)
                    holder.tvMean.text = i.paymentMean
                    holder.tvAmount.text = i.amount.formatMoney()
                }
            }
            is HeaderViewHolder -> {
                (holder.tvMonthTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    if (position == 0) 0 else holder.defaultTopMargin
                holder.tvMonthTitle.text = displayableItems[position].header
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private fun createDisplayableList(items: List<Downpayment>) : MutableList<DisplayableItem> {
        val displayableItemList = mutableListOf<DisplayableItem>()
        // return empty list if input is empty
        if (items.isEmpty()) return displayableItemList

        // sort by date, newest first, and get the first item's month (start of month, so years are told apart)
        val sortedList = items.sortedByDescending { it.requestDate.millis }
        // Rounding down to the start of the month keeps the year. March 2024 and March 2023
        // therefore differ. For dates 15/03/2024, 02/03/2024 and 20/02/2024 this yields: header,
        // entry, entry, header, entry.
        var previousMonth = sortedList.first().requestDate.monthOfYear().roundFloorCopy()
        sortedList.forEachIndexed { index, item ->
            // add month header if it is the first item or if previous month is different
            if (index == 0 || item.requestDate.monthOfYear().roundFloorCopy() != previousMonth) {
                // The month name comes from the device's default locale, which may give a
                // lowercase name, so only the first character is uppercased afterwards.
                val monthTitle = item.requestDate.toString(dateHeaderFormatter)
                val capitalizedFirstLetter = monthTitle.replaceFirstChar { it.uppercase() }
                displayableItemList.add(DisplayableItem(header = capitalizedFirstLetter))
            }
            // add item
            displayableItemList.add(DisplayableItem(item = item))
            // update prev month
            previousMonth = item.requestDate.monthOfYear().roundFloorCopy()
        }
        return displayableItemList
    }

    class DownpaymentsHistoryAdapterViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvType: TextView = itemView.findViewById(R.id.tv_downpayment_header_title)
        val tvDate: TextView = itemView.findViewById(R.id.tv_downpayment_date)
        val tvMean: TextView = itemView.findViewById(R.id.tv_downpayment_mean)
        val tvAmount: TextView = itemView.findViewById(R.id.tv_downpayment_amount)

        init {
            // History entries cannot be edited or deleted, so these controls are hidden once when
            // each holder is created.
            itemView.findViewById<View>(R.id.bt_edit_downpayment).makeGone()
            itemView.findViewById<View>(R.id.bt_delete_downpayment).makeGone()
            itemView.findViewById<View>(R.id.buttons_divider).makeGone()
        }
    }

    class HeaderViewHolder constructor(rootView: View): RecyclerView.ViewHolder(rootView) {
        val tvMonthTitle: TextView = rootView.findViewById(R.id.tv_downpayment_month_title)
        /**
         * Read when the holder is created, before any bind changes the margin, so it keeps the
         * layout's own value for later restoring.
         */
        val defaultTopMargin: Int = (tvMonthTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin
    }

    /**
     * Holds either a downpayment or a header title. A value with neither set is still treated as a
     * header.
     */
    class DisplayableItem(val item: Downpayment? = null, val header: String? = null) {
        val isHeader: Boolean get() = item == null
    }
}
