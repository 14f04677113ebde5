package com.oh.bro.db.bookmarks.netscape

import com.oh.bro.data.objectbox.BookmarkEntity
import com.oh.bro.db.bookmarks.MyBookmarkUtils
import java.io.BufferedWriter
import java.io.Writer

class NetscapeBookmarkCreator(private val parentFolderUid: String, val bookmarks: List<BookmarkEntity>) {

    private var hierarchy = 0

    fun create(writer: BufferedWriter) {
        val s = ("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n"
                + "<!-- This is an automatically generated file.\n"
                + "     It will be read and overwritten.\n"
                + "     DO NOT EDIT! -->\n"
                + "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n"
                + "<TITLE>Bookmarks</TITLE>\n"
                + "<H1>Bookmarks</H1>\n"
                + "<DL><p>\n")
        writer.write(s)
        hierarchy = 1
        writeFolder(writer, parentFolderUid)
        writer.write("</DL><p>\n")
    }

    private fun writeFolder(writer: Writer, folderUid: String) {
        val items = MyBookmarkUtils.getDirectChildren(folderUid, bookmarks)
        for (item in items) {
            val time = item.created.time.toString()
            val title = item.title

            // type 0 is a bookmark, type 1 is a folder
            if (item.type == 0) {
                writeIndent(writer)
                writer.write("<DT><A HREF=\"")
                writer.write(escapeHtml(item.url))
                writer.write("\" ADD_DATE=\"")
                writer.write(time)
                writer.write("\" LAST_VISIT=\"")
                writer.write(time)
                writer.write("\" LAST_MODIFIED=\"")
                writer.write(time)
                writer.write("\">")
                if (title != null) {
                    writer.write(escapeHtml(title))
                }
                writer.write("</A>\n")

            } else if (item.type == 1) {
                writeIndent(writer)
                writer.write("<DT><H3 ADD_DATE=\"")
                writer.write(time)
                writer.write("\" LAST_MODIFIED=\"")
                writer.write(time)
                writer.write("\">")
                if (title != null) {
                    writer.write(escapeHtml(title))
                }
                writer.write("</H3>\n")
                writeIndent(writer)
                writer.write("<DL><p>\n")
                hierarchy++
                writeFolder(writer, item.uid)
                hierarchy--
                writeIndent(writer)
                writer.write("</DL><p>\n")
            }
        }
    }

    private fun escapeHtml(text: String?): String {
        if (text == null) return ""
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '&' -> sb.append("&amp;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&#39;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    private fun writeIndent(writer: Writer) {
        var i = hierarchy
        if (i > 0) {
            // four spaces per nesting level
            while (-1 < --i) {
                writer.write("    ")
            }
        }
    }
}
