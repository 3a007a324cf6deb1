/*
 * Base LinearLayout whose setters trigger abstract hooks: assigning documentClickListener calls
 * initClickListener, and assigning documentsList calls initDocumentsInfo.
 */
package com.tormeria.interimaires.app.justificatives.interfaces

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.tormeria.interimaires.app.justificatives.model.Justification

abstract class JustificativeContainer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // Variables
    open var documentClickListener: IOnDocumentClickListener? = null
        set(value) {
            field = value
            initClickListener()
        }

    /**
     * Initial values are stored without calling the setters, so neither hook runs during
     * construction, only on later assignments.
     */
    open var documentsList: List<Justification>? = emptyList()
        set(value) {
            field = value
            initDocumentsInfo()
        }

    // Methods
    protected abstract fun initClickListener()
    protected abstract fun initDocumentsInfo()
}
