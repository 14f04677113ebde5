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
 * Offers the restore of what the backup holds: the items it lists, or every backup type when its
 * format is accepted but lists none. An unsupported file offers nothing, so the restore
 * confirmation shows its nothing-to-restore notice instead of a dialog.
 */
internal fun showImportResult(result: BackupImportCheck, activity: MainActivity, uri: Uri) {
    val items: Set<*> = when (result) {
        is BackupImportItems -> result.items
        BackupImportSupported -> BackupManager.allTypes.toSet()
        BackupImportUnsupported -> emptySet<Any>()
    }
    BackupImporter.confirmRestore(activity, uri, items, null)
}
