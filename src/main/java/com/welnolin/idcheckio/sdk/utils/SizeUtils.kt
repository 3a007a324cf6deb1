/*
 * Converts camera sizes between the legacy Camera API, android.util.Size arrays, the SDK's own
 * Size type and protobuf Size messages. Both list converters first log the largest width and
 * height, then keep only sizes that share the orientation of those maxima. The remaining helpers
 * map single values field by field.
 */
package com.welnolin.idcheckio.sdk.utils

import android.hardware.Camera
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.interfaces.camera.Size
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import com.welnolin.protobuf.zmqpb.ZmqProtobuf

object SizeUtils {
    /**
     * maxRes is the widest width and maxResD the tallest height seen. Example: 1920x1080, 1280x720
     * and 480x640 give 1920 and 1080, so the two landscape sizes are kept and 480x640 is dropped.
     * When both maxima are equal, every size passes, and square sizes always pass. Empty input
     * returns an empty list.
     */
    fun convertToAXTSize(sizes: List<Camera.Size>): List<com.welnolin.idcheckio.sdk.interfaces.camera.Size> {

        val sizeList = arrayListOf<com.welnolin.idcheckio.sdk.interfaces.camera.Size>()
        val maxRes = sizes.map { it.width }.maxOrNull()
        val maxResD = sizes.map { it.height }.maxOrNull()

        LoggingService.writeLog(
            this@SizeUtils::class.java.simpleName,
            "convertToAXTSize() -> maxRes=${maxRes}x$maxResD",
            EnumLogLevel.DEBUG
        )
        for (size in sizes) {
            if (maxRes != null && maxResD != null) {
                if (maxRes >= maxResD && size.width >= size.height) {
                    sizeList.add(com.welnolin.idcheckio.sdk.interfaces.camera.Size(size))
                } else if (maxResD >= maxRes && size.height >= size.width) {
                    sizeList.add(com.welnolin.idcheckio.sdk.interfaces.camera.Size(size))
                }
            } else {
                sizeList.add(com.welnolin.idcheckio.sdk.interfaces.camera.Size(size))
            }
        }
        return sizeList
    }

    fun toPortrait(size : com.welnolin.idcheckio.sdk.interfaces.camera.Size) : com.welnolin.idcheckio.sdk.interfaces.camera.Size {
        // Swaps the two dimensions, so applying it twice gives back the original values.
        return com.welnolin.idcheckio.sdk.interfaces.camera.Size(size.height, size.width)
    }


    fun convertToAXTSize(outputSizes: Array<android.util.Size>?): List<com.welnolin.idcheckio.sdk.interfaces.camera.Size> {
        // A null array yields a one-element list holding a 0 by 0 size instead of an empty list,
        // so callers always get at least one entry.
        if (outputSizes == null) {
            // Impossible to get supported sizes, return an empty size
            return listOf(com.welnolin.idcheckio.sdk.interfaces.camera.Size(0, 0))
        }
        val sizeList = arrayListOf<com.welnolin.idcheckio.sdk.interfaces.camera.Size>()
        val maxRes = outputSizes.map { it.width }.maxOrNull()
        val maxResD = outputSizes.map { it.height }.maxOrNull()

        LoggingService.writeLog(
            this@SizeUtils::class.java.simpleName,
            "convertToAXTSize() -> maxRes=${maxRes}x$maxResD",
            EnumLogLevel.DEBUG
        )
        for (size in outputSizes) {
            if (maxRes != null && maxResD != null) {
                if (maxRes >= maxResD && size.width >= size.height) {
                    sizeList.add(com.welnolin.idcheckio.sdk.interfaces.camera.Size(size))
                } else if (maxResD >= maxRes && size.height >= size.width) {
                    sizeList.add(com.welnolin.idcheckio.sdk.interfaces.camera.Size(size))
                }
            } else {
                sizeList.add(com.welnolin.idcheckio.sdk.interfaces.camera.Size(size))
            }
        }
        return sizeList
    }

    /**
     * Copies height into h and width into w, keeping the list order.
     */
    fun convertToProtobufSize(sizes: List<com.welnolin.idcheckio.sdk.interfaces.camera.Size>): List<ZmqProtobuf.Size> {
        val sizeList = arrayListOf<ZmqProtobuf.Size>()

        for (size in sizes) {
            sizeList.add(
                ZmqProtobuf.Size.newBuilder()
                    .setH(size.height)
                    .setW(size.width)
                    .build()
            )
        }

        return sizeList
    }

    fun convertToAXTSize(size : ZmqProtobuf.Size) : com.welnolin.idcheckio.sdk.interfaces.camera.Size {
        // Builds the SDK size from the message's w and h fields, in that order.
        return com.welnolin.idcheckio.sdk.interfaces.camera.Size(size.w, size.h)
    }


}
