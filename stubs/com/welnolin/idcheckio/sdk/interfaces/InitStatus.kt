// Stand-in for the ID-capture SDK's InitStatus: where the SDK initialisation stands.
package com.welnolin.idcheckio.sdk.interfaces

enum class InitStatus {
    NOT_STARTED,
    PRELOADING,
    PRELOAD_DONE,
    PENDING,
    SUCCESS,
    FAILED,
    STOPPING,
    WAITING_FOR_RESTART
}
