/*
 * Numbered background tiers for quick-access tiles, where BLUE is tier zero.
 */
package com.tormeria.interimaires.app.news.model

enum class QuickAccessLevel(val level: Int) {
    BLUE(0),
    ORANGE(1),
    GREEN(2),

}
