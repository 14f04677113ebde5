/*
 * Waits for the window to gain focus before showing the soft keyboard for a view. On the first
 * focus gain it removes itself and the attach-state listener kept in the holder. Then, if the view
 * is still focused and shown, it either calls showSoftInput at once or hands off to a
 * FocusWatcher. The hand-off happens on API 30 and up when the view yields an insets controller,
 * and the watcher is registered for global focus changes and controllable-insets changes.
 */
package com.jp.adblock.obfuscated;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

public final class SoftInputFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final FocusBox holder;
    public final InputMethodManager inputMethodManager;
    public final View view;

    public SoftInputFocusListener(View view, InputMethodManager inputMethodManager, FocusBox holder) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
        this.holder = holder;
    }

    public final void unregister() {
        // The holder must already contain the attach-state listener. If it is empty, this throws
        // instead of unregistering.
        Object obj = this.holder.value;
        if (obj == null) {
            ObjectUtils.throwUninitializedPropertyAccessException("detach");
            throw null;
        }
        View.OnAttachStateChangeListener onAttachStateChangeListener = (View.OnAttachStateChangeListener) obj;
        View view = this.view;
        view.removeOnAttachStateChangeListener(onAttachStateChangeListener);
        // Removing a listener from a ViewTreeObserver that is no longer alive throws
        // IllegalStateException, so removal is skipped in that case.
        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        if (z) {
            // Unregistering on the first gain of focus makes this a one-shot listener. A later
            // focus loss and gain does not run it again.
            unregister();
            View view = this.view;
            if (view.isFocused() && view.isShown()) {
                WindowInsetsController insetsController = Build.VERSION.SDK_INT >= 30 ? ApiHelper.getInsetsController(view) : null;
                InputMethodManager inputMethodManager = this.inputMethodManager;
                if (insetsController == null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputMethodManager.showSoftInput(view, 1);
                    return;
                }
                FocusBox holder = new FocusBox();
                FocusWatcher focusWatcher = new FocusWatcher(view, inputMethodManager, insetsController, holder);
                // The holder is filled after FocusWatcher is built with it, so the watcher can
                // reach the FocusListener even though the listener did not exist yet when the
                // watcher was constructed.
                holder.value = new FocusListener(view, focusWatcher);
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                Object obj = holder.value;
                if (obj == null) {
                    ObjectUtils.throwUninitializedPropertyAccessException("focusWatch");
                    throw null;
                }
                viewTreeObserver.addOnGlobalFocusChangeListener((ViewTreeObserver.OnGlobalFocusChangeListener) obj);
                ApiHelper.addControllableInsetsListener(insetsController, focusWatcher);
            }
        }
    }
}
