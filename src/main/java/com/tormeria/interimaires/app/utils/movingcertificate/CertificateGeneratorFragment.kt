/*
 * Collects the details of a professional travel certificate in a form, pre-fills identity and home
 * address from the associate's account, and builds the certificate when the generate button is
 * pressed. initView wires the views: it stamps the creation date, hooks a date picker to the birth
 * date field and attaches text watchers that control the button. onDateSet writes the birth date
 * into the certificate right away, and the click handler copies every other field into the same
 * object before handing it, with a fresh WebView, to MovingCertificateUtils.
 */
package com.tormeria.interimaires.app.utils.movingcertificate

import android.app.DatePickerDialog
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.WebView
import android.widget.DatePicker
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.view.ManpowerTextField
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentCertificateGeneratorBinding
import kotlin.reflect.KFunction
import java.util.Calendar
import org.joda.time.DateTime

class CertificateGeneratorFragment : AbstractManpowerFragment<FragmentCertificateGeneratorBinding>(),
    DatePickerDialog.OnDateSetListener {

    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
    /**
     * Built directly rather than through a factory, so each fragment instance gets its own view
     * model, unlike mainViewModel, which is scoped to the activity.
     */
    private val associateViewModel = AssociateViewModel()

    /**
     * One certificate per fragment: creationDate, birthDate and the click handler's fields are
     * written at different times, and all of them go into this object.
     */
    private val certificate =
        ProfessionalTravelCertificate.newInstance()

    override val titleRes: Int = R.string.professional_travel_certificate

    override var isSubFragment: Boolean = true

    override var layoutRes: Int = R.layout.fragment_certificate_generator

    override var headerColor: Int = R.color.profile_item_dark

    override val trackingMethod: KFunction<Unit> = Tracker::trackMovingCertificateForm

    override fun observeViewModel() {
        associateViewModel.getAssociate().nonNull().observe(this) { associate ->
            binding?.tvCertificateLastname?.text = associate.name.toString()
            binding?.tvCertificateFirstname?.text = associate.firstName.toString()
        }

        // The argument true is passed as-is to fetchAccountInformation; only the address part of
        // the result is used here.
        associateViewModel.fetchAccountInformation(true).nonNull().observe(this) {
            val fullAddress = it.fullAddress

            if (fullAddress != null) {
                // The street line is overwritten only when at least one street part is non-null,
                // while city and postcode below are set whenever an address exists, falling back
                // to empty text.
                if (fullAddress.numVoie != null || fullAddress.typeVoie != null || fullAddress.nomVoie != null) {
                    // Joins number, type and name with single spaces, dropping empty parts and
                    // their separators: "12", "rue" and "Hugo" give "12 rue Hugo", and an empty
                    // type gives "12 Hugo".
                    val address = StringBuilder()
                        .append((fullAddress.numVoie + " ").takeStringUnless(fullAddress.numVoie.isNullOrEmpty()))
                        .append(fullAddress.typeVoie.takeStringUnless(fullAddress.typeVoie.isNullOrEmpty()))
                        .append(" ".takeStringUnless(fullAddress.typeVoie.isNullOrEmpty()))
                        .append(fullAddress.nomVoie.takeStringUnless(fullAddress.nomVoie.isNullOrEmpty()))
                        .toString()

                    binding?.tvCertificateAddress?.text = address
                }

                binding?.tvCertificateCity?.text = fullAddress.commune ?: ""
                binding?.tvCertificatePostcode?.text = fullAddress.codePostal ?: ""
            }
        }
    }

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        // DatePicker months are 0-based but Joda months are 1-based, so picking March reports
        // month 2 and builds a DateTime in month 3 at midnight.
        val date = DateTime(year, month + 1, day, 0, 0)

        binding?.tvCertificateBirthdate?.text = (
            Associate.dateFormatter.print(date)
        )

        certificate.birthDate = date
    }

    override fun initView() {
        binding?.tvCertificatePostcode?.getTextArea()?.inputType = InputType.TYPE_CLASS_NUMBER

        reinitCertificate()
        initBirthDateView()
        initValidationButton()
        initTextListeners()
    }

    /**
     * The creation date is taken each time the view is initialised, not when the button is
     * pressed.
     */
    private fun reinitCertificate() {
        certificate.creationDate = DateTime.now()
    }

    override fun initTextInputsBehavior(view: View) {

    }

    private fun initBirthDateView() = binding?.tvCertificateBirthdate?.setOnClickListener {
        showDatePicker()
    }

    private fun initValidationButton() = binding?.btGenerateCertificate?.setOnClickListener {
        App.getNspTracker().trackMovingCertificateGeneration()

        with(certificate) {
            lastName = binding?.tvCertificateLastname.getTextFieldValue()
            firstName = binding?.tvCertificateFirstname.getTextFieldValue()
            birthPlace = binding?.tvCertificateBirthPlace.getTextFieldValue()

            // Joins street, postcode and city with single spaces, e.g. "12 rue Hugo 75001 Paris";
            // an empty field still leaves its separating space.
            address =
                "${binding?.tvCertificateAddress.getTextFieldValue()} ${binding?.tvCertificatePostcode.getTextFieldValue()} ${binding?.tvCertificateCity.getTextFieldValue()}"
            professionalActivityNature =
                binding?.tvCertificateProfessionNature.getTextFieldValue()
            professionalActivityLocation =
                binding?.tvCertificateProfessionPlace.getTextFieldValue()
            meansOfTransport =
                binding?.tvCertificateMeansTransport.getTextFieldValue()

            // Generation is skipped when the fragment has no activity; otherwise the form is
            // closed as soon as the generation call returns.
            activity?.let { activity ->
                MovingCertificateUtils.generateProfessionalTravelCertificate(
                    activity,
                    WebView(requireContext()),
                    certificate
                )

                activity.onBackPressed()
            }
        }
    }

    private fun initTextListeners() {
        val mandatoryViews =
            listOf(
                binding?.tvCertificateFirstname,
                binding?.tvCertificateLastname,
                binding?.tvCertificateBirthdate,
                binding?.tvCertificateBirthPlace,
                binding?.tvCertificateAddress,
                binding?.tvCertificateCity,
                binding?.tvCertificatePostcode,
                binding?.tvCertificateProfessionNature,
                binding?.tvCertificateProfessionPlace,
                binding?.tvCertificateMeansTransport
            )

        mandatoryViews.forEach {
            // Each field gets its own watcher, but every watcher re-checks the whole list, so an
            // edit in any field re-evaluates the button.
            it?.getTextArea()?.addTextChangedListener(getTextChangedListener(mandatoryViews))
        }
    }

    /**
     * A missing field or missing text yields "", so the values copied into the certificate are
     * non-null strings.
     */
    private fun ManpowerTextField?.getTextFieldValue() = this?.getTextArea()?.text?.toString() ?: ""

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()

        // Opens on today's date with this fragment as the listener, so the chosen date arrives in
        // onDateSet.
        val datePicker = DatePickerDialog(
            ContextThemeWrapper(this.activity, R.style.DatePickerDialogTheme),
            this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePicker.show()
    }

    private fun getTextChangedListener(textFields: List<ManpowerTextField?>) = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // The button is enabled only when every mandatory field holds non-blank text
            binding?.btGenerateCertificate?.isEnabled = textFields.all {
                val field = it?.getTextArea()?.text?.trim()
                field != null && field.isNotEmpty()
            }
        }

    }

    override fun initViewBinding(view: View) {
        binding = FragmentCertificateGeneratorBinding.bind(view)
    }

    // Returns the string, or "" when it is null or the condition holds
    private fun String?.takeStringUnless(condition: Boolean) =
        takeIf { !condition } ?: ""
}
