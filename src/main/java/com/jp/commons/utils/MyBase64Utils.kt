/*
 * Decodes Base64 text after the first comma, or the whole text if there is none, and returns null
 * on blank or undecodable input.
 */
package com.jp.commons.utils

import android.util.Base64

object MyBase64Utils {
    @JvmStatic
    fun getBytes(unalteredBase64String: String?): ByteArray? {
        if (unalteredBase64String.isNullOrBlank()) return null
        try {
            val imageDataBytes = unalteredBase64String.substringAfter(',')
            return Base64.decode(imageDataBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            return null
        }
    }
}
