/*
 * Runs one of several coroutine bodies, chosen by classId, over three stored objects. The caller
 * builds a template with a constructor, and invoke calls create to copy it with a fresh
 * continuation, then runs invokeSuspend on the copy with Unit. The bodies cover a range of jobs:
 * passing an outcome to success or failure callbacks, saving a backdrop bitmap, handling backup
 * import checks and restores, testing a proxy, reading cached page media and download state,
 * recording history, loading a page snapshot, and building the suggestion menu. The fields are
 * written only in constructors, except captured, which create's case 12 sets after construction.
 */
package com.jp.adblock.obfuscated;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.function.Consumer;

import kotlin.Result;
import np.NPFog;
import okhttp3.OkHttpClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Several background task bodies share this class; classId selects which one runs.
public final class BackgroundTaskContinuation extends SuspendLambda implements Function2 {
    /**
     * Picks the body that invoke, create and invokeSuspend run. create's default branch builds
     * copies with 13, which invokeSuspend handles in its default branch.
     */
    public final byte classId;
    /**
     * Not final because create's case 12 stores the CoroutineScope here after constructing the
     * copy. Every other path sets it in the constructor.
     */
    public Object captured;
    /**
     * Holds a different object for each classId, for example the failure Consumer for case 1, the
     * Bitmap for case 4 and the ProxySettings for case 8.
     */
    public final Object primary;
    public final Object secondary;

    /**
     * Used for case 12. It leaves captured unset, because that body only reads captured after
     * create has filled it with the scope passed to create.
     */
    public BackgroundTaskContinuation(PageMediaCache pageMediaCache, String path, kotlin.coroutines.Continuation holder) {
        super(2, holder);
        this.classId = 12;
        this.primary = pageMediaCache;
        this.secondary = path;
    }

    /**
     * General constructor used by most cases. The three objects land in captured, primary and
     * secondary in argument order, and b becomes classId.
     */
    public BackgroundTaskContinuation(Object obj, Object obj2, Object obj3, kotlin.coroutines.Continuation holder, byte b) {
        super(2, holder);
        this.classId = b;
        this.captured = obj;
        this.primary = obj2;
        this.secondary = obj3;
    }

    /**
     * Case 1 stores onSuccess in secondary and onFailure in primary, the reverse of argument
     * order. create's case 1 reads them back in the same crossed way, so a copy keeps its
     * callbacks paired correctly.
     */
    public BackgroundTaskContinuation(Object obj, Consumer onSuccess, Consumer onFailure, kotlin.coroutines.Continuation holder) {
        super(2, holder);
        this.classId = 1;
        this.captured = obj;
        this.secondary = onSuccess;
        this.primary = onFailure;
    }

    /**
     * Casts the two arguments to the scope and continuation and builds a copy through create.
     * Cases 4, 8, 9, 10, 11... no: cases 4, 8, 9, 10 and the default return what invokeSuspend
     * produced, such as the proxy message for case 8 or the PageMediaState for case 10. All other
     * cases discard it and return Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder = (kotlin.coroutines.Continuation) obj2;
                BackgroundTaskContinuation backgroundTaskContinuation = (BackgroundTaskContinuation) create(holder, coroutineScope);
                Unit unit2 = Unit.INSTANCE;
                backgroundTaskContinuation.invokeSuspend(unit2);
                return unit2;
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder2 = (kotlin.coroutines.Continuation) obj2;
                BackgroundTaskContinuation backgroundTaskContinuation2 = (BackgroundTaskContinuation) create(holder2, coroutineScope2);
                Unit unit3 = Unit.INSTANCE;
                backgroundTaskContinuation2.invokeSuspend(unit3);
                return unit3;
            case 2:
                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder3 = (kotlin.coroutines.Continuation) obj2;
                BackgroundTaskContinuation backgroundTaskContinuation3 = (BackgroundTaskContinuation) create(holder3, coroutineScope3);
                Unit unit4 = Unit.INSTANCE;
                backgroundTaskContinuation3.invokeSuspend(unit4);
                return unit4;
            case 3:
                CoroutineScope coroutineScope4 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder4 = (kotlin.coroutines.Continuation) obj2;
                BackgroundTaskContinuation backgroundTaskContinuation4 = (BackgroundTaskContinuation) create(holder4, coroutineScope4);
                Unit unit5 = Unit.INSTANCE;
                backgroundTaskContinuation4.invokeSuspend(unit5);
                return unit5;
            case 4:
                CoroutineScope coroutineScope5 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder5 = (kotlin.coroutines.Continuation) obj2;
                return ((BackgroundTaskContinuation) create(holder5, coroutineScope5)).invokeSuspend(unit);
            case 5:
                CoroutineScope coroutineScope6 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder6 = (kotlin.coroutines.Continuation) obj2;
                BackgroundTaskContinuation backgroundTaskContinuation5 = (BackgroundTaskContinuation) create(holder6, coroutineScope6);
                Unit unit6 = Unit.INSTANCE;
                backgroundTaskContinuation5.invokeSuspend(unit6);
                return unit6;
            case 6:
                CoroutineScope coroutineScope7 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder7 = (kotlin.coroutines.Continuation) obj2;
                BackgroundTaskContinuation backgroundTaskContinuation6 = (BackgroundTaskContinuation) create(holder7, coroutineScope7);
                Unit unit8 = Unit.INSTANCE;
                backgroundTaskContinuation6.invokeSuspend(unit8);
                return unit8;
            case 7:
                CoroutineScope coroutineScope8 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder8 = (kotlin.coroutines.Continuation) obj2;
                BackgroundTaskContinuation backgroundTaskContinuation7 = (BackgroundTaskContinuation) create(holder8, coroutineScope8);
                Unit unit9 = Unit.INSTANCE;
                backgroundTaskContinuation7.invokeSuspend(unit9);
                return unit9;
            case 8:
                CoroutineScope coroutineScope9 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder9 = (kotlin.coroutines.Continuation) obj2;
                return ((BackgroundTaskContinuation) create(holder9, coroutineScope9)).invokeSuspend(unit);
            case 9:
                CoroutineScope coroutineScope10 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder10 = (kotlin.coroutines.Continuation) obj2;
                return ((BackgroundTaskContinuation) create(holder10, coroutineScope10)).invokeSuspend(unit);
            case 10:
                CoroutineScope coroutineScope11 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder11 = (kotlin.coroutines.Continuation) obj2;
                return ((BackgroundTaskContinuation) create(holder11, coroutineScope11)).invokeSuspend(unit);
            case 11:
                CoroutineScope coroutineScope12 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder12 = (kotlin.coroutines.Continuation) obj2;
                BackgroundTaskContinuation backgroundTaskContinuation8 = (BackgroundTaskContinuation) create(holder12, coroutineScope12);
                Unit unit10 = Unit.INSTANCE;
                backgroundTaskContinuation8.invokeSuspend(unit10);
                return unit10;
            case 12:
                CoroutineScope coroutineScope13 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder13 = (kotlin.coroutines.Continuation) obj2;
                BackgroundTaskContinuation backgroundTaskContinuation9 = (BackgroundTaskContinuation) create(holder13, coroutineScope13);
                Unit unit11 = Unit.INSTANCE;
                backgroundTaskContinuation9.invokeSuspend(unit11);
                return unit11;
            default:
                CoroutineScope coroutineScope14 = (CoroutineScope) obj;
                kotlin.coroutines.Continuation holder14 = (kotlin.coroutines.Continuation) obj2;
                return ((BackgroundTaskContinuation) create(holder14, coroutineScope14)).invokeSuspend(unit);
        }
    }

    /**
     * Rebuilds the same kind of body around the new continuation, casting the stored objects back
     * to their per-case types. Case 12 is the only one that keeps obj, the scope, by putting it in
     * captured.
     */
    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation holder, Object obj) {
        Object obj4 = this.secondary;
        Object obj5 = this.primary;
        switch (this.classId) {
            case 0:
                return new BackgroundTaskContinuation(this.captured, (Runnable) obj5, (Consumer) obj4, holder, (byte) 0);
            case 1:
                return new BackgroundTaskContinuation(this.captured, (Consumer) obj4, (Consumer) obj5, holder);
            case 2:
                return new BackgroundTaskContinuation(this.captured, (Action) obj5, (Consumer) obj4, holder, (byte) 2);
            case 4:
                return new BackgroundTaskContinuation((Context) this.captured, (Bitmap) obj5, (Rect) obj4, holder, (byte) 4);
            case 5:
                return new BackgroundTaskContinuation((BackupImportCheck) this.captured, (MainActivity) obj5, (Uri) obj4, holder, (byte) 5);
            case 6:
                return new BackgroundTaskContinuation((MainActivity) this.captured, (BackupEntries) obj5, (Uri) obj4, holder, (byte) 6);
            case 7:
                return new BackgroundTaskContinuation((DialogLayout) this.captured, (Ref.BooleanRef) obj5, (MainActivity) obj4, holder, (byte) 7);
            case 8:
                return new BackgroundTaskContinuation((ProxyConfigForm) this.captured, (ProxySettings) obj5, (String) obj4, holder, (byte) 8);
            case 9:
                return new BackgroundTaskContinuation((PageMediaApi) this.captured, (ImageEntry) obj5, (String) obj4, holder, (byte) 9);
            case 10:
                return new BackgroundTaskContinuation((List) this.captured, (HashSet) obj5, (Context) obj4, holder, (byte) 10);
            case 11:
                return new BackgroundTaskContinuation((String) this.captured, (String) obj5, (String) obj4, holder, (byte) 11);
            case 12:
                // Passes primary first and secondary second, matching the two-argument
                // constructor's order, so a copy of a copy still keeps the cache and path in
                // place.
                BackgroundTaskContinuation backgroundTaskContinuation3 = new BackgroundTaskContinuation((PageMediaCache) obj5, (String) obj4, holder);
                backgroundTaskContinuation3.captured = obj;
                return backgroundTaskContinuation3;
            default:
                return new BackgroundTaskContinuation((SuggestionFetcher) this.captured, (ResourceRequest2) obj5, (SuggestionsConfig) obj4, holder, (byte) 13);
        }
    }

    /**
     * Runs the body that classId selects. Each case passes its argument to throwOnFailure before
     * doing its work, and the return value is what invoke hands back for the cases that keep it.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.classId) {
            case 0: {
                BrowserUtils2.throwOnFailure(obj);
                Object result = this.captured;
                Runnable onSuccess = (Runnable) this.primary;
                Consumer onFailure = (Consumer) this.secondary;
                // A null exception means captured holds a successful outcome. Otherwise the
                // outcome's Throwable goes to the failure callback.
                Throwable a = Outcome.exceptionOf(result);
                if (a == null) {
                    // In case 0 either callback may be null, and a null callback simply skips that
                    // outcome. Case 1 below calls its callbacks without null checks.
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else if (onFailure != null) {
                    onFailure.accept(a);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                BrowserUtils2.throwOnFailure(obj);
                Object result = this.captured;
                Consumer onSuccess = (Consumer) this.secondary;
                Consumer onFailure = (Consumer) this.primary;
                Throwable a = Outcome.exceptionOf(result);
                if (a == null) {
                    // The whole outcome object is passed to onSuccess as is, without unwrapping
                    // it.
                    onSuccess.accept(result);
                } else {
                    onFailure.accept(a);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                BrowserUtils2.throwOnFailure(obj);
                Object obj2 = this.captured;
                Action action = (Action) this.primary;
                Consumer tabRestoreAction = (Consumer) this.secondary;
                Throwable a = Outcome.exceptionOf(obj2);
                // Case 2 tests failure first: on an exception the Consumer gets it, otherwise the
                // Action runs.
                if (a != null) {
                    tabRestoreAction.accept(a);
                } else {
                    action.run();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Bitmap bitmap = (Bitmap) this.primary;
                BrowserUtils2.throwOnFailure(obj);
                try {
                    RegexPattern regexPattern = BackdropManager.BACKDROP_NAME_PATTERN;
                    Context context = (Context) this.captured;
                    context.getClass();
                    // Returns whatever saveBackdrop returns. If it throws IOException the result
                    // is null, so a caller must treat null as a failed save.
                    return BackdropManager.saveBackdrop(context, bitmap, (Rect) this.secondary);
                } catch (IOException unused) {
                    return null;
                } finally {
                    // Recycles the bitmap on every path, whether the save succeeded, failed with
                    // IOException or threw something else. Callers must not use the bitmap after
                    // this body runs.
                    bitmap.recycle();
                }
            }
            case 5: {
                MainActivity mainActivity = (MainActivity) this.primary;
                BrowserUtils2.throwOnFailure(obj);
                BackupImportCheck shareOutcome = (BackupImportCheck) this.captured;
                // Only a check that carries items leads to the restore confirmation. The two
                // singleton kinds each show their own error toast and return Unit.
                if (shareOutcome instanceof BackupImportItems) {
                    BackupImporter backupImporter = BackupImporter.INSTANCE;
                    BackupImporter.confirmRestore(mainActivity, (Uri) this.secondary, ((BackupImportItems) shareOutcome).items, null);
                } else if (ObjectUtils.areEqual(shareOutcome, BackupImportSupported.INSTANCE)) {
                    BackupImporter backupImporter = BackupImporter.INSTANCE;
                    String string = mainActivity.getString(NPFog.d(2139269886));
                    string.getClass();
                    BrowserUtils2.makeErrorToastText(mainActivity, string, 0, 12).show();
                } else if (ObjectUtils.areEqual(shareOutcome, BackupImportUnsupported.INSTANCE)) {
                    String string2 = mainActivity.getString(NPFog.d(2139270882));
                    string2.getClass();
                    BrowserUtils2.makeErrorToastText(mainActivity, string2, 0, 12).show();
                } else {
                    // Reached only for a BackupImportCheck other than the three known kinds.
                    Assertions2.noWhenBranchMatched();
                    return null;
                }
                return Unit.INSTANCE;
            }
            case 6: {
                BrowserUtils2.throwOnFailure(obj);
                Ref.ObjectRef tabHolder = new Ref.ObjectRef();
                MainActivity mainActivity2 = (MainActivity) this.captured;
                BackupEntries backupEntries = (BackupEntries) this.primary;
                Uri uri = (Uri) this.secondary;
                // The same holder is handed to both the password check and the action: the check
                // stores the accepted password and the backup's item types, the action restores them.
                MultiActionHandler backupCallback1 = new MultiActionHandler(tabHolder, mainActivity2, backupEntries, uri, (byte) 2);
                Action action = new Action(tabHolder, mainActivity2, uri, (byte) 0);
                BackupNotifyRunnable backupNotifyRunnable = new BackupNotifyRunnable((byte) 10);
                mainActivity2.getClass();
                // Hands the password check, the restore action and the notify runnable to
                // ToggleActions together. The check and the action share tabHolder, so the order
                // in which ToggleActions calls them matters.
                ToggleActions.apply(mainActivity2, false, backupCallback1, action, backupNotifyRunnable);
                return Unit.INSTANCE;
            }
            case 7: {
                BrowserUtils2.throwOnFailure(obj);
                ((DialogLayout) this.captured).setBusy(false);
                boolean z3 = ((Ref.BooleanRef) this.primary).element;
                MainActivity mainActivity3 = (MainActivity) this.secondary;
                if (z3) {
                    String string3 = mainActivity3.getString(NPFog.d(2139269515));
                    string3.getClass();
                    BrowserUtils2.makeSuccessToast(12, mainActivity3, string3).show();
                } else {
                    String string4 = mainActivity3.getString(NPFog.d(2139269512));
                    string4.getClass();
                    BrowserUtils2.makeErrorToastText(mainActivity3, string4, 0, 12).show();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // Probes the given proxy with a connectivity check and describes the outcome.
                BrowserUtils2.throwOnFailure(obj);
                ProxyConfigForm proxyConfigForm = (ProxyConfigForm) this.captured;
                ProxySettings proxySettings = (ProxySettings) this.primary;
                String str4 = (String) this.secondary;
                Context context2 = proxyConfigForm.activity;
                ClientBuilder builder = BackupCrypto.newClientBuilder();
                ProxySettings proxySettings2 = CustomProxyManager.activeProxy;
                // Any type other than SOCKS5 is sent as an HTTP proxy.
                Proxy.Type type = proxySettings.type == ProxyType.SOCKS5 ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
                // Builds the proxy address without resolving the host here.
                InetSocketAddress createUnresolved = InetSocketAddress.createUnresolved(proxySettings.host, proxySettings.port);
                Proxy proxy = new Proxy(type, createUnresolved);
                // Dropping routeDatabase when the proxy changes keeps routes learned for an
                // earlier proxy from being reused with this one.
                if (!proxy.equals(builder.proxy)) {
                    builder.routeDatabase = null;
                }
                builder.proxy = proxy;
                builder.proxyAuthenticator(new MultiActionListener(proxySettings, str4, (byte) 8));
                builder.timeout(15L);
                // With redirects off, a 3xx reply stays in the 200 to 399 range below and counts
                // as the proxy working.
                builder.followRedirects = false;
                OkHttpClient httpClient = builder.build();
                okhttp3.Dispatcher dispatcher = httpClient.dispatcher();
                okhttp3.ConnectionPool connectionPool = httpClient.connectionPool();
                // Start time for the success message. elapsedRealtime is in milliseconds, so a
                // reply after 350 ms reports 350.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                String str;
                try {
                    okhttp3.Request request = new okhttp3.Request.Builder().url("https://connectivitycheck.gstatic.com/generate_204").build();
                    okhttp3.Response response = httpClient.newCall(request).execute();
                    try {
                        // A 407 reply means the proxy wants credentials, so it gets the login
                        // message. For example, 204 gets the timed success message, and 502 gets
                        // the failed message with "HTTP 502".
                        int code = response.code();
                        if (code == 407) {
                            str = context2.getString(R.string.custom_proxy_test_login);
                        } else if (200 <= code && code < 400) {
                            Object[] objArr = {Integer.valueOf((int) (SystemClock.elapsedRealtime() - elapsedRealtime))};
                            str = context2.getString(NPFog.d(2139269923), objArr);
                        } else {
                            str = context2.getString(R.string.custom_proxy_test_failed, "HTTP " + code);
                        }
                    } catch (Throwable th) {
                        // Closes the response, adding th as suppressed, and rethrows. An
                        // IOException rethrown here is then handled by the outer catch like any
                        // other request failure.
                        BrowserUtils2.closeWithSuppressed(response, th);
                        throw th;
                    }
                    response.close();
                    str.getClass();
                } catch (IOException e) {
                    String message = e.getMessage();
                    if (message == null) {
                        message = "";
                    }
                    // A message that mentions authenticate or authentication, in any case, is
                    // treated like a 407 and gets the login message.
                    if (!StringUtils.contains(message, "authenticate", true) && !StringUtils.contains(message, "authentication", true)) {
                        // Connection, routing, lookup, timeout and interrupted-I/O failures share
                        // one generic unreachable message. Other IOExceptions show their own
                        // message.
                        if ((e instanceof ConnectException) || (e instanceof NoRouteToHostException) || (e instanceof UnknownHostException) || (e instanceof SocketTimeoutException) || (e instanceof InterruptedIOException)) {
                            str = context2.getString(NPFog.d(2139269920));
                        } else {
                            // An exception with no message is described by its class name, for
                            // example "SSLHandshakeException".
                            if (message.length() == 0) {
                                message = e.getClass().getSimpleName();
                            }
                            str = context2.getString(R.string.custom_proxy_test_failed, message);
                        }
                    } else {
                        str = context2.getString(R.string.custom_proxy_test_login);
                    }
                    str.getClass();
                } finally {
                    // The client is built only for this test, so its pooled connections are
                    // evicted and its dispatcher threads are shut down whether or not the request
                    // succeeded.
                    connectionPool.evictAll();
                    dispatcher.executorService().shutdown();
                }
                return str;
            }
            case 9:
                BrowserUtils2.throwOnFailure(obj);
                // Reads from the API's cache using the entry's url and the string argument, and
                // returns the result unchanged.
                return ((PageMediaApi) this.captured).cache.openRange(((ImageEntry) this.primary).url, (String) this.secondary);
            case 10: {
                BrowserUtils2.throwOnFailure(obj);
                // hashMap keeps completed downloads whose file still exists, keyed by url. hashSet
                // collects urls whose status is in trackedStatuses.
                HashMap hashMap = new HashMap();
                HashSet hashSet = new HashSet();
                // Builds a PageMediaState from the download list, the url set in primary and the
                // Context in secondary. The result depends on list order when several items share
                // a url.
                for (DownloadItem downloadItem : (List<DownloadItem>) this.captured) {
                    // Items with an empty url, or a url not in the primary set, are skipped.
                    if (downloadItem.url.length() != 0 && ((HashSet) this.primary).contains(downloadItem.url)) {
                        // Only the first completed item per url has its file checked. A later
                        // completed item with the same url goes straight to the tracked-status
                        // check.
                        if (downloadItem.status == DownloadStatus.COMPLETED && !hashMap.containsKey(downloadItem.url)) {
                            Context context3 = (Context) this.secondary;
                            // The item's file string becomes a Uri. A file scheme is checked on
                            // disk, and any other scheme is checked through the content resolver.
                            Uri uri = AppUtils.toUri(downloadItem.file);
                            Object result;
                            try {
                                boolean exists;
                                if (ObjectUtils.areEqual(uri.getScheme(), "file")) {
                                    String path = uri.getPath();
                                    // A file Uri with no path makes requireNonNull throw. The
                                    // catch below turns that into a failure, which counts as the
                                    // file not existing.
                                    exists = new File(Objects.requireNonNull(path)).exists();
                                } else {
                                    String[] strArr = {"_display_name"};
                                    // A content Uri counts as present when a query for its display
                                    // name returns at least one row. A null cursor counts as
                                    // missing.
                                    Cursor query = context3.getContentResolver().query(uri, strArr, null, null, null);
                                    if (query != null) {
                                        boolean moveToFirst;
                                        try {
                                            // If moveToFirst throws, the cursor is closed with the
                                            // error suppressed onto it, and the outer catch
                                            // records a failure.
                                            moveToFirst = query.moveToFirst();
                                        } catch (Throwable th2) {
                                            BrowserUtils2.closeWithSuppressed(query, th2);
                                            throw th2;
                                        }
                                        query.close();
                                        exists = moveToFirst;
                                    } else {
                                        exists = false;
                                    }
                                }
                                result = exists;
                            } catch (Throwable th4) {
                                result = new Result.Failure(th4);
                            }
                            // Any Throwable from the existence check becomes false, so an item
                            // whose file cannot be checked is treated as missing.
                            Boolean bool = Boolean.FALSE;
                            if (result instanceof Result.Failure) {
                                result = bool;
                            }
                            // A present file puts the item in hashMap and skips the status check.
                            // A missing file falls through, so a completed item with a deleted
                            // file can still land in hashSet if COMPLETED is a tracked status.
                            if ((Boolean) result) {
                                hashMap.put(downloadItem.url, downloadItem);
                                continue;
                            }
                        }
                        if (PageMediaState.trackedStatuses.contains(downloadItem.status)) {
                            hashSet.add(downloadItem.url);
                        }
                    }
                }
                // A url can appear in both collections, for example when a later item with a
                // tracked status shares the url of a completed item already in hashMap.
                return new PageMediaState(hashMap, hashSet);
            }
            case 11: {
                String title = (String) this.captured;
                String url = (String) this.primary;
                BrowserUtils2.throwOnFailure(obj);
                try {
                    ArrayList instances = RecentHosts.recentHosts;
                    String str5 = "";
                    // A null or empty title is recorded as "".
                    if (!TextUtils.isEmpty(title)) {
                        str5 = title;
                    }
                    str5.getClass();
                    // The visit is recorded before the host is added. If recordVisit throws,
                    // addHost is skipped and the catch logs the error without rethrowing it.
                    Database.history().recordVisit(url, str5, (String) this.secondary);
                    RecentHosts.addHost(url);
                } catch (Exception e3) {
                    Log.e("MyWebViewClient", "Failed to record history for ".concat(url), e3);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                CoroutineScope coroutineScope = (CoroutineScope) this.captured;
                BrowserUtils2.throwOnFailure(obj);
                // Gets the deferred from the cache so that code waiting on it resumes once the
                // snapshot at path is read or has failed.
                kotlinx.coroutines.CompletableDeferred snapshotReady = ((PageMediaCache) this.primary).getReady();
                String path = (String) this.secondary;
                Object snapshot;
                try {
                    // A read failure is logged as a warning, and the snapshot then completes with
                    // null instead of an error.
                    snapshot = MhtArchive.read(new File(path));
                } catch (Throwable th5) {
                    snapshot = new Result.Failure(th5);
                }
                Throwable a2 = Outcome.exceptionOf(snapshot);
                if (a2 != null) {
                    Log.w("PageMedia", "Could not read the page snapshot", a2);
                }
                // Completes the deferred in both cases, so waiters are never left pending because
                // of a read error.
                snapshotReady.complete(!(snapshot instanceof Result.Failure) ? snapshot : null);
                return Unit.INSTANCE;
            }
            default: {
                BrowserUtils2.throwOnFailure(obj);
                SuggestionFetcher suggestionFetcher = (SuggestionFetcher) this.captured;
                // The list iterator starts at the end so the loop below can walk backward with
                // previous().
                ArrayList c = RecentSearches.getAll();
                ListIterator delegate = c.listIterator(c.size());
                SuggestionsConfig suggestionsConfig = (SuggestionsConfig) this.secondary;
                List frequent;
                try {
                    suggestionsConfig.getClass();
                    frequent = StorageHolder.frequentSites();
                } catch (CancellationException e4) {
                    throw e4;
                } catch (Exception unused2) {
                    frequent = EmptyList.INSTANCE;
                }
                ResourceRequest2 resourceRequest2 = (ResourceRequest2) this.primary;
                ClipboardSuggestion source = resourceRequest2.source;
                Map g;
                // The per-source counts are taken only when fetchRemote (the source chips) is set.
                // Otherwise the map is empty.
                if (resourceRequest2.fetchRemote) {
                    RegexPattern regexPattern2 = ProcessingState.pattern;
                    // Counts per source using the request, an empty processing state and the
                    // config.
                    g = suggestionFetcher.countResultsPerTab(resourceRequest2, AppUtils.parseProcessingState(""), suggestionsConfig, null);
                } else {
                    g = kotlin.collections.MapsKt.emptyMap();
                }
                suggestionsConfig.getClass();
                MenuKind copiedLinkKind = MenuKind.COPIED_LINK;
                List h0 = AnalyticsLogger.listOf(source);
                ObjectPair copiedLinks = new ObjectPair(copiedLinkKind, h0);
                MenuKind recentSearchesKind = MenuKind.RECENT_SEARCHES;
                ArrayList arrayList3 = new ArrayList();
                // Walk the recent searches from the newest entry back, skipping blank ones.
                while (true) {
                    if (!delegate.hasPrevious()) {
                        break;
                    }
                    Object next = delegate.previous();
                    if (!StringUtils.isBlank((String) next)) {
                        arrayList3.add(next);
                    }
                }
                // LinkedHashSet keeps the first copy of each search, which is the newest in this
                // backward walk. Then at most 6 are kept. For example, ["a","b","a"," "] walks
                // back as " " (skipped), "a", "b", "a", giving ["a","b"].
                Iterable N0 = CollectionUtils.take(CollectionUtils.toList(new LinkedHashSet(arrayList3)), 6);
                // Sizes the list from the collection's size, or 10 when its size cannot be read.
                int sizeHint = CollectionUtils3.collectionSizeOrDefault(N0, 10);
                ArrayList arrayList4 = new ArrayList(sizeHint);
                for (String text : (Iterable<String>) N0) {
                    SearchSource searchSource = SearchSource.RECENT_SEARCH;
                    arrayList4.add(new TextItem(text, searchSource));
                }
                ObjectPair[] pairs = new ObjectPair[3];
                pairs[0] = copiedLinks;
                pairs[1] = new ObjectPair(recentSearchesKind, arrayList4);
                MenuKind frequentKind = MenuKind.FREQUENT;
                // At most 4 frequent sites are shown.
                List frequentTop = CollectionUtils.take(frequent, 4);
                pairs[2] = new ObjectPair(frequentKind, frequentTop);
                Map b = MapFactory.mapOf(pairs);
                Iterable order = suggestionsConfig.order;
                ArrayList arrayList5 = new ArrayList();
                // Groups follow the configured order. A kind missing from the map, or one whose
                // list is empty, is dropped. For example, order [FREQUENT, RECENT_SEARCHES] with
                // no recent searches yields only the FREQUENT group.
                for (MenuKind menuKind : (Iterable<MenuKind>) order) {
                    List list2 = (List) b.get(menuKind);
                    SuggestionGroup suggestionGroup;
                    if (list2 != null) {
                        if (list2.isEmpty()) {
                            list2 = null;
                        }
                        if (list2 != null) {
                            suggestionGroup = new SuggestionGroup(menuKind, list2);
                        } else {
                            suggestionGroup = null;
                        }
                    } else {
                        suggestionGroup = null;
                    }
                    if (suggestionGroup != null) {
                        arrayList5.add(suggestionGroup);
                    }
                }
                // Returns an empty query text, the ordered groups, the per-source counts (or the
                // empty map) and 24.
                return new SuggestionsResult("", arrayList5, g, 24);
            }
        }
    }
}
