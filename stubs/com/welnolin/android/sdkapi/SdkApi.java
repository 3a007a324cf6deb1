// Stand-in for the ID-capture SDK's native sequencer bridge. The native library (idcheckiosdk) is not
// available, so no capture can run: start() reports failure and the pipes carry nothing.
package com.welnolin.android.sdkapi;

public final class SdkApi {
    private SdkApi() {
    }

    public static void earlyInit(String resourcesPath, boolean extractData) {
    }

    public static void enableCrashDump(String path, String suffix) {
    }

    public static SdkPipe registerLocalComponent(ComponentType type) {
        return new SdkPipe(type);
    }

    public static SdkPipe registerLocalComponentWithImage(ComponentType type) {
        return new SdkPipe(type);
    }

    /** No native sequencer exists here, so it never starts. */
    public static boolean start(int flags) {
        return false;
    }

    public static void stop() {
    }
}
