/*
 * Wraps android.util.JsonWriter in a chainable writer. Every structural and value method forwards
 * one token and returns this, so callers can write a document as a single chain. The writeString,
 * writeLong, writeBoolean and writeDouble aliases lead to the matching value overload. Tokens must
 * come in valid JSON order: open before close, and a name before each value inside an object. A
 * Writer passed in is owned from then on, because close also closes it.
 */
package com.jp.adblock.obfuscated;

import android.util.JsonWriter;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes JSON as a stream of tokens, as the session file, backups and type adapters produce
 * it: objects and arrays are opened and closed in order, names precede values, and a null
 * string is written as JSON null.
 */
public class JsonTabWriter implements Closeable, Flushable {
    /**
     * The only state; all nesting and name/value order is tracked inside JsonWriter, which rejects
     * an out-of-order token with an exception.
     */
    private final JsonWriter writer;

    public JsonTabWriter(Writer out) {
        this.writer = new JsonWriter(out);
    }

    public JsonTabWriter beginArray() throws IOException {
        writer.beginArray();
        return this;
    }

    public JsonTabWriter endArray() throws IOException {
        writer.endArray();
        return this;
    }

    public JsonTabWriter beginObject() throws IOException {
        writer.beginObject();
        return this;
    }

    public JsonTabWriter endObject() throws IOException {
        writer.endObject();
        return this;
    }

    public JsonTabWriter name(String name) throws IOException {
        writer.name(name);
        return this;
    }

    public JsonTabWriter nullValue() throws IOException {
        writer.nullValue();
        return this;
    }

    /**
     * A null String is written as JSON null by JsonWriter, so callers need not call nullValue
     * first.
     */
    public JsonTabWriter value(String value) throws IOException {
        writer.value(value);
        return this;
    }

    public JsonTabWriter value(long value) throws IOException {
        writer.value(value);
        return this;
    }

    public JsonTabWriter value(boolean value) throws IOException {
        writer.value(value);
        return this;
    }

    /**
     * JsonWriter refuses NaN and infinite doubles with IllegalArgumentException unless it is
     * lenient, which is never set here.
     */
    public JsonTabWriter value(double value) throws IOException {
        writer.value(value);
        return this;
    }

    public JsonTabWriter value(Number value) throws IOException {
        writer.value(value);
        return this;
    }

    /**
     * The typed names select an overload explicitly, so a caller is never resolved to
     * value(Number) or value(double) by accident.
     */
    public JsonTabWriter writeString(String value) throws IOException {
        return value(value);
    }

    public JsonTabWriter writeLong(long value) throws IOException {
        return value(value);
    }

    public JsonTabWriter writeBoolean(boolean value) throws IOException {
        return value(value);
    }

    public JsonTabWriter writeDouble(double value) throws IOException {
        return value(value);
    }

    @Override
    public void flush() throws IOException {
        writer.flush();
    }

    @Override
    public void close() throws IOException {
        // JsonWriter.close also closes the wrapped Writer and throws IOException when objects or
        // arrays are still open.
        writer.close();
    }
}
