package com.jp.adblock.obfuscated

import android.net.Uri

/**
 * A file made to save page media into: its [uri], and [isNew] when its folder had to be made for
 * it, so the user is told where the files go.
 */
class CreatedFile(@JvmField val uri: Uri, @JvmField val isNew: Boolean)
