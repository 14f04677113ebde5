/*
 * Abstract base for a timed transition between two ContentInsets; subclasses apply progress and
 * offset.
 */
package com.jp.adblock.obfuscated;

public abstract class FloatTransition {
    public ContentInsets startValue;
    public ContentInsets endValue;
    public TransitionInterpolator interpolator;
    public int duration;
    public boolean running;

    public abstract void setProgress(float progress);

    public abstract void setOffset(float offset);
}
