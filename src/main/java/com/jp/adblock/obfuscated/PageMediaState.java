package com.jp.adblock.obfuscated;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * What is already saved of a page's media: the finished downloads whose files still exist, by
 * media address, and the addresses whose downloads are still under way.
 */
public final class PageMediaState {
    /** Download states that mean the media is on its way; it is not saved again meanwhile. */
    public static final Set<DownloadStatus> trackedStatuses = Collections.unmodifiableSet(
            EnumSet.of(DownloadStatus.ADDED, DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING, DownloadStatus.PAUSED));

    public static final PageMediaState EMPTY = new PageMediaState(Collections.emptyMap(), Collections.emptySet());

    public final Map savedByUrl;
    public final Set skippedUrls;

    public PageMediaState(Map savedByUrl, Set skippedUrls) {
        this.savedByUrl = savedByUrl;
        this.skippedUrls = skippedUrls;
    }
}
