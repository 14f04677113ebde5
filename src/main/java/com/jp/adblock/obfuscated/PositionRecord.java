package com.jp.adblock.obfuscated;

/**
 * An adapter item found at a position, handed out for one lookup and then given back for reuse:
 * valid is false and payload null while it is not in use.
 */
public final class PositionRecord {
    public Object payload;
    public int position = -1;
    public boolean valid;
}
