/*
 * Opens web pages in a Custom Tab in an app colour. The colour resource is resolved to a colour
 * value and set as the default colour scheme, which the library applies when no light or dark
 * scheme is given, and the tab intent built from it is launched on the given context.
 */
package com.tormeria.interimaires.app.utils

import android.content.Context
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

object CustomTabsUtils {

    /**
     * Opens the url in a Custom Tab whose toolbar takes the given colour.
     */
    fun createCustomTab(context: Context, url: String, @ColorRes toolbarColorRes: Int) {
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(context, toolbarColorRes))
            .build()
        CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(colorSchemeParams)
            .build()
            .launchUrl(context, Uri.parse(url))
    }
}
