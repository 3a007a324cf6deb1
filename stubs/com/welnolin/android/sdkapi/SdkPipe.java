// Stand-in for the ID-capture SDK's native message pipe: an opaque handle; no native engine runs here.
package com.welnolin.android.sdkapi;

public final class SdkPipe {
    private final ComponentType type;

    SdkPipe(ComponentType type) {
        this.type = type;
    }

    public ComponentType getType() {
        return type;
    }
}
