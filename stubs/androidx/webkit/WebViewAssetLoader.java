// Stand-in for AndroidX WebKit's WebViewAssetLoader (androidx.webkit:webkit), which no registry
// here serves. Only the members the program calls.
package androidx.webkit;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Answers requests on https://{domain}/{prefix}... from registered path handlers. */
public final class WebViewAssetLoader {
    public static final String DEFAULT_DOMAIN = "appassets.androidplatform.net";

    /** Serves the rest of a matched path. */
    public interface PathHandler {
        /** The response for path (the part after the prefix), or null when there is none. */
        WebResourceResponse handle(String path);
    }

    /** Serves files from the app's assets folder. */
    public static final class AssetsPathHandler implements PathHandler {
        private final Context context;

        public AssetsPathHandler(Context context) {
            this.context = context;
        }

        @Override
        public WebResourceResponse handle(String path) {
            try {
                InputStream in = context.getAssets().open(path);
                return new WebResourceResponse(guessMimeType(path), null, in);
            } catch (IOException e) {
                return new WebResourceResponse(null, null, null);
            }
        }
    }

    /** Builds a loader for one domain and a list of path prefixes. */
    public static final class Builder {
        private String domain = DEFAULT_DOMAIN;
        private final List<String> prefixes = new ArrayList<>();
        private final List<PathHandler> handlers = new ArrayList<>();

        /** Prefix must start and end with "/". */
        public Builder addPathHandler(String prefix, PathHandler handler) {
            // Any prefix is accepted here, whereas AndroidX throws IllegalArgumentException for a
            // prefix that is empty or does not start and end with "/".
            prefixes.add(prefix);
            handlers.add(handler);
            return this;
        }

        public WebViewAssetLoader build() {
            return new WebViewAssetLoader(domain, prefixes, handlers);
        }
    }

    private final String domain;
    private final List<String> prefixes;
    private final List<PathHandler> handlers;

    private WebViewAssetLoader(String domain, List<String> prefixes, List<PathHandler> handlers) {
        this.domain = domain;
        this.prefixes = new ArrayList<>(prefixes);
        this.handlers = new ArrayList<>(handlers);
    }

    /** The response of the first handler whose prefix matches url, or null when none matches. */
    public WebResourceResponse shouldInterceptRequest(Uri url) {
        if (!"https".equals(url.getScheme()) || !domain.equals(url.getAuthority())) {
            return null;
        }
        String path = url.getPath();
        if (path == null) {
            return null;
        }
        for (int i = 0; i < prefixes.size(); i++) {
            String prefix = prefixes.get(i);
            if (path.startsWith(prefix)) {
                WebResourceResponse response = handlers.get(i).handle(path.substring(prefix.length()));
                if (response != null) {
                    return response;
                }
            }
        }
        return null;
    }

    static String guessMimeType(String path) {
        int dot = path.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT));
        return type != null ? type : "text/plain";
    }
}
