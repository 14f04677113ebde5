/*
 * Adapts a platform ContentInfo to the DropPayload interface by forwarding each getter to
 * ApiHelper, and hands the wrapped object back as it is.
 */
package com.jp.adblock.obfuscated;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoWrapper implements DropPayload {
    public final ContentInfo contentInfo;

    public ContentInfoWrapper(ContentInfo contentInfo) {
        // Fails fast with a NullPointerException when the argument is null.
        contentInfo.getClass();
        this.contentInfo = ApiHelper.asContentInfo(contentInfo);
    }

    @Override
    public final int getFlags() {
        return ApiHelper.getFlags(this.contentInfo);
    }

    @Override
    public final ClipData getClip() {
        return ApiHelper.getClip(this.contentInfo);
    }

    @Override
    public final int getDropFlags() {
        return ApiHelper.getDropFlags(this.contentInfo);
    }

    @Override
    public final ContentInfo toContentInfo() {
        return this.contentInfo;
    }

    @Override
    public final String toString() {
        return "ContentInfoCompat{" + this.contentInfo + "}";
    }
}
