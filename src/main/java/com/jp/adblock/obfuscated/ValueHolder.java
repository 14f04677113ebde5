package com.jp.adblock.obfuscated;

import android.os.Build;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;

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

    /**
     * A response body: key is its content type, value writes it to a stream and timestamp is its
     * length.
     */
    public ValueHolder(String str, Function1 valueFilter, long j) {
        this.key = str;
        this.value = valueFilter;
        this.timestamp = j;
    }

    /** An empty holder whose value is filled in later. */
    public ValueHolder() {
        this.timestamp = 0L;
    }

    public ValueHolder(byte[] bArr, long j) {
        // The byte-array form always stores the build's INCREMENTAL string as its value.
        String str = Build.VERSION.INCREMENTAL;
        this.key = bArr;
        this.value = str;
        this.timestamp = j;
    }
}
