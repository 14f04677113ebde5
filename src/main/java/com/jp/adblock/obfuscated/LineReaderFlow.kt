/*
 * Splits a character stream into lines, reading 8 KiB at a time, and passes each non-empty line to
 * the collector's b. Both newline and carriage return end a line, so CRLF gives no empty line.
 */
package com.jp.adblock.obfuscated

import java.io.BufferedReader

class LineReaderFlow(
    private val reader: BufferedReader
) {

    private companion object {
        const val BUFFER_SIZE = 8 * 1024
        const val MAX_LINE_LENGTH = 16 * 1024
        const val NEWLINE = '\n'
        const val CARRIAGE_RETURN = '\r'
    }

    suspend fun collectLines(collector: xc2<String>) {
        val lineBuffer = StringBuilder()
        val charBuffer = CharArray(BUFFER_SIZE)

        var overflow = false

        while (true) {
            val numChars = reader.read(charBuffer)
            if (numChars < 0) break

            var i = 0
            while (i < numChars) {
                val c = charBuffer[i++]

                when (c) {
                    NEWLINE, CARRIAGE_RETURN -> {
                        if (!overflow && lineBuffer.isNotEmpty()) {
                            collector.b(lineBuffer.toString())
                        }
                        lineBuffer.setLength(0)
                        overflow = false
                    }

                    else -> {
                        // Once a line overflows, its remaining characters are skipped until the
                        // next break resets the flag.
                        if (overflow) continue

                        // A line may hold at most 16384 characters, and one more character
                        // discards it.
                        if (lineBuffer.length >= MAX_LINE_LENGTH) {
                            lineBuffer.setLength(0)
                            overflow = true
                            continue
                        }

                        lineBuffer.append(c)
                    }
                }
            }
        }


        // A final line without a trailing break is still passed on.
        if (!overflow && lineBuffer.isNotEmpty()) {
            collector.b(lineBuffer.toString())
        }
    }
}
