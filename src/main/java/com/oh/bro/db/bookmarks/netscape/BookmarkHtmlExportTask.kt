/*
 * Writes the bookmarks under one folder to a document Uri as Netscape bookmark HTML on a new
 * background thread. The destination's file descriptor is wrapped in a FileWriter and
 * BufferedWriter and passed to NetscapeBookmarkCreator. Nested use blocks close all three, in
 * reverse order, and the result is shown as a toast from the worker thread.
 */
package com.oh.bro.db.bookmarks.netscape

import android.content.Context
import android.net.Uri
import com.oh.bro.R
import com.oh.bro.data.objectbox.BookmarkEntity
import com.oh.bro.utils.ToastyFromNonUiThread
import java.io.BufferedWriter
import java.io.FileWriter

class BookmarkHtmlExportTask(
    val context: Context,
    private val dest: Uri,
    private val folderUid: String,
    val bookmarks: List<BookmarkEntity>,
    val showSuccessToast: Boolean,
) {
    fun startWrite() {
        Thread {
            try {
                // If the resolver returns null, !! throws here, and the catch below shows the
                // failure toast.
                val fd = context.contentResolver.openFileDescriptor(dest, "w")!!
                val fdescriptor = fd.fileDescriptor

                fd.use {
                FileWriter(fdescriptor).use { writer ->
                    BufferedWriter(writer).use { bwriter ->
                        val creator = NetscapeBookmarkCreator(
                            folderUid, bookmarks
                        )
                        creator.create(bwriter)
                    }
                }
                }
                if (showSuccessToast) {
                    // The count shown is the size of the whole list given to the task, not a count
                    // of the items written.
                    ToastyFromNonUiThread.success(
                        context,
                        "${bookmarks.size} ${context.getString(R.string.bookmarksExported)}"
                    )
                }
            } catch (e: Exception) {
                ToastyFromNonUiThread.error(context,context.getString(R.string.backup_failed) + "\n" + e)
            }
        }.start()
    }


}
