/*
 * Finishes a tabs restore by switching to the given tab, if any, then updating the tab count and
 * saving.
 */
package com.oh.bro.backup

import com.oh.bro.globals.tab.MyTabMgr
import com.oh.bro.view.tab.MyTabModel

internal fun finishTabsRestore(currentTab: MyTabModel?, myTabMgr: MyTabMgr) {
    currentTab?.let { last -> myTabMgr.switchToTab(last, false) }
    myTabMgr.updateTabsCount()
    myTabMgr.saveTabs()
}
