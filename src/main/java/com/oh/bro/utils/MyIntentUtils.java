/*
 * Wraps the system intent calls that reach other apps: the document and folder pickers, deciding
 * whether a link should leave the WebView for an app, and listing apps for a download.
 * startActivityForUrl strips from a parsed intent what a page could misuse. It starts the intent
 * only when some handler is neither this app nor a browser, with browserPackages supplying the
 * browsers. The download lookup runs on its own thread and reports through one shared main-thread
 * Handler.
 */
package com.oh.bro.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.jp.commons.models.AppInfo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the intents the app sends to other apps (document pickers, links to apps) and finds the
 * apps that can handle a download.
 */
public final class MyIntentUtils {
    /**
     * Shared by all calls to deliver background results on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MyIntentUtils() {
    }

    /** Asks a document app to create a file of mimeType, suggesting fileName. */
    public static Intent getCreateDocumentIntent(String mimeType, String fileName) {
        // CATEGORY_OPENABLE limits the choice to providers that can open a stream on the new
        // document.
        return new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_TITLE, fileName);
    }

    /** Asks a document app to pick a folder the app may keep reading and writing. */
    public static Intent getSelectDirectoryIntent() {
        // The persistable flag lets the caller keep the grant across restarts once it takes the
        // persistable permission.
        return new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
    }

    /**
     * Opens url in an app made for it (not a browser, not this app). Returns true when such an
     * app was started, false when the page should be loaded as usual.
     */
    public static boolean startActivityForUrl(WebView webView, String url) {
        Context context = webView.getContext();
        Intent intent;
        try {
            // URI_INTENT_SCHEME parses intent: links with their extras as well as ordinary
            // schemes. A malformed link is left for the WebView to load.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }
        // BROWSABLE limits matches to activities that declare they may be opened from a link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // A page may not pick the exact component or reach unexported activities through it.
        intent.setComponent(null);
        intent.setSelector(null);
        // Clearing the grant flags keeps a link from passing this app's uri permissions to the
        // target.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> handlers = pm.queryIntentActivities(intent, 0);
        if (handlers.isEmpty()) {
            return false;
        }
        Set<String> browsers = browserPackages(pm);
        // The first handler that is neither this app nor a browser decides the outcome. The intent
        // is then started as is, so the system resolves it and may offer a chooser that also lists
        // browsers.
        for (ResolveInfo info : handlers) {
            String pkg = info.activityInfo.packageName;
            if (pkg.equals(context.getPackageName()) || browsers.contains(pkg)) {
                continue;
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException | SecurityException e) {
                return false;
            }
        }
        // Reached when every handler is this app or a browser, as for a plain https link that only
        // browsers open.
        return false;
    }

    /**
     * Finds, off the main thread, the apps other than this one that can open url, and hands them
     * to onResult on the main thread; onError gets what went wrong.
     */
    public static void getMatchingActivitiesForHandleDownload(Context context, String url,
                                                              ValueCallback<List<AppInfo>> onResult,
                                                              ValueCallback<Throwable> onError) {
        // The application context outlives the calling activity while the thread runs.
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                PackageManager pm = appContext.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // MATCH_ALL turns off the platform's filtering of results, so every matching
                // activity is listed.
                List<ResolveInfo> handlers = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                List<AppInfo> apps = new ArrayList<>();
                for (ResolveInfo info : handlers) {
                    String pkg = info.activityInfo.packageName;
                    if (pkg.equals(appContext.getPackageName())) {
                        continue;
                    }
                    // Labels and icons are loaded here, on the background thread.
                    apps.add(new AppInfo(String.valueOf(info.loadLabel(pm)), pkg,
                            info.activityInfo.name, info.loadIcon(pm)));
                }
                // onResult runs on the main thread even when the list is empty.
                mainHandler.post(() -> onResult.onReceiveValue(apps));
            } catch (Exception e) {
                // Any exception during the lookup goes to onError, also on the main thread.
                mainHandler.post(() -> onError.onReceiveValue(e));
            }
        }, "download-apps").start();
    }

    /** Packages that open any web address, told by what handles a plain https link. */
    private static Set<String> browserPackages(PackageManager pm) {
        // An https address with no host matches only apps that claim every https link, which is
        // how browsers register.
        Intent probe = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Set<String> packages = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(probe, PackageManager.MATCH_ALL)) {
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }
}
