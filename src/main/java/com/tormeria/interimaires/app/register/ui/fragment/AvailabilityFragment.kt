/*
 * Lets the user choose an availability date during registration and passes it to the hosting
 * RegisterActivity. A date comes either from the presenter's registration model, read when the
 * view is created, or from the shared DatePickerFragment through onDateSet. Both paths store
 * `date` with year, month and day joined by dashes, show it as day/month/year, reveal the validate
 * button and tint the calendar icon black. The validate button forwards `date` only when it is
 * non-empty. The fragment needs a RegisterActivity host and an arguments bundle.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.app.DatePickerDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.register.ui.RegisterActivity

class AvailabilityFragment : Fragment(), DatePickerDialog.OnDateSetListener {

    /**
     * SEPARATOR joins the stored date parts; SLASH joins the displayed parts.
     */
    companion object {
        const val SEPARATOR = "-"
        const val SLASH = "/"

    }

    /**
     * One picker instance is reused on every click, so its listener is reassigned each time it is
     * shown.
     */
    private val datePickerFragment = DatePickerFragment()
    /**
     * Stays empty until a date is prefilled or picked, and an empty value keeps validation from
     * firing.
     */
    var date = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_availability, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

        // The cast throws if the fragment is not attached to a RegisterActivity.
        val activity = this.activity as RegisterActivity

        activity.setProgressValue(80)

        requireView()
            .findViewById<AppCompatTextView>(R.id.availability_name)
            .text = requireArguments().getString("NAME")

        requireView()
            .findViewById<AppCompatTextView>(R.id.calendar_availability)
            .setOnClickListener {
                openCalendarView()
            }

        val validateAvailability: View = requireView().findViewById(R.id.validate_availability)

        // Hidden before initDateField runs, so that a prefilled date can make it visible again;
        // reversing these two steps would hide a prefilled button.
        validateAvailability.makeGone()

        initDateField()

        requireView().findViewById<ImageView>(R.id.validate_availability).setOnClickListener {
            if (this.date.isNotEmpty()) {
                activity.onAvailability(this.date)
            }
        }

    }

    private fun initDateField() {
        val activity = this.activity as RegisterActivity
        // A non-empty model value must be in dashed year-month-day form for the display conversion
        // to work.
        val dateSetFromActivity = activity.presenter.registerModel.availabilityDate

        if (dateSetFromActivity.isNotEmpty()) {
            this.date = dateSetFromActivity
            requireView()
                .findViewById<AppCompatTextView>(R.id.calendar_availability)
                .text = formatDataDateForDisplay(dateSetFromActivity)

            val validateAvailability: View = requireView().findViewById(R.id.validate_availability)

            validateAvailability.makeVisible()

            requireView().findViewById<ImageView>(R.id.availability_drawable).setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.black),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    private fun formatDataDateForDisplay(dateSetFromActivity: String): String {

        val splitDate = dateSetFromActivity.split(SEPARATOR)

        // For example, "2030-03-07" splits into three parts and becomes "07/03/2030"; any other
        // part count gives empty display text.
        if (splitDate.size == 3) {
            return splitDate[2] + SLASH + splitDate[1] + SLASH + splitDate[0]
        }

        return ""

    }

    private fun openCalendarView() {
        // Set right before showing, because DatePickerFragment reads the listener when it builds
        // its dialog.
        datePickerFragment.listener = this
        datePickerFragment.show(requireActivity().supportFragmentManager, "datePicker")
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        // DatePicker months are zero-based, so month index 2 with year 2030 and day 7 becomes
        // "2030-03-07" here and "07/03/2030" below.
        this.date = formatDateForWebservice(year, month + 1, dayOfMonth)

        requireView()
            .findViewById<AppCompatTextView>(R.id.calendar_availability)
            .text = formatDateForDisplay(year, month + 1, dayOfMonth)

        val validateAvailability: View = requireView().findViewById(R.id.validate_availability)

        validateAvailability.makeVisible()

        requireView().findViewById<ImageView>(R.id.availability_drawable).setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun formatDateForWebservice(year: Int, month: Int, dayOfMonth: Int): String {
        val day = dayOfMonth.formatDayOrMonth()

        val month = month.formatDayOrMonth()
        return "$year$SEPARATOR$month$SEPARATOR$day"
    }

    private fun formatDateForDisplay(year: Int, month: Int, dayOfMonth: Int): String {
        val day = dayOfMonth.formatDayOrMonth()

        val month = month.formatDayOrMonth()
        return "$day$SLASH$month$SLASH$year"
    }

    /**
     * Zero-pads one-digit values, so 7 gives "07" and 12 stays "12".
     */
    private fun Int.formatDayOrMonth(): String {
        val stringRepresentation = this.toString()
        return if (stringRepresentation.length == 1) {
            "0$this"
        } else {
            stringRepresentation
        }
    }


}
