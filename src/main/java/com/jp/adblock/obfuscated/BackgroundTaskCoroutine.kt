/*
 * Runs one of thirteen suspend jobs chosen by a byte code: filter updates, backdrop saving, backup
 * writing and inspection, bookmark and speed-dial saves with undo snackbars, file download and
 * export, page-media saving, and database transactions. Each constructor puts its inputs into four
 * untyped slots in a fixed order, and invoke casts them back by position, so a slot order changed
 * in a constructor must also change in its branch. The value passed to invoke is a coroutine scope
 * for codes 0 and 11 and an output stream for code 2. Codes 8 and 10 are chained: code 8 builds a
 * code-10 instance and runs it on the IO dispatcher.
 */
package com.jp.adblock.obfuscated

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import com.jp.adblock.service.AdFiltersUpdater
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupFormat
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import np.NPFog

/** Suspend tasks; [taskType] selects which one runs. */
class BackgroundTaskCoroutine private constructor(
    val taskType: Byte,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?
) : suspend (Any?) -> Any? {

    /**
     * Code 2: selection goes to slot one, password to slot three, context to slot four.
     */
    constructor(context: Context, selection: BackupSelection, password: CharArray?) :
        this(2, selection, null, password, context)

    /**
     * Code 0: the filter list goes to slot three and the context to slot four; slots one and two
     * stay null.
     */
    constructor(context: Context, filters: List<*>) :
        this(0, null, null, filters, context)

    /**
     * Code 11: the database goes to slot one, the continuation to slot three, the block to slot
     * four; completion is dropped.
     */
    constructor(database: TransactionDatabase, continuation: CancellableContinuation<Any?>, block: SuspendTaskLambda, completion: Continuation<*>?) :
        this(11, database, null, continuation, block)

    /**
     * Code 12 falls into the else branch of invoke, which reads only the uri (slot three) and the
     * context (slot four).
     */
    constructor(backupEntries: BackupEntries, context: Context, uri: Uri) :
        this(12, null, backupEntries, uri, context)

    /**
     * Code 1: editor, bitmap, rect and context fill slots one to four in that order.
     */
    constructor(editor: BackdropEditor, context: Context, bitmap: Bitmap, rect: Rect) :
        this(1, editor, bitmap, rect, context)

    /**
     * Takes the slots in order with the code last; code 8 uses the five-argument form below
     * instead.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, fourthArg: Any?, taskType: Byte) :
        this(taskType, firstArg, secondArg, thirdArg, fourthArg)

    /** The same, with the completion the Java callers pass; it is not kept. */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, fourthArg: Any?, completion: Continuation<*>?, taskType: Byte) :
        this(taskType, firstArg, secondArg, thirdArg, fourthArg)

    /**
     * The slots are reordered: items go to slot one, owner to slot two, list to slot three, target
     * to slot four, which is the layout codes 8 and 10 read.
     */
    constructor(owner: Any?, items: ArrayList<*>, target: PageMediaState, list: List<*>, taskType: Byte) :
        this(taskType, items, owner, list, target)

    /**
     * Codes that fall through to the final return yield Unit; codes 0, 3, 8, 10 and the else
     * branch return their own value.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        when (taskType.toInt()) {
            0 -> {
                val context = fourthArg as Context
                // Filters with an empty url are dropped before any job starts, so they get neither
                // a status nor a vote in the result.
                val filters = (thirdArg as List<FilterInfo>).filter { it.url.length > 0 }

                // Update all filters in parallel
                val deferred = filters.map { filter ->
                    (scope as CoroutineScope).async(block = SuspendTaskLambda(context, filter, null, 0))
                }
                // Zipping by position works because awaitAll keeps the order of the deferred list,
                // so each status pairs with its own filter. With two filters whose results are
                // UPDATED and unchanged, the pairs are (f1, UPDATED) and (f2, unchanged).
                val results = filters.zip(deferred.awaitAll())

                // One UPDATED result is enough for true; in the example above the two results give
                // true. This flag is also passed to every custom-filter status below.
                val filtersUpdated = results.any { it.second == UpdateResult.UPDATED }

                // Ids from 1000000000 on belong to custom filters
                results.forEach { (filter, status) ->
                    if (filter.id >= 1000000000) {
                        // Only filters with ids of 1000000000 or more are recorded here; all
                        // others are left to the caller.
                        AdFiltersUpdater.setCustomStatus(context, filter, status as UpdateResult, filtersUpdated)
                    }
                }

                // Returned as a Boolean; an empty list after filtering gives false.
                return filtersUpdated
            }
            1 -> {
                val view = firstArg as BackdropEditor
                val backdrop = withContext(Dispatchers.IO) {
                    try {
                        // An IOException while saving gives null; other exceptions propagate and
                        // skip the flag reset below.
                        BackdropManager.saveBackdrop(fourthArg as Context, secondArg as Bitmap, thirdArg as Rect)
                    } catch (e: IOException) {
                        null
                    }
                }
                // The busy flag and the chooser's alpha are reset whether the save worked or not,
                // so the picker is usable again.
                view.imagePickerBusy = false
                view.imageChooser.alpha = 1f

                // When the editor has suspended refresh, neither the toast nor the new backdrop is
                // shown, though the file was already written.
                if (!view.suspendRefresh) {
                    if (backdrop == null) {
                        Toast.makeText(view.activity, R.string.backdrop_image_failed, Toast.LENGTH_SHORT).show()
                    } else {
                        val current = view.currentBackdrop as? ImageStyle
                        // The blur of the current backdrop carries over when it is an ImageStyle;
                        // otherwise the blur is 0.
                        view.setBackdrop2(ImageStyle.copy(backdrop, 0, 0, 0, current?.blur ?: 0, 0, 0, 0, 238))
                    }
                }
            }
            2 -> {
                val context = fourthArg as Context
                val selection = firstArg as BackupSelection
                // Null means no password; the two flags below are derived from it as opposites.
                val password = thirdArg as CharArray?
                BackupManager.writeBackup(
                    scope as EncryptedZipOutputStream,
                    context,
                    selection,
                    password != null,
                    password == null,
                    true
                )
            }
            3 -> {
                val bookmarks = firstArg as BackupEntries
                val activity = secondArg as MainActivity
                val folderId = thirdArg as Uri
                val password = fourthArg as CharArray
                // The backup work runs on the IO dispatcher, and its result is the return value of
                // this task.
                return withContext(Dispatchers.IO, BackupTask(activity, folderId, bookmarks, password, null, 5) as suspend CoroutineScope.() -> Any?)
            }
            4 -> {
                val screenState = thirdArg as ScreenState
                val link = firstArg as PersistentLink
                val activity = secondArg as MainActivity

                // DeleteAction kind 0 stores the link and copies the new id into it.
                withContext(AppDispatchers.database) { DeleteAction(link, 0).invoke() }

                // An id still at 0 after storing means no row was written, so no snackbar is
                // shown.
                if (link.id != 0L) {
                    val anchorView: ViewGroup = activity.getSnackBarContainer()
                    val folderId = fourthArg as String
                    var message = activity.getString(NPFog.d(2139269766))

                    // Folder "0" gets the bare message; any other folder id appends " - " and the
                    // path built from the adapter's current links.
                    if (folderId != "0") {
                        val links = ArrayList<PersistentLink>()
                        // Only PersistentLink items are copied into links; if the adapter or its
                        // list is null, the list stays empty.
                        activity.bookmarksAdapter?.allLinks?.filterIsInstanceTo(links)
                        message = StringBuilderUtils.concat(
                            message,
                            " - ",
                            AppUtils.buildFolderPath(activity, folderId, links)
                        )
                    }
                    val action = activity.getString(R.string.edit)
                    ActivityUtils.showSnackbar(
                        anchorView,
                        message,
                        R.drawable.ic_edit_for_snackbar,
                        action,
                        ActionRunnable(EditAction(screenState, activity, link, 1), 0),
                        null
                    )
                }
            }
            5 -> {
                val activity = firstArg as MainActivity
                // The speed-dial item is created on the database dispatcher, and the cast fails if
                // the runner returns anything but a LinkItem.
                val speedDialItem = withContext(
                    AppDispatchers.database,
                    SuspendTaskRunner(thirdArg as String, fourthArg as String, null, 13) as suspend CoroutineScope.() -> Any?
                ) as LinkItem

                // As with bookmarks, id 0 means nothing was stored and no snackbar is shown.
                if (speedDialItem.id != 0L) {
                    val anchorView: ViewGroup = activity.getSnackBarContainer()
                    val message = activity.getString(NPFog.d(2139269649))
                    val action = activity.getString(R.string.edit)

                    ActivityUtils.showSnackbar(
                        anchorView,
                        message,
                        R.drawable.ic_edit_for_snackbar,
                        action,
                        ActionRunnable(EditAction(secondArg as ScreenState, activity, speedDialItem, 2), 0),
                        null
                    )
                }
            }
            6 -> {
                val viewer = firstArg as FileDownloader
                try {
                    val path = withContext(
                        Dispatchers.IO,
                        BackupTask(viewer, secondArg as String, thirdArg as String, fourthArg as String, null, 3) as suspend CoroutineScope.() -> Any?
                    ) as File

                    // The file is cached and marked loaded before opening, so later reads of the
                    // viewer see the downloaded file.
                    viewer.cacheFile = path
                    viewer.loaded = true
                    viewer.openUri(Uri.fromFile(path))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: DownloadTooLargeException) {
                    viewer.showError(R.string.file_viewer_too_large)
                } catch (e: Exception) {
                    viewer.showError(R.string.downloadFailed)
                }
            }
            7 -> {
                val outputUri = secondArg as Uri
                val viewer = firstArg as FileDownloader

                val success = try {
                    // A null stream throws on the !! and is caught below as a failure, as is any
                    // copy error.
                    val outputStream: OutputStream = FileIntents.openOutputStream2(viewer.activity, outputUri)!!
                    val inputFile = thirdArg as File
                    // Both streams are closed by use even when copying fails, with the output
                    // closed after the input.
                    outputStream.use { output ->
                        FileInputStream(inputFile).use { input ->
                            input.copyTo(output, 8192)
                        }
                    }
                    true
                } catch (e: Exception) {
                    false
                }

                // The outcome is reported on the main dispatcher whether or not the copy
                // succeeded.
                withContext(
                    Dispatchers.Main,
                    SaveResultTask(success, viewer, outputUri, fourthArg as String)
                )
            }
            8 -> {
                // Type 8 only switches to IO and reruns the same data as type 10, with the store
                // taken from the PageMediaApi.
                val store = (secondArg as PageMediaApi).responder
                return withContext(
                    Dispatchers.IO,
                    BackgroundTaskCoroutine(store, firstArg as ArrayList<*>, fourthArg as PageMediaState, thirdArg as List<*>, 10)
                )
            }
            9 -> {
                val path = secondArg as String
                val writer = fourthArg as JsonResponseWriter

                try {
                    val api = firstArg as PageMediaApi
                    val root = thirdArg as Uri
                    api.handle(path, root, writer)
                } catch (e: OutOfMemoryError) {
                    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to
                    // be logged.
                    Log.w("PageMedia", "Page request $path ran out of memory", e)
                } catch (e: Exception) {
                    // IOExceptions are swallowed without a log entry; every other exception is
                    // logged with the path.
                    if (e !is IOException) {
                        Log.w("PageMedia", "Page request $path failed", e)
                    }
                } finally {
                    writer.finishWithStatus(500)
                }
            }
            10 -> {
                val store = secondArg as PageMediaSaver
                return store.saveAll(firstArg as ArrayList<*>, fourthArg as PageMediaState, thirdArg as List<*>)
            }
            11 -> {
                // Run the block in a transaction context bound to the caller's dispatcher
                val dispatcher = (scope as CoroutineScope).coroutineContext[ContinuationInterceptor]!! as CoroutineDispatcher
                val database = firstArg as TransactionDatabase
                val transactionContext = dispatcher + TransactionContextElement(dispatcher)
                // Adding the thread-local element makes database.transactionThreadLocal hold
                // transactionContext on whatever thread runs the block, and it is restored when
                // the block leaves.
                val context = transactionContext + database.transactionThreadLocal.asContextElement(transactionContext)
                val continuation = thirdArg as CancellableContinuation<Any?>

                val result = withContext(context, fourthArg as SuspendTaskLambda)
                // The waiting continuation is resumed with the block's result; if the block
                // throws, this line is skipped and the exception propagates.
                continuation.resume(result)
            }
            else -> {
                val uri = thirdArg as Uri
                val context = fourthArg as Context
                // A LinkedHashSet drops repeated types and keeps the order in which each type is
                // first found.
                val sections = LinkedHashSet<BackupItemType>()

                try {
                    val stream: InputStream = when (BackupEntries.detectFormat(context, uri)) {
                        // A null stream from the resolver returns the empty set.
                        BackupFormat.NEW_ZIP -> context.contentResolver.openInputStream(uri) ?: return sections
                        // An HTML backup is not read; it counts as bookmarks only, and only when
                        // BOOKMARKS is among all known types.
                        BackupFormat.LEGACY_HTML -> {
                            if (BackupManager.allTypes.contains(BackupItemType.BOOKMARKS)) {
                                sections.add(BackupItemType.BOOKMARKS)
                            }
                            return sections
                        }
                        // Encrypted and unknown backups report no sections without being opened.
                        BackupFormat.ENCRYPTED_ZIP, BackupFormat.UNKNOWN -> return sections
                    }
                    stream.use { input ->
                        ZipInputStream(BufferedInputStream(input)).use { zipStream ->
                            var entry: ZipEntry? = zipStream.nextEntry
                            while (entry != null) {
                                // Every entry name adds its types, so a zip with two entries for
                                // the same type still lists it once.
                                sections.addAll(BackupEntries.getBackupItemTypes(entry.name) as Set<BackupItemType>)
                                entry = zipStream.nextEntry
                            }
                        }
                    }
                } catch (e: Exception) {
                    // After a failure, the types gathered before it are still returned.
                    Log.e("BackupManager", "Failed to get available sections", e)
                }
                return sections
            }
        }
        return Unit
    }
}
