/*
 * Collects the user's phone number during registration. The field is prefilled from the
 * registration model and regrouped into two-digit pairs as the user types. After spaces are
 * stripped, the number is checked against PHONE_NUMBER_REGEX. Whether it matches decides if the
 * validate button is shown and how the phone icon is tinted. A tap on the button sends the digits,
 * without spaces, to RegisterActivity.onPhoneNumber.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.register.ui.RegisterActivity

class PhoneNumberFragment : Fragment() {

    companion object {
        /**
         * Ten digits: a leading 0, a second digit from 1 to 9, then eight more. For example
         * "0612345678" matches, while "0012345678" and "061234567" do not.
         */
        val PHONE_NUMBER_REGEX = Regex("^(0)([1-9])\\d{8}\$")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_phone_number, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Hard cast: the host must be RegisterActivity or this throws. requireArguments also
        // throws if the fragment was created without arguments.
        val registerActivity = activity as RegisterActivity
        registerActivity.setProgressValue(40)
        requireView().findViewById<AppCompatTextView>(R.id.phone_number_name).text =
            requireArguments().getString("NAME")
        requireView().findViewById<ImageView>(R.id.validate_phone_number_button).setOnClickListener {
            registerActivity.onPhoneNumber(requireView().findViewById<EditText>(R.id.te_phone_number).text.toString()
                .replace(" ", ""))
        }
        initPhoneNumberField()
    }

    private fun initPhoneNumberField() {
        val registerActivity = activity as RegisterActivity
        val phoneNumber = registerActivity.presenter.registerModel.phoneNumber
        if (isPhoneNumber(phoneNumber)) {
            // Display the stored number in groups of two digits
            var text = ""
            // For "0612345678" the loop builds "06 12 34 56 78 ", and the trailing space is then
            // removed.
            for (word in phoneNumber.chunked(2)) {
                text += "$word "
            }
            text = text.removeSuffix(" ")
            requireView().findViewById<EditText>(R.id.te_phone_number).setText(text)
            requireView().findViewById<View>(R.id.validate_phone_number_button).makeVisible()
        }
        // The watcher is attached after setText, so the prefill does not trigger the watcher's
        // space insertion.
        setPhoneNumberFieldBehavior()
        requireView().findViewById<EditText>(R.id.te_phone_number).requestFocus()
    }

    private fun setPhoneNumberFieldBehavior() {
        requireView().findViewById<EditText>(R.id.te_phone_number)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Skipped while the fragment is detached, since a Context is needed to resolve
                    // the tint colours.
                    context?.let {
                        if (isPhoneNumber(s)) {
                            requireView().findViewById<View>(R.id.validate_phone_number_button).makeVisible()
                            requireView().findViewById<ImageView>(R.id.phone_number_drawable)
                                .setColorFilter(
                                    ContextCompat.getColor(it, R.color.black),
                                    PorterDuff.Mode.SRC_ATOP
                                )
                        } else {
                            requireView().findViewById<View>(R.id.validate_phone_number_button).makeGone()
                            requireView().findViewById<ImageView>(R.id.phone_number_drawable)
                                .setColorFilter(
                                    ContextCompat.getColor(it, R.color.hint_grey),
                                    PorterDuff.Mode.SRC_ATOP
                                )
                        }
                    }
                    // Insert a space after each pair of digits while typing
                    val count = s.toString().length
                    // before == 0 limits this to insertions, so deleting never re-adds spaces.
                    // Typing 0612345678 passes lengths 2, 5, 8 and 11 and gives "06 12 34 56 78".
                    // Each appended space re-enters this method at lengths 3, 6, 9 and 12, which
                    // are not in the set.
                    if (before == 0 && ((count == 2 || count == 5 || count == 8 || count == 11))) {
                        requireView().findViewById<EditText>(R.id.te_phone_number).append(" ")
                    }
                }

            })
        // The EditText handles the touch itself, then the cursor is forced to the end and the
        // event is consumed. This keeps input appended at the end, where the length-based spacing
        // expects it.
        requireView().findViewById<EditText>(R.id.te_phone_number).setOnTouchListener { _, event ->
            requireView().findViewById<EditText>(R.id.te_phone_number).onTouchEvent(event)
            requireView().findViewById<EditText>(R.id.te_phone_number).setSelection(
                requireView().findViewById<EditText>(R.id.te_phone_number).text.toString().length
            )
            return@setOnTouchListener true
        }
    }

    private fun isPhoneNumber(phoneNumber: CharSequence?): Boolean {
        // Null gives false. Spaces are removed before matching, so formatted and raw input are
        // judged alike.
        return phoneNumber?.toString()?.replace(" ", "")?.let { PHONE_NUMBER_REGEX.matches(it) } ?: false
    }
}
