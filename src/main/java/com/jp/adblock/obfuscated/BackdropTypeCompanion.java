/*
 * Maps a backdrop object to its type through instanceof checks. Null and any other subclass fall
 * back to DEFAULT.
 */
package com.jp.adblock.obfuscated;

/**
 * Tells the {@link BackdropType} of a backdrop. Its instance also serves the image picker as the
 * tab it opens on.
 */
public final class BackdropTypeCompanion {
    /**
     * The only instance, since the constructor is private.
     */
    public static final BackdropTypeCompanion INSTANCE = new BackdropTypeCompanion();

    private BackdropTypeCompanion() {
    }

    /** A null backdrop is the default one. */
    public static BackdropType typeOf(Backdrop backdrop) {
        // A backdrop matching none of these three classes counts as DEFAULT.
        if (backdrop instanceof ColorBackdrop) {
            return BackdropType.COLOR;
        }
        if (backdrop instanceof BackdropGradient) {
            return BackdropType.GRADIENT;
        }
        if (backdrop instanceof ImageStyle) {
            return BackdropType.IMAGE;
        }
        return BackdropType.DEFAULT;
    }
}
