/*
 * Models the three answers a backup check can give as a sealed hierarchy, so a when over the
 * result must handle each case, and passes the chosen answer on to the step that offers the
 * import.
 */
package com.jp.adblock.obfuscated

import android.net.Uri
import com.oh.bro.activity.MainActivity

/**
 * What a picked backup file offers for import, as loadBackupItemTypes finds it: the item types it
 * lists, or, when it lists none, whether its format can still be imported.
 */
sealed class BackupImportCheck

/** The backup lists these item types. */
class BackupImportItems(@JvmField val items: Set<*>) : BackupImportCheck()

/** The backup lists no item types, but its format is one that can be imported. */
object BackupImportSupported : BackupImportCheck()

/** The backup lists no item types and its format cannot be imported. */
object BackupImportUnsupported : BackupImportCheck()

/**
 * Offers the restore of the item types the backup lists; a backup that lists none gets a notice
 * instead, one for a format that can be imported and another for one that can't. Runs on the main
 * thread (BackgroundTaskContinuation body 5).
 */
internal fun showImportResult(result: BackupImportCheck, activity: MainActivity, uri: Uri) {
    /**
     * invokeSuspend is called directly with Unit instead of through a dispatcher, so the work runs
     * on the caller's thread and has finished, or reached its first suspension, when this returns.
     */
    BackgroundTaskContinuation(result, activity, uri, null, 5).invokeSuspend(Unit)
}
