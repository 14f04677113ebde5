/*
 * Runs one of several suspend jobs chosen by a kind byte. The inputs sit in three untyped fields
 * that each branch casts back to what it needs. Kind 1 does its file work on the IO dispatcher and
 * touches the editor only after withContext returns. Kind 3 counts its latch down in a finally
 * block. Kind 9 bridges a suspend block to a deferred. Every kind, including an unknown one,
 * returns Unit.
 */
package com.jp.adblock.obfuscated

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.oh.bro.R
import com.oh.bro.app.MyApp
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend jobs started from Java with captured values; [kind] picks the job and what [first],
 * [second] and [third] hold:
 * 1 backdrop editor, application and picked image Uri: stores the image as a backdrop file off
 *   the main thread, then shows it in the editor, or a toast when it can't be read.
 * 3 login latch, application and saved proxy: reads the proxy's saved password at startup, then
 *   releases the requests ProxyLoginGuardHolder holds back.
 * 9 result deferred and block: runs the block in this coroutine and completes the deferred with
 *   its value, or with its failure.
 * 10 activity and backup selection, invoked with the backup archive: writes the selected data
 *   into it (JSON entries when the archive is encrypted, else the raw database file), as
 *   BackupWriter's callback.
 * The completion argument is not kept: the coroutine builder gives each run its own.
 */
class BackdropDownloadTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    completion: kotlin.coroutines.Continuation<*>?,
    @JvmField val kind: Byte,
) : suspend (Any?) -> Any? {

    /**
     * For the kinds that need only first and second; third is null.
     */
    constructor(first: Any?, second: Any?, completion: kotlin.coroutines.Continuation<*>?, kind: Byte) :
        this(first, second, null, completion, kind)

    override suspend fun invoke(scope: Any?): Any? {
        when (kind.toInt()) {
            1 -> {
                val editor = first as BackdropEditor
                val context = second as Context
                val uri = third as Uri
                // Decoding and saving run on the IO dispatcher. The code after withContext resumes
                // in the caller's context, where the editor's views are changed.
                val style = withContext(Dispatchers.IO) {
                    try {
                        val bitmap = BackdropManager.decodeBackdrop(context, uri)
                        try {
                            BackdropManager.saveBackdrop(context, bitmap, null)
                        } finally {
                            // The bitmap is recycled in finally, whether saving returns or throws.
                            bitmap.recycle()
                        }
                    } catch (e: IOException) {
                        // Only IOException becomes null and so leads to the toast below; other
                        // exceptions propagate out of invoke.
                        null
                    }
                }
                // The busy flag and the chooser's alpha are reset on both outcomes, so the picker
                // can be used again.
                editor.imagePickerBusy = false
                editor.imageChooser.alpha = 1f
                if (style == null) {
                    Toast.makeText(editor.activity, R.string.backdrop_image_failed, Toast.LENGTH_SHORT).show()
                } else if (!editor.dialog.dismissed) {
                    editor.setBackdrop2(style)
                }
            }
            3 -> {
                val latch = first as CountDownLatch
                val app = second as MyApp
                val proxy = third as ProxySettings
                try {
                    // SuspendTaskRunner label 16 reads the password saved for this proxy's key.
                    @Suppress("UNCHECKED_CAST")
                    val password = withContext(
                        Dispatchers.IO,
                        SuspendTaskRunner(app, proxy, null, 16.toByte()) as suspend CoroutineScope.() -> Any?,
                    ) as String?
                    // A timeout or a newer login may have replaced this latch; the password is
                    // then left to that one.
                    if (CustomProxyManager.loginLatch === latch && password != null) {
                        CustomProxyManager.password = password
                    }
                } finally {
                    // The latch is counted down on every exit, even when reading the password
                    // throws or is cancelled.
                    if (CustomProxyManager.loginLatch === latch) {
                        CustomProxyManager.waitingForLogin = false
                    }
                    latch.countDown()
                }
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val deferred = first as CompletableDeferred<Any?>
                @Suppress("UNCHECKED_CAST")
                val block = second as suspend (Any?) -> Any?
                try {
                    // The block receives this invoke's own argument.
                    deferred.complete(block(scope))
                } catch (failure: Throwable) {
                    // Catching Throwable also catches cancellation, which then completes the
                    // deferred exceptionally instead of being rethrown.
                    deferred.completeExceptionally(failure)
                }
            }
            10 -> {
                val zip = scope as EncryptedZipOutputStream
                // Only the encrypting writer has an engine; the flags match BackgroundTaskCoroutine
                // kind 2, which takes the password itself.
                val encrypted = zip.engine != null
                // encrypted and its negation select exactly one of the two forms, so a backup
                // never gets both.
                BackupManager.writeBackup(zip, first as Context, second as BackupSelection, encrypted, !encrypted, true)
            }
        }
        return Unit
    }
}
