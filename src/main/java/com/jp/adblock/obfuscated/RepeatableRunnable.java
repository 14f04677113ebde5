/*
 * Abstract Runnable carrying a period in milliseconds and a repeat flag; subclasses supply run.
 */
package com.jp.adblock.obfuscated;

public abstract class RepeatableRunnable implements Runnable{
    
    public long periodMillis;
    
    public boolean repeating;
    
    public RepeatableRunnable(final long periodMillis, final boolean implementRepeat){
        this.periodMillis=periodMillis;
        this.repeating=implementRepeat;
    }
}
