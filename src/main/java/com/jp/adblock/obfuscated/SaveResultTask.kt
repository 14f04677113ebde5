/*
 * A suspend function object whose invoke ignores its argument and shows one toast from the
 * viewer's activity, chosen by success; it always returns Unit.
 */
package com.jp.adblock.obfuscated

import android.net.Uri
import com.oh.bro.R

/**
 * Reports, on the main thread, how saving the file viewer's cached file to the picked [target]
 * went: a "saved" toast when [success], else a failure toast. [url] is the file's source address.
 */
class SaveResultTask(
    @JvmField val success: Boolean,
    @JvmField val viewer: FileDownloader,
    @JvmField val target: Uri,
    @JvmField val url: String?,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        // The toast is the only effect on either branch.
        if (success) {
            BrowserUtils2.makeSuccessToastRes(viewer.activity, R.string.saved).show()
        } else {
            BrowserUtils2.makeErrorToastFromRes(viewer.activity, R.string.download_failed_save, 12).show()
        }
        return Unit
    }
}
