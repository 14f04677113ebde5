/*
 * Reports a failed backup to the callback as an Error that carries the localized backup_failed
 * text rather than an exception.
 */
package com.oh.bro.backup

import com.oh.bro.R
import com.oh.bro.activity.MainActivity

internal fun notifyBackupNowFailure(
    onResult: (AutoBackupManager.BackupNowResult) -> Unit,
    activity: MainActivity
) {
    onResult(
        AutoBackupManager.BackupNowResult.Error(activity.getString(R.string.backup_failed))
    )
}
