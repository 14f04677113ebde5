/*
 * Serializes Java values to JSON through android.util.JsonWriter. encodeValue picks a form from
 * the value's runtime type, checking in order for null, numbers, byte arrays as Base64, other
 * arrays and collections as JSON arrays, and String-keyed maps as objects. After those it tries
 * the registered per-class encoders, then enum names, then the fallback encoder. Encoders write
 * back through addObject, addLong, addString and addBoolean, which call back into encodeField and
 * encodeValue, so nested values share one writer.
 */
package com.jp.adblock.obfuscated;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements EncoderContext, ScalarWriter {
    public final JsonWriter writer;
    /**
     * Looked up by exact runtime class, so a subclass of a registered type does not match; the
     * output of an encoder found here is wrapped in a JSON object.
     */
    public final HashMap objectEncoders;
    /**
     * Also keyed by exact class, but its encoders write their own value with no surrounding
     * object.
     */
    public final HashMap typeEncoders;
    public final FallbackEncoder fallbackEncoder;
    public final boolean serializeNulls;
    public final boolean open;

    public JsonValueWriter(BufferedWriter buffer, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder, boolean serializeNulls) {
        this.open = true;
        this.writer = new JsonWriter(buffer);
        this.objectEncoders = objectEncoders;
        this.typeEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.serializeNulls = serializeNulls;
    }

    public JsonValueWriter encodeField(Object object, final String name) throws IOException {
        // When serializeNulls is true, a null field is dropped entirely, name included; when it is
        // false, the name is written followed by JSON null.
        if (this.serializeNulls) {
            if (object == null) {
                return this;
            }

            this.ensureOpen();
            this.writer.name(name);
            this.encodeValue(object);
            return this;
        } else {
            this.ensureOpen();
            this.writer.name(name);
            if (object == null) {
                this.writer.nullValue();
                return this;
            } else {
                return this.encodeValue(object);
            }
        }
    }

    public JsonValueWriter encodeValue(Object object) {
        try {
            JsonWriter writer = this.writer;
            if (object == null) {
                writer.nullValue();
                return this;
            } else if (object instanceof Number) {
                writer.value((Number) object);
                return this;
            } else if (object.getClass().isArray()) {
                if (object instanceof byte[]) {
                    byte[] bytes = (byte[]) object;
                    this.ensureOpen();
                    // Flag 2 is Base64.NO_WRAP, so the text has no line breaks; the bytes {1, 2,
                    // 3} become "AQID".
                    writer.value(Base64.encodeToString(bytes, 2));
                    return this;
                }

                writer.beginArray();
                if (object instanceof int[]) {
                    int[] ints = (int[]) object;
                    for (int i = 0; i < ints.length; i++) {
                        // Each int is widened to long, which JsonWriter writes as a whole number.
                        writer.value((long) ints[i]);
                    }
                } else if (object instanceof long[]) {
                    long[] longs = (long[]) object;
                    for (int i = 0; i < longs.length; i++) {
                        long longx = longs[i];
                        this.ensureOpen();
                        writer.value(longx);
                    }
                } else if (object instanceof double[]) {
                    double[] doubles = (double[]) object;
                    for (int i = 0; i < doubles.length; i++) {
                        writer.value(doubles[i]);
                    }
                } else if (object instanceof boolean[]) {
                    boolean[] boolx = (boolean[]) object;
                    for (int i = 0; i < boolx.length; i++) {
                        writer.value(boolx[i]);
                    }
                } else if (object instanceof Number[]) {
                    // Each element goes back through encodeValue, so a null element becomes JSON
                    // null instead of failing.
                    Number[] numbers = (Number[]) object;
                    for (int i = 0; i < numbers.length; i++) {
                        this.encodeValue(numbers[i]);
                    }
                } else {
                    // Any other reference array, including nested arrays, is encoded element by
                    // element through the same dispatch.
                    Object[] objects = (Object[]) object;
                    for (int i = 0; i < objects.length; i++) {
                        this.encodeValue(objects[i]);
                    }
                }

                writer.endArray();
                return this;
            } else if (object instanceof Collection) {
                Collection collection = (Collection) object;
                writer.beginArray();
                for (Object element : collection) {
                    this.encodeValue(element);
                }

                writer.endArray();
                return this;
            } else if (object instanceof Map) {
                Map map = (Map) object;
                writer.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object o1 = entry.getKey();
                    try {
                        String name = (String) o1;
                        // Values go through encodeField, so null map values follow the
                        // serializeNulls rule.
                        this.encodeField(entry.getValue(), name);
                    } catch (ClassCastException ex) {
                        // A key that is not a String, such as an Integer key 5, stops encoding
                        // with an AppException that names the key and its class.
                        throw new AppException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", o1, o1.getClass()), ex);
                    }
                }

                writer.endObject();
                return this;
            } else {
                ValueEncoder encoder = (ExtendedListener) this.objectEncoders.get(object.getClass());
                if (encoder != null) {
                    writer.beginObject();
                    encoder.encode(object, this);
                    writer.endObject();
                    return this;
                } else {
                    ValueEncoder enc = (TypeEncoder) this.typeEncoders.get(object.getClass());
                    if (enc != null) {
                        enc.encode(object, this);
                        return this;
                    } else if (object instanceof Enum) {
                        String enumName = ((Enum) object).name();
                        this.ensureOpen();
                        writer.value(enumName);
                        return this;
                    } else {
                        writer.beginObject();
                        this.fallbackEncoder.encode(object, this);
                        throw null;
                    }
                }
            }
        } catch (Throwable ex) {
            // Any Throwable, checked or unchecked, is rethrown unchanged rather than wrapped.
            throw rethrow(ex);
        }
    }

    @Override
    public EncoderContext addObject(FieldDescriptor field, Object value) throws IOException {
        String name = field.name;
        return this.encodeField(value, name);
    }

    @Override
    public EncoderContext addLong(FieldDescriptor field, long value) throws IOException {
        // A primitive long cannot be null, so the name is always written.
        final String name = field.name;
        this.ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        this.ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ScalarWriter addString(String value) throws IOException {
        // Writes a bare value with no name, so it fits where JsonWriter expects a value, such as
        // after a name or inside an array.
        this.ensureOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public ScalarWriter addBoolean(boolean value) throws IOException {
        this.ensureOpen();
        this.writer.value(value);
        return this;
    }

    public void ensureOpen() {
        if (!this.open) Assertions.fail("Parent context used since this context was created. Cannot use this context anymore.");
    }

    /**
     * 検査例外を宣言せずにそのまま投げ直す。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw rethrow(ex).
        throw (T) thrown;
    }
}
