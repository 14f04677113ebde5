/*
 * Supplies the text-selection action mode for a PdfViewHost: it offers copy and select-all and
 * places the floating toolbar around the current selection. Copy puts the host's selected text on
 * the clipboard and clears the selection, while select-all hands a DelayedRunnable to the host's
 * render executor.
 */
package com.jp.adblock.obfuscated

import android.app.Application
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.jp.commons.utils.MyClipboardUtils

class SelectionActionModeCallback(val action: PdfViewHost) : ActionMode.Callback2() {

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        val itemId = item.itemId
        when (itemId) {

            android.R.id.selectAll -> {
                // Select-all runs only on API 35 or later, while the host isn't destroyed and no
                // selection job is running. Setting selectionInProgress first keeps repeated taps
                // from queueing a second job.
                if (Build.VERSION.SDK_INT >= 35 && !action.destroyed && !action.selectionInProgress) {
                    action.selectionInProgress = true
                    val pageIndex = action.selectedPage
                    action.renderExecutor.execute(DelayedRunnable(action, pageIndex, 6))
                }
            }

            android.R.id.copy -> {
                val appCtx = action.context.applicationContext
                MyClipboardUtils.copyToClipboard(appCtx as Application, action.selectedText)
                action.clearSelection()
            }

            else -> {}
        }

        // Returns true for every item, including ids that are not handled.
        return true
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        menu.add(0, android.R.id.copy, 0, android.R.string.copy)
        menu.add(0, android.R.id.selectAll, 1, android.R.string.selectAll)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        action.actionMode = null
    }

    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
        // With no selected page or no selection rects, the default content rect is used.
        if (action.selectedPage < 0 || action.selectionRects.isEmpty()) {
            super.onGetContentRect(mode, view, outRect)
        } else {
            val rects = action.selectionRects.filterIsInstance<RectF>()
            // Starting from the first rect and unioning every rect gives one box covering the
            // whole selection. That box is mapped from page to view coordinates and rounded into
            // outRect.
            val rect = RectF(rects.first())

            for (rectf2 in rects) {
                rect.union(rectf2)
            }

            action.mapPageRectToView(action.selectedPage, rect, rect)
            action.mapRect(rect, rect)
            rect.round(outRect)
        }
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Returning false tells the framework that the menu was not changed.
        return false
    }
}
