package com.jp.adblock.obfuscated;

import java.io.IOException;

/**
 * Reads a JSON string into a new StringBuffer; a null token is consumed and gives null. Writing a
 * null buffer writes null.
 */
public class StringBufferTypeAdapter extends ShapeBase {
    @Override
    public final Object read(f11 reader) {
        // 9 is the null token
        if (reader.M() == 9) {
            reader.I();
            return null;
        }
        return new StringBuffer(reader.K());
    }

    @Override
    public final void write(JsonTabWriter writer, Object value) throws IOException {
        StringBuffer value2 = (StringBuffer) value;
        writer.value(value2 == null ? null : value2.toString());
    }
}
