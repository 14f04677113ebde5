/*
 * Builds one of many process-wide values on demand, chosen by the byte kind given at construction.
 * The values are HTTP clients with different timeout, retry, redirect and interceptor settings,
 * main-thread Handlers, preference reads, lists of preference keys, a page-scanning JavaScript
 * string, reflective SQLite methods, and a few side-effecting actions that return Unit. Each
 * invoke() computes its value anew, and caching comes only from wrapping an instance in a Kotlin
 * Lazy, as threadSessionGetter does. Kind 8 reads kind 7 through that Lazy, so the session getter
 * is looked up at most once however often kind 8 is asked for.
 */
package com.jp.adblock.obfuscated;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import com.jp.commons.IAPHelper;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.recovery.DataRecoveryActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.enums.EnumEntries;

public final class ConfigSupplier implements Function0 {
  /** SQLiteDatabase.getThreadSession, looked up once (kind 7); null where it can't be reached. */
  public static final Lazy threadSessionGetter = LazyKt.lazy(new ConfigSupplier((byte) 7));

  /**
   * Selects the branch of invoke(); it is fixed for the object's life, so one instance always
   * yields the same kind of value.
   */
  public final byte kind;

  public ConfigSupplier(byte b) {
    kind = b;
  }

  @Override
  public final Object invoke() {
    // Kinds 11 and 12, and any value above 28 or below 0, have no case and fall to the default
    // client.
    switch (this.kind) {
      case (byte) 0: {
        // nextInt(0x7fff0000) gives 0 through 0x7ffeffff, and adding 0x10000 shifts that to 65536
        // through 2147483647, so the sum never overflows and is never below 65536.
        return Integer.valueOf(kotlin.random.Random.Default.nextInt(0x7fff0000) + 0x10000);
      }
      case (byte) 1: {
        // Each client kind starts from a fresh builder and overrides only the settings it names;
        // everything else keeps the builder's defaults.
        ClientBuilder builder = BackupCrypto.newClientBuilder();
        // Only the write timeout changes, to 0x5a (90) in ClientBuilder's unit.
        builder.writeTimeout(0x5aL);
        return builder.build();
      }
      case (byte) 2: {
        // read only for its side effect of loading the class
        int initMarker = DataRecoveryActivity.defaultFlags;
        // Callers get null, because this kind's only effect is loading the class.
        return null;
      }
      case (byte) 3: {
        // A new Handler per call, bound to the main looper, so work posted to it runs on the UI
        // thread.
        return new Handler(Looper.getMainLooper());
      }
      case (byte) 4: {
        ClientBuilder builder = BackupCrypto.newClientBuilder();
        // Short limits of 10 to connect and read and 20 to write, with the builder's defaults for
        // retries and redirects.
        builder.connectTimeout(10L);
        builder.readTimeout(10L);
        builder.writeTimeout(20L);
        return builder.build();
      }
      case (byte) 5: {
        ClientBuilder builder = BackupCrypto.newClientBuilder();
        builder.connectTimeout(10L);
        builder.readTimeout(0xfL);
        // Retries and redirects are switched on by setting the fields directly, and no write
        // timeout is set.
        builder.retryOnConnectionFailure = true;
        builder.followRedirects = true;
        return builder.build();
      }
      case (byte) 6: {
        // Kind 5 without the timeout overrides.
        ClientBuilder builder = BackupCrypto.newClientBuilder();
        builder.retryOnConnectionFailure = true;
        builder.followRedirects = true;
        return builder.build();
      }
      case (byte) 7: {
        Object value;
        try {
          // getDeclaredMethod plus setAccessible reach a method that isn't public; any Throwable
          // from either step turns the result into null.
          Method threadSessionGetter = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
          threadSessionGetter.setAccessible(true);
          value = threadSessionGetter;
        } catch (Throwable unused) {
          value = null;
        }
        return value;
      }
      case (byte) 8: {
        Method beginTransaction = null;
        try {
          // Reading the Lazy runs kind 7 on first use only; a null getter, a null return type or a
          // missing method all leave null, so callers must test for null before invoking.
          Method threadSessionGetter = (Method) ConfigSupplier.threadSessionGetter.getValue();
          if (threadSessionGetter != null) {
            Class<?> sessionClass = threadSessionGetter.getReturnType();
            if (sessionClass != null) {
              // The parameter list must match exactly (int, SQLiteTransactionListener, int,
              // CancellationSignal); any difference throws NoSuchMethodException, which is caught
              // below.
              beginTransaction = sessionClass.getDeclaredMethod("beginTransaction", new Class[]{int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class});
            }
          }
        } catch (Throwable unused2) {
          beginTransaction = null;
        }
        return beginTransaction;
      }
      case (byte) 9: {
        FrequentlyVisitedCache.refresh(false);
        return Unit.INSTANCE;
      }
      case (byte) 10: {
        // Hands an UpdateCoroutine to AnalyticsLogger.launchIn with the app scope and
        // FrequentlyVisitedCache.scheduler; the Unit result carries no information.
        AnalyticsLogger.launchIn(AppDispatchers.scope, FrequentlyVisitedCache.scheduler, new UpdateCoroutine(2, null, (byte) 3), 2);
        return Unit.INSTANCE;
      }
      case (byte) 13:
      case (byte) 14: {
        // No-op kinds that only return Unit.
        return Unit.INSTANCE;
      }
      case (byte) 15: {
        // read only for its side effect of loading the class
        int initMarker = MainActivity.DEBUG;
        // Drops the private tabs' profile, as TabManager does when the last private tab goes.
        AnalyticsLogger.webViewHolder = null;
        return Unit.INSTANCE;
      }
      case (byte) 16: {
        // read only for its side effect of loading the class
        int initMarker = MainActivity.DEBUG;
        return Unit.INSTANCE;
      }
      case (byte) 17: {
        // Boxed so the value fits Function0's Object return type.
        return Boolean.valueOf(MyPrefMgr.isOkToProvidePremiumFeature());
      }
      case (byte) 18: {
        // Constant true, whatever the preferences say.
        return Boolean.TRUE;
      }
      case (byte) 19: {
        ClientBuilder builder = BackupCrypto.newClientBuilder();
        builder.retryOnConnectionFailure = true;
        builder.followRedirects = true;
        // Unlike the default kind, this one also adds COOKIE_STORE as a network interceptor.
        builder.interceptors.add(ProxyLoginGuardHolder.instance);
        builder.networkInterceptors.add(ClientBuilder.COOKIE_STORE);
        builder.connectTimeout(10L);
        builder.readTimeout(10L);
        builder.writeTimeout(15L);
        return builder.build();
      }
      case (byte) 20: {
        // Kinds 20 to 24 read MyPrefMgr on each call, so a changed preference shows on the next
        // invoke unless the instance sits behind a Lazy.
        return MyPrefMgr.getDefaultWebViewUa();
      }
      case (byte) 21: {
        return MyPrefMgr.getDesktopUserAgent();
      }
      case (byte) 22: {
        return MyPrefMgr.getMobileUserAgent();
      }
      case (byte) 23: {
        return MyPrefMgr.getDeviceLockPreferences();
      }
      case (byte) 24: {
        return Boolean.valueOf(MyPrefMgr.isTabScreenshotsDeviceOk());
      }
      case (byte) 25: {
        // Collects the key of each entry whose enabled flag is set, in declaration order; with no
        // enabled entries the result is an empty immutable list.
        EnumEntries<PrefKey> entries = PrefKey.entries;
        ArrayList<PrefKey> enabledKeys = new ArrayList<>();
        Iterator<PrefKey> iterator = entries.iterator();
        while (iterator.hasNext()) {
          PrefKey prefKey = iterator.next();
          if (prefKey.enabled) {
            enabledKeys.add(prefKey);
          }
        }
        // The second argument is only a capacity hint and never changes the contents.
        ArrayList<String> keys = new ArrayList<>(CollectionUtils4.sizeOrDefault(enabledKeys, 10));
        for (Object item : enabledKeys) {
          PrefKey prefKey = (PrefKey) item;
          keys.add(prefKey.key);
        }
        return CollectionUtils2.toImmutableList(keys);
      }
      case (byte) 26: {
        EnumEntries<PrefKey> entries = PrefKey.entries;
        ArrayList<PrefKey> shownKeys = new ArrayList<>();
        Iterator<PrefKey> iterator = entries.iterator();
        while (iterator.hasNext()) {
          PrefKey prefKey = iterator.next();
          // hidden ^ true is !hidden, so this keeps the keys of entries that are not hidden. The
          // hidden and enabled flags are independent, so kinds 25 and 26 can disagree either way.
          if (prefKey.hidden ^ true) {
            shownKeys.add(prefKey);
          }
        }
        ArrayList<String> keys = new ArrayList<>(CollectionUtils4.sizeOrDefault(shownKeys, 10));
        for (Object item : shownKeys) {
          PrefKey prefKey = (PrefKey) item;
          keys.add(prefKey.key);
        }
        return CollectionUtils2.toImmutableList(keys);
      }
      case (byte) 27: {
        // Same as kind 3: a fresh main-looper Handler on each call.
        return new Handler(Looper.getMainLooper());
      }
      case (byte) 28: {
        Object script;
        // The five extension sets are merged into one list, with duplicates kept, and that list
        // becomes the script's FILE_EXT lookup object.
        Set[] extensionSets = {ResourceExtractor.IMAGE_EXTENSIONS, ResourceExtractor.VIDEO_EXTENSIONS, ResourceExtractor.AUDIO_EXTENSIONS, ResourceExtractor.DOCUMENT_EXTENSIONS, ResourceExtractor.OTHER_EXTENSIONS};
        ArrayList<Object> fileExts = new ArrayList<>();
        // The bound 5 equals extensionSets.length.
        for (int i = 0; i < 5; i++) {
          kotlin.collections.CollectionsKt.addAll(fileExts, extensionSets[i]);
        }
        // The script runs in a page and returns a JSON array string with one record per report:
        // type t, URL u, label l, download name n, width w, height h, loaded flag ok, duration d
        // and poster p. It scans meta og:/twitter tags, img, video, audio, download or
        // file-extension links, inline background urls, open shadow roots among the first 60000
        // elements, CSS-loaded images and readable frames from depth 0 to 3. Limits are 3000 URLs,
        // 2097152 characters per data: URL and 8388608 in total, and any exception yields '[]'.
        script = kotlin.text.StringsKt.trimIndent("\n(function () {\n  try {\n    var FILE_EXT = " + CollectionUtils2.joinToString(fileExts, ",", "{", "}", new ValueTransformer((byte) 21), 24) + ";\n"
 + "    var MAX = 3000, MAX_DATA = 2097152, dataBudget = 8388608, MAX_NODES = 60000;\n"
 + "    // seen: reports of each URL. A URL is reported up to REPORTS times (an og:image and then its <img>, a picture\n"
 + "    // and its link) so classify() can fill in the details the first report lacked; MAX counts URLs.\n"
 + "    var out = [], seen = {}, urls = 0, REPORTS = 4;\n"
 + "    function q(s) {\n"
 + "      return '\"' + String(s == null ? '' : s).replace(/[\\\\\"\\x00-\\x1f]/g, function (c) {\n"
 + "        return '\\\\u' + ('000' + c.charCodeAt(0).toString(16)).slice(-4);\n      }) + '\"';\n    }\n"
 + "    function abs(u, doc) {\n      if (!u) return '';\n      u = String(u).trim();\n      if (!u) return '';\n"
 + "      if (u.slice(0, 5).toLowerCase() === 'data:') return u;\n      try { return new URL(u, doc.baseURI).href; } catch (e) { return ''; }\n    }\n"
 + "    function add(t, u, l, n, w, h, ok, d, p) {\n      if (!u) return;\n"
 + "      var low = u.slice(0, 5).toLowerCase();\n"
 + "      if (low === 'data:') {\n        if (seen[u] || u.length > MAX_DATA || u.length > dataBudget) return; // the data is the URL: once only\n"
 + "      } else if (low !== 'http:' && low !== 'https') return;\n"
 + "      var times = seen[u] || 0;\n      if (times >= REPORTS || (!times && urls >= MAX)) return;\n"
 + "      seen[u] = times + 1;\n      if (!times) urls++;\n      if (low === 'data:') dataBudget -= u.length;\n"
 + "      out.push('{\"t\":' + q(t) + ',\"u\":' + q(u) + ',\"l\":' + q(l) + ',\"n\":' + q(n) + ',\"w\":' + (w | 0) + ',\"h\":' + (h | 0) +\n"
 + "        ',\"ok\":' + (ok ? 1 : 0) + ',\"d\":' + (d | 0) + ',\"p\":' + q(p) + '}');\n    }\n"
 + "    function extOf(u) {\n      try {\n        var path = new URL(u).pathname, i = path.lastIndexOf('/'), name = path.slice(i + 1), dot = name.lastIndexOf('.');\n"
 + "        return dot > 0 ? name.slice(dot + 1).toLowerCase() : '';\n      } catch (e) { return ''; }\n    }\n"
 + "    function cssUrls(value, doc, label) {\n      if (!value || value.indexOf('url(') < 0) return;\n"
 + "      var re = /url\\(\\s*(['\"]?)(.*?)\\1\\s*\\)/g, m;\n      while ((m = re.exec(value)) !== null) add('bg', abs(m[2], doc), label, '', 0, 0, false, 0, '');\n    }\n"
 + "    // Lazy loaders keep a picture's address in a data- attribute and show a placeholder (an empty or tiny data:\n"
 + "    // picture, often already \"loaded\") until it scrolls into view. Known names first, then any data-*src(set).\n"
 + "    var LAZY = ['data-src', 'data-lazy-src', 'data-original', 'data-lazy', 'data-url', 'data-opt-src', 'data-original-src',\n"
 + "      'data-hi-res-src', 'data-full-src', 'data-pagespeed-lazy-src', 'data-ll-src', 'data-echo', 'data-img-src', 'data-image'];\n"
 + "    var LAZY_SET = ['data-srcset', 'data-lazy-srcset', 'data-original-srcset', 'data-opt-srcset'];\n"
 + "    function isWeb(u) { var low = u.slice(0, 6).toLowerCase(); return low === 'https:' || low.slice(0, 5) === 'http:'; }\n"
 + "    // The biggest candidate of a srcset (\"a.jpg 400w, b.jpg 800w\", \"a.jpg 1x,b.jpg 2x\"), parsed as HTML does: a URL\n"
 + "    // runs to whitespace (CDN URLs hold commas: w_400,h_300), its descriptor to the next comma.\n"
 + "    function largest(srcset) {\n"
 + "      var s = String(srcset), n = s.length, i = 0, best = '', bestSize = -1;\n"
 + "      while (i < n) {\n"
 + "        while (i < n && /[\\s,]/.test(s.charAt(i))) i++;\n"
 + "        var start = i;\n"
 + "        while (i < n && !/\\s/.test(s.charAt(i))) i++;\n"
 + "        var url = s.slice(start, i), descriptor = '';\n"
 + "        if (/,$/.test(url)) url = url.replace(/,+$/, ''); // a URL ending in a comma has no descriptor\n"
 + "        else { start = i; while (i < n && s.charAt(i) !== ',') i++; descriptor = s.slice(start, i); }\n"
 + "        var size = parseFloat(descriptor) || 1;\n        if (url && size > bestSize) { best = url; bestSize = size; }\n"
 + "      }\n      return best;\n"
 + "    }\n"
 + "    // Low-quality stand-ins some loaders keep beside the picture (a blurred preview): never the picture itself\n"
 + "    var NOT_THE_PICTURE = /low|lqip|placeholder|preview|blur|tiny|thumb/;\n"
 + "    function lazyAttr(img, name, doc) {\n"
 + "      var v = img.getAttribute(name);\n      if (!v) return '';\n"
 + "      var u = abs(/srcset$/.test(name) ? largest(v) : v, doc);\n      return isWeb(u) ? u : '';\n    }\n"
 + "    function lazySrc(img, doc) {\n      var i, u;\n"
 + "      for (i = 0; i < LAZY.length; i++) if ((u = lazyAttr(img, LAZY[i], doc))) return u;\n"
 + "      for (i = 0; i < LAZY_SET.length; i++) if ((u = lazyAttr(img, LAZY_SET[i], doc))) return u;\n"
 + "      var attrs = img.attributes;\n"
 + "      for (i = 0; i < attrs.length; i++) {\n"
 + "        var name = attrs[i].name.toLowerCase();\n"
 + "        if (name.slice(0, 5) === 'data-' && /src(set)?$/.test(name) && !NOT_THE_PICTURE.test(name) &&\n"
 + "          (u = lazyAttr(img, name, doc))) return u;\n      }\n      return '';\n    }\n"
 + "    function text(el) { return (el.getAttribute('alt') || el.getAttribute('title') || el.getAttribute('aria-label') || ''); }\n"
 + "    function media(el, doc) {\n      var src = el.currentSrc || el.src || '';\n"
 + "      if (!src) { var s = el.querySelector('source[src]'); if (s) src = s.src; }\n      return abs(src, doc);\n    }\n"
 + "    function scanRoot(root, doc) {\n      var i, list;\n"
 + "      list = root.querySelectorAll('img');\n      for (i = 0; i < list.length; i++) {\n"
 + "        var img = list[i], u = img.currentSrc || img.src || '', loaded = img.complete && img.naturalWidth > 0;\n"
 + "        var lazy = lazySrc(img, doc);\n"
 + "        // A placeholder (no picture, a data: one, or one not loaded) stands in for the lazy picture: list that\n"
 + "        // instead, its size unknown (the placeholder's isn't the picture's)\n"
 + "        if (lazy && (!u || !loaded || !isWeb(u))) add('img', lazy, text(img), '', 0, 0, false, 0, '');\n"
 + "        else add('img', abs(u, doc), text(img), '', img.naturalWidth, img.naturalHeight, loaded, 0, '');\n      }\n"
 + "      list = root.querySelectorAll('video');\n      for (i = 0; i < list.length; i++) {\n"
 + "        var v = list[i], poster = abs(v.getAttribute('poster'), doc), dur = isFinite(v.duration) ? v.duration : 0;\n"
 + "        add('video', media(v, doc), text(v), '', v.videoWidth, v.videoHeight, v.readyState > 0, dur, poster);\n"
 + "        if (poster) add('poster', poster, text(v), '', 0, 0, false, 0, '');\n      }\n"
 + "      list = root.querySelectorAll('audio');\n      for (i = 0; i < list.length; i++) {\n"
 + "        var a = list[i], adur = isFinite(a.duration) ? a.duration : 0;\n"
 + "        add('audio', media(a, doc), text(a), '', 0, 0, a.readyState > 0, adur, '');\n      }\n"
 + "      list = root.querySelectorAll('a[href]');\n      for (i = 0; i < list.length; i++) {\n"
 + "        var link = list[i], href = abs(link.getAttribute('href'), doc);\n"
 + "        var hasDownload = link.hasAttribute('download');\n"
 + "        if (!href || !(hasDownload || FILE_EXT[extOf(href)] || href.slice(0, 5).toLowerCase() === 'data:')) continue;\n"
 + "        var label = (link.getAttribute('title') || link.textContent || '').trim().slice(0, 200);\n"
 + "        add('link', href, label, hasDownload ? link.getAttribute('download') : '', 0, 0, false, 0, '');\n      }\n"
 + "      list = root.querySelectorAll('[style*=\"url(\"]');\n"
 + "      for (i = 0; i < list.length; i++) cssUrls(list[i].style.backgroundImage, doc, text(list[i]));\n    }\n"
 + "    function scanDoc(doc, depth) {\n      if (!doc || depth > 3) return;\n"
 + "      var metas = doc.querySelectorAll('meta[property],meta[name]');\n"
 + "      for (var m = 0; m < metas.length; m++) {\n"
 + "        var key = (metas[m].getAttribute('property') || metas[m].getAttribute('name') || '').toLowerCase();\n"
 + "        var content = abs(metas[m].getAttribute('content'), doc);\n"
 + "        if (key === 'og:image' || key === 'og:image:url' || key === 'og:image:secure_url' || key === 'twitter:image') add('meta-img', content, '', '', 0, 0, false, 0, '');\n"
 + "        else if (key === 'og:video' || key === 'og:video:url' || key === 'og:video:secure_url') add('meta-video', content, '', '', 0, 0, false, 0, '');\n"
 + "      }\n      scanRoot(doc, doc);\n"
 + "      var all = doc.getElementsByTagName('*'), n = Math.min(all.length, MAX_NODES);\n"
 + "      for (var k = 0; k < n && urls < MAX; k++) if (all[k].shadowRoot) scanRoot(all[k].shadowRoot, doc);\n"
 + "      try {\n        var win = doc.defaultView;\n"
 + "        if (win && win.performance && win.performance.getEntriesByType) {\n"
 + "          var entries = win.performance.getEntriesByType('resource');\n"
 + "          for (var r = 0; r < entries.length; r++) {\n"
 + "            if (entries[r].initiatorType === 'css' && /^(jpe?g|png|gif|webp|avif|svg|bmp)$/.test(extOf(entries[r].name))) add('bg', entries[r].name, '', '', 0, 0, true, 0, '');\n"
 + "          }\n        }\n      } catch (e) {}\n"
 + "      var frames = doc.querySelectorAll('iframe,frame');\n"
 + "      for (var f = 0; f < frames.length; f++) {\n"
 + "        var inner = null;\n        try { inner = frames[f].contentDocument; } catch (e) {}\n"
 + "        if (inner) scanDoc(inner, depth + 1);\n      }\n    }\n"
 + "    scanDoc(document, 0);\n    return '[' + out.join(',') + ']';\n"
 + "  } catch (e) {\n    return '[]';\n  }\n})();\n");
        // In largest(), 'a.jpg, b.jpg 2x' ends the first URL at its comma, so a.jpg counts as 1
        // and b.jpg as 2, and b.jpg wins. trimIndent removes the common indentation and the blank
        // first and last lines.
        return script;
      }
      default: {
        // Fallback client: retries and redirects on, ProxyLoginGuardHolder interceptor, 15 to
        // connect and 30 to read.
        ClientBuilder builder = BackupCrypto.newClientBuilder();
        builder.retryOnConnectionFailure = true;
        builder.followRedirects = true;
        builder.interceptors.add(ProxyLoginGuardHolder.instance);
        builder.connectTimeout(0xfL);
        builder.readTimeout(30L);
        return builder.build();
      }
    }
  }

  public ConfigSupplier(final Object owner, final byte b) {
    this.kind = b;
  }
}
