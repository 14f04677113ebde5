/*
 * Privileged action that returns an Unsafe instance: op 0 delegates to UnsafeAccess.resolve, and
 * any other op scans Unsafe's declared fields reflectively.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLookupAction implements PrivilegedExceptionAction {
    public final byte field4Op;

    public UnsafeLookupAction(byte op) {
        this.field4Op = op;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        switch(field4Op) {
            case 0:
                return UnsafeAccess.resolve();

            default:
                // Reflection-based lookup of the Unsafe singleton
                Unsafe theUnsafe = null;
                // Reads each field as static through get(null) and returns the first one holding
                // an Unsafe, or null if none does.
                for (Field field : Unsafe.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object fieldObject = field.get(null);
                    if (Unsafe.class.isInstance(fieldObject)) {
                        theUnsafe = Unsafe.class.cast(fieldObject);
                        break;
                    }
                }
                return theUnsafe;
        }
    }
}
