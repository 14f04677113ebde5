/*
 * Lends StringBuilders out of a pool and takes them back. A caller borrows an empty buffer, fills
 * it, then passes it to releaseBuilder. releaseBuilder returns the text and puts either the
 * emptied buffer or a fresh one back, so the pool only ever receives empty buffers.
 */
package com.jp.adblock.obfuscated;

/**
 * String helpers of the HTML parser. Its text buffers are StringBuilders lent out from a
 * per-thread pool, so building many short strings does not allocate a buffer each time.
 */
public final class Strings {
    /** Buffers larger than this are not kept by the pool once released. */
    public static final int MAX_POOLED_SIZE = 8192;

    /** The per-thread pool of buffers; it makes a new one when empty. */
    public static final StorageHolder builderPool = new StorageHolder(() -> new StringBuilder(MAX_POOLED_SIZE));

    private Strings() {
    }

    /** An empty buffer from the pool; give it back with releaseBuilder. */
    public static StringBuilder borrowBuilder() {
        return (StringBuilder) builderPool.acquireFromPool();
    }

    /**
     * Returns the buffer's text and gives the buffer back to the pool emptied. A buffer grown past
     * MAX_POOLED_SIZE is replaced by a new one, so the pool never keeps a large buffer alive.
     */
    public static String releaseBuilder(StringBuilder builder) {
        // The text is taken first, because below the buffer is either emptied or dropped.
        String text = builder.toString();
        // Example: a 9000-character text makes the pool get a new buffer of capacity 8192, while
        // at exactly 8192 characters the old buffer is cleared and kept.
        if (builder.length() > MAX_POOLED_SIZE) {
            builder = new StringBuilder(MAX_POOLED_SIZE);
        } else {
            builder.delete(0, builder.length());
        }
        builderPool.releaseToPool(builder);
        return text;
    }
}
