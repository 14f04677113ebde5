/*
 * Imports a Netscape bookmark HTML file into the bookmark box. NetscapeBookmarkParser fills a list
 * of entities rooted at parent uid "0". Root entries are then shifted past the existing root
 * items, and the whole list is saved in one put. loadInBackground runs this on a new single-thread
 * dispatcher, and toasts report success or the exception.
 */
package com.oh.bro.db.bookmarks.netscape

import android.app.Application
import android.net.Uri
import com.jp.adblock.obfuscated.AppUtils
import com.jp.adblock.obfuscated.Database
import com.jp.commons.async.Async
import com.oh.bro.R
import com.oh.bro.db.Db
import com.oh.bro.data.objectbox.BookmarkEntity
import com.oh.bro.utils.ToastyFromNonUiThread
import kotlinx.coroutines.launch

class BookmarkHtmlImportTask(private val app: Application, private val htmlFileUri: Uri) {
    fun loadInBackground() {
        Async.scope.launch(Async.newSingleThreadDispatcher()) {
            importBookmarks()
        }
    }

    /** Parses the file and stores its bookmarks and folders on the calling thread. */
    fun importBookmarks() {
        try {
            val bookmarks = ArrayList<BookmarkEntity>()
            val parser = NetscapeBookmarkParser(
                app, "0", bookmarks
            )
            parser.parse(htmlFileUri)
            // The top-level items go after the bookmarks already there, in their own order.
            val next = AppUtils.nextFolderPosition("0", Database.bookmarks().getAllBookmarks())
            // Nested entries keep their positions within their parsed folders. If next is 5,
            // parsed root positions 0 and 1 become 5 and 6.
            bookmarks.filter { it.parentUid == "0" }.forEach { it.position += next }
            Db.bookmarkBox.put(bookmarks)
            ToastyFromNonUiThread.success(app, "${bookmarks.size} ${app.getString(R.string.bookmarksImported)}")
        } catch (e: Exception) {
            ToastyFromNonUiThread.error(app, e.toString())
        }
    }

}
