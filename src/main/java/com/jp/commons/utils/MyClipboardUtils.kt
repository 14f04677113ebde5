/*
 * Wraps the platform ClipboardManager for one-shot plain-text copy and read. Each call looks the
 * service up from the Application again. A missing service, an empty clip or any thrown exception
 * becomes false or null, so callers never have to handle an exception.
 */
package com.jp.commons.utils

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Copies text to and reads text from the system clipboard. */
object MyClipboardUtils {

    /** Puts the text on the clipboard; false when there is no clipboard or it refused. */
    @JvmStatic
    fun copyToClipboard(app: Application, text: String?): Boolean {
        return try {
            val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return false
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
            true
        } catch (e: Exception) {
            false
        }
    }

    /** The clipboard's first item as text, or null when it holds none. */
    @JvmStatic
    fun getTextFromClipboard(app: Application): String? {
        return try {
            val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return null
            val clip = clipboard.primaryClip ?: return null
            if (clip.itemCount == 0) return null
            // Only item 0 is read, and coerceToText turns a non-text item such as a URI into text,
            // so items after the first are ignored.
            clip.getItemAt(0).coerceToText(app)?.toString()
        } catch (e: Exception) {
            null
        }
    }
}
