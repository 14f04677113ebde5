/*
 * Value holding an event id, its transport context and the event, with equality over all three
 * fields and a hash built from the same fields.
 */
package com.jp.adblock.obfuscated;

public final class PersistedEvent {

    public final long eventId;
    public final TransportContext transportContext;
    public final EventData event;

    public PersistedEvent(long eventId, TransportContext transportContext, EventData event) {
        this.eventId = eventId;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof PersistedEvent)) {
            return false;
        }

        PersistedEvent persistedEvent = (PersistedEvent) obj;

        return eventId == persistedEvent.eventId &&
               transportContext.equals(persistedEvent.transportContext) &&
               event.equals(persistedEvent.event);
    }

    @Override
    public final int hashCode() {
        long value = eventId;

        // The long id is folded to an int by XORing its two halves. Each field is then mixed in
        // with the multiplier 1000003, in the order id, context, event, so objects that are equal
        // under equals get equal hashes.
        return ((((int) (value ^ (value >>> 32))) ^ 1000003) * 1000003 ^ transportContext.hashCode()) * 1000003 ^ event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + eventId + ", transportContext=" + transportContext + ", event=" + event + "}";
    }
}
