/*
 * Base for view models that expose a list of menu items as LiveData, which subclasses fill in
 * initMenuItems.
 */
package com.tormeria.interimaires.app

import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.profile.model.MenuItem

abstract class AbstractMenuItemViewModel : AbstractViewModel() {

    val nbItemsInLine = 2

    var menuItems: MutableLiveData<List<MenuItem>> = MutableLiveData()

    abstract fun initMenuItems()
}
