/*
 * Runs one of two backup flows as a resumable coroutine: a manual backup when caseIndex is 0, and
 * the auto backup setup for any other value. Both flows work in three steps. First they ask for
 * the items to back up. Then they run FilePickerCoroutine through AnalyticsLogger.withContext on
 * Dispatchers.Main. Last they run BackupToFileCoroutine on Dispatchers.IO with the picked uri.
 * label records which step a resume lands on, and pendingItems and backupUri carry the chosen
 * items and uri across each suspension. Most failures become result objects instead of exceptions.
 * The manual flow gives back the picked uri's persistable grant when it ends, and the setup flow
 * turns auto backup off on any failure or cancel.
 */
package com.jp.adblock.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import android.net.Uri
import android.util.Log
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.utils.MyUrlUtils
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType

// caseIndex 0 runs a manual backup, any other value sets up the auto backup.
class AutoBackupCoroutine2(
    @JvmField val activity: MainActivity,
    @JvmField val selectedItems: LinkedHashSet<BackupItemType>,
    continuation: Continuation<*>?,
    @JvmField val caseIndex: Byte
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Items chosen in the dialog. They are held only while the file picker is suspended and are
     * cleared once a file is picked.
     */
    @JvmField var pendingItems: Set<BackupItemType>? = null
    /**
     * Uri picked by the user. It is stored before the backup call, so a resume at label 3 can
     * finish with it through backupUri!!.
     */
    @JvmField var backupUri: Uri? = null
    /**
     * A fresh instance from create starts at 0, so each run begins at the item dialog.
     */
    @JvmField var label: Byte = 0

    /**
     * Builds a fresh instance through create and starts it with Unit. p1 is ignored, p2 must be
     * the caller's continuation, and this instance's label and fields are left untouched.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<*>, p1) as AutoBackupCoroutine2).invokeSuspend(Unit)
    }

    /**
     * Any nonzero caseIndex is normalized to 1, e.g. 5 becomes 1, so the copy takes the same
     * branch in invokeSuspend; value is ignored.
     */
    override fun create(continuation: Continuation<*>, value: Any?): Continuation<*> {
        return AutoBackupCoroutine2(
            activity,
            selectedItems,
            continuation,
            (if (caseIndex.toInt() == 0) 0 else 1).toByte()
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        return if (caseIndex.toInt() == 0) performManualBackup(result) else setupAutoBackup(result)
    }

    // Resumes at label: 0 start, 1 items chosen, 2 file picked, 3 backup written.
    @Suppress("UNCHECKED_CAST")
    private fun performManualBackup(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label.toInt()
        // A fresh start checks the incoming result here. Labels 1 to 3 check it further down, at
        // the step they resume.
        if (state == 0) {
            BrowserUtils2.throwOnFailure(result)
        } else if (state != 1 && state != 2 && state != 3) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            if (state == 3) {
                val uri = backupUri!!
                // If the backup call failed, the uri's grant is given back first. The error then
                // reaches the outer catch, which turns it into ErrorResult.
                try {
                    BrowserUtils2.throwOnFailure(result)
                } catch (e: Throwable) {
                    releaseUnlessAutoBackupFolder(uri)
                    throw e
                }
                return finishManualBackup(uri, result)
            }
            if (state == 2) {
                // pendingItems is read before the result check because handleManualPickedFile
                // passes it on to BackupSelection.
                val items = pendingItems
                try {
                    BrowserUtils2.throwOnFailure(result)
                } catch (e: Exception) {
                    Log.e("AutoBackupManager", "File selection error", e)
                    return ErrorResult(e)
                }
                return handleManualPickedFile(items, result)
            }
            // Step 1: Show item selection dialog
            val items: Set<BackupItemType>?
            try {
                val selected: Any?
                if (state == 0) {
                    label = 1
                    // If the dialog returns without suspending, its value is used directly.
                    // Otherwise this method is re-entered with label 1 and takes the value from
                    // result.
                    selected = Coroutines.runManualBackup(activity, selectedItems, this)
                    if (selected === suspended) return suspended
                } else {
                    BrowserUtils2.throwOnFailure(result)
                    selected = result
                }
                // A value that is not a Set makes this cast throw, and the catch below turns that
                // into ErrorResult.
                items = selected as Set<BackupItemType>?
            } catch (e: Exception) {
                Log.e("AutoBackupManager", "Failed to show backup items dialog", e)
                return ErrorResult(e)
            }
            // Null and an empty set both end quietly with DefaultInstance2, and no file picker is
            // shown.
            if (items == null || items.isEmpty()) return DefaultInstance2.INSTANCE
            // Step 2: Show file picker
            val picked: Any?
            try {
                // Items are saved before suspending so the label 2 resume can hand them to
                // handleManualPickedFile.
                pendingItems = items
                label = 2
                picked = AnalyticsLogger.withContext(Dispatchers.Main, FilePickerCoroutine(activity), this)
                if (picked === suspended) return suspended
            } catch (e: Exception) {
                Log.e("AutoBackupManager", "File selection error", e)
                return ErrorResult(e)
            }
            return handleManualPickedFile(items, picked)
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "Unexpected error in performManualBackup", e)
            return ErrorResult(e)
        }
    }

    private fun handleManualPickedFile(items: Set<BackupItemType>?, picked: Any?): Any? {
        val pickResult = try {
            // Only PickedSuccess, PickCancelled and PickFailure are handled. A null or any other
            // value reaches NoWhenBranchMatchedException below, since every is-check is false for
            // null.
            picked as PickResult?
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "File selection error", e)
            return ErrorResult(e)
        }
        if (pickResult is PickedSuccess) {
            val uri = pickResult.uri
            // Step 3: Backup to chosen file with selected items
            val backupDone: Any?
            try {
                val selection = BackupSelection(items)
                // pendingItems is dropped and backupUri is set before label 3, so a suspended
                // backup can finish from backupUri alone.
                pendingItems = null
                backupUri = uri
                label = 3
                backupDone = AnalyticsLogger.withContext(Dispatchers.IO, BackupToFileCoroutine(false, activity, uri, selection), this)
            } catch (e: Throwable) {
                // If starting the backup throws, the picked uri's grant is given back before
                // rethrowing.
                releaseUnlessAutoBackupFolder(uri)
                throw e
            }
            if (backupDone === COROUTINE_SUSPENDED) return backupDone
            return finishManualBackup(uri, backupDone)
        }
        // A cancelled pick is not an error, while a PickFailure passes its own error into
        // ErrorResult.
        if (pickResult is PickCancelled) return DefaultInstance2.INSTANCE
        if (pickResult !is PickFailure) throw NoWhenBranchMatchedException()
        return ErrorResult(pickResult.error)
    }

    private fun finishManualBackup(uri: Uri, backupDone: Any?): Any {
        val outcome = try {
            // Only true maps to UriResult and false maps to a generic ErrorResult. A non-Boolean
            // makes the cast throw, and the grant is still released before rethrowing.
            if (backupDone as Boolean) {
                UriResult(uri)
            } else {
                ErrorResult(Exception("Backup operation failed"))
            }
        } catch (e: Throwable) {
            releaseUnlessAutoBackupFolder(uri)
            throw e
        }
        // The grant is given back after the outcome is built, on success and on failure alike, so
        // the manual backup keeps no access to the file afterwards.
        releaseUnlessAutoBackupFolder(uri)
        return outcome
    }

    // Skipped when the uri is the configured auto backup folder.
    private fun releaseUnlessAutoBackupFolder(uri: Uri) {
        // Example: with stored folder X, picking X keeps the grant; picking Y, or having no folder
        // stored, releases Y's grant.
        val backupFolder = MyPrefMgr.getBookmarksAutoBackupFolder()
        if (backupFolder.isNullOrEmpty() || uri.toString() != backupFolder) {
            MyUrlUtils.releasePersistableUriPermission(activity, uri)
        }
    }

    // Resumes at label: 0 start, 1 items chosen, 2 file picked, 3 backup written.
    @Suppress("UNCHECKED_CAST")
    private fun setupAutoBackup(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label.toInt()
        if (state == 0) {
            BrowserUtils2.throwOnFailure(result)
        } else if (state != 1 && state != 2 && state != 3) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            if (state == 3) {
                val uri = backupUri!!
                // There is no local catch here. A failed backup goes to the outer catch, which
                // turns auto backup off and returns ErrorResult2.
                BrowserUtils2.throwOnFailure(result)
                return finishAutoBackup(uri, result)
            }
            if (state == 2) {
                val items = pendingItems
                try {
                    BrowserUtils2.throwOnFailure(result)
                } catch (e: Exception) {
                    context.ensureActive()
                    Log.e("AutoBackupManager", "File selection error", e)
                    MyPrefMgr.setAutoBackupData(false)
                    return ErrorResult2(e)
                }
                return handleAutoPickedFile(items, result)
            }
            val items: Set<BackupItemType>?
            try {
                val selected: Any?
                if (state == 0) {
                    label = 1
                    selected = Coroutines.runAutoBackup(activity, selectedItems, this)
                    if (selected === suspended) return suspended
                } else {
                    BrowserUtils2.throwOnFailure(result)
                    selected = result
                }
                items = selected as Set<BackupItemType>?
            } catch (e: Exception) {
                // A dialog that fails to show cancels only its own continuation; a cancelled caller rethrows.
                context.ensureActive()
                Log.e("AutoBackupManager", "Failed to show backup items dialog", e)
                MyPrefMgr.setAutoBackupData(false)
                return ErrorResult2(e)
            }
            // Null ends setup without touching the auto backup setting, unlike the empty selection
            // below.
            if (items == null) return DefaultResult.INSTANCE
            if (items.isEmpty()) {
                // User selected nothing - disable auto backup
                MyPrefMgr.setAutoBackupData(false)
                return DefaultResult.INSTANCE
            }
            // User selected items - save them
            try {
                val selectedItemNames = items.map { it.name }
                // The enum names are stored rather than the values. This happens before the file
                // picker, and this flow does not clear them if picking later fails.
                MyPrefMgr.setAutoBackupSelectedItems(selectedItemNames.toSet())
            } catch (e: Exception) {
                Log.e(
                    "AutoBackupManager",
                    "Failed to save selected items",
                    e
                )
                // If we can't save selected items, disable the feature
                MyPrefMgr.setAutoBackupData(false)
                return ErrorResult2(e)
            }
            val picked: Any?
            try {
                pendingItems = items
                label = 2
                picked = AnalyticsLogger.withContext(Dispatchers.Main, FilePickerCoroutine(activity), this)
                if (picked === suspended) return suspended
            } catch (e: Exception) {
                context.ensureActive()
                Log.e("AutoBackupManager", "File selection error", e)
                MyPrefMgr.setAutoBackupData(false)
                return ErrorResult2(e)
            }
            return handleAutoPickedFile(items, picked)
        } catch (e: Exception) {
            context.ensureActive()
            Log.e("AutoBackupManager", "Unexpected error in setupAutoBackup", e)
            // Always disable auto backup on error
            MyPrefMgr.setAutoBackupData(false)
            return ErrorResult2(e)
        }
    }

    private fun handleAutoPickedFile(items: Set<BackupItemType>?, picked: Any?): Any? {
        val pickResult = try {
            picked as PickResult?
        } catch (e: Exception) {
            Log.e("AutoBackupManager", "File selection error", e)
            MyPrefMgr.setAutoBackupData(false)
            return ErrorResult2(e)
        }
        if (pickResult is PickedSuccess) {
            val uri = pickResult.uri
            val selection = BackupSelection(items)
            pendingItems = null
            backupUri = uri
            label = 3
            // true selects the auto backup run of BackupToFileCoroutine; the manual flow passes
            // false.
            val backupDone = AnalyticsLogger.withContext(Dispatchers.IO, BackupToFileCoroutine(true, activity, uri, selection), this)
            if (backupDone === COROUTINE_SUSPENDED) return backupDone
            return finishAutoBackup(uri, backupDone)
        }
        if (pickResult is PickCancelled) {
            // Cancelling the picker turns auto backup off, so setup only counts as done once a
            // file is picked and backed up.
            MyPrefMgr.setAutoBackupData(false)
            return DefaultResult.INSTANCE
        }
        if (pickResult !is PickFailure) throw NoWhenBranchMatchedException()
        MyPrefMgr.setAutoBackupData(false)
        return ErrorResult2(pickResult.error)
    }

    private fun finishAutoBackup(uri: Uri, backupDone: Any?): Any {
        // A non-Boolean result throws here, outside the try, and reaches the outer catch of
        // setupAutoBackup.
        if (backupDone as Boolean) {
            try {
                // The previous folder is read before it is overwritten, so its grant can be
                // released once the new folder is stored.
                val backupFolder = MyPrefMgr.getBookmarksAutoBackupFolder()
                MyPrefMgr.setBookmarksAutoBackupFolder(uri.toString())
                // Example: old folder A and new folder B releases A's grant, while picking A again
                // keeps it.
                if (!backupFolder.isNullOrEmpty() && backupFolder != uri.toString()) {
                    MyUrlUtils.releasePersistableUriPermission(activity, Uri.parse(backupFolder))
                }
                // Auto backup is switched on only after the new folder is stored.
                MyPrefMgr.setAutoBackupData(true)
                return SetupSuccess(uri)
            } catch (e: Exception) {
                Log.e("AutoBackupManager", "Failed to save backup preferences", e)
                MyPrefMgr.setAutoBackupData(false)
                return ErrorResult2(e)
            }
        }
        MyPrefMgr.setAutoBackupData(false)
        return ErrorResult2(Exception("Backup operation failed"))
    }
}
