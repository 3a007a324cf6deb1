/*
 * Lets callers read an ActivityResult's RESULT_OK check as a property.
 */
package com.tormeria.interimaires.app.utils

import android.app.Activity
import androidx.activity.result.ActivityResult

val ActivityResult.isResultOk: Boolean
    get() = resultCode == Activity.RESULT_OK
