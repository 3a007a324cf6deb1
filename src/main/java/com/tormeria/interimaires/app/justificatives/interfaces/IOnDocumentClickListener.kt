/*
 * Callback for a click on a document entry, giving its JustificationType and a Justification that
 * may be null.
 */
package com.tormeria.interimaires.app.justificatives.interfaces

import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationType

interface IOnDocumentClickListener {
    fun onClickListener(type: JustificationType, justification: Justification?)
}
