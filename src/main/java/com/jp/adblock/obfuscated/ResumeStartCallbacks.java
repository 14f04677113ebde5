package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.os.Handler;
import androidx.lifecycle.Lifecycle;

// Counts resumed and started activities and dispatches the matching lifecycle events through the owner.
public final class ResumeStartCallbacks extends ActivityCallbacksBase {
	final PauseStopObserver owner;
	
	public ResumeStartCallbacks(PauseStopObserver owner) {
		this.owner = owner;
	}
	
	
	/** @override @param {Activity} activity */
	@Override
	public void onActivityPostResumed(Activity activity) {
		activity.getClass();
		/** @const @type {!PauseStopObserver} */
		PauseStopObserver owner;
		// Only the move from zero to one resumed activity matters. If the pause was already sent,
		// the app resumes; if not, the pending delayed runnable is cancelled and nothing is sent.
		if(++(owner = this.owner).resumedCount == 1) {
			if(owner.paused) {
				owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
				owner.paused = false;
			} else {
				/** @const @type {Handler} */
				Handler handler = owner.handler;
				handler.getClass();
				handler.removeCallbacks(owner.delayedStopRunnable);
			}
		}
	}
	
	
	/** @override @param {Activity} activity */
	@Override
	public void onActivityPostStarted(Activity activity) {
		activity.getClass();
		/** @const @type {!PauseStopObserver} */
		PauseStopObserver owner;
		// ON_START is sent when the first activity starts and again after each ON_STOP; a start
		// within the stop delay sends nothing.
		if(++(owner = this.owner).startedCount == 1 && owner.stopped) {
			owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
			owner.stopped = false;
		}
	}
}
