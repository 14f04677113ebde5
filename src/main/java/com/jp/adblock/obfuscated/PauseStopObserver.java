/*
 * Exposes one app-wide LifecycleOwner through INSTANCE. attach sends ON_CREATE and registers an
 * ActivityLifecycleTracker with the Application, handing it this object. The counts and flags hold
 * the app's state between activity callbacks, and delayedStopRunnable is the posted task for the
 * late pause and stop.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of the whole app: started while any activity is started and resumed while any
 * is resumed. The pause and stop wait a moment after the last activity goes, so that turning the
 * screen or moving between activities sends nothing.
 */
public final class PauseStopObserver implements LifecycleOwner {
    public static final PauseStopObserver INSTANCE = new PauseStopObserver();

    public int startedCount;
    public int resumedCount;
    /** True once ON_PAUSE was sent and until ON_RESUME follows. */
    public boolean paused = true;
    /** True once ON_STOP was sent and until ON_START follows. */
    public boolean stopped = true;
    /**
     * Null until attach runs, so anything posting delayedStopRunnable needs attach first.
     */
    public Handler handler;
    public final UiTask delayedStopRunnable = new UiTask(this, (byte) 9);
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    private PauseStopObserver() {
    }

    /** Starts following the app's activities; called once when the app starts. */
    public final void attach(Context context) {
        // The handler is made on the main looper, so delayed events reach the registry on the main
        // thread, which LifecycleRegistry expects.
        handler = new Handler(Looper.getMainLooper());
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // The application context is used because activity callbacks are registered app-wide, not
        // per activity.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    @Override
    public final Lifecycle getLifecycle() {
        return lifecycle;
    }
}
