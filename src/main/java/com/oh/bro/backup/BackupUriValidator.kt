package com.oh.bro.backup

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.jp.commons.preference.MyPrefMgr
import kotlin.jvm.JvmStatic

/**
 * Утилиты для валидации URI, связанных с резервным копированием
 */
object BackupUriValidator {

    private const val TAG = "BackupUriValidator"

    /**
     * Проверяет доступность папки автоматического резервного копирования
     * @param context Контекст приложения
     * @return true если папка автоматического резервного копирования доступна, false иначе
     */
    @JvmStatic
    fun isAutoBackupUriValid(context: Context): Boolean {
        // The folder is read from the saved preference. An unset value yields false.
        val autoBackupUri = MyPrefMgr.getBookmarksAutoBackupFolder()
        return isUriAccessible(context, autoBackupUri)
    }

    /**
     * Проверяет доступность URI для чтения
     * @param context Контекст приложения
     * @param uriString Строка URI для проверки
     * @return true если URI доступен для чтения, false иначе
     */
    @JvmStatic
    fun isUriAccessible(context: Context, uriString: String?): Boolean {
        // A null or empty string is rejected before parsing.
        if (uriString.isNullOrEmpty()) {
            return false
        }

        return try {
            // Any failure is logged and turns into false, so this method never throws an
            // Exception.
            val uri = Uri.parse(uriString)

            // Проверяем, является ли это древовидным URI
            if (uriString.contains("/tree/")) {
                // Для папок проверяем доступность через DocumentFile
                val documentFile = DocumentFile.fromTreeUri(context, uri)
                // A null DocumentFile counts as unreadable.
                documentFile?.canRead() == true
            } else {
                // Для файлов проверяем доступность через InputStream
                context.contentResolver.openInputStream(uri)?.use {
                    // Файл доступен
                    true
                } ?: false
            }
        } catch (e: SecurityException) {
            // Недостаточно прав для доступа
            Log.w(TAG, "Security exception accessing URI: $uriString", e)
            // Missing permission, such as a lost persisted grant, is reported as false.
            false
        } catch (e: Exception) {
            // Другие ошибки (URI не существует, недоступен и т.д.)
            Log.w(TAG, "Failed to access URI: $uriString", e)
            false
        }
    }

    /**
     * Проверяет доступность URI для записи
     * @param context Контекст приложения
     * @param uriString Строка URI для проверки
     * @return true если URI доступен для записи, false иначе
     */
    @JvmStatic
    fun isUriWritable(context: Context, uriString: String?): Boolean {
        if (uriString.isNullOrEmpty()) {
            return false
        }

        // Mode "wa" opens the target for append, so this probe does not truncate existing content.
        // A null stream counts as not writable.
        return try {
            val uri = Uri.parse(uriString)

            // Проверяем доступность через OutputStream
            context.contentResolver.openOutputStream(uri, "wa")?.use {
                // Файл доступен для записи
                true
            } ?: false
        } catch (e: SecurityException) {
            Log.w(TAG, "Security exception writing to URI: $uriString", e)
            false
        } catch (e: Exception) {
            Log.w(TAG, "Failed to write to URI: $uriString", e)
            false
        }
    }
}
