/*
 * RecyclerView adapter that shows one row for each AnnualSalary in a list the caller can replace
 * through the public var. Binding a row fills in the year, net salary, paid hours, extra hours and
 * expenses, then shows or hides the optional sections by year. Rows from 2019 onward show the PAS
 * amount, plus the RAS amount when it is nonzero. The extra-hours section is hidden only for 2019.
 * Paid hours are formatted by the AnnualSalaryViewModel instead of formatMoney.
 */
package com.tormeria.interimaires.app.profile.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.app.formatMoney
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.profile.viewModel.AnnualSalaryViewModel
import com.tormeria.interimaires.app.remuneration.model.AnnualSalary
import com.tormeria.interimaires.databinding.AnnualSalaryItemBinding

class AnnualSalaryAdapter(
	val context: Context,
	var annualSalariesList: List<AnnualSalary>,
	private val annualSalaryViewModel: AnnualSalaryViewModel
) : RecyclerView.Adapter<AnnualSalaryAdapter.AnnualSalaryAdapterViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnualSalaryAdapterViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		val binding = AnnualSalaryItemBinding.inflate(layoutInflater, parent, false)
		return AnnualSalaryAdapterViewHolder(binding)
	}

	override fun getItemCount(): Int = annualSalariesList.size

	override fun onBindViewHolder(holder: AnnualSalaryAdapterViewHolder, position: Int) {
		val annualSalary = annualSalariesList[position]
		holder.tvYear.text = annualSalary.year.toString()
		holder.tvSalary.text = annualSalary.taxableNetSalary.formatMoney()
		holder.tvPaidHours.text = annualSalaryViewModel.formatTimeAmount(annualSalary.paidHours)
		holder.tvExtraHours.text = annualSalary.notTaxableExtraHours.formatMoney()
		holder.tvCharges.text = annualSalary.businessExpenses.formatMoney()

		// Holders are recycled, so each branch sets visibility explicitly; for example, year 2018
		// hides both tax rows and 2020 shows PAS.
		if (annualSalary.year >= 2019) {
			manageYearWithWithHoldingTax(holder, annualSalary)
		} else {
			holder.pasContainer.makeGone()
			holder.rasContainer.makeGone()
		}
		// Extra hours are hidden for 2019 alone: 2018 and 2020 both show them, and the else branch
		// restores visibility on a recycled holder.
		if (annualSalary.year == 2019) {
			holder.extraHoursContainer.makeGone()
		} else {
			holder.extraHoursContainer.visibility = View.VISIBLE
		}
	}

	private fun manageYearWithWithHoldingTax(holder: AnnualSalaryAdapterViewHolder, annualSalary: AnnualSalary) {
		holder.tvPas.text = annualSalary.pasAmount.formatMoney()
		holder.pasContainer.visibility = View.VISIBLE
		// Uses exact float comparison: a rasAmount of 0.0 hides the RAS row, and any other value,
		// including a negative one, shows it.
		if (annualSalary.rasAmount != 0F) {
			holder.tvRas.text = annualSalary.rasAmount.formatMoney()
			holder.rasContainer.visibility = View.VISIBLE
		} else {
			holder.rasContainer.makeGone()
		}
	}

	/**
	 * Looks up the binding's views once per holder, so each bind reuses these references.
	 */
	class AnnualSalaryAdapterViewHolder(binding: AnnualSalaryItemBinding) : RecyclerView.ViewHolder(binding.root) {
		val tvYear: TextView = binding.tvSalaryYear
		val tvSalary: TextView = binding.tvNetSalary
		val tvPaidHours: TextView = binding.tvPaidHours
		val tvExtraHours: TextView = binding.tvExtraHours
		val tvCharges: TextView = binding.tvCharges
		val tvPas: TextView = binding.tvPas
		val tvRas: TextView = binding.tvRas
		val rasContainer: View = binding.rasContainer
		val pasContainer: View = binding.pasContainer
		val extraHoursContainer: View = binding.extraHoursContainer
	}
}
