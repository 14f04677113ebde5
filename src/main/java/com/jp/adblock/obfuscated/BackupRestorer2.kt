/*
 * Runs a resumable restore of a backup archive, with the state byte choosing where invokeSuspend
 * picks up: 0 opens the Uri and starts reading entries, 1 continues the entry loop after a
 * suspended per-file restore, 2 continues after restorer.restore(), and 3 finishes after the
 * main-dispatcher cleanup. Before each suspension the locals are copied into the fields so the
 * resumed call can reload them. The manifest, preferences, custom ad filter and backdrop entries
 * are handled inline, and every other entry goes to BackupRestorer.restoreFile. The result is true
 * on success, and false when the stream can't be opened or an Exception escapes.
 */
package com.jp.adblock.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import android.net.Uri
import android.util.Log
import com.oh.bro.activity.MainActivity
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

// Restores a backup archive entry by entry, then finishes the restore and runs the follow-up on the main dispatcher.
class BackupRestorer2(val backupUri: Uri,
                      continuation: Continuation<*>?,
                      val options: BackupSelection,
                      val helper: BackupEntries,
                      val activity: MainActivity,
                      val password: CharArray?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    // Values kept across suspension points while the archive is open
    var keysToRestore: Set<String>? = null
    private var restorer: BackupRestorer? = null
    var inputStream: InputStream? = null
    /**
     * Wraps inputStream. On every exit from the entry loop the two streams are closed in order,
     * zipIn first and then inputStream.
     */
    var zipIn: ZipEncryptedInputStream? = null
    /**
     * Computed once in state 0 as keysToRestore.isNotEmpty(). It is carried through every
     * suspension into the final cleanup call.
     */
    var shouldRestorePreferences: Boolean = false
    /**
     * Any value outside 0..3 makes invokeSuspend fail with an assertion and return null.
     */
    var state: Byte = 0

    /**
     * Builds a fresh instance bound to completion and runs it from state 0, with Unit as the
     * result.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<*>, scope) as BackupRestorer2).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        // Passes only the constructor values, so the new instance starts in state 0 with its saved
        // fields null.
        return BackupRestorer2(backupUri, completion, options, helper, activity, password)
    }

    /**
     * Accepts a name only if it can't leave the backdrop directory: it must be non-empty, not . or
     * .., and contain no slash or backslash. For example, a.png passes, while .. and x/a.png fail.
     */
    private fun isPlainFileName(name: String): Boolean {
        return name.isNotEmpty() && name != "." && name != ".." &&
                !name.contains('/') && !name.contains('\\')
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val currentState = state.toInt()
        if (currentState !in 0..3) {
            Assertions2.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            // Resumed after the cleanup step. throwOnFailure rethrows a failed result, which the
            // outer catch turns into false.
            if (currentState == 3) {
                BrowserUtils2.throwOnFailure(result)
                return true
            }

            val shouldRestorePreferences: Boolean
            // Resumed after restorer.restore(): the flag is reloaded and control goes straight to
            // the cleanup step.
            if (currentState == 2) {
                shouldRestorePreferences = this.shouldRestorePreferences
                BrowserUtils2.throwOnFailure(result)
            } else {
                val keysToRestore: Set<String>
                val restorer: BackupRestorer
                val inputStream: InputStream
                if (currentState == 0) {
                    BrowserUtils2.throwOnFailure(result)
                    // A null stream ends the restore with false before anything is written.
                    inputStream = activity.contentResolver.openInputStream(backupUri) ?: run {
                        Log.e("BackupManager", "Failed to open input stream - URI may have expired or be invalid")
                        return false
                    }
                    // The keys come from the selected items. An empty set disables both the
                    // preferences.json branch and the backdrop branch.
                    keysToRestore = BackupManager.preferenceKeysFor(options.items)
                    shouldRestorePreferences = keysToRestore.isNotEmpty()
                    restorer = BackupRestorer(activity, options)
                } else {
                    shouldRestorePreferences = this.shouldRestorePreferences
                    // Resuming in state 1 reloads the locals; the !! relies on them having been
                    // stored just before state became 1.
                    keysToRestore = this.keysToRestore!!
                    restorer = this.restorer!!
                    inputStream = this.inputStream!!
                }

                try {
                    val zipIn = if (currentState == 0) {
                        // A 65536-byte buffer sits between the content stream and the zip reader,
                        // which also takes the possibly null password.
                        ZipEncryptedInputStream(BufferedInputStream(inputStream, 65536), password)
                    } else {
                        this.zipIn!!
                    }

                    try {
                        // After a suspended restoreFile, a failed result is rethrown before the
                        // next entry is read.
                        if (currentState == 1) {
                            BrowserUtils2.throwOnFailure(result)
                        }
                        // The loop ends when nextEntryName returns null.
                        var currentFileName = zipIn.nextEntryName()

                        while (currentFileName != null) {
                            when {
                                // A manifest that fails to parse is only logged, so the restore
                                // goes on.
                                currentFileName == "manifest.json" -> {
                                    try {
                                        val reader = BufferedReader(InputStreamReader(zipIn, Charsets.UTF_8))
                                        val manifest = helper.gson.fromJson(reader, BackupManifest::class.java)
                                    } catch (e: Exception) {
                                        Log.w("BackupManager", "Failed to parse manifest, continuing with restore", e)
                                    }
                                }

                                currentFileName == "preferences.json" -> {
                                    if (shouldRestorePreferences) {
                                        try {
                                            val reader = BufferedReader(InputStreamReader(zipIn, Charsets.UTF_8))
                                            val map = helper.gson.fromJson(reader, Map::class.java) as? Map<*, *>

                                            if (map != null) {
                                                BackupEntries.restorePreferences(map, keysToRestore)
                                            }
                                        } catch (e: Exception) {
                                            Log.w("BackupManager", "Failed to restore preferences, continuing", e)
                                        }
                                    }
                                }

                                currentFileName == "custom_ad_filters.json" -> {
                                    // Custom ad filters are restored when the preferences item is
                                    // selected, independently of keysToRestore.
                                    if (options.items.contains(BackupManager.preferencesType)) {
                                        try {
                                            val reader = BufferedReader(InputStreamReader(zipIn, Charsets.UTF_8))
                                            val filters = helper.gson.fromJson(reader, CustomAdFilters::class.java)
                                            if (filters != null) {
                                                val appCtx = activity.applicationContext
                                                // Null parts become empty strings, so a filters
                                                // object with missing fields still overwrites the
                                                // stored URLs and the rules.txt file.
                                                AdFilterStore.saveUrls(appCtx, filters.b() ?: "")
                                                AdFilterStore.writeFileAtomically(
                                                    AdFilterStore.getCustomFilterFile(appCtx, "rules.txt"),
                                                    AdFilterStore.truncateBody(filters.a() ?: "")
                                                )
                                                // The cached hasCustomFilters value is dropped after
                                                // the rewrite. The clear-data task is launched in
                                                // the app-wide scope on the IO dispatcher, so the
                                                // entry loop does not wait for it.
                                                AdFilterStore.hasCustomFilters = null
                                                GlobalAppScope.INSTANCE.launch(IoDispatcher.INSTANCE) { ClearWebDataTask(appCtx, true, true).run() }
                                            }
                                        } catch (e: Exception) {
                                            Log.w("BackupManager", "Failed to restore custom ad filters, continuing", e)
                                        }
                                    }
                                }

                                currentFileName.startsWith("backdrops/") -> {
                                    val backdropIds = setOf("theme_backdrop", "home_backdrop")
                                    // Backdrop images are written only when a theme or home
                                    // backdrop key is selected; otherwise the entry is skipped.
                                    if (keysToRestore.any { id -> id in backdropIds }) {
                                        val imageFileName = currentFileName.removePrefix("backdrops/")
                                        // For example, backdrops/home.png yields home.png and is
                                        // written, while backdrops/a/b.png yields a/b.png and is
                                        // logged and skipped.
                                        if (isPlainFileName(imageFileName)) {
                                            BackdropManager.writeBackdropFile(activity.applicationContext, imageFileName, zipIn)
                                        } else {
                                            Log.w("BackupManager", "Skipping backdrop entry with invalid name")
                                        }
                                    }
                                }

                                else -> {
                                    // Every other entry goes to restoreFile, which may suspend.
                                    // All locals are saved and state is set to 1 first, so the
                                    // resumed call can reload them and read the next entry.
                                    this.keysToRestore = keysToRestore
                                    this.restorer = restorer
                                    this.inputStream = inputStream
                                    this.zipIn = zipIn
                                    this.shouldRestorePreferences = shouldRestorePreferences
                                    state = 1
                                    val entryName: String = currentFileName
                                    // If restoreFile completes without suspending, execution falls
                                    // through to the next nextEntryName call in this same pass.
                                    if ((suspend { restorer.restoreFile(entryName, zipIn) }).startCoroutineUninterceptedOrReturn(this) == suspended) {
                                        return suspended
                                    }
                                }
                            }

                            currentFileName = zipIn.nextEntryName()
                        }
                    } catch (e: Throwable) {
                        // On any failure zipIn is closed and the error rethrown; the outer catch
                        // then closes inputStream the same way.
                        BrowserUtils2.closeWithSuppressed(zipIn, e)
                        throw e
                    }
                    BrowserUtils2.closeWithSuppressed(zipIn, null)
                } catch (e: Throwable) {
                    BrowserUtils2.closeWithSuppressed(inputStream, e)
                    throw e
                }
                // Both streams are closed before restorer.restore() runs.
                BrowserUtils2.closeWithSuppressed(inputStream, null)

                // The saved fields are cleared because the streams are closed; only the flag is
                // kept, for the cleanup step.
                this.keysToRestore = null
                this.restorer = null
                this.inputStream = null
                this.zipIn = null
                this.shouldRestorePreferences = shouldRestorePreferences
                state = 2
                // restore() runs once, after all entries are read; state 2 makes a resumed call go
                // straight to cleanup.
                if ((suspend { restorer.restore() }).startCoroutineUninterceptedOrReturn(this) == suspended) {
                    return suspended
                }
            }

            val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
            val autoBackup = suspend { AutoBackupCoroutine(activity).cleanup(shouldRestorePreferences) }
            this.keysToRestore = null
            this.restorer = null
            this.shouldRestorePreferences = shouldRestorePreferences
            state = 3
            // The cleanup runs on Dispatchers.Main through withContext; afterwards state 3 leads
            // to returning true.
            if ((suspend { withContext(mainDispatcher) { autoBackup() } }).startCoroutineUninterceptedOrReturn(this) == suspended) {
                return suspended
            }

            return true

        } catch (e: Exception) {
            // Any Exception, including one rethrown by throwOnFailure or raised by the streams, is
            // logged and reported as false; Errors are not caught here.
            Log.e("BackupManager", "Failed to restore from ZIP", e)
            return false
        }
    }
}
