package com.jp.adblock.obfuscated;

/**
 * Pairs a source class (interfaceType) and a target class (implType) with the handler used for
 * that pair.
 */
public final class TypeBinding {

    public final Class interfaceType;

    public final Class implType;

    public final TypeHandler handler;

    public TypeBinding(Class interfaceType, Class implType, TypeHandler handler) {
        this.interfaceType = interfaceType;
        this.implType = implType;
        this.handler = handler;
    }
}
