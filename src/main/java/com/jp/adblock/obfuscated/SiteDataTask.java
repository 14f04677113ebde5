/*
 * Serves as a one-argument callback in two forms chosen by type. Type 0 writes one LinkItem as a
 * JSON object to a shared writer. It uses a shared flag to place commas, a shared counter to count
 * entries, and a URL-keyed map for an optional icon. Type 1 receives a Boolean; when it is false
 * and a tab is given, it clears the tab's localStorage and sessionStorage if the tab's page has
 * the same host as the stored URL, then always completes the callback and shows a success toast.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.webkit.WebView;

import com.oh.bro.R;

import java.io.BufferedWriter;
import java.util.Date;
import java.util.HashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SiteDataTask implements Function1 {

    public final byte type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * backupManager is not kept. chunkRef must start true so the first entry gets no leading
     * comma; the same refs must be shared by every call writing one array.
     */
    public SiteDataTask(Ref.BooleanRef chunkRef, BufferedWriter bufferedWriter, BackupManager backupManager, HashMap hashMap, Ref.IntRef writeCounter) {
        this.type = (byte) 0;
        this.first = chunkRef;
        this.second = bufferedWriter;
        this.third = hashMap;
        this.fourth = writeCounter;
    }

    public SiteDataTask(TabWebView tabWebView, String str, CompletionCallback completionCallback, Context context) {
        this.type = (byte) 1;
        this.first = tabWebView;
        this.second = str;
        this.third = completionCallback;
        this.fourth = context;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Object obj2 = this.fourth;
            Object obj3 = this.third;
            Object obj4 = this.second;
            Object obj5 = this.first;
            switch (this.type) {
                case 0:
                    Ref.BooleanRef chunkRef = (Ref.BooleanRef) obj5;
                    BufferedWriter bufferedWriter = (BufferedWriter) obj4;
                    HashMap hashMap = (HashMap) obj3;
                    Ref.IntRef writeCounter = (Ref.IntRef) obj2;
                    LinkItem linkItem = (LinkItem) obj;
                    // Separate every entry after the first with a comma
                    if (!chunkRef.element) {
                        bufferedWriter.write(",");
                    } else {
                        chunkRef.element = false;
                    }
                    bufferedWriter.write("{\"title\":");
                    // title and url go through BackupManager.writeJsonString, while position and
                    // created are written as bare numbers.
                    BackupManager.writeJsonString(bufferedWriter, linkItem.title);
                    bufferedWriter.write(",\"url\":");
                    BackupManager.writeJsonString(bufferedWriter, linkItem.url);
                    bufferedWriter.write(",\"position\":");
                    bufferedWriter.write(String.valueOf(linkItem.position));
                    bufferedWriter.write(",\"created\":");
                    Date created = linkItem.created;
                    // A missing created date is written as JSON null. Example: created at 1000 ms
                    // writes "created":1000.
                    Long valueOf = created != null ? Long.valueOf(created.getTime()) : null;
                    bufferedWriter.write(valueOf != null ? String.valueOf(valueOf.longValue()) : "null");
                    // The icon key is written only when the map has an entry for this URL.
                    String str = (String) hashMap.get(linkItem.url);
                    if (str != null) {
                        bufferedWriter.write(",\"icon\":");
                        BackupManager.writeJsonString(bufferedWriter, str);
                    }
                    bufferedWriter.write("}");
                    // Counts written entries across calls through the shared IntRef.
                    writeCounter.element++;
                    return Unit.INSTANCE;
                default:
                    WebView webView = (TabWebView) obj5;
                    // With a true argument or no tab, storage is left alone, but the callback and
                    // toast below still run.
                    if (!((Boolean) obj).booleanValue() && webView != null) {
                        obj4.getClass();
                        String host = null;
                        ParsedUrl url_Parse = null;
                        try {
                            UrlBuilder urlBuilder = new UrlBuilder((byte) 0);
                            // A URL that fails to parse leaves url_Parse null, so no host is found
                            // and nothing is cleared.
                            urlBuilder.parse(null, (String) obj4);
                            url_Parse = urlBuilder.build();
                        } catch (IllegalArgumentException unused) {
                        }
                        String host2 = url_Parse == null ? null : url_Parse.getHost();
                        // Falls back to the parsed host field when getHost returns null.
                        if (host2 == null && url_Parse != null) {
                            host2 = url_Parse.host;
                        }
                        if (host2 != null) {
                            // A tab with no loaded URL is skipped.
                            String url = webView.getUrl();
                            if (url != null) {
                                try {
                                    UrlBuilder urlBuilder2 = new UrlBuilder((byte) 0);
                                    urlBuilder2.parse(null, url);
                                    url_Parse = urlBuilder2.build();
                                } catch (IllegalArgumentException unused2) {
                                    url_Parse = null;
                                }
                                if (url_Parse == null) {
                                    host = null;
                                } else {
                                    host = url_Parse.getHost();
                                    if (host == null) {
                                        host = url_Parse.host;
                                    }
                                }
                                // Only clear web storage when the open page belongs to the same site
                                if (ObjectUtils.areEqual(host, host2)) {
                                    try {
                                        // The script catches its own errors in the page, and a
                                        // RuntimeException from the call is ignored, so completion
                                        // still follows.
                                        webView.evaluateJavascript("try{localStorage.clear();sessionStorage.clear()}catch(e){}", null);
                                    } catch (RuntimeException unused3) {
                                    }
                                }
                            }
                        }
                    }
                    ((CompletionCallback) obj3).onComplete();
                    BrowserUtils2.makeSuccessToastRes((Context) obj2, R.string.site_data_cleared).show();
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as the writer's IOException leave invoke unchanged, without
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
