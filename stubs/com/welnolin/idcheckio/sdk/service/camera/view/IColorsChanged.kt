// Stand-in for the ID-capture SDK's IColorsChanged: told each colour of a liveness colour sequence.
package com.welnolin.idcheckio.sdk.service.camera.view

interface IColorsChanged {
    fun onColorChanged(hexcolor: String, duration: Long, delay: Long)
}
