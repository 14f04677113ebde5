/*
 * Callback for one run of the video size script; each retry builds a new callback with attempt
 * raised by one and posts it to the web view after a delay. A size answer is parsed and turned
 * into a height-to-width ratio for the floating container.
 */
package com.jp.adblock.obfuscated;

import android.webkit.ValueCallback;

/**
 * Gets the answer of the script that reports the size of the video a floating tab shows full
 * screen: "video W H" fits the floating window to the video's shape, "pending" (the page has
 * not entered full screen yet) asks again after the next of FloatingTabController.retryDelays,
 * and anything else leaves the window as it is.
 */
public final class JsEvaluateCallback implements ValueCallback<String> {
    public final FloatingTabController controller;
    public final TabWebView webView;
    public final int attempt;
    public final byte kind;

    public JsEvaluateCallback(FloatingTabController controller, TabWebView webView, int attempt, byte kind) {
        this.controller = controller;
        this.webView = webView;
        this.attempt = attempt;
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        FloatingTabController floating = controller;
        // The video may have been closed, or the tab may have stopped floating, meanwhile.
        if (floating.videoView == null || !floating.isShowing(webView)) {
            return;
        }
        // Example: the raw value "video 640 360", quotes included, becomes video 640 360.
        String answer = value;
        // evaluateJavascript returns a JSON string literal.
        if (answer != null && answer.length() >= 2 && answer.startsWith("\"") && answer.endsWith("\"")) {
            answer = answer.substring(1, answer.length() - 1);
        }
        if ("pending".equals(answer)) {
            // attempt indexes retryDelays, so retries stop once it reaches the array's length;
            // with three delays, attempts 0, 1 and 2 retry and attempt 3 gives up.
            if (attempt < FloatingTabController.retryDelays.length) {
                webView.postDelayed(new VideoSizeRequest(this), FloatingTabController.retryDelays[attempt]);
            }
            return;
        }
        // A null answer also ends here.
        if (answer == null || !answer.startsWith("video ")) {
            return;
        }
        // Splits on single spaces; parts after the height are ignored.
        String[] parts = answer.split(" ");
        if (parts.length < 3) {
            return;
        }
        try {
            float width = Float.parseFloat(parts[1]);
            float height = Float.parseFloat(parts[2]);
            FloatingTabView container = floating.container;
            // Zero, negative and NaN sizes fail these tests, which also keeps the division
            // defined. Example: 640 by 360 gives 360 / 640 = 0.5625.
            if (width > 0.0f && height > 0.0f && container != null) {
                container.applyScale(height / width);
            }
        } catch (NumberFormatException ignored) {
            // A malformed size leaves the window as it is.
        }
    }

    /** Runs the size script again, with the next attempt's callback. */
    static final class VideoSizeRequest implements Runnable {
        final JsEvaluateCallback previous;

        VideoSizeRequest(JsEvaluateCallback previous) {
            this.previous = previous;
        }

        @Override
        public void run() {
            // kind is carried over unchanged to the next callback.
            JsEvaluateCallback next = new JsEvaluateCallback(previous.controller, previous.webView, previous.attempt + 1, previous.kind);
            // Runs on the web view's thread, where postDelayed delivers it; evaluateJavascript
            // must be called on that thread.
            previous.webView.evaluateJavascript(FloatingTabController.VIDEO_SIZE_SCRIPT, next);
        }
    }
}
