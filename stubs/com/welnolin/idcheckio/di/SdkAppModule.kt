// Stand-in for the ID-capture SDK's Dagger module that hands out the application context.
package com.welnolin.idcheckio.di

import android.content.Context

class SdkAppModule(private val context: Context) {
    fun provideContext(): Context = context
}
