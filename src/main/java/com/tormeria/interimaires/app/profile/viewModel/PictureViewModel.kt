/*
 * Shares two flags, both false at first, recording whether the profile picture and the cover
 * picture were deleted.
 */
package com.tormeria.interimaires.app.profile.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PictureViewModel: ViewModel() {

    val isProfilePictureDeleted = MutableLiveData(false)
    val isCoverPictureDeleted = MutableLiveData(false)
}
