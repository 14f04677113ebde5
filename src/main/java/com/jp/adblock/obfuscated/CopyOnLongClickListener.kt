package com.jp.adblock.obfuscated

import androidx.appcompat.app.AppCompatActivity
import android.app.Application
import android.content.Context
import android.view.View
import com.jp.commons.utils.MyClipboardUtils
import com.oh.bro.R

class CopyOnLongClickListener(
    val context: Context,
    val text: String,
    val kind: Byte,
) : View.OnLongClickListener {

    /**
     * Kind 0 shows the title-copied toast and any other value shows the URL-copied toast.
     * Returning true consumes the long click. The context must be a AppCompatActivity or the cast
     * throws.
     */
    override fun onLongClick(view: View): Boolean = when (kind) {
        0.toByte() -> {
            MyClipboardUtils.copyToClipboard((context as AppCompatActivity).applicationContext as Application, text)
            BrowserUtils2.makeSuccessToastRes(context, R.string.title_copied).show()
            true
        }
        else -> {
            MyClipboardUtils.copyToClipboard((context as AppCompatActivity).applicationContext as Application, text)
            BrowserUtils2.makeSuccessToastRes(context, R.string.url_copied).show()
            true
        }
    }
}
