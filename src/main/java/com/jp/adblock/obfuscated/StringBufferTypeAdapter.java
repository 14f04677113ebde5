/*
 * Converts StringBuffer values to and from JSON strings; a JSON null maps to a null buffer, and a
 * null buffer maps to a JSON null.
 */
package com.jp.adblock.obfuscated;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class StringBufferTypeAdapter extends ShapeBase {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        // 9 is the null token
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Gson's nextString also accepts a number token and returns its text, so 12 reads as a
        // buffer holding "12".
        return new StringBuffer(reader.nextString());
    }

    @Override
    public final void write(JsonTabWriter writer, Object value) throws IOException {
        StringBuffer value2 = (StringBuffer) value;
        writer.value(value2 == null ? null : value2.toString());
    }
}
