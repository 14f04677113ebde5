/*
 * Yields view, then, if it is a ViewGroup, each view DescendantIterator produces from its
 * children.
 */
package com.jp.adblock.obfuscated

import android.view.View
import android.view.ViewGroup

internal class ViewTreeWalker(
    private val view: View,
) {
    suspend fun SequenceScope<View>.collectInto() {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(DescendantIterator(ChildViewsProvider(view, 2.toByte())))
        }
    }
}
