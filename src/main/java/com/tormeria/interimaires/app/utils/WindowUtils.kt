/*
 * Sets up edge-to-edge drawing, status bar appearance and keyboard resizing for an Activity,
 * branching on API level. API 30 and up use setDecorFitsSystemWindows and inset listeners; older
 * levels use deprecated system UI flags and soft input mode. getContentTopPadding gives the status
 * bar height so content drawn behind the transparent bar can be offset. The helpers keep no state
 * and act directly on the given window or view.
 */
package com.tormeria.interimaires.app.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.RequiresApi

object WindowUtils {

   @RequiresApi(Build.VERSION_CODES.M)
   @Suppress("DEPRECATION")
   fun setSystemUiVisibility(activity: Activity) {
      // Using full screen
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         activity.apply {
            // R is API 30
            window.setDecorFitsSystemWindows(false)

            window.statusBarColor = Color.TRANSPARENT

         }
      } else {
         // Lets content draw under the status bar while keeping the layout stable when system bars
         // toggle.
         activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

         // The window ignores statusBarColor while FLAG_TRANSLUCENT_STATUS is set, so it is
         // cleared first.
         setWindowFlag(activity,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,false)
         activity.window.statusBarColor = Color.TRANSPARENT
      }
   }

   fun adjustResizeKeyboard( rootView: View, activity: Activity) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         // R is API 30
         rootView.setOnApplyWindowInsetsListener { view, windowInsets ->
            val imeInsets = rootView.rootWindowInsets?.getInsets(WindowInsets.Type.ime())

            // Applies the keyboard insets as margins, so the bottom margin grows to the keyboard
            // height and the view shrinks above it; the cast requires MarginLayoutParams from the
            // parent.
            rootView.layoutParams = (rootView.layoutParams as ViewGroup.MarginLayoutParams).also {
               imeInsets?.let { margins -> it.setMargins(
                  margins.left,
                  margins.top,
                  margins.right,
                  margins.bottom
               ) }
            }
            WindowInsets.Builder().setInsets(WindowInsets.Type.ime(), imeInsets!!).build()

         }
      }else {
         activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
      }
   }
   fun getContentTopPadding(context: Context): Int {
      // Looks up the platform dimension by name; getIdentifier returns 0 when it does not exist,
      // giving padding 0.
      val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
      return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
   }
   @RequiresApi(Build.VERSION_CODES.M)
   fun changeStatusBarColor(
      view: View?,
      isWhiteHeader: Boolean
   ) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && view != null) {
         // Assigns rather than ORs, so other flags on this view are cleared; the light flag gives
         // dark status bar icons.
         view.systemUiVisibility = if (isWhiteHeader) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
         } else {
            0
         }
      }
   }

   private fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
      val win = activity.window
      val winParams = win.attributes
      if (on) {
         winParams.flags = winParams.flags or bits
      } else {
         winParams.flags = winParams.flags and bits.inv()
      }
      win.attributes = winParams
   }
}
