// Stand-in for the ID-capture SDK's SdkEnvironmentInternal: SdkEnvironment plus the vendor's own back ends.
package com.welnolin.idcheckio.sdk.bean

/** Holds every SdkEnvironment name, so SdkEnvironmentInternal.valueOf(environment.name) works. */
enum class SdkEnvironmentInternal {
    PROD,
    DEMO,
    QUALIF,
    GALLAM
}
