/*
 * Forwards calls made on a dynamic proxy to a wrapped target object. Each call's method is looked
 * up again, by name and parameter types, on the class of the same name as loaded by the target's
 * own class loader, and is then invoked on the target. Equality and hashing delegate to the
 * target, so a handler equals its target or any handler wrapping an equal target.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveProxyHandler implements InvocationHandler {
    public final Object target;

    public ReflectiveProxyHandler(Object instance) {
        this.target = instance;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Object compareObj;
        if (o instanceof ReflectiveProxyHandler) {
            compareObj = ((ReflectiveProxyHandler) o).target;
        } else {
            compareObj = o;
        }
        return target.equals(compareObj);
    }

    @Override
    public final int hashCode() {
        return target.hashCode();
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object self = this.target;
        ClassLoader loader = self.getClass().getClassLoader();
        Class<?> cls;
        try {
            // Resolving the declaring class through the target's loader lets the proxy's interface
            // and the target's copy come from different loaders. getDeclaredMethod finds only
            // methods declared directly on that class.
            cls = Class.forName(method.getDeclaringClass().getName(), true, loader);
            Class<?>[] paramTypes = method.getParameterTypes();
            Method m = cls.getDeclaredMethod(method.getName(), paramTypes);
            return m.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the exception so the proxy's caller sees what the target method threw.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // Other reflection failures are logged and the call yields null.
            Logger3.warn("Reflection failed for method ", method, e);
            return null;
        }
    }
}
