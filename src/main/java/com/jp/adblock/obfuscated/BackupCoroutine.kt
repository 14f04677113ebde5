package com.jp.adblock.obfuscated

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupFormat
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedHashSet
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Runs the backup flow of AutoBackupCoroutine2 on the main thread: case 0 is the manual backup
// (a BackupOutcome), 1 the auto backup setup (an OperationResult)
@Suppress("UNCHECKED_CAST")
private suspend fun runBackupFlow(activity: MainActivity, options: LinkedHashSet<*>, caseIndex: Int): Any? = withContext(Dispatchers.Main) {
    val flow = AutoBackupCoroutine2(activity, options as LinkedHashSet<BackupItemType>, null, caseIndex.toByte())
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> flow.invoke(this, continuation) }
}

// Runs a manual backup and hands the result or the failure to the callback
internal suspend fun performManualBackupWithCallback(activity: MainActivity, options: LinkedHashSet<*>, callback: MainActivityCallback) {
    try {
        val result = runBackupFlow(activity, options, 0)
        withContext(Dispatchers.Main) { callback.invoke(result) }
    } catch (e: Exception) {
        Log.e("AutoBackupManager", "Coroutine error in performManualBackupWithCallback", e)
        withContext(Dispatchers.Main) { callback.invoke(ErrorResult(e)) }
    }
}


// Sets up the automatic backup and hands the result or the failure to the callback
internal suspend fun setupAutoBackupWithCallback(activity: MainActivity, options: LinkedHashSet<*>, callback: BackupResultHandler) {
    try {
        val result = runBackupFlow(activity, options, 1)
        withContext(Dispatchers.Main) { callback.invoke(result) }
    } catch (e: Exception) {
        Log.e("AutoBackupManager", "Coroutine error in setupAutoBackupWithCallback", e)
        withContext(Dispatchers.Main) { callback.invoke(ErrorResult2(e)) }
    }
}


// Encrypted archives go through the password restore; anything else is checked and the outcome shown
internal suspend fun importBackupFlow(activity: MainActivity, uri: Uri) {
    val backupHelper = BackupEntries.getInstance()
    val format = withContext(Dispatchers.IO) { BackupEntries.detectFormat(activity, uri) }
    // Encrypted archives return here without the item check or the result dialog.
    if (format == BackupFormat.ENCRYPTED_ZIP) {
        BackupImporter.restoreWithPassword(activity, uri)
        return
    }
    val result = loadBackupItemTypes(activity, uri, backupHelper)
    withContext(Dispatchers.Main) { showImportResult(result, activity, uri) }
}


// Writes the selected backup either into a document tree or directly to the given document
internal suspend fun resolveBackupSelection(backupSelection: BackupSelection, mainActivity: MainActivity, uri: Uri): BackupResult {
    if (backupUriCheck(mainActivity, uri)) {
        return BackupImporter.importBackup(mainActivity, backupSelection) { createBackupInTree(mainActivity, uri) }
    }
    return BackupImporter.importBackup(mainActivity, backupSelection) { uri }
}


// The backup file in the OH folder of the chosen folder (BackupWidgetTask kind 0); null when the
// folder cannot be written
internal fun createBackupInTree(mainActivity: MainActivity, treeUri: Uri): Uri? =
    BackupWidgetTask(mainActivity, treeUri, null, 0).invokeSuspend(Unit) as Uri?


// True for a tree uri that is not a single document; any failure counts as false
internal fun backupUriCheck(mainActivity: Context, uri: Uri): Boolean {
    return try {
        // A document uri is treated as a single file and written directly, even when its string
        // contains "/tree/".
        if (DocumentsContract.isDocumentUri(mainActivity, uri)) {
            false
        } else {
            val uriString = uri.toString()
            uriString.contains("/tree/")
        }
    } catch (e: Exception) {
        false
    }
}


// Lists the items found in the backup; without any, the format decides whether it can be imported
internal suspend fun loadBackupItemTypes(context: Context, uri: Uri, helper: BackupEntries): BackupImportCheck = withContext(Dispatchers.IO) {
    val result: Set<*> = withContext(Dispatchers.IO) { BackupEntries.getBackupItemTypes(context, uri) }
    if (result.isNotEmpty()) return@withContext BackupImportItems(result)

    // An empty item set alone is not a rejection; only NEW_ZIP and LEGACY_HTML are still accepted.
    val format = BackupEntries.detectFormat(context, uri)
    when (format) {
        BackupFormat.NEW_ZIP, BackupFormat.LEGACY_HTML -> BackupImportSupported
        else -> BackupImportUnsupported
    }
}


/**
 * The backup jobs the menus and the activity start, picked by kind: 1 runs a manual backup and 2
 * sets up automatic backups, both for the activity, the item set and the callback; 4 writes the
 * auto backup of the selection (third) to the saved location (second) and returns its
 * [BackupResult].
 */
class BackupCoroutine(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val continuation: kotlin.coroutines.Continuation<*>?,
    val kind: Byte
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind.toInt()) {
            1 -> performManualBackupWithCallback(first as MainActivity, second as LinkedHashSet<*>, third as MainActivityCallback)
            2 -> setupAutoBackupWithCallback(first as MainActivity, second as LinkedHashSet<*>, third as BackupResultHandler)
            else -> resolveBackupSelection(third as BackupSelection, first as MainActivity, second as Uri)
        }
    }
}
