/*
 * Stores what names a member and its bound receiver, and stands in as its own reflected form.
 */
package com.jp.adblock.obfuscated;

/**
 * A reference to a member: its owner class, name and JVM signature, and the receiver it is bound
 * to (NO_RECEIVER when unbound).
 */
public abstract class PropertyBase implements ReflectedProperty {
    /**
     * A unique object no real receiver can equal, even a null one.
     */
    public static final Object NO_RECEIVER = new Object();

    public final Object owner;
    public final Class ownerClass;
    public final String name;
    public final String signature;
    public final boolean topLevel;
    public ReflectedProperty cachedReflected;

    public PropertyBase(Object receiver, Class ownerClass, String name, String signature, boolean isTopLevel) {
        this.owner = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.topLevel = isTopLevel;
    }

    public Class getOwnerClass() {
        return ownerClass;
    }

    /** With no reflection library on the class path the reference describes itself. */
    public ReflectedProperty computeReflection() {
        // Returns itself, so callers can use the reference as its reflection.
        return this;
    }
}
