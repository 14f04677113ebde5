package com.jp.adblock.obfuscated;

/** Why the floating tab window is hidden for a while; it shows again once no reason is left. */
public enum SuspendReason {
    /** A page shows a video or other element full screen. */
    PAGE_FULLSCREEN,
    /** The browser is in private mode, where the normal floating tab is not shown. */
    PRIVATE_MODE,
    /** The activity is in the system's picture-in-picture mode. */
    SYSTEM_PIP
}
