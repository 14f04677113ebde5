/*
 * Redraws the activity's bottom bar, navigation arrows and theme, in that order, after a restore.
 */
package com.oh.bro.backup

import com.oh.bro.activity.MainActivity

internal class ZipRestoreRefresher(
    private val ma: MainActivity
) {
    suspend fun refreshAfterRestore() {
        MainActivity.refreshBottomBar(ma)
        ma.updateNavigationArrows()
        ma.refreshTheme()
    }
}
