/*
 * Decides whether the browser takes over a URL, and builds loadable URLs from typed text.
 * handleUrl tries an external app first when the preference allows it. It then tries an
 * intent-style URL accepted by UrlUtils.isSearchQuery, with its browser_fallback_url, and finally
 * bundled asset pages; it returns true once it has taken the URL. launchExternalIntent is the
 * shared exit to other apps and can ask for confirmation first. normalizeUrl trims input,
 * lowercases a known scheme, completes bare web addresses and otherwise builds a search URL.
 */
package com.jp.adblock.obfuscated;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import np.NPFog;

public abstract class UrlNavigationHelper {
   /**
    * Group 1 is the scheme part: http, https, file or content followed by "://", or inline, data,
    * about or javascript followed by ":", or any text with ":" before a later "@". Group 2 is the
    * rest, and (?i) makes scheme matching ignore case.
    */
   public static final Pattern urlPattern = Pattern.compile("(?i)((?:http|https|file|content)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");

   public static final boolean handleUrl(WebView webView, String url) {
      boolean incognito = false;
      // Null or empty URLs are left to the caller.
      if (TextUtils.isEmpty(url)) {
         return false;
      }
      Context context = webView.getContext();
      MainActivity activity = (MainActivity) context;
      boolean useExternalAppIfPossible = MyPrefMgr.getUseExternalAppIfPossible();
      TabWebView tabWebView = null;
      externalApp: {
         if (useExternalAppIfPossible) {
            Pattern webScheme = LinkPatterns.webScheme;
            Context viewContext = webView.getContext();
            Context hostContext = (AppCompatActivity) viewContext;
            Intent intent;
            try {
               // Flag 1 is Intent.URI_INTENT_SCHEME, so intent: URLs are parsed into full intents.
               // A malformed URI is logged and falls through to the later checks.
               intent = Intent.parseUri(url, 1);
            } catch (URISyntaxException e) {
               Log.w("Browser", "Bad URI " + url + ": " + e.getMessage());
               break externalApp;
            }
            intent.addCategory("android.intent.category.BROWSABLE");
            // With component, selector and URI grant flags cleared, the BROWSABLE category and the
            // data alone decide which app receives the intent, and no content access is granted
            // with it.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // When no activity resolves, a package named in the intent is searched for in the
            // market instead. Without a package, handling falls through.
            if (hostContext.getPackageManager().resolveActivity(intent, 0) != null) {
               intent.putExtra("URL_INTENT_ORIGIN", webView.hashCode());
               // a web link only leaves the browser when an app declares a host for it
               if (webScheme.matcher(url).matches()) {
                  // Flag 64 is PackageManager.GET_RESOLVED_FILTER, which fills in each
                  // ResolveInfo.filter that the loop reads.
                  List<ResolveInfo> handlers = hostContext.getPackageManager().queryIntentActivities(intent, 64);
                  if (handlers.isEmpty()) {
                     break externalApp;
                  }
                  Iterator<ResolveInfo> iterator = handlers.iterator();
                  IntentFilter filter;
                  // The loop stops at the first handler whose filter lists at least one data
                  // authority. If none has one, the link stays in the browser.
                  do {
                     if (!iterator.hasNext()) {
                        break externalApp;
                     }
                     filter = iterator.next().filter;
                  } while (filter == null || filter.countDataAuthorities() == 0);
               }
               // If launching throws, the exception is dropped and handling continues with the
               // checks below.
               try {
                  launchExternalIntent(webView, intent);
                  return true;
               } catch (Exception e) {
               }
            } else {
               String packageName = intent.getPackage();
               if (packageName != null) {
                  Intent marketIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse("market://search?q=pname:".concat(packageName)));
                  marketIntent.addCategory("android.intent.category.BROWSABLE");
                  launchExternalIntent(webView, marketIntent);
                  return true;
               }
            }
         }
      }

      if (UrlUtils.isSearchQuery(url)) {
         try {
            Intent intent = Intent.parseUri(url, 1);
            browsable(intent);
            Context viewContext = webView.getContext();
            if (intent != null) {
               // Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities accepting the
               // default category count.
               if (viewContext.getPackageManager().resolveActivity(intent, 65536) != null) {
                  launchExternalIntent(webView, intent);
               } else {
                  // When no app resolves, the fallback is tried: another intent-style URL launches
                  // only if it resolves, and a network URL loads in this WebView. Any other
                  // fallback is ignored, yet true is still returned.
                  String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                  if (fallbackUrl != null) {
                     if (UrlUtils.isSearchQuery(fallbackUrl)) {
                        Intent fallbackIntent = Intent.parseUri(fallbackUrl, 1);
                        browsable(fallbackIntent);
                        if (viewContext.getPackageManager().resolveActivity(fallbackIntent, 65536) != null) {
                           launchExternalIntent(webView, fallbackIntent);
                        }
                     } else if (URLUtil.isNetworkUrl(fallbackUrl)) {
                        webView.loadUrl(fallbackUrl);
                     }
                  }
               }
               return true;
            }
         } catch (Exception e) {
            // Parse or launch errors are logged here, and the method still reaches the final
            // return of true.
            Log.e("inte", "Can't resolve intent://", e);
         }
      } else {
         // Anything that is neither intent-style nor a bundled asset page returns false, so the
         // caller handles it.
         if (!StringExtensionsKt.startsWith(url, "file:///android_asset/", false)) {
            return false;
         }

         String assetPath;
         try {
            assetPath = Uri.decode(url.substring("file:///android_asset/".length()));
         } catch (Exception e) {
            assetPath = "";
         }

         if (webView instanceof TabWebView) {
            tabWebView = (TabWebView) webView;
         }
         if (tabWebView != null && tabWebView.incognito) {
            incognito = true;
         }
         // The path goes back through normalizeUrl with search fallback enabled, and the tab's
         // incognito flag chooses which search engine preference applies.
         webView.loadUrl(normalizeUrl(assetPath, true, incognito));
      }

      return true;
   }

   /**
    * As MyUrlUtils.parseBrowsableIntent does, an intent from a link reaches only
    * activities that accept browsable links, never a component or selector it names.
    */
   private static void browsable(Intent intent) {
      intent.addCategory("android.intent.category.BROWSABLE");
      intent.setComponent(null);
      intent.setSelector(null);
      intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
              | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
              | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
   }

   /** Whether url is one of the browser's own pages: a bundled asset page or the home page. */
   public static final boolean isInternalUrl(String url) {
      // The home page comparison ignores case, while the asset prefix check is case-sensitive.
      return url.startsWith("file:///android_asset/") || url.equalsIgnoreCase(TabManager.getHomePageUrl());
   }

   public static final boolean isWhitelisted(String url) {
      // Unlike isInternalUrl, this accepts only an exact home page match, and null or empty input
      // gives false.
      return !TextUtils.isEmpty(url) ? ObjectUtils.areEqual(url, TabManager.getHomePageUrl()) : false;
   }

   public static final void openLink(Context context, String url) {
      if (!TextUtils.isEmpty(url)) {
         // Empty URLs are ignored. Otherwise LinkActions.open receives the URL with a type 3
         // ContextUrlTask bound to the same context and URL.
         LinkActions.open(context, url, new ContextUrlTask(context, url, (byte)3));
      }
   }

   public static final void shareLink(Context context, String url, String title) {
      if (!TextUtils.isEmpty(url)) {
         // setTypeAndNormalize lowercases the MIME type, and a subject is added only for a
         // non-empty title.
         Intent sendIntent = (new Intent("android.intent.action.SEND")).setTypeAndNormalize("text/plain").putExtra("android.intent.extra.TEXT", url);
         if (title != null && title.length() != 0) {
            sendIntent.putExtra("android.intent.extra.SUBJECT", title);
         }

         // 268435456 is FLAG_ACTIVITY_NEW_TASK. The VIEW intent is offered as an alternate in the
         // chooser, so opening the link appears next to the share targets.
         Intent viewIntent = (new Intent("android.intent.action.VIEW")).setFlags(268435456).setData(Uri.parse(url));
         Intent chooser = Intent.createChooser(sendIntent, title).putExtra("android.intent.extra.ALTERNATE_INTENTS", (Parcelable[])(new Intent[]{viewIntent}));
         UrlUtils.startActivitySafely(context, chooser);
      }
   }

   public static final void launchExternalIntent(WebView webView, Intent intent) {
      Context context = webView.getContext();
      // With confirmation on, the context must be a MainActivity. The snackbar action gets a type
      // 21 MultiPurposeHolder carrying the context and the intent, and nothing launches until
      // then.
      if (MyPrefMgr.isConfirmBeforeOpenExternalApp()) {
         MainActivity activity = (MainActivity)context;
         ActivityUtils.showSnackbar(activity.getSnackBarContainer(), activity.getString(NPFog.d(2139269534)), R.drawable.ic_open_tinted,
               activity.getString(NPFog.d(2139269636)), new MultiPurposeHolder(context, intent, (byte)21), null);
      } else {
         UrlUtils.startActivitySafely(context, intent);
      }

   }

   /**
    * secondary enables the search fallback, and tertiary is passed to MyPrefMgr.searchEngineFor.
    * Any exception returns the input unchanged.
    */
   public static final String normalizeUrl(String url, boolean secondary, boolean tertiary) {
      try {
         // trim leading and trailing control characters and spaces
         int end = url.length() - 1;
         int start = 0;
         boolean startFound = false;
         // start moves forward past chars up to ' ', then end moves back. For example, "  a.com\n"
         // gives start 2 and end 6, so the result is "a.com". An all-blank string becomes empty.
         while (start <= end) {
            boolean whitespace = url.charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
               if (!whitespace) {
                  startFound = true;
               } else {
                  ++start;
               }
            } else {
               if (!whitespace) {
                  break;
               }

               --end;
            }
         }

         String trimmed = url.subSequence(start, end + 1).toString();
         // hasSpace is true when StringUtils.indexOf finds a space. Spaced text without a scheme
         // is never completed as a web address below.
         boolean hasSpace = StringUtils.indexOf(trimmed, ' ', 0, 6) > -1;
         Matcher matcher = urlPattern.matcher(trimmed);
         if (matcher.matches()) {
            String scheme = matcher.group(1);
            String lowerScheme = scheme.toLowerCase(Locale.ROOT);
            if (!lowerScheme.equals(scheme)) {
               trimmed = lowerScheme + matcher.group(2);
            }

            // A scheme URL with spaces that still matches Patterns.WEB_URL has each space replaced
            // by %20; otherwise it is returned as trimmed.
            if (hasSpace && Patterns.WEB_URL.matcher(trimmed).matches()) {
               return StringExtensionsKt.replace(trimmed, " ", "%20", false);
            }

            return trimmed;
         }

         // Text without a scheme or spaces that matches Patterns.WEB_URL, such as "example.com",
         // gets a scheme added by URLUtil.guessUrl.
         if (!hasSpace && Patterns.WEB_URL.matcher(trimmed).matches()) {
            return URLUtil.guessUrl(trimmed);
         }

         // Without secondary, the original untrimmed input is returned.
         if (!secondary) {
            return url;
         }

         List engines = SearchEngines.searchEngines;
         // composeSearchUrl puts the trimmed text in place of %s in the chosen engine's search
         // URL.
         return URLUtil.composeSearchUrl(trimmed, SearchEngines.getSearchUrl(MyPrefMgr.searchEngineFor(tertiary)), "%s");
      } catch (Exception e) {
         return url;
      }
   }

}
