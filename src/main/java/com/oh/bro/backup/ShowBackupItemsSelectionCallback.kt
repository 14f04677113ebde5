/*
 * Turns the dialog's item-set callback into a coroutine resume, where an empty set resumes with
 * null and a non-empty set resumes with the set itself.
 */
package com.oh.bro.backup

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private class ShowBackupItemsSelectionCallback(
        private val continuation: CancellableContinuation<Set<SimpleBackupRestoreManager.BackupItemType>?>
    ) : (Set<SimpleBackupRestoreManager.BackupItemType>) -> Unit {
        override fun invoke(selectedItems: Set<SimpleBackupRestoreManager.BackupItemType>) {
            try {
                continuation.resume(if (selectedItems.isEmpty()) null else selectedItems)
            } catch (e: Exception) {
                if (continuation.isActive) {
                    continuation.cancel()
                }
            }
        }
    }
