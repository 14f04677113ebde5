/*
 * Parses one history value from a Gson JsonReader into a HistoryRef and tolerates odd shapes. A
 * keys value that is not an array, or a cursor that is not a number, is skipped like an unknown
 * name, and array items that are not strings are dropped.
 */
package com.jp.adblock.obfuscated;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a saved tab back/forward history from the session file: an object with "keys", the tab
 * keys in order, and "cursor", the index of the current one (the form backups carry too).
 * Unknown names are skipped; a null value reads as no history.
 */
public final class HistoryReader {
    private HistoryReader() {
    }

    public static HistoryRef read(JsonReader reader) throws IOException {
        // The null is consumed so the reader stays positioned after the value, and the caller gets
        // null rather than an empty ref.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        ArrayList keys = new ArrayList();
        // Stays -1 when the cursor is missing: for example, {"keys":["a"]} reads as index -1 with
        // one key.
        int cursor = -1;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("keys".equals(name) && reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    if (reader.peek() == JsonToken.STRING) {
                        keys.add(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endArray();
            } else if ("cursor".equals(name) && reader.peek() == JsonToken.NUMBER) {
                cursor = (int) reader.nextLong();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // An empty key list forces the index to -1 whatever the cursor said, so
        // {"keys":[],"cursor":3} gives index -1. A cursor with keys present is taken as read,
        // without checking it against the list size.
        return new HistoryRef(keys.isEmpty() ? -1 : cursor, keys);
    }
}
