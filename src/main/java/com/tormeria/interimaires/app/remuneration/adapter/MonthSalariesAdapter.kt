/*
 * Shows one row per month salary, with a month label and three money amounts: gross, taxable net
 * and paid. Rows come from the `monthSalaries` list, and the `isDematerialized` flag decides
 * whether each row shows a button that calls `esafeListener`. Assigning either property triggers a
 * full rebind. The month label is built from the row's date with a pattern taken from a string
 * resource, and its first letter is then upper-cased.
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
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.profile.interfaces.IOnEsafe
import com.tormeria.interimaires.app.profile.model.MonthSalary

import java.util.Locale

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class MonthSalariesAdapter(
	val context: Context,
	private val esafeListener: IOnEsafe
) : RecyclerView.Adapter<MonthSalariesAdapter.MonthSalariesAdapterViewHolder>() {

	/**
	 * The setter fires only when a new list is assigned, so callers must reassign the property to
	 * refresh rows.
	 */
	var monthSalaries: List<MonthSalary> = listOf()
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	/**
	 * Every row is redrawn, so all buttons switch visibility together when the flag changes.
	 */
	var isDematerialized = false
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	private val dateTimeFormatter: DateTimeFormatter =
		DateTimeFormat.forPattern(context.getString(R.string.month_year))

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): MonthSalariesAdapterViewHolder {
		val view = LayoutInflater
			.from(context)
			.inflate(R.layout.month_salary_item, parent, false)
		return MonthSalariesAdapterViewHolder(view)
	}

	override fun getItemCount(): Int = monthSalaries.size

	override fun onBindViewHolder(holder: MonthSalariesAdapterViewHolder, position: Int) {
		val monthSalary = monthSalaries[position]
		// The date's string form is parsed back as a `Long` of epoch milliseconds, so a
		// non-numeric `toString` would throw `NumberFormatException` here.
		holder.tvMonth.text = timeStampToString(monthSalary.date.toString())
		holder.tvGrossSalary.text = monthSalary.grossSalary.formatMoney()
		holder.tvNetSalary.text = monthSalary.taxableNetSalary.formatMoney()
		holder.tvNetToPay.text = monthSalary.paidSalary.formatMoney()

		// Both branches set visibility and the listener because holders are recycled; otherwise a
		// row bound while the flag was true would keep a live button.
		if (isDematerialized) {
			holder.btEsafe.makeVisible()
			holder.btEsafe.setOnClickListener { esafeListener.onEsafeButtonClicked() }
		} else {
			holder.btEsafe.visibility = View.GONE
			holder.btEsafe.setOnClickListener(null)
		}
	}

	// Formats the timestamp as month/year and capitalizes its first letter
	@SuppressLint("DefaultLocale")
	private fun timeStampToString(timeStamp: String): String {
		val result = dateTimeFormatter.print(timeStamp.toLong())

		// The guard stops `result[0]` from throwing on an empty result. `replaceFirst` hits index
		// 0 because that character's first occurrence is itself, so for example "abc" becomes
		// "Abc".
		if (result.isNotEmpty()) {
			return result.replaceFirst(
				result[0].toString(),
				result[0].toString().uppercase(Locale.ROOT)
			)
		}

		return result
	}

	class MonthSalariesAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val tvMonth: TextView = itemView.findViewById(R.id.tv_salary_month)
		val tvGrossSalary: TextView = itemView.findViewById(R.id.tv_gross_salary)
		val tvNetSalary: TextView = itemView.findViewById(R.id.tv_net_salary)
		val tvNetToPay: TextView = itemView.findViewById(R.id.tv_net_to_pay)
		val btEsafe: View = itemView.findViewById(R.id.bt_go_to_esafe)
	}

}
