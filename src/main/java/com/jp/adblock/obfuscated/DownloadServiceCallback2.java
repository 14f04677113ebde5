/*
 * Receives results for OHDownloadService, and kind chooses the reaction. Kind 0 starts a UiTask on
 * a new thread. Kind 1 shows a toast with the failure message for a Result. Kind 2 resumes
 * downloads when the list is empty and otherwise asks the service's downloader for the listed
 * items by id. Any other kind trims the stored downloads: at 100 or more it revokes the oldest
 * record's uri grants and requests its removal.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;

import com.oh.bro.downloads.OHDownloadService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class DownloadServiceCallback2 implements ListConsumer2 {
    public final byte kind;
    public final OHDownloadService service;

    public DownloadServiceCallback2(OHDownloadService oHDownloadService, byte b) {
        this.kind = b;
        this.service = oHDownloadService;
    }

    @Override // com.jp.adblock.obfuscated.ListConsumer2
    public final void onResult(Object obj) {
        byte b = this.kind;
        OHDownloadService oHDownloadService = this.service;
        switch (b) {
            case 0:
                RequestBuilder2 event = (RequestBuilder2) obj;
                int i = OHDownloadService.INITIAL_FLAGS;
                new Thread(new UiTask(oHDownloadService, (byte) 4)).start();
                return;
            case 1:
                Result result = (Result) obj;
                int i2 = OHDownloadService.INITIAL_FLAGS;
                result.getClass();
                Context baseContext = oHDownloadService.getBaseContext();
                baseContext.getClass();
                // The Result is mapped to a string resource id, which getString turns into the
                // toast text.
                String string = oHDownloadService.getString(Coroutines.getDownloadFailureMessage(result));
                string.getClass();
                AnalyticsLogger.showToast(1, baseContext, string);
                return;
            case 2:
                List list = (List) obj;
                int i3 = OHDownloadService.INITIAL_FLAGS;
                list.getClass();
                // An empty list means nothing is waiting, so the service resumes downloads instead
                // of requesting items.
                if (list.isEmpty()) {
                    oHDownloadService.resumeDownloads();
                    return;
                }
                SuggestionPopup downloadTaskFactory = oHDownloadService.downloader;
                downloadTaskFactory.getClass();
                // Collects only the ids of the DownloadItem entries, in list order.
                ArrayList arrayList = new ArrayList(CollectionUtils4.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(Integer.valueOf(((DownloadItem) it.next()).id));
                }
                downloadTaskFactory.requestItems(arrayList, null);
                return;
            default:
                List items = (List) obj;
                int i4 = OHDownloadService.INITIAL_FLAGS;
                items.getClass();
                // Fewer than 100 stored items leaves everything in place; at 100 or more, one
                // record goes per call.
                if (items.size() < 100) {
                    return;
                }
                // Linear scan for the earliest created time. Because after() is strict, ties keep
                // the earlier item in the list; for created values 30, 10, 10 the item at index 1
                // is chosen.
                Object obj2 = items.get(0);
                Iterator it2 = items.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (new Date(((DownloadItem) obj2).created).after(new Date(((DownloadItem) next).created))) {
                        obj2 = next;
                    }
                }
                // Keeps the store under 100 downloads: the oldest one gives back the uri grants its
                // finished-download notification handed out, then its record is removed (the file
                // stays).
                oHDownloadService.revokeUriPermission(AppUtils.toUri(((DownloadItem) obj2).url),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                SuggestionPopup downloadTaskFactory2 = oHDownloadService.downloader;
                downloadTaskFactory2.getClass();
                // The removal request carries only the oldest item's id; failures go to a
                // Preconditions callback of kind 28.
                List relatedPages = AnalyticsLogger.singletonList(((DownloadItem) obj2).id);
                Preconditions errorCallback = new Preconditions((byte) 28);
                downloadTaskFactory2.requestSuggestions(new DownloaderCall(downloadTaskFactory2, relatedPages, (byte) 10), errorCallback, null);
                return;
        }
    }
}
