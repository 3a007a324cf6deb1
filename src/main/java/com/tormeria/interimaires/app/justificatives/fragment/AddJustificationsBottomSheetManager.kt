/*
 * Shows a bottom sheet that offers file, gallery or camera sources for adding a justification and
 * routes the chosen item to a listener. showBottomSheetDialog stores the multi-side flag that each
 * later click reports back, so the listener receives the flag from the most recent call.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.utils.dialogs.MenuBottomSheetFragment

class AddJustificationsBottomSheetManager(context: Context, private val listener: IAddJustificationsBottomSheetManager) :
    MenuBottomSheetFragment.IMenuBottomSheetFragment {

    private val multiSideMenu = R.menu.menu_add_justifications_both_sides
    private val oneSideMenu = R.menu.menu_add_justifications

    /**
     * Shared between showing the sheet and handling its clicks; it holds the last isMultiFunction
     * passed in.
     */
    private var isMultiFunction = false

    fun showBottomSheetDialog(
        fragmentManager: FragmentManager,
        isMultiFunction: Boolean,
        isMultiMenu: Boolean?
    ) {
        // An explicit isMultiMenu decides only which menu is shown. For example,
        // isMultiFunction=true with isMultiMenu=false shows the one-side menu, yet the listener
        // calls still receive true.
        val isMulti = isMultiMenu ?: isMultiFunction
        this.isMultiFunction = isMultiFunction
        MenuBottomSheetFragment(
            this,
            if (isMulti) {
                multiSideMenu
            } else {
                oneSideMenu
            }
        ).show(fragmentManager, "AlertBottomSheetDialogFragment")
    }

    override fun onMenuBottomSheetItemClick(id: Int, menu: Int) {
        // Item ids other than these three fall through with no action.
        when (id) {
            R.id.action_picture_add_file -> {
                listener.onSelectFile(isMultiFunction)
            }

            R.id.action_picture_add_picture -> {
                listener.onSelectPhoto(isMultiFunction)
            }

            R.id.action_picture_add_camera -> {
                listener.onTakePicture(isMultiFunction)
            }
        }
    }

    interface IAddJustificationsBottomSheetManager {
        fun onTakePicture(multiSide: Boolean)
        fun onSelectPhoto(multiSide: Boolean)
        fun onSelectFile(multiSide: Boolean)
    }
}
