/*
 * A Function1 receiving a script's text result. It updates the controls' playing flag, and only
 * when that flag flips while in picture-in-picture does it rebuild the window's picture-in-picture
 * params.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the playing state a playback script answers ("playing" or "paused"; empty when no video
 * was found) and, in picture-in-picture, refreshes the play or pause action shown there.
 */
public final class PlaybackResultCallback implements Function1 {
    public final VideoControlsView controls;
    public final byte kind;

    public PlaybackResultCallback(VideoControlsView controls, byte kind) {
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        String state = (String) result;
        // Any other answer, null and empty included, leaves the state as it is.
        if ("playing".equals(state) || "paused".equals(state)) {
            boolean playing = "playing".equals(state);
            // Checking for a change first means an answer that repeats the known state does not
            // reset the params.
            if (playing != controls.playing) {
                controls.playing = playing;
                if (controls.inPip) {
                    try {
                        controls.activity.setPictureInPictureParams(controls.buildPipParams(false));
                    } catch (IllegalStateException | IllegalArgumentException e) {
                        // The window left picture-in-picture meanwhile.
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
