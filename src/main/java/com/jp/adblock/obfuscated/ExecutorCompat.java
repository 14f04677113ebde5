/*
 * Looks up the executor's remove-on-cancel setter once, when the class loads, so callers can check
 * the field for null before invoking it reflectively.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ExecutorCompat {

    // ScheduledThreadPoolExecutor#setRemoveOnCancelPolicy looked up reflectively, or null when the lookup fails.
    public static final Method setRemoveOnCancelPolicyMethod;

    static {
        Method method;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable e) {
            method = null;
        }
        setRemoveOnCancelPolicyMethod = method;
    }
}
