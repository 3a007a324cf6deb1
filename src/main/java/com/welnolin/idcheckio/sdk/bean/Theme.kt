package com.welnolin.idcheckio.sdk.bean

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Colors used by the SDK views: foreground, border, background and primary color.
 */
@Parcelize
data class Theme (val foregroundColor: Int = Color.parseColor("#FF000000"),
                  val borderColor: Int = Color.parseColor("#FFFFFFFF"),
                  val backgroundColor: Int = Color.parseColor("#FFFFFFFF"),
                  val primaryColor: Int = Color.parseColor("#0000DE")) : Parcelable
