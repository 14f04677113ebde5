/*
 * Expands an ALPHA_8 gainmap into an ARGB_8888 one of the same size, then copies every rendering
 * parameter across, so the new gainmap maps SDR to HDR the same way. A gainmap already in any
 * other config comes back unchanged, as the same object.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Gainmap;
import android.graphics.Paint;

/**
 * Turns a single-channel (ALPHA_8) gainmap into a three-channel one, so a bitmap copied to a
 * hardware config keeps a gainmap the hardware can show.
 */
public final class GainmapConverter {
    private GainmapConverter() {
    }

    public static Gainmap convert(Gainmap gainmap) {
        Bitmap contents = gainmap.getGainmapContents();
        // Only ALPHA_8 contents need expanding; any other config is returned as it is.
        if (contents.getConfig() != Bitmap.Config.ALPHA_8) {
            return gainmap;
        }
        Bitmap converted = Bitmap.createBitmap(contents.getWidth(), contents.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(converted);
        Paint paint = new Paint();
        // The alpha value goes to each of red, green and blue; the result is opaque.
        paint.setColorFilter(new ColorMatrixColorFilter(new float[] {
                0f, 0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f, 0f,
                0f, 0f, 0f, 0f, 255f}));
        // Drawing through the filter writes the single gain value into each colour channel; for
        // example, alpha 128 becomes red, green and blue 128 with alpha 255.
        canvas.drawBitmap(contents, 0f, 0f, paint);
        // Detaches the bitmap from the canvas once the single draw is done.
        canvas.setBitmap(null);

        Gainmap result = new Gainmap(converted);
        float[] ratioMin = gainmap.getRatioMin();
        // Each setter takes three channels; the source arrays are copied index by index, so
        // per-channel values stay distinct.
        result.setRatioMin(ratioMin[0], ratioMin[1], ratioMin[2]);
        float[] ratioMax = gainmap.getRatioMax();
        result.setRatioMax(ratioMax[0], ratioMax[1], ratioMax[2]);
        float[] gamma = gainmap.getGamma();
        result.setGamma(gamma[0], gamma[1], gamma[2]);
        float[] epsilonSdr = gainmap.getEpsilonSdr();
        result.setEpsilonSdr(epsilonSdr[0], epsilonSdr[1], epsilonSdr[2]);
        float[] epsilonHdr = gainmap.getEpsilonHdr();
        result.setEpsilonHdr(epsilonHdr[0], epsilonHdr[1], epsilonHdr[2]);
        // The two display ratios are single values and are copied as they are.
        result.setDisplayRatioForFullHdr(gainmap.getDisplayRatioForFullHdr());
        result.setMinDisplayRatioForHdrTransition(gainmap.getMinDisplayRatioForHdrTransition());
        return result;
    }
}
