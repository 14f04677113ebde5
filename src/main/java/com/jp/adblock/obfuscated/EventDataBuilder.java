/*
 * A mutable holder for an event's fields, filled one field at a time or through
 * EventData.toBuilder, then checked and turned into an EventData.
 */
package com.jp.adblock.obfuscated;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an EventData, usually a copy of an existing event with more metadata put in.
 */
public final class EventDataBuilder {
    public String transportName;
    public Integer code;
    public EncodedPayload payload;
    public long eventMillis;
    public long uptimeMillis;
    /**
     * Starts empty, so putMetadata also works on a builder that was never copied from an event.
     */
    public Map metadata = new HashMap();

    public final EventDataBuilder putMetadata(String key, String value) {
        this.metadata.put(key, value);
        return this;
    }

    public final EventData build() {
        // Only transportName and payload are required: code may stay null and both timestamps
        // default to 0.
        if (this.transportName == null) {
            throw new IllegalStateException("Missing required properties: transportName");
        }
        if (this.payload == null) {
            throw new IllegalStateException("Missing required properties: encodedPayload");
        }
        // Copies the map, so puts made after build do not reach the built event.
        return new EventData(this.transportName, this.code, this.payload, this.eventMillis, this.uptimeMillis, new HashMap(this.metadata));
    }
}
