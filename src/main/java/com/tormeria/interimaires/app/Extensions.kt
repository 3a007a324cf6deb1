/*
 * Extension helpers shared across the app's screens, covering text normalisation, French-style
 * phone and money formatting, view visibility, keyboard handling, dp/sp conversion, LiveData
 * observation patterns, span styling and dialog styling. The functions hold no state of their own:
 * each acts on its receiver and on app singletons such as LocaleUtils and UserStatusUtils. The
 * LiveData helpers form pairs. nonNullError wraps an AbstractViewModel.ErrorLiveData in a
 * NonNullMediatorLiveData, and observeError consumes it, then posts null back to that source so a
 * handled error is reset. The span helpers either return a styled copy or mutate the receiver,
 * depending on the function.
 */
package com.tormeria.interimaires.app

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.profile.model.MenuItem as ProfileMenuItem
import com.tormeria.interimaires.app.utils.Constants
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils

import java.text.Normalizer
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Uppercases only the first character, using Locale.ROOT, and lowercases the rest with the app
 * locale, so "hELLO" becomes "Hello". A one-character string is fully uppercased, and an empty
 * string is returned unchanged.
 */
fun String.capitalizeFirstChar(): String {
    val locale = LocaleUtils.getLocale()
    return when {
        length > 1 -> this[0].toString().uppercase(Locale.ROOT) + substring(1).lowercase(locale)
        length == 1 -> uppercase(locale)
        else -> this
    }
}

/**
 * Splits into pairs and joins them with spaces. "0612345678" builds " 06 12 34 56 78", and the
 * leading space is trimmed at the end; an odd length leaves a single trailing digit, as in "12 34
 * 5".
 */
fun String.formatPhoneNumber(): String {
    var nb = ""
    chunked(2).forEach {
        nb = "$nb $it"
    }
    return nb.trim()
}

fun String.isMobilePhoneNumber(): Boolean {
    // The 06/07 prefix is tested on the receiver as given, with its spaces still in place, while
    // the length and digit check strips spaces first.
    return isValidPhoneNumber() && (startsWith("06") || startsWith("07"))
}

/**
 * Valid means exactly ten characters, all digits, once ordinary spaces are removed. "06 12 34 56
 * 78" passes; "+33612345678" fails on length and on the plus sign.
 */
fun String.isValidPhoneNumber(): Boolean {
    val nb = replace(" ", "")

    var isValid = false
    if (nb.length == 10) {
        isValid = true
        for (i in nb.indices) {
            if (!Character.isDigit(nb[i])) {
                isValid = false
            }
        }
    }

    return isValid
}

fun String.hasEmoticons(): Boolean {
    for (i in indices) {
        // Character.SURROGATE is a Byte constant, so the Int category is narrowed to compare. Any
        // surrogate code unit makes this return true, which covers every supplementary-plane
        // character and not only emoji; every other character falls through to continue.
        return when (Character.getType(this[i]).toByte()) {
            Character.SURROGATE -> // 19
                true
            else ->
                continue
        }
    }
    return false
}

fun Float.isMoneyAmountInteger(): Boolean {
    // Checks for a zero cents part: 12.0 gives 1200 % 100 == 0, which is true, while 12.5 gives
    // 1250 % 100 == 50, which is false.
    val moneyAsFloat = this * 100
    return moneyAsFloat % 100 == 0.toFloat()
}

fun String.moneyAmountInteger(): String {
    // toFloat throws NumberFormatException on non-numeric text. "12.00" returns "12" through
    // substringBefore, and "12.50" is returned as is; "12" has no dot, so substringBefore returns
    // the whole string.
    val moneyAsFloat: Float = toFloat() * 100
    return if (moneyAsFloat % 100 == 0.toFloat()) {
        substringBefore(".")
    } else {
        this
    }
}

/**
 * Removes the accents by decomposing the characters and stripping the diacritical marks.
 */
fun CharSequence.unaccent(): String {
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    return Constants.REGEX_UNACCENT.replace(temp, "")
}

fun View.getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(context, colorRes)

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View?.setVisibility(isVisible: Boolean) {
    if (isVisible) {
        this?.makeVisible()
    } else {
        this?.makeGone()
    }
}

fun View.makeVisibleWithBackgroundResource(@DrawableRes backgroundRes: Int) {
    makeVisible()
    setBackgroundResource(backgroundRes)
}

/**
 * The values go straight to setMargins, which takes pixels, so convert with dpToPx first if dp is
 * intended. The cast throws if the parent's params are not MarginLayoutParams; reassigning
 * layoutParams makes the view request a new layout.
 */
fun View.setMarginsDp(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

fun TextView.disableCopyPaste() {
    isLongClickable = false
    setTextIsSelectable(false)
    // Returning false from onCreateActionMode stops the selection action mode (copy, paste and so
    // on) from starting at all.
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(
            mode: ActionMode,
            menu: Menu
        ): Boolean {
            return false
        }

        override fun onPrepareActionMode(
            mode: ActionMode,
            menu: Menu
        ): Boolean {
            return false
        }

        override fun onActionItemClicked(
            mode: ActionMode,
            item: MenuItem
        ): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {}
    }
}

fun EditText.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0)
}

fun EditText.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            windowToken,
            0)
}

/**
 * Helper to show the keyboard for [view] when it has the focus. The request is posted on the view.
 */
private fun showTheKeyboardNow(view: View) {
    // Only acts if the view still holds focus when called; the posted request then runs on the
    // view's message queue.
    if (view.isFocused) {
        view.post {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun View.focusAndShowKeyboard() {
    requestFocus()
    // Until the window itself has focus, a showSoftInput request for the view is not honoured, so
    // the request waits for the first window focus gain. The listener removes itself after that,
    // and it stays registered if focus is never gained.
    if (this.hasWindowFocus()) {
        showTheKeyboardNow(this)
    } else {
        this.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showTheKeyboardNow(this@focusAndShowKeyboard)
                    this@focusAndShowKeyboard.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

@Suppress("unused")
fun NestedScrollView.changeBackgroundColor(@ColorRes colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}

/**
 * The !! throws when the fragment is not attached to a context.
 */
fun Fragment.getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(context!!, colorRes)

/**
 * A detached fragment (null context) makes this a no-op returning null. resolveActivity skips the
 * launch when no app can handle the URI, and the catch covers a handler vanishing between that
 * check and the launch.
 */
fun Fragment.openURl(url: String) = context?.run {
    try {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(packageManager) != null) {
            this@openURl.startActivity(intent)
        }
    } catch (e: ActivityNotFoundException) {
        ManpoLog.error("openURl", "Failed to open URI", e)
    }
}

fun Fragment.getIntFromArgs(key: String) = arguments?.getInt(key)

/**
 * Uses the system display metrics rather than a context's, and truncates: 3 dp at density 2.625
 * gives 7.875, which becomes 7 px.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * applyDimension with SP also applies the system font scale, not just density.
 */
fun spToPx(spSize: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spSize, Resources.getSystem().displayMetrics)

/**
 * The same truncating conversion as dpToPx, exposed as a property.
 */
val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Activity.openURl(url: String) {
    val uri = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // There is no resolveActivity check here, so startActivity throws ActivityNotFoundException
    // when no app handles the URI.
    startActivity(intent)
}

fun Activity.hideKeyboard() {
    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view: View? = currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun ImageView.setColorFilterExtension(@ColorRes colorRes: Int) {
    setColorFilter(ContextCompat.getColor(context, colorRes))
}

fun ImageView.setDrawableRes(@DrawableRes drawableRes: Int) {
    setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
}

/**
 * CLEAR_TASK together with NEW_TASK finishes the existing task's activities, so the destination
 * becomes the root and Back leaves the app.
 */
fun Activity.makeNoBackStackPreviousIntent(destination: Class<out Activity>) =
        Intent(this, destination).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK)


/**
 * Functions to do liveData observe but with methods.
 */

fun <T> MutableLiveData<T>.notifyObserver() {
    // Setting the same value again bumps the LiveData version, so observers are re-notified after
    // an in-place mutation of the held object. It must run on the main thread.
    this.value = this.value
}

@Suppress("UNCHECKED_CAST")
fun <T> LiveData<T>.nonNullError(): NonNullMediatorLiveData<T> {
    // If the receiver is not an AbstractViewModel.ErrorLiveData, no source is added and the
    // returned mediator never emits.
    val result = NonNullMediatorLiveData<T>()
    (this as? AbstractViewModel.ErrorLiveData)?.let { errorLiveData ->
        result.addSource(errorLiveData) {
            // The source is stored so that observeError can reset it to null after consuming a
            // value.
            result.source = errorLiveData
            if (!errorLiveData.isCleared) {
                // The cast to T is unchecked, and values arriving while the source reports
                // isCleared are dropped.
                result.value = it as? T
            }
        }
    }
    return result
}

fun <T> NonNullMediatorLiveData<T>.observeError(
    owner: LifecycleOwner,
    observer: (t: T) -> Unit
) {
    this.observe(owner) {
        if (it == null) {
            // Each delivered value, even null, is followed by posting null to the source.
            // postValue is asynchronous, so the reset lands on a later main-thread pass.
            this.source?.postValue(null)
        } else {
            observer(it)
            this.source?.postValue(null)
        }
    }
}

fun <T> LiveData<T>.observeOnce(observer: (t: T) -> Unit) {
    // observeForever delivers an already-set value immediately, so the callback may run during
    // this call. Removing the observer before invoking the callback ensures it fires once even if
    // the callback sets the value again.
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })
}

fun <T> LiveData<T>.observeOnce(
    owner: LifecycleOwner,
    observer: (t: T) -> Unit
) {
    // If the owner is destroyed before any value arrives, LiveData drops the observer and the
    // callback never runs.
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })
}

fun <T> LiveData<T>.nonNull(): NonNullMediatorLiveData<T> {
    val result = NonNullMediatorLiveData<T>()
    result.addSource(this) {
        // Null emissions are swallowed, so the mediator only ever carries non-null values from the
        // receiver.
        if (it != null)
            result.value = it
    }
    return result
}

fun List<ProfileMenuItem>.filterWithUserStatus(): List<ProfileMenuItem> {
    val list: MutableList<ProfileMenuItem> = mutableListOf()

    for (param in this) {
        // Relies on the declaration order of the status enum. With statuses at ordinals 0, 1 and 2
        // and the user at 1, items needing 0 or 1 are kept. The current status is read again for
        // each item.
        if (param.minimumStatus.ordinal <= UserStatusUtils.getUserStatus().ordinal) {
            list.add(param)
        }
    }
    return list
}

/**
 * A shallow copy: a new list that holds the same element references.
 */
fun <T> List<T>.copy() = this.map { it }

fun <T> List<T>.replace(newValue: T, block: (T) -> Boolean): List<T> {
    // Every element that matches is replaced, not just the first, and a new list is returned.
    return map { if (block(it)) newValue else it }
}

fun SpannableString.setAllBoldWithColor(toChangeString: String, color: Int): SpannableString {
    val spannableString = SpannableString(this)
    var i = 0
    var j = 0
    while (i != -1) {
        // Matches are searched in the receiver, but the spans go on the copy. Only the first
        // character of each match, i to i+1, is styled; for "• a • b" with "•", positions 0 and 4
        // are styled.
        i = indexOf(toChangeString, j)
        if (i != -1) {
            spannableString.setBoldWithColor(i, i + 1, color)
            //to increase bullet size
            spannableString.setSpan(
                    RelativeSizeSpan(1.2f),
                    i,
                    i + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        j = i + 1
    }
    return spannableString
}

fun SpannableString.setBulletPointColor(
    color: Int
) {
    var i = 0
    var j = 0
    while (i != -1) {
        // Unlike setAllBoldWithColor, this styles the bullets in the receiver itself and returns
        // nothing.
        i = indexOf('\u2022', j)
        if (i != -1) {
            setBoldWithColor(i, i + 1, color)
            //to increase bullet size
            setSpan(RelativeSizeSpan(1.2f), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        j = i + 1
    }
}

// For TextViews to add large line spacing between sentences
fun SpannableString.setLineSpacing(size: Int): SpannableString {
    val spannableString = SpannableString(this)
    var i = 0
    var j = 0
    while (i != -1) {
        // Enlarging the first character after each newline to size dp raises that line's height,
        // which is how the extra spacing is produced. For "a\nb" the newline is at 1, so the span
        // covers index 2, the "b".
        i = indexOf("\n", j)
        if (i != -1) {
            spannableString.setSpan(
                    AbsoluteSizeSpan(size, true), i + 1, i + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        j = i + 2
    }
    return spannableString
}

fun SpannableString.setBoldWithColor(start: Int, end: Int, color: Int) {
    // These conditions avoid a crash when there aren't the defined strings
    val myStart: Int = if (start < 0 || end < 0) {
        0
    } else {
        start
    }
    val myEnd: Int = if (start < 0 || end < 0) {
        0
    } else {
        end
    }
    // A negative bound collapses the range to 0..0, so nothing visible is styled; start 5 with end
    // -1 gives 0, 0.
    this.setSpan(StyleSpan(Typeface.BOLD), myStart, myEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.setSpan(ForegroundColorSpan(color), myStart, myEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableString.setBoldWithColor(startString: String, endString: String, color: Int) {
    // The end is the index just past the first occurrence of endString, so for "Hello world" with
    // "Hello" and "world" the range is 0..11.
    this.setBoldWithColor(this.indexOf(startString), this.indexOf(endString) + endString.length, color)
}

fun SpannableString.setUnderline(start: Int, end: Int) {
    // These conditions avoid a crash when there aren't the defined strings
    val myStart: Int = if (start < 0 || end < 0) {
        0
    } else {
        start
    }
    val myEnd: Int = if (start < 0 || end < 0) {
        0
    } else {
        end
    }
    this.setSpan(UnderlineSpan(), myStart, myEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableString.setUnderline() {
    // Underlines the whole text, from 0 to length.
    this.setUnderline(0, this.length)
}

fun SpannableString.setUrlWithColor(
    startString: String,
    endString: String,
    color: Int,
    clickableSpan: ClickableSpan
) {
    val start = this.indexOf(startString)
    val end = this.indexOf(endString) + endString.length
    // These conditions avoid a crash when there aren't the defined strings
    val myStart: Int = if (start < 0 || end < 0) {
        0
    } else {
        start
    }
    val myEnd: Int = if (start < 0 || end < 0) {
        0
    } else {
        end
    }
    // A ClickableSpan only reacts to taps when the TextView uses a LinkMovementMethod.
    this.setSpan(clickableSpan, myStart, myEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.setSpan(ForegroundColorSpan(color), myStart, myEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Null when the fragment is detached or hosted by another activity.
 */
fun Fragment.getMainActivity(): MainActivity? = activity as? MainActivity

fun Fragment.getMainSupportFragmentManager(): FragmentManager? = getMainActivity()?.supportFragmentManager

fun Fragment.showErrorDialog(@StringRes messageRes: Int?) {
    getMainActivity()?.showErrorDialog(messageRes)
}

fun Fragment.showErrorMessageDialog(@StringRes messageIdRes: Int, technicalMessage: String?) {
    // The technical message is only shown outside the prod build
    if (technicalMessage != null && ("prod" != "prod")) {
        getMainActivity()?.showMessageDialog(messageIdRes, technicalMessage)
    } else {
        showErrorDialog(messageIdRes)
    }
}

/**
 * Always formats in euros, with the app locale deciding symbol placement and separators; ordinary
 * spaces are then stripped. For example, 12.5 under Locale.US gives "€12.50".
 */
fun Float.formatMoney() = NumberFormat.getCurrencyInstance(LocaleUtils.getLocale()).apply {
    currency = Currency.getInstance("EUR")
}.format(this).replace(" ", "")

fun AlertDialog.showWithTextColor() {

    // show() must come first, because an AlertDialog creates its buttons only when it is shown and
    // getButton returns null before that.
    show()

    val positiveBtn = getButton(DialogInterface.BUTTON_POSITIVE)
    val negativeBtn = getButton(DialogInterface.BUTTON_NEGATIVE)
    val neutralBtn = getButton(DialogInterface.BUTTON_NEUTRAL)

    val color = ContextCompat.getColor(context, R.color.profile_item_dark)

    negativeBtn.setTextColor(color)
    positiveBtn.setTextColor(color)
    neutralBtn.setTextColor(color)

    // The positive button gets the bold font and the other two the regular one, so the main action
    // stands out.
    positiveBtn.typeface = ResourcesCompat.getFont(context, R.font.helvetica_neue_bold)
    negativeBtn.typeface = ResourcesCompat.getFont(context, R.font.helvetica_neue)
    neutralBtn.typeface = ResourcesCompat.getFont(context, R.font.helvetica_neue)
}
