/*
 * Waits until the window reports the ime inset as controllable, then tears down and, if the field
 * still has focus, shows the keyboard. stop is shared with the focus listener, so whichever event
 * comes first removes both listeners.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.internal.Ref;

/**
 * Shows the keyboard for a focused text field once the window can control the keyboard inset,
 * then stops listening. The focus listener kept in the holder (a FocusBox or a Ref.ObjectRef,
 * filled after this is made) stops it too if the field loses focus first.
 */
public final class FocusWatcher implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final View view;
    public final InputMethodManager inputMethodManager;
    public final WindowInsetsController controller;
    public final Object holder;

    public FocusWatcher(View view, InputMethodManager inputMethodManager, WindowInsetsController controller, Object holder) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        // Changes without the ime type are ignored, and the listener stays registered.
        if ((typeMask & WindowInsets.Type.ime()) == 0) {
            return;
        }
        stop();
        // Focus is checked after stopping, so a field that lost focus meanwhile gets no keyboard.
        if (this.view.isFocused()) {
            controller.show(WindowInsets.Type.ime());
        }
    }

    /** Removes this listener and the focus listener from the holder. */
    public void stop() {
        this.controller.removeOnControllableInsetsChangedListener(this);
        // FocusBox.value or Ref.ObjectRef.element holds the focus listener. Any other holder gives
        // null, and then only this listener is removed.
        Object listener = this.holder instanceof FocusBox ? ((FocusBox) this.holder).value
                : this.holder instanceof Ref.ObjectRef ? ((Ref.ObjectRef) this.holder).element : null;
        // Removing from a dead ViewTreeObserver throws IllegalStateException, so liveness is
        // checked first.
        if (listener != null && this.view.getViewTreeObserver().isAlive()) {
            this.view.getViewTreeObserver().removeOnGlobalFocusChangeListener((ViewTreeObserver.OnGlobalFocusChangeListener) listener);
        }
    }
}
