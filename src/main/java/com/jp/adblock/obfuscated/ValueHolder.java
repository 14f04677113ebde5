package com.jp.adblock.obfuscated;

import android.os.Build;

import java.io.Serializable;

public final class ValueHolder {
    public final long timestamp;
    /**
     * The types of key and value depend on the constructor used.
     */
    public Serializable key;
    public Object value;

    public ValueHolder(long j, Class valueClass, ValueHolder botOutput) {
        this.timestamp = j;
        this.key = valueClass;
        this.value = botOutput;
    }

    public ValueHolder(String str, ValueFilter valueFilter, long j) {
        this.key = str;
        this.value = valueFilter;
        this.timestamp = j;
    }

    public ValueHolder(byte[] bArr, long j) {
        // The byte-array form always stores the build's INCREMENTAL string as its value.
        String str = Build.VERSION.INCREMENTAL;
        this.key = bArr;
        this.value = str;
        this.timestamp = j;
    }
}
