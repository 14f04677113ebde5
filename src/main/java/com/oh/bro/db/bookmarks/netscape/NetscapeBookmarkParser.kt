/*
 * Scans the HTML with a tag regex rather than a DOM, walking tags left to right. It keeps a stack
 * of open folder uids and a position counter per folder. parse(Uri) only reads the bytes as UTF-8
 * and hands them to parse(String). attributes, date and unescape serve each H3 or A tag. Items are
 * appended in document order, so a folder always comes before its children in out.
 */
package com.oh.bro.db.bookmarks.netscape

import android.content.Context
import android.net.Uri
import com.jp.adblock.obfuscated.UidGenerator
import com.oh.bro.data.objectbox.BookmarkEntity
import java.util.Date

/**
 * Reads a Netscape bookmarks HTML file (the format browsers export) into bookmarks and folders.
 * Each <H3> opens a folder whose items follow in the next <DL>; each <A HREF> is a bookmark. Items
 * are added to [out] with their parent's uid, the top level getting [rootFolderUid].
 */
class NetscapeBookmarkParser(
    private val context: Context,
    private val rootFolderUid: String,
    private val out: MutableList<BookmarkEntity>,
) {

    /**
     * Group 1 is the slash of a closing tag, group 2 the tag name, and group 3 the raw attribute
     * text up to the first '>'.
     */
    private val tagPattern = Regex("<(/?)([A-Za-z0-9]+)([^>]*)>")
    /**
     * A value may be double-quoted, single-quoted or bare, and exactly one of groups 3, 4 and 5
     * captures it.
     */
    private val attributePattern = Regex("([A-Za-z_\\-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))")

    fun parse(uri: Uri) {
        // When the resolver returns no stream, parsing stops with NetscapeBookmarkException.
        val html = context.contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) }
            ?: throw NetscapeBookmarkException()
        parse(html)
    }

    fun parse(html: String) {
        // A text without any list tag is rejected before anything is added to out.
        if (!html.contains("<DL", ignoreCase = true)) {
            throw NetscapeBookmarkException()
        }
        // Uids of the open folders; the last one receives the next items.
        val parents = ArrayList<String>()
        parents.add(rootFolderUid)
        // Next position in each open folder, by uid.
        val positions = HashMap<String, Int>()
        // A folder heading waits for its <DL> to become the parent of what follows.
        var pendingFolder: String? = null
        var seenFirstList = false
        var index = 0
        // Each pass finds the next tag at or after index. H3 and A tags also move index past their
        // text.
        while (true) {
            val tag = tagPattern.find(html, index) ?: break
            val closing = tag.groupValues[1] == "/"
            val name = tag.groupValues[2].uppercase()
            index = tag.range.last + 1
            when {
                name == "DL" && !closing -> {
                    // The outermost list is the file's top level.
                    if (!seenFirstList) {
                        seenFirstList = true
                    } else {
                        // A nested list belongs to the heading just seen. A list with no heading
                        // before it pushes the current parent again, so its closing tag stays
                        // balanced.
                        parents.add(pendingFolder ?: parents.last())
                    }
                    pendingFolder = null
                }
                name == "DL" && closing -> {
                    // The root is never popped, so stray closing tags leave later items at the top
                    // level.
                    if (parents.size > 1) parents.removeAt(parents.size - 1)
                }
                (name == "H3" || name == "A") && !closing -> {
                    // The text runs to the matching closing tag, or to the end of the input when
                    // that tag is missing. Inner tags are stripped before entities are decoded.
                    val end = html.indexOf("</$name", index, ignoreCase = true)
                    val textEnd = if (end < 0) html.length else end
                    val title = unescape(html.substring(index, textEnd).replace(Regex("<[^>]*>"), "").trim())
                    // Jumping past the text means tags inside a title are never taken as
                    // structure.
                    index = textEnd
                    val attributes = attributes(tag.groupValues[3])
                    val parent = parents.last()
                    // Positions count from 0 within each parent, so the third item in a folder
                    // gets 2.
                    val position = positions[parent] ?: 0
                    positions[parent] = position + 1
                    val created = date(attributes["ADD_DATE"])
                    val uid = UidGenerator.newUid()
                    if (name == "H3") {
                        // A folder has an empty url and 1 in the sixth argument, where bookmarks
                        // have 0.
                        out.add(BookmarkEntity(0L, title, "", created, position, 1, uid, parent))
                        pendingFolder = uid
                    } else {
                        val url = unescape(attributes["HREF"] ?: "")
                        if (url.isEmpty() || url.startsWith("place:", ignoreCase = true)) {
                            // A skipped link gives its position back. If the second item is a
                            // place: link, the third item then takes position 1.
                            positions[parent] = position
                        } else {
                            // An untitled bookmark uses its url as the title.
                            out.add(BookmarkEntity(0L, title.ifEmpty { url }, url, created, position, 0, uid, parent))
                        }
                    }
                }
            }
        }
    }

    private fun attributes(text: String): Map<String, String> {
        val map = HashMap<String, String>()
        for (match in attributePattern.findAll(text)) {
            // Quoted empty values and bare values both fall through the groups to a single string.
            val value = match.groupValues[3].ifEmpty { match.groupValues[4].ifEmpty { match.groupValues[5] } }
            // Names are uppercased so that HREF and ADD_DATE match in any case. A repeated name
            // keeps its last value.
            map[match.groupValues[1].uppercase()] = value
        }
        return map
    }

    /** ADD_DATE is in seconds in most files; values too large for seconds are taken as milliseconds. */
    private fun date(value: String?): Date {
        // A missing or non-numeric value gives the current time.
        val number = value?.trim()?.toLongOrNull() ?: return Date()
        // 1700000000 is under the bound and is multiplied by 1000, while 1700000000000 is over it
        // and is used as is.
        return if (number > 100_000_000_000L) Date(number) else Date(number * 1000L)
    }

    private fun unescape(text: String): String {
        // Text with no ampersand is returned without copying.
        if (!text.contains('&')) return text
        val sb = StringBuilder(text.length)
        var i = 0
        while (i < text.length) {
            val c = text[i]
            val semicolon = if (c == '&') text.indexOf(';', i) else -1
            // An ampersand counts as an entity only when a semicolon follows within 10 characters.
            // Otherwise it is copied literally.
            if (semicolon > i && semicolon - i <= 10) {
                val entity = text.substring(i + 1, semicolon)
                val decoded = when {
                    entity == "amp" -> "&"
                    entity == "lt" -> "<"
                    entity == "gt" -> ">"
                    entity == "quot" -> "\""
                    entity == "apos" -> "'"
                    entity == "nbsp" -> " "
                    // Numeric references are read as hex or decimal, so &#x41; and &#65; both give
                    // "A".
                    entity.startsWith("#x") || entity.startsWith("#X") ->
                        entity.substring(2).toIntOrNull(16)?.let { String(Character.toChars(it)) }
                    entity.startsWith("#") -> entity.substring(1).toIntOrNull()?.let { String(Character.toChars(it)) }
                    else -> null
                }
                // Unknown names and unparsable numbers fall through, and the ampersand is copied
                // as plain text.
                if (decoded != null) {
                    sb.append(decoded)
                    i = semicolon + 1
                    continue
                }
            }
            sb.append(c)
            i++
        }
        return sb.toString()
    }
}
