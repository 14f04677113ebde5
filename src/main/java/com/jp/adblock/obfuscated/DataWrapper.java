/*
 * Holds one WrappedValue, fixed at construction, under the AppMarker type.
 */
package com.jp.adblock.obfuscated;

public final class DataWrapper implements AppMarker {
    public final WrappedValue value;

    public DataWrapper(WrappedValue value) {
        this.value = value;
    }
}
