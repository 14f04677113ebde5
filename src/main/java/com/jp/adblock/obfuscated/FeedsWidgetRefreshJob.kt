/*
 * Suspend wrapper that redraws the feeds widgets via FeedsWidget.updateWidgets, passing the
 * context and flag.
 */
package com.jp.adblock.obfuscated

import android.content.Context
import com.oh.bro.widget.FeedsWidget

class FeedsWidgetRefreshJob(
    private val widget: FeedsWidget,
    private val context: Context,
    private val flag: Boolean
) {
    suspend operator fun invoke() {
        widget.updateWidgets(context, flag)
    }
}
