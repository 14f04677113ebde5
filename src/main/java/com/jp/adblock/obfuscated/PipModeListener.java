/*
 * A consumer of picture-in-picture changes that hands each change, together with the controls it
 * was built for, to the static VideoControlsView.onPipModeChanged. It keeps no state of its own.
 */
package com.jp.adblock.obfuscated;

import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;

/**
 * Tells the fullscreen video controls when the activity enters or leaves picture-in-picture.
 */
public final class PipModeListener implements Consumer<PictureInPictureModeChangedInfo> {
    public final VideoControlsView controls;
    public final byte kind;

    public PipModeListener(VideoControlsView controls, byte kind) {
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public final void accept(PictureInPictureModeChangedInfo change) {
        VideoControlsView.onPipModeChanged(controls, change);
    }
}
