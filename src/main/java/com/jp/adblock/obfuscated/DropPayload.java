/*
 * Read access to a dropped item's ClipData and its two flag values, plus conversion to the
 * platform ContentInfo.
 */
package com.jp.adblock.obfuscated;

import android.content.ClipData;
import android.view.ContentInfo;

public interface DropPayload {
    int getFlags();

    ClipData getClip();

    int getDropFlags();

    ContentInfo toContentInfo();
}
