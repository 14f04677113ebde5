/*
 * Sets up one-shot view listeners. Each helper builds a OneShot that listens both to the view tree
 * observer and to the view's attach state. Whichever comes first, the frame, the layout pass or a
 * detach, removes every listener OneShot added; only the frame and layout paths also run the
 * action.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs an action once at a view's next frame or layout pass, then stops listening. A listener
 * left behind when the view leaves its window is removed with it, so the action does not run.
 */
public final class ViewAttachUtils {
    private ViewAttachUtils() {
    }

    /** Runs action once, just before the view's next frame is drawn. */
    public static void runOnPreDraw(View view, Runnable action) {
        // The listener is registered on the observer and as an attach listener, so a detach can
        // remove it from the observer before it fires.
        OneShot listener = new OneShot(view, action);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    /** Runs action once before the next frame; the same as runOnPreDraw. */
    public static void runOnView(View view, Runnable action) {
        runOnPreDraw(view, action);
    }

    /** Runs action once, after the view's next layout pass. */
    public static void runAfterLayout(View view, Runnable action) {
        OneShot listener = new OneShot(view, action);
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    /**
     * One class serves both the pre-draw and the global-layout use; removeListeners removes both
     * kinds, whichever was added.
     */
    private static final class OneShot implements ViewTreeObserver.OnPreDrawListener,
            ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
        private final View view;
        private final Runnable action;
        private ViewTreeObserver observer;

        OneShot(View view, Runnable action) {
            this.view = view;
            this.action = action;
            // The observer is stored because a dead ViewTreeObserver throws IllegalStateException
            // when a listener is removed from it.
            this.observer = view.getViewTreeObserver();
        }

        @Override
        public boolean onPreDraw() {
            // Listeners are removed before the action runs, so an action that causes another draw
            // does not run twice.
            removeListeners();
            action.run();
            // Returning true lets the pending frame draw.
            return true;
        }

        @Override
        public void onGlobalLayout() {
            removeListeners();
            action.run();
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // The window's observer replaces the one the listener was added to.
            observer = v.getViewTreeObserver();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            removeListeners();
        }

        private void removeListeners() {
            // When the stored observer has died, the view's current observer is used instead.
            ViewTreeObserver current = observer.isAlive() ? observer : view.getViewTreeObserver();
            current.removeOnPreDrawListener(this);
            current.removeOnGlobalLayoutListener(this);
            view.removeOnAttachStateChangeListener(this);
        }
    }
}
