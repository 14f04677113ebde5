/*
 * Passes a MediaDataSource to a MediaMetadataRetriever, so metadata is read from that custom
 * source.
 */
package com.jp.adblock.obfuscated;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;

public abstract class MediaRetrieverUtils {
    public static void setDataSourceCompat(MediaMetadataRetriever retrieverCompat, MediaDataSource dataSource) {
        retrieverCompat.setDataSource(dataSource);
    }
}
