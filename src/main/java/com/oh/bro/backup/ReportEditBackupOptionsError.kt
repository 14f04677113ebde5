/*
 * Wraps an exception in an Error result and sends it to the callback.
 */
package com.oh.bro.backup

internal fun reportEditBackupOptionsError(
    onResult: (AutoBackupManager.BackupOptionsEditResult) -> Unit,
    e: Exception
) {
    onResult(AutoBackupManager.BackupOptionsEditResult.Error(e))
}
