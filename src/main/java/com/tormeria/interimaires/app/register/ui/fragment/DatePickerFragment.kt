package com.tormeria.interimaires.app.register.ui.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper

import androidx.fragment.app.DialogFragment

import com.tormeria.interimaires.R

import java.util.Calendar
import java.util.Date

class DatePickerFragment : DialogFragment(){

    /**
     * Must be assigned before the dialog is created; if it is not (for example after
     * recreation), the dialog is shown without a listener and the chosen date is not delivered.
     */
    lateinit var listener: DatePickerDialog.OnDateSetListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        // These values are in the device's default time zone and locale calendar, and MONTH is
        // zero-based.
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it
        return initDatePicker(
            DatePickerDialog(
                ContextThemeWrapper(activity, R.style.DatePickerDialogTheme),
                if (::listener.isInitialized) listener else null,
                year,
                month,
                day
            )
        )

    }

    private fun initDatePicker(datePickerDialog: DatePickerDialog): DatePickerDialog {

        // Earliest selectable date is today
        datePickerDialog.datePicker.minDate = (Date().time - 10000)

        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date()
        // Add two years
        calendar.add(Calendar.YEAR, 2)

        // Latest selectable date is two years from now
        datePickerDialog.datePicker.maxDate = calendar.time.time

        return datePickerDialog
    }
}
