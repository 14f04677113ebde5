/*
 * A single-method interface, so a lambda can take each captured strip.
 */
package com.jp.adblock.obfuscated

import android.graphics.Bitmap

/** Told of each strip a scroll capture has just drawn from the page. */
fun interface StripListener {
    fun onStrip(bitmap: Bitmap)
}
