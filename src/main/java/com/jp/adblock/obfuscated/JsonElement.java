/*
 * Base of the JSON tree: scalar getters throw unless a subclass overrides them, the getAsJson*
 * casts throw with the element's JSON text when the type differs, and the short as* names forward
 * to those. toString serializes the tree through gson's JsonWriter.
 */
package com.jp.adblock.obfuscated;

/**
 * A parsed JSON value: an object (JsonObject), array (JsonArrayElement), primitive (JsonPrimitive)
 * or null (EmptyValue). The scalar getters fail on values that have no such reading.
 */
public abstract class JsonElement {

    public boolean getAsBoolean() {
        // The message is the subclass's simple name, such as EmptyValue.
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public float getAsFloat() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public double getAsDouble() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long getAsLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public final JsonObject getAsJsonObject() {
        if (this instanceof JsonObject) {
            return (JsonObject) this;
        }
        // The message embeds toString, so it shows the whole element as JSON text.
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public final JsonArrayElement getAsJsonArray() {
        if (this instanceof JsonArrayElement) {
            return (JsonArrayElement) this;
        }
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    public final JsonPrimitive getAsJsonPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    /**
     * asJsonObject and asObject are the same call under two names.
     */
    public final JsonObject asJsonObject() {
        return getAsJsonObject();
    }

    public final JsonObject asObject() {
        return getAsJsonObject();
    }

    public final JsonArrayElement asJsonArray() {
        return getAsJsonArray();
    }

    public final int asInt() {
        return getAsInt();
    }

    public final long asLong() {
        return getAsLong();
    }

    public final float asFloat() {
        return getAsFloat();
    }

    public final boolean asBoolean() {
        return getAsBoolean();
    }

    /** The text of a primitive value, or null for objects, arrays and null. */
    public final String asString() {
        // Unlike getAsString, this never throws for non-primitives and returns null instead.
        return this instanceof JsonPrimitive ? getAsString() : null;
    }

    public final boolean isJsonNull() {
        // JSON null is represented only by EmptyValue.
        return this instanceof EmptyValue;
    }

    /** The element as JSON text, as gson's JsonElement gives it; callers save and send this text. */
    @Override
    public String toString() {
        java.io.StringWriter out = new java.io.StringWriter();
        com.google.gson.stream.JsonWriter writer = new com.google.gson.stream.JsonWriter(out);
        // Lenient mode lets the writer emit values strict JSON forbids, such as NaN and infinite
        // numbers.
        writer.setLenient(true);
        try {
            ClampUtils.writeElement(writer, this);
        } catch (java.io.IOException e) {
            // A StringWriter does not throw IOException itself, so one reaching here is treated as
            // impossible.
            throw new AssertionError(e);
        }
        return out.toString();
    }
}
