// Stand-in for the ID-capture SDK's battery helper: logs the battery level and charging state.
package com.welnolin.idcheckio.sdk.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.service.log.LoggingService

object BatteryUtils {
    fun monitorBatteryStatus(context: Context) {
        val status = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = status?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = status?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val plugged = status?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        val percent = if (level >= 0 && scale > 0) level * 100 / scale else -1
        LoggingService.writeLog("BatteryUtils", "Battery: $percent% (plugged=${plugged != 0})", EnumLogLevel.DEBUG)
    }
}
