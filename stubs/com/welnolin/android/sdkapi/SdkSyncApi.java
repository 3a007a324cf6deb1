// Stand-in for the ID-capture SDK's synchronous native analysis API. The native engine is not available,
// so every call fails with a NativeException.
package com.welnolin.android.sdkapi;

import com.welnolin.android.etrace.utils.exceptions.NativeException;

public final class SdkSyncApi {
    private SdkSyncApi() {
    }

    public static void configure(byte[] configuration) throws NativeException {
        throw new NativeException("native engine not available");
    }

    public static byte[] scanImages(byte[] images) throws NativeException {
        throw new NativeException("native engine not available");
    }
}
