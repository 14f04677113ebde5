/*
 * Converts UUIDs to and from JSON strings in their toString and fromString forms, and null maps to
 * JSON null in both directions.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.util.UUID;

public class UuidTypeAdapter extends ShapeBase {

    @Override
    public final void write(final JsonTabWriter out, final Object value) throws IOException {
        UUID uuid = (UUID) value;
        out.value(uuid == null ? null : uuid.toString());
    }

    @Override
    public final Object read(final JsonReader in) {
        // 9 は null トークン
        if (in.peekToken() == 9) {
            in.nextNull();
            return null;
        } else {
            String json = in.nextString();
            try {
                return UUID.fromString(json);
            } catch (final IllegalArgumentException ex) {
                Logger3.reportFailure(StringBuilderUtils.concat("Failed parsing '", json, "' as UUID; at path "), in.getPath(), ex);
                return null;
            }
        }
    }
}
