/*
 * A custom LinearLayout that inflates the alert search-criteria form and turns user input into
 * callbacks: job keywords, taps on and clearing of the locality field, a distance slider,
 * contract-type switches in a wrapping flexbox list, and two rank toggle buttons. Each callback is
 * a no-op lambda until the host assigns one through its setter, so events that arrive earlier are
 * dropped. The set* methods push state back into the views. Because setText fires TextWatchers,
 * writing the job query also reports it back through the job callback.
 */
package com.tormeria.interimaires.app.offers.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.slider.Slider
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.toPx
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.common.view.HorizontalWrapSpaceItemDecoration
import com.tormeria.interimaires.app.common.view.VerticalSpaceItemDecoration
import com.tormeria.interimaires.app.offers.model.OfferDistanceTypes
import com.tormeria.interimaires.app.offers.model.OfferFilter
import com.tormeria.interimaires.app.offers.model.OfferLocality
import com.tormeria.interimaires.app.offers.model.OfferSelectedContractTypes
import com.tormeria.interimaires.app.offers.ui.adapter.OffersSwitchFiltersListAdapter
import com.tormeria.interimaires.databinding.ViewgroupOffersAlertSearchcriteriaContentBinding

class OffersAlertSearchCriteriaContent: LinearLayout {
    val binding: ViewgroupOffersAlertSearchcriteriaContentBinding
    /**
     * Each listener field starts as a no-op so the internal handlers can call it without null
     * checks; each setter below replaces it, and only one listener per event is kept.
     */
    private var searchJobChangeListener: (String) -> Unit = fun(_: String){}
    private var localityClickListener: () -> Unit = fun() {}
    private var localityClearClickListener: () -> Unit = fun() {}
    private var distanceChangeListener: (OfferDistanceTypes) -> Unit = fun(_: OfferDistanceTypes) {}
    private var contractListChangeListener: (OfferFilter, Boolean) -> Unit = fun(_: OfferFilter, _: Boolean) {}
    private var rankExecutiveClickListener: (Boolean) -> Unit = fun(_: Boolean) {}
    private var rankNoExecutiveClickListener: (Boolean) -> Unit = fun(_: Boolean) {}

    /**
     * One transition, given a 150 ms duration in the constructor, serves both collapsing and
     * expanding the criteria panel.
     */
    private val transition = AutoTransition()

    /**
     * These lazy delegates are first read in the constructor when rvContractTypes is wired. By
     * then the super constructor has run, so context is available.
     */
    private val flexboxLayoutManagerLazy = lazy {
        FlexboxLayoutManager(context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
        }
    }
    private val flexboxLayoutManager: FlexboxLayoutManager by flexboxLayoutManagerLazy

    /**
     * The adapter callback reads contractListChangeListener when each switch changes, not when the
     * adapter is built, so a listener set later still receives events. The list built from a null
     * selection stays until setContracts replaces it.
     */
    private val contractsListAdapterLazy = lazy {
        OffersSwitchFiltersListAdapter(
            context = context
        ) { filter, isChecked ->
            contractListChangeListener(filter, isChecked)
        }.apply {
            filtersList = OfferSelectedContractTypes.createSelectedContractTypesList(null)
        }
    }
    private val contractsListAdapter: OffersSwitchFiltersListAdapter by contractsListAdapterLazy

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = ViewgroupOffersAlertSearchcriteriaContentBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        transition.duration = 150L

        // beginDelayedTransition must run before the visibility change so the transition records
        // the starting state and can animate to the new one.
        binding?.cvCriteria?.setOnCheckedChangeListener {
            if(binding.cvCriteria?.isColapsed == true) {
                TransitionManager.beginDelayedTransition(binding.ltSearchCriteria, transition)
                binding.ltSearchCriteria?.makeGone()
            } else {
                TransitionManager.beginDelayedTransition(binding.ltSearchCriteria, transition)
                binding.ltSearchCriteria?.makeVisible()
            }
        }

        // The job field has two watchers. This one shows the clear end icon only while the text is
        // non-empty; the next one forwards every change, including programmatic ones.
        binding.etJobKeywordSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.etlJobKeywordSearch.isEndIconVisible = s.toString().isNotEmpty()
            }

        })
        binding.etJobKeywordSearch.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                searchJobChangeListener(s.toString())
            }
        })
        // Clearing fires both watchers, so the job listener receives an empty string and the icon
        // hides.
        binding.etlJobKeywordSearch.setEndIconOnClickListener {
            binding.etJobKeywordSearch.text?.clear()
        }

        // Locality text is not forwarded to any listener; the field only reports taps, and its
        // text comes from setLocality.
        binding.etLocalityKeywordSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.etlLocalityKeywordSearch.isEndIconVisible = s.toString().isNotEmpty()
            }

        })
        binding.etLocalityKeywordSearch.setOnClickListener {
            localityClickListener()
        }
        // Clearing the text does not notify the host by itself, so the explicit callback tells it
        // the locality was removed.
        binding.etlLocalityKeywordSearch.setEndIconOnClickListener {
            binding.etLocalityKeywordSearch.text?.clear()
            localityClearClickListener()
        }

        binding.rvContractTypes?.let { rvContractTypes ->
            rvContractTypes.layoutManager = flexboxLayoutManager
            rvContractTypes.adapter = contractsListAdapter
            // Adds 8 dp spacing both between chips in a row and between wrapped rows.
            rvContractTypes.addItemDecoration(HorizontalWrapSpaceItemDecoration(8.toPx))
            rvContractTypes.addItemDecoration(VerticalSpaceItemDecoration(8.toPx))
        }

        // These end labels are fixed strings; the slider's actual range comes from the layout, not
        // from this code.
        binding.tvDistanceStart?.text = context.getString(R.string.distance_value, "0")
        binding.tvDistanceEnd?.text = context.getString(R.string.distance_value, "50")
        // The float value is truncated to Int and mapped through fromValue. A null result skips
        // both the label update and the callback. For 25.0, the value 25 is looked up; if that
        // type has a positive distance, the label shows distance.value. INVISIBLE rather than GONE
        // keeps the label's space reserved.
        binding.slDistance?.addOnChangeListener { slider: Slider, value: Float, fromUser: Boolean ->
            OfferDistanceTypes.fromValue(value.toInt())?.let { distance ->
                binding.tvDistanceSelection?.visibility = if (distance.hasPositiveDistance()) View.VISIBLE else View.INVISIBLE
                if(distance.hasPositiveDistance()) {
                    binding.tvDistanceSelection?.text = context.getString(R.string.distance_value, distance.value.toString())
                }
                distanceChangeListener(distance)
            }
        }

        // Each click flips the selected state and reports the new state. The two rank buttons
        // toggle independently, so both can be selected at once.
        binding.btRankExecutive?.setOnClickListener { view: View? ->
            view?.let {
                view.isSelected = !view.isSelected()
                rankExecutiveClickListener(view.isSelected())
            }
        }

        binding.btRankNoExecutive?.setOnClickListener { view: View? ->
            view?.let {
                view.isSelected = !view.isSelected()
                rankNoExecutiveClickListener(view.isSelected())
            }
        }
    }

    fun setSearchJobChangeListerner(l: (String) -> Unit) {
        searchJobChangeListener = l
    }

    fun setLocalityClickListener(l: () -> Unit) {
        localityClickListener = l
    }

    fun setLocalityClearClickListener(l: () -> Unit) {
        localityClearClickListener = l
    }

    fun setDistanceChangeListener(l: (OfferDistanceTypes) -> Unit) {
        distanceChangeListener = l
    }

    fun setContractsChangeListener(l: (OfferFilter, Boolean) -> Unit) {
        contractListChangeListener = l
    }

    fun setRankExecutiveClickListener(l: (Boolean) -> Unit) {
        rankExecutiveClickListener = l
    }

    fun setRankNoExecutiveClickListener(l: (Boolean) -> Unit) {
        rankNoExecutiveClickListener = l
    }

    /**
     * setText runs both job watchers, so searchJobChangeListener fires with the new text; a null
     * query leaves the field empty.
     */
    fun setSearchJobQuery(query: String?) {
        binding.etJobKeywordSearch?.setText(query)
        invalidate()
        requestLayout()
    }

    /**
     * Does not call localityClickListener; a null locality empties the field, and the watcher then
     * hides the clear icon.
     */
    fun setLocality(locality: OfferLocality?) {
        binding.etLocalityKeywordSearch?.setText(locality?.fullLabel)
        invalidate()
        requestLayout()
    }

    /**
     * The label is written from the raw int, even when the slider listener would hide it for a
     * non-positive distance.
     */
    fun setDistance(distance: Int) {
        binding.slDistance.value = distance.toFloat()
        binding.tvDistanceSelection?.text = context.getString(R.string.distance_value, "$distance")
        invalidate()
        requestLayout()
    }

    /**
     * Replaces the adapter's list directly; the contract listener is not called for the new
     * values.
     */
    fun setContracts(list: List<OfferSelectedContractTypes>) {
        contractsListAdapter.filtersList = list
        invalidate()
        requestLayout()
    }

    /**
     * Setting isSelected programmatically does not run the click listener, so
     * rankExecutiveClickListener is not notified.
     */
    fun setExecutiveRankSelected(isSelected: Boolean) {
        binding.btRankExecutive.isSelected = isSelected
        invalidate()
        requestLayout()
    }

    fun setNoExecutiveRankSelected(isSelected: Boolean) {
        binding.btRankNoExecutive.isSelected = isSelected
        invalidate()
        requestLayout()
    }

    /**
     * The slider is enabled only for a city locality, and the info card shows in exactly the
     * opposite case. For example, a null locality disables the slider and shows the card.
     */
    fun updateDistanceEmptyLocalityContent(locality: OfferLocality?) {
        binding.slDistance?.isEnabled = locality != null && locality.isCity
        binding.cvDistanceInfo?.isVisible = locality == null || !locality.isCity
        invalidate()
        requestLayout()
    }
}
