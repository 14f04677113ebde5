/*
 * Runs one of several background jobs chosen by kind and switches between the IO and Main
 * dispatchers itself, so callers may start it from any context. File and network work runs under
 * Dispatchers.IO, and view changes run under Dispatchers.Main. Kinds that depend on earlier
 * coroutines join them before going on. Kinds that catch errors rethrow cancellation first, so
 * only real failures reach their error paths.
 */
package com.jp.adblock.obfuscated

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import androidx.core.content.FileProvider
import com.jp.adblock.service.AdFiltersUpdater
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.recovery.DataRecoveryActivity
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * Suspend blocks started from Java with two captured values; [kind] picks the block and what
 * [first] and [second] hold:
 * 0 context and filter list: downloads that list and returns its [UpdateResult];
 * 1 proxy form and action: waits for the stored proxy password, then runs the action (if any);
 * 2 recovery screen and document: saves the raw database into the picked document;
 * 4 file viewer and cached file: shares a named copy of the file;
 * 5 file viewer and text Uri: reads the text and shows it;
 * 7 context and widget provider class: redraws that provider's home screen widgets;
 * 10 jobs and page preview: waits for the preview's jobs, then drops its stale page images;
 * 11 pending saves and page media cache: waits for them, then closes the cache;
 * 12 main activity and picked backup Uri: imports the backup (importBackupFlow).
 * The completion argument is not kept: the coroutine builder gives each run its own.
 */
class SuspendTaskLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    completion: kotlin.coroutines.Continuation<*>?,
    @JvmField val kind: Byte,
) : suspend (Any?) -> Any? {

    /**
     * scope is not used. first and second are cast to the types each kind expects, so a mismatched
     * pair throws ClassCastException.
     */
    override suspend fun invoke(scope: Any?): Any? {
        when (kind.toInt()) {
            // The update result goes back to the caller as this block's value, while every other
            // kind returns Unit.
            0 -> return AdFiltersUpdater.updateHttp(first as Context, second as FilterInfo)
            1 -> {
                val form = first as ProxyConfigForm
                // The stored password is loaded in the background when the dialog opens. An empty
                // field means it may not have arrived yet, so it is awaited and filled in before
                // the action reads the form.
                val password = (form.storedPassword as Deferred<*>).await() as String?
                withContext(Dispatchers.Main) {
                    // A password the user already typed is never overwritten, and a null or empty
                    // stored password leaves the field as it is.
                    if (!password.isNullOrEmpty() && form.passwordField.text.isEmpty()) {
                        form.passwordField.setText(password)
                    }
                    (second as Function0<*>?)?.invoke()
                }
            }
            2 -> {
                val activity = first as DataRecoveryActivity
                val uri = second as Uri
                // saved selects the status message below, and only a copy that finished without
                // throwing counts as saved.
                val saved = try {
                    withContext(Dispatchers.IO) { writeDatabaseCopy(activity, uri) }
                    true
                } catch (e: CancellationException) {
                    // This catch sits before the Exception catch because CancellationException is
                    // itself an Exception and would otherwise be swallowed. On cancellation the
                    // partial document is left in place.
                    throw e
                } catch (e: Exception) {
                    // A copy that stopped part way is a backup in name only, so the document goes.
                    withContext(Dispatchers.IO) { runCatching { DocumentsContract.deleteDocument(activity.contentResolver, uri) } }
                    false
                }
                // Runs whether or not the copy worked, so the screen leaves its busy state either
                // way.
                withContext(Dispatchers.Main) {
                    activity.busy = false
                    activity.exitCallback.setEnabled(false)
                    activity.setStatus(activity.getString(if (saved) R.string.saved else R.string.backup_failed), false)
                }
            }
            4 -> {
                val host = first as FileDownloader
                val cache = second as File
                // The copy carries the viewer's title as its name, so the receiving app sees that
                // name instead of the cache file's.
                val shared = withContext(Dispatchers.IO) {
                    // getUriForFile throws IllegalArgumentException if the share directory is not
                    // one of the provider's configured roots.
                    val copy = ScreenState.copyToUniqueFile(ScreenState.createShareDir(host.activity), cache, host.title)
                    SharedUri(FileProvider.getUriForFile(host.activity, "com.oh.bro.fileProvider", copy),
                        ScreenState.resolveMimeType(copy.name, host.mimeType))
                }
                // Sharing starts on the caller's dispatcher, and only after the copy exists.
                ScreenState.shareFiles(host.activity, listOf(shared))
            }
            5 -> {
                val viewer = first as FileDownloader
                val uri = second as Uri
                // Progress is shown first. Success hides it below, and failure hands over to
                // showError.
                viewer.showProgress(null)
                val lines = try {
                    // The loader's body does not suspend, so it is run directly on the IO thread.
                    withContext(Dispatchers.IO) { UriContentLoader(viewer, uri, null, 1).invokeSuspend(Unit) } as ContentLines
                } catch (e: CancellationException) {
                    // Listed first so that cancellation is not reported as a file that can't be
                    // shown.
                    throw e
                } catch (e: Exception) {
                    viewer.showError(R.string.file_viewer_cant_show)
                    // On failure nothing is added to the viewer.
                    return Unit
                }
                val textView = SuggestionRecyclerView(viewer.activity, true)
                textView.setText(lines)
                viewer.reachTopLayout.addView(textView)
                // Search in the viewer goes through the text view.
                viewer.pageProvider = textView
                // The error and progress views are hidden only once the text view is in the
                // layout.
                viewer.errorLayout.visibility = View.GONE
                viewer.progressView.visibility = View.GONE
            }
            7 -> {
                // The provider class must have a no-argument constructor, and any reflection
                // failure propagates out of this block.
                val provider = (second as Class<*>).getDeclaredConstructor().newInstance() as ActiveRegistry
                // BackupWidgetTask's body is run directly, on whatever dispatcher this block is
                // running on.
                BackupWidgetTask(provider, first as Context, null, 1).invokeSuspend(Unit)
            }
            10 -> {
                val preview = second as PagePreview
                // The jobs were cancelled by destroy; their files are only released once they have
                // stopped.
                for (job in first as List<*>) {
                    (job as? Job)?.join()
                }
                // This runs only after every job in first has completed, so none of them still
                // holds files in page_image.
                TempFileCleaner.INSTANCE.clearDirectory(File(preview.activity.cacheDir, "page_image"))
            }
            // Suspends until importBackupFlow returns, and this block still returns Unit.
            12 -> importBackupFlow(first as MainActivity, second as Uri)
            else -> {
                // Reached for kind 11 and for every kind without a branch of its own.
                val cache = second as PageMediaCache
                // Saves still running read from the cache directory, so it goes only after them.
                for (save in first as List<*>) {
                    (save as? Job)?.join()
                }
                // The cache's own coroutines and open calls are cancelled before its directory is
                // deleted.
                cache.scope.cancel()
                for (call in cache.activeCalls) {
                    call.cancel()
                }
                // deleteRecursively reports failure as false rather than throwing, and its result
                // is not checked.
                cache.cacheDir.deleteRecursively()
                // The removal is done while holding the registry's lock, so it does not interleave
                // with other code that synchronizes on the registry.
                synchronized(ObserverRegistry.INSTANCE) {
                    ObserverRegistry.observers.remove(cache.cacheDir)
                }
            }
        }
        return Unit
    }

    /**
     * The recovery screen runs without opening the database, so its raw file is copied as it is,
     * under the entry name a backup uses for it, after the manifest that marks a file as a backup.
     */
    private fun writeDatabaseCopy(context: Context, uri: Uri) {
        // The first of the database's files is the one copied. An empty list makes first() throw
        // NoSuchElementException, which counts as a failed backup.
        val dbFile = DatabaseHolder.databaseFiles(context).first()
        // "wt" truncates an existing document, so no old bytes trail the new copy. A null stream
        // becomes FileNotFoundException.
        val output = context.contentResolver.openOutputStream(uri, "wt") ?: throw FileNotFoundException(uri.toString())
        // use closes the zip even when writing throws.
        EncryptedZipOutputStream(BufferedOutputStream(output), null).use { zip ->
            BackupEntries.writeTextEntry(zip, "manifest.json", BackupEntries.getInstance().gson.toJson(BackupManifest()))
            zip.putNextEntry("database/data.mdb")
            // The file is streamed in 64 KiB chunks (65536 bytes) rather than read into memory
            // whole.
            FileInputStream(dbFile).use { it.copyTo(zip, 65536) }
            zip.closeEntry()
        }
    }
}
