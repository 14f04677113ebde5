package com.oh.bro.backup

import android.net.Uri
import android.util.Log
import com.jp.commons.activity.MyActivityResult
import com.oh.bro.utils.file.MyFileUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the picker reports a Uri, which may be null and is returned as is, or fails.
 * Cancelling the calling coroutine cancels the picker job.
 */
suspend fun MyActivityResult?.selectOrCreateFileSuspend(
    mimeType: String?,
    fileName: String?
): Uri? = suspendCancellableCoroutine { continuation ->
    try {
        val job: Job = MyFileUtils.selectOrCreateFile(
            this,
            mimeType,
            fileName,
            { uri ->
                try {
                    // The isActive check stops a late callback from resuming a continuation that
                    // was already cancelled or resumed.
                    if (continuation.isActive) {
                        continuation.resume(uri)
                    }
                } catch (e: Exception) {
                    Log.e("AutoBackupManager", "Error resuming continuation for file selection", e)
                }
            },
            { throwable ->
                try {
                    Log.e("AutoBackupManager", "File selection error", throwable)
                    if (continuation.isActive) {
                        // Преобразуем Throwable в Exception если нужно
                        val exception = throwable as? Exception ?: Exception(throwable)
                        // A picker error reaches the caller as the cancellation cause.
                        continuation.cancel(exception)
                    }
                } catch (e: Exception) {
                    Log.e("AutoBackupManager", "Error handling file selection error", e)
                }
            }
        )

        // Обработка отмены корутины
        continuation.invokeOnCancellation {
            job.cancel()
        }
    } catch (e: Exception) {
        // Обрабатываем любые исключения при запуске selectOrCreateFile
        Log.e("AutoBackupManager", "Failed to start file selection", e)
        // This covers selectOrCreateFile itself throwing before any callback is registered.
        if (continuation.isActive) {
            continuation.cancel(e)
        }
    }
}
