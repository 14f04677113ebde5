/*
 * A mutable holder whose two public fields are typed Object and start out null.
 */
package com.jp.adblock.obfuscated;

/** Request for the media picker: which media may be picked and the tab it opens on. */
public final class PickItems {
    /** What may be picked; the picker's contract reads it as a PickMediaType. */
    public Object mediaType;
    public Object defaultTab;
}
