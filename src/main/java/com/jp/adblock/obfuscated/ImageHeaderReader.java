/*
 * Reads image headers to report the image type, whether the image has alpha, and its orientation,
 * each from either an InputStream or a ByteBuffer; the alpha and orientation reads also take an
 * ArrayPool.
 */
package com.jp.adblock.obfuscated;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderReader {
    ImageHeaderParser.ImageType getType(InputStream is) throws IOException;

    ImageHeaderParser.ImageType getType(ByteBuffer buffer) throws IOException;

    boolean hasAlpha(InputStream is, ArrayPool byteArrayPool) throws IOException;

    boolean hasAlpha(ByteBuffer buffer, ArrayPool byteArrayPool) throws IOException;

    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;

    int getOrientation(ByteBuffer buffer, ArrayPool byteArrayPool) throws IOException;
}
