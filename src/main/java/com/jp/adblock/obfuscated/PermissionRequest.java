/*
 * An immutable pair: the permissions to request and the callback for their results. The array is
 * stored, not copied.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * A queued request for runtime permissions: the permissions to ask for and the callback told
 * which of them were granted, as a map from permission to Boolean.
 */
public final class PermissionRequest {
    public final String[] permissions;
    public final Function1 callback;

    public PermissionRequest(String[] permissions, Function1 callback) {
        this.permissions = permissions;
        this.callback = callback;
    }
}
