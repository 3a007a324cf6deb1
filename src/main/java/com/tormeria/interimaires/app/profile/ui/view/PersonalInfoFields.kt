/*
 * A custom LinearLayout for editing personal details. It collects the ManpowerTextField children
 * of its inflated container and configures each one by matching its hint against string resources:
 * a length limit, focusability, the email input type and a civility click hook. setTextFieldsTexts
 * fills the fields by position and only then attaches text watchers. Those watchers forward every
 * edit to the nullable listener, show or hide validation errors, and insert spaces into phone
 * numbers as they are typed.
 */
package com.tormeria.interimaires.app.profile.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.ManpowerTextField
import com.tormeria.interimaires.app.isValidPhoneNumber
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.app.utils.RegexUtils
import com.tormeria.interimaires.databinding.PersonalInfoFieldsBinding

class PersonalInfoFields(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Inflating with attachToParent set to true makes the layout's views children of this
     * LinearLayout, and this initializer runs before the init block below.
     */
    private val binding = PersonalInfoFieldsBinding.inflate(LayoutInflater.from(context), this, true)
    var listener: IOnDataChanged? = null
    /**
     * Kept in the container's child order, which setTextFieldsTexts relies on to pair each field
     * with its text.
     */
    private val textFields: MutableList<ManpowerTextField> = mutableListOf()

    init {
        initView()
    }

    /**
     * Only direct children that are ManpowerTextField are collected; other views and nested fields
     * are skipped.
     */
    private fun initView() {
        // Collect the text fields of the container
        for (i in 0 until binding.fieldsContainer.childCount) {
            (binding.fieldsContainer.getChildAt(i) as? ManpowerTextField)?.let { textFields.add(it) }
        }
        initTextFields()
    }

    private fun initTextFields() {
        textFields.forEach{ tf ->
            val maxLength: Int = when {
                tf.hint == getString(R.string.firstname) -> 35
                tf.hint == getString(R.string.lastname) -> 35
                tf.hint == getString(R.string.phone_1) -> 14
                tf.hint == getString(R.string.phone_2) -> 14
                tf.hint == getString(R.string.phone_3) -> 14
                tf.hint == getString(R.string.city) -> 32
                tf.hint == getString(R.string.address_complement) -> 32
                tf.hint == getString(R.string.number) -> 8
                tf.hint == getString(R.string.street) -> 60
                tf.hint == getString(R.string.zipcode) -> 5
                else -> Integer.MAX_VALUE
            }
            // This replaces any filters already on the text area with this single length filter.
            tf.getTextArea()?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

            // Fields that are not editable cannot take focus in their text area.
            tf.getTextArea()?.isFocusable = tf.isEditable
            if (tf.hint == getString(R.string.email_label)) {
                tf.getTextArea()?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            if (tf.hint == getString(R.string.civility)) {
                // The click only reaches the listener; the chosen value comes back through
                // setCivilityText.
                tf.setOnClickListener { listener?.onGenderTextClick() }
            }
        }
    }

    /**
     * There is one callback per field. For phones, the index tells which number changed: 1 for the
     * first and the Associate constants for the other two.
     */
    interface IOnDataChanged {
        fun onFirstNameChanged(firstName: String)
        fun onLastNameChanged(lastName: String)
        fun onEmailChanged(email: String)
        fun onPhoneChanged(number: String, index: Int)
        fun onStreetChanged(street: String)
        fun onZipcodeChanged(zipcode: String)
        fun onCityChanged(city: String)
        fun onGenderTextClick()
        fun onStreetNumberChanged(number: String)
        fun onAddressComplementChanged(complement: String)
    }

    private fun addTextWatcher(tf: ManpowerTextField) {
        tf.getTextArea()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()

                // Branches are matched by comparing the hint with resource strings, so a hint must
                // equal the resource text exactly to get its callback.
                when (tf.hint) {
                    getString(R.string.firstname) -> {
                        listener?.onFirstNameChanged(text)
                        // First and last name are required: an empty value shows "you must specify
                        // your" followed by the lowercased label.
                        if(text.isEmpty()){
                            displayErrorMessage(tf, R.string.firstname)
                        } else{
                            tf.hideErrorMessage()
                        }
                    }
                    getString(R.string.lastname) -> {
                        listener?.onLastNameChanged(text)
                        if(text.isEmpty()){
                            displayErrorMessage(tf, R.string.lastname)
                        } else{
                            tf.hideErrorMessage()
                        }
                    }
                    getString(R.string.email_label) -> {
                        listener?.onEmailChanged(text)
                        // The check uses the trimmed text. The error appears only for non-empty,
                        // invalid input, and an empty field clears it.
                        if(!RegexUtils.isEmailValid(text.trim())){
                            if(text.trim().isNotEmpty()){
                                tf.displayErrorMessage(context.getString(R.string.email_wrong_format))
                            } else{
                                tf.hideErrorMessage()
                            }
                        } else{
                            tf.hideErrorMessage()
                        }
                    }
                    getString(R.string.phone_1) -> {
                        listener?.onPhoneChanged(text, 1)
                        // The first phone is required, so empty input is an error; phones 2 and 3
                        // go through checkPhoneValid, which accepts empty input.
                        if(text.isEmpty() || !text.isValidPhoneNumber()){
                            tf.displayErrorMessage(context.getString(R.string.must_enter_10_digit_phone_number))
                        } else{
                            tf.hideErrorMessage()
                        }
                    }
                    getString(R.string.phone_2) -> {
                        listener?.onPhoneChanged(text, Associate.PHONE_2)
                        checkPhoneValid(tf, text)
                    }
                    getString(R.string.phone_3) -> {
                        listener?.onPhoneChanged(text, Associate.PHONE_3)
                        checkPhoneValid(tf, text)
                    }
                    getString(R.string.number) -> listener?.onStreetNumberChanged(text)
                    getString(R.string.street) -> listener?.onStreetChanged(text)
                    getString(R.string.zipcode) -> listener?.onZipcodeChanged(text)
                    getString(R.string.city) -> listener?.onCityChanged(text)
                    getString(R.string.address_complement) -> listener?.onAddressComplementChanged(text)
                }
                val textLength = text.length
                // Spaces are added only on insertion (before == 0), so deleting never re-adds one.
                // For example, typing "06" gives length 2 and becomes "06 ", and "06 12" becomes
                // "06 12 ". The append re-enters this method at a length outside the set, so it
                // does not loop, but the listener is called again with the trailing space.
                if(tf.isPhoneNumber && before == 0 && (textLength == 2 || textLength == 5 || textLength == 8 || textLength == 11)) {
                    tf.getTextArea()?.append(" ")
                }

            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Email is also validated when focus leaves the field, using the same rule as while
        // typing.
        if (tf.hint == getString(R.string.email_label)) {
            tf.getTextArea()?.onFocusChangeListener =
                View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    tf.setTextFieldFocusState(hasFocus)
                    val text = tf.getTextArea()?.text.toString()

                    // Validation and the listener call happen only on blur, not on gain of focus.
                    if(!hasFocus){
                        listener?.onEmailChanged(text)
                        if(!RegexUtils.isEmailValid(text.trim())){
                            if(text.trim().isNotEmpty()){
                                tf.displayErrorMessage(context.getString(R.string.email_wrong_format))
                            } else{
                                tf.hideErrorMessage()
                            }
                        } else{
                            tf.hideErrorMessage()
                        }
                    }
                }
        }
    }

    private fun getString(@StringRes stringRes: Int): String {
        return context.getString(stringRes)
    }

    private fun displayErrorMessage(textField: ManpowerTextField, elementConcerned: Int){
        // The field label is lowercased with the app's locale before it is inserted into the
        // message.
        textField.displayErrorMessage(context.getString(R.string.you_must_specify_your, context.getString(elementConcerned).lowercase(LocaleUtils.getLocale())))
    }

    private fun checkPhoneValid(textField: ManpowerTextField, phoneNumber: String) {
        // An empty number counts as valid here; only non-empty, invalid numbers show the error.
        if(phoneNumber.isNotEmpty() && !phoneNumber.isValidPhoneNumber()){
            textField.displayErrorMessage(context.getString(R.string.must_enter_10_digit_phone_number))
        } else{
            textField.hideErrorMessage()
        }
    }

    /**
     * texts must have at least as many entries as there are fields, or indexing throws. Each text
     * is set before that field's watcher is attached, so initial values trigger no callbacks or
     * validation.
     */
    fun setTextFieldsTexts(texts: List<String>) {
        textFields.forEachIndexed { index, field ->
            field.text = texts[index]
            addTextWatcher(field)
        }
    }

    fun setCivilityText(text: String) {
        // Only the first field with the civility hint is updated; if none exists, nothing happens.
        textFields.find { it.hint == getString(R.string.civility) }?.text = text
    }
}
