package com.jp.commons.ads;

/**
 * Build constants of the ads module, the values Android's build tools would generate for it. The
 * Maven build has one build type, the release one.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.jp.commons.ads";
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {
    }
}
