/*
 * Two suspend jobs. BackupRestoreJob runs a restore of the selected entries from the uri on the IO
 * dispatcher, then wipes the password characters and reports the outcome on the main thread.
 * CachedDownloadLoader holds the mutex while it returns the stored entry for the request key. If
 * there is none and the shared byte budget is still above zero, it downloads the entry and
 * subtracts its size from that budget.
 */
package com.jp.adblock.obfuscated

import android.net.Uri
import android.util.Log
import com.oh.bro.activity.MainActivity
import java.util.Arrays
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupRestoreJob(
    private val entries: Set<String>,
    private val activity: MainActivity,
    private val uri: Uri,
    private val passwordChars: CharArray?,
    private val dialog: DialogLayout
) {
    suspend operator fun invoke() {
        // Stays null if the restore throws, so RestoreResultTask gets null rather than true or
        // false when it reports the failure.
        var result: Boolean? = null
        try {
            val selection = BackupSelection(entries)
            val manager = AtomicHelper.backupManager()
            result = withContext(Dispatchers.IO) {
                RestoreTask(uri, selection, manager, activity, passwordChars).invoke()
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "Restore failed", e)
        } finally {
            // Zeroes the password array after success or failure, so the password characters do
            // not stay in memory.
            passwordChars?.let { Arrays.fill(it, 0.toChar()) }
            // Reports the outcome on the main thread, also when the restore failed.
            withContext(Dispatchers.Main) {
                RestoreResultTask(dialog, result, activity).invoke()
            }
        }
    }
}

class CachedDownloadLoader(
    private val mutex: CacheMutex,
    private val cache: OfflineCache,
    private val request: CacheRequest,
    private val remainingBytes: AtomicLong
) {
    suspend operator fun invoke(): StoredEntry? {
        mutex.lock()
        try {
            val cached = cache.store.find(request.key)
            if (cached != null) return cached
            // The budget is checked only before the download, so it can go below zero: with 10
            // bytes left, a 50-byte download leaves -40, and later calls get null unless the entry
            // is already stored.
            if (remainingBytes.get() <= 0L) return null
            // A single download is limited to 100 MiB.
            val downloaded = cache.store.download(request.key, 104857600L) ?: return null
            remainingBytes.addAndGet(-downloaded.size)
            return downloaded
        } finally {
            mutex.unlock()
        }
    }
}
