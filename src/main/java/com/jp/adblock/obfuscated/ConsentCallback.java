/*
 * Turns a yes/no answer, given either as a Kotlin function call or through ResultListener, into a
 * permission result sent by SiteNotificationsBridge with the stored request type and callback.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsentCallback implements Function1, ResultListener {
    public final byte kind;
    public final JsCallback settings;
    public final int requestType;

    public ConsentCallback(JsCallback permissions, int i, byte b) {
        this.kind = b;
        this.settings = permissions;
        this.requestType = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Both kinds act the same: true sends "granted" and false sends "default". The
                // argument must be a non-null Boolean, or the cast or unboxing throws.
                SiteNotificationsBridge.sendPermissionResult(this.requestType, this.settings, (Boolean)obj ? "granted" : "default");
                return Unit.INSTANCE;
            default:
                SiteNotificationsBridge.sendPermissionResult(this.requestType, this.settings, (Boolean)obj ? "granted" : "default");
                return Unit.INSTANCE;
        }
    }

    @Override
    public final void onResult(Object result) {
        invoke(result);
    }
}
