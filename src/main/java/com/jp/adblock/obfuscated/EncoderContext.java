/*
 * Each method returns a context, so field writes can be chained; add does the same as addObject,
 * and both declare IOException.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

/**
 * Where an object encoder writes an object's fields, one named field at a time.
 */
public interface EncoderContext {
    EncoderContext addObject(FieldDescriptor field, Object value) throws IOException;

    EncoderContext addLong(FieldDescriptor field, long value) throws IOException;

    default EncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return addObject(field, value);
    }
}
