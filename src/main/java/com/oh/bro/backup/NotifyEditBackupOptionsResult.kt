/*
 * Hands a result from editing the options to the callback, refreshing the auto-backup widgets
 * first if the edit succeeded.
 */
package com.oh.bro.backup

internal fun notifyEditBackupOptionsResult(
    result: AutoBackupManager.BackupOptionsEditResult,
    uiComponents: AutoBackupManager.AutoBackupUIComponents?,
    onResult: (AutoBackupManager.BackupOptionsEditResult) -> Unit
) {
    // Update UI after editing options if components are available
    if (result is AutoBackupManager.BackupOptionsEditResult.Success) {
        // With null components the refresh is skipped but the callback still runs; Cancelled and
        // Error results never update the UI.
        uiComponents?.let {
            AutoBackupManager.updateAutoBackupUI(
                it.cbAutoBackup,
                it.autoBackupInfoLayout,
                it.tvLastBackupTime,
                it.btnBackupLocation
            )
        }
    }
    onResult(result)
}
