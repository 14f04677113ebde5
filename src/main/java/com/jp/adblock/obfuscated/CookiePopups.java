/*
 * Automates cookie-consent popups for tab web views. injectPopupScript installs or removes a
 * document-start script read from assets, depending on the reject preference. The script posts
 * JSON messages that onPostMessage parses and dispatches: "init" messages pass origin preferences,
 * cached rules and rate limits before a rules injector is launched in the background, while
 * "optOutResult" and "autoconsentDone" record a consent state per view and URL through
 * setPopupState. loadCookieRules caches rules in a volatile field guarded by rulesLock, preferring
 * a saved file over the bundled asset. Per-view state lives in weak-keyed maps and sets keyed by
 * the view.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import com.jp.commons.preference.MyPrefMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CookiePopups implements PageMessageListener {
   public static final CookiePopups INSTANCE = new CookiePopups();
   private static final String TAG = "CookiePopups";
   /**
    * Serializes rule loading so only one thread parses files at a time; later callers find the
    * result through the second check inside the lock.
    */
   public static final Object rulesLock = new Object();
   public static volatile CookieRules cachedRules;
   public static volatile String cachedScript;
   public static final Set pendingViews;
   /**
    * Maps a view to the handle returned by addDocumentStartScript; an entry means the script is
    * already installed for that view.
    */
   public static final WeakHashMap scriptHandles;
   /**
    * Maps a view to a pair of URL and ConsentState; a stored state only counts while its URL
    * equals the view's current URL.
    */
   public static final WeakHashMap consentStates;
   /**
    * Sliding windows of subframe init times per view, cleared whenever an accepted main-frame init
    * arrives.
    */
   public static final WeakHashMap initRateLimits;
   /**
    * setPopupState ignores any view not in this set; a main-frame init removes the view.
    */
   public static final Set trackedViews;
   /**
    * Sliding windows of main-frame init times per view, allowing at most 20 in any 10 seconds.
    */
   public static final WeakHashMap messageRateLimits;

   static {
      // Sets backed by WeakHashMap hold their views as weak keys, so they do not keep a view
      // reachable.
      Set viewSet = Collections.newSetFromMap(new WeakHashMap<>());
      pendingViews = viewSet;
      scriptHandles = new WeakHashMap<>();
      consentStates = new WeakHashMap<>();
      initRateLimits = new WeakHashMap<>();
      viewSet = Collections.newSetFromMap(new WeakHashMap<>());
      trackedViews = viewSet;
      messageRateLimits = new WeakHashMap<>();
   }

   // Returns the node's value when it holds a boolean, otherwise null.
   public static Boolean booleanValue(JsonElement node) {
      if (!(node instanceof JsonPrimitive) || !(((JsonPrimitive) node).value instanceof Boolean)) {
         node = null;
      }
      if (node != null) {
         return node.asBoolean();
      }
      return null;
   }

   /**
    * Reads the bundled snapshot text, trims it and parses it as a long. Any exception, such as a
    * missing asset or non-numeric text, yields 0, and then loadCookieRules treats no saved rules
    * with a non-negative version as outdated.
    */
   public static long readSnapshotTime(Context context) {
      try {
         InputStream ins = context.getAssets().open("autoconsent/snapshot_time.txt");
         BufferedReader reader = new BufferedReader(new InputStreamReader(ins, kotlin.text.Charsets.UTF_8), 8192);

         long snapshotTime;
         try {
            snapshotTime = Long.parseLong(StringSearch.trim(kotlin.io.TextStreamsKt.readText(reader)).toString());
         } catch (Throwable t) {
            // Closes the reader with any close failure attached to the original throwable, then
            // rethrows; exceptions reach the outer catch.
            BrowserUtils2.closeWithSuppressed(reader, t);
            throw t;
         }

         reader.close();
         return snapshotTime;
      } catch (Exception e) {
         return 0L;
      }
   }

   /**
    * Double-checked caching: a lock-free read of the volatile field, then a recheck inside the
    * lock. The saved file in the files directory is tried first and the bundled asset after it.
    * Null is returned only when the bundled asset also fails, and null is never cached, so the
    * next call tries again.
    */
   public static CookieRules loadCookieRules(Context context) {
      CookieRules localCookieRules = cachedRules;
      if (localCookieRules != null) {
         return localCookieRules;
      }

      synchronized (rulesLock) {
         CookieRules saved = cachedRules;
         if (saved != null) {
            return saved;
         }

         File savedFile = new File(context.getFilesDir(), "autoconsent_config.json");
         if (savedFile.isFile()) {
            try {
               InputStreamReader reader = new InputStreamReader(new FileInputStream(savedFile), kotlin.text.Charsets.UTF_8);

               CookieRules rules;
               try {
                  rules = AppUtils2.parseRuleConfig(ClampUtils.parseReader(reader).asObject());
               } catch (Throwable t) {
                  BrowserUtils2.closeWithSuppressed(reader, t);
                  throw t;
               }

               reader.close();
               // Saved rules older than the bundled snapshot are discarded.
               if (rules.version < readSnapshotTime(context)) {
                  // The outdated file is deleted and the last-updated preference is reset to 0;
                  // control then falls through to the bundled asset.
                  savedFile.delete();
                  MyPrefMgr.setCookiePopupRulesLastUpdated(0L);
               } else {
                  cachedRules = rules;
                  return rules;
               }
            } catch (Exception e) {
               Log.w(TAG, "saved rules unusable", e);
               // A saved file that cannot be read or parsed is also deleted, so it is not read
               // again, and loading falls back to the bundled asset.
               savedFile.delete();
               MyPrefMgr.setCookiePopupRulesLastUpdated(0L);
            }
         }

         try {
            InputStream ins = context.getAssets().open("autoconsent/config.json");
            InputStreamReader reader = new InputStreamReader(ins, kotlin.text.Charsets.UTF_8);

            CookieRules bundled;
            try {
               bundled = AppUtils2.parseRuleConfig(ClampUtils.parseReader(reader).asObject());
            } catch (Throwable t) {
               BrowserUtils2.closeWithSuppressed(reader, t);
               throw t;
            }

            reader.close();
            cachedRules = bundled;
            return bundled;
         } catch (Exception e) {
            Log.w(TAG, "rules unusable", e);
            return null;
         }
      }
   }

   /**
    * Sliding 10-second window per view, measured on the monotonic elapsedRealtime clock. Expired
    * timestamps are pruned first. If maxCount remain, the call is limited and nothing is recorded;
    * otherwise now is appended. Example: entries at 0 and 5000 ms, now 12000 and maxCount 20: 0 is
    * pruned because 12000 > 10000, 5000 stays, one entry is below 20, so 12000 is added and false
    * is returned.
    */
   public static boolean isRateLimited(WeakHashMap rateWindows, TabWebView view, int maxCount) {
      long now = SystemClock.elapsedRealtime();
      Object recent = rateWindows.get(view);
      if (recent == null) {
         recent = new RecentLoadTimes();
         rateWindows.put(view, recent);
      }

      RecentLoadTimes recentLoadTimes = (RecentLoadTimes) recent;
      // The comparison is strict, so an entry exactly 10000 ms old still counts.
      while (!recentLoadTimes.isEmpty() && now - ((Number) recentLoadTimes.first()).longValue() > 10000L) {
         recentLoadTimes.removeFirst();
      }

      if (recentLoadTimes.size >= maxCount) {
         return true;
      }
      recentLoadTimes.addLast(now);
      return false;
   }

   /**
    * Both WebView features are required; without them injectPopupScript does nothing.
    */
   public static final boolean isSupported() {
      return FeatureFlags.isEnabled("WEB_MESSAGE_LISTENER") && FeatureFlags.isEnabled("DOCUMENT_START_SCRIPT");
   }

   public static void setPopupState(TabWebView view, ConsentState value) {
      if (trackedViews.contains(view)) {
         String currentUrl = view.getUrl();
         if (currentUrl != null) {
            WeakHashMap states = consentStates;
            ObjectPair storedPair = (ObjectPair) states.get(view);
            ConsentState existingState = null;
            if (storedPair != null) {
               // A pair recorded for a different URL is stale, so it is ignored and overwritten.
               if (!ObjectUtils.nullSafeEquals(storedPair.first, currentUrl)) {
                  storedPair = null;
               }
               if (storedPair != null) {
                  existingState = (ConsentState) storedPair.second;
               }
            }

            // A rejection already recorded for the current URL is kept.
            if (existingState != ConsentState.REJECTED) {
               states.put(view, new ObjectPair(currentUrl, value));
            }
         }
      }
   }

   /**
    * Idempotent per view. With the preference on and no handle yet, it loads the script, registers
    * it and stores the handle. With the preference off, it disposes any existing handle. If the
    * script asset cannot be read, it returns without a handle, so a later call tries again.
    */
   public static final void injectPopupScript(TabWebView view) {
      if (isSupported()) {
         boolean rejectCookiePopups = MyPrefMgr.isRejectCookiePopups();
         ScriptHandle currentHandle = (ScriptHandle) scriptHandles.get(view);
         if (rejectCookiePopups) {
            if (currentHandle == null) {
               // The script text is read from assets once, then reused from cachedScript for every
               // view.
               String script = cachedScript;
               if (script == null) {
                  Context context = view.getContext();
                  try {
                     InputStream ins = context.getAssets().open("autoconsent/autoconsent.js");
                     BufferedReader reader = new BufferedReader(new InputStreamReader(ins, kotlin.text.Charsets.UTF_8), 8192);

                     try {
                        script = kotlin.io.TextStreamsKt.readText(reader);
                     } catch (Throwable t) {
                        BrowserUtils2.closeWithSuppressed(reader, t);
                        throw t;
                     }

                     reader.close();
                     cachedScript = script;
                  } catch (Exception e) {
                     Log.w(TAG, "page script missing", e);
                     script = null;
                  }

                  if (script == null) {
                     return;
                  }
               }

               // The single "*" rule applies the script to every origin.
               scriptHandles.put(view, BoundaryCompat.addDocumentStartScript(view, script, Collections.singleton("*")));
               Context context = view.getContext();
               // When rules are not loaded yet, a background RefreshTask is started with the
               // application context rather than the view's own context.
               if (cachedRules == null) {
                  Context applicationContext = context.getApplicationContext();
                  AnalyticsLogger.launch(AppDispatchers.scope, CoroutineDispatchers.background, new RefreshTask(applicationContext, null, (byte) 0), 2);
               }
            }
         } else if (currentHandle != null) {
            currentHandle.dispose();
            scriptHandles.remove(view);
         }
      }
   }

   @Override
   public final void onPostMessage(WebView view, TypedString message, Uri sourceOrigin, boolean isMainFrame, JsCallback jsCallback) {
      TabWebView capture;
      if (view instanceof TabWebView) {
         capture = (TabWebView) view;
      } else {
         capture = null;
      }

      if (capture != null && !message.isBinary) {
         String json = message.getStringValue();
         if (json != null && json.length() <= 65536) {
            JsonObject obj;
            try {
               JsonElement parsed = ClampUtils.parseReader(new StringReader(json));
               if (parsed instanceof JsonObject) {
                  obj = (JsonObject) parsed;
               } else {
                  obj = null;
               }

               if (obj == null) {
                  return;
               }
            } catch (Exception e) {
               return;
            }

            JsonElement typeNode = obj.get("type");
            String type;
            if (typeNode != null) {
               if (!(typeNode instanceof JsonPrimitive) || !(((JsonPrimitive) typeNode).value instanceof String)) {
                  typeNode = null;
               }
               if (typeNode != null) {
                  type = typeNode.asString();
               } else {
                  type = null;
               }
            } else {
               type = null;
            }

            if (type == null) {
               return;
            }

            JsonElement urlNode = obj.get("url");
            String msgUrl;
            if (urlNode != null) {
               if (!(urlNode instanceof JsonPrimitive) || !(((JsonPrimitive) urlNode).value instanceof String)) {
                  urlNode = null;
               }
               if (urlNode != null) {
                  msgUrl = urlNode.asString();
               } else {
                  msgUrl = null;
               }
            } else {
               msgUrl = null;
            }

            // A missing, non-string or longer than 8192-character URL becomes null; an "init"
            // message without a URL is ignored.
            if (msgUrl == null || msgUrl.length() > 8192) {
               msgUrl = null;
            }

            // Each hash case is confirmed with equals, so only the exact type strings act; unknown
            // types do nothing.
            switch (type.hashCode()) {
               case -261522536:
                  if (type.equals("optOutResult")) {
                     JsonElement result = obj.get("result");
                     // Only a boolean true result counts; a missing, false or non-boolean result
                     // leaves the state unchanged.
                     if (result != null && ObjectUtils.nullSafeEquals(booleanValue(result), Boolean.TRUE)) {
                        setPopupState(capture, ConsentState.REJECTED);
                     }
                  }
                  break;
               case 3237136:
                  if (!type.equals("init") || msgUrl == null) {
                     break;
                  }

                  WeakHashMap rateWindow = initRateLimits;
                  if (StringExtensionsKt.startsWith(msgUrl, "https://", false) || StringExtensionsKt.startsWith(msgUrl, "http://", false)) {
                     String pageUrl;
                     // A main-frame init starts a new page. It is limited to 20 per 10 seconds,
                     // then clears the consent state, the tracked flag and the subframe window,
                     // and takes its page URL from the message. A subframe init uses the view's
                     // current URL instead and returns if that URL is null.
                     if (isMainFrame) {
                        if (isRateLimited(messageRateLimits, capture, 20)) {
                           return;
                        }

                        consentStates.remove(capture);
                        trackedViews.remove(capture);
                        rateWindow.remove(capture);
                        pageUrl = msgUrl;
                     } else {
                        pageUrl = capture.getUrl();
                        if (pageUrl == null) {
                           return;
                        }
                     }

                     String settingsKey = UrlUtils.getOrigin(pageUrl);
                     boolean isPrivateMode = capture.privateMode;
                     // Stops when the reject preference is off or when the site preferences for
                     // the page origin, looked up separately in private mode, have cookiePopups
                     // equal to 2.
                     if (!MyPrefMgr.isRejectCookiePopups() || SitePrefsStore.getPrefs(settingsKey, isPrivateMode).cookiePopups == 2) {
                        break;
                     }

                     // These checks run only when rules are loaded: a null matcher or a host
                     // matched by the rules ends handling. Before rules load, the message goes
                     // straight on to the injector.
                     CookieRules cachedRules = CookiePopups.cachedRules;
                     if (cachedRules != null) {
                        if (cachedRules.matcher == null) {
                           return;
                        }

                        String host = Uri.parse(settingsKey).getHost();
                        if (host != null && cachedRules.matchesHost(host)) {
                           return;
                        }
                     }

                     // Subframe inits are limited to 60 per 10 seconds, checked only after the
                     // preference and rule checks pass.
                     if (!isMainFrame && isRateLimited(rateWindow, capture, 60)) {
                        return;
                     }

                     Context context = capture.getContext().getApplicationContext();
                     // The injector receives both the page URL and the message URL, the frame
                     // flag, the reply callback and the view, and runs on the background
                     // dispatcher.
                     new CookiePopupRulesInjector(context, pageUrl, msgUrl, isMainFrame, jsCallback, capture).launchIn(AppDispatchers.scope, CoroutineDispatchers.background);
                  }
                  break;
               case 818661805:
                  if (!type.equals("autoconsentDone")) {
                     break;
                  }

                  JsonElement isCosmetic = obj.get("isCosmetic");
                  // isCosmetic true records HIDDEN, otherwise REJECTED. Because a rejection is
                  // kept, a later HIDDEN for the same URL does not replace REJECTED.
                  boolean cosmetic = isCosmetic != null && ObjectUtils.nullSafeEquals(booleanValue(isCosmetic), Boolean.TRUE);
                  setPopupState(capture, cosmetic ? ConsentState.HIDDEN : ConsentState.REJECTED);
                  break;
            }
         }
      }
   }
}
