/*
 * Dispatches a fullscreen video control button by kind to the matching VideoControlsView action.
 * Kinds 0 to 2 call static helpers, and every other kind enters picture-in-picture.
 */
package com.jp.adblock.obfuscated;

import android.app.PictureInPictureParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The buttons of the fullscreen video controls, by kind: 0 locks or unlocks the controls,
 * 1 steps the aspect mode, 2 turns the screen, 3 goes to picture-in-picture.
 */
public final class ButtonClickListener implements Function0 {
    public final VideoControlsView controls;
    public final byte kind;

    public ButtonClickListener(VideoControlsView controls, byte kind) {
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        VideoControlsView controls = this.controls;
        switch (this.kind) {
            case 0:
                VideoControlsView.toggleLock(controls);
                break;
            case 1:
                VideoControlsView.cycleAspect(controls);
                break;
            case 2:
                VideoControlsView.toggleRotation(controls);
                break;
            // The default branch takes kind 3 and any other value, so an unknown kind also enters
            // picture-in-picture.
            default:
                // The page must not leave fullscreen when the window shrinks, or the video would
                // fall back into the page.
                controls.evaluateScript(VideoControlsView.KEEP_FULLSCREEN_SCRIPT + "(true)", null);
                PictureInPictureParams params = controls.buildPipParams(controls.aspectRatio != null);
                try {
                    // If this throws, the same script runs with false, undoing the true sent above
                    // so the page behaves as before.
                    controls.activity.enterPictureInPictureMode(params);
                } catch (IllegalStateException | IllegalArgumentException e) {
                    // Picture-in-picture is turned off for the app or not possible right now.
                    controls.evaluateScript(VideoControlsView.KEEP_FULLSCREEN_SCRIPT + "(false)", null);
                }
                break;
        }
        // Returns Unit because Function0 must return an object.
        return Unit.INSTANCE;
    }
}
