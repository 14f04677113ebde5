/*
 * Handles the fullscreen probe's answer by either retrying or switching on the video controls.
 * Each retry builds a new instance with attempt one higher, so the chain stops once MAX_ATTEMPTS
 * is reached.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the fullscreen probe's answer. While the page is still entering fullscreen ("pending")
 * the probe is run again a little later; once a video answers with its size, the gestures are
 * turned on, the picture-in-picture ratio is kept and the screen is turned to suit the video.
 */
public final class VideoProbeCallback implements Function1 {
    /** Tries before giving up on a page that never finishes entering fullscreen. */
    private static final int MAX_ATTEMPTS = 20;

    public final VideoControlsView controls;
    public final int attempt;

    public VideoProbeCallback(VideoControlsView controls, int attempt) {
        this.controls = controls;
        this.attempt = attempt;
    }

    @Override
    public final Object invoke(Object result) {
        String answer = (String) result;
        // A null answer is retried in the same way as "pending".
        if ("pending".equals(answer) || answer == null) {
            if (attempt < MAX_ATTEMPTS) {
                // Each retry waits 250 ms, so twenty retries span about five seconds before the
                // probe stops.
                controls.postDelayed(() -> controls.evaluateScript(VideoControlsView.PROBE_SCRIPT,
                        new VideoProbeCallback(controls, attempt + 1)), 250L);
            }
            return Unit.INSTANCE;
        }
        // An answer that does not start with "video" is dropped: there is no retry and the
        // gestures stay off.
        if (answer.startsWith("video")) {
            controls.gestureActive = true;
            // Orientation changes only when parseAspectRatio accepts the answer and sets
            // aspectRatio; the controls are shown in either case.
            if (controls.parseAspectRatio(answer)) {
                controls.autoOrientForAspect(controls.aspectRatio);
            }
            controls.showControls();
        }
        return Unit.INSTANCE;
    }
}
