/*
 * Two view tree helpers. collectViews gathers a view and its descendants breadth-first.
 * doOnPreDraw installs a one-shot pre-draw hook whose listener removes itself from the tree
 * observer and from the view's attach listeners.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/** View tree helpers. */
public final class ViewTreeUtils {
    private ViewTreeUtils() {
    }

    /** The view and all its descendants, parents before children. */
    public static ArrayList collectViews(View root) {
        ArrayList views = new ArrayList();
        views.add(root);
        // views.size() is read on every pass, so children appended during the walk are visited
        // too.
        for (int i = 0; i < views.size(); i++) {
            Object view = views.get(i);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }

    /**
     * Runs the action once, just before the view's next draw, then stops listening; it also stops
     * listening if the view leaves the window first.
     */
    public static void doOnPreDraw(View view, Runnable action) {
        // The listener is also registered for attach state, so a detach removes it before it
        // fires.
        OneShotPreDraw listener = new OneShotPreDraw(view, action);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    private static final class OneShotPreDraw implements ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {
        private final View view;
        private final Runnable action;
        private ViewTreeObserver observer;

        OneShotPreDraw(View view, Runnable action) {
            this.view = view;
            this.action = action;
            this.observer = view.getViewTreeObserver();
        }

        @Override
        public boolean onPreDraw() {
            // The listener is removed before the action runs, so an action that causes another
            // draw cannot run twice.
            removeListener();
            this.action.run();
            // Returning true lets the frame go ahead.
            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // After reattachment the view's current observer is stored, since that is the one that
            // will dispatch to the listener.
            this.observer = v.getViewTreeObserver();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // A detach removes the listener without running the action.
            removeListener();
        }

        private void removeListener() {
            // The observer caught at registration may have died; the view's current one holds
            // the listener then.
            if (this.observer.isAlive()) {
                this.observer.removeOnPreDrawListener(this);
            } else {
                this.view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            this.view.removeOnAttachStateChangeListener(this);
        }
    }
}
