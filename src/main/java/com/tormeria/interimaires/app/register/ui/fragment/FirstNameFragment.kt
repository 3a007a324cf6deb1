/*
 * Collects the user's first name on a registration step hosted by RegisterActivity. On view
 * creation it sends progress 16 to the activity and pre-fills the field from the presenter's
 * register model. It then wires the validate button and a text watcher: the watcher keeps the
 * button and the field icon in step with whether the field holds text, and a tap passes the name
 * through TextUtils.toFirstLetterUpperCase to activity.onFirstName.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.register.ui.RegisterActivity
import com.tormeria.interimaires.app.utils.TextUtils

class FirstNameFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_firstname, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView reads every view through view!!, which only becomes non-null once onCreateView
        // has returned, so it has to run here.
        initView()
    }

    private fun initView() {
        val activity = activity as RegisterActivity?
        activity!!.setProgressValue(16)
        // This runs before the text watcher below is attached, so setting a stored name never
        // reaches the watcher; that is why initFirstNameField sets the button's visibility itself.
        initFirstNameField()
        view!!.findViewById<View>(R.id.validate_firstname_button).setOnClickListener {
            val firstname = view!!.findViewById<EditText>(R.id.te_firstname).text.toString()
            // Empty text is ignored, but a name made only of spaces is not empty and is passed on.
            if (firstname.isNotEmpty()) {
                activity.onFirstName(TextUtils.toFirstLetterUpperCase(firstname))
            }
        }
        view!!.findViewById<EditText>(R.id.te_firstname).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    view!!.findViewById<View>(R.id.validate_firstname_button).makeGone()
                    view!!.findViewById<ImageView>(R.id.firstname_drawable).setColorFilter(ContextCompat.getColor(context!!, R.color.hint_grey), PorterDuff.Mode.SRC_ATOP)
                } else {
                    view!!.findViewById<View>(R.id.validate_firstname_button).makeVisible()
                    view!!.findViewById<ImageView>(R.id.firstname_drawable).setColorFilter(ContextCompat.getColor(context!!, R.color.black), PorterDuff.Mode.SRC_ATOP)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun initFirstNameField() {
        val activity = activity as RegisterActivity?
        val firstName = activity!!.presenter.registerModel.firstName
        if (firstName.isNotEmpty()) {
            view!!.findViewById<EditText>(R.id.te_firstname).setText(firstName)
            view!!.findViewById<View>(R.id.validate_firstname_button).makeVisible()
        }
        // post defers requestFocus through the view's message queue, so focus is asked for after
        // this setup has finished.
        view!!.findViewById<EditText>(R.id.te_firstname).apply { post { requestFocus() } }
    }
}
