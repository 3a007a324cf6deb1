/*
 * A custom status card that inflates its own layout and shows a document's title, status text, a
 * status color tint and either an add or a read icon. Each public property setter writes its value
 * straight into the bound views, so assigning a property is how the card is redrawn. XML
 * attributes seed these properties once, during construction. setStatus then recomputes color,
 * text and icon together from a StatusEnum.
 */
package com.tormeria.interimaires.app.justificatives.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.databinding.CardDocumentStatusBinding

class JustificationStatusView(context: Context, val attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val binding =
        CardDocumentStatusBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * Only setStatus changes this backing field, so a card set up purely from XML attributes keeps
     * reporting MISSING.
     */
    private var _currentStatus: StatusEnum = StatusEnum.MISSING

    val currentStatus: StatusEnum
        get() = _currentStatus

    /**
     * Exactly one of the two icons is visible at any time: ADD shows the add icon, and any other
     * value shows the read icon.
     */
    var iconToShow: IconEnum = IconEnum.ADD
        set(value) {
            field = value
            binding.addIcon.setVisibility(value == IconEnum.ADD)
            binding.readIcon.setVisibility(value != IconEnum.ADD)
        }

    var text: String? = ""
        set(value) {
            field = value
            binding.tvDocumentStatusTitle.text = value
        }

    var statusText: String = context.getString(R.string.pj_document_status_missing)
        set(value) {
            field = value
            binding.statusText.text = value
        }

    var statusColor: Int = ContextCompat.getColor(context, R.color.status_error_color)
        set(value) {
            field = value
            binding.statusImage.setColorFilter(value)
        }

    var hideHeader: Boolean = false
        set(value) {
            field = value
            binding.headerContainer.setVisibility(!value)
        }

    /**
     * This block runs after the property initializers above it, so binding already exists when the
     * setters called from here touch the views.
     */
    init {
        setViewWithAttributes(context, attrs)
    }

    private fun setViewWithAttributes(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            val typeArray =
                context.obtainStyledAttributes(
                    attributeSet,
                    R.styleable.JustificationStatusView,
                )
            text = typeArray.getString(R.styleable.JustificationStatusView_hintText)
            hideHeader = typeArray.getBoolean(R.styleable.JustificationStatusView_hideHeader, false)
            // The lookup uses declaration order, so an attribute value of 0 gives ADD and 1 gives
            // READ.
            iconToShow =
                IconEnum.values()[typeArray.getInt(R.styleable.JustificationStatusView_icon, 0)]
            val status = typeArray.getString(R.styleable.JustificationStatusView_status)
            if (status.isNullOrEmpty()) {
                statusText = context.getString(R.string.pj_document_status_missing)
            }
            statusColor =
                typeArray.getColor(
                    R.styleable.JustificationStatusView_status_color,
                    ContextCompat.getColor(context, R.color.status_error_color),
                )

            // The TypedArray must not be read after recycle, so every attribute is fetched above
            // this call.
            typeArray.recycle()
        }
    }

    /**
     * Click listeners go to the inner content view rather than to this layout itself.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.statusViewContent.setOnClickListener(listener)
    }

    fun setStatus(status: StatusEnum) {
        _currentStatus = status
        statusColor = getColor(status.statusColorRes)
        // The short name is used when the status has one, and the full name otherwise.
        statusText = context.getString(status.statusShortNameRes ?: status.statusNameRes)
        iconToShow = if (status.showAddButton) IconEnum.ADD else IconEnum.READ
    }

    enum class IconEnum(value: Int) {
        ADD(0),
        READ(1),
    }
}
