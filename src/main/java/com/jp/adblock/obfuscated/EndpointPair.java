/*
 * Immutable holder for two Endpoint references, kept in the order given to the constructor.
 */
package com.jp.adblock.obfuscated;

public final class EndpointPair {
    public final Endpoint first;
    public final Endpoint second;

    public EndpointPair(Endpoint first, Endpoint second) {
        this.first = first;
        this.second = second;
    }
}
