package com.jp.adblock.obfuscated

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedHashSet

// Asks for backup options on the main thread, applies them and reports failures to the callback
internal suspend fun editBackupOptionsWithCallback(activity: MainActivity, options: BackupOptionsRequest, callback: MainActivityCallback) {
    try {
        // Both steps run on the main thread; a failure in either reaches callback.onError, also on
        // the main thread.
        val selection: BackupOptionsSelection = withContext(Dispatchers.Main) { requestBackupOptions(activity) }
        withContext(Dispatchers.Main) { applyBackupOptions(selection, options, callback) }
    } catch (e: Exception) {
        Log.e("AutoBackupManager", "Coroutine error in editBackupOptionsWithCallback", e)
        withContext(Dispatchers.Main) { callback.onError(e) }
    }
}


// Runs a manual backup and hands the result or the failure to the callback
internal suspend fun performManualBackupWithCallback(activity: MainActivity, options: LinkedHashSet<*>, callback: MainActivityCallback) {
    try {
        val result: ManualBackupResult = withContext(Dispatchers.Main) { performManualBackup(activity, options) }
        withContext(Dispatchers.Main) { callback.onResult(result) }
    } catch (e: Exception) {
        Log.e("AutoBackupManager", "Coroutine error in performManualBackupWithCallback", e)
        withContext(Dispatchers.Main) { callback.onError(e) }
    }
}


// Sets up the automatic backup and hands the result or the failure to the callback
internal suspend fun setupAutoBackupWithCallback(activity: MainActivity, options: LinkedHashSet<*>, callback: BackupResultHandler) {
    try {
        val result: AutoBackupSetupResult = withContext(Dispatchers.Main) { setupAutoBackup(activity, options) }
        withContext(Dispatchers.Main) { callback.onResult(result) }
    } catch (e: Exception) {
        Log.e("AutoBackupManager", "Coroutine error in setupAutoBackupWithCallback", e)
        withContext(Dispatchers.Main) { callback.onError(e) }
    }
}


// Encrypted archives go through the password restore; anything else is checked and the outcome shown
internal suspend fun importBackupFlow(activity: MainActivity, uri: Uri) {
    val backupHelper = BackupEntries.getInstance()
    val format = backupHelper.detectFormat(activity, uri)
    // Encrypted archives return here without the item check or the result dialog.
    if (format == BackupFormat.ENCRYPTED_ZIP) {
        BackupImporter.restoreWithPassword(activity, uri)
        return
    }
    val result = loadBackupItemTypes(activity, uri, backupHelper)
    withContext(Dispatchers.Main) { showImportResult(result, activity, uri) }
}


// Writes the selected backup either into a document tree or directly to the given document
internal suspend fun resolveBackupSelection(backupSelection: BackupSelection, mainActivity: MainActivity, uri: Uri): BackupExportResult {
    if (backupUriCheck(mainActivity, uri)) {
        return BackupImporter.writeBackup(mainActivity, backupSelection) { createBackupInTree(mainActivity, uri) }
    }
    return BackupImporter.writeBackup(mainActivity, backupSelection) { openBackupOutput(uri) }
}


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
    val result: Set<*> = withContext(Dispatchers.IO) { helper.getBackupItemTypes(context, uri) }
    if (result.isNotEmpty()) return@withContext BackupImportItems(result)

    // An empty item set alone is not a rejection; only NEW_ZIP and LEGACY_HTML are still accepted.
    val format = helper.detectFormat(context, uri)
    when (format) {
        BackupFormat.NEW_ZIP, BackupFormat.LEGACY_HTML -> BackupImportSupported
        else -> BackupImportUnsupported
    }
}


// Brings the table triggers in line with the observed tables, unless a transaction is running
internal suspend fun syncTableTriggers(tracker: TriggerInvalidationTracker, connection: DatabaseConnection) {
    // Inside an open transaction nothing is done and needsSync stays set, so a later call outside
    // it still syncs.
    if (connection.inTransaction()) return
    val states = tracker.observedTableStates
    val syncLock = states.syncLock
    // syncLock stays held through the write below, so two syncs never apply their ops at the same
    // time; stateLock is held only while the diff is taken.
    syncLock.lock()
    try {
        val ops: Array<TableSyncOp>?
        val stateLock = states.lock
        stateLock.lock()
        try {
            if (states.needsSync) {
                // Cleared before the diff while stateLock is held, so a change recorded afterwards
                // sets it again and is not lost.
                states.needsSync = false
                val length = states.tableObserverCounts.size
                var changed = false
                val pending = Array(length) { index ->
                    val observed = states.tableObserverCounts[index] > 0L
                    val syncStates = states.tableSyncStates
                    if (observed != syncStates[index]) {
                        syncStates[index] = observed
                        changed = true
                        if (observed) TableSyncOp.ADD else TableSyncOp.REMOVE
                    } else {
                        TableSyncOp.NO_OP
                    }
                }
                // Null when every entry is NO_OP, so no transaction is opened.
                ops = if (changed) pending else null
            } else {
                ops = null
            }
        } finally {
            stateLock.unlock()
        }
        if (ops == null || ops.isEmpty()) return
        // Runs after stateLock is released, so observer counts can change during the write and are
        // picked up by the next sync.
        connection.withTransaction(TransactionType.IMMEDIATE) { tracker.applySyncOps(ops, connection) }
    } finally {
        syncLock.unlock()
    }
}
