/*
 * Groups unrelated helpers in one class whose instances differ only by a type byte, which
 * getObjectClass and toString switch on. The static helpers turn download records to and from
 * JSON, map stored error codes to Result values, and compute split-pane bounds. They also answer
 * proxy challenges and load and inject the readability script that builds the reader view inside a
 * WebView. The loaded script is kept in the static readabilityScript field, so only the first
 * injectReaderMode call reads it from storage. writeRecord writes a download item's header and
 * extras maps as JSON text through mapToJson and wrapperToJson.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import np.NPFog;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderModeHelper implements okhttp3.Authenticator, BackupState, PageMessageListener, ThumbnailSink, ThumbnailCallback, EventListener, FileObjectIo {
   public static ReaderModeHelper instance;
   /**
    * Null until loadReadabilityScript first succeeds; from then on every later load returns this
    * text without reading storage again.
    */
   public static String readabilityScript;
   /**
    * These shared instances differ only in their type byte; TYPE_4's toString returns "{}", and
    * every other shared instance gets the default branches.
    */
   public static final ReaderModeHelper TYPE_1 = new ReaderModeHelper((byte)1);
   public static final ReaderModeHelper TYPE_2 = new ReaderModeHelper((byte)2);
   public static final ReaderModeHelper TYPE_3 = new ReaderModeHelper((byte)3);
   public static final ReaderModeHelper TYPE_4 = new ReaderModeHelper((byte)4);
   public static final ReaderModeHelper TYPE_5 = new ReaderModeHelper((byte)5);
   public static final ReaderModeHelper TYPE_6 = new ReaderModeHelper((byte)6);
   /**
    * Preset split fractions: one third, one half and two thirds.
    */
   public static final float[] SPLIT_RATIOS = new float[]{0.33333334F, 0.5F, 0.6666667F};
   public static final ReaderModeHelper TYPE_9 = new ReaderModeHelper((byte)9);
   public static final ReaderModeHelper TYPE_10 = new ReaderModeHelper((byte)10);
   /**
    * Answers proxy challenges with the custom proxy's saved credentials; MyApp hands it to the
    * filter updater's client.
    */
   public static final ReaderModeHelper PROXY_AUTHENTICATOR = new ReaderModeHelper((byte)0);
   /**
    * Chosen at construction and read by getObjectClass (15 gives ByteBuffer) and toString (4 gives
    * "{}").
    */
   public final byte type;

   public ReaderModeHelper(byte type) {
      this.type = type;
   }

   /**
    * The config argument is ignored; type 21 matches no case, so this instance takes the default
    * branches.
    */
   public ReaderModeHelper(SourceConfig config) {
      this.type = (byte)21;
   }

   /**
    * Bit 4 of fetchGroup drops the callback: 5 runs the script with no result handler, while 2
    * passes fetchResult on; replaceMode is always false here.
    */
   public static void extractArticle(TabWebView webView, ReaderModeTask fetchResult, int fetchGroup) {
      injectReaderMode(webView, false, (fetchGroup & 4) != 0 ? null : fetchResult);
   }

   /**
    * An empty map short-circuits to "{}". Each key is cast to String, so a non-String key throws
    * ClassCastException, and a null map throws NullPointerException; both are rethrown unchanged
    * through sneakyThrow.
    */
   public static String mapToJson(Map map) {
      try {
         if (map.isEmpty()) {
            return "{}";
         } else {
            JSONObject json = new JSONObject();

            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
               json.put((String)entry.getKey(), entry.getValue());
            }

            return json.toString();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Turns a stored int code into a Result; for example 7 gives NO_NETWORK_CONNECTION, while 14
    * gives UNKNOWN.
    */
   public static Result errorForCode(int code) {
      Result error;
      switch (code) {
         case -1:
            error = Result.UNKNOWN;
            break;
         case 0:
            error = Result.NONE;
            break;
         case 1:
            error = Result.FILE_NOT_CREATED;
            break;
         case 2:
            error = Result.CONNECTION_TIMED_OUT;
            break;
         case 3:
            error = Result.UNKNOWN_HOST;
            break;
         case 4:
            error = Result.HTTP_NOT_FOUND;
            break;
         case 5:
            error = Result.WRITE_PERMISSION_DENIED;
            break;
         case 6:
            error = Result.NO_STORAGE_SPACE;
            break;
         case 7:
            error = Result.NO_NETWORK_CONNECTION;
            break;
         case 8:
            error = Result.EMPTY_RESPONSE_FROM_SERVER;
            break;
         case 9:
            error = Result.REQUEST_ALREADY_EXIST;
            break;
         case 10:
            error = Result.DOWNLOAD_NOT_FOUND;
            break;
         case 11:
            error = Result.FETCH_DATABASE_ERROR;
            break;
         case 12:
         case 14:
         case 18:
         // The default label sits mid-switch but still catches every code not listed, such as -5
         // or 40, along with the gaps 12, 14 and 18.
         default:
            error = Result.UNKNOWN;
            break;
         case 13:
            error = Result.REQUEST_WITH_ID_ALREADY_EXIST;
            break;
         case 15:
            error = Result.REQUEST_NOT_SUCCESSFUL;
            break;
         case 16:
            error = Result.UNKNOWN_IO_ERROR;
            break;
         case 17:
            error = Result.FILE_NOT_FOUND;
            break;
         case 19:
            error = Result.FETCH_FILE_SERVER_URL_INVALID;
            break;
         case 20:
            error = Result.INVALID_CONTENT_HASH;
            break;
         case 21:
            error = Result.FAILED_TO_UPDATE_REQUEST;
            break;
         case 22:
            error = Result.FAILED_TO_ADD_COMPLETED_DOWNLOAD;
            break;
         case 23:
            error = Result.FETCH_FILE_SERVER_INVALID_RESPONSE;
            break;
         case 24:
            error = Result.REQUEST_DOES_NOT_EXIST;
            break;
         case 25:
            error = Result.ENQUEUE_NOT_SUCCESSFUL;
            break;
         case 26:
            error = Result.COMPLETED_NOT_ADDED_SUCCESSFULLY;
            break;
         case 27:
            error = Result.ENQUEUED_REQUESTS_ARE_NOT_DISTINCT;
            break;
         case 28:
            error = Result.FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE;
            break;
         case 29:
            error = Result.FAILED_TO_RENAME_FILE;
            break;
         case 30:
            error = Result.FILE_ALLOCATION_FAILED;
            break;
         case 31:
            error = Result.HTTP_CONNECTION_NOT_ALLOWED;
            break;
         case 32:
            error = Result.HTTP_CLIENT_ERROR;
      }

      return error;
   }

   /**
    * Each value is read through getString, so it lands in the map as a String, and the map is
    * wrapped in DownloadExtras.
    */
   public static DownloadExtras jsonToWrapper(String jsonText) {
      // A text that is no JSON object escapes as the JSONException, undeclared.
      try {
         // A LinkedHashMap keeps keys in the order json.keys() yields them.
         Map result = new LinkedHashMap();
         JSONObject json = new JSONObject(jsonText);
         Iterator<String> keys = json.keys();

         while (keys.hasNext()) {
            String key = keys.next();
            result.put(key, json.getString(key));
         }

         return new DownloadExtras(result);
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * The emptiness check runs on the raw map, but the entries written come from the map
    * MapFactory.toFrozenMap returns; any failure is rethrown unchecked.
    */
   public static String wrapperToJson(MapWrapper wrapper) {
      try {
         Map map = wrapper.map;
         if (map.isEmpty()) {
            return "{}";
         } else {
            JSONObject json = new JSONObject();

            for (Map.Entry entry : (Set<Map.Entry>) MapFactory.toFrozenMap(map).entrySet()) {
               json.put((String)entry.getKey(), entry.getValue());
            }

            return json.toString();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Same parsing as jsonToWrapper, but it returns the ordered map itself instead of wrapping it.
    */
   public static LinkedHashMap jsonToLinkedMap(String jsonText) {
      // A text that is no JSON object escapes as the JSONException, undeclared.
      try {
         LinkedHashMap result = new LinkedHashMap();
         JSONObject json = new JSONObject(jsonText);
         Iterator<String> keys = json.keys();

         while (keys.hasNext()) {
            String key = keys.next();
            result.put(key, json.getString(key));
         }

         return result;
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Linear search of FeedFilter.entries for the entry whose value equals the saved preference. A
    * null or unmatched preference, such as "x", falls back to ALL.
    */
   public static FeedFilter currentFeedFilter() {
      String feedFilter = MyPrefMgr.getFeedFilter();
      Iterator iterator = FeedFilter.entries.iterator();

      Object match;
      // The loop exits either with match set to the equal entry or, once the entries run out, with
      // match null.
      do {
         if (!iterator.hasNext()) {
            match = null;
            break;
         }

         match = iterator.next();
      } while (!((FeedFilter)match).value.equals(feedFilter));

      FeedFilter filter = (FeedFilter)match;
      if (filter == null) {
         return FeedFilter.ALL;
      }

      return filter;
   }

   /**
    * Lookup order is the cache, then a non-empty downloaded Readability.js in the app's private
    * "readability" directory, then the bundled asset. An empty downloaded file falls back to the
    * asset. Whichever source wins is cached, so a file written later is not read while the cache
    * holds text. I/O failures are rethrown unchecked.
    */
   public static String loadReadabilityScript(TabWebView tabWebView) {
      try {
         String cached = readabilityScript;
         if (cached != null) {
            return cached;
         }

         LazyValue preloaded = ReadabilityScripts.lazyScripts;
         Context context = tabWebView.getContext();
         // A downloaded copy takes precedence over the bundled asset.
         File readabilityFile = new File(context.getDir("readability", 0), "Readability.js");
         String script;
         if (readabilityFile.exists() && readabilityFile.length() > 0L) {
            script = FilesKt.readText(readabilityFile, Charsets.UTF_8);
         } else {
            InputStream inputStream = tabWebView.getContext().getAssets().open("readability/Readability.js");
            Charset charset = Charsets.UTF_8;
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            BufferedReader br = new BufferedReader(reader, 8192);

            // If reading fails, closeWithSuppressed closes the reader and the original throwable
            // is rethrown from the finally block.
            try {
               script = TextStreamsKt.readText(br);
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  BrowserUtils2.closeWithSuppressed(br, e);
               }
            }

            // Closing the BufferedReader also closes the InputStreamReader and the asset stream
            // beneath it.
            br.close();
         }

         readabilityScript = script;
         return script;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The main axis is the width in landscape and the height otherwise. The first pane takes ratio
    * of the space left after the spacing, kidC is the gap between the panes, and the last
    * SplitLayoutState flag marks the single-pane fallback. Example: 1000x600 with spacing 20,
    * minPaneSize 100, ratio 0.25 and no flags gives availableMain 980 and firstExtent 245, so
    * kidA=(0,0,245,600), kidC=(245,0,265,600) and kidB=(265,0,1000,600).
    */
   public static SplitLayoutState computeSplitLayout(
      int viewWidth,
      int viewHeight,
      float ratio,
      int paneSpacing,
      int minPaneSize,
      boolean flipped,
      boolean fixedSpan,
      boolean tripartite,
      int flags
   ) {
      // Flag 0x40 disables fixedSpan, flag 0x100 limits the ratio to 0.2..0.8.
      boolean fixedSpan2 = (flags & 64) != 0 ? false : fixedSpan;
      boolean landscape = true;
      boolean narrowRatio = (flags & 256) != 0;
      // These are clamped at zero so the single-pane bounds are never negative; the split branches
      // use the raw sizes.
      int maxWidth = Math.max(0, viewWidth);
      int maxHeight = Math.max(0, viewHeight);
      PaneBounds maxPane = new PaneBounds(0, 0, maxWidth, maxHeight);
      // A square view counts as portrait.
      if (viewWidth <= viewHeight) {
         landscape = false;
      }

      int availableMain = (landscape ? viewWidth : viewHeight) - paneSpacing;
      // Example: portrait height 200, spacing 20 and minPaneSize 100 leave 180, below 200, so the
      // layout falls back to one pane.
      if (availableMain < minPaneSize << 1) {
         // Not enough room for two panes: one pane takes everything.
         PaneBounds empty = PaneBounds.EMPTY;
         PaneBounds kidA2;
         PaneBounds kidB2;
         // When flipped, the whole view goes to the first pane; otherwise it goes to the second,
         // and the other pane and the gap are EMPTY.
         if (flipped) {
            kidB2 = empty;
            kidA2 = maxPane;
         } else {
            kidA2 = empty;
            kidB2 = maxPane;
         }

         return new SplitLayoutState(kidA2, kidB2, empty, landscape, true);
      }

      // A NaN ratio keeps 0.5 in both clamp modes.
      float ratio2 = 0.5F;
      if (narrowRatio) {
         if (!Float.isNaN(ratio)) {
            ratio2 = ClampUtils.clampFloat(ratio, 0.2F, 0.8F);
         }
      } else if (!Float.isNaN(ratio)) {
         ratio2 = ClampUtils.clampFloat(ratio, 0.0F, 1.0F);
      }

      // The fixed span applies only in portrait: with ratio 0.5 and height 1000, an unflipped view
      // caps the ratio at 0.3 for 300, while a flipped one raises it to 0.7 for 700.
      float desired = availableMain * (fixedSpan2 && !landscape ? (flipped ? Math.max(ratio2, 0.7F) : Math.min(ratio2, 0.3F)) : ratio2);
      // Clamping keeps both panes at least minPaneSize, and the range is never inverted because
      // the earlier check ensured availableMain is at least twice minPaneSize.
      int firstExtent = ClampUtils.clampInt(Preconditions2.roundToInt(desired), minPaneSize, availableMain - minPaneSize);
      int secondStart = paneSpacing + firstExtent;
      if (!landscape) {
         PaneBounds kidA = new PaneBounds(0, 0, viewWidth, firstExtent);
         PaneBounds kidB = new PaneBounds(0, secondStart, viewWidth, viewHeight);
         PaneBounds kidC = new PaneBounds(0, firstExtent, viewWidth, secondStart);
         return new SplitLayoutState(kidA, kidB, kidC, false, false);
      }

      if (!tripartite) {
         PaneBounds kidA = new PaneBounds(0, 0, firstExtent, viewHeight);
         PaneBounds kidB = new PaneBounds(secondStart, 0, viewWidth, viewHeight);
         PaneBounds kidC = new PaneBounds(firstExtent, 0, secondStart, viewHeight);
         return new SplitLayoutState(kidA, kidB, kidC, true, false);
      }

      // The tripartite layout mirrors the split, measuring the first pane from the right edge; in
      // the 1000x600 example it gives kidA=(755,0,1000,600), kidC=(735,0,755,600) and
      // kidB=(0,0,735,600).
      int firstStart = viewWidth - firstExtent;
      PaneBounds kidA = new PaneBounds(firstStart, 0, viewWidth, viewHeight);
      int secondEnd = viewWidth - secondStart;
      PaneBounds kidB = new PaneBounds(0, 0, secondEnd, viewHeight);
      PaneBounds kidC = new PaneBounds(secondEnd, 0, firstStart, viewHeight);
      return new SplitLayoutState(kidA, kidB, kidC, true, false);
   }

   /**
    * Shows a message dialog, then launches a coroutine on the activity's lifecycle scope. That
    * coroutine runs AutoBackupCoroutine.performBackupNowWithCallback, and the handler that wraps
    * the dialog, the passed views and the activity receives the outcome.
    */
   public static void startReaderMode(MainActivity activity, CheckBox modeCheckBox, LinearLayout formContainer, TextView titleView, Button autofillButton) {
      String message = activity.getString(NPFog.d(2139269838));
      DialogLayout messageView = BrowserUtils.createMessageDialog(activity, message);
      AdblockResultHandler callback =
         new AdblockResultHandler(
         messageView, modeCheckBox, formContainer, titleView, autofillButton, activity
      );
      AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity), null, (Function2) (scope, cont) -> new AutoBackupCoroutine(activity).performBackupNowWithCallback(callback, (Continuation) cont), 3);
   }

   /**
    * Prepends the readability library to the extraction snippet, joined by a newline, so
    * Readability is defined before the snippet runs. The page returns 'ok' once the overlay is
    * built, or 'null' when parsing finds no content or throws. evaluateJavascript hands that value
    * to ReaderCallback JSON-encoded, together with replaceMode and onResult.
    */
   public static void injectReaderMode(TabWebView webView, boolean replaceMode, Function1 onResult) {
      String script = loadReadabilityScript(webView);
      String readabilityJs = script;
      // Readability parses a clone, so the live DOM is left intact. The title and byline are
      // escaped through textContent. The overlay is found by id and reused, so running it again
      // replaces the content instead of stacking overlays. The body's previous overflow and
      // visibility are saved in data attributes only when the overlay is first created.
      String extractScript = "\n        (function() {\n            try {\n                var article = new Readability(document.cloneNode(true)).parse();\n                if (!article || !article.content) return 'null';\n\n                function esc(s) {\n                    var d = document.createElement('div');\n                    d.textContent = s || '';\n                    return d.innerHTML;\n                }\n\n                var byline = [article.byline, article.siteName].filter(function(s) { return s; }).join(' \u00b7 ');\n                var innerHtml =\n                    '<div class=\"srm-inner\">' +\n                        '<h1 class=\"srm-title\">' + esc(article.title) + '</h1>' +\n                        (byline ? '<div class=\"srm-byline\">' + esc(byline) + '</div>' : '') +\n                        '<div class=\"srm-content\">' + article.content + '</div>' +\n                    '</div>';\n\n                var overlay = document.getElementById('__scrollReaderMode__');\n                if (!overlay) {\n                    overlay = document.createElement('div');\n                    overlay.id = '__scrollReaderMode__';\n                    document.documentElement.appendChild(overlay);\n                    // Actually hide the real page rather than trust z-index/stacking alone to cover\n                    // it: this div is a sibling of <body>, not a descendant, so hiding body doesn't\n                    // affect it, and it guarantees no bleed-through regardless of how the host page's\n                    // own layout/positioning/compositing behaves.\n                    document.body.setAttribute('data-srm-prev-overflow', document.body.style.overflow || '');\n                    document.body.setAttribute('data-srm-prev-visibility', document.body.style.visibility || '');\n                    document.body.style.overflow = 'hidden';\n                    document.body.style.visibility = 'hidden';\n                }\n                overlay.innerHTML = `<style>#__scrollReaderMode__ {\n    position:fixed !important; top:0 !important; right:0 !important; bottom:0 !important; left:0 !important;\n    width:auto !important; height:auto !important; max-width:none !important; max-height:none !important;\n    margin:0 !important; padding:0 !important; border:0 !important; box-sizing:border-box !important;\n    float:none !important; transform:none !important;\n    z-index:2147483647 !important; overflow:auto !important; background:#F1F3F4 !important;\n    -webkit-overflow-scrolling:touch;\n}\n#__scrollReaderMode__ .srm-inner {\n    max-width:700px !important; width:auto !important; height:auto !important;\n    margin:0 auto !important; padding:24px 20px 64px !important; border:0 !important; box-sizing:border-box !important;\n    float:none !important; display:block !important;\n    font-family:sans-serif; line-height:1.6; color:#1a1a1a; word-wrap:break-word;\n}\n#__scrollReaderMode__ h1.srm-title { font-size:1.5em !important; line-height:1.3 !important; margin:0 0 6px !important; }\n#__scrollReaderMode__ .srm-byline { color:#5f6368; font-size:0.85em !important; margin-bottom:24px !important; }\n#__scrollReaderMode__ img, #__scrollReaderMode__ video, #__scrollReaderMode__ iframe {\n    max-width:100% !important; width:auto !important; height:auto !important; display:block !important; margin:12px auto !important;\n}\n#__scrollReaderMode__ a { color:#0060df; }\n#__scrollReaderMode__ pre, #__scrollReaderMode__ code { overflow-x:auto; }</style>` + innerHtml;\n                return 'ok';\n            } catch (e) {\n                return 'null';\n            }\n        })();\n        ";
      // trimIndent strips the snippet's common leading indentation before it is joined.
      webView.evaluateJavascript(StringBuilderUtils.joinLines(readabilityJs, "\n", StringsKt.trimIndent(extractScript)), new ReaderCallback(webView, replaceMode, onResult));
   }

   @Override
   public final Class getObjectClass() {
      switch (this.type) {
         case 15:
            return ByteBuffer.class;
         default:
            return InputStream.class;
      }
   }

   @Override
   public final Bitmap createBitmap(int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
   }

   @Override
   public final void onPostMessage(
      WebView view, TypedString result, Uri url, boolean isActive, JsCallback callback
   ) {
      if (isActive && !result.isBinary) {
         TabWebView host;
         if (view instanceof TabWebView) {
            host = (TabWebView)view;
         } else {
            host = null;
         }

         if (host != null) {
            String value = result.getStringValue();
            if (value != null) {
               int hashCode = value.hashCode();
               if (hashCode != 48) {
                  if (hashCode == 49 && value.equals("1")) {
                     host.setPageHandlesVerticalSwipes(true);
                     return;
                  }
               } else if (value.equals("0")) {
                  host.setPageHandlesVerticalSwipes(false);
               }
            }
         }
      }
   }

   @Override
   public final void onEvent(Object event) {
   }

   @Override
   public final Bitmap createBitmapCopy(int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
   }

   @Override
   public void recycleBitmap(Bitmap bitmap) {
      bitmap.recycle();
   }

   @Override
   public final Object readObject(File file) throws FileNotFoundException {
      return new FileInputStream(file);
   }

   @Override
   public final okhttp3.Request authenticate(okhttp3.Route route, okhttp3.Response response) {
      okhttp3.Request request = response.request();
      if (request.header("Proxy-Authorization") == null) {
         Proxy proxy;
         SocketAddress address;
         if (route != null && (proxy = route.proxy()) != null) {
            address = proxy.address();
         } else {
            address = null;
         }

         InetSocketAddress socketAddress;
         if (address instanceof InetSocketAddress) {
            socketAddress = (InetSocketAddress)address;
         } else {
            socketAddress = null;
         }

         if (socketAddress != null) {
            ProxySettings activeProxy = CustomProxyManager.activeProxy;
            String hostString = socketAddress.getHostString();
            // Credentials are looked up by the proxy's port and host string as dialed, without
            // resolving DNS.
            ObjectPair credentials = CustomProxyManager.resolveProxy(socketAddress.getPort(), hostString);
            if (credentials != null) {
               String user = (String)credentials.first;
               String password = (String)credentials.second;
               return request.newBuilder()
                     .header("Proxy-Authorization", BrowserUtils2.basicAuthHeader(user, password, Charsets.UTF_8))
                     .build();
            }
         }
      }

      return null;
   }

   @Override
   public final void writeObject(Object obj) throws IOException {
      ((InputStream)obj).close();
   }

   @Override
   public final void onThumbnail(Bitmap bitmap, ThumbnailSink dest) {
   }

   @Override
   public final void onFailed() {
   }

   /**
    * Binds a DownloadItem into statement positions 1 through 20 in fixed order. Enums are stored
    * by their value field, the header and extras maps as JSON text, and the boolean as 1 or 0.
    */
   public final void writeRecord(RecordStatement statement, Object obj) {
      DownloadItem item = (DownloadItem)obj;
      statement.write(1, item.id);
      statement.writeText(2, item.namespace);
      statement.writeText(3, item.url);
      statement.writeText(4, item.file);
      statement.write(5, item.group);
      Priority priority = item.priority;
      statement.write(6, priority.value);
      statement.writeText(7, mapToJson(item.headers));
      statement.write(8, item.writtenBytes);
      statement.write(9, item.totalBytes);
      DownloadStatus status = item.status;
      statement.write(10, status.value);
      Result error = item.error;
      statement.write(11, error.value);
      FetchNamespaceConfig networkType = item.networkType;
      statement.write(12, networkType.value);
      statement.write(13, item.created);
      String tag = item.tag;
      // A null tag goes through writeNull instead of writeText.
      if (tag == null) {
         statement.writeNull();
      } else {
         statement.writeText(14, tag);
      }

      Body enqueueAction = item.enqueueAction;
      statement.write(15, enqueueAction.value);
      statement.write(16, item.identifier);
      // true is stored as 1 and false as 0.
      statement.write(17, (long)(item.downloadOnEnqueue ? 1 : 0));
      statement.writeText(18, wrapperToJson(item.extras));
      statement.write(19, item.autoRetryMaxAttempts);
      statement.write(20, item.autoRetryAttempts);
   }

   @Override
   public final String toString() {
      switch (this.type) {
         case 4:
            return "{}";
         default:
            return super.toString();
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
      // RuntimeException return type exists only so callers can write throw sneakyThrow(...) and
      // the compiler sees that branch end.
      throw (T) thrown;
   }
}
