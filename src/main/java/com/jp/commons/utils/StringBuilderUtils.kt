/*
 * String-style checks and edits done directly on a StringBuilder, most of them through indexOf and
 * replace.
 */
package com.jp.commons.utils

object StringBuilderUtils {
    private const val EMPTY = ""
    private const val SPACE = " "
    fun contains(stringBuilder: StringBuilder, contains: String): Boolean {
        return stringBuilder.indexOf(contains) >= 0
    }

    fun equals(stringBuilder: StringBuilder, equal: String): Boolean {
        val l = stringBuilder.length
        if (l != equal.length) {
            return false
        }
        for (i in 0 until l) {
            if (stringBuilder[i] != equal[i]) {
                return false
            }
        }
        return true
    }

    fun isEmpty(stringBuilder: StringBuilder): Boolean {
        return stringBuilder.length == 0
    }

    fun replace(stringBuilder: StringBuilder, toReplace: String, replacement: String) {
        val index = stringBuilder.indexOf(toReplace)
        if (index >= 0) {
            // Replaces only the first occurrence, in place.
            stringBuilder.replace(index, index + toReplace.length, replacement)
        }
    }

    fun startsWith(stringBuilder: StringBuilder, start: String): Boolean {
        // Searches the whole builder, and only a match at index zero counts.
        return stringBuilder.indexOf(start) == 0
    }

    fun substring(stringBuilder: StringBuilder, start: Int, end: Int): StringBuilder {
        val copy = StringBuilder(stringBuilder)
        // The tail is cut first so the start index still points at the same characters. For
        // "abcdef" with start 1 and end 4, the result is "bcd". The end must not exceed the
        // length.
        copy.replace(end, stringBuilder.length, EMPTY)
        copy.replace(0, start, EMPTY)
        return copy
    }

    fun trim(stringBuilder: StringBuilder) {
        // Only space characters are removed, not tabs or newlines.
        while (stringBuilder.indexOf(SPACE) == 0) {
            stringBuilder.replace(0, 1, EMPTY)
        }
        // The length check matters for an emptied builder, where lastIndexOf gives -1, which
        // equals length minus one, and the loop would otherwise keep running.
        while (stringBuilder.lastIndexOf(SPACE) == stringBuilder.length - 1 && stringBuilder.length > 0) {
            stringBuilder.replace(stringBuilder.length - 1, stringBuilder.length, EMPTY)
        }
    }
}
