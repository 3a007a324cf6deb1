/*
 * Callback through which a view receives the BottomSheetOption chosen for sorting.
 */
package com.tormeria.interimaires.app.container.view.interfaces

import com.tormeria.interimaires.app.offers.model.BottomSheetOption

interface IOnSortOptionSelected {

    fun onSortOptionSelected(option: BottomSheetOption)
}
