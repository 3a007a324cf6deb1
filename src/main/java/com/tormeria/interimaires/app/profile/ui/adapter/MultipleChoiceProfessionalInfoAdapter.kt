/*
 * Lists selectable ProfileInfoEnum values as checkbox rows and keeps the caller's
 * valuesIdsSelected list in step with taps. The adapter works on that list directly: it reads the
 * list to set each checkbox when binding, and adds or removes ids in it on each tap. After each
 * change it calls the optional infoListener, which receives no data, so the listener has to read
 * the shared list itself.
 */
package com.tormeria.interimaires.app.profile.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum

class MultipleChoiceProfessionalInfoAdapter(
	private val context: Context,
	private val selectableValues: List<ProfileInfoEnum>,
	private val valuesIdsSelected: MutableList<Any>)
		: RecyclerView.Adapter<MultipleChoiceProfessionalInfoAdapter.MultipleChoiceProfessionalInfoAdapterViewHolder>(){

	/**
	 * This can be null; taps still update the selection when no listener is set.
	 */
	var infoListener : IOnProfessionalInfoSelected? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleChoiceProfessionalInfoAdapterViewHolder {
        return MultipleChoiceProfessionalInfoAdapterViewHolder(context, parent)
	}

	@SuppressLint("DefaultLocale")
	override fun onBindViewHolder(holder: MultipleChoiceProfessionalInfoAdapterViewHolder, position: Int) {
		val pie = selectableValues[position]

		// info title
		holder.infoTitle.text = context.getString(pie.libelleRes)
			.replaceFirstChar { it.uppercase() }

		// checkBox
		holder.checkBox.apply {
			// A row starts checked when its id is already in the selection. Ids are Any, so
			// matching uses equals.
			isChecked = valuesIdsSelected.any { it == pie.id }
		}
		// The whole container handles taps, and the branch is chosen from the checkbox state
		// before it is flipped.
		holder.selectionContainer.setOnClickListener {
			if (holder.checkBox.isChecked) {
				// Removes only the first equal id. If the id is absent, the index is -1 and
				// nothing is removed, but the box is still unchecked below.
				valuesIdsSelected.indexOfFirst { it == pie.id }.let {
					if (it >= 0) valuesIdsSelected.removeAt(it)
				}
			} else {
				valuesIdsSelected.add(pie.id)
			}

			// Flipped after the list edit so the box and the list agree. For example, tapping an
			// unchecked row with id 3 adds 3, then shows the box checked.
			holder.checkBox.isChecked = !holder.checkBox.isChecked
			infoListener?.onProfessionalInfoSelected()
		}

		// bottom divider
		if (pie == selectableValues.last()) {
			// Only a row equal to the final value shows its divider. Equality uses equals, so an
			// earlier duplicate of the last value would also show one.
			holder.bottomDivider.makeVisible()
        } else {
			holder.bottomDivider.visibility = View.GONE
        }
	}

    override fun getItemCount(): Int {
        return selectableValues.size
    }

	/**
	 * Each holder looks up its views once and reuses them on every bind.
	 */
	class MultipleChoiceProfessionalInfoAdapterViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
		constructor(context: Context, parent: ViewGroup) : this(
            LayoutInflater.from(context).inflate(R.layout.professional_info_with_checkbox_item, parent, false)
		)

		val infoTitle: TextView = itemView.findViewById<TextView>(R.id.tv_professional_info_item)
		val checkBox: AppCompatCheckBox = itemView.findViewById<AppCompatCheckBox>(R.id.cb_professional_info)
		val selectionContainer: View = itemView.findViewById<LinearLayout>(R.id.professional_info_item_selection_container)
		val bottomDivider: View = itemView.findViewById<View>(R.id.professional_info_item_bottom_divider)
	}

	interface IOnProfessionalInfoSelected {
		fun onProfessionalInfoSelected()
	}
}
