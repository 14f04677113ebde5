/*
 * The codes run from 0 to 6 and currently equal each constant's ordinal, but stored values come
 * from number, which stays fixed even if the constants are reordered.
 */
package com.jp.adblock.obfuscated;

/**
 * Why the event store dropped events; number is the code stored in log_event_dropped.
 */
public enum EventDropReason {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    PAYLOAD_TOO_BIG(3),
    MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5),
    SERVER_ERROR(6);

    public final int number;

    EventDropReason(int number) {
        this.number = number;
    }
}
