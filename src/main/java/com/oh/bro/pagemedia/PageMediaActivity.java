/*
 * Shows a bottom sheet with a spinner, then hosts a WebView page at the app-assets origin and
 * answers its requests from inside the activity. Page requests go through routeAppRequest or
 * serveRequest. serveRequest forwards each one to a content URI built from the session id and
 * reads back a JSON header line followed by the body. routeAppRequest answers "env" from cached
 * settings, passes bridge actions to onBridgeMessage and runs PDF work on the single-thread
 * executor. onCreate must find a "session" extra or it finishes at once. The WebView is created
 * later by createWebView, and the page reaches native code through evaluateScript and the
 * "PMNative" message listener.
 */
package com.oh.bro.pagemedia;

import com.jp.adblock.obfuscated.AtomicHelper;
import com.jp.adblock.obfuscated.StringSearch2;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.jp.adblock.obfuscated.StartupExecutorConfig;
import com.jp.adblock.obfuscated.WindowInsetsUtils;
import com.jp.adblock.obfuscated.PageMediaTask;
import com.jp.adblock.obfuscated.MapFactory;
import com.jp.adblock.obfuscated.StringUtils;
import com.jp.adblock.obfuscated.RecentLoadTimes;
import com.jp.adblock.obfuscated.SetOps;
import com.jp.adblock.obfuscated.ClampUtils;
import com.jp.adblock.obfuscated.LongClickBlocker;
import com.jp.adblock.obfuscated.BrowserUtils2;
import com.jp.adblock.obfuscated.PageMediaTask2;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.jp.adblock.obfuscated.PageMediaSupplier;
import com.jp.adblock.obfuscated.InsetsControllerLegacy;
import com.jp.adblock.obfuscated.PendingTask;
import com.jp.adblock.obfuscated.PageImageCallable;
import com.jp.adblock.obfuscated.PageMediaWebClient;
import com.jp.adblock.obfuscated.ColorMath;
import com.jp.adblock.obfuscated.InsetsControllerApi30;
import com.jp.adblock.obfuscated.NumberParser2;
import com.jp.adblock.obfuscated.PageMediaChromeClient;
import com.jp.adblock.obfuscated.ObjectUtils;
import com.jp.adblock.obfuscated.InsetsControllerApi35;
import com.jp.adblock.obfuscated.InsetsControllerCompat;
import com.jp.adblock.obfuscated.ModalWebViewClient;
import com.jp.adblock.obfuscated.ObjectPair;
import com.jp.adblock.obfuscated.MultiActionListener;
import com.jp.adblock.obfuscated.LimitedInputStream2;
import com.jp.adblock.obfuscated.ModalInputStream;
import com.jp.adblock.obfuscated.DelegatingContentObserver;
import com.jp.adblock.obfuscated.MediaRangeOpener;
import com.jp.adblock.obfuscated.CollectionUtils2;
import com.jp.adblock.obfuscated.FirstDrawListener;
import com.jp.adblock.obfuscated.ArrayUtils;
import com.jp.adblock.obfuscated.BackPressAction;
import com.jp.adblock.obfuscated.BoundaryCompat;
import com.jp.adblock.obfuscated.ProxyHolder;
import com.jp.adblock.obfuscated.GestureCallback;
import com.jp.adblock.obfuscated.OffsetAnimatorListener;
import com.jp.adblock.obfuscated.MenuItemClickListener2;
import com.jp.adblock.obfuscated.AppLockDownloadUtilsKt;
import com.jp.adblock.obfuscated.Action;
import com.jp.adblock.obfuscated.PreviewTask;
import kotlin.text.Charsets;
import com.oh.bro.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Result;
import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageMediaActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so every task posted here runs on the UI thread, whatever thread
     * the bridge or request code is called on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Lazy lazyMain = LazyKt.lazy(new PageMediaSupplier(this, (byte) 0));
    public FrameLayout rootLayout;
    public String session;
    public boolean locked;
    public boolean webViewRequested;
    /**
     * Computed once; routeAppRequest copies it before adding per-call keys, so the cached object
     * itself is never changed.
     */
    public final Lazy baseEnv = LazyKt.lazy(new PageMediaSupplier(this, (byte) 1));
    /**
     * Volatile because the "env" reply reads it on a request thread while insets updates can
     * replace it from elsewhere.
     */
    public volatile JSONObject insets = new JSONObject();
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * A single thread, so PDF open, page render and close tasks run one at a time in the order
     * they are submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final RecentLoadTimes mutex = new RecentLoadTimes();
    public final HashMap pendingRequests = new HashMap();
    /**
     * Guarded by its own monitor; routeAppRequest copies it under that lock before turning it into
     * JSON.
     */
    public final LinkedHashSet blockedUrls = new LinkedHashSet();
    public WebView webView;
    public FrameLayout sheet;
    public volatile ObjectPair reply;
    /**
     * Volatile because onBridgeMessage writes it off the main thread; an empty or missing id is
     * stored as null.
     */
    public volatile String focusedId;

    /**
     * Registered in onCreate on the session URI and unregistered in onDestroy.
     */
    public final DelegatingContentObserver contentObserver =
        new DelegatingContentObserver(this, mainHandler, (byte) 2);

    /**
     * Encodes the JSON text as UTF-8 and serves it with status 200, using buildResponse's no-store
     * and nosniff headers.
     */
    public static final WebResourceResponse jsonResponse(JSONObject json) {
        String string = json.toString();
        string.getClass();
        byte[] bytes = string.getBytes(Charsets.UTF_8);
        return buildResponse("application/json", 200, new ByteArrayInputStream(Objects.requireNonNull(bytes)), new HashMap());
    }

    // Reads one newline-terminated line; gives up at end of stream or past 64 KiB.
    public static final String readFirstLine(ParcelFileDescriptor.AutoCloseInputStream input) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream(256);
        int next;
        do {
            next = input.read();
            if (next < 0) {
                return null;
            }
            // Byte 10 is '\n'. The bytes are decoded as UTF-8 only once the whole line is
            // collected, so a multibyte character is never split.
            if (next == 10) {
                return line.toString(Charsets.UTF_8.name());
            }
            line.write(next);
        } while (line.size() <= 65536);
        return null;
    }

    /**
     * The result is a 404 for an empty path or one with a slash, a 502 when no answer can be read,
     * an error response for a non-2xx status, and a body otherwise. Every checked exception is
     * rethrown unchecked through sneakyThrow.
     */
    public final WebResourceResponse serveRequest(String path, Uri requestUri, Map requestHeaders) {
        try {
            if (path.length() == 0 || StringUtils.contains(path, '/')) {
                return errorResponse(404);
            }
            // Each page query parameter is copied onto the session URI, so the content side sees
            // the same filters the page sent.
            Uri.Builder builder = AtomicHelper.buildPageMediaUri(this, session).buildUpon()
                .appendPath(path);
            for (String name : requestUri.getQueryParameterNames()) {
                for (String value : requestUri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
            if (path.equals("media")) {
                // For media, only the metadata (length and type) is asked for first; the bytes are
                // fetched later per range by MediaRangeOpener.
                builder.appendQueryParameter("info", "1");
            }
            Uri data = builder.build();
            data.getClass();
            ObjectPair answer = readAnswer(data);
            if (answer == null) {
                return errorResponse(502);
            }
            if (path.equals("state")) {
            }
            JSONObject json = (JSONObject) answer.first;
            InputStream answerStream = (InputStream) answer.second;
            // A missing "s" counts as 500. The answer's "h" object supplies headers, "l" the
            // length and "t" the MIME type.
            int status = json.optInt("s", 500);
            if (status == 410 && path.equals("state")) {
                // A 410 on the state path also posts a task to the main thread before the error
                // response is returned.
                mainHandler.post(new PageMediaTask2(this, (byte) 3));
            }
            HashMap responseHeaders = new HashMap();
            JSONObject headerSource = json.optJSONObject("h");
            if (headerSource != null) {
                Iterator iterator = headerSource.keys();
                iterator.getClass();
                while (iterator.hasNext()) {
                    String headerName = (String) iterator.next();
                    // Content-Length is dropped, whatever its case, because the body length is set
                    // by the stream that is returned, not by the header.
                    if (!StringSearch2.equalsIgnoreCase(headerName, "Content-Length")) {
                        responseHeaders.put(headerName, headerSource.getString(headerName));
                    }
                }
            }
            // The answer stream is closed on every path that does not hand it to WebView, so no
            // descriptor is left open.
            if (status < 200 || status >= 300) {
                answerStream.close();
                return errorResponse(status);
            }
            long contentLength = json.optLong("l", -1L);
            String mimeType = json.optString("t", "application/octet-stream");
            // Three cases follow: non-media bodies are streamed directly, media with a known
            // positive length is served as ranges, and media with length 0 or less falls through
            // to a second full fetch.
            if (!(path.equals("media") && contentLength <= 0L)) {
                if (!path.equals("media")) {
                    mimeType.getClass();
                    // When "l" is 0 or more the stream is wrapped to that length; a length of -1
                    // means the raw stream is returned and read to its end.
                    return buildResponse(mimeType, status, contentLength >= 0L
                        ? new LimitedInputStream2(answerStream, contentLength)
                        : answerStream, responseHeaders);
                }
                // Only the metadata stream is closed here; the ModalInputStream opens the content
                // itself through MediaRangeOpener.
                answerStream.close();
                responseHeaders.put("Accept-Ranges", "bytes");
                String rangeHeader = null;
                // The Range header is looked up without regard to case, and the first match wins.
                Iterator iterator2 = requestHeaders.entrySet().iterator();
                while (iterator2.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator2.next();
                    if (StringSearch2.equalsIgnoreCase((String) entry.getKey(), "Range")) {
                        rangeHeader = (String) entry.getValue();
                        break;
                    }
                }
                ObjectPair byteRange = AppLockDownloadUtilsKt.parseByteRange(contentLength,
                    rangeHeader);
                if (byteRange != null) {
                    // The end is always the last byte. For example, a 1000-byte file with range
                    // start 200 gets "bytes 200-999/1000" and status 206; with no range it gets
                    // 200 and no Content-Range.
                    responseHeaders.put("Content-Range", "bytes " + byteRange.first + "-" + (contentLength - 1) + "/" + contentLength);
                }
                mimeType.getClass();
                return buildResponse(mimeType, byteRange != null ? 206 : 200, new ModalInputStream(
                    contentLength, new MediaRangeOpener(data, this, requestUri)), responseHeaders);
            }
            answerStream.close();
            // clearQuery drops the info=1 flag added above, so the retry asks for the body itself
            // with only the page's own parameters.
            Uri.Builder refreshBuilder = data.buildUpon().clearQuery();
            for (String name2 : requestUri.getQueryParameterNames()) {
                for (String value2 : requestUri.getQueryParameters(name2)) {
                    refreshBuilder.appendQueryParameter(name2, value2);
                }
            }
            Uri retryUri = refreshBuilder.build();
            retryUri.getClass();
            ObjectPair retried = readAnswer(retryUri);
            if (retried == null) {
                return errorResponse(502);
            }
            JSONObject retryJson = (JSONObject) retried.first;
            InputStream retryStream = (InputStream) retried.second;
            int retryStatus = retryJson.optInt("s");
            // A retry with no "s" reads as 0 and fails this check. The error response then falls
            // back to 502.
            if (200 <= retryStatus && retryStatus < 300) {
                String retryMime = retryJson.optString("t", mimeType);
                retryMime.getClass();
                return buildResponse(retryMime, 200, retryStream, responseHeaders);
            }
            retryStream.close();
            return errorResponse(retryJson.optInt("s", 502));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final ObjectPair readAnswer(Uri answerUri) throws IOException {
        Object result;
        try {
            // A failure to open the descriptor (provider gone, permission or missing file) is
            // caught and becomes a null result rather than an exception.
            result = getContentResolver().openFileDescriptor(answerUri, "r");
        } catch (Throwable error) {
            result = new Result.Failure(error);
        }
        ParcelFileDescriptor file = (ParcelFileDescriptor) (result instanceof Result.Failure
            ? null
            : result);
        if (file == null) {
            return null;
        }
        ParcelFileDescriptor.AutoCloseInputStream answerStream = new ParcelFileDescriptor.AutoCloseInputStream(file);
        try {
            String firstLine = readFirstLine(answerStream);
            if (firstLine == null) {
                throw new IOException("No answer");
            }
            JSONObject json = new JSONObject(firstLine);
            // On success the caller owns the open stream, which is already positioned just after
            // the header line, and must close it.
            return new ObjectPair(json, answerStream);
        } catch (Exception error) {
            // A missing first line or malformed JSON closes the descriptor here and returns null,
            // which serveRequest turns into a 502.
            answerStream.close();
            return null;
        }
    }

    public final WebResourceResponse routeAppRequest(Uri request, String path) throws InterruptedException, ExecutionException, JSONException {
        if (path.equals("env")) {
            // Round-tripping through toString makes a fresh copy, so the keys added below never
            // leak into the cached base object.
            JSONObject json = new JSONObject(((JSONObject) baseEnv.getValue()).toString())
                .put("insets", insets)
                .put("private", getIntent().getBooleanExtra("private", false))
                .put("placeholder", sheet != null);
            List snapshot;
            synchronized (blockedUrls) {
                snapshot = CollectionUtils2.toList(blockedUrls);
            }
            JSONObject withBlocked = json.put("blocked", new JSONArray(snapshot))
                .put("debug", false);
            withBlocked.getClass();
            return jsonResponse(withBlocked);
        } else if (bridgeActions.contains(path)) {
            onBridgeMessage(path, new GestureCallback(request, (byte) 15));
            return jsonResponse(new JSONObject());
        } else if (path.equals("pdf")) {
            String id = request.getQueryParameter("id");
            if (id == null) {
                return errorResponse(404);
            }
            // Blocks the request thread until the single executor has run the task, so PDF work
            // never overlaps with other PDF calls.
            Object result = executor.submit(new PageMediaTask(this, id)).get();
            result.getClass();
            return (WebResourceResponse) result;
        } else if (path.equals("pdfpage")) {
            String id2 = request.getQueryParameter("id");
            String pageParam = request.getQueryParameter("n");
            // A missing or non-numeric "n" gives page 0 and a missing or bad "w" gives 1080. For
            // example, "n=abc&w=720" renders page 0 at width 720.
            Integer page = pageParam != null ? NumberParser2.toIntOrNull(10, pageParam) : null;
            int pageNumber = page != null ? page.intValue() : 0;
            String widthParam = request.getQueryParameter("w");
            Integer width = widthParam != null ? NumberParser2.toIntOrNull(10, widthParam) : null;
            int targetWidth = width != null ? width.intValue() : 1080;
            Object result = executor.submit(new PageImageCallable(this, id2, pageNumber, targetWidth)).get();
            result.getClass();
            return (WebResourceResponse) result;
        } else if (!path.equals("pdfclose")) {
            return errorResponse(404);
        } else {
            // Close is queued without waiting, so the page gets its empty reply before the
            // executor has run the task.
            executor.execute(new PageMediaTask2(this, (byte) 2));
            return jsonResponse(new JSONObject());
        }
    }

    public final void onBridgeMessage(String name, Function1 payload) {
        // "focus" and "log" are handled on the calling thread; every other name is posted to the
        // main thread together with its payload lookup.
        if (name.equals("focus")) {
            String id = (String) payload.invoke("id");
            focusedId = id == null || id.length() == 0 ? null : id;
        } else if (name.equals("log")) {
            String message = (String) payload.invoke("m");
            // The message is cut to its first 2000 characters. A missing "m" is logged as "null".
            Log.w("PageMedia", "page error: " + (message != null ? StringUtils.take(2000, message) : null));
        } else {
            mainHandler.post(new Action(this, name, payload, (byte) 28));
        }
    }

    public final void createWebView() {
        // Set before the attempt so that onStart can build the view again when one has been
        // requested but none exists.
        webViewRequested = true;
        WebView web;
        try {
            web = new WebView(this);
        } catch (Exception error) {
            Log.e("PageMedia", "No WebView", error);
            // If WebView cannot be created (for example, no WebView provider is installed), a
            // toast is shown and the activity closes instead of showing an empty sheet.
            Toast.makeText(this, R.string.failed, 0).show();
            finish();
            return;
        }
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setGeolocationEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setMediaPlaybackRequiresUserGesture(true);
        // Mode 2 is LOAD_NO_CACHE, matching the no-store headers that buildResponse puts on every
        // reply.
        settings.setCacheMode(2);
        // Follows the system font scale; a scale of 1.3 gives a text zoom of 130.
        settings.setTextZoom((int) (getResources().getConfiguration().fontScale * 100.0F));
        if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(web.getSettings(), false);
        }
        // Policy 2 is RENDERER_PRIORITY_IMPORTANT; the true flag lets the priority drop while the
        // view is not visible.
        web.setRendererPriorityPolicy(2, true);
        web.setBackgroundColor(0);
        web.setVerticalScrollBarEnabled(false);
        // Mode 2 is OVER_SCROLL_NEVER.
        web.setOverScrollMode(2);
        web.setOnLongClickListener(new LongClickBlocker());
        web.setHapticFeedbackEnabled(true);
        if (WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            try {
                // The listener accepts messages only from the app-assets origin. Any failure is
                // ignored, so the page still loads without the native channel.
                BoundaryCompat.addWebMessageListener(web, "PMNative", BrowserUtils2.singletonSet("https://appassets.androidplatform.net"), new PageMediaWebClient(this));
            } catch (Throwable ignored) {
            }
        }
        web.setWebViewClient(new ModalWebViewClient(this, (byte) 0));
        web.setWebChromeClient(new PageMediaChromeClient(this));
        ViewGroup root = rootLayout;
        if (root == null) {
            ObjectUtils.throwUninitialized("root");
            throw null;
        }
        // Index 0 puts the WebView under the loading overlay, which stays on top until it is
        // removed.
        root.addView(web, 0, new FrameLayout.LayoutParams(-1, -1));
        webView = web;
        web.loadUrl("https://appassets.androidplatform.net/app/pagemedia/index.html");
    }

    public final void evaluateScript(String script) {
        WebView web = webView;
        if (web != null) {
            // The "window.PM &&" guard makes the call do nothing before the page script has
            // defined PM; for example, "PM.restore()" becomes "window.PM && PM.restore()".
            web.evaluateJavascript("window.PM && " + script, null);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Both transitions are set to 0, so the activity closes without an exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sessionId = getIntent().getStringExtra("session");
        if (sessionId == null) {
            finish();
            return;
        }
        session = sessionId;
        // A saved state means the system is recreating the activity; it finishes instead of
        // rebuilding the sheet.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        locked = getIntent().getBooleanExtra("lock", false);
        if (getIntent().getBooleanExtra("secure", false)) {
            // The secure flag keeps the window out of screenshots and the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        ColorMath.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setNavigationBarContrastEnforced(false);
        // Passing false turns off light bar appearance, so the status and navigation icons stay
        // light over the dark overlay.
        setSystemBarsAppearance(false);
        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);

        ViewGroup root = rootLayout;
        if (root == null) {
            ObjectUtils.throwUninitialized("root");
            throw null;
        }

        // Run by a tap on the dimmed area outside the sheet.
        PageMediaSupplier closeAction = new PageMediaSupplier(this, (byte) 2);
        Resources display = getResources();
        int[] paletteExtra = getIntent().getIntArrayExtra("colors");
        // Each palette slot is optional; the defaults are opaque white for the sheet, black for
        // text, dark gray for the accent and light gray for the stroke.
        int sheetBackground = paletteExtra != null && ArrayUtils.getOrNull(paletteExtra, 0) != null
            ? ArrayUtils.getOrNull(paletteExtra, 0)
            : -1;
        int sheetText = paletteExtra != null && ArrayUtils.getOrNull(paletteExtra, 1) != null
            ? ArrayUtils.getOrNull(paletteExtra, 1)
            : -16777216;
        int accent = paletteExtra != null && ArrayUtils.getOrNull(paletteExtra, 2) != null
            ? ArrayUtils.getOrNull(paletteExtra, 2)
            : -12303292;
        int stroke = paletteExtra != null && ArrayUtils.getOrNull(paletteExtra, 3) != null
            ? ArrayUtils.getOrNull(paletteExtra, 3)
            : -3355444;
        // The border width defaults to 2 dp in pixels; for example, 4 px at a density of 2.0.
        float borderWidth = getIntent().getFloatExtra("border", TypedValue.applyDimension(
            1, 2.0F, display.getDisplayMetrics()));

        FrameLayout overlay = new FrameLayout(this);
        // The color is black at about 80% alpha. Drawable alpha starts at 0, and the animator runs
        // from 0 to 255 over 260 ms.
        overlay.setBackgroundColor(-872415232);
        overlay.getBackground().setAlpha(0);
        ValueAnimator fadeIn = ValueAnimator.ofInt(0, 255);
        fadeIn.setDuration(260L);
        fadeIn.addUpdateListener(new OffsetAnimatorListener(overlay, (byte) 11));
        fadeIn.start();
        overlay.setOnClickListener(new MenuItemClickListener2(closeAction, (byte) 21));
        // Value 2 hides the dim layer from accessibility services; the sheet inside still carries
        // the content.
        overlay.setImportantForAccessibility(2);

        LinearLayout sheetContent = new LinearLayout(this);
        sheetContent.setOrientation(1);
        GradientDrawable sheetBackgroundDrawable = new GradientDrawable();
        sheetBackgroundDrawable.setColor(sheetBackground);
        sheetBackgroundDrawable.setStroke((int) borderWidth, stroke);
        float sheetRadius = TypedValue.applyDimension(1, 24.0F, display.getDisplayMetrics());
        // The radii come in (x, y) pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded.
        sheetBackgroundDrawable.setCornerRadii(new float[] {
            sheetRadius,
            sheetRadius,
            sheetRadius,
            sheetRadius,
            0.0F,
            0.0F,
            0.0F,
            0.0F
        });
        sheetContent.setBackground(sheetBackgroundDrawable);
        // Being clickable stops taps on the sheet from reaching the overlay's close listener.
        sheetContent.setClickable(true);
        sheetContent.setPadding(0, (int) TypedValue.applyDimension(1, 8.0F, display.getDisplayMetrics()), 0, 0);

        TextView title = new TextView(this);
        title.setText(R.string.page_media);
        title.setTextColor(sheetText);
        title.setTextSize(2, 17.0F);
        title.setTypeface(title.getTypeface(), 1);
        // Gravity 16 centers the text vertically; the typeface style 1 above is bold.
        title.setGravity(16);
        title.setMinHeight((int) TypedValue.applyDimension(1, 48.0F, display.getDisplayMetrics()));
        title.setPadding(
            (int) TypedValue.applyDimension(1, 24.0F, display.getDisplayMetrics()),
            0,
            (int) TypedValue.applyDimension(1, 24.0F, display.getDisplayMetrics()),
            0);
        sheetContent.addView(title);

        String site = getIntent().getStringExtra("site");
        // A blank or missing site extra means the subtitle row is left out.
        String sheetSite = site == null || StringUtils.isBlank(site) ? null : site;
        if (sheetSite != null) {
            TextView subtitle = new TextView(this);
            subtitle.setText(sheetSite);
            subtitle.setTextColor(sheetText);
            subtitle.setAlpha(0.8F);
            subtitle.setTextSize(2, 14.0F);
            subtitle.setPadding(
                (int) TypedValue.applyDimension(1, 24.0F, display.getDisplayMetrics()),
                0,
                (int) TypedValue.applyDimension(1, 24.0F, display.getDisplayMetrics()),
                0);
            sheetContent.addView(subtitle);
        }

        ProgressBar spinner = new ProgressBar(this);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(accent));
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 32.0F, display.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 32.0F, display.getDisplayMetrics()));
        spinnerParams.gravity = 1;
        spinnerParams.topMargin = (int) TypedValue.applyDimension(1, 64.0F, display.getDisplayMetrics());
        sheetContent.addView(spinner, spinnerParams);

        // The height is capped at the screen height. For example, at a density of 2.0, 420 dp is
        // 840 px, so a screen 800 px tall gives a sheet 800 px tall.
        int sheetHeight = Math.min((int) TypedValue.applyDimension(1, 420.0F, display.getDisplayMetrics()), display.getDisplayMetrics().heightPixels);
        // Gravity 80 pins the sheet to the bottom edge.
        FrameLayout.LayoutParams sheetParams = new FrameLayout.LayoutParams(-1, sheetHeight, 80);
        sheetParams.leftMargin = (int) TypedValue.applyDimension(1, 5.0F, display.getDisplayMetrics());
        sheetParams.rightMargin = (int) TypedValue.applyDimension(1, 5.0F, display.getDisplayMetrics());
        overlay.addView(sheetContent, sheetParams);
        root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        // The sheet starts a full sheet height below its resting place and slides up over the same
        // 260 ms as the fade.
        sheetContent.setTranslationY(sheetHeight);
        sheetContent.animate()
            .translationY(0.0F)
            .setDuration(260L)
            .setInterpolator(new PathInterpolator(0.2F, 0.8F, 0.2F, 1.0F))
            .start();
        // The overlay is kept as the sheet, and the "env" reply reports it as the placeholder
        // while it is set.
        sheet = overlay;

        FrameLayout rootView = rootLayout;
        if (rootView == null) {
            ObjectUtils.throwUninitialized("root");
            throw null;
        }
        WindowInsetsUtils.setInsetsListener(rootView, new PageMediaWebClient(this));

        new Thread(new PendingTask(this, new Binder(), (byte) 8)).start();
        // notifyForDescendants is false, so only changes to the session URI itself reach
        // contentObserver.
        getContentResolver().registerContentObserver(AtomicHelper.buildPageMediaUri(this, session), false, contentObserver);
        getOnBackPressedDispatcher().addCallback(this, new BackPressAction(new GestureCallback(this, (byte) 17), (byte) 3));

        // Posted with an 8-second delay and also given to a startup task on a separate thread. If
        // building that task throws, the timeout is cancelled and the first draw of the root runs
        // it instead.
        PageMediaTask2 loadWebView = new PageMediaTask2(this, (byte) 1);
        mainHandler.postDelayed(loadWebView, 8000L);
        try {
            ExecutorService webViewExecutor = Executors.newSingleThreadExecutor();
            webViewExecutor.execute(new PreviewTask(
                new StartupExecutorConfig(webViewExecutor),
                new MultiActionListener(this, loadWebView, (byte) 28),
                getApplicationContext(),
                (byte) 6));
        } catch (Throwable ignored) {
            mainHandler.removeCallbacks(loadWebView);
            View rootView2 = rootLayout;
            if (rootView2 != null) {
                rootView2.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this, loadWebView));
            } else {
                ObjectUtils.throwUninitialized("root");
                throw null;
            }
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Unregistering can throw if the observer was never registered, for example when
            // onCreate finished early; that is ignored.
            getContentResolver().unregisterContentObserver(contentObserver);
        } catch (Throwable ignored) {
        }
        WebView web = webView;
        if (web != null) {
            ViewGroup root = rootLayout;
            if (root == null) {
                ObjectUtils.throwUninitialized("root");
                throw null;
            }
            // The view is removed from the hierarchy before destroy is called.
            root.removeView(web);
            try {
                web.destroy();
            } catch (Throwable ignored) {
            }
        }
        webView = null;
        // Queued before shutdown; shutdown still lets queued tasks run, so this cleanup runs after
        // any PDF work already submitted.
        executor.execute(new PageMediaTask2(this, (byte) 4));
        executor.shutdown();
        // The session task runs only when the activity is really finishing, not when it is
        // destroyed for a configuration change.
        if (isFinishing()) {
            String sessionId = session;
            if (sessionId != null) {
                new Thread(new PendingTask(this, getApplicationContext(), sessionId)).start();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Creates the WebView again only when one was requested earlier, none exists and the
        // activity is not closing.
        if (webViewRequested && webView == null && !isFinishing()) {
            createWebView();
        }
        WebView web = webView;
        if (web != null) {
            web.onResume();
        }
        // Runs after the WebView resumes; the guard in evaluateScript makes this a no-op until the
        // page has loaded.
        evaluateScript("PM.restore()");
    }

    @Override
    public final void onStop() {
        super.onStop();
        WebView web = webView;
        if (web != null) {
            web.onPause();
        }
        // A locked session ends as soon as the activity stops, but a rotation or other
        // configuration change does not close it.
        if (locked && !isChangingConfigurations()) {
            finish();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Level 20 is TRIM_MEMORY_UI_HIDDEN, so the page is asked to release memory once the UI is
        // hidden and on every background level above it.
        if (level >= 20) {
            evaluateScript("PM.release()");
        }
    }

    public final void setSystemBarsAppearance(boolean fullBleed) {
        Window window = getWindow();
        View decor = getWindow().getDecorView();
        // The insets controller is chosen by API level: 35 and up, 30 to 34, and a legacy variant
        // below 30.
        InsetsControllerCompat insetsController = Build.VERSION.SDK_INT >= 35
            ? new InsetsControllerApi35(window, new ProxyHolder(decor))
            : Build.VERSION.SDK_INT >= 30
                ? new InsetsControllerApi30(window, new ProxyHolder(decor))
                : new InsetsControllerLegacy(window, new ProxyHolder(decor));
        insetsController.setAppearanceLightStatusBars(fullBleed);
        insetsController.setAppearanceLightNavigationBars(fullBleed);
    }

    /**
     * Names the page may call on the app origin; each is answered with an empty JSON object and
     * handed to onBridgeMessage.
     */
    public static final Set bridgeActions = SetOps.setOfOrEmpty(new String[] {
        "close",
        "ready",
        "haptic",
        "keepOn",
        "bars",
        "focus",
        "log"
    });

    /**
     * Reason phrases for the statuses this class produces; buildResponse falls back to a generic
     * phrase for others.
     */
    public static final Map statusReasons = MapFactory.mapOf(new ObjectPair[] {
        new ObjectPair(200, "OK"),
        new ObjectPair(206, "Partial Content"),
        new ObjectPair(404, "Not Found"),
        new ObjectPair(403, "Forbidden"),
        new ObjectPair(410, "Gone"),
        new ObjectPair(415, "Unsupported Media Type"),
        new ObjectPair(416, "Range Not Satisfiable"),
        new ObjectPair(500, "Internal Server Error"),
        new ObjectPair(502, "Bad Gateway")
    });

    public static final WebResourceResponse buildResponse(String mime, int status, InputStream stream, HashMap headers) {
        // These headers are written into the caller's map, which this method changes.
        headers.put("Cache-Control", "no-store");
        headers.put("X-Content-Type-Options", "nosniff");
        String reason = (String) statusReasons.get(status);
        if (reason == null) {
            // Unlisted codes get a generic phrase: 418 becomes "Error" and 204 stays "OK".
            reason = status < 400 ? "OK" : "Error";
        }
        return new WebResourceResponse(
            mime,
            StringSearch2.startsWith(mime, "text/", false) || StringSearch2.endsWith(mime, "json", false)
                ? "utf-8"
                : null,
            status,
            reason,
            headers,
            stream);
    }

    public static final WebResourceResponse errorResponse(int status) {
        // WebResourceResponse rejects 3xx codes and codes outside 100 to 599, so those become 502.
        // For example, 302 becomes 502 while 404 passes through unchanged.
        int safeStatus = (300 <= status && status < 400) || status < 100 || status >= 600 ? 502 : status;
        return buildResponse("text/plain", safeStatus, new ByteArrayInputStream(new byte[0]), new HashMap());
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
