/*
 * Three priority levels carrying the values 1, 0 and -1, plus one shared Codec built in the static
 * block.
 */
package com.jp.adblock.obfuscated;

public enum Priority {
    HIGH(1),
    NORMAL(0),
    LOW(-1);
    
    public static final Codec table;
    
    public final int value;
    
    static {
        table = new Codec((byte) 12);
    }
    
    private Priority(int value) {
        this.value = value;
    }
}
