package com.jp.adblock.obfuscated

/** How a scroll capture ended. */
enum class ScrollCaptureResult {
    /** The capture reached the end of the page. */
    WHOLE_PAGE,

    /** The capture filled its part (or could not go on without a gap); more of the page follows. */
    MORE_BELOW,

    /** The user stopped the capture. */
    STOPPED,
}
