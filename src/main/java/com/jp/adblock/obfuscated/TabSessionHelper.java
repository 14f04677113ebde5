/*
 * Parses the folders array of a saved session with Gson's streaming JsonReader, one object at a
 * time, into ItemGroup entries. The reader must stand at the value itself, and on return it stands
 * just past the array or the null.
 */
package com.jp.adblock.obfuscated;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Helpers for the saved tab session: reads the tab folders stored in it, an array of objects
 * with "id", "title" and "parentId" (null at the top level).
 */
public final class TabSessionHelper {
    private TabSessionHelper() {
    }

    /** The folders in file order; an entry without an id is dropped. */
    public static ArrayList<ItemGroup> readFolders(JsonReader reader) throws IOException {
        ArrayList<ItemGroup> folders = new ArrayList<>();
        // A null in place of the array gives an empty list, and the null is consumed so the caller
        // can keep reading.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return folders;
        }
        reader.beginArray();
        while (reader.hasNext()) {
            String id = null;
            String title = null;
            String parentId = null;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A null value for any key is consumed and leaves that field unset, so "parentId":
                // null keeps the folder at the top level.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else if ("id".equals(name)) {
                    id = reader.nextString();
                } else if ("title".equals(name)) {
                    title = reader.nextString();
                } else if ("parentId".equals(name)) {
                    parentId = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            // An empty id drops the entry just as a missing one does, and a missing title becomes
            // an empty string.
            if (id != null && id.length() > 0) {
                folders.add(new ItemGroup(id, title == null ? "" : title, parentId));
            }
        }
        reader.endArray();
        return folders;
    }
}
