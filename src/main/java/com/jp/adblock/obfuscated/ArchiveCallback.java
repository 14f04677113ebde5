/*
 * Handles a value that a WebView passes back, in one of two roles chosen by kind. For kind 0 the
 * value is the path of a saved archive: a null path deletes the picked document and reports
 * failure, and any other path is copied into that document on a background thread and then
 * removed. For kind 1 the value is the JSON result of a language lookup, which is cut down to a
 * primary language code and checked before TranslateOffer is asked to show an offer.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import com.oh.bro.R;
import com.oh.bro.utils.ToastyFromNonUiThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Receives where TabWebView.saveWebArchive wrote a page's web archive (null when it failed),
 * copies that file into the document the user picked, deletes it and says how it went. The second
 * form (kind 1) receives a finished page's language instead and offers to translate the page.
 */
public final class ArchiveCallback implements ValueCallback<String> {
    public final Context context;
    public final TabWebView tab;
    public final Uri target;
    public final String pageUrl;
    /** 0: the web archive; 1: the page language, for the page host. */
    public final byte kind;
    public final MainActivity activity;
    public final String host;

    public ArchiveCallback(Context context, TabWebView tab, Uri target, String pageUrl) {
        // Kind 0 needs no activity or host; only the kind 1 constructor sets them.
        this.kind = 0;
        this.activity = null;
        this.host = null;
        this.context = context;
        this.tab = tab;
        this.target = target;
        this.pageUrl = pageUrl;
    }

    /** Kind 1: the language of the page at pageUrl, on host, shown in the tab. */
    public ArchiveCallback(String pageUrl, TabWebView tab, MainActivity activity, String host) {
        this.kind = 1;
        this.context = activity;
        this.tab = tab;
        this.target = null;
        this.pageUrl = pageUrl;
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onReceiveValue(String savedPath) {
        // Kind 1 uses the same callback type, so here the value is the language JSON, not a path.
        if (this.kind == 1) {
            offerTranslation(savedPath);
            return;
        }
        // The copy and the toasts use the application context rather than the screen's.
        Context appContext = this.context.getApplicationContext();
        if (savedPath == null) {
            Log.e("ArchiveCallback", "Could not save a web archive of " + this.pageUrl);
            ToastyFromNonUiThread.error(appContext, appContext.getString(R.string.failed));
            // The document picked for a save that failed is left empty: it goes.
            FileUtils.deleteUri(appContext, this.target);
            return;
        }
        // The copy runs off the main thread; the temporary archive is deleted either way.
        AppDispatchers.launchWithContext(AppDispatchers.singleThread, () -> {
            File file = new File(savedPath);
            // try-with-resources closes both streams before the finally block deletes the
            // temporary file.
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = FileIntents.Companion.openOutputStream2(appContext, this.target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Success is reported only after every byte is written; any exception, including
                // one from opening the target, lands in the catch and removes the partly written
                // document.
                ToastyFromNonUiThread.success(appContext, appContext.getString(R.string.saved));
            } catch (Exception e) {
                Log.e("ArchiveCallback", "Could not copy the web archive", e);
                ToastyFromNonUiThread.error(appContext, appContext.getString(R.string.failed));
                FileUtils.deleteUri(appContext, this.target);
            } finally {
                file.delete();
            }
        });
    }

    /**
     * Offers to translate the page when its language (a JSON string such as "fr-CA") is known,
     * differs from the device language and is not one the user never translates, and the tab
     * still shows the page.
     */
    private void offerTranslation(String json) {
        // A JSON string arrives quoted, such as "fr-CA" inside quotes; stripping the quotes and
        // trimming gives fr-CA, and a JSON null arrives as the text null, which is caught below.
        String lang = json == null ? "" : json.replace("\"", "").trim();
        // Only the primary subtag counts: "fr-CA" and "fr_FR" are both "fr".
        int cut = lang.indexOf('-') >= 0 ? lang.indexOf('-') : lang.indexOf('_');
        if (cut >= 0) {
            lang = lang.substring(0, cut);
        }
        lang = lang.toLowerCase(Locale.ROOT);
        // The tab URL check drops a result that arrives after the tab has moved to another page.
        if (lang.isEmpty() || "null".equals(lang) || lang.equals(Locale.getDefault().getLanguage())
                || MyPrefMgr.getTranslateSkipLanguages().contains(lang)
                || !ObjectUtils.areEqual(this.tab.getUrl(), this.pageUrl)) {
            return;
        }
        // When the display name is empty, the bare code is shown instead.
        String displayName = new Locale(lang).getDisplayLanguage();
        TranslateOffer.showOffer(this.activity, this.tab, lang, this.pageUrl, displayName.isEmpty() ? lang : displayName);
    }
}
