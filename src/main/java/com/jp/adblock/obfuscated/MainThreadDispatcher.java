/*
 * Keeps one dispatcher per thread, created lazily by getInstance, which holds pending work,
 * callbacks, frame and post runnables and a time scale. isMainThread compares the calling thread
 * with the thread of the Looper held in the holder passed to the constructor.
 */
package com.jp.adblock.obfuscated;

import java.util.HashMap;
import android.os.Looper;

import java.util.ArrayList;

public final class MainThreadDispatcher {
    /**
     * Each thread sees its own instance, so getInstance on a background thread creates a separate
     * dispatcher.
     */
    public static final ThreadLocal threadInstance = new ThreadLocal<>();
    public final HashMap pendingQueue = new HashMap(0);
    public final ArrayList callbacks = new ArrayList<>();
    public final FrameCallback frameRunnable = new FrameCallback(this, (byte) 9);
    public final TaskDispatcher postRunnable = new TaskDispatcher(this, (byte) 0);
    public ActionModeOwner frameScheduler;
    public final ActionModeOwner looperHolder;
    /** The frame scheduler: holds the looper and the Choreographer frames are asked from. */
    public final ActionModeOwner choreographerHolder;
    /** Holds the animator duration scale listener while one is registered (API 33+). */
    public ActionModeOwner durationScaleHolder;
    public boolean scheduled = false;
    public float timeScale = 1.0f;

    public MainThreadDispatcher(ActionModeOwner actionModeOwner) {
        this.looperHolder = actionModeOwner;
        // Both holders refer to the one object given to the constructor.
        this.choreographerHolder = actionModeOwner;
    }

    public static MainThreadDispatcher getInstance() {
        ThreadLocal threadLocal = threadInstance;
        if (threadLocal.get() == null) {
            threadLocal.set(new MainThreadDispatcher(new ActionModeOwner((byte) 2)));
        }
        return (MainThreadDispatcher) threadLocal.get();
    }

    public final boolean isMainThread() {
        // Casts the holder's value to Looper and compares the threads by identity.
        return Thread.currentThread() == ((Looper) this.looperHolder.value).getThread();
    }
}
