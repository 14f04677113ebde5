/*
 * Holds one JSON scalar and converts it on demand. The numeric getters all go through getAsNumber,
 * which also accepts a String by parsing it as a BigDecimal. getAsBoolean and toString go through
 * getAsString. equals and hashCode treat integral boxes (Long, Integer, Short, Byte) as one kind,
 * so equal numbers stored in different box types still match.
 */
package com.jp.adblock.obfuscated;

import java.math.BigDecimal;

/** A JSON string, number or boolean; value holds a String, a Number or a Boolean. */
public final class JsonPrimitive extends JsonElement {
    public final Object value;

    public JsonPrimitive(String value) {
        this.value = value;
    }

    public JsonPrimitive(Number value) {
        this.value = value;
    }

    public JsonPrimitive(Boolean value) {
        this.value = value;
    }

    public boolean isString() {
        return value instanceof String;
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public Number getAsNumber() {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            // A string that is not a decimal number makes the BigDecimal constructor throw
            // NumberFormatException; for example "12.5" gives 12.5 and "abc" throws.
            return new BigDecimal((String) value);
        }
        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }

    @Override
    public boolean getAsBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Non-Boolean values go through their text, and parseBoolean is true only for "true" in
        // any case, so the number 1 reads as false.
        return Boolean.parseBoolean(getAsString());
    }

    @Override
    public float getAsFloat() {
        return getAsNumber().floatValue();
    }

    @Override
    public double getAsDouble() {
        return getAsNumber().doubleValue();
    }

    @Override
    public int getAsInt() {
        // intValue truncates and narrows, so 2.9 gives 2.
        return getAsNumber().intValue();
    }

    @Override
    public long getAsLong() {
        return getAsNumber().longValue();
    }

    @Override
    public String getAsString() {
        // Numbers and Booleans use their own toString; for example 1.5 gives "1.5" and
        // Boolean.TRUE gives "true".
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof JsonPrimitive)) {
            return false;
        }
        Object otherValue = ((JsonPrimitive) other).value;
        // Numbers compare by value, so 1 and 1L are equal.
        if (value instanceof Number && otherValue instanceof Number) {
            Number a = (Number) value;
            Number b = (Number) otherValue;
            // Integral boxes compare as longs, so Integer 7 equals Long 7; any other pair compares
            // as doubles, so Integer 1 equals Double 1.0.
            if (isIntegral(a) && isIntegral(b)) {
                return a.longValue() == b.longValue();
            }
            // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            return Double.compare(a.doubleValue(), b.doubleValue()) == 0;
        }
        return value.equals(otherValue);
    }

    @Override
    public int hashCode() {
        // Integral numbers hash through their long value, so Integer 7 and Long 7, which are
        // equal, hash alike.
        if (value instanceof Number) {
            Number number = (Number) value;
            if (isIntegral(number)) {
                return Long.hashCode(number.longValue());
            }
            return Double.hashCode(number.doubleValue());
        }
        return value.hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }

    private static boolean isIntegral(Number number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }
}
