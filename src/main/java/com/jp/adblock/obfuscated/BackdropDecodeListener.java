/*
 * Serves as the header callback of an ImageDecoder decode. Once the header gives the image size,
 * it sets a target size only when the image is larger than targetLong. It then picks the software
 * allocator and, when lowRam is set, the low-memory policy, all before any pixels are decoded.
 */
package com.jp.adblock.obfuscated;

import android.graphics.ImageDecoder;
import android.util.Size;

/**
 * Sizes a backdrop image while it is decoded: its longer side is brought down to the screen's
 * longer side, keeping the aspect ratio, and the pixels go to ordinary memory so they can be
 * redrawn. Low-memory devices get 16-bit pixels.
 */
public final class BackdropDecodeListener implements ImageDecoder.OnHeaderDecodedListener {
    /**
     * The longest either side of the decoded image may be, in pixels.
     */
    public final int targetLong;
    public final boolean lowRam;

    public BackdropDecodeListener(int targetLong, boolean lowRam) {
        this.targetLong = targetLong;
        this.lowRam = lowRam;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        Size size = info.getSize();
        int width = size.getWidth();
        int height = size.getHeight();
        int longer = Math.max(width, height);
        // Only shrinks; e.g. 4000×3000 with a 2400 target becomes 2400×1800.
        if (longer > targetLong && longer > 0) {
            float scale = targetLong / (float) longer;
            // Each side is rounded and kept at least 1, so a very thin image never gets a zero
            // size.
            decoder.setTargetSize(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
        }
        // Applies on every decode, scaled or not.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        if (lowRam) {
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }
    }
}
