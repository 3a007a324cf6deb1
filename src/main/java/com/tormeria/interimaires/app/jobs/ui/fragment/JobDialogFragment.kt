/*
 * Shows a job search dialog. When the field holds at least three characters, the text goes to the
 * listener's callJobWS, and the results come back through onJobsFetched into the JobsAdapter
 * together with the current keyword. Tapping a row closes the dialog and passes the chosen Job to
 * the listener, first through onJobTyped and then through onJobSelected. The listener is set on
 * the instance, not in the arguments, so it is null after the system recreates the dialog. In
 * job-management mode the first button becomes a search icon, a second button closes the dialog,
 * and a clear-text button is added.
 */
package com.tormeria.interimaires.app.jobs.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.dpToPx
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.app.register.interfaces.IOnJobsFetch
import com.tormeria.interimaires.app.register.model.Job
import com.tormeria.interimaires.app.register.ui.adapter.JobsAdapter
import com.tormeria.interimaires.databinding.ItemSearchDialogFragmentBinding

class JobDialogFragment : AbstractDialogFragment<ItemSearchDialogFragmentBinding>(R.layout.item_search_dialog_fragment), IOnJobsFetch, JobsAdapter.IOnJobClick {
  companion object {
    const val TAG = "JobDialogFragment"
    const val MINIMUM_CHARACTERS_NUMBER = 3
    private const val JOB_MANAGEMENT_KEY = "JOB_MANAGEMENT_KEY"

    /**
     * Mode and starting text go into the arguments bundle, but the listener is assigned directly
     * to the instance.
     */
    fun newInstance(listener: IOnJobDialog, isForJobManagement: Boolean, jobLabel: String): JobDialogFragment {
      val fragment = JobDialogFragment()

      val bundle = Bundle()
      bundle.putBoolean(JOB_MANAGEMENT_KEY, isForJobManagement)
      bundle.putString("JOB", jobLabel)
      fragment.arguments = bundle
      fragment.listener = listener
      return fragment
    }
  }

  private var adapter: JobsAdapter? = null
  var listener: IOnJobDialog? = null
  var isForJobManagement: Boolean = false
  /**
   * Last text seen by the watcher. onJobsFetched tags results with this value, so a reply that
   * arrives after more typing carries the newer text.
   */
  private var keyword = ""

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun initView() {
    // Read first because initJobsList passes this flag to the adapter and the text watcher uses it
    // for the clear button.
    arguments?.let {
      this.isForJobManagement = it.getBoolean(JOB_MANAGEMENT_KEY, false)
    }

    binding.closeItemSearchBis.setOnClickListener { closeFragment() }

    // The list is set up before the text field so the adapter exists if the preset text starts a
    // search.
    this.initJobsList()

    this.initJobTextEdit()

    this.showKeyboard()

    if (this.isForJobManagement) {
      this.initViewForJobManagement()
    }

    // Returning false leaves the touch to the list, so scrolling still works while the keyboard
    // hides.
    binding.itemsList.setOnTouchListener { _, _ ->
      this.hideKeyboardFromEditText()
      false
    }
  }

  private fun closeFragment() {
    this.hideKeyboardFromEditText()
    this.dismiss()
  }

  private fun initViewForJobManagement() {
    binding.closeItemSearch.makeVisible()
    // The old close action is removed because this button becomes a search icon, and
    // closeItemSearch takes over dismissal.
    binding.closeItemSearchBis.setOnClickListener(null)

    binding.closeItemSearchBis.apply {
      setDrawableRes(R.drawable.ic_search)
      val params = this.layoutParams
      params.width = 32.dpToPx()
      params.height = 32.dpToPx()
      this.layoutParams = params
    }

    binding.closeItemSearch.setOnClickListener { closeFragment() }

    binding.btClearTextfield.setOnClickListener { binding.teItemSearch.setText("") }
  }

  private fun initJobTextEdit() {
    binding.teItemSearch.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(fulltext: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(keyword: CharSequence, start: Int, before: Int, count: Int) {
        this@JobDialogFragment.keyword = keyword.toString()
        // For example, typing "dev" sends a request, while deleting back to "de" only clears the
        // adapter's keyword and sends nothing.
        if (keyword.length >= MINIMUM_CHARACTERS_NUMBER) {
          listener?.callJobWS(this@JobDialogFragment.keyword, this@JobDialogFragment)
        } else if (adapter != null) {
          adapter!!.keywordSearched = ""
        }

        binding.btClearTextfield.setVisibility(keyword.isNotEmpty() && this@JobDialogFragment.isForJobManagement)
      }

      override fun afterTextChanged(edt: Editable) {}
    })

    // The watcher is registered first, so setting the preset label also updates keyword and the
    // clear button.
    arguments?.let { bundle ->
      bundle.getString("JOB")?.let {
        binding.teItemSearch.setText(it)
        if (it.length >= MINIMUM_CHARACTERS_NUMBER) {
          listener?.callJobWS(it, this)
        }
      }
    }
    // Puts the cursor after any preset text.
    binding.teItemSearch.setSelection(binding.teItemSearch.text.toString().length)
    binding.teItemSearch.requestFocus()
  }

  private fun initJobsList() {
    binding.itemsList.layoutManager = LinearLayoutManager(activity)

    // Without a context the adapter is left null.
    context?.let {
      adapter = JobsAdapter(it, this, isForJobManagement)
      binding.itemsList.adapter = adapter
    }
  }

  override fun onJobsFetched(jobs: ArrayList<Job>) {
    adapter!!.setListAndKeyword(jobs, this.keyword)
  }

  /**
   * The dialog is dismissed before the adapter is read, and position must index into jobsList.
   */
  override fun onJobClicked(position: Int) {
    this.hideKeyboardFromEditText()

    this.dismiss()

    adapter!!.jobsList[position].let { job ->
      listener?.onJobTyped(job)
      listener?.onJobSelected(job)
    }
  }

  /**
   * The safe cast makes this do nothing when there is no activity, and flag 0 requests no extra
   * hide options.
   */
  private fun hideKeyboardFromEditText() =
    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
      binding.teItemSearch.windowToken,
      0
    )

  override fun initViewBinding(inflater: LayoutInflater) {
    binding = ItemSearchDialogFragmentBinding.inflate(inflater)
  }
}
