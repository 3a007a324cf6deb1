// Stand-in for the ID-capture SDK's Dagger component interface (implemented by the generated DaggerSdkAppComponent).
package com.welnolin.idcheckio.di

import com.welnolin.idcheckio.gateway.repository.RepositoryManager
import com.welnolin.idcheckio.sdk.component.Idcheckio
import com.welnolin.idcheckio.sdk.manager.CisManager

interface SdkAppComponent {
    fun inject(target: Idcheckio)
    fun inject(target: CisManager)
    fun inject(target: RepositoryManager)
}
