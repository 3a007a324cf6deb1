// Stand-in for the ID-capture SDK's asset copy task: copies the engine's asset folders to local storage
// off the main thread, then tells the callback on the main thread.
package com.welnolin.idcheckio.sdk.task

import android.app.Activity
import android.os.AsyncTask
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import com.welnolin.idcheckio.sdk.utils.ResourcesUtilsKt
import java.io.IOException

@Suppress("DEPRECATION")
class CopyAssetsTask(private val callback: ICopyAssetsCallback) : AsyncTask<Activity, Void, Activity>() {

    override fun doInBackground(vararg params: Activity): Activity {
        val activity = params[0]
        for (dir in listOf(ResourcesUtilsKt.AXTDOCPROCESS_DIR, ResourcesUtilsKt.REIKI_DIR,
            ResourcesUtilsKt.LIVENESSQA_DIR, ResourcesUtilsKt.IDOCDB_DIR)) {
            try {
                ResourcesUtilsKt.copyAssets(dir, activity)
            } catch (e: IOException) {
                LoggingService.writeLog("CopyAssetsTask", "Failed to copy assets of $dir", EnumLogLevel.ERROR, e)
            }
        }
        return activity
    }

    override fun onPostExecute(result: Activity) {
        callback.onCopyDone(result)
    }
}
