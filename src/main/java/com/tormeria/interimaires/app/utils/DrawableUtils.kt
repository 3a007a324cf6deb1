/*
 * Resolves the theme's small progress bar style, then reads that style's indeterminate drawable.
 * It recycles the TypedArray before returning, and gives null if the style defines none.
 */
package com.tormeria.interimaires.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue

fun Context.getProgressBarDrawable(): Drawable? =
    with(TypedValue()) {
        theme.resolveAttribute(android.R.attr.progressBarStyleSmall, this, false)
        obtainStyledAttributes(this.data, intArrayOf(android.R.attr.indeterminateDrawable)).run {
            getDrawable(0)
                .apply { recycle() }
        }
    }
