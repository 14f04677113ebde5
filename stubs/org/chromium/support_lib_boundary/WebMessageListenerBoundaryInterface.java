// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. The WebView provider calls it by
// method name for each message a page posts to a registered JavaScript object: the program's
// ProxyHolder, which BoundaryCompat.addWebMessageListener registers.
package org.chromium.support_lib_boundary;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

/**
 * Hears the messages posted to one JavaScript object: the message and the reply object come as
 * boundary handlers.
 */
public interface WebMessageListenerBoundaryInterface {
    void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy);

    String[] getSupportedFeatures();
}
