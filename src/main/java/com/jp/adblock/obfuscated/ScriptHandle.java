/*
 * Wraps the WebView support library's script handler boundary in a plain object. remove and
 * dispose both end in the same boundary call.
 */
package com.jp.adblock.obfuscated;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;

/**
 * A script added to run at the start of every document of a WebView. remove (or dispose) stops
 * it from being added to documents loaded afterwards.
 */
public final class ScriptHandle {
    public final ScriptHandlerBoundaryInterface boundary;

    public ScriptHandle(ScriptHandlerBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public final void remove() {
        boundary.remove();
    }

    public final void dispose() {
        remove();
    }
}
