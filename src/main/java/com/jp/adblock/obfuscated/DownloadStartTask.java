package com.jp.adblock.obfuscated;

import android.net.Uri;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.downloads.OHDownloadService;

import java.util.LinkedHashMap;

/**
 * Starts a download from values captured at construction, and returns the unit value since it
 * produces no result.
 */
public final class DownloadStartTask implements ValueSupplier {
    public final PageMediaSaver service;
    public final ImageEntry request;
    public final ByteBuffer2 source;
    public final String fileName;
    public final DownloadInfo info;
    public final LinkedHashMap headers;

    public DownloadStartTask(PageMediaSaver service, ImageEntry request, ByteBuffer2 source, String fileName, DownloadInfo info, LinkedHashMap headers) {
        this.service = service;
        this.request = request;
        this.source = source;
        this.fileName = fileName;
        this.info = info;
        this.headers = headers;
    }

    @Override
    public final Object get() {
        int flags = OHDownloadService.INITIAL_FLAGS;
        MainActivity activity = this.service.activity;
        String path = this.request.url;
        // source.value must hold a Uri; any other type fails this cast.
        Uri uri = (Uri) this.source.value;
        boolean flag = this.info.enabled;
        LinkedHashMap headers = this.headers;
        AppLockDownloadUtilsKt.startDownload(activity, path, uri, this.fileName, flag, headers, null);
        return i33.a;
    }
}
