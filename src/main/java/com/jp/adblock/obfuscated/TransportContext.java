/*
 * Holds a name, an optional byte payload and a priority as a value type, built either directly or
 * through Builder. Equality compares payload bytes by content, and toString shows the payload
 * Base64-encoded.
 */
package com.jp.adblock.obfuscated;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
    public final String name;
    public final byte[] payload;
    public final Priority3 priority;

    public TransportContext(String name, byte[] payload, Priority3 priority) {
        this.name = name;
        this.payload = payload;
        this.priority = priority;
    }

    /**
     * Presets priority to DEFAULT; name and payload stay null until assigned, and payload has no
     * setter, only the public field.
     */
    public static Builder defaultBuilder() {
        Builder builder = new Builder();
        builder.priority = Priority3.DEFAULT;
        return builder;
    }

    /** Collects the parts of a TransportContext, to be read back by build. */
    public static final class Builder {
        public String name;
        public byte[] payload;
        public Priority3 priority;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public TransportContext build() {
            return new TransportContext(name, payload, priority);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof TransportContext) {
            TransportContext transportContext = (TransportContext) object;
            if (!this.name.equals(transportContext.name)) {
                return false;
            }
            if (!Arrays.equals(this.payload, transportContext.payload)) {
                return false;
            }
            if (this.priority.equals(transportContext.priority)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with the multiplier 1000003 and XOR; Arrays.hashCode hashes the payload
        // by content, which keeps it consistent with equals.
        return ((((this.name.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.payload)) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public String toString() {
        byte[] bArr = this.payload;
        // Flag 2 is Base64.NO_WRAP, which keeps the output on one line; a null payload prints as
        // empty.
        return "TransportContext(" + this.name + ", " + this.priority + ", " + (bArr == null ? "" : Base64.encodeToString(bArr, 2)) + ")";
    }
}
