/*
 * A credential input widget that inflates an edit text, left and right icons, a baseline and a
 * message row into this layout, then sets them up from the CredentialEditText styleable attributes
 * while it is built. With the password flag set, the field starts masked, checks every text change
 * against the password criteria view and turns the baseline red on rejection, and the right icon
 * switches between masked and clear input. Without the flag, the right icon clears the text.
 * Callers drive selection styling, error messages and listeners through the public methods, and
 * resetBaselineColor is the colour each reset restores.
 */
package com.tormeria.interimaires.app.container.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.dpToPx
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeInvisible
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.setColorFilterExtension
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.databinding.CredentialsEditTextBinding

/**
 * The constructor needs a non-null AttributeSet, so the view must be inflated from layout XML or
 * given an explicit attribute set.
 */
class CredentialEditText(context: Context, val attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    companion object {
        /**
         * Visibility is toggled by swapping between these two input types: PASSWORD_INPUT masks
         * characters and CLEAR_PASSWORD_INPUT shows them.
         */
        const val PASSWORD_INPUT = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        const val CLEAR_PASSWORD_INPUT = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

    }
    /**
     * Property initialisers run in declaration order, so the binding is attached to this view
     * before init reads it.
     */
    private val binding = CredentialsEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    private var isEmailLabelVisible: Boolean = false

    /**
     * This holds a colour resource id, not a colour value. Changing it only shows up at the next
     * reset, such as hideBaselineError or an unselected setTextColorSelection.
     */
    var resetBaselineColor = R.color.white

    private var isPassword = false
    /**
     * True while the edit text uses PASSWORD_INPUT; both click handlers read it at click time to
     * choose which way to toggle.
     */
    private var isTextHidden = false
    /**
     * The font is applied again after each input-type change, because a password input type can
     * replace the typeface.
     */
    private var fontFamily: Typeface? = ResourcesCompat.getFont(this.context, R.font.helvetica_neue_medium)
    /**
     * Height in dp used only while selected; an unselected baseline is always 1 dp.
     */
    var highlightBaselineHeight: Int = 1
    /**
     * Only the watcher added through the public addTextChangedListener is stored here, so it can
     * be swapped out; the internal password watcher is kept separately and stays attached.
     */
    private var mTextWatcher: TextWatcher? = null
    /**
     * Lazy, so it is created only when a password field first calls getAssociate.
     */
    private val associateViewModel: AssociateViewModel by lazy { AssociateViewModel() }

    init {
        initViewWithAttributes()
    }

    private fun initViewWithAttributes() {
        // Every attribute is read between this call and recycle at the end of the method.
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.CredentialEditText
        )
        initDrawablesWithAttributes(attributes)
        // Styleable indices: 5 = hint, 0 = baseline color, 6 = email label visibility
        binding.etCredentials.hint = attributes.getString(5)
        var hintColor = ContextCompat.getColor(context, R.color.hint_grey)
        // Index 0 is read as a colour value and falls back to hint grey when the attribute is
        // absent.
        binding.credentialsBaseline.setBackgroundColor(attributes.getColor(0, hintColor))
        isEmailLabelVisible = attributes.getBoolean(6, false)
        // This must run before the check below, because it is what sets isPassword.
        initPasswordView(attributes)

        // The email label appears only on non-password fields that request it; the right icon is
        // then resized to a size_l square.
        if (!isPassword && isEmailLabelVisible) {
            val drawableSize = resources.getDimension(R.dimen.size_l).toInt()
            binding.labelEmail.makeVisible()
            resizeImage(binding.ivDrawableRight, drawableSize, drawableSize)
        }

        initRightDrawableClick()
        attributes.recycle()
    }

    private fun initDrawablesWithAttributes(attributes: TypedArray) {
        val defaultDrawableColor = R.color.section_title_color
        // Styleable indices: 1 = left drawable, 3 = right drawable
        binding.ivDrawableLeft.setImageDrawable(attributes.getDrawable(1))
        binding.ivDrawableRight.setImageDrawable(attributes.getDrawable(3))
        binding.ivDrawableLeft.setColorFilterExtension(defaultDrawableColor)

        // Styleable index 2 = left drawable color
        val leftDrawableColor = attributes.getResourceId(2, defaultDrawableColor)
        binding.ivDrawableLeft.setColorFilterExtension(leftDrawableColor)

        // Styleable indices: 4 = right drawable color, 7 = password flag
        val rightDrawableColor = attributes.getColor(4, ContextCompat.getColor(context, defaultDrawableColor))
        // This local only decides whether the right icon is tinted; the isTextHidden field is set
        // in initPasswordView.
        val isTextHidden = attributes.getBoolean(7, false)
        if (isTextHidden) {
            binding.ivDrawableRight.setColorFilter(rightDrawableColor)
        }
    }

    private fun initPasswordView(attributes: TypedArray) {
        // Styleable indices: 7 = password flag, 8 = show password criterias
        if(attributes.getBoolean(7, false)) {
            isPassword = true
            isTextHidden = true
            binding.etCredentials.inputType = PASSWORD_INPUT
            binding.etCredentials.typeface = fontFamily
            // The criteria list is shown only when index 8 is true, but the text is checked
            // against it either way.
            binding.passwordCriterias.setVisibility(attributes.getBoolean(8, false))
            addPasswordTextWatcher()
            associateViewModel.getAssociate(true)
                .nonNull()
                .observeForever {
                    // Each emitted associate that has both a first name and a name re-initialises
                    // the criteria view with them; if either is null, that emission is skipped.
                    it?.firstName?.let { firsName ->
                        it.name?.let { name ->
                            binding.passwordCriterias.initDelegate(firsName, name)
                        }
                    }
            }
        }
    }

    private fun addPasswordTextWatcher() {
        binding.etCredentials.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every change, including text set through setText.
                checkPassword(text.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })
    }

    private fun checkPassword(password: String) {
        val passwordState = binding.passwordCriterias.validateCriteria(password)
        // Only STATE_REJECTED turns the baseline red; any other state restores the reset colour.
        when (passwordState) {
            PasswordCriteriaItemView.CriteriaState.STATE_REJECTED ->
                setBaselineColor(R.color.red_availability_date)
            else -> resetBaselineColor()
        }
    }

    private fun initRightDrawableClick() {
        binding.ivDrawableRight.setOnClickListener {
            // Three cases: a hidden password is revealed and the icon tinted dark blue, a shown
            // password is masked and tinted light grey, and a non-password field is cleared.
            if (isPassword && isTextHidden) {
                setRightDrawableColor(R.color.dark_blue_background)
                showText()
            } else if (isPassword && !isTextHidden) {
                setRightDrawableColor(R.color.light_grey)
                hideText()
            } else {
                setText("")
            }
        }
    }

    private fun resizeImage(imageView: ImageView, newHeight: Int, newWidth: Int) {
        // Writes pixel sizes into the existing layout params in place.
        imageView.layoutParams.height = newHeight
        imageView.layoutParams.width = newWidth
    }

    fun setBaselineColor(@ColorRes colorResource: Int) {
        binding.credentialsBaseline.setBackgroundResource(colorResource)
    }

    /**
     * With the defaults, one colour drives both the baseline and the icon. Because isSelected
     * follows parameters that have defaults, it has to be passed by name when those defaults are
     * used.
     */
    fun setTextColorSelection(
        @ColorRes baselineColor: Int,
        @ColorRes colorIconDisabled: Int = baselineColor,
        @ColorRes colorIconEnabled: Int = baselineColor,
        isSelected: Boolean
    ) {
        if(isSelected) {
            setBaselineColor(baselineColor)
            setLeftDrawableColor(colorIconEnabled)
        } else {
            resetBaselineColor()
            setLeftDrawableColor(colorIconDisabled)
        }
        setBaselineHeight(isSelected)
    }

    private fun setBaselineHeight(isSelected: Boolean) {
        val params = binding.credentialsBaseline.layoutParams
        // For example, with highlightBaselineHeight 2 a selected field gets 2 dp and an unselected
        // one 1 dp, each converted by dpToPx.
        params.height = (if (isSelected) highlightBaselineHeight else 1).dpToPx()
        // Assigning the params back makes the new height take effect.
        binding.credentialsBaseline.layoutParams = params
    }

    fun showBaselineError(@StringRes stringResource: Int) {
        binding.messageView.makeVisible()
        binding.ivCredentialsMessage.setImageResource(R.drawable.ic_invalid)
        binding.tvCredentialsMessage.setText(stringResource)
        setBaselineColor(R.color.red_availability_date)
    }

    fun hideBaselineError() {
        // Invisible keeps the message row's space; makeBaselineErrorGone collapses it instead.
        binding.messageView.makeInvisible()
        resetBaselineColor()
    }

    fun makeBaselineErrorGone() {
        binding.messageView.makeGone()
        resetBaselineColor()
    }

    private fun resetBaselineColor() {
        setBaselineColor(resetBaselineColor)
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        // Removes the previous external watcher so at most one is attached.
        mTextWatcher?.let {
            binding.etCredentials.removeTextChangedListener(it)
        }
        mTextWatcher = textWatcher
        binding.etCredentials.addTextChangedListener(textWatcher)
    }

    /**
     * Builds an alternative toggle for callers to install with setRightDrawableOnClickListener. It
     * swaps the icon and the input type, applies the same tint in both directions, and checks only
     * isTextHidden, so on a non-password field the first click masks the text.
     */
    fun constructOnRightDrawableClickListener(@ColorRes color: Int): OnClickListener {
        return OnClickListener {
            if (isTextHidden) {
                setRightDrawable(R.drawable.ic_visibility)
                showText()
            } else {
                setRightDrawable(R.drawable.eye)
                hideText()
            }
            setRightDrawableColor(color)
        }
    }

    fun setOnEditorActionListener(editorActionListener: TextView.OnEditorActionListener) {
        binding.etCredentials.setOnEditorActionListener(editorActionListener)
    }

    fun setRightDrawableOnClickListener(onClickListener: OnClickListener) {
        binding.ivDrawableRight.setOnClickListener(onClickListener)
    }

    private fun setRightDrawableColor(@ColorRes colorRes: Int) {
        binding.ivDrawableRight.setColorFilterExtension(colorRes)
    }

    private fun setRightDrawable(drawableId: Int) {
        binding.ivDrawableRight.setDrawableRes(drawableId)
    }

    private fun setLeftDrawableColor(@ColorRes colorRes: Int) {
        binding.ivDrawableLeft.setColorFilterExtension(colorRes)
    }

    private fun hideText() {
        binding.etCredentials.inputType = PASSWORD_INPUT
        reloadTextProperties()
        isTextHidden = true
    }

    private fun showText() {
        binding.etCredentials.inputType = CLEAR_PASSWORD_INPUT
        reloadTextProperties()
        isTextHidden = false
    }

    private fun reloadTextProperties() {
        // Only when the typeface has changed is it restored and the cursor moved to the end of the
        // text; otherwise the selection is left untouched.
        if(binding.etCredentials.typeface != fontFamily) {
            binding.etCredentials.typeface = fontFamily
            binding.etCredentials.setSelection(binding.etCredentials.text.length)
        }
    }

    fun getText() = binding.etCredentials.text.toString()

    fun setText(text: String) {
        binding.etCredentials.setText(text)
    }

    fun setInputType(inputType: Int) {
        binding.etCredentials.inputType = inputType
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        // Overridden so the listener fires on focus of the inner edit text rather than this
        // container.
        binding.etCredentials.onFocusChangeListener = listener
    }
}
