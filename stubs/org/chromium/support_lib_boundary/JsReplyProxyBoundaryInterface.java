// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. The WebView provider passes a reply
// proxy with each message a page posts to a listener the program registered; ProxyHolder wraps it
// in this interface, and JsCallback.postMessage answers the page through it.
package org.chromium.support_lib_boundary;

/**
 * Sends replies back to the JavaScript object that posted a message.
 */
public interface JsReplyProxyBoundaryInterface {
    /**
     * Lacks the real interface's postMessageWithPayload.
     */
    void postMessage(String message);
}
