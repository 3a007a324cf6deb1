/*
 * Shows the associate's availability date as a tappable card. Tapping it opens
 * `DateChangeFragment` with the tracker category passed in through `newInstance`. `onAttach`
 * injects the view-model factory from the application graph, and the activity-scoped
 * `MainViewModel` is resolved lazily through it. `AssociateViewModel` is created directly.
 * `onViewCreated` reads the arguments, starts observing the associate and styles the card.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.setColorFilterExtension
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.setTextColorRes
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.di.ApplicationComponent
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.databinding.CardItemBinding
import javax.inject.Inject

class AvailabilityDateFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Resolved lazily on first access, so `viewModelFactory` must already have been injected in
     * `onAttach` by then.
     */
    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
    private val associateViewModel = AssociateViewModel()

    private lateinit var binding: CardItemBinding
    /**
     * Keeps an empty string when the arguments lack the key.
     */
    private var trackerCategory = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectFragment(GraphManager.applicationGraph)
    }

    /**
     * With a null component nothing is injected, and `viewModelFactory` stays uninitialised.
     */
    fun injectFragment(component: ApplicationComponent?) {
        component?.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The non-null assertion throws if the fragment is added without a parent container.
        binding = CardItemBinding.inflate(LayoutInflater.from(context), container!!, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        arguments?.let {
            it.getString(TRACKER_TYPE_KEY)?.let { trackerType -> trackerCategory = trackerType }
        }
        observeViewModel()

        // The listener reads `trackerCategory` at click time, so it sends the value taken from the
        // arguments.
        view.setOnClickListener {
            getMainActivity()?.goToSubFragment(DateChangeFragment.newInstance(trackerCategory))
        }

        setDesign()

        super.onViewCreated(view, savedInstanceState)
    }

    private fun setDesign() {

        // Hides the chevron and shows the edit text and pen instead.
        binding.ivItemNext.makeGone()
        binding.textContainer.makeVisible()
        binding.itemView.setBackgroundColor(getColor(R.color.white))
        binding.tvEdit.setTextColor(getColor(R.color.profile_item_dark))
        binding.ivPen.setColorFilterExtension(R.color.profile_item_dark)
        binding.ivItemIcon.setColorFilterExtension(R.color.profile_item_dark)
        binding.ivItemIcon.setDrawableRes(R.drawable.ic_date_range_2)
        binding.tvTitle.setTextColorRes(R.color.hint_grey)
        binding.tvSubtitle.setTextColorRes(R.color.cod_gray)
        binding.tvSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.helvetica_neue_bold)
    }

    private fun observeViewModel() {
        updateAvailabilityDateDisplay()
    }

    /**
     * Each call registers a new observer scoped to the view lifecycle, so it must run after the
     * view exists. Observers are removed when the view is destroyed.
     */
    fun updateAvailabilityDateDisplay() {
        associateViewModel.getAssociate(false).nonNull().observe(viewLifecycleOwner) { associate ->
            binding.tvSubtitle.text = associate.getAvailabilityDateText(requireContext())
        }
    }

    companion object {
        const val TRACKER_TYPE_KEY = "TRACKER_TYPE"

        /**
         * The category travels in the arguments `Bundle` and is read back in `onViewCreated` under
         * `TRACKER_TYPE_KEY`.
         */
        fun newInstance(trackerCategory: String): AvailabilityDateFragment {
            val args = Bundle().apply {
                putString(TRACKER_TYPE_KEY, trackerCategory)
            }
            return AvailabilityDateFragment().apply {
                arguments = args

            }
        }
    }
}
