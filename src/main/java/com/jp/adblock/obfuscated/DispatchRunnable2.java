/*
 * Runs one small UI or background action chosen by a byte code, using the two stored objects as
 * that action's inputs, so one Runnable type can be posted to views, handlers or threads for many
 * unrelated jobs. The constructors store the code and both inputs, and run() switches on the code
 * and casts first and second to the types that branch expects. A wrong pairing of code and inputs
 * therefore fails only when run() executes, with a ClassCastException. Some branches chain further
 * work: case 26 interrupts the previous worker thread and starts a new one running case 16, and
 * several branches hand work to callback objects built with their own codes.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CompletableDeferred;

import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsetsController;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.MyHeader;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import np.NPFog;

/**
 * Runnable that performs one of several actions, selected by {@code initId}.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case, not only one specific code,
     * falls into the default countdown branch.
     */
    public final byte initId;
    /**
     * First input, whose type depends on initId: for example a FileDownloader in case 0, an image
     * URL string in case 16, or the shared AtomicInteger counter in the default branch.
     */
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here; the caller must pass first and second with the types that run()
     * casts them to for this initId.
     */
    public DispatchRunnable2(Object first, Object second, byte initId) {
        this.initId = initId;
        this.first = first;
        this.second = second;
    }

    // Always runs case 14; the layout argument is not kept
    public DispatchRunnable2(DialogLayout dialog, Animation fadeOut, FrameLayout frameLayout) {
        this.initId  = 14;
        this.first   = dialog;
        this.second  = fadeOut;
    }

    @Override
    public final void run() {
        switch (initId) {
            // Hides the soft keyboard for the given EditText, using the downloader's activity as
            // the context.
            case 0: {
                FileDownloader controller = (FileDownloader) first;
                EditText editText = (EditText) second;
                BrowserUtils2.hideKeyboardAsync(controller.activity, editText);
                break;
            }
            // Restores a floating tab, guarded by checks that run in a fixed order so that only
            // the first failing check shows its toast.
            case 1: {
                FloatingTabController controller = (FloatingTabController) first;
                TabModel tabModel = (TabModel) second;
                try {
                    // Returns silently if a floating tab is already shown or the tab is no longer
                    // among the normal tabs, for example because it was closed before this ran.
                    if (controller.currentTab != null ||
                            !controller.tabManager.normalTabs.contains(tabModel))
                        break;
                    if (controller.tabManager.busy) {
                        controller.showToastWhenResumed(R.string.floating_tab_restore_safe_mode);
                        break;
                    }
                    if (!MyPrefMgr.isOkToProvidePremiumFeature()) {
                        controller.showToastWhenResumed(R.string.floating_tab_restore_premium);
                        break;
                    }
                    // Any nonzero reason counts as unavailable; the numeric reason itself is not
                    // shown to the user.
                    if (controller.getUnavailableReason(tabModel) != 0) {
                        controller.showToastWhenResumed(R.string.floating_tab_restore_failed);
                        break;
                    }
                    // The restore work runs on the app's single-thread executor and its results
                    // are delivered on the main dispatcher, through the three callback objects
                    // passed here.
                    CallbackRunner runner = new CallbackRunner(ExecutorsKt.from(AppDispatchers.singleThread), Dispatchers.getMain(),
                                    new BlobCallable(controller, (byte) 1),
                                    new TabRestoreAction(controller, tabModel, (byte) 0),
                                    new TabDismissAction(controller, (byte) 1));
                    AnalyticsLogger.launch(AppDispatchers.scope, null, (scope, continuation) -> runner.run((Continuation) continuation), 3);
                } catch (Exception e) {
                    // An exception is reported with a toast if the stage is still attached;
                    // otherwise the controller's failure handling takes over.
                    Log.e("FloatingTab", "Floating tab: onSessionRestored failed", e);
                    if (controller.isStageAttached()) {
                        controller.showToast(R.string.floating_tab_unavailable);
                    } else {
                        controller.handleFailure(R.string.floating_tab_failed);
                    }
                }
                break;
            }
            // Shows one long toast per reason, in list order; an empty list shows nothing.
            case 2: {
                List<Number> listOfReasons = (List<Number>) first;
                FloatingTabController controller = (FloatingTabController) second;
                for (Number reason : listOfReasons) {
                    controller.showLongToast(reason.intValue());
                }
                break;
            }
            // Passes the first element of the boolean array to the consumer as a boxed Boolean; an
            // empty array throws ArrayIndexOutOfBoundsException.
            case 25: {
                ((Consumer<Object>) first).accept(((boolean[]) second)[0]);
                break;
            }
            case 23: {
                MainMenuManager manager = (MainMenuManager) first;
                DialogLayout dialog = (DialogLayout) second;
                dialog.dismiss(false);
                manager.activity.refreshTheme();
                manager.showSettingsDialog();
                // Dismisses the dialog first, then refreshes the theme, so that the settings
                // dialog opened last is built with the refreshed theme.
                break;
            }
            // Restores the saved scroll state of each attached RecyclerView that has a layout
            // manager; views without a saved state, or all of them when the map is null, scroll
            // back to position 0.
            case 17: {
                LinkAdapter adapter = (LinkAdapter) first;
                Map<RecyclerView, Parcelable> savedScrollPositions = (Map<RecyclerView, Parcelable>) second;
                for (Object attached : adapter.findAttachedRecyclerViews()) {
                    RecyclerView recyclerView = (RecyclerView) attached;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        Parcelable savedParcelable = savedScrollPositions != null
                                ? savedScrollPositions.get(recyclerView)
                                : null;
                        if (savedParcelable != null) {
                            layoutManager.onRestoreInstanceState(savedParcelable);
                        } else {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                }
                break;
            }
            // Shows every queued dialog, but only while the activity is not finishing, because
            // showing a dialog on a finishing activity can fail.
            case 8: {
                MainActivity activity = (MainActivity) first;
                ArrayList<Dialog> pendingDialogs = (ArrayList<Dialog>) second;
                int i = MainActivity.DEBUG;
                if (!activity.isFinishing()) {
                    for (Dialog dialog : pendingDialogs) dialog.show();
                }
                break;
            }
            case 27: {
                MainMenuManager manager = (MainMenuManager) first;
                EditText editText = (EditText) second;
                BrowserUtils2.hideKeyboardAsync(manager.context, editText);
                break;
            }
            // Forwards the menu item to the listener's handle method.
            case 11: {
                CommitListener dispatcher = (CommitListener) first;
                MenuItem3 item = (MenuItem3) second;
                dispatcher.handle(item);
                break;
            }
            // Shares an image: it writes the image into the app cache and then opens a send
            // chooser that grants access to the file through the FileProvider.
            case 16: {
                String imageWebUrl = (String) first;
                Context activity = (AppCompatActivity) second;
                Exception shareError = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // Data URLs are decoded straight into the file, with image/png as the fallback
                    // MIME type; other URLs are downloaded through Glide first.
                    boolean isDataUrl = URLUtil.isDataUrl(imageWebUrl);
                    File outDir = new File(activity.getCacheDir(), "shared_images");
                    outDir.mkdirs();
                    String mimeType = isDataUrl
                            ? MimeUtils.mimeFromDataUrl(imageWebUrl, "image/png")
                            : MimeUtils.resolveMimeType(activity, imageWebUrl);
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    // Throwing here reaches the catch below, so an unknown MIME type only logs an
                    // error and no chooser is shown.
                    if (extension == null) throw new NullPointerException("No extension for " + mimeType);
                    // The name is fixed per extension, so each share of a PNG overwrites the same
                    // cache/shared_images/image.png.
                    File outFile = new File(outDir, "image." + extension);
                    if (isDataUrl) {
                        FileUtils.saveDataUrl(activity, Uri.fromFile(outFile), imageWebUrl);
                    } else {
                        File tempFile = (File) com.bumptech.glide.Glide.with(activity.getApplicationContext())
                                .downloadOnly()
                                .load(imageWebUrl)
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .get();
                        fileOutputStream = new FileOutputStream(outFile);
                        FileInputStream fileInputStream = new FileInputStream(tempFile);
                        try {
                            byte[] buffer = new byte[4096];
                            while (true) {
                                int read = fileInputStream.read(buffer);
                                // Checking for interruption on each 4096-byte chunk lets case 26
                                // stop an older share part way through the copy.
                                if (read == -1 || Thread.currentThread().isInterrupted()) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        } catch (Throwable th) {
                            // On failure the input stream is closed with the error attached and
                            // the error is rethrown; on success it is closed after the loop.
                            BrowserUtils2.closeWithSuppressed(fileInputStream, th);
                            throw th;
                        }
                        fileInputStream.close();
                    }
                    // An interrupted thread skips the chooser, so a share that has been replaced
                    // never opens its chooser.
                    if (!Thread.currentThread().isInterrupted()) {
                        Intent sendIntent = new Intent("android.intent.action.SEND")
                                .setFlags(268435456);
                        sendIntent.putExtra("android.intent.extra.STREAM",
                                FileProvider.getUriForFile(activity,
                                        activity.getPackageName() + ".fileProvider",
                                        outFile));
                        sendIntent.setFlags(1).setType(mimeType);
                        // The chooser starts only when some activity can handle the send intent;
                        // otherwise nothing happens and nothing is logged.
                        if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(Intent.createChooser(sendIntent, ""));
                        }
                    }
                } catch (Exception e) {
                    shareError = e;
                    Log.e("ShareImage", shareError.toString());
                } finally {
                    // The output stream is closed in every outcome; it stays null for data URLs.
                    CommonUtils.closeQuietly(fileOutputStream);
                }
                break;
            }
            // Posts a PostAction wrapping the supplier to the view's message queue, so the
            // supplier runs later on the UI thread instead of during this run.
            case 9: {
                View targetView = (View) first;
                Function0 supplier = (Function0) second;
                int i = MainActivity.DEBUG;
                targetView.post(new PostAction(supplier, (byte) 5));
                break;
            }
            // Requests focus and shows the soft keyboard; if the view has no window focus yet, the
            // keyboard is deferred until it gains it.
            case 22: {
                View view = (View) first;
                InputMethodManager imm = (InputMethodManager) second;
                if (view.requestFocus()) {
                    // Without window focus, a focus callback is registered along with an
                    // attach-state listener; nothing is registered if the ViewTreeObserver is no
                    // longer alive.
                    if (!view.hasWindowFocus()) {
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        if (viewTreeObserver.isAlive()) {
                            FocusBox listenerHolder = new FocusBox();
                            SoftInputFocusListener callback =
                                    new SoftInputFocusListener(view, imm, listenerHolder);
                            ViewAttachListener viewAttachListener =
                                    new ViewAttachListener(callback, (byte) 6);
                            // The holder is filled after both objects exist, so the callback
                            // created earlier can reach the attach listener.
                            listenerHolder.value = viewAttachListener;
                            view.addOnAttachStateChangeListener(viewAttachListener);
                            viewTreeObserver.addOnWindowFocusChangeListener(callback);
                        }
                    } else {
                        WindowInsetsController windowInsetsController = null;
                        // A WindowInsetsController is looked up only on API 30 and above; below
                        // that, or when none is found, the plain showSoftInput call is used.
                        if (Build.VERSION.SDK_INT >= 30) {
                            windowInsetsController = ApiHelper.getInsetsController(view);
                        }
                        if (windowInsetsController == null) {
                            imm.showSoftInput(view, 1);
                        } else {
                            // The focus listener is kept in a holder that the focus watcher
                            // receives, and it is registered both as a global focus-change
                            // listener and as an insets listener.
                            Ref.ObjectRef listenerHolder = new Ref.ObjectRef();
                            FocusWatcher focusWatch =
                                    new FocusWatcher(view, imm, windowInsetsController, listenerHolder);
                            FocusListener focusListener = new FocusListener(view, focusWatch);
                            listenerHolder.element = focusListener;
                            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                            viewTreeObserver.addOnGlobalFocusChangeListener(
                                    (ViewTreeObserver.OnGlobalFocusChangeListener) listenerHolder.element);
                            ApiHelper.addInsetsListener(windowInsetsController, focusWatch);
                        }
                        view.requestFocus();
                    }
                }
                break;
            }
            // Tells the scheduler the job is done; false means it is not rescheduled.
            case 7: {
                JobService jobService = (JobInfoSchedulerService) first;
                JobParameters params = (JobParameters) second;
                int i = JobInfoSchedulerService.d;
                jobService.jobFinished(params, false);
                break;
            }
            // Re-lays out the floating tab only if this container is still the controller's
            // current one and is attached to a window, so a stale post is ignored.
            case 3: {
                FloatingTabController controller = (FloatingTabController) first;
                View currentContainerView = (FloatingTabView) second;
                if (controller.container == currentContainerView && currentContainerView.isAttachedToWindow()) {
                    controller.updateFloatingLayout();
                }
                break;
            }
            // The completion runs first; afterwards any layout params held in button.G are applied
            // and cleared, D is reset, and a layout pass is requested.
            case 12: {
                MaterialButton button = (MaterialButton) first;
                Runnable completion = (Runnable) second;
                int[] stateSet = MaterialButton.R;
                completion.run();
                LinearLayout.LayoutParams tempParams = button.G;
                if (tempParams != null) {
                    button.setLayoutParams(tempParams);
                    button.G = null;
                    button.D = Integer.MIN_VALUE;
                }
                button.requestLayout();
                break;
            }
            // Hides the keyboard using the window token of the root view of the activity's content
            // view.
            case 21: {
                InputMethodManager imm = (InputMethodManager) first;
                Activity activity = (Activity) second;
                imm.hideSoftInputFromWindow(
                        activity.findViewById(android.R.id.content)
                                .getRootView()
                                .getWindowToken(),
                        0);
                break;
            }
            // Deletes the content at the given Uri using the handler's context.
            case 19: {
                DownloadHandler handler = (DownloadHandler) first;
                FileUtils.deleteUri(handler.context, (Uri) second);
                break;
            }
            // Reserves space below the header equal to the logo's height, or 0 when the logo's
            // visibility is 8; for example a visible 48-pixel logo reserves 48.
            case 10: {
                MyHeader headerLogo = (MyHeader) first;
                View logo = (View) second;
                int i = MainActivity.DEBUG;
                headerLogo.setReservedBelowPx(logo.getVisibility() != 8 ? logo.getHeight() : 0);
                break;
            }
            // Opens the downloads location, trying in order the folder Uri, then the system
            // downloads view, then a document picker, and stops at the first that starts.
            case 20: {
                DownloadListAdapter picker = (DownloadListAdapter) first;
                DownloadMeta meta = (DownloadMeta) second;
                AtomicInteger openCount = DialogLayout.openCount;
                MainActivity activity = picker.activity;
                PopupHelper.dismissAll(activity);
                final boolean hasFolderUri = meta.showDownloads;
                final Uri folderUri = meta.uri;
                // A missing handler or a denied permission is caught and the next option is tried;
                // the break only runs if startActivity succeeded.
                if (folderUri != null) {
                    Intent intent = new Intent("android.intent.action.VIEW")
                            .setDataAndType(folderUri, "vnd.android.document/directory");
                    try {
                        activity.startActivity(intent);
                        break;
                    } catch (ActivityNotFoundException | SecurityException ignored) {}
                }
                // Then try the system Downloads view.
                if (hasFolderUri) {
                    Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
                    try {
                        activity.startActivity(intent);
                        break;
                    } catch (ActivityNotFoundException | SecurityException ignored) {}
                }
                // Example: with no Uri and showDownloads true, if the downloads view failed, the
                // picker starts at primary:Download; with no Uri and showDownloads false, a
                // warning toast ends the branch.
                Uri initialUri = folderUri;
                if (folderUri == null) {
                    // Fall back to the device Downloads directory picker.
                    if (hasFolderUri) {
                        initialUri = DocumentsContract.buildDocumentUri(
                                "com.android.externalstorage.documents",
                                "primary:" + Environment.DIRECTORY_DOWNLOADS
                        );
                    } else {
                        final String error = activity.getString(NPFog.d(2139269295));
                        BrowserUtils2.makeWarningToast(12, activity, error).show();
                        break;
                    }
                }
                final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT")
                        .addCategory("android.intent.category.OPENABLE")
                        .setType("*/*")
                        .putExtra("android.provider.extra.INITIAL_URI", initialUri);
                try {
                    // The picker's result is handled by ResultHandler; if no activity can open
                    // documents, the same warning toast is shown.
                    activity.launchForResult(
                            new ResultContract((byte) 5),
                            intent,
                            new ResultHandler(activity, (byte) 2));
                } catch (ActivityNotFoundException e) {
                    final String error = activity.getString(NPFog.d(2139269295));
                    BrowserUtils2.makeWarningToast(12, activity, error).show();
                    break;
                }
                break;
            }
            // Prints the current tab through the activity; both getClass calls throw
            // NullPointerException if the manager's activity or the tab is null.
            case 24: {
                final MainMenuManager manager = (MainMenuManager) first;
                final TabWebView currentTab = (TabWebView) second;
                MainActivity activity = manager.activity;
                activity.getClass();
                currentTab.getClass();
                activity.printPage(currentTab, null);
                break;
            }
            // Collects page media: it saves a web archive into the cache, then runs the extraction
            // script, and does nothing once the saver is closed.
            case 5: {
                final PageMediaApi archiveSaver = (PageMediaApi) first;
                final TabWebView currentWebView = (TabWebView) second;
                if (archiveSaver.closed) {
                    break;
                }
                // The cache's ready deferred is completed with null when there is not enough space
                // or the archive call throws; on success, completing it is left to
                // ThemeColorCallback.
                PageMediaCache cache = archiveSaver.cache;
                CompletableDeferred callback = cache.getReady();
                currentWebView.getClass();
                final File cacheDir = cache.getCacheDir();
                // Skip the archive when less than 500 MB is free
                if (cacheDir.getUsableSpace() < 500 * 1024 * 1024) {
                    // 500 * 1024 * 1024 = 524,288,000 bytes; below that, no archive is written.
                    callback.complete(null);
                } else {
                    File mhtFile = new File(cacheDir, "page.mht");
                    try {
                        currentWebView.saveWebArchive(mhtFile.getAbsolutePath(), false,
                                new ThemeColorCallback(cache, (byte) 3));
                    } catch (Exception ignored) {
                        callback.complete(null);
                    }
                }
                final ResourceExtractor extractor = ResourceExtractor.INSTANCE;
                final GestureCallback finishCallback = new GestureCallback(archiveSaver, (byte) 7);
                final String pageUrl = currentWebView.getUrl();
                final TabWebView tabWebView = currentWebView;
                // With JavaScript disabled the finish callback gets null at once and no script or
                // timeout is started.
                if (!tabWebView.getSettings().getJavaScriptEnabled()) {
                    finishCallback.invoke(null);
                    break;
                }
                // The same flag and finish callback go to both the timeout task and the script's
                // result callback, so both paths share this state.
                final Ref.BooleanRef probeHandle = new Ref.BooleanRef();
                final PendingTask timeoutRunnable = new PendingTask(probeHandle, finishCallback, (byte) 10);
                // Posted 15 s ahead, alongside the script evaluation
                tabWebView.postDelayed(timeoutRunnable, 15_000);
                tabWebView.evaluateJavascript(
                        (String) ResourceExtractor.parserCache.getValue(),
                        new TranslateResultCallback(probeHandle, tabWebView, timeoutRunnable, finishCallback, pageUrl));
                break;
            }
            // Replaces the adapter's list and dispatches the changes computed between the old and
            // new lists.
            case 18: {
                LinkAdapter adapter = (LinkAdapter) first;
                List newList = (List) second;
                // The diff has to be computed before items is reassigned, because it compares the
                // current items with newList.
                ObservableResult diffResult = AppUtils.computeDiff(new SiteListDiffCallback(adapter.items, newList));
                // A copy is stored, so later changes to the caller's list do not change the
                // adapter's items.
                adapter.items = new ArrayList<>(newList);
                diffResult.subscribe(new FrameCallback(adapter, (byte) 8));
                adapter.scheduleRefresh();
                break;
            }
            // Closes open popups, then shares the given text as an image URL on a worker thread.
            case 26: {
                MainMenuManager menuManager = (MainMenuManager) first;
                String ruleText = (String) second;
                MainActivity activity = menuManager.activity;
                AtomicInteger openCount = DialogLayout.openCount;
                PopupHelper.dismissAll(activity);
                // Throws NullPointerException if the text is null, before any thread is touched.
                ruleText.getClass();

                // Interrupt a share task that is still running
                Thread thread = AdFilterStore.workerThread;
                if (thread != null && thread.isAlive()) {
                    thread.interrupt();
                }
                // Run the share (case 16) on a fresh thread
                Thread newThread = new Thread(new DispatchRunnable2(ruleText, activity, (byte) 16));
                // The static field always refers to the most recent share thread, so the next call
                // interrupts only that one.
                AdFilterStore.workerThread = newThread;
                newThread.start();
                break;
            }
            // Smooth-scrolls to two positions past the item's index; for example index 3 scrolls
            // to position 5.
            case 13: {
                ItemAdapter adapter = (ItemAdapter) first;
                String sectionKey = (String) second;
                adapter.recyclerView.smoothScrollToPosition(
                        adapter.editorModel.indexOfItem(sectionKey) + 2);
                break;
            }
            // Plays the dialog's closing animation; the background is reversed only when
            // closeOnTouch is set, and it must then be a TransitionDrawable.
            case 14: {
                DialogLayout dialogView = (DialogLayout) first;
                Animation fadeOutAnimation = (Animation) second;
                // Reverse the background transition over the animation's duration
                if (dialogView.closeOnTouch) {
                    Drawable background = dialogView.getBackground();
                    background.getClass();
                    ((TransitionDrawable) background).reverseTransition((int) fadeOutAnimation.getDuration());
                }
                // The content animation starts whether or not the background was reversed.
                dialogView.contentView.startAnimation(fadeOutAnimation);
                break;
            }
            // Sets the move button's text from the controller's current folder title.
            case 28: {
                ((Button) first).setText(((MoveController) second).getLabel());
                break;
            }
            // Counts down a shared counter and calls onComplete only when it drops to exactly
            // zero, so further runs past zero never call it again.
            default: {
                final java.util.concurrent.atomic.AtomicInteger latch = (java.util.concurrent.atomic.AtomicInteger) first;
                if (latch.decrementAndGet() == 0) {
                    ((CountdownCallback) second).onComplete();
                }
                break;
            }
        }
    }
}
