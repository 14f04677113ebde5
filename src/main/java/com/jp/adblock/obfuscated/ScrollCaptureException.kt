package com.jp.adblock.obfuscated

/** A scroll capture that cannot go on: the tab closed, the page changed, resized or did not draw. */
class ScrollCaptureException(message: String) : Exception(message)
