package com.jp.adblock.obfuscated;

/**
 * Holds a marked stream so it can be read more than once: resetStream rewinds it to the mark and
 * returns it, and flushProfile gives its buffer back when the stream is no longer needed.
 */
public interface StreamRewinder {
    Object resetStream();

    void flushProfile();
}
