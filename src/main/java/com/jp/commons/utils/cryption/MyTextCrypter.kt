/*
 * Shifts characters by one code point in both directions as a reversible text mask, plus a string
 * reversal helper. Characters with codes 34 to 124 move by one, and every other character passes
 * through unchanged.
 */
package com.jp.commons.utils.cryption

open class MyTextCrypter {
    companion object {
        @JvmStatic
        fun decode(text: String): String {
            val sBuilder = StringBuilder()
            for (i in text.indices) {
                var c: Char = text[i]
                // Only codes 34..124 are shifted; for example, 'B' (66) decodes to 'A' (65).
                if (c.code in 34..124) {
                    c = (text[i].code - 1).toChar()
                }
                sBuilder.append(c)
            }
            return sBuilder.toString()
        }

        fun encode(text: String): String {
            val sBuilder = StringBuilder()
            for (i in text.indices) {
                var c: Char = text[i]
                // Encoding mirrors decode, so 'A' (65) becomes 'B' (66).
                if (c.code in 34..124) {
                    c = (text[i].code + 1).toChar()
                }
                sBuilder.append(c)
            }

            return sBuilder.toString()
        }

        @JvmStatic
        fun reverse(s: String): String {
            return StringBuilder(s).reverse().toString()
        }
    }
}
