/*
 * Collects the user's last name on a registration step and greets the user with the FIRSTNAME
 * argument. It follows the same flow as the first-name step. It sends progress 24 to
 * RegisterActivity and pre-fills the field from registerModel.lastName. A text watcher toggles the
 * validate button and tints the icon, and a tap passes the name through
 * TextUtils.toFirstLetterUpperCase to activity.onLastName.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.register.ui.RegisterActivity
import com.tormeria.interimaires.app.utils.TextUtils

class LastNameFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_lastname, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val activity = activity as RegisterActivity?
        activity!!.setProgressValue(24)
        // When the fragment has no arguments, arguments?. yields null, and that null is passed as
        // the format argument of hello_name.
        view!!.findViewById<AppCompatTextView>(R.id.tv_firstname).text = getString(R.string.hello_name, arguments?.getString("FIRSTNAME"))
        // This comes before the watcher is attached, so restoring a stored last name does not
        // trigger it and the button has to be shown directly.
        initLastNameField()
        view!!.findViewById<View>(R.id.validate_lastname_button).setOnClickListener {
            val lastname = view!!.findViewById<EditText>(R.id.te_lastname).text.toString()
            // Only empty text is rejected; whitespace-only input still reaches onLastName.
            if (lastname.isNotEmpty()) {
                activity.onLastName(TextUtils.toFirstLetterUpperCase(lastname))
            }
        }
        view!!.findViewById<EditText>(R.id.te_lastname).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The SRC_ATOP filter tints the icon's opaque pixels grey while the field is empty
                // and black once it has text.
                if (s.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.validate_lastname_button).makeGone()
                    view!!.findViewById<ImageView>(R.id.lastname_drawable).setColorFilter(ContextCompat.getColor(context!!, R.color.hint_grey), PorterDuff.Mode.SRC_ATOP)
                } else {
                    view!!.findViewById<View>(R.id.validate_lastname_button).makeVisible()
                    view!!.findViewById<ImageView>(R.id.lastname_drawable).setColorFilter(ContextCompat.getColor(context!!, R.color.black), PorterDuff.Mode.SRC_ATOP)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun initLastNameField() {
        val activity = activity as RegisterActivity?
        val lastName = activity!!.presenter.registerModel.lastName
        if (lastName.isNotEmpty()) {
            view!!.findViewById<EditText>(R.id.te_lastname).setText(lastName)
            view!!.findViewById<View>(R.id.validate_lastname_button).makeVisible()
        }
        // Posting requestFocus delays it until the view's queue runs it, after this setup has
        // finished.
        view!!.findViewById<EditText>(R.id.te_lastname).apply { post { requestFocus() } }
    }
}
