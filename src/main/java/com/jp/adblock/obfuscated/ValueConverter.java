/*
 * Lookup from a transport name to its TransportConfig through one get call.
 */
package com.jp.adblock.obfuscated;

/**
 * Registry of telemetry transport backends: gives the backend registered under a transport
 * name, or null when none is.
 */
public interface ValueConverter {
    TransportConfig get(String name);
}
