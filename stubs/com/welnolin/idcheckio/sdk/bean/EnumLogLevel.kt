// Stand-in for the ID-capture SDK's EnumLogLevel: log levels, lowest first.
package com.welnolin.idcheckio.sdk.bean

enum class EnumLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
