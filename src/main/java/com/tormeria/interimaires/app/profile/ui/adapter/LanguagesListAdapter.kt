/*
 * Lists the Knowledge language constants whose localized name matches a search filter, and reports
 * taps to an optional listener. Setting the filter redraws the whole list. The item count and each
 * bound row rebuild the filtered list from the Context's strings, so an empty filter shows
 * nothing.
 */
package com.tormeria.interimaires.app.profile.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.app.capitalizeFirstChar
import com.tormeria.interimaires.app.profile.model.Knowledge
import com.tormeria.interimaires.app.profile.ui.fragment.IOnLanguageSelectedListener
import com.tormeria.interimaires.app.unaccent
import com.tormeria.interimaires.databinding.LanguageItemBinding

class LanguagesListAdapter(
	val context: Context,
	val listener: IOnLanguageSelectedListener?
) : RecyclerView.Adapter<LanguagesListAdapter.LanguagesListAdapterViewHolder>() {

	/**
	 * Any assignment, even of the same text, triggers notifyDataSetChanged.
	 */
	var filter: String = ""
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguagesListAdapterViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		val binding = LanguageItemBinding.inflate(layoutInflater, parent, false)
		return LanguagesListAdapterViewHolder(binding)
	}

	override fun onBindViewHolder(holder: LanguagesListAdapterViewHolder, position: Int) {
		val languageLabel = holder.label
		// Resolves the name through the label view's context, while the filtering uses the
		// adapter's context.
		val languageName = languageLabel.context.getString(getFilteredList()[position].libelleRes)

		languageLabel.text = languageName.capitalizeFirstChar()
		languageLabel.setOnClickListener {
			listener?.onLanguageSelected(getFilteredList()[position])
		}
	}

	override fun getItemCount(): Int = getFilteredList().size

	private fun getFilteredList(): List<Knowledge> {
		// Matching ignores case and accents on both sides, so a label "Écossais" matches the
		// filter "ecos"; an empty filter gives an empty list, not every language.
		return (if (filter != "") Knowledge.values() else null)?.filter {
			context.getString(it.libelleRes)
				.unaccent().contains(filter.unaccent(), true)
		}.orEmpty()
	}

	class LanguagesListAdapterViewHolder(binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root) {
		val label = binding.languageLabel
	}
}
