/*
 * Serves as a Glide ModelLoaderFactory whose loader kind depends on the variant fixed at
 * construction. It also supplies a ConnectivityManager from its context through get(). The
 * two-argument constructor stores the application context, the three-argument one stores the
 * context as passed, and the no-argument one uses variant 1. build reads variant, context and its
 * factory argument, while getMimeType is a standalone static helper mapping a URL or file name to
 * a MIME type.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URLConnection;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ServiceProvider implements ModelLoaderFactory<FaviconInfo, InputStream>, CompletionHandler {
    /**
     * Selects the branch taken in build; values not listed there fall to the
     * Integer-to-InputStream loader.
     */
    public final byte variant;
    public Context context;

    /**
     * This constructor uses variant 1 and leaves context null, so get() hits a
     * NullPointerException until context is assigned.
     */
    public ServiceProvider() {
        this.variant = 1;
    }

    public ServiceProvider(Context context, byte variant) {
        this.variant = variant;
        switch (variant) {
            case 6:
                // Both branches keep the application context rather than the passed one, so a
                // passed Activity is not retained by this instance.
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    public ServiceProvider(Context context, byte variant, boolean keepContext) {
        this.variant = variant;
        // Stores the context exactly as given, without switching to the application context.
        this.context = context;
    }

    // Falls back to a fixed extension table when the platform cannot guess the type.
    public static String getMimeType(String url) {
        String guessContentTypeFromName = URLConnection.guessContentTypeFromName(url);
        if (guessContentTypeFromName == null) {
            String lowerCase;
            // 46 is the character code of '.', so this takes the text after the last dot; a name
            // with no dot yields null and ends as text/plain.
            int lastIndexOf = url.lastIndexOf(46);
            if (lastIndexOf != -1) {
                // Everything after the dot counts, so when the platform guess is null,
                // "app.js?v=2" yields "js?v=2", matches no case and returns text/plain, while
                // "photo.JFIF" lowercases to "jfif" and returns image/jpeg.
                lowerCase = url.substring(lastIndexOf + 1).toLowerCase();
            } else {
                lowerCase = null;
            }
            if (lowerCase != null) {
                switch (lowerCase) {
                    case "jpg":
                    case "jpeg":
                    case "jfif":
                    case "pjpeg":
                    case "pjp":
                        return "image/jpeg";
                    case "js":
                    case "mjs":
                        return "text/javascript";
                    case "m4v":
                    case "mp4":
                        return "video/mp4";
                    case "m4a":
                        return "audio/x-m4a";
                    case "mp3":
                        return "audio/mpeg";
                    case "oga":
                    case "ogg":
                    case "opus":
                        return "audio/ogg";
                    case "mpg":
                    case "mpeg":
                        return "video/mpeg";
                    case "ogm":
                    case "ogv":
                        return "video/ogg";
                    case "webm":
                        return "video/webm";
                    case "wav":
                        return "audio/wav";
                    case "flac":
                        return "audio/flac";
                    case "xht":
                    case "xhtm":
                    case "xhtml":
                        return "application/xhtml+xml";
                    case "mht":
                    case "mhtml":
                        return "multipart/related";
                    case "ehtml":
                    case "htm":
                    case "html":
                    case "shtml":
                    case "shtm":
                        return "text/html";
                    case "xml":
                        return "text/xml";
                    case "svg":
                    case "svgz":
                        return "image/svg+xml";
                    case "css":
                        return "text/css";
                    case "png":
                        return "image/png";
                    case "apng":
                        return "image/apng";
                    case "bmp":
                        return "image/bmp";
                    case "ico":
                        return "image/x-icon";
                    case "gif":
                        return "image/gif";
                    case "tif":
                    case "tiff":
                        return "image/tiff";
                    case "webp":
                        return "image/webp";
                    case "woff":
                        return "application/font-woff";
                    case "wasm":
                        return "application/wasm";
                    case "json":
                        return "application/json";
                    case "zip":
                        return "application/zip";
                    case "gz":
                    case "tgz":
                        return "application/gzip";
                    case "pdf":
                        return "application/pdf";
                    default:
                        // An unknown extension leaves guessContentTypeFromName null, so the check
                        // below returns text/plain.
                        break;
                }
            }
        }
        // Reached either with a non-null platform guess or with null when the fallback table had
        // no match.
        if (guessContentTypeFromName == null) {
            return "text/plain";
        }
        return guessContentTypeFromName;
    }

    @Override
    public final Object get() {
        // "connectivity" is the platform's connectivity service name, looked up on whichever
        // context this instance stored.
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory animationHandle) {
        // Variants 2, 3 and 4 build the same loader, passing this factory as its second argument.
        // Variants 6, 8, 9 and 10 build FileLoader with byte argument 0 to 3, and only 6 checks
        // context for null first. Variant 12 and any other value wrap a loader from the
        // MultiModelLoaderFactory keyed by Integer, producing AssetFileDescriptor or InputStream
        // respectively.
        switch (this.variant) {
            case 2:
                return new ContextResourceLoader(this.context, this);
            case 3:
                return new ContextResourceLoader(this.context, this);
            case 4:
                return new ContextResourceLoader(this.context, this);
            case 6:
                return new FileLoader(Objects.requireNonNull(this.context), (byte) 0);
            case 8:
                return new FileLoader(this.context, (byte) 1);
            case 9:
                return new FileLoader(this.context, (byte) 2);
            case 10:
                return new FileLoader(this.context, (byte) 3);
            case 12:
                return new ContextResourceLoader(this.context, animationHandle.build(Integer.class, AssetFileDescriptor.class));
            default:
                return new ContextResourceLoader(this.context, animationHandle.build(Integer.class, InputStream.class));
        }
    }

    /**
     * No per-factory state needs releasing, so teardown does nothing.
     */
    @Override
    public final void teardown() {
    }
}
