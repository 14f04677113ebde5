/*
 * Routes get through getValue, so a subclass overrides getValue once and both calls use it.
 */
package com.jp.adblock.obfuscated;

/** A property reference whose subclasses read the value with getValue. */
public abstract class PropertyAccessor extends PropertyReference {

    public PropertyAccessor(Class owner, String name, String signature) {
        super(owner, name, signature);
    }

    @Override
    public Object get(Object receiver) {
        return getValue(receiver);
    }

    @Override
    public Object getValue(Object receiver) {
        // Without an override, getValue falls back to the parent's get.
        return super.get(receiver);
    }
}
