/*
 * Callback the adapter uses to report a tapped justification row.
 */
package com.tormeria.interimaires.app.justificatives.view.container.drivinglicense

import com.tormeria.interimaires.app.justificatives.model.Justification

interface IOnItemClickListener {

    fun onItemClick(justification: Justification)
}
