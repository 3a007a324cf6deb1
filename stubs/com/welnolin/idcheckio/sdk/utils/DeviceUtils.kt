// Stand-in for the ID-capture SDK's device helpers.
package com.welnolin.idcheckio.sdk.utils

import android.content.Context
import android.os.Build
import com.welnolin.protobuf.zmqpb.ZmqProtobuf

object DeviceUtils {

    /** "Manufacturer model", without repeating the manufacturer when the model already starts with it. */
    @get:JvmName("modelName")
    val modelName: String
        get() = if (Build.MODEL.startsWith(Build.MANUFACTURER, ignoreCase = true)) Build.MODEL
        else "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getModelName(): String = modelName

    fun getOsVersion(): String = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

    fun getDeviceParameters(context: Context): ZmqProtobuf.DeviceParameters.Builder {
        val metrics = context.resources.displayMetrics
        return ZmqProtobuf.DeviceParameters.newBuilder()
            .setManufacturer(Build.MANUFACTURER)
            .setModelName(modelName)
            .setOsVersion(getOsVersion())
            .setInstallationUid(StorageUtils.getStringParameter(context, StorageUtils.PHONE_INSTALLATION_UID, ""))
            .setScreenWidth(metrics.widthPixels)
            .setScreenHeight(metrics.heightPixels)
    }
}
