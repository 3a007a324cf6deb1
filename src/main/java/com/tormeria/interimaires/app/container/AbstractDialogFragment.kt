/*
 * Base dialog fragment whose subclasses supply a view binding. onCreateView calls initViewBinding
 * and returns binding.root, so the binding must be assigned during that call. Once the view
 * exists, the dialog window is anchored to the bottom, made full screen and animated from bottom
 * to top. Its background is transparent inside RegisterActivity and white elsewhere. The keyboard
 * helpers get the input method manager from the host activity and do nothing when it or the
 * focused view is missing.
 */
package com.tormeria.interimaires.app.container

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.register.ui.RegisterActivity

abstract class AbstractDialogFragment<VB: ViewBinding> (private val layoutRes: Int) : DialogFragment() {
    protected lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflater.inflate(layoutRes, container, false)
        this.initViewBinding(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog and its window are null when the fragment is not shown as a dialog, and then no
        // window styling is applied.
        dialog?.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            if (activity is RegisterActivity) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            } else {
                window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            }
            // Fills the screen in both directions, so inside RegisterActivity any area the layout
            // leaves uncovered stays transparent.
            window.setLayout(MATCH_PARENT, MATCH_PARENT)
            window.setWindowAnimations(R.style.BottomToTopAnimation)
        }
    }

    /**
     * Gets the same inflater as onCreateView and runs on each view creation, so binding is
     * replaced whenever the view is recreated.
     */
    abstract fun initViewBinding(inflater: LayoutInflater)

    /**
     * Returns null when the fragment has no activity or the service is not an InputMethodManager,
     * which turns both keyboard helpers into no-ops.
     */
    private fun getInputMethodManager(): InputMethodManager? =
            when (val inputService = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)) {
                is InputMethodManager -> inputService
                else -> null
            }

    /**
     * Uses a toggle with SHOW_FORCED and no hide flags, so the result depends on whether the
     * keyboard is already visible.
     */
    protected fun showKeyboard() =
            getInputMethodManager()?.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    0
            )

    protected fun hideKeyboard() {
        // Uses the window token of the view focused inside the dialog; with no focused view,
        // nothing is hidden.
        dialog?.currentFocus?.windowToken?.let { windowToken ->
            getInputMethodManager()?.hideSoftInputFromWindow(
                    windowToken,
                    0
            )
        }
    }


}
