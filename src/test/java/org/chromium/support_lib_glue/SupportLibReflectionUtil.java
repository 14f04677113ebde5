// A WebView provider's support library glue, for tests: Robolectric's WebView has no provider.
// Once install() has run, WebView.getWebViewClassLoader() finds this class, where the program's
// WebViewGlue and the WebViewFeature stand-in look the glue up, as on a device.
package org.chromium.support_lib_glue;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewFactoryProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Glue that offers web message listeners and document-start scripts (and profiles with request
 * headers while a test sets profileHeaders), and keeps what each WebView was given: its JavaScript
 * objects with their listeners, and its document-start scripts.
 */
public final class SupportLibReflectionUtil {
    /**
     * Weak keys let a view that a test has dropped take its listeners and scripts with it, because
     * nothing else clears these maps, uninstall included.
     */
    private static final Map<WebView, Map<String, InvocationHandler>> listeners = new WeakHashMap<>();
    private static final Map<WebView, List<String>> scripts = new WeakHashMap<>();
    /** One reply object a page object, as the WebView hands the same one with each message. */
    private static final Map<List<String>, InvocationHandler> replyProxies = new IdentityHashMap<>();
    private static Object factoryBefore;
    /**
     * Set by a test to offer profiles that send request headers: each profile's name with the
     * headers it sends. Null offers no profiles.
     */
    public static Map<String, Map<String, String>> profileHeaders;

    private SupportLibReflectionUtil() {
    }

    /** The provider's factory, as the WebView hands it to AndroidX WebKit. */
    public static InvocationHandler createWebViewProviderFactory() {
        // AndroidX WebKit reaches this handler through its boundary interfaces, so calls are told
        // apart by method name alone and their arguments come untyped.
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "getSupportedFeatures":
                    // The profile features are offered only while profileHeaders is set, so a test
                    // that leaves it null sees a WebView without profile support.
                    return profileHeaders == null ? new String[]{"WEB_MESSAGE_LISTENER", "DOCUMENT_START_SCRIPT"}
                            : new String[]{"WEB_MESSAGE_LISTENER", "DOCUMENT_START_SCRIPT", "MULTI_PROFILE", "CUSTOM_REQUEST_HEADERS"};
                case "getProfileStore":
                    // The store answers getAllProfileNames from the keys of profileHeaders, and
                    // treats every other call as a lookup of the profile named by its first
                    // argument.
                    return (InvocationHandler) (store, call, names) -> call.getName().equals("getAllProfileNames")
                            ? new ArrayList<>(profileHeaders.keySet()) : profile((String) names[0]);
                case "createWebView":
                    return webViewBoundary((WebView) args[0]);
                default:
                    // Any other call fails and names the method, so a test stops at the first glue
                    // call this class does not serve.
                    throw new UnsupportedOperationException(method.getName());
            }
        };
    }

    /** A profile whose origin-matched headers (sent to every origin here) go to profileHeaders. */
    private static InvocationHandler profile(String name) {
        return (proxy, method, args) -> {
            // The map is looked up again on each call, so header changes land in the map the test
            // holds in profileHeaders. Calls other than the three named here answer null.
            Map<String, String> headers = profileHeaders.get(name);
            if (method.getName().equals("addOriginMatchedHeader")) {
                headers.put((String) args[0], (String) args[1]);
            } else if (method.getName().equals("clearOriginMatchedHeader")) {
                headers.remove((String) args[0]);
            } else if (method.getName().equals("getName")) {
                return name;
            }
            return null;
        };
    }

    private static InvocationHandler webViewBoundary(WebView view) {
        return (proxy, method, args) -> {
            if (method.getName().equals("addWebMessageListener")) {
                // The first argument is the JavaScript object's name and the third is its
                // listener. A second listener under the same name replaces the first, and the
                // allowed-origin rules in between are not kept.
                listeners.computeIfAbsent(view, v -> new HashMap<>())
                        .put((String) args[0], (InvocationHandler) args[2]);
                return null;
            }
            // addDocumentStartJavaScript: the script handler's remove takes the script out again.
            List<String> added = scripts.computeIfAbsent(view, v -> new ArrayList<>());
            String script = (String) args[0];
            added.add(script);
            // List.remove(Object) drops only the first equal entry, so a script added twice stays
            // once after one removal. Any call on the returned handler removes.
            return (InvocationHandler) (handler, remove, none) -> added.remove(script);
        };
    }

    /** Makes WebView.getWebViewClassLoader() answer with the class loader that holds this class. */
    public static void install() {
        factoryBefore = ReflectionHelpers.getStaticField(ShadowWebView.class, "webViewFactoryProvider");
        // When Robolectric has no provider yet, a deep proxy answers the calls that are not about
        // the class loader.
        Object others = factoryBefore != null ? factoryBefore
                : ReflectionHelpers.createDeepProxy(WebViewFactoryProvider.class);
        ClassLoader loader = SupportLibReflectionUtil.class.getClassLoader();
        // Every method except getWebViewClassLoader is forwarded, so the rest of the provider
        // behaves as it did before install.
        Object factory = Proxy.newProxyInstance(loader, new Class[]{WebViewFactoryProvider.class},
                (proxy, method, args) -> method.getName().equals("getWebViewClassLoader") ? loader
                        : method.invoke(others, args));
        ReflectionHelpers.setStaticField(ShadowWebView.class, "webViewFactoryProvider", factory);
    }

    /** Takes the glue away again. */
    public static void uninstall() {
        // Clearing profileHeaders keeps profile support from carrying over into the next test.
        profileHeaders = null;
        ReflectionHelpers.setStaticField(ShadowWebView.class, "webViewFactoryProvider", factoryBefore);
    }

    /** The document-start scripts the view holds. */
    public static List<String> scripts(WebView view) {
        // A view with no scripts gets a fresh empty list that is never stored, so adding to it
        // changes nothing.
        return scripts.getOrDefault(view, new ArrayList<>());
    }

    /**
     * Posts data to the view's JavaScript object, as the WebView does when a frame of origin
     * calls its postMessage; the object's replies are added to replies.
     */
    public static void postMessage(WebView view, String object, String origin, boolean mainFrame, String data,
            List<String> replies) {
        // Asking for an object name that has no listener throws NullPointerException, with the
        // name as its message.
        InvocationHandler listener = Objects.requireNonNull(
                listeners.getOrDefault(view, new HashMap<>()).get(object), object);
        WebMessageListenerBoundaryInterface boundary = (WebMessageListenerBoundaryInterface) Proxy.newProxyInstance(
                SupportLibReflectionUtil.class.getClassLoader(), new Class[]{WebMessageListenerBoundaryInterface.class},
                listener);
        // The message answers data to any call made on it. The reply proxy is kept per replies
        // list by identity, so posts that share one list also share one reply object.
        boundary.onPostMessage(view, (proxy, method, args) -> data, Uri.parse(origin), mainFrame,
                replyProxies.computeIfAbsent(replies, list -> (proxy, method, args) -> list.add((String) args[0])));
    }
}
