package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.lifecycle.Lifecycle;

// Counts paused and stopped activities and dispatches the matching lifecycle events through the owner.
public final class ActivityLifecycleTracker extends ActivityCallbacksBase {
	public ActivityLifecycleTracker(PauseStopObserver owner) {
		this.owner = owner;
	}
	/** @final @type {!PauseStopObserver} */
	final PauseStopObserver owner;
	
	/** @override @param {Activity} activity @param {Bundle} savedInstanceState */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activity.getClass();
	}
	
	
	/** @override @param {Activity} activity @param {Bundle} savedInstanceState */
	@Override
	public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
		activity.getClass();
		// Each new activity gets its own resume/start callbacks. They all count into the same
		// shared owner.
		activity.registerActivityLifecycleCallbacks(new ResumeStartCallbacks(owner));
	}
	
	
	/** @override @param {Activity} activity */
	@Override
	public void onActivityPaused(Activity activity) {
		activity.getClass();
		/** @const @type {!PauseStopObserver} */
		PauseStopObserver owner;
		// When the last resumed activity pauses, the stop runnable waits 700 ms. If another
		// activity resumes in that time, the runnable is removed and no event fires.
		if(--(owner = this.owner).resumedCount == 0) {
			/** @const @type {Handler} */
			Handler handler = owner.handler;
			handler.getClass();
			handler.postDelayed(owner.delayedStopRunnable, 700L);
		}
	}
	
	
	/** @override @param {Activity} activity */
	@Override
	public void onActivityStopped(Activity activity) {
		activity.getClass();
		/** @const @type {!PauseStopObserver} */
		PauseStopObserver owner;
		// ON_STOP is only sent after the pause was already sent, keeping events in pause-then-stop
		// order.
		if(--(owner = this.owner).startedCount == 0 && owner.paused) {
			owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
			owner.stopped = true;
		}
	}
}
