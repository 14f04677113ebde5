/*
 * A deferred action that starts a download through the download service when it is invoked. It
 * keeps the item url, the shared reference for the output Uri, the file name, the resume support
 * and the request headers. source.element is read only at invoke time, so a Uri placed in the
 * shared reference after construction is the one used.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.net.Uri;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.downloads.OHDownloadService;

import java.util.LinkedHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadStartTask implements Function0 {
    public final PageMediaSaver service;
    public final ImageEntry request;
    public final Ref.ObjectRef source;
    public final String fileName;
    public final DownloadInfo info;
    public final LinkedHashMap headers;

    public DownloadStartTask(PageMediaSaver service, ImageEntry request, Ref.ObjectRef source, String fileName, DownloadInfo info, LinkedHashMap headers) {
        this.service = service;
        this.request = request;
        this.source = source;
        this.fileName = fileName;
        this.info = info;
        this.headers = headers;
    }

    @Override
    public final Object invoke() {
        int flags = OHDownloadService.INITIAL_FLAGS;
        MainActivity activity = this.service.getActivity();
        String path = this.request.url;
        // source.element must hold a Uri; any other type fails this cast.
        Uri uri = (Uri) this.source.element;
        boolean flag = this.info.supportsResume;
        LinkedHashMap headers = this.headers;
        Closeables.startDownloadService(activity, path, uri, this.fileName, flag, headers, null);
        // It returns Unit so that the task fits a Kotlin function with no result.
        return Unit.INSTANCE;
    }
}
