/*
 * Choices shown in a bottom sheet, each tied to the string resource used as its label.
 */
package com.tormeria.interimaires.app.offers.model

import androidx.annotation.StringRes
import com.tormeria.interimaires.R

enum class BottomSheetOption(@StringRes val optionRes: Int) {
    RELEVANCE(R.string.relevance),
    DATE(R.string.date_placeholder),
    MALE(R.string.gender_man),
    FEMALE(R.string.gender_woman)
}
