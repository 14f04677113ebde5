/*
 * Callback interface that receives a set of chosen backup item types.
 */
package com.oh.bro.backup

import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType

interface OnBackupItemsSelectedListener {
    fun onItemsSelected(selectedItems: Set<BackupItemType>)
}
