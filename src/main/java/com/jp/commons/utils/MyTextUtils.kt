/*
 * Converts UTF-8 text to and from Android Base64 in DEFAULT mode, which splits encoded output into
 * lines; null or malformed input yields an empty string instead of throwing.
 */
package com.jp.commons.utils

import android.util.Base64

object MyTextUtils {

    fun fromBase64(base64: String?): String {
        return try {
            val byteArray = Base64.decode(base64, Base64.DEFAULT)
            String(byteArray, Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    fun toBase64(string: String?): String {
        return try {
            val byteArray = string!!.toByteArray(Charsets.UTF_8)
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: Exception) {
            ""
        }
    }


}
