/*
 * Finishes a request bound to a dispatcher, dispatching it first if that has not yet happened.
 * When the request is the queue's active one at priority -1, it clears the queue's active slot and
 * runs the pending or priority -1 handler. With no such handler it runs the dispatcher target's
 * callback, then marks the queue idle.
 */
package com.jp.adblock.obfuscated;

public abstract class DispatchedRequest {
  public DispatcherBinding cancel;
  public boolean dispatched;

  public final void finish() {
    DispatcherBinding cancel = this.cancel;
    if (cancel != null) {
      if (!this.dispatched) {
        cancel.dispatch(this, null);
      }
      RequestQueue queue = cancel.queue;
      TaggedDispatcher taggedDispatcher = cancel.dispatcher;
      if (equals(queue.activeRequest) && -1 == queue.activePriority) {
        RequestInfo requestInfo = queue.pendingInfo;
        if (requestInfo == null) {
          requestInfo = queue.infoFor(-1);
        }
        queue.pendingInfo = null;
        queue.activePriority = 0;
        queue.activeRequest = null;
        if (requestInfo == null) {
          ((BackCallbackRegistry) taggedDispatcher.target).callback.run();
        }
        else {
          requestInfo.handler.handle();
        }
        queue.state.setValue(IdleState.IDLE);
      }
      // Reset after finishing, so a later finish on the same binding dispatches the request again.
      this.dispatched = false;
    }
    else {
      Errors.fail("This input is not added to any dispatcher.");
    }
  }

  public void onCancelChanged(boolean cancelled) {}
}
