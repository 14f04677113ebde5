/*
 * A startup callback whose kind byte selects the work: kind 0 flushes the tab manager's pending
 * save, and any other kind restores saved tabs into the given TabBundleConsumer. A restore first
 * rewrites the bundled home page, clears per-tab state files and old session files, and then,
 * unless tabs close on exit, reads the JSON session. A crash counter on disk forces safe mode
 * after repeated launches, and the legacy parcel file serves as a fallback. Both normal exits
 * resume the consumer's callback at most once.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

public final class StartupRestoreConsumer implements Consumer {
    public final byte kind;
    public final TabManager tabManager;

    public StartupRestoreConsumer(TabManager tabManager, byte kind) {
        this.kind = kind;
        this.tabManager = tabManager;
    }

    @Override
    public final void accept(Object obj) {
        // accept cannot declare checked exceptions, so any throwable is rethrown unchanged through
        // rethrowUnchecked.
        try {
            switch (this.kind) {
                case 0:
                    // The throwable is not examined; only the pending save is flushed.
                    Throwable th = (Throwable) obj;
                    TabManager tabManager = this.tabManager;
                    tabManager.flushPendingSave();
                    return;
                default:
                    TabBundleConsumer tabBundleConsumer = (TabBundleConsumer) obj;
                    TabManager tabManager2 = this.tabManager;
                    tabManager2.getClass();
                    System.currentTimeMillis();
                    Application application = tabManager2.application;
                    String homeHtmlPath = MyPrefMgr.getHomeHtmlPath();
                    application.getClass();
                    // When a home page path is configured, it gets a fresh copy of the bundled
                    // home.html on every restore, overwriting the existing file. Copy failures are
                    // ignored, and both streams are closed either way.
                    if (homeHtmlPath != null) {
                        AssetManager assets = application.getAssets();
                        InputStream inputStream = null;
                        OutputStream outputStream = null;
                        try {
                            inputStream = assets.open("home.html");
                            new File(homeHtmlPath).createNewFile();
                            outputStream = new FileOutputStream(homeHtmlPath);
                            // Copies in 1024-byte chunks until read returns -1 at the end of the
                            // stream.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                outputStream.write(buffer, 0, read);
                            }
                            outputStream.flush();
                        } catch (Exception unused) {
                        } finally {
                            IoUtils.closeQuietly(inputStream); IoUtils.closeQuietly(outputStream);
                        }
                    }
                    // Per-tab state files in no-backup storage are deleted on every start; a
                    // non-empty subdirectory survives because File.delete fails on it.
                    File[] listFiles = new File(application.getNoBackupFilesDir(), "tab_states").listFiles();
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            file.delete();
                        }
                    }
                    tabManager2.cleanOldSessionFiles(MyPrefMgr.isCloseTabsWhenExit());
                    boolean closeTabsWhenExit = MyPrefMgr.isCloseTabsWhenExit();
                    EmptyResult empty = EmptyResult.INSTANCE;
                    // When tabs close on exit, nothing is restored and the callback is resumed
                    // with an empty outcome right away.
                    if (closeTabsWhenExit) {
                        if (tabBundleConsumer.delivered.compareAndSet(false, true)) {
                            tabBundleConsumer.callback.resume(new Outcome(empty));
                        }
                        return;
                    }
                    // saved_tabs.json is the main session, the .tmp file holds a pending write,
                    // and SAVED_TABS.parcel is the legacy format.
                    File file2 = new File(application.getFilesDir(), "saved_tabs.json");
                    File file3 = new File(application.getFilesDir(), "saved_tabs.json.tmp");
                    File file4 = new File(application.getFilesDir(), "SAVED_TABS.parcel");
                    // A leftover temp file is promoted when the main file is missing and discarded
                    // when both exist, so an existing main file takes precedence.
                    if (!file2.exists() && file3.exists()) {
                        file3.renameTo(file2);
                    } else if (file2.exists() && file3.exists()) {
                        file3.delete();
                    }
                    int[] iArr = {0, 0};
                    if (file2.exists()) {
                        int i = 0;
                        // The attempts file counts launches that started a JSON restore; a
                        // missing, unreadable or non-numeric file counts as 0.
                        File file5 = new File(application.getNoBackupFilesDir(), "startup_restore_attempts");
                        try {
                            if (file5.isFile()) {
                                Integer attempts = NumberParser2.toIntOrNull(StringSearch.trim(FileUtils.readText(file5)).toString());
                                if (attempts != null) {
                                    i = attempts.intValue();
                                }
                            }
                        } catch (Exception unused) {
                        }
                        try {
                            // The incremented count is written and synced before restoring, so a
                            // crash during the restore still leaves it recorded. On a write error
                            // the stream is closed through closeFinally and the error is rethrown;
                            // if it is an Exception, the outer catch logs it.
                            FileOutputStream fileOutputStream2 = new FileOutputStream(file5);
                            try {
                                byte[] bytes = String.valueOf(i + 1).getBytes(kotlin.text.Charsets.UTF_8);
                                fileOutputStream2.write(bytes);
                                fileOutputStream2.getFD().sync();
                            } catch (Throwable th2) {
                                kotlin.io.CloseableKt.closeFinally(fileOutputStream2, th2);
                                throw th2;
                            }
                            fileOutputStream2.close();
                        } catch (Exception e2) {
                            Log.w("StartupCrashGuard", "Could not record the restore attempt", e2);
                        }
                        // Safe mode starts when the stored count was already 2 or more, which is
                        // the third attempt in a row: stored 0 is written as 1 and restored
                        // normally, 1 becomes 2 and is normal, 2 becomes 3 and runs in safe mode.
                        boolean z = i >= 2;
                        if (z) {
                            Log.w("StartupCrashGuard", i + " launches in a row did not settle after restoring tabs: restoring in safe mode");
                            tabManager2.backupSessionFile(file2, "before-safe-restore", false);
                        }
                        int readSessionFile = tabManager2.restoreTabsFromJson(tabBundleConsumer, file2, iArr, z);
                        // A normal restore that returns 2, logged as out of memory, gets exactly
                        // one more pass in safe mode over the same file after a backup; a
                        // safe-mode result is never retried.
                        if (2 == readSessionFile && !z) {
                            Log.w("", "restoreTabs: Out of memory; restoring the remaining tabs without their history");
                            tabManager2.backupSessionFile(file2, "before-safe-restore", false);
                            readSessionFile = tabManager2.restoreTabsFromJson(tabBundleConsumer, file2, iArr, true);
                            z = true;
                        }
                        // busy is set whenever safe mode was used, whether the counter forced it
                        // or the retry did.
                        if (z) {
                            tabManager2.busy = true;
                        }
                        // Any nonzero final result counts as unreadable: the JSON file is backed
                        // up under "unreadable", and if the legacy parcel file exists, tabs are
                        // restored from it and deleteSavedTabs is then called.
                        if (readSessionFile != 0) {
                            Log.w("", "restoreTabs: JSON unreadable, trying legacy format");
                            tabManager2.busy = true;
                            tabManager2.backupSessionFile(file2, "unreadable", true);
                            if (file4.exists()) {
                                tabManager2.restoreTabsFromParcel(tabBundleConsumer, iArr);
                                FileIntents.deleteSavedTabs(application);
                            }
                        }
                    } else if (file4.exists()) {
                        tabManager2.restoreTabsFromParcel(tabBundleConsumer, iArr);
                        FileIntents.deleteSavedTabs(application);
                    }
                    System.currentTimeMillis();
                    // The compareAndSet on delivered means the callback is resumed only if no
                    // earlier path has already resumed it.
                    if (tabBundleConsumer.delivered.compareAndSet(false, true)) {
                        tabBundleConsumer.callback.resume(new Outcome(empty));
                    }
                    return;
            }
        } catch (Throwable th4) {
            throw rethrowUnchecked(th4);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) th;
    }
}
