/*
 * Turns the single function type that the dialog invokes into two named callbacks. An implementer
 * overrides the two abstract methods and then passes itself wherever a (Set<BackupItemType>) ->
 * Unit is expected.
 */
package com.oh.bro.backup

import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType

/**
 * Receives the outcome of BackupDataSelectionDialog. The dialog reports a cancel as an empty set,
 * so an empty selection arrives as onBackupDataSelectionCancelled.
 */
interface BackupDataSelectionCallback : (Set<BackupItemType>) -> Unit {
    fun onBackupDataSelected(selectedDataTypes: Set<BackupItemType>)

    fun onBackupDataSelectionCancelled()

    override fun invoke(selectedItems: Set<BackupItemType>) {
        if (selectedItems.isEmpty()) {
            onBackupDataSelectionCancelled()
        } else {
            onBackupDataSelected(selectedItems)
        }
    }
}
