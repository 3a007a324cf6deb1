package com.welnolin.idcheckio.sdk.bean

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkAction
import kotlin.properties.Delegates

/**
 * class PopupView is used in the customization. It allows the SDK to know how a popup has to be displayed.
 * It holds a list with the customization for each item of the specific popup (PopupId)
 */
class PopupView {

    enum class ValueType {
        RESSOURCE,
        BITMAP,
        STRING
    }

    enum class FieldsType {
        BUTTON,
        TEXT,
        IMAGE
    }

    /**
     * Reading popupId before it is assigned throws IllegalStateException. The same holds for
     * okButtonAction, koButtonAction and cllp.
     */
    var popupId by Delegates.notNull<Int>()

    /**
     * @param id    An ID from R.id to know which item in the popup will be affected.
     * @param fieldsType The type of the item linked with the given id.
     * @param value     The value of the item (Could be text, image, ...).
     * @param valueType The kind of the given value (resource, bitmap or string).
     * @param color      The color of the item.
     * @param alpha      The alpha param of the item
     * @param visibililty The visibility of the item
     */
    data class Field(
            val id: Int,
            val fieldsType: FieldsType? = null,
            val value: Any? = null,
            val valueType: ValueType = ValueType.RESSOURCE,
            val color: Int? = null,
            val alpha: Float? = null,
            val visibililty: Int = View.VISIBLE)
    
    /**
     * Fields keep insertion order, and nothing here stops two entries from sharing an id.
     */
    var fieldList = mutableListOf<Field>()
    
    var okButtonAction by Delegates.notNull<SdkAction>()

    var koButtonAction by Delegates.notNull<SdkAction>()

    /**
     * Has no default, so it must be set before the popup is laid out.
     */
    var cllp by Delegates.notNull<ConstraintLayout.LayoutParams>()
}
