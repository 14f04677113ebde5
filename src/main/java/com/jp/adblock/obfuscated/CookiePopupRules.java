/*
 * Keeps the cookie-popup rules current. scheduleRulesUpdate starts a background RefreshTask on the
 * app scope when cookie-popup rejection is on and the last update is more than 7 days old.
 * downloadRules fetches a JSON config over HTTP with the client from rulesLoader, extracts and
 * validates the rules, and writes them to a temporary file that is then renamed into place. The
 * rename and the swap of CookiePopups.cachedRules happen together under CookiePopups.rulesLock.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

public abstract class CookiePopupRules {
    /** Lazily created HTTP client. */
    public static final LazyValue rulesLoader = new LazyValue(new LazyInitializer((byte) 1));
    /** Stops two overlapping updates from each downloading and writing the file. */
    public static final AtomicBoolean updateInProgress = new AtomicBoolean(false);

    public static void scheduleRulesUpdate(Context context) {
        // Stale needs both the preference and a daysBetween result above 7: a result of 7 does not
        // refresh, while 8 does.
        boolean rulesStale = MyPrefMgr.isRejectCookiePopups() && BackupCrypto.daysBetween(MyPrefMgr.getCookiePopupRulesLastUpdated(), System.currentTimeMillis()) > 7L;
        // compareAndSet lets only one caller start the update; the update resets the flag when done.
        if (rulesStale && updateInProgress.compareAndSet(false, true)) {
            Context appContext = context.getApplicationContext();
            // The task receives the application context, not the caller's context, so it does not
            // hold on to whatever the caller passed in.
            AnalyticsLogger.launch(
                GlobalAppScope.INSTANCE,
                CoroutineDispatchers.background,
                new RefreshTask(appContext, null, (byte) 1),
                2);
        }
    }

    /**
     * Returns true only when the rules are parsed, accepted by parseRuleConfig, and renamed into
     * place. It returns false for a non-success status, an oversized body, a config with no
     * feature object, rules that parseRuleConfig rejects, or a failed rename. An IOException from
     * execute propagates to the caller.
     */
    public static boolean downloadRules(Context context) throws IOException {
        Request request = new Request.Builder()
                .url("https://staticcdn.duckduckgo.com/trackerblocking/config/v4/android-config.json")
                .get()
                .build();
        OkHttpClient client = (OkHttpClient) rulesLoader.getValue();
        Response resp = client.newCall(request).execute();
        JsonObject root = null;
        try {
            if (resp.isSuccessful()) {
                ResponseBody body = resp.body();
                // 16777216 bytes is 16 MiB. OkHttp reports -1 when the length is unknown, and that
                // value also passes this check.
                if (body.contentLength() <= 16777216L) {
                    LimitedInputStream input = new LimitedInputStream(body.source());
                    // The autoconsent feature object, with the config's unprotectedTemporary
                    // domains added to its exceptions; null when the config has no such feature.
                    root = AppUtils2.parseConsentRules(new InputStreamReader(input, kotlin.text.Charsets.UTF_8));
                }
            }
        } catch (Throwable e) {
            // closeFinally closes the response and attaches any close failure to e before the
            // original throwable is rethrown.
            kotlin.io.CloseableKt.closeFinally(resp, e);
            throw e;
        }
        // On every path that does not throw, the response is closed here once, before any parsing
        // of root's contents.
        resp.close();
        if (root == null) {
            return false;
        }
        // The fetch time is stored inside the JSON itself, so the file written below records when
        // it was downloaded.
        root.add(
            "scrollFetchedAt",
            new JsonPrimitive(System.currentTimeMillis()));
        CookieRules rules;
        try {
            // Validation runs before anything is written, so rules this build cannot use leave the
            // existing file and the cached rules untouched.
            rules = AppUtils2.parseRuleConfig(root);
        } catch (IllegalArgumentException e) {
            Log.w("CookiePopupRules", "Downloaded rules not usable by this version: " + e.getMessage());
            return false;
        }
        // Writing to a separate .tmp file and renaming it means the real file is never seen
        // half-written.
        File tmp = new File(context.getFilesDir(), "autoconsent_config.json.tmp");
        FileUtils.writeText(tmp, root.toString());
        // Readers that take the same lock see the file and cachedRules change together.
        synchronized (CookiePopups.rulesLock) {
            File real = new File(context.getFilesDir(), "autoconsent_config.json");
            boolean moved = tmp.renameTo(real);
            if (moved) {
                CookiePopups.cachedRules = rules;
                return true;
            }
        }
        // When the rename fails, the temp file is removed and the cached rules stay as they were.
        tmp.delete();
        return false;
    }

}
