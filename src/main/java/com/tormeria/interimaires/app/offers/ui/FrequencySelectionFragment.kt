/*
 * Lets the user pick a notification frequency on a sub-screen and returns the choice through a
 * callback given at construction. initView builds a FrequencyAdapter around the current frequency
 * and attaches it to the list, and the adapter then tracks the user's selection. The save button
 * passes that selection to the callback and then pops the main activity's back stack.
 */
package com.tormeria.interimaires.app.offers.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.offers.model.NotificationFrequency
import com.tormeria.interimaires.app.offers.ui.adapter.FrequencyAdapter
import com.tormeria.interimaires.databinding.FragmentFrequencySelectionBinding

class FrequencySelectionFragment(
    private val frequencySelected: NotificationFrequency,
    private val frequencyValidationFunction : (NotificationFrequency) -> Unit
) : AbstractManpowerFragment<FragmentFrequencySelectionBinding>() {

    /**
     * For the system, which recreates the screen without the alert's callback when it recreates
     * MainActivity; MainActivity then pops its sub-screens before they show.
     */
    constructor() : this(NotificationFrequency.NEVER, {})

    override var layoutRes: Int = R.layout.fragment_frequency_selection
    override val titleRes = R.string.frequency
    override var headerColor = R.color.offers_color
    override var isSubFragment = true

    /**
     * Assigned only in initView, and only when a context is available. The save handler reads its
     * current selection.
     */
    private lateinit var adapter: FrequencyAdapter

    override fun initViewBinding(view: View) {
        binding = FragmentFrequencySelectionBinding.bind(view)
    }

    override fun observeViewModel() {

    }

    override fun initView() {
        context?.let{ currentContext ->
            // A disabled frequency is shown as daily so one option is always preselected
            adapter = FrequencyAdapter(
                currentContext,
                if (frequencySelected == NotificationFrequency.NEVER) NotificationFrequency.EVERYDAY else frequencySelected)
            binding?.let{ binding ->
                binding.rvFrequency?.apply {
                    layoutManager = LinearLayoutManager(currentContext)
                    this.adapter = this@FrequencySelectionFragment.adapter
                }
            }
        }
        binding?.let { binding ->
            binding.btSave?.setOnClickListener {
                // Example: if the screen opens with NEVER and the user saves without a change, the
                // callback receives EVERYDAY, because the adapter was built with that value. The
                // callback runs before the back stack pop is requested.
                frequencyValidationFunction.invoke(adapter.frequencySelected)
                getMainActivity()?.supportFragmentManager?.popBackStack()
            }
        }
    }
}
