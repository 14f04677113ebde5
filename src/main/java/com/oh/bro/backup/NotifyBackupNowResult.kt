/*
 * Passes a finished backup result to the callback unchanged.
 */
package com.oh.bro.backup

internal fun notifyBackupNowResult(
    onResult: (AutoBackupManager.BackupNowResult) -> Unit,
    result: AutoBackupManager.BackupNowResult
) {
    onResult(result)
}
