// Stand-in for AndroidX Core's PictureInPictureModeChangedInfo (androidx.core:core), which no
// registry here serves.
package androidx.core.app;

/** A change of an activity's picture-in-picture mode. */
public final class PictureInPictureModeChangedInfo {
    private final boolean inPictureInPictureMode;

    /**
     * The library's version can also hold the new Configuration.
     */
    public PictureInPictureModeChangedInfo(boolean inPictureInPictureMode) {
        this.inPictureInPictureMode = inPictureInPictureMode;
    }

    public boolean isInPictureInPictureMode() {
        return inPictureInPictureMode;
    }
}
