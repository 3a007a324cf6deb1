// Stand-in for the ID-capture SDK's native trace facility: no native engine, so traces go to Logcat.
package com.welnolin.android.etrace;

import android.util.Log;

public class RemoteTrace {
    public enum TracePointType { Text }

    public static void trace(String message) {
        Log.d("RemoteTrace", message);
    }

    public void setTraceLevel(TracePointType type, int level) {
    }

    public void setTraceSelector(TracePointType type, String selector) {
    }
}
