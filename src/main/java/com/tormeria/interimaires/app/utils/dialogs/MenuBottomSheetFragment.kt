package com.tormeria.interimaires.app.utils.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MenuRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import com.tormeria.interimaires.R

/**
 * Bottom sheet listing the items of a menu resource. A tap closes the sheet and reports the item
 * id, with the menu it came from, to the listener.
 */
class MenuBottomSheetFragment(
    private val listener: IMenuBottomSheetFragment?,
    @MenuRes private val menuRes: Int
) : BottomSheetDialogFragment() {

    /**
     * The system recreates the sheet through this constructor, without its listener and menu;
     * such a sheet closes at once.
     */
    constructor() : this(null, 0)

    interface IMenuBottomSheetFragment {
        fun onMenuBottomSheetItemClick(id: Int, menu: Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = NavigationView(inflater.context).apply {
        id = R.id.bottomSheetMenu
        if (listener == null) {
            dismiss()
            return@apply
        }
        inflateMenu(menuRes)
        setNavigationItemSelectedListener { item ->
            dismiss()
            listener.onMenuBottomSheetItemClick(item.itemId, menuRes)
            true
        }
    }
}
