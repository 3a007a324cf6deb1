// Stand-in for the ID-capture SDK's FeedbackLevel: how many guidance messages are shown.
package com.welnolin.idcheckio.sdk.bean

enum class FeedbackLevel {
    ALL,
    GUIDE,
    ERROR
}
