/*
 * Names the states a touch on the video controls can be in, from handing the touch on to the
 * video, through waiting for a direction, to the modes that keep the gesture.
 */
package com.jp.adblock.obfuscated;

/**
 * What a touch gesture on the video controls is doing: PASS leaves it to the video, NONE waits
 * for the gesture to show its direction, and the rest own it (brightness or volume slides, the
 * held-down fast playback, the locked screen).
 */
public enum TouchMode {
    PASS,
    NONE,
    BRIGHTNESS,
    VOLUME,
    SPEED,
    LOCKED
}
