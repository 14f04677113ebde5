/*
 * Names a TLS cipher suite and prints as that name. The static map keeps insertion order and lets
 * callers reuse one instance per name instead of building duplicates.
 */
package com.jp.adblock.obfuscated;

import java.util.LinkedHashMap;

/**
 * A TLS cipher suite known by its Java name. byJavaName holds every suite looked up or registered
 * so far (see ScreenState.getCipherSuite and registerCipherSuite), so each name has one instance.
 */
public final class CipherSuiteInfo {
    public static final LinkedHashMap byJavaName = new LinkedHashMap();

    public final String javaName;

    public CipherSuiteInfo(String javaName) {
        this.javaName = javaName;
    }

    @Override
    public final String toString() {
        return javaName;
    }
}
