/*
 * Contract for a screen that loads and observes a picture, sets click listeners and shows
 * bottom-sheet options per picture type.
 */
package com.tormeria.interimaires.app.profile.interfaces

import androidx.fragment.app.FragmentManager
import com.tormeria.interimaires.app.utils.storage.PictureUtils

interface IPictureFragment {

    fun setOnClickListener()
    fun observePictureChanges()
    fun loadPicture()
    fun showBottomSheetOptions(fm: FragmentManager, pictureType: PictureUtils.PictureType)
}
