/*
 * Shows a searchable list of languages in a dialog and reports the one the user picks. The text
 * field drives the adapter's filter once two characters are typed, and a clear button appears
 * whenever the field has any text. The fragment passes itself to the adapter as the selection
 * listener. A pick therefore goes through onLanguageSelected, which closes the dialog and forwards
 * the choice to the listener given to newInstance.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.profile.model.Knowledge
import com.tormeria.interimaires.app.profile.ui.adapter.LanguagesListAdapter
import com.tormeria.interimaires.databinding.ItemSearchDialogFragmentBinding

class LanguageDialogFragment : AbstractDialogFragment<ItemSearchDialogFragmentBinding>(R.layout.item_search_dialog_fragment), IOnLanguageSelectedListener {

    private lateinit var adapter: LanguagesListAdapter
    /**
     * Set only by newInstance; when it is null, a pick just closes the dialog.
     */
    private var languageSelectedListener: IOnLanguageSelectedListener? = null

    companion object {
        const val TAG: String = "LanguageSelectionFragment"

        fun newInstance(onLanguageSelected: IOnLanguageSelectedListener): LanguageDialogFragment {
            val languageSelectionFragment = LanguageDialogFragment()
            languageSelectionFragment.languageSelectedListener = onLanguageSelected
            return languageSelectionFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.closeItemSearch.run {
            setColorFilter(getColor(R.color.hint_grey))
            setOnClickListener {
                dismiss()
            }
        }
        binding.tvItemSearchTitle.text = getString(R.string.language)
        binding.teItemSearch.hint = getString(R.string.language)
        binding.btClearTextfield.setOnClickListener {
            // Clearing fires onTextChanged with empty text, which resets the filter to "" and
            // hides this button.
            binding.teItemSearch.setText("")
        }


        // Shows the search icon in this slot, with its padding removed.
        binding.closeItemSearchBis.run {
            setImageResource(R.drawable.ic_search)
            setPadding(0, 0, 0, 0)
        }
        // Runs before the watcher is added, so the adapter normally exists when typing starts.
        initRecyclerView()
        binding.teItemSearch.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The adapter stays uninitialized when there was no context in initRecyclerView,
                // so typing then changes only the clear button.
                if (::adapter.isInitialized) {
                    text?.toString()?.let {
                        // Filter only once at least two characters are typed
                        val query = if (it.length >= 2) it else ""
                        adapter.filter = query
                    }
                }
                binding.btClearTextfield.run {
                    // Uses the raw text, so the button shows after one character even though
                    // filtering has not started yet.
                    if (text?.isNotEmpty() == true) {
                        makeVisible()
                    } else {
                        makeGone()
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.teItemSearch.requestFocus();
        showKeyboard()
    }

    private fun initRecyclerView() {
        context?.let { context ->
            binding.itemsList.layoutManager = LinearLayoutManager(context)
            // Passing this routes the adapter's selections to onLanguageSelected below.
            adapter = LanguagesListAdapter(context, this)
            binding.itemsList.adapter = adapter
        }
    }

    override fun onLanguageSelected(knowledge: Knowledge) {
        // Closes the dialog before notifying the caller.
        dismiss()
        languageSelectedListener?.onLanguageSelected(knowledge)
    }

    override fun initViewBinding(inflater: LayoutInflater) {
        binding = ItemSearchDialogFragmentBinding.inflate(inflater)
    }

}
