/*
 * Each holidays-screen content variant supplies a layout resource and then binds the views inside
 * that layout.
 */
package com.tormeria.interimaires.app.missions.holidays

import android.view.View
import androidx.annotation.LayoutRes

interface AbsenceAndHolidaysContentDelegate {
    @LayoutRes
    fun getLayout(): Int

    fun initView(root: View)
}
