/*
 * Forwards an already-built setup result to the given callback unchanged.
 */
package com.oh.bro.backup

import com.oh.bro.backup.AutoBackupManager.AutoBackupSetupResult

private fun notifySetupResult(
        onResult: (AutoBackupSetupResult) -> Unit,
        result: AutoBackupSetupResult
    ) {
        onResult(result)
    }
