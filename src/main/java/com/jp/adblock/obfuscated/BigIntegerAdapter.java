/*
 * Converts BigInteger values to and from JSON: read maps a null token to null, otherwise reads the
 * token text as a string, checks it and parses it, and write emits the number as it is.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.math.BigInteger;

public class BigIntegerAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonTokenReader jsonReader) {
        // Token 9 is a JSON null.
        if (jsonReader.peekToken() == 9) {
            jsonReader.skipNull();
            return null;
        }
        String value = jsonReader.readString();
        try {
            // The text is checked before BigInteger parses it; a NumberFormatException from either
            // call becomes a parse error naming the raw text and the reader's current path.
            NumberValidator.checkNumberString(value);
            return new BigInteger(value);
        } catch (NumberFormatException e) {
            ParseErrors.throwParseError(StringBuilding.builderOf("Failed parsing '", value, "' as BigInteger; at path "), jsonReader.getPath(), e);
            // Reached only if throwParseError returns normally.
            return null;
        }
    }

    @Override
    public final void write(JsonTokenWriter jsonWriter, Object obj) throws IOException {
        jsonWriter.writeNumber((BigInteger) obj);
    }
}
