/*
 * Single cancel callback whose behaviour is picked by a kind byte. On cancel it cancels a
 * scheduled future without interrupting it, passes the cause to a user function, or disposes a
 * handle, and toString describes the same choice.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.ScheduledFuture;
import kotlin.jvm.functions.Function1;

public final class CancelCallbackImpl implements CancelCallback {
    /**
     * 0 means target is a ScheduledFuture, 1 means a Function1, and any other value means a
     * Disposer; target must have the type its kind selects, or the casts in onCancel and toString
     * throw ClassCastException.
     */
    public final byte kind;
    public final Object target;

    public CancelCallbackImpl(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onCancel(Throwable th) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                ((ScheduledFuture) obj).cancel(false);
                break;
            case 1:
                ((Function1) obj).invoke(th);
                break;
            default:
                ((Disposer) obj).dispose();
                break;
        }
    }

    @Override
    public final String toString() {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) obj) + "]";
            case 1:
                return "CancelHandler.UserSupplied[" + ((Function1) obj).getClass().getSimpleName() + "@" + CommonUtils.identityHex(this) + "]";
            default:
                return "DisposeOnCancel[" + ((Disposer) obj) + "]";
        }
    }
}
