/*
 * Immutable: every field is final and set once with no checks, so weight and ttcIndex are held as
 * given, and variationSettings may be null.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

/**
 * One font file a font provider returned: where to open it, which face of a collection (ttc) to
 * use, its weight and slant, and the variation settings to apply (null or empty for none).
 */
public final class FontFileInfo {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final String variationSettings;

    public FontFileInfo(Uri uri, int ttcIndex, int weight, boolean italic, String variationSettings) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.variationSettings = variationSettings;
    }
}
