/*
 * Thin wrapper around a native engine handle: each method forwards to the matching RustNative call
 * with the stored handle and returns that call's result unchanged. Apart from the handle and the
 * two statics, no state lives on the Java side. close frees the native engine, but the final
 * handle is kept as it was.
 */
package com.jp.adblock.obfuscated;

import com.jp.adblock.rust.RustNative;

/**
 * A loaded ad-block engine: the handle of an engine of the adblock-rust library, asked whether a
 * request is blocked and which elements a page hides. BrowserUtils builds or loads it; version is
 * the library's version, part of the compiled cache's key and of the crash records, and
 * inUseChecked notes that this process has already read the in-use record.
 */
public final class RustEngine {
    public static final LazyValue version = new LazyValue(() -> RustNative.nativeVersion());
    public static boolean inUseChecked;

    /**
     * The engine is known only by this long, which is passed to native code; the Java object holds
     * no rules itself.
     */
    private final long handle;

    public RustEngine(long handle) {
        this.handle = handle;
    }

    /**
     * The text of the rule that blocks the request, or null when it may load. sourceUrl is the
     * page's URL, "" when unknown; requestType is the library's name for the kind of request.
     */
    public String checkRequest(String url, String sourceUrl, String requestType) {
        return RustNative.nativeCheckRequest(this.handle, url, sourceUrl, requestType);
    }

    /** Element-hiding CSS for the page, with the generic rules when generic is true, or null. */
    public String cosmeticCss(String url, boolean generic) {
        return RustNative.nativeCosmeticCss(this.handle, url, generic);
    }

    /** CSS for the generic hiding rules keyed by the page's class names and ids, or null. */
    public String hiddenClassIdCss(String url, String[] classNames, String[] ids) {
        return RustNative.nativeHiddenClassIdCss(this.handle, url, classNames, ids);
    }

    /** Frees the engine; later questions to it find no rules. */
    public void close() {
        RustNative.nativeFree(this.handle);
    }
}
