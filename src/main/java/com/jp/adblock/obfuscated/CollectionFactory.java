/*
 * Creates an empty EnumMap or EnumSet for a parameterized type by reading its first type argument.
 * Mode 0 builds the map, and any other mode builds the set. Gson's JsonIOException is thrown when
 * the type is not parameterized or its first argument is not a plain Class.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class CollectionFactory implements ItemClickListener{
    public final Type type;

    public CollectionFactory(Type type, byte mode) {
        this.mode = mode;
        this.type = type;
    }

    public final byte mode;


    @Override
    public Object get() {
        byte mode = this.mode;
        Type type = this.type;
        Type argType;
        // Only mode 0 takes the EnumMap branch; mode 1, or any other byte value, falls to the
        // EnumSet branch.
        switch(mode) {
            case 0:
                if (type instanceof ParameterizedType) {
                    // For EnumMap<K, V>, index 0 is the key type K, which becomes the map's key
                    // class; V is not read.
                    argType = ((ParameterizedType)type).getActualTypeArguments()[0];
                    // The argument must be a plain Class, so a wildcard or type variable is
                    // rejected with JsonIOException.
                    if (argType instanceof Class) {
                        return new EnumMap((Class)argType);
                    } else {
                        throw new com.google.gson.JsonIOException("Invalid EnumMap type: " + type);
                    }
                } else {
                    // A raw EnumMap class arrives here because it is a Class, not a
                    // ParameterizedType.
                    throw new com.google.gson.JsonIOException("Invalid EnumMap type: " + type);
                }
            default:
                if (type instanceof ParameterizedType) {
                    argType = ((ParameterizedType)type).getActualTypeArguments()[0];
                    if (argType instanceof Class) {
                        // noneOf returns an empty set bound to the element class taken from the
                        // first type argument.
                        return EnumSet.noneOf((Class)argType);
                    } else {
                        throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type);
                    }
                } else {
                    throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type);
                }
        }
    }
}
