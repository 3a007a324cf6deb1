/*
 * Supplies an Int picture name and its PictureUtils.PictureType.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import com.tormeria.interimaires.app.utils.storage.PictureUtils

interface IPictureDelegate {
    fun getPictureName(): Int
    fun getPictureType(): PictureUtils.PictureType
}
