/*
 * Holds one queued event in final fields, and its equals and hashCode cover all six of them.
 * Changes go through toBuilder, which copies the metadata so that the new builder can add entries
 * without touching this event. Metadata values are kept as strings, and getInteger parses them
 * again on each call.
 */
package com.jp.adblock.obfuscated;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One telemetry event waiting to be sent: the transport it goes to, its optional code, payload,
 * wall-clock and uptime timestamps, and the metadata added to it (device, locale, network...).
 */
public final class EventData {
    public final String transportName;
    /**
     * May be null; equals compares it with Objects.equals and hashCode counts a null as 0.
     */
    public final Integer code;
    public final EncodedPayload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    /**
     * Values are cast to String when read, so every value stored here must be a String.
     */
    public final Map metadata;

    public EventData(String transportName, Integer code, EncodedPayload payload, long eventMillis, long uptimeMillis, Map metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }

    /** A builder holding a copy of this event, to change before building again. */
    public final EventDataBuilder toBuilder() {
        EventDataBuilder builder = new EventDataBuilder();
        builder.transportName = this.transportName;
        builder.code = this.code;
        builder.payload = this.payload;
        builder.eventMillis = this.eventMillis;
        builder.uptimeMillis = this.uptimeMillis;
        // A fresh map, so putMetadata on the builder never alters this event's metadata.
        builder.metadata = new HashMap(this.metadata);
        return builder;
    }

    /** The metadata value for key, or "" when it is not set. */
    public final String getMetadata(String key) {
        String value = (String) this.metadata.get(key);
        return value == null ? "" : value;
    }

    /** The metadata value for key read as an int, or 0 when it is not set. */
    public final int getInteger(String key) {
        String value = (String) this.metadata.get(key);
        // For example, "3" gives 3, while a value that is not a decimal int throws
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventData)) {
            return false;
        }
        EventData event = (EventData) other;
        return this.transportName.equals(event.transportName) && Objects.equals(this.code, event.code)
                && this.payload.equals(event.payload) && this.eventMillis == event.eventMillis
                && this.uptimeMillis == event.uptimeMillis && this.metadata.equals(event.metadata);
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with the transport name, then folds in each later field in turn, by xor
        // followed by a multiply by 1000003.
        int hash = (this.transportName.hashCode() ^ 1000003) * 1000003;
        hash = (hash ^ (this.code == null ? 0 : this.code.hashCode())) * 1000003;
        hash = (hash ^ this.payload.hashCode()) * 1000003;
        // The two halves of the long are xored into one int, as Long.hashCode does: an eventMillis
        // of 1 gives 1, and so does 1L << 32.
        hash = (hash ^ (int) (this.eventMillis ^ (this.eventMillis >>> 32))) * 1000003;
        hash = (hash ^ (int) (this.uptimeMillis ^ (this.uptimeMillis >>> 32))) * 1000003;
        // Metadata comes last and is not multiplied; Map.hashCode sums the hashes of its entries,
        // so insertion order does not change the result.
        return hash ^ this.metadata.hashCode();
    }

    @Override
    public final String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload="
                + this.payload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis
                + ", autoMetadata=" + this.metadata + "}";
    }
}
