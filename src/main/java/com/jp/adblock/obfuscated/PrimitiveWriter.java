/*
 * Encodes a value through a ValueWriter, chosen by kind: kind 0 writes the target as a String, and
 * any other kind writes it as a Boolean.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

public final class PrimitiveWriter implements TypeEncoder {
    public final byte kind;

    public PrimitiveWriter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void write(Object target, Object writer) throws IOException {
        switch (this.kind) {
            case 0:
                String string = (String) target;
                ((ValueWriter) writer).writeString(string);
                break;
            default:
                // A target that is not a Boolean throws ClassCastException here.
                Boolean shouldRecycle = (Boolean) target;
                ((ValueWriter) writer).writeBoolean(shouldRecycle);
                break;
        }
    }
}
