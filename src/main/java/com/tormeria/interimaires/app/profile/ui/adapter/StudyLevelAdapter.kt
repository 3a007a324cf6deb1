package com.tormeria.interimaires.app.profile.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.model.StudyLevel
import com.tormeria.interimaires.databinding.SelectionItemBinding

/**
 * StudyLevelAdapter class; it's a RecyclerView.Adapter.
 *
 * @param studyLevelSelected the study selected
 * @param onStudyLevelSelectedListener The listener function to call if list is modified
 *
 * @property studyLevelSelected the study selected
 * @property lastButtonChecked the last button checked
 * @property onStudyLevelSelectedListener The listener function to call if list is modified
 */
class StudyLevelAdapter(
    private val context: Context?,
    var studyLevelSelected: StudyLevel?,
    private val onStudyLevelSelectedListener: IOnStudyLevelSelectedListener,
) : RecyclerView.Adapter<StudyLevelAdapter.StudyLevelAdapterViewHolder>() {

    // A variable to keep track of the button that is currently checked so we need to uncheck it before checking a new one
    private var lastButtonChecked: RadioButton? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyLevelAdapterViewHolder {
        val binding = SelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StudyLevelAdapterViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The row count is the number of enum constants, so each position equals a StudyLevel
        // ordinal. Adding or reordering constants changes the list and which row matches the
        // selection.
        return StudyLevel.values().size
    }

    override fun onBindViewHolder(holder: StudyLevelAdapterViewHolder, position: Int) {
        val currentStudyLevel = StudyLevel.values()[position]

        // On affiche le nom de l'étude portée par l'adapter
        holder.studyTitle.setText(currentStudyLevel.libelleRes)

        // Si nous avons la chance d'avoir une étude sélectionnée, on coche la case
        // correspondante
        if (studyLevelSelected?.ordinal == position) checkCurrentButton(holder) else holder.radioButton.isChecked = false

        holder.container.setOnClickListener {
            studyLevelSelected = StudyLevel.values()[position]

            // The radio buttons are separate row views, not in one group, so the previously
            // checked one is unchecked by hand to keep a single checked button.
            lastButtonChecked?.isChecked = false

            checkCurrentButton(holder)
        }

        holder.divider.apply {
            layoutParams = layoutParams.apply {
                height = resources.getDimensionPixelSize(R.dimen.divider_height_m)
            }
        }
    }

    /**
     * A method to check the current button, keep it as the last button checked and notify the listener
     * @param holder to set the current button to checked
     */
    private fun checkCurrentButton(holder: StudyLevelAdapterViewHolder): RadioButton {
        // This checks the button, remembers it for the next uncheck, then notifies the listener.
        // The listener reads studyLevelSelected, so that value must be set before this call.
        return holder.radioButton.apply {
            isChecked = true
            lastButtonChecked = this
            onStudyLevelSelectedListener.onStudyLevelSelected()
        }
    }

    /**
     * StudyAdapterViewHolder class that represents a Viewholder
     * @param binding The layout represents one Item in the List
     * @property studyTitle is a TextView containing the title of the card
     * @property container is a LinearLayout containing radioButton and studyTitle
     * @property radioButton is a RadioButton to check or uncheck the study
     */
    class StudyLevelAdapterViewHolder(binding: SelectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The row root is the click target, so tapping the label or the button selects the row.
         */
        val container: LinearLayout = binding.root
        val studyTitle: TextView = binding.tvItemLabel
        val radioButton: RadioButton = binding.radioBtItem
        val divider = binding.itemDivider.root
    }

    /**
     * IOnStudyLevelSelectedListener interface; it's to expose the studyLevelSelected variable
     */
    interface IOnStudyLevelSelectedListener {
        /**
         * it's an interface method to expose the studyLevelSelected variable
         */
        fun onStudyLevelSelected()
    }
}
