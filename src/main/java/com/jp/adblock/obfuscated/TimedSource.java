/*
 * Adds a mutable millisecond time field to TimedBase for its subclasses.
 */
package com.jp.adblock.obfuscated;

public abstract class TimedSource extends TimedBase {

    public long timeMillis;

}
