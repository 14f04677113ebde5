/*
 * Packs many small coroutine bodies into one suspend-lambda class, chosen by a byte label fixed at
 * construction. create makes a new runner for a given continuation by copying target and payload
 * and casting them to the types that label expects. For labels 18, 22 and the default, create
 * instead stores its value argument as the payload. invoke builds that copy and runs its
 * invokeSuspend once. invokeSuspend passes the resume value to BrowserUtils2.throwOnFailure, then
 * does the label's single action, such as handing a payload to a callback, merging restored tabs
 * or folders, inserting a link record, applying proxy settings, sharing a file or tracking a job.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;
import kotlin.coroutines.CoroutineContext;
import android.content.Context;

import androidx.core.content.FileProvider;

import androidx.lifecycle.LifecycleRegistry;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.app.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import np.NPFog;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.ContinuationInterceptor;

public final class SuspendTaskRunner extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in invoke, create and invokeSuspend. Every value without its own case, 25
     * and above or negative, takes the default branch.
     */
    public final byte label;
    /**
     * What the branch acts on. Its type depends on label: a callback or handler, a list, a string,
     * a context or an app, or a function.
     */
    public final Object target;
    /**
     * Per-run data. It is not final because create fills it after construction for labels 18, 22
     * and the default.
     */
    public Object payload;

    /**
     * Builds a label-18 runner. target is the Function1 applied to the request handler's context,
     * and payload is set later by create.
     */
    public SuspendTaskRunner(Continuation holder, Function1 valueFilter) {
        super(2, holder);
        this.label = 18;
        this.target = valueFilter;
    }

    /**
     * create uses this form for labels 22 and 25 and then sets payload from its value argument.
     */
    public SuspendTaskRunner(Object target, Continuation holder, byte label) {
        super(2, holder);
        this.label = label;
        this.target = target;
    }

    /**
     * create uses this form for labels whose payload is copied, already cast, from the runner that
     * created them.
     */
    public SuspendTaskRunner(Object target, Object payload, Continuation holder, byte label) {
        super(2, holder);
        this.label = label;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each call runs a fresh copy made by create, so a run never changes this instance's fields.
     * Labels 11, 12, 13, 16, 17, 18, 19, 21, 23 and any unlisted label pass back invokeSuspend's
     * result. The rest always return Unit.INSTANCE and drop it.
     */
    @Override
    public final Object invoke(Object receiver, Object holder) {
        switch (this.label) {
            case 0: {
                // The scope is passed to create as its value, but only labels 18, 22 and the
                // default keep that value; the other labels ignore it.
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 3: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 4: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 5: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 6: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 7: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 8: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 9: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 10: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 11: {
                CoroutineScope scope = (CoroutineScope) receiver;
                return ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
            }
            case 12: {
                CoroutineScope scope = (CoroutineScope) receiver;
                return ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
            }
            case 13: {
                CoroutineScope scope = (CoroutineScope) receiver;
                return ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
            }
            case 14: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 15: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 16: {
                CoroutineScope scope = (CoroutineScope) receiver;
                return ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
            }
            case 17: {
                CoroutineScope scope = (CoroutineScope) receiver;
                return ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
            }
            // The only label whose receiver is a ForwardingRequestHandler rather than a CoroutineScope.
            case 18: {
                ForwardingRequestHandler forwardingRequestHandler = (ForwardingRequestHandler) receiver;
                return ((SuspendTaskRunner) create((Continuation) holder, forwardingRequestHandler)).invokeSuspend(Unit.INSTANCE);
            }
            case 19: {
                CoroutineScope scope = (CoroutineScope) receiver;
                return ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
            }
            case 20: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 21: {
                CoroutineScope scope = (CoroutineScope) receiver;
                return ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
            }
            case 22: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 23: {
                CoroutineScope scope = (CoroutineScope) receiver;
                return ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
            }
            case 24: {
                CoroutineScope scope = (CoroutineScope) receiver;
                ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            // Covers every label without its own case. The receiver scope becomes the copy's
            // payload, and the default body takes its dispatcher from that scope.
            default: {
                CoroutineScope scope = (CoroutineScope) receiver;
                return ((SuspendTaskRunner) create((Continuation) holder, scope)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Continuation create(Continuation holder, Object value) {
        SuspendTaskRunner task;
        // Each branch casts target and payload back to the label's types, so a mismatched payload
        // throws ClassCastException here, before the body runs.
        switch (this.label) {
            case 0:
                Consumer consumer = (Consumer) this.target;
                // Label 0 is the only label whose payload is copied without a cast, so any object
                // reaches the Consumer.
                task = new SuspendTaskRunner(consumer, this.payload, holder, (byte) 0);
                break;
            case 1:
                Consumer throwableConsumer = (Consumer) this.target;
                task = new SuspendTaskRunner(throwableConsumer, (Throwable) this.payload, holder, (byte) 1);
                break;
            case 2:
                MainActivityCallback mainActivityCallback = (MainActivityCallback) this.target;
                task = new SuspendTaskRunner(mainActivityCallback, (Exception) this.payload, holder, (byte) 2);
                break;
            case 3:
                AdblockResultHandler adblockResultHandler = (AdblockResultHandler) this.target;
                task = new SuspendTaskRunner(adblockResultHandler, (AbstractBase) this.payload, holder, (byte) 3);
                break;
            case 4:
                AdblockResultHandler activityResultHandler = (AdblockResultHandler) this.target;
                task = new SuspendTaskRunner(activityResultHandler, (MainActivity) this.payload, holder, (byte) 4);
                break;
            case 5:
                MainActivityCallback outcomeCallback = (MainActivityCallback) this.target;
                task = new SuspendTaskRunner(outcomeCallback, (BackupOutcome) this.payload, holder, (byte) 5);
                break;
            case 6:
                MainActivityCallback errorCallback = (MainActivityCallback) this.target;
                task = new SuspendTaskRunner(errorCallback, (Exception) this.payload, holder, (byte) 6);
                break;
            case 7:
                BackupResultHandler backupResultHandler = (BackupResultHandler) this.target;
                task = new SuspendTaskRunner(backupResultHandler, (BackupResult) this.payload, holder, (byte) 7);
                break;
            case 8:
                BackupResultHandler backupErrorHandler = (BackupResultHandler) this.target;
                task = new SuspendTaskRunner(backupErrorHandler, (Exception) this.payload, holder, (byte) 8);
                break;
            case 9:
                BackupResultHandler pickResultHandler = (BackupResultHandler) this.target;
                task = new SuspendTaskRunner(pickResultHandler, (PickResult) this.payload, holder, (byte) 9);
                break;
            case 10:
                BackupResultHandler pickErrorHandler = (BackupResultHandler) this.target;
                task = new SuspendTaskRunner(pickErrorHandler, (Exception) this.payload, holder, (byte) 10);
                break;
            case 11:
                BackupRestorer backupRestorer = (BackupRestorer) this.target;
                task = new SuspendTaskRunner(backupRestorer, (HistoryRef) this.payload, holder, (byte) 11);
                break;
            case 12:
                BackupRestorer folderRestorer = (BackupRestorer) this.target;
                task = new SuspendTaskRunner(folderRestorer, (ArrayList) this.payload, holder, (byte) 12);
                break;
            case 13:
                String str = (String) this.target;
                task = new SuspendTaskRunner(str, (String) this.payload, holder, (byte) 13);
                break;
            case 14:
                List list = (List) this.target;
                task = new SuspendTaskRunner(list, (ImageMenuAction) this.payload, holder, (byte) 14);
                break;
            case 15:
                MainActivityCallback exceptionCallback = (MainActivityCallback) this.target;
                task = new SuspendTaskRunner(exceptionCallback, (Exception) this.payload, holder, (byte) 15);
                break;
            case 16:
                MyApp myApp = (MyApp) this.target;
                task = new SuspendTaskRunner(myApp, (ProxySettings) this.payload, holder, (byte) 16);
                break;
            case 17:
                Context context = (Context) this.target;
                task = new SuspendTaskRunner(context, (ProxySettings) this.payload, holder, (byte) 17);
                break;
            case 18:
                // Here payload becomes the value argument, which for this label is the
                // ForwardingRequestHandler given to invoke.
                task = new SuspendTaskRunner(holder, (Function1) this.target);
                task.payload = value;
                break;
            case 19:
                FileDownloader fileViewerController = (FileDownloader) this.target;
                task = new SuspendTaskRunner(fileViewerController, (File) this.payload, holder, (byte) 19);
                break;
            case 20:
                PageMediaApi pageMediaApi = (PageMediaApi) this.target;
                task = new SuspendTaskRunner(pageMediaApi, (Job) this.payload, holder, (byte) 20);
                break;
            case 21:
                PageMediaApi mediaApi = (PageMediaApi) this.target;
                task = new SuspendTaskRunner(mediaApi, (Job) this.payload, holder, (byte) 21);
                break;
            case 22:
                LifecycleScope lifecycleOwnerHolder = (LifecycleScope) this.target;
                task = new SuspendTaskRunner(lifecycleOwnerHolder, holder, (byte) 22);
                // The receiver scope is stored as payload so the body can cancel its job.
                task.payload = value;
                break;
            case 23:
                QuickGuide quickGuide = (QuickGuide) this.target;
                task = new SuspendTaskRunner(quickGuide, (String) this.payload, holder, (byte) 23);
                break;
            case 24:
                Function1 valueFilter = (Function1) this.target;
                task = new SuspendTaskRunner(valueFilter, (List) this.payload, holder, (byte) 24);
                break;
            default:
                Function2 block = (Function2) this.target;
                // Any unlisted label becomes 25 in the copy, and 25 still falls to the default
                // branch.
                task = new SuspendTaskRunner(block, holder, (byte) 25);
                task.payload = value;
                break;
        }
        return task;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {

        int i = 0;
        switch (this.label) {
            case 0:
                // Each branch hands resultValue to BrowserUtils2.throwOnFailure before using
                // target or payload, except label 14, which reads its payload first.
                BrowserUtils2.throwOnFailure(resultValue);
                ((Consumer) this.target).accept(this.payload);
                return Unit.INSTANCE;
            case 1:
                BrowserUtils2.throwOnFailure(resultValue);
                ((Consumer) this.target).accept((Throwable) this.payload);
                return Unit.INSTANCE;
            case 2:
                BrowserUtils2.throwOnFailure(resultValue);
                ((MainActivityCallback) this.target).invoke(new FailedResult(((Exception) this.payload).getMessage()));
                return Unit.INSTANCE;
            case 3:
                BrowserUtils2.throwOnFailure(resultValue);
                ((AdblockResultHandler) this.target).invoke((AbstractBase) this.payload);
                return Unit.INSTANCE;
            case 4:
                BrowserUtils2.throwOnFailure(resultValue);
                ((AdblockResultHandler) this.target).invoke(new ErrorState(Objects.requireNonNull(((MainActivity) this.payload).getString(NPFog.d(2139269876)))));
                return Unit.INSTANCE;
            case 5:
                BrowserUtils2.throwOnFailure(resultValue);
                ((MainActivityCallback) this.target).invoke((BackupOutcome) this.payload);
                return Unit.INSTANCE;
            case 6:
                BrowserUtils2.throwOnFailure(resultValue);
                ((MainActivityCallback) this.target).invoke(new ErrorResult((Exception) this.payload));
                return Unit.INSTANCE;
            case 7:
                BrowserUtils2.throwOnFailure(resultValue);
                ((BackupResultHandler) this.target).onBackupResult((BackupResult) this.payload);
                return Unit.INSTANCE;
            case 8:
                BrowserUtils2.throwOnFailure(resultValue);
                ((BackupResultHandler) this.target).onBackupResult(new ErrorResult2((Exception) this.payload));
                return Unit.INSTANCE;
            case 9:
                BrowserUtils2.throwOnFailure(resultValue);
                ((BackupResultHandler) this.target).onBackupResult((PickResult) this.payload);
                return Unit.INSTANCE;
            case 10:
                BrowserUtils2.throwOnFailure(resultValue);
                ((BackupResultHandler) this.target).onBackupResult(new PickFailure((Exception) this.payload));
                return Unit.INSTANCE;
            case 11:
                BrowserUtils2.throwOnFailure(resultValue);
                // A null tab manager ends this branch with null rather than Unit.INSTANCE,
                // and nothing is restored.
                TabManager tabManager = ((BackupRestorer) this.target).activity.tabsManager;
                if (tabManager == null) {
                    return null;
                }
                HistoryRef historyRef = (HistoryRef) this.payload;

                // Only the normal history and normal tabs are touched.
                NavigationHistory2 history = tabManager.normalHistory;
                ArrayList tabs = tabManager.normalTabs;

                // Keeps only the restored URLs that match an open tab, as found by
                // TabManager.findTabByKey.
                ArrayList openUrls = new ArrayList();
                for (String str : (List<String>) historyRef.urls) {
                    if (TabManager.findTabByKey(str, tabs) != null) {
                        openUrls.add(str);
                    }
                }
                ArrayList entries = history.entries;

                // Walks from the end so the last copy of each non-empty URL wins, then the reverse
                // restores forward order. For example, [a, b, a] collects [a, b] and becomes [b,
                // a].
                HashSet seen = new HashSet();
                ArrayList uniqueUrls = new ArrayList(openUrls.size());
                for (int lastIndex = openUrls.size() - 1; lastIndex >= 0; lastIndex--) {
                    String url = (String) openUrls.get(lastIndex);
                    if (url.length() > 0 && seen.add(url)) {
                        uniqueUrls.add(url);
                    }
                }
                Collections.reverse(uniqueUrls);
                // Skips URLs the history already holds, so this step adds no duplicates.
                ArrayList newEntries = new ArrayList();
                for (Object entry : uniqueUrls) {

                    if (!entries.contains((String) entry)) {
                        newEntries.add(entry);
                    }
                }
                if (!newEntries.isEmpty()) {
                    // New entries go in at the front, which shifts every existing entry right by
                    // their count.
                    entries.addAll(0, newEntries);
                    int index = history.index;
                    // A negative index means none is set, so it points at the last entry.
                    // Otherwise it moves right by the number inserted and stays on the same entry.
                    // For example, index 3 with 2 new entries becomes 5.
                    if (index < 0) {
                        index = entries.size() - 1;
                    } else {
                        index = newEntries.size() + index;
                    }
                    history.index = index;
                    // Caps the history at 100 entries by dropping the oldest from the front,
                    // decrementing index once per removal.
                    while (entries.size() > 100) {
                        entries.remove(0);
                        history.index--;
                    }
                    // Clamping brings index back to 0 if trimming removed the entry it pointed at.
                    history.index = ClampUtils.clamp(history.index, 0, entries.size() - 1);
                }
                // Recording the current normal tab, scheduling the navigation update and saving
                // run whether or not any entry was inserted.
                TabManager.recordHistoryEntry(history, tabs, TabManager.tabAt(tabs, tabManager.normalTabIndex));
                tabManager.scheduleNavUpdate();
                tabManager.saveTabsIfNeeded();
                return Unit.INSTANCE;
            case 12:
                BrowserUtils2.throwOnFailure(resultValue);
                TabManager folderTabManager = ((BackupRestorer) this.target).activity.tabsManager;
                if (folderTabManager != null) {
                    ArrayList folders = (ArrayList) this.payload;

                    Map map = folderTabManager.normalFolderMap;
                    // Adds each folder whose key is not mapped yet. Existing folders are not
                    // overwritten, and among duplicate keys in the list the first one wins.
                    for (Object item : folders) {

                        ItemGroup folderConfig = (ItemGroup) item;
                        if (!map.containsKey(folderConfig.key)) {
                            map.put(folderConfig.key, folderConfig);
                        }
                    }
                    // Tabs are reindexed, the UI refreshed and the tabs saved after every merge,
                    // even when no folder was added.
                    folderTabManager.reindexTabs();
                    folderTabManager.refreshUi();
                    folderTabManager.saveTabsIfNeeded();
                    return Unit.INSTANCE;
                }
                // Without a tab manager nothing is merged, and the branch returns null instead of
                // Unit.INSTANCE.
                return null;
            case 13:
                BrowserUtils2.throwOnFailure(resultValue);
                HistoryDatabase database = Database.getInstance();
                String targetText = (String) this.target;
                // A null target becomes an empty string, while the payload string is passed on
                // unchanged and may be null.
                if (targetText == null) {
                    targetText = "";
                }
                String payloadText = (String) this.payload;

                // The sort position is the next value from the database's sortCounter, cast to
                // int, and the last two arguments are fixed at null and 24.
                LinkItem linkItem = new LinkItem(targetText, payloadText, (int) database.sortCounter.next(), null, 24);
                database.insert(linkItem);
                // Returns the inserted item rather than Unit.INSTANCE.
                return linkItem;
            case 14:
                // Here the payload is read before throwOnFailure runs.
                ImageMenuAction imageMenuAction = (ImageMenuAction) this.payload;
                BrowserUtils2.throwOnFailure(resultValue);
                List urls = (List) this.target;
                // An empty list goes to onEmpty, otherwise the action proceeds.
                if (urls.isEmpty()) {
                    imageMenuAction.onEmpty();
                } else {
                    // No per-item step exists for the ids (the only caller, CleanupCoroutine, is unreached).
                    imageMenuAction.proceed();
                }
                return Unit.INSTANCE;
            case 15:
                BrowserUtils2.throwOnFailure(resultValue);
                ((MainActivityCallback) this.target).invoke((Exception) this.payload);
                return Unit.INSTANCE;
            case 16:
                BrowserUtils2.throwOnFailure(resultValue);
                LazyValue lazy = ProxyApplier.lazyConfig;
                // Returns whatever ProxyApplier.apply yields for the app and the settings' cache
                // key. Label 17 does the same with a plain Context.
                return ProxyApplier.apply((MyApp) this.target, ((ProxySettings) this.payload).getCacheKey());
            case 17:
                BrowserUtils2.throwOnFailure(resultValue);
                LazyValue contextLazy = ProxyApplier.lazyConfig;
                final Context context = (Context) this.target;
                return ProxyApplier.apply(context, ((ProxySettings) this.payload).getCacheKey());
            case 18:
                BrowserUtils2.throwOnFailure(resultValue);
                // payload is the ForwardingRequestHandler that create stored. Its context goes to
                // target, and target's result is returned.
                SqlStatementParser metadata = ((ForwardingRequestHandler) this.payload).getContext();
                return ((Function1) this.target).invoke(metadata);
            case 19:
                BrowserUtils2.throwOnFailure(resultValue);
                FileDownloader fileViewerController = (FileDownloader) this.target;
                final MainActivity mainActivity = fileViewerController.activity;
                // Copies the payload file into a share directory made for the downloader's
                // activity, using the downloader's title.
                File file = ScreenState.copyToUniqueFile(ScreenState.createShareDir(mainActivity), (File) this.payload, fileViewerController.title);

                // Returns a SharedUri pairing a FileProvider URI for the copy with a MIME type
                // resolved from the copy's name and the downloader's mimeType. getUriForFile
                // throws IllegalArgumentException if this authority or path is not configured for
                // a FileProvider.
                return new SharedUri(FileProvider.getUriForFile(mainActivity, "com.oh.bro.fileProvider", file), ScreenState.resolveMimeType(file.getName(), fileViewerController.mimeType));
            case 20:
                BrowserUtils2.throwOnFailure(resultValue);
                ((PageMediaApi) this.target).pending.add((Job) this.payload);
                return Unit.INSTANCE;
            case 21:
                BrowserUtils2.throwOnFailure(resultValue);
                // Returns whether the job was present and removed.
                return Boolean.valueOf(((PageMediaApi) this.target).pending.remove((Job) this.payload));
            case 22:
                BrowserUtils2.throwOnFailure(resultValue);
                CoroutineScope coroutineScope = (CoroutineScope) this.payload;

                LifecycleScope lifecycleOwnerHolder = (LifecycleScope) this.target;
                Lifecycle stateObserver = lifecycleOwnerHolder.lifecycle;
                // A state of INITIALIZED or later registers the holder as an observer. The only
                // earlier state, DESTROYED, cancels the scope's job instead. The cast throws if
                // the lifecycle is not a LifecycleRegistry.
                if (((LifecycleRegistry) stateObserver).getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    stateObserver.addObserver(lifecycleOwnerHolder);
                } else {
                    // A scope without a Job has nothing to cancel, so the branch just returns.
                    Job job = coroutineScope.getCoroutineContext().get(Job.Key);
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                return Unit.INSTANCE;
            case 23:
                BrowserUtils2.throwOnFailure(resultValue);
                // Returns QuickGuide.readAsset's result for the payload string.
                return ((QuickGuide) this.target).readAsset((String) this.payload);
            case 24:
                BrowserUtils2.throwOnFailure(resultValue);
                ((Function1) this.target).invoke((List) this.payload);
                return Unit.INSTANCE;
            // Runs target blocking, on the scope's dispatcher, and returns its result.
            default:
                BrowserUtils2.throwOnFailure(resultValue);
                CoroutineScope scope = (CoroutineScope) this.payload;
                // Runs target on the scope's dispatcher, blocking this thread until it completes.
                CoroutineContext dispatcher = scope.getCoroutineContext().get(ContinuationInterceptor.Key);
                try {
                    // When the scope has no interceptor, runBlocking gets EmptyCoroutineContext
                    // and runs the block on an event loop in the current thread.
                    return BuildersKt.runBlocking(dispatcher != null ? dispatcher : EmptyCoroutineContext.INSTANCE, (Function2) this.target);
                } catch (InterruptedException interrupted) {
                    // Restores the interrupt flag before turning the interruption into a
                    // CancellationException, so callers up the stack still see the interrupt.
                    Thread.currentThread().interrupt();
                    throw new java.util.concurrent.CancellationException("Interrupted while waiting for the block");
                }
        }
    }
}
