/*
 * Chooses a downsampling scale factor from the source size and the requested size. Four shared
 * instances differ only in kind, and OPTION publishes the outside strategy as the default under a
 * string key.
 */
package com.jp.adblock.obfuscated;

public final class ScaleStrategy {
    public static final ScaleStrategy inside;
    public static final ScaleStrategy result;
    public static final ScaleStrategy outside;
    public static final ScaleStrategy exact;
    public static final ScaleStrategy DEFAULT_STRATEGY;
    public static final Option OPTION;
    public final byte kind;

    static {
        ScaleStrategy scaleStrategy;
        ScaleStrategy scaleStrategy2;
        ScaleStrategy scaleStrategy3;
        ScaleStrategy scaleStrategy4;
        // Kind 2 fits inside (smaller ratio), kind 0 fits inside but never enlarges, kind 1 fills
        // (larger ratio), and kind 3 keeps scale 1.
        scaleStrategy3 = new ScaleStrategy((byte) 2);
        inside = scaleStrategy3;
        scaleStrategy = new ScaleStrategy((byte) 0);
        result = scaleStrategy;
        scaleStrategy2 = new ScaleStrategy((byte) 1);
        outside = scaleStrategy2;
        scaleStrategy4 = new ScaleStrategy((byte) 3);
        exact = scaleStrategy4;
        ScaleStrategy scaleStrategy5 = outside;
        DEFAULT_STRATEGY = scaleStrategy5;
        OPTION = Option.of(scaleStrategy5, "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");
    }

    public ScaleStrategy(byte kind) {
        this.kind = kind;
    }

    public final float computeScale(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        return switch (this.kind) {
            // Never upscale: fit inside, capped at the original size
            case 0 -> Math.min(1.0f, inside.computeScale(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
            // Example: a 400x200 source into 100x100 gives ratios 0.25 and 0.5; kind 1 picks 0.5
            // and kind 2 picks 0.25, and kind 0 then caps 0.25 at 1.
            case 1 -> Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
            case 2 -> Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
            default -> 1.0f;
        };
    }
}
