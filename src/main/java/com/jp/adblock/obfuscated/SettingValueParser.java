/*
 * Turns a JSON object holding a "type" string and an optional "value" into a SettingValue, reading
 * the value according to the type. A non-object, a missing type or a null type string gives null.
 * A missing value gives a SettingValue whose value is null.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

public final class SettingValueParser implements TypeAdapter {

    @Override
    public final Object parse(JsonElement elm) {
        if (!(elm instanceof JsonObject)) {
            return null;
        }

        JsonObject obj = elm.asJsonObject();
        JsonElement typeElm = obj.get("type");
        if (typeElm == null) {
            return null;
        }

        String type = typeElm.asString();
        if (type == null) {
            return null;
        }

        JsonElement valueElement = obj.get("value");
        Object value = null;
        // Unknown type names are kept as they are, and their value is read as a string.
        switch (type) {
            case "stringset":
                if (valueElement != null) {
                    JsonArrayElement array = valueElement.asJsonArray();
                    // Pre-sized through collectionSizeOrDefault with 10 as the fallback; each
                    // element is read as a string before the list becomes a set.
                    ArrayList setList = new ArrayList<>(IterableUtils.collectionSizeOrDefault(array, 10));
                    for (Object item : array.elements) {
                        setList.add(((JsonElement) item).asString());
                    }
                    value = CollectionUtils.toSet(setList);
                }
                break;
            case "int":
                if (valueElement != null) {
                    value = valueElement.asInt();
                }
                break;
            case "long":
                if (valueElement != null) {
                    value = valueElement.asLong();
                }
                break;
            case "string":
                if (valueElement != null) {
                    value = valueElement.asString();
                }
                break;
            case "boolean":
                if (valueElement != null) {
                    value = valueElement.asBoolean();
                }
                break;
            case "float":
                if (valueElement != null) {
                    value = valueElement.asFloat();
                }
                break;
            default:
                if (valueElement != null) {
                    value = valueElement.asString();
                }
                break;
        }

        // The type string is stored with the value, so callers can tell, for example, an int from
        // a long.
        return new SettingValue(value, type);
    }
}
