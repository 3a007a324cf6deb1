// Stand-in for the ID-capture SDK's SdkEnvironment: the back end the SDK is activated against.
package com.welnolin.idcheckio.sdk.bean

enum class SdkEnvironment {
    PROD,
    DEMO
}
