/*
 * Builds a backup Tab record by delegating to the tab model's getTabForBackup.
 */
package com.oh.bro.backup

import com.oh.bro.view.tab.MyTabModel

internal fun SimpleBackupRestoreManager.buildTabForBackup(tabModel: MyTabModel): SimpleBackupRestoreManager.Tab = tabModel.let {
    tabModel.getTabForBackup()
}
