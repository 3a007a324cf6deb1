// Stand-in for the ID-capture SDK's generated BuildConfig: a release build.
package com.welnolin.idcheckio.sdk;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
