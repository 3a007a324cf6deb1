// Stand-in for Firebase Performance's FirebasePerformance: holds the collection switch in memory;
// nothing is collected or sent.
package com.google.firebase.perf

class FirebasePerformance private constructor() {

    var isPerformanceCollectionEnabled = false

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance() = instance
    }
}
