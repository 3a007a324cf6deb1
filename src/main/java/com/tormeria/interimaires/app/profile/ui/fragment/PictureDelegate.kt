/*
 * Holds a picture name number and a PictureUtils type fixed at construction, and returns them for
 * the IPictureDelegate queries.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import com.tormeria.interimaires.app.utils.storage.PictureUtils

class PictureDelegate(
    val name: Int,
    val type: PictureUtils.PictureType
): IPictureDelegate {

    override fun getPictureName(): Int {
        return this.name
    }

    override fun getPictureType(): PictureUtils.PictureType {
        return this.type
    }
}
