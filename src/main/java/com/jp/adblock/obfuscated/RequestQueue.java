/*
 * Keeps the registered back handlers in insertion order, next to the state of the current back
 * request. That state is exposed as a state flow that starts at IDLE.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The back handlers of a dispatcher and the back request now being handled: activeRequest with
 * its priority and the handler picked for it (pendingInfo); state tells whether a request is going.
 */
public final class RequestQueue {
    public final List<RequestInfo> infos = new ArrayList<>();
    public final MutableStateFlow<Object> state = StateFlowKt.MutableStateFlow(IdleState.IDLE);
    public Object activeRequest;
    public int activePriority;
    public RequestInfo pendingInfo;

    /**
     * The last added enabled handler at the given priority; -1 takes every priority, so it finds
     * the last added enabled handler of all.
     */
    public final RequestInfo infoFor(int priority) {
        // Scans from the end so the most recently added match wins. For example, with A(priority
        // 0), B(priority 1) and C(priority 0, disabled) added in that order, infoFor(0) gives A
        // and infoFor(-1) gives B. An empty list, or no match, gives null.
        for (int i = this.infos.size() - 1; i >= 0; i--) {
            RequestInfo info = this.infos.get(i);
            if (info.enabled && (priority == -1 || info.priority == priority)) {
                return info;
            }
        }
        return null;
    }
}
