/*
 * Coroutine body that settles a download's file name, MIME type and size. When the caller lacks a
 * disposition and also lacks either a type or a positive size, it sends a request to the URL with
 * the caller's headers. From a successful response it takes Content-Disposition, Content-Type,
 * Content-Length and the final URL. The name comes from DownloadFileNames.guessFileName and the
 * type from MimeUtils.resolveType on the base type, and all three go to the listener through a
 * TaskRunnable2 run on the activity's UI thread.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.appcompat.app.AppCompatActivity;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Works out the file name and MIME type of a download. When the caller knows too little,
 * the server is asked first; the result is then posted to the UI thread.
 */
public final class DownloadFilenameResolver extends SuspendLambda implements Function2 {
    /**
     * Starting disposition, type and size supplied by the caller; each may be replaced by server
     * headers.
     */
    public final String title;
    public final String mimeType;
    public final long contentLength;
    public final String url;
    /**
     * Extra request headers copied onto the probe request.
     */
    public final LinkedHashMap headers;
    public final String userAgent;
    public final Context context;
    public final DownloadTaskBase listener;

    public DownloadFilenameResolver(String title, String mimeType, long contentLength, String url, LinkedHashMap headers,
                                    String userAgent, Context context, DownloadTaskBase listener, Continuation continuation) {
        super(2, continuation);
        this.title = title;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.url = url;
        this.headers = headers;
        this.userAgent = userAgent;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        DownloadFilenameResolver resolver = (DownloadFilenameResolver) create((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        resolver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Copies every captured value, so each run starts from the caller's original inputs.
        return new DownloadFilenameResolver(this.title, this.mimeType, this.contentLength, this.url, this.headers, this.userAgent, this.context, this.listener, continuation);
    }

    /**
     * This may make a blocking HTTP request, so it must not run on the UI thread. The result goes
     * back to the UI thread through context, which must be a AppCompatActivity.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        BrowserUtils2.throwOnFailure(result);
        // The size lives in a LongRef so that the value updated from the response is the one
        // handed to the UI-thread runnable.
        Ref.LongRef size = new Ref.LongRef();
        long length = size.element = this.contentLength;
        String disposition = this.title;
        String mime = this.mimeType;
        String url = this.url;
        String finalUrl = url;
        // Only ask the server when neither a usable disposition nor a type with a size is known.
        if ((disposition == null || StringUtils.isBlank(disposition))
                && (mime == null || mime.length() == 0 || length <= 0L)
                && URLUtil.isNetworkUrl(url)) {
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                // Asks for the uncompressed body so that Content-Length reports the file's real
                // size rather than a compressed one.
                builder.header("Accept-Encoding", "identity");
                for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                    // Caller headers are set after Accept-Encoding, and header() replaces
                    // same-named values, so a caller entry can override it.
                    builder.header((String) entry.getKey(), (String) entry.getValue());
                }
                OkHttpClient client = (OkHttpClient) DownloadFileNames.HEADER_PARSER.getValue();
                Request request = builder.build();
                Response response = client.newCall(request).execute();
                try {
                    if (response.isSuccessful()) {
                        disposition = response.header("Content-Disposition");
                        mime = response.header("Content-Type");
                        String lengthHeader = response.header("Content-Length");
                        Long parsed;
                        long newLength;
                        // A missing or non-numeric Content-Length keeps the size already known.
                        if (lengthHeader != null && (parsed = kotlin.text.StringsKt.toLongOrNull(lengthHeader, 10)) != null) {
                            newLength = parsed;
                        } else {
                            newLength = size.element;
                        }
                        size.element = newLength;
                        // After redirects this is the URL that answered, and it is the one used to
                        // guess the name.
                        finalUrl = response.request().url().toString();
                    }
                } catch (Throwable t) {
                    // On a failure inside the block, the response is closed with the error and the
                    // error is rethrown to the outer catch, which only logs it; naming then
                    // proceeds from whatever values are set at that point.
                    kotlin.io.CloseableKt.closeFinally(response, t);
                    throw t;
                }
                response.close();
            } catch (Exception e) {
                Log.w("MyDownloadParser", "Could not ask the server about " + url, e);
            }
        }

        String fileName;
        try {
            fileName = DownloadFileNames.guessFileName(disposition, this.userAgent, finalUrl, mime);
        } catch (Exception e) {
            Log.e("MyDownloadParser", "Failed to name the download from " + url, e);
            // If naming throws, a fixed name is used so that the listener is still called.
            fileName = "download";
        }

        Pattern typePattern = MimeUtils.TYPE_PATTERN;
        String baseType;
        if (mime != null) {
            // Drops parameters: "text/html; charset=utf-8" becomes "text/html".
            baseType = StringUtils.trim(StringUtils.substringBefore(mime, ';')).toString();
        } else {
            baseType = null;
        }
        if (baseType == null) {
            baseType = "";
        }
        String resolvedType = MimeUtils.resolveType(fileName, baseType.length() == 0 ? "*/*" : baseType);
        ((AppCompatActivity) this.context).runOnUiThread(new TaskRunnable2(this.listener, fileName, resolvedType, size, (byte) 4));
        return Unit.INSTANCE;
    }
}
