/*
 * A lifecycle listener bound to an lt owner, with its behaviour chosen by type. Type 0 cancels
 * pending input events on the window decor view when the owner stops. Any other type forwards the
 * source and event to lt.a.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.Window;
import androidx.lifecycle.Lifecycle;

public final class WindowLifecycleObserver implements LifecycleEventListener {
    public final byte type;
    public final lt owner;

    public WindowLifecycleObserver(lt owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(TimestampHolder source, Lifecycle.Event event) {
        byte type = this.type;
        lt owner = this.owner;
        switch (type) {
            case 0:
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = owner.getWindow();
                    if (window != null) {
                        // peekDecorView returns null if no decor view has been created yet, so
                        // such a window is skipped.
                        View view = window.peekDecorView();
                        if (view != null) {
                            view.cancelPendingInputEvents();
                        }
                    }
                }
                return;
            default:
                lt.a(owner, source, event);
                return;
        }
    }
}
