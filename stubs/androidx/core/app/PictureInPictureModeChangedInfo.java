// Stand-in for AndroidX Core's PictureInPictureModeChangedInfo (androidx.core:core), which no
// registry here serves.
package androidx.core.app;

import android.content.res.Configuration;

/** A change of an activity's picture-in-picture mode, with the configuration it came with. */
public final class PictureInPictureModeChangedInfo {
    private final boolean inPictureInPictureMode;
    private final Configuration newConfig;

    public PictureInPictureModeChangedInfo(boolean inPictureInPictureMode, Configuration newConfig) {
        this.inPictureInPictureMode = inPictureInPictureMode;
        this.newConfig = newConfig;
    }

    public boolean isInPictureInPictureMode() {
        return inPictureInPictureMode;
    }

    public Configuration getNewConfig() {
        return newConfig;
    }
}
