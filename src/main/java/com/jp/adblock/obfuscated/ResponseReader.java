package com.jp.adblock.obfuscated;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * The telemetry backend's JSON answer to an upload: how long to wait before the next request.
 */
public final class ResponseReader {
    public final long waitMillis;

    public ResponseReader(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    /**
     * Reads {"nextRequestWaitMillis": n}, where n may be a number or a numeric string; other
     * fields are skipped.
     */
    public static ResponseReader parse(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    if (jsonReader.peek() == JsonToken.STRING) {
                        return new ResponseReader(Long.parseLong(jsonReader.nextString()));
                    }
                    return new ResponseReader(jsonReader.nextLong());
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }
}
