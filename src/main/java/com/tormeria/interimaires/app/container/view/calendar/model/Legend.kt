/*
 * Names a legend entry with a color resource. Two legends are equal, and hash alike, when their
 * text matches, whatever their colors.
 */
package com.tormeria.interimaires.app.container.view.calendar.model

class Legend(
        val text: String,
        var colorResId: Int) {

    override fun equals(other: Any?): Boolean {
        return if (other is Legend) {
            text == other.text
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }
}
