/*
 * Holds constant script strings and a URL prefix. Each script is an immediately invoked function,
 * so its variables stay out of the page's global scope. The desktop script sets initial-scale to
 * screen.width/1024, so on a 412 px wide screen the 1024 px layout is shown at about 0.4 and fits.
 * It only assigns the viewport when the content differs, so repeated runs change nothing. The zoom
 * script turns user-scalable=no or 0 into yes and sets any maximum-scale to 10. The theme-color
 * script returns null when no such meta tag exists.
 */
package com.oh.bro.globals.constants;

/**
 * Scripts the browser runs in pages with evaluateJavascript, and the web address the Google
 * suggestion provider queries.
 */
public final class MyJS {

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private MyJS() {
    }

    /** Google's suggestion endpoint answering in the OpenSearch JSON form; "&hl=" and "&q=" follow. */
    public static final String GOOGLE_SUGGESTION_URL =
            "https://suggestqueries.google.com/complete/search?client=firefox&ie=UTF-8&oe=UTF-8";

    /**
     * Widens the page's viewport to a desktop width, so pages that size themselves from the
     * viewport lay out as on a desktop screen.
     */
    public static final String FORCE_DESKTOP_MODE =
            "(function() {"
                    + "var meta = document.querySelector('meta[name=viewport]');"
                    + "if (!meta) {"
                    + "meta = document.createElement('meta');"
                    + "meta.name = 'viewport';"
                    + "(document.head || document.documentElement).appendChild(meta);"
                    + "}"
                    + "var content = 'width=1024, initial-scale=' + (screen.width / 1024);"
                    + "if (meta.content !== content) { meta.content = content; }"
                    + "})();";

    /** Pauses every audio and video element of the page. */
    public static final String STOP_MEDIA =
            "(function() {"
                    + "var media = document.querySelectorAll('audio, video');"
                    + "for (var i = 0; i < media.length; i++) { media[i].pause(); }"
                    + "})();";

    /** Lets the user zoom pages whose viewport forbids it. */
    public static final String FORCE_ZOOM =
            "(function() {"
                    + "var metas = document.querySelectorAll('meta[name=viewport]');"
                    + "for (var i = 0; i < metas.length; i++) {"
                    + "var content = metas[i].content || '';"
                    + "content = content.replace(/user-scalable\\s*=\\s*(no|0)/gi, 'user-scalable=yes')"
                    + ".replace(/maximum-scale\\s*=\\s*[0-9.]+/gi, 'maximum-scale=10');"
                    + "metas[i].content = content;"
                    + "}"
                    + "})();";

    /** Returns the content of the page's theme-color meta tag, or null when it has none. */
    public static final String GET_THEME_COLOR =
            "(function() {"
                    + "var meta = document.querySelector('meta[name=theme-color]');"
                    + "return meta ? meta.getAttribute('content') : null;"
                    + "})();";
}
