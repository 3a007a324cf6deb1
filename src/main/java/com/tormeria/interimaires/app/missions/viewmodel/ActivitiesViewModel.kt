/*
 * Publishes four menu entries, in the listed order, to the inherited menuItems whenever
 * initMenuItems runs.
 */
package com.tormeria.interimaires.app.missions.viewmodel

import com.tormeria.interimaires.app.AbstractMenuItemViewModel
import com.tormeria.interimaires.app.profile.model.MenuItem

class ActivitiesViewModel : AbstractMenuItemViewModel() {
    override fun initMenuItems() {
        menuItems.value = listOf(MenuItem.MISSIONS, MenuItem.HOURS, MenuItem.HOLIDAYS, MenuItem.BLABLALINES)
    }
}
