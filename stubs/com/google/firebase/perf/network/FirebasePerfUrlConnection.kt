// Stand-in for Firebase Performance's FirebasePerfUrlConnection: instrument returns the connection
// itself, unmeasured.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
