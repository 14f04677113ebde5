/*
 * Answers string messages posted from a page's script. "print" prints the page under rate limits,
 * and "share:<id>:<json>" opens the system share chooser. Binary messages, views other than
 * TabWebView and views not hosted in MainActivity are ignored. The static state is shared by every
 * tab: a global print timestamp, per-view print counters held weakly, the one share still in
 * flight, and a broadcast receiver registered once for the chooser's result. Replies go back
 * through the JsCallback given with each message.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.webkit.WebView;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;

import np.NPFog;

import org.json.JSONObject;

/**
 * Handles "print" and "share:<id>:<json>" messages from a TabWebView hosted in MainActivity;
 * anything else gets no reply.
 */
public final class WebShareBridge implements PageMessageListener {
    /**
     * Holds the elapsed-realtime time of the last print started, with 0 meaning none. A print
     * started in the last 10 seconds blocks print requests from every tab.
     */
    public static long lastPrintTime;
    /**
     * Holds the share still waiting for a result; a newer share request fails it with
     * "AbortError".
     */
    public static DownloadCardCallback pendingShare;
    public static boolean shareReceiverRegistered;
    public static final WebShareBridge INSTANCE = new WebShareBridge();
    /**
     * Keyed weakly by web view, so a closed tab's print counters can be collected.
     */
    public static final WeakHashMap printStates = new WeakHashMap();
    public static final ScreenReceiver shareReceiver = new ScreenReceiver((byte) 1);

    @Override
    public final void onPostMessage(WebView webView, TypedString msg, Uri uri, boolean fromMainFrame, JsCallback callback) {
        // These act as null checks on the arguments, throwing before anything else runs.
        webView.getClass();
        uri.getClass();
        callback.getClass();
        if (msg.isBinary) {
            return;
        }

        String s = msg.getStringValue();
        if (s != null) {
            TabWebView captureWebView = null;
            if (webView instanceof TabWebView) {
                captureWebView = (TabWebView) webView;
            }

            if (captureWebView == null) {
                return;
            }

            Context context = captureWebView.getContext();

            MainActivity mainActivity = null;
            if (context instanceof MainActivity) {
                mainActivity = (MainActivity) context;
            }

            if (mainActivity == null) {
                return;
            }

            // Only a visible page of a resumed activity may print or share
            boolean isAttached = captureWebView.isAttachedToWindow() && captureWebView.isShown()
                    && mainActivity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;

            PrintState printState;

            if (s.equals("print")) {

                WeakHashMap weakHashMap = printStates;
                Object state = weakHashMap.get(captureWebView);
                if (state == null) {
                    state = new PrintState();
                    weakHashMap.put(captureWebView, state);
                }

                printState = (PrintState) state;

                if (isAttached) {
                    // Within 10000 ms of the last print, the page is told "printDone" at once and
                    // nothing prints. After that, the lock is cleared.
                    if (lastPrintTime != 0L) {
                        if (SystemClock.elapsedRealtime() - lastPrintTime < 10000L) {
                            callback.postMessage("printDone");
                            return;
                        }
                        lastPrintTime = 0L;
                    }

                    // More than 300000 ms, or five minutes, since this view's last attempt resets
                    // its counter, as does a fresh state whose lastAttempt is still 0.
                    long elapsed = SystemClock.elapsedRealtime() - printState.lastAttempt;
                    if (elapsed > 300000L) {
                        printState.attempts = 0;
                    }

                    // After three attempts, back off exponentially up to 32 seconds
                    if (printState.attempts < 3 || elapsed >= Math.min(2000L << (printState.attempts - 3), 32000L)) {
                        // The counter and global timestamp are updated before printing, and the
                        // task receives that same timestamp.
                        printState.attempts++;
                        lastPrintTime = SystemClock.elapsedRealtime();
                        mainActivity.printPage(captureWebView, new PrintDoneTask(lastPrintTime, printState, callback));
                        return;
                    }

                    callback.postMessage("printDone");
                    return;
                }
                // A page that isn't visible in a resumed activity gets "printDone" without
                // printing.
                callback.postMessage("printDone");
            } else if (StringExtensionsKt.startsWith(s, "share:", false)) {
                String prefix = "share:";
                int prefixLength = prefix.length();
                String payload = s.substring(prefixLength);

                int idx = StringUtils.indexOfChar(payload, ':', 0, 6);
                // If there is no colon, or the id is empty, the message is dropped with no reply.
                // "share:7:{...}" gives payload "7:{...}", idx 1 and shareId "7".
                if (idx <= 0) {
                    return;
                }

                String shareId = payload.substring(0, idx);
                if (!isAttached) {
                    // A refused share leaves any pending share untouched.
                    callback.postMessage("share:" + shareId + ":NotAllowedError");
                    return;
                }
                String jsonData = payload.substring(idx + 1);
                DownloadCardCallback notifyCallback = new DownloadCardCallback(callback, shareId, (byte) 18);

                // The older share is aborted before the new data is parsed, so even malformed JSON
                // cancels it.
                DownloadCardCallback existing = pendingShare;
                if (existing != null) {
                    existing.fail("AbortError");
                }
                pendingShare = null;

                Intent shareIntent;

                try {
                    JSONObject jsonObject = new JSONObject(jsonData);

                    // Missing keys read as "". The title and joined text are capped with limit
                    // 100000, and empty text or url parts are skipped, so text "a" with url "b"
                    // gives "a b" and text "a" alone gives "a".
                    String title = jsonObject.optString("title");
                    title.getClass();
                    title = StringUtils.truncate(100000, title);
                    String text = jsonObject.optString("text");
                    String url = jsonObject.optString("url");

                    String[] strings = {text, url};
                    Iterable iterable = CollectionUtils3.asList(strings);

                    ArrayList nonEmpty = new ArrayList();
                    for (Object element : iterable) {
                        Object value = element;
                        ((String) value).getClass();
                        if (((CharSequence) value).length() > 0) {
                            nonEmpty.add(element);
                        }
                    }

                    String captured = CollectionUtils2.joinToString(nonEmpty, " ", null, null, null, 62);

                    String truncatedText = StringUtils.truncate(100000, captured);

                    Intent baseIntent = new Intent("android.intent.action.SEND").setType("text/plain");
                    // The subject and title extras are set only for a nonempty title.
                    if (title.length() > 0) {
                        baseIntent.putExtra("android.intent.extra.SUBJECT", title).putExtra("android.intent.extra.TITLE", title);
                    }

                    baseIntent.putExtra("android.intent.extra.TEXT", truncatedText);
                    shareIntent = baseIntent;
                } catch (Exception exception) {
                    notifyCallback.fail("DataError");
                    return;
                }

                Context appContext = mainActivity.getApplicationContext();
                // Registered once per process on the application context; the static flag keeps it
                // from being registered again.
                if (!shareReceiverRegistered) {
                    IntentFilter filter = new IntentFilter("com.oh.bro.action.WEB_SHARE_CHOSEN");
                    appContext.registerReceiver(shareReceiver, filter, (String) null, null, 4);
                    shareReceiverRegistered = true;
                }

                // These are the platform's FLAG_UPDATE_CURRENT and, on API 31 and later,
                // FLAG_MUTABLE bits.
                int flags = 134217728;
                if (Build.VERSION.SDK_INT >= 31) {
                    flags |= 33554432;
                }
                PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, new Intent("com.oh.bro.action.WEB_SHARE_CHOSEN").setPackage(appContext.getPackageName()), flags);

                // Passing the pending intent's sender makes the chooser broadcast to the
                // registered receiver when a target is picked.
                Intent chooser = Intent.createChooser(shareIntent, mainActivity.getString(NPFog.d(2139270724)), pendingIntent.getIntentSender());
                // The share is marked pending before launch so a later request can abort it. If
                // the launch throws, it is cleared and failed with "AbortError".
                pendingShare = notifyCallback;
                try {
                    mainActivity.launchForResult(new ResultContract((byte) 5), chooser, new MultiDispatcher(notifyCallback, (byte) 10));
                } catch (Exception exception) {
                    pendingShare = null;
                    notifyCallback.fail("AbortError");
                }
            }
        }
    }
}
