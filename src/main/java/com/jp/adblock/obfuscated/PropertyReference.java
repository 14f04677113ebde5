/*
 * Reads a named public field by reflection: the constructor passes no receiver up to
 * PropertyReference2, and each get call names the object whose field is read.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.Field;

/**
 * An unbound reference to a property of the owner class, such as a SitePrefs field. get reads the
 * field of the same name from the object given; subclasses may read it directly instead.
 */
public abstract class PropertyReference extends PropertyReference2 {

    public PropertyReference(Class owner, String name, String signature) {
        super(NO_RECEIVER, owner, name, signature, 0);
    }

    public Object get(Object receiver) {
        try {
            // getField finds only public fields, declared or inherited, so a missing or non-public
            // field ends in the IllegalStateException below.
            Field field = getOwnerClass().getField(name);
            return field.get(receiver);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("Can't read property " + name, e);
        }
    }

    /**
     * Goes through get, so a subclass that overrides get changes this too.
     */
    public Object getValue(Object receiver) {
        return get(receiver);
    }
}
