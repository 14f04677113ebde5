/*
 * Ties a screen's preview bitmaps to its activity's memory signals and lifecycle. A trim at or
 * above TRIM_MEMORY_UI_HIDDEN runs the release action once and marks the previews pending. The
 * Loader brings them back through the restore action. While pending is set, no second release
 * happens, and released turns everything off. The constructor registers with the activity, so
 * release() must be called when the screen goes away, or the activity keeps holding this object.
 */
package com.jp.adblock.obfuscated;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.oh.bro.activity.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Frees the preview bitmaps of a screen (the tab switcher, a page preview, a picture viewer)
 * once its activity is hidden and the system asks for memory, and loads them again when the
 * activity starts again. It watches the activity until release().
 */
public final class ThumbnailManager implements ComponentCallbacks2 {
    public final MainActivity activity;
    public final Function0 releaseAction;
    /** Loads the freed previews again; started on the activity's next start. */
    public final Loader loader;
    /** Set while the previews are freed and wait to be loaded again. */
    public boolean pending;
    public boolean released;
    private final LifecycleEventDispatcher observer;

    public ThumbnailManager(MainActivity activity, Function0 releaseAction, Function0 restoreAction) {
        this.activity = activity;
        this.releaseAction = releaseAction;
        this.loader = new Loader(restoreAction);
        // The observer is kept in a field so that release() can remove the same instance it added.
        this.observer = new LifecycleEventDispatcher(this, (byte) 2);
        activity.getLifecycle().addObserver(this.observer);
        activity.registerComponentCallbacks(this);
    }

    @Override
    public void onTrimMemory(int level) {
        // Only a hidden activity gives its previews up; they come back on its next start.
        if (!this.released && !this.pending && level >= TRIM_MEMORY_UI_HIDDEN) {
            this.pending = true;
            this.releaseAction.invoke();
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Stops watching the activity; nothing is freed or loaded again afterwards. */
    public final void release() {
        // A second call returns at once, so removeObserver and unregisterComponentCallbacks each
        // run only once.
        if (this.released) {
            return;
        }
        this.released = true;
        // pending is cleared, so nothing is left waiting to be loaded again after release.
        this.pending = false;
        this.activity.getLifecycle().removeObserver(this.observer);
        this.activity.unregisterComponentCallbacks(this);
    }

    /** Loads the previews again through the screen's restore action. */
    public static final class Loader {
        private final Function0 restoreAction;

        Loader(Function0 restoreAction) {
            this.restoreAction = restoreAction;
        }

        public final void start() {
            this.restoreAction.invoke();
        }
    }
}
