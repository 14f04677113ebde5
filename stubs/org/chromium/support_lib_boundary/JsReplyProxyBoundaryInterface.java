// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. The WebView provider implements
// them; without one, callers check the feature first and nothing reaches these methods.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/**
 * Sends replies back to the JavaScript object that posted a message.
 */
public interface JsReplyProxyBoundaryInterface {
    void postMessage(String message);

    void postMessageWithPayload(InvocationHandler payload);
}
