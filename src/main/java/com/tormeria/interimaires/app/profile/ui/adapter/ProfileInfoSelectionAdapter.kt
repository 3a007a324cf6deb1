/*
 * Shows a list of ProfileInfoEnum values as single-choice rows, each with a label, a radio button
 * and a divider. The current choice lives in professionalInfoSelected, which callers can preset or
 * read back, and binding checks the row whose enum ordinal matches its position. A tap stores the
 * row's value, unchecks the button remembered in lastButtonChecked and checks the tapped one.
 * Every check, whether on bind or on tap, notifies the listener with no arguments.
 */
package com.tormeria.interimaires.app.profile.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum
import com.tormeria.interimaires.databinding.SelectionItemBinding

class ProfileInfoSelectionAdapter(
    private val context: Context?,
    var professionalInfoSelected: Enum<*>?,
    private val onProfileInfoSelectedListener: IOnProfileInfoSelectedListener,
    private val values: List<ProfileInfoEnum>
): RecyclerView.Adapter<ProfileInfoSelectionAdapter.ProfileInfoSelectionAdapterViewHolder>() {

    /**
     * Last button checked by checkCurrentButton; a tap unchecks it before checking the new one, so
     * only one row stays checked without rebinding the list.
     */
    private var lastButtonChecked: RadioButton? = null

    class ProfileInfoSelectionAdapterViewHolder(binding: SelectionItemBinding): RecyclerView.ViewHolder(binding.root) {
        val container:LinearLayout = binding.root
        val profileInfoTitle: TextView = binding.tvItemLabel
        val radioButton: RadioButton = binding.radioBtItem
        val divider: View = binding.itemDivider.root
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileInfoSelectionAdapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SelectionItemBinding.inflate(inflater, parent,false)

        return ProfileInfoSelectionAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileInfoSelectionAdapterViewHolder, position: Int) {
        val profileTitle = values[position]

        holder.profileInfoTitle.setText(profileTitle.libelleRes)
        // Position is compared with the enum ordinal, so values must be listed in ordinal order: a
        // preset value with ordinal 2 checks the third row.
        if (professionalInfoSelected != null && professionalInfoSelected!!.ordinal == position) {
            checkCurrentButton(holder)
        } else {
            holder.radioButton.isChecked = false
        }

        holder.container.setOnClickListener {
            // A value that is not an Enum makes the selection null, yet its button is still
            // checked below.
            professionalInfoSelected =profileTitle as? Enum<*>

            lastButtonChecked?.let { lastButton ->
                lastButton.isChecked = false
            }
            checkCurrentButton(holder)
        }

        // Set the height of the divider included in each item layout
        holder.divider.layoutParams = holder.divider.layoutParams.apply {
            val height = holder.divider.resources.getDimensionPixelSize(R.dimen.divider_height_m)
            this.height = height
        }
    }

    private fun checkCurrentButton(holder: ProfileInfoSelectionAdapterViewHolder):RadioButton {
        holder.radioButton.let { currentButton ->
            currentButton.isChecked = true
            lastButtonChecked = currentButton

            // Called from bind as well as from taps, so rebinding the selected row notifies the
            // listener again.
            onProfileInfoSelectedListener.onProfileInfoSelectedListener()

            return currentButton
        }
    }

    override fun getItemCount(): Int = values.size

    interface IOnProfileInfoSelectedListener {
        fun onProfileInfoSelectedListener()
    }
}
