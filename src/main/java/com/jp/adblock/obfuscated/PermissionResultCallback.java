/*
 * Fits two callback shapes in one object. As a Function1 it receives either a permission result
 * map or a granted flag, and kind decides which. As a BooleanCallback it forwards a flag to the
 * listener.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.activity.MyActivityResult;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands a permission answer on. Kind 1 receives the permission-to-granted map of a permission
 * request and runs onGranted or onDenied for one permission; kind 0 receives the granted flag of
 * an activity-result launch and passes it to a listener.
 */
public final class PermissionResultCallback implements Function1, BooleanCallback {
    public final byte kind;
    public final String permission;
    public final Runnable onGranted;
    public final Runnable onDenied;
    /** The kind 0 listener; it takes the granted flag through BooleanCallback.onResult. */
    public final Object listener;

    public PermissionResultCallback(String permission, Runnable onGranted, Runnable onDenied, byte kind) {
        this.kind = kind;
        this.permission = permission;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        this.listener = null;
    }

    public PermissionResultCallback(Object listener) {
        this.kind = 0;
        this.permission = null;
        this.onGranted = null;
        this.onDenied = null;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object result) {
        if (kind == 1) {
            // Whatever MyActivityResult.onRequestPermissionResult returns is passed back
            // unchanged; that call chooses between onGranted and onDenied.
            return MyActivityResult.onRequestPermissionResult(permission, onGranted, onDenied, (Map) result);
        }
        // Kind 0 goes through onResult, so both entry points turn the result into a flag the same
        // way.
        onResult(result);
        return Unit.INSTANCE;
    }

    /**
     * Throws ClassCastException if the listener is not a BooleanCallback.
     */
    @Override
    public void onResult(Object result) {
        // A missing answer counts as not granted.
        ((BooleanCallback) listener).onResult(Boolean.TRUE.equals(result));
    }
}
