/*
 * Wraps an exception in an Error setup result and hands it to the callback.
 */
package com.oh.bro.backup

import com.oh.bro.backup.AutoBackupManager.AutoBackupSetupResult

private fun notifySetupError(
        onResult: (AutoBackupSetupResult) -> Unit,
        e: Exception
    ) {
        onResult(AutoBackupSetupResult.Error(e))
    }
