/*
 * Runs one of several jobs against the download store reached through the owner's suggestions
 * field; the kind byte chosen at construction picks the job, and the one-argument constructor
 * picks 2. Kinds 0 to 2 read every stored download and hand the list to the snapshot. Kind 0 also
 * cancels unfinished downloads and saves them. Kind 3 puts stored records right once after
 * opening. Any other kind reports each filtered item to a change listener. The result is the list
 * handled, or Unit.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public final class SiteNotificationTask implements Provider {
    public final byte kind;
    public final SuggestionPopup owner;

    public SiteNotificationTask(SuggestionPopup suggestionPopup) {
        this.kind = 2;
        this.owner = suggestionPopup;
    }

    public SiteNotificationTask(SuggestionPopup suggestionPopup, byte b) {
        this.kind = b;
        this.owner = suggestionPopup;
    }

    @Override
    public final Object get() {
        byte b = this.kind;
        SuggestionPopup suggestionPopup = this.owner;
        switch (b) {
            case 0:
                PrefsSnapshot prefsSnapshot = (PrefsSnapshot) suggestionPopup.suggestions;
                HttpCacheStore httpCacheStore = prefsSnapshot.store;
                List all = httpCacheStore.getAll();
                prefsSnapshot.markPending(all);
                ArrayList arrayList = new ArrayList();
                for (Object item : all) {
                    DownloadItem downloadItem = (DownloadItem) item;
                    // Ordinals 0, 4 and 6 are left alone; every other download is set to
                    // CANCELLED, notified with the default mode and collected, so only changed
                    // rows are saved and returned. Example: downloads with ordinals 0, 2 and 4
                    // yield a list holding just the ordinal-2 item.
                    if (downloadItem.status.ordinal() != 0 && downloadItem.status.ordinal() != 4 && downloadItem.status.ordinal() != 6) {
                        downloadItem.status = DownloadStatus.CANCELLED;
                        downloadItem.notifyWith(FetchDefaults.defaultNotifyMode);
                        arrayList.add(downloadItem);
                    }
                }
                httpCacheStore.saveAll(arrayList);
                return arrayList;
            case 1:
                PrefsSnapshot prefsSnapshot2 = (PrefsSnapshot) suggestionPopup.suggestions;
                List all2 = prefsSnapshot2.store.getAll();
                prefsSnapshot2.publish(all2);
                return all2;
            case 2:
                PrefsSnapshot prefsSnapshot3 = (PrefsSnapshot) suggestionPopup.suggestions;
                HttpCacheStore httpCacheStore2 = prefsSnapshot3.store;
                List all3;
                // Unlike kind 1, this read goes straight to the repository while holding the
                // store's lock, so it cannot interleave with other code that takes the same lock.
                synchronized (httpCacheStore2.lock) {
                    all3 = ((DownloadRepository) httpCacheStore2.store).getAll();
                }
                prefsSnapshot3.publish(all3);
                return all3;
            case 3:
                HttpCacheStore httpCacheStore3 = ((PrefsSnapshot) suggestionPopup.suggestions).store;
                synchronized (httpCacheStore3.lock) {
                    // Once after opening, the stored records are put right (cut-off downloads
                    // go back to the queue).
                    DownloadRepository repository = (DownloadRepository) httpCacheStore3.store;
                    repository.ensureOpen();
                    // Only when the repository reports a first read are all stored rows passed to
                    // prepareAll with true; otherwise this job just makes sure the database is
                    // open.
                    if (repository.firstRead) {
                        repository.prepareAll(repository.database.dao.getAll(), true);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Any exception while filtering or notifying is caught and passed, with its
                // message, to the holder in suggestionState. Items after the failing one are then
                // not reported, and the task still returns Unit.
                try {
                    PrefsSnapshot prefsSnapshot4 = (PrefsSnapshot) suggestionPopup.suggestions;
                    ArrayList filterKnown = prefsSnapshot4.filterKnown(prefsSnapshot4.store.getAll());
                    int size = filterKnown.size();
                    for (int i = 0; i < size; i++) {
                        DownloadItem downloadItem2 = (DownloadItem) filterKnown.get(i);
                        Objects.toString(downloadItem2);
                        Object obj = suggestionPopup.currentQuery;
                        ((ChangeListener2) ((SuggestionPopup) obj).popupWindow).onItemAdded(downloadItem2);
                    }
                } catch (Exception e) {
                    ((FetchConfigHolder) suggestionPopup.suggestionState).e(String.valueOf(e.getMessage()), e);
                }
                return Unit.INSTANCE;
        }
    }
}
