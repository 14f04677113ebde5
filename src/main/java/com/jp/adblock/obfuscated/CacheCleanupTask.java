/*
 * One Runnable whose mode byte, fixed when it is built, selects one of four app-level jobs. Mode 0
 * deletes the page_media_view cache folder, mode 1 registers the downloads notification channel,
 * and mode 2 removes files under page_media that ObserverRegistry.observers does not hold. Any
 * other mode shows an error toast, but only when ad blocking is on. None of the jobs returns a
 * result, so callers only pick the mode and hand the task to whatever runs it.
 */
package com.jp.adblock.obfuscated;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.app.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.collections.EmptyList;
import np.NPFog;

public final class CacheCleanupTask implements Runnable {
    public final byte mode;
    public final MyApp app;

    public CacheCleanupTask(MyApp myApp, byte b) {
        this.mode = b;
        this.app = myApp;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        Context myApp = this.app;
        switch (b) {
            case 0: {
                AppLogger appLogger = MyApp.filterStore;
                kotlin.io.FilesKt.deleteRecursively(new File(myApp.getCacheDir(), "page_media_view"));
                return;
            }
            case 1: {
                AppLogger appLogger2 = MyApp.filterStore;
                String string = myApp.getString(NPFog.d(2139269804));
                String r = StringUtils.join(myApp.getPackageName(), ".downloads");
                // The channel id is the package name plus ".downloads", and importance 2 is
                // NotificationManager.IMPORTANCE_LOW; creating a channel whose id already exists
                // only updates its name and description, so running this mode again is harmless.
                NotificationChannel notificationChannel = new NotificationChannel(r, string, 2);
                notificationChannel.setDescription(string);
                NotificationManager notificationManager = myApp.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                return;
            }
            case 2: {
                AppLogger appLogger3 = MyApp.filterStore;
                ObserverRegistry observerRegistry = ObserverRegistry.INSTANCE;
                File cacheDir = myApp.getCacheDir();
                File file = new File(cacheDir, "page_media");
                Iterable iterable;
                // Listing, the membership check and the renames all happen under the registry's
                // lock, so nothing that locks the same object can add or drop an observer between
                // the check and the rename; the slow deletes run after the lock is released.
                synchronized (observerRegistry) {
                    File[] listFiles = file.listFiles();
                    iterable = null;
                    // listFiles returns null when the folder is missing or unreadable, which
                    // leaves iterable null and later gives an empty list, so nothing is deleted.
                    if (listFiles != null) {
                        ArrayList<File> unused = new ArrayList<>();
                        for (File candidate : listFiles) {
                            if (!ObserverRegistry.observers.contains(candidate)) {
                                unused.add(candidate);
                            }
                        }
                        // Rename first so files still being written are not picked up again
                        ArrayList<File> arrayList = new ArrayList<>();
                        int size = unused.size();
                        int i = 0;
                        while (i < size) {
                            File file2 = unused.get(i);
                            i++;
                            String name = file2.getName();
                            // A name that already starts with "deleting-" is kept as it is and
                            // queued again, so a leftover from a run whose delete did not finish
                            // is removed now.
                            if (!StringExtensionsKt.startsWith(name, "deleting-", false)) {
                                File renamed = new File(file, "deleting-" + UUID.randomUUID());
                                if (file2.renameTo(renamed)) {
                                    file2 = renamed;
                                } else {
                                    // A failed rename drops the file from this run rather than
                                    // deleting it under its old name.
                                    file2 = null;
                                }
                            }
                            if (file2 != null) {
                                arrayList.add(file2);
                            }
                        }
                        iterable = arrayList;
                    }
                    if (iterable == null) {
                        iterable = EmptyList.INSTANCE;
                    }
                }
                for (File file3 : (Iterable<File>) iterable) {
                    kotlin.io.FilesKt.deleteRecursively(file3);
                }
                return;
            }
            default: {
                AppLogger appLogger4 = MyApp.filterStore;
                // The failure toast is shown only while ad blocking is switched on.
                if (MyPrefMgr.isAdBlocked()) {
                    BrowserUtils2.makeErrorToastFromRes(myApp, R.string.ad_block_failed, 8).show();
                }
                return;
            }
        }
    }
}
