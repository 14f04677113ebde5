/*
 * Converts between pixels and dp using the system display density, truncating the result toward
 * zero.
 */
package com.jp.commons.utils

import android.content.res.Resources

object ScreenUtils {
    @JvmStatic
    fun toDp(px: Int): Int {
        // At density 2.0, 15 px gives 7 dp.
        return (px / Resources.getSystem().displayMetrics.density).toInt()
    }

    @JvmStatic
    fun toPx(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
}
