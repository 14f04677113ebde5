/*
 * Serves resources out of a saved web archive without unpacking it. read scans the file once, line
 * by line through LineReader. It takes the multipart boundary from the top headers and records,
 * for each part, its body's byte range plus its encoding and type headers. open later seeks to a
 * stored range, limits reading to it with RangeInputStream, and wraps it in a base64 or
 * quoted-printable decoder as the part's encoding says. Only this index is held in memory, so the
 * file must stay in place while the archive is in use.
 */
package com.jp.adblock.obfuscated

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Base64
import java.util.Locale

/**
 * Index of an MHT web archive (what WebView.saveWebArchive writes): a MIME multipart/related
 * file whose parts carry Content-Location, Content-Type and Content-Transfer-Encoding headers.
 * Only the byte ranges of the encoded bodies are kept; [open] decodes one body from the file.
 */
class MhtArchive private constructor(
    @JvmField val file: File,
    /** The parts by their Content-Location; the first part of a location wins. */
    @JvmField val parts: Map<String, Part>,
) {
    /** One part: its encoded body spans bytes [start, end) of the file. */
    class Part(
        @JvmField val start: Long,
        @JvmField val end: Long,
        @JvmField val encoding: String?,
        @JvmField val contentType: String?,
    )

    fun part(url: String): Part? = parts[url]

    /** The declared type of [url]'s part without parameters, lower-cased; null when unknown. */
    fun mimeType(url: String): String? {
        val type = parts[url]?.contentType ?: return null
        // For example, "Text/HTML; charset=utf-8" gives "text/html", and a type that is blank
        // before its first semicolon gives null.
        return type.substringBefore(';').trim().lowercase(Locale.ROOT).takeIf { it.isNotEmpty() }
    }

    /** The decoded body of [url], or null when the archive has no such part. */
    @Throws(IOException::class)
    fun open(url: String): InputStream? {
        val part = parts[url] ?: return null
        // Each call opens its own FileInputStream, so streams from separate calls keep separate
        // positions. The caller owns the returned stream, and closing it closes the file.
        val input = FileInputStream(file)
        try {
            // Seeking through the channel jumps straight to the body. If the seek fails, the file
            // is closed here because no stream has been returned for the caller to close.
            input.channel.position(part.start)
        } catch (e: IOException) {
            input.close()
            throw e
        }
        val body = BufferedInputStream(RangeInputStream(input, part.end - part.start), 65536)
        // The encoding is compared case-insensitively. Any other value, such as 7bit, binary or a
        // missing header, gives the raw bytes.
        return when (part.encoding?.lowercase(Locale.ROOT)) {
            "base64" -> Base64.getMimeDecoder().wrap(body)
            "quoted-printable" -> QuotedPrintableInputStream(body)
            else -> body
        }
    }

    /** Lets at most [remaining] bytes of [input] through. */
    private class RangeInputStream(input: InputStream, private var remaining: Long) : FilterInputStream(input) {
        override fun read(): Int {
            // Once the budget is spent, this reports end of stream even though the file goes on,
            // which keeps the next part's bytes out of view.
            if (remaining <= 0L) return -1
            val b = super.read()
            if (b >= 0) remaining--
            return b
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            if (remaining <= 0L) return -1
            // Caps each request at the bytes left, comparing as Long before toInt so a large
            // remaining value cannot overflow. For example, with remaining 10 and len 4096, at
            // most 10 bytes are read.
            val n = super.read(b, off, minOf(len.toLong(), remaining).toInt())
            if (n > 0) remaining -= n
            return n
        }

        override fun skip(n: Long): Long {
            val skipped = super.skip(minOf(n, remaining))
            if (skipped > 0L) remaining -= skipped
            return skipped
        }

        /**
         * Never reports more bytes than are left in the range.
         */
        override fun available(): Int = minOf(super.available().toLong(), remaining).toInt()
    }

    /** Decodes quoted-printable: "=XX" is one byte, "=" at a line end is a soft line break. */
    private class QuotedPrintableInputStream(input: InputStream) : FilterInputStream(input) {
        /** Bytes read ahead that turned out not to be part of an escape, handed out first. */
        private val queue = ArrayDeque<Int>()

        /**
         * Queued look-ahead bytes are returned before new input, in the order they were queued.
         */
        private fun raw(): Int = if (queue.isEmpty()) `in`.read() else queue.removeFirst()

        override fun read(): Int {
            while (true) {
                val c = raw()
                if (c != '='.code) return c
                val first = raw()
                // An "=" as the very last byte gives end of stream, so that "=" is dropped.
                if (first < 0) return -1
                // "=" followed by LF is a soft break: both are removed, and decoding continues
                // with the next byte.
                if (first == '\n'.code) continue
                // For "=" CR, a following LF is consumed as well. Any other byte is queued so it
                // is not lost.
                if (first == '\r'.code) {
                    val next = raw()
                    if (next >= 0 && next != '\n'.code) queue.addFirst(next)
                    continue
                }
                // For example, "=3D" gives 0x3D and "=c3" gives 0xC3, since Character.digit
                // accepts hex digits in either case.
                val second = raw()
                val high = Character.digit(first, 16)
                val low = if (second < 0) -1 else Character.digit(second, 16)
                // Queued bytes go through decoding again, so "=G1" yields "=", "G", "1", and in
                // "==3D" the second "=" still starts the escape that gives "=".
                if (high < 0 || low < 0) {
                    // Not an escape: the characters pass as they are
                    if (second >= 0) queue.addFirst(second)
                    queue.addFirst(first)
                    return '='.code
                }
                // The first digit fills the upper four bits and the second the lower four; for
                // "=C3" that is 12 shl 4 or 3 = 195.
                return (high shl 4) or low
            }
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            // A zero-length request returns 0, as the InputStream contract requires. Otherwise the
            // buffer is filled one decoded byte at a time until len bytes are read or the input
            // ends.
            if (len == 0) return 0
            var n = 0
            while (n < len) {
                val c = read()
                if (c < 0) break
                b[off + n] = c.toByte()
                n++
            }
            // -1 is returned only when nothing at all was read; a short count is returned as is.
            return if (n == 0) -1 else n
        }

        override fun skip(n: Long): Long {
            var skipped = 0L
            while (skipped < n && read() >= 0) skipped++
            return skipped
        }

        /**
         * Decoding can turn three input bytes into one or none, so no count can be promised; 0 is
         * a valid answer under the InputStream contract.
         */
        override fun available(): Int = 0

        /**
         * Queued bytes live outside the wrapped stream, so a reset of that stream could not bring
         * them back.
         */
        override fun markSupported(): Boolean = false
    }

    companion object {
        /** Reads the part index of the archive in [file]; an empty index when it is not multipart. */
        @JvmStatic
        @Throws(IOException::class)
        fun read(file: File): MhtArchive {
            // LinkedHashMap keeps the parts in file order.
            val parts = LinkedHashMap<String, Part>()
            FileInputStream(file).use { stream ->
                val reader = LineReader(BufferedInputStream(stream, 65536))
                // No header block at all, or no boundary parameter in Content-Type, gives an empty
                // index rather than an error.
                val top = readHeaders(reader) ?: return MhtArchive(file, parts)
                val boundary = param(top["content-type"], "boundary") ?: return MhtArchive(file, parts)
                // Delimiter lines are compared after trimEnd, so trailing whitespace after the
                // boundary still matches.
                val delimiter = "--$boundary"
                // Skip the preamble up to the first delimiter
                while (true) {
                    val line = reader.readLine() ?: return MhtArchive(file, parts)
                    if (line.trimEnd() == delimiter) break
                    // A closing delimiter before any part means the archive has no parts.
                    if (line.trimEnd() == "$delimiter--") return MhtArchive(file, parts)
                }
                while (true) {
                    val headers = readHeaders(reader) ?: break
                    // The body starts right after the part's blank header line. LineReader counts
                    // raw bytes, so position is a byte offset in the file.
                    val start = reader.position
                    var end: Long
                    var last = false
                    while (true) {
                        val lineStart = reader.position
                        // The line break before a delimiter belongs to the delimiter
                        val breakLength = reader.lastBreakLength
                        val line = reader.readLine()
                        if (line == null) {
                            // With no closing delimiter, the part runs to the end of the file and
                            // is the last one.
                            end = reader.position
                            last = true
                            break
                        }
                        val trimmed = line.trimEnd()
                        if (trimmed == delimiter || trimmed == "$delimiter--") {
                            // The body ends at the start of the delimiter line, minus the CRLF or
                            // LF before it. For "abc\r\n--B", that is just after "c". maxOf covers
                            // an empty body, where the delimiter follows the headers directly and
                            // the subtraction would land before start.
                            end = maxOf(start, lineStart - breakLength)
                            // Only the closing form ending in "--" stops the scan; a plain
                            // delimiter means another part follows.
                            last = trimmed != delimiter
                            break
                        }
                    }
                    val location = headers["content-location"]?.trim()
                    // Parts with no Content-Location could never be looked up, so they are not
                    // indexed.
                    if (!location.isNullOrEmpty() && !parts.containsKey(location)) {
                        parts[location] = Part(
                            start, end,
                            headers["content-transfer-encoding"]?.trim(),
                            headers["content-type"]?.trim(),
                        )
                    }
                    if (last) break
                }
            }
            return MhtArchive(file, parts)
        }

        /** Header block up to its blank line, names lower-cased, folded lines joined; null at the end. */
        private fun readHeaders(reader: LineReader): Map<String, String>? {
            val headers = HashMap<String, String>()
            var name: String? = null
            var any = false
            while (true) {
                // At end of input this returns the headers read so far, or null if none were read,
                // which is how read knows there are no more parts.
                val line = reader.readLine() ?: return if (any) headers else null
                any = true
                // The blank line that ends the block is consumed, so the reader sits on the first
                // body byte.
                if (line.isEmpty()) return headers
                // A folded continuation line is appended to the last header with one space; one
                // that comes before any header is ignored.
                if ((line[0] == ' ' || line[0] == '\t') && name != null) {
                    headers[name] = headers[name] + " " + line.trim()
                    continue
                }
                val colon = line.indexOf(':')
                // Lines without a colon, or with the colon first, are skipped, so stray text
                // cannot create a header with an empty name.
                if (colon <= 0) continue
                name = line.substring(0, colon).trim().lowercase(Locale.ROOT)
                // The first occurrence of a header is kept
                if (!headers.containsKey(name)) headers[name] = line.substring(colon + 1).trim()
            }
        }

        /** The value of parameter [key] in a header such as `multipart/related; boundary="x"`. */
        private fun param(header: String?, key: String): String? {
            if (header == null) return null
            // drop(1) skips the media type before the first semicolon. Names match
            // case-insensitively and surrounding quotes are removed, so `multipart/related;
            // Boundary="abc"` gives abc.
            for (piece in header.split(';').drop(1)) {
                val eq = piece.indexOf('=')
                if (eq < 0 || !piece.substring(0, eq).trim().equals(key, ignoreCase = true)) continue
                // The first matching parameter wins, and an empty value gives null.
                return piece.substring(eq + 1).trim().removeSurrounding("\"").takeIf { it.isNotEmpty() }
            }
            return null
        }
    }

    /** Reads lines as ISO-8859-1, keeping the byte offset and the length of the last line break. */
    private class LineReader(private val input: InputStream) {
        /**
         * Bytes consumed so far, line breaks included. The reader starts at the beginning of the
         * file, so this is the file offset read uses for part ranges.
         */
        var position = 0L
        /**
         * Length of the break that ended the last line: 2 for CRLF, 1 for LF, and 0 when the line
         * ended at end of input.
         */
        var lastBreakLength = 0
        private val line = ByteArrayOutputStream(256)

        fun readLine(): String? {
            line.reset()
            while (true) {
                // ISO-8859-1 maps each byte to one char, so any byte sequence decodes without
                // error and boundaries compare byte for byte.
                val c = input.read()
                if (c < 0) {
                    lastBreakLength = 0
                    // A final line with no break is still returned; null comes back only when no
                    // bytes remain.
                    return if (line.size() == 0) null else line.toString("ISO-8859-1")
                }
                position++
                if (c == '\n'.code) {
                    var length = line.size()
                    val bytes = line.toByteArray()
                    lastBreakLength = 1
                    // A CR just before the LF is left out of the text but counted in
                    // lastBreakLength; a CR anywhere else stays in the line.
                    if (length > 0 && bytes[length - 1] == '\r'.code.toByte()) {
                        length--
                        lastBreakLength = 2
                    }
                    return String(bytes, 0, length, Charsets.ISO_8859_1)
                }
                line.write(c)
            }
        }
    }
}
