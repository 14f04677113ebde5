/*
 * Invokes a bound method reference by reflection. The owner class comes from the Kotlin
 * declaration container, findMethod walks up the superclass chain for a no-argument method with
 * the reference's name, and the call runs on the bound receiver. Exceptions thrown by the target
 * come out unwrapped when unchecked and wrapped in IllegalStateException otherwise.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a no-argument method of its receiver (Kotlin's {@code receiver::name}),
 * used where a callback only has to run one method: the downloader's OkHttp client factory
 * (kind 5), the pictures, previews and thumbnails release and restore hooks, and the settings
 * and tab-flow actions. The kind only tells the call sites apart; invoking runs the named method
 * of the owner class on the bound receiver and returns what it returns, or Unit for a void one.
 */
public final class DownloaderFactoryRef extends FunctionReferenceImpl implements Function0 {
    public final byte kind;

    public DownloaderFactoryRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // getOwner must be a class-based container; any other owner makes this cast throw
        // ClassCastException.
        Class owner = (Class) ((kotlin.jvm.internal.ClassBasedDeclarationContainer) getOwner()).getJClass();
        Method method = findMethod(owner, getName());
        try {
            // setAccessible lets private and protected methods of the receiver be called; methods
            // that take parameters are never matched, since getDeclaredMethod is asked for none.
            method.setAccessible(true);
            Object result = method.invoke(getBoundReceiver());
            return method.getReturnType() == Void.TYPE ? kotlin.Unit.INSTANCE : result;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unwrapping keeps the target's own RuntimeException or Error type for callers; a
            // checked exception becomes an IllegalStateException with it as the cause.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The no-argument method of that name on the owner or one of its superclasses. */
    private static Method findMethod(Class owner, String name) {
        // A declaration in a subclass is found before an inherited one of the same name;
        // interfaces are not searched.
        for (Class type = owner; type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredMethod(name);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new IllegalStateException("No method " + name + "() in " + owner.getName());
    }
}
