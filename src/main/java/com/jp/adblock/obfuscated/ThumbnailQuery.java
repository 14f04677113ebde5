/*
 * Looks up the stored thumbnail file path for a media item in MediaStore. Type 0 queries image
 * thumbnails by image_id, and any other type queries video thumbnails by video_id. Both take the
 * id from the uri's last path segment and match kind 1.
 */
package com.jp.adblock.obfuscated;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

// 查询缩略图
public final class ThumbnailQuery {
	public static final String[] imageProjection = new String[] {
        MediaStore.Images.Thumbnails.DATA
    };
	public static final String[] videoProjection = new String[] {
        MediaStore.Video.Thumbnails.DATA
    };
    public final ContentResolver resolver;
	public final byte type;

	public ThumbnailQuery(ContentResolver resolver, byte type) {
		this.resolver = resolver;
	    this.type = type;
	}

	/**
	 * Returns the cursor from ContentResolver.query, which can be null; the caller owns the cursor
	 * and must close it.
	 */
	public final Cursor queryThumbnail(Uri uri) {
		switch (type) {
			case 0:
                String id = uri.getLastPathSegment();
                String[] selectionArgs = {id};
                return resolver.query(
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    imageProjection,
                    "kind = 1 AND image_id = ?",
                    selectionArgs,
                    null
                );
		}
        String id = uri.getLastPathSegment();
        String[] selectionArgs = {id};
        return resolver.query(
            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
            videoProjection,
            "kind = 1 AND video_id = ?",
            selectionArgs,
            null
        );

	}
}
