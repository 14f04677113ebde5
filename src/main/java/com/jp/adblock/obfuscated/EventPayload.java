package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * The body of one upload to the telemetry backend: the LogRequests built per transport name.
 */
public final class EventPayload {
    public final List logRequests;

    public EventPayload(List logRequests) {
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || (obj instanceof EventPayload && this.logRequests.equals(((EventPayload) obj).logRequests));
    }

    @Override
    public final int hashCode() {
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
