/*
 * Bottom sheet that lists options for the user to pick one. The caller sets options and passes a
 * listener, plus an optional title and radio-button background, to newInstance. It then opens the
 * sheet with show, naming the option to preselect. The list's adapter reports a pick back through
 * onSortOptionSelected, which closes the sheet and forwards the option to the listener.
 */
package com.tormeria.interimaires.app.container.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getIntFromArgs
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.container.view.adapter.SortOptionSelectionAdapter
import com.tormeria.interimaires.app.container.view.interfaces.IOnSortOptionSelected
import com.tormeria.interimaires.app.offers.model.BottomSheetOption
import com.tormeria.interimaires.databinding.BottomSheetSortOptionSelectionBinding

class OptionSelectionBottomSheetFragment : BottomSheetDialogFragment(), IOnSortOptionSelected {

    companion object {
        const val TAG = "SortOptionSelectionBottomSheetFragment"
        private const val TITLE_KEY = "TITLE_KEY"
        private const val RADIO_BUTTON_KEY = "RADIO_BUTTON_KEY"

        /**
         * A null title or background is simply not put in the arguments. The listener is held in a
         * field rather than in the bundle.
         */
        fun newInstance(listener: IOnSortOptionSelected, title: Int?, radioButtonBackgroundRes: Int? = null) =
            OptionSelectionBottomSheetFragment().apply {
                val args = Bundle()
                title?.let { args.putInt(TITLE_KEY, it) }
                radioButtonBackgroundRes?.let { args.putInt(RADIO_BUTTON_KEY, radioButtonBackgroundRes) }
                arguments = args
                this@apply.listener = listener
            }
    }

    private lateinit var binding: BottomSheetSortOptionSelectionBinding
    /**
     * Read only when the adapter is first built, so it must be set before the view is created.
     */
    var options: List<BottomSheetOption> = mutableListOf()
    private var title: Int = 0
    private var radioButtonBackgroundRes: Int = R.drawable.radio_button_background

    private var sortAdapter: SortOptionSelectionAdapter? = null
    private var listener: IOnSortOptionSelected? = null

    // Applied to the adapter when it is created
    private var optionSelected: BottomSheetOption? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetSortOptionSelectionBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A title of 0, the default, means there is no title and hides the title view below.
        getIntFromArgs(TITLE_KEY)?.let { title = it }
        getIntFromArgs(RADIO_BUTTON_KEY)
            ?.let { if (it != 0) radioButtonBackgroundRes = it }

        initView()
    }

    private fun initView() {
        // When no context is attached, the list and title are left unset, but the cancel button is
        // still wired.
        context?.let { context ->
            binding.rvSortOptionSelection.apply {
                layoutManager = LinearLayoutManager(context)
                // The adapter is built once and reused if the view is created again, so it keeps
                // its state. The stored preselection is applied only at that point.
                if (sortAdapter == null) {
                    sortAdapter = SortOptionSelectionAdapter(this@OptionSelectionBottomSheetFragment, options, radioButtonBackgroundRes)
                    sortAdapter?.optionSelected = optionSelected
                }
                adapter = sortAdapter
            }

            if (title == 0)
                binding.tvSortOptionsTitle.makeGone()
            else
                binding.tvSortOptionsTitle.setText(title)
        }

        binding.btSortCancel.setOnClickListener { dismiss() }
    }

    /**
     * DialogFragment.show commits its transaction asynchronously, so on the first call the adapter
     * does not exist yet and initView picks up the stored value. On later calls the existing
     * adapter is updated directly.
     */
    fun show(manager: FragmentManager, tag: String?, optionSelected: BottomSheetOption?) {
        this.optionSelected = optionSelected
        super.show(manager, tag)

        sortAdapter?.apply {
            this.optionSelected = optionSelected
        }
    }

    override fun onSortOptionSelected(option: BottomSheetOption) {
        // The sheet is dismissed first, then the pick is forwarded. A listener of null means the
        // pick only closes the sheet.
        dismiss()
        listener?.onSortOptionSelected(option)
    }
}
