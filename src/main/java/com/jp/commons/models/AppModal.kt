/*
 * Mutable app record whose fields default to empty strings and a null icon.
 */
package com.jp.commons.models

import android.graphics.drawable.Drawable

data class AppModal(
    var appName: String = "",
    var packageId: String = "",
    var appIcon: Drawable? = null,
)
