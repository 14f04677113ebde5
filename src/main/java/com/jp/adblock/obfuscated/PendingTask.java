/*
 * Bundles many small deferred actions into one Runnable: each instance carries a kind byte and two
 * operands, and run() casts the operands to the types that kind expects and performs one action.
 * The actions include seeding default links on first run, tearing down a web view, switching a
 * panel's list adapter, opening a PDF and measuring its pages, and calling the page-media content
 * provider. Some kinds chain into others: kind 11 works on the calling thread and posts kind 12 or
 * 13 to the host's handler, and the default branch posts kind 6. Operands must match the types the
 * chosen kind casts to, or run() throws ClassCastException.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;
import com.jp.commons.view.recyclerView.NoItemsRecyclerView;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;
import com.oh.bro.pagemedia.PageMediaActivity;
import com.oh.bro.pagemedia.PageMediaProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import np.NPFog;
import kotlin.ranges.IntProgression;

// Runnable whose action is chosen by kind; first and second are its operands.
public final class PendingTask implements Runnable {
    /**
     * Selects the branch in run(); values with no case of their own, such as 9, 15 or 27, go to
     * the default branch.
     */
    public final byte kind;
    /**
     * Runtime types depend on kind; run() casts them without any check.
     */
    public final Object first, second;

    /**
     * Builds a kind 7 task; the activity argument is not stored, only the context and the string s
     * used for the provider close call.
     */
    public PendingTask(PageMediaActivity pageMediaActivity, Context context, String s) {
        this.kind = 7;
        this.first = context;
        this.second = s;
    }

    /**
     * Kind comes last here; run() relies on first and second matching the types that kind casts
     * to.
     */
    public PendingTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Holds the kind 8 attach outcome; declared outside the switch so both the try and the
        // catch can assign it.
        Object tmp;
        switch (this.kind) {
            // Kind 0: first is a TabManager and second a CountdownCallback; seeds a fixed list of
            // ten default links, then marks first run done and signals completion.
            case 0:
                TabManager tabManager = (TabManager) this.first;
                CountdownCallback callback = (CountdownCallback) this.second;

                // Every entry shares the trailing arguments 0, null and 28; only the title and the
                // address differ.
                LinkItem[] linkItemArr = {
                        new LinkItem("Google", "https://www.google.com/", 0, null, 28),
                        new LinkItem("YouTube", "https://m.youtube.com/", 0, null, 28),
                        new LinkItem("Facebook", "https://m.facebook.com/", 0, null, 28),
                        new LinkItem("Instagram", "https://www.instagram.com/", 0, null, 28),
                        new LinkItem("X", "https://x.com/", 0, null, 28),
                        new LinkItem("Reddit", "https://www.reddit.com/", 0, null, 28),
                        new LinkItem("Amazon", "https://www.amazon.com/", 0, null, 28),
                        new LinkItem("News", "https://news.google.com/", 0, null, 28),
                        new LinkItem("Wikipedia", "https://www.wikipedia.org/", 0, null, 28),
                        new LinkItem("App Tips & Tricks", "https://apptips.example/tips-tricks",0, null, 28)
                };

                // Konwersja tablicy na List
                List<LinkItem> list = CollectionUtils3.listOf(linkItemArr);

                // A kind 6 DispatchRunnable receives the list and the application and is handed to
                // the single-thread dispatcher rather than run inline.
                final int TAB6 = 6;
                Application app = tabManager.application;
                AppDispatchers.launchWithContext(AppDispatchers.singleThread, new DispatchRunnable(list, app, (byte) TAB6));

                // The first-run flag is cleared before the callback runs, so code reacting to
                // onComplete already sees it as false.
                MyPrefMgr.setIsFirstRun(false);
                callback.onComplete();
                break;
				
            // Kind 1: backs up the session file with the label "unreadable" and false, but only if
            // the file still exists; a missing file is silently skipped.
            case 1:
                TabManager tabManager2 = (TabManager) this.first;
                File file = (File) this.second;
                if (file.exists()) {
                    tabManager2.backupSessionFile(file, "unreadable", false);
                }
                break;

            // Kind 2: detaches the web view from its frame before destroying it, so the layout
            // does not keep a destroyed view.
            case 2:
                FrameLayout frameLayout = (FrameLayout) this.first;
                TabWebView tabWebView = (TabWebView) this.second;
                frameLayout.removeView(tabWebView);
                tabWebView.destroy();
                break;

            // Kind 3: reconfigures the panel for the item type in second by choosing the title and
            // RecyclerView adapter, then re-arms selection mode and posts two PanelRunnables.
            case 3:
                BookmarkHistoryDownloadPanel panel = (BookmarkHistoryDownloadPanel) this.first;
                String itemType = (String) this.second;
                BaseOnePagerAdapter baseOnePagerAdapter = panel.getPagerAdapter();
                View backButton = panel.backButton;
                View sortButton = panel.sortButton;
                NoItemsRecyclerView recyclerView = panel.recyclerView;
                TextView titleView = panel.titleView;
                MainActivity activity = panel.activity;

                // The old selection listener is cleared before the adapter swap; a new
                // GestureCallback is attached further down.
                if (baseOnePagerAdapter != null) {
                    baseOnePagerAdapter.setSelectionModeListener(null);
                }

                // All three header views start visible; later steps may hide the sort button alone
                // or both buttons.
                titleView.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                sortButton.setVisibility(View.VISIBLE);

                // The hash narrows to a candidate label and equals confirms it; any other string
                // falls back to the bookmarks adapter with the title left as it was. For example
                // "DOWNLOADS" shows the download list, while "OTHER" keeps the old title and uses
                // bookmarksAdapter.
                switch (itemType.hashCode()) {
                    case 1644916852:
                        if (itemType.equals("HISTORY")) {
                            titleView.setText(activity.getString(NPFog.d(2139269238)));
                            recyclerView.setAdapter(new HistoryAdapter(activity));
                        } else {
                            LinkAdapter bookmarkAdapter = activity.bookmarksAdapter;
                            recyclerView.setAdapter(bookmarkAdapter);
                        }
                        break;
                    case -407528349:
                        if (itemType.equals("RECENTLY_CLOSED")) {
                            titleView.setText(activity.getString(NPFog.d(2139269612)));
                            recyclerView.setAdapter(new RecentlyClosedAdapter(activity));
                        } else {
                            LinkAdapter bookmarkAdapter2 = activity.bookmarksAdapter;
                            recyclerView.setAdapter(bookmarkAdapter2);
                        }
                        break;
                    case -195667765:
                        if (itemType.equals("DOWNLOADS")) {
                            titleView.setText(activity.getString(NPFog.d(2139270129)));
                            // The sort button is made INVISIBLE for downloads, keeping its space,
                            // unlike the GONE used below when there is no pager adapter.
                            recyclerView.setAdapter(activity.mainMenu.downloadListAdapter);
                            sortButton.setVisibility(View.INVISIBLE);
                        } else {
                            LinkAdapter bookmarkAdapter3 = activity.bookmarksAdapter;
                            recyclerView.setAdapter(bookmarkAdapter3);
                        }
                        break;
                    default:
                        LinkAdapter bookmarkAdapter4 = activity.bookmarksAdapter;
                        recyclerView.setAdapter(bookmarkAdapter4);
                        break;
                }

                // The kind is read when each PanelRunnable is built, so changing TAB4[0] afterwards
                // leaves the first task at 2 while the second gets 4.
                final int[] TAB4 = {2};
                BaseOnePagerAdapter basePagerAdapter = panel.getPagerAdapter();
                if (basePagerAdapter != null) {
                    // A kind 14 GestureCallback bound to the panel becomes the new selection-mode
                    // listener.
                    basePagerAdapter.setSelectionModeListener(new GestureCallback(panel, (byte) 14));
                }

                // Without a pager adapter both buttons are set GONE, overriding the VISIBLE set
                // earlier in this branch.
                if (panel.getPagerAdapter() == null) {
                    backButton.setVisibility(View.GONE);
                    sortButton.setVisibility(View.GONE);
                }

                Runnable shrinkTaskBack = new PanelRunnable(panel, (byte) TAB4[0]);

                TAB4[0] = 4;
                View toolbar = panel.toolbar;
                Runnable shrinkTaskCancel = new PanelRunnable(panel, (byte) TAB4[0]);

                // The kind 2 task goes to the container's queue and the kind 4 task to the
                // toolbar's, so both run later on the UI thread rather than during this call.
                panel.container.post(shrinkTaskBack);
                toolbar.post(shrinkTaskCancel);
                break;

            // Kind 4: deletes the content at the Uri in second, using the preview's activity as
            // the context.
            case 4:
                PagePreview pagePreview = (PagePreview) this.first;
                FileUtils.deleteUri(pagePreview.activity, (Uri) this.second);
                break;

            // Kind 5: removes the frame in second from the activity's root layout; a null root is
            // reported through throwUninitialized with the name "root".
            case 5:
                PageMediaActivity pageMediaActivity = (PageMediaActivity) this.first;
                FrameLayout frameLayout2 = (FrameLayout) this.second;
                ViewGroup viewGroup = pageMediaActivity.rootLayout;
                if (viewGroup == null) {
                    ObjectUtils.throwUninitialized("root");
                    throw null;
                }
                viewGroup.removeView(frameLayout2);
                break;

            // Kind 6: cancels any still-queued post of this task on the main handler, then runs it
            // directly, so it executes once now instead of at its scheduled time.
            case 6:
                PageMediaActivity pageMediaActivity2 = (PageMediaActivity) this.first;
                PageMediaTask2 pageMediaTask2 = (PageMediaTask2) this.second;
                pageMediaActivity2.mainHandler.removeCallbacks(pageMediaTask2);
                pageMediaTask2.run();
                break;

            // Kind 7: asks the page-media provider to "close" the session named by s; any
            // Throwable from resolving or calling is swallowed, so this branch does not throw.
            case 7:
                Context context = (Context) this.first;
                String s = (String) this.second;
                Set set = PageMediaActivity.bridgeActions;
                try {
                    ContentResolver resolver = context.getContentResolver();
                    resolver.call(AtomicHelper.buildPageMediaUri(context, s), "close", s, null);
                } catch (Throwable th) {
                }
                break;

            // Kind 8: sends the Binder as "token" to the provider's "attach" method for this
            // activity's session and, unless the reply's "ok" is true, posts a kind 0
            // PageMediaTask2 to the main handler.
            case 8:
                PageMediaActivity pageMediaActivity3 = (PageMediaActivity) this.first;
                Binder binder = (Binder) this.second;
                Set set2 = PageMediaActivity.bridgeActions;
                try {
                    ContentResolver resolver2 = pageMediaActivity3.getContentResolver();
                    String uriSession = pageMediaActivity3.session;
                    // The session is checked both for building the uri and for the call argument;
                    // a null either time is reported as "session".
                    if (uriSession == null) {
                        ObjectUtils.throwUninitialized("session");
                        throw null;
                    }
                    Uri uri2 = AtomicHelper.buildPageMediaUri(pageMediaActivity3, uriSession);
                    Bundle bundle = new Bundle();
                    bundle.putBinder("token", binder);
                    String session = pageMediaActivity3.session;
                    if (session == null) {
                        ObjectUtils.throwUninitialized("session");
                        throw null;
                    }
                    Bundle result = resolver2.call(uri2, "attach", session, bundle);
                    // tmp ends as a Boolean, null, or an Result.Failure wrapping the failure.
                    tmp = result != null ? Boolean.valueOf(result.getBoolean("ok")) : null;
                } catch (Throwable th2) {
                    tmp = new Result.Failure(th2);
                }
                // A failure maps to null, so an exception, a null reply and ok false all take the
                // same path; only Boolean.TRUE skips the fallback post.
                Object tmp2 = tmp instanceof Result.Failure ? null : tmp;
                if (!ObjectUtils.areEqual(tmp2, Boolean.TRUE)) {
                    pageMediaActivity3.mainHandler.post(new PageMediaTask2(pageMediaActivity3, (byte) 0));
                    break;
                }
                break;

            case 10:
                // Kind 10: a one-shot guard; the first run flips the shared flag and invokes the
                // callback with null, and later runs sharing the same BooleanRef do nothing.
                Ref.BooleanRef booleanGuard = (Ref.BooleanRef) this.first;
                GestureCallback actionCallback = (GestureCallback) this.second;
                if (!booleanGuard.element) {
                    booleanGuard.element = true;
                    actionCallback.invoke(null);
                    break;
                }
                break;

            case 11:
                // Kind 11: opens the Uri read-only, stores the descriptor and a PdfRenderer on the
                // host, and collects each page's size; results return by posting to the host's
                // main handler, kind 12 with the sizes or kind 13 with the exception.
                PdfViewHost pdfPageView = (PdfViewHost) this.first;
                Handler handler = pdfPageView.mainHandler;
                Uri uri3 = (Uri) this.second;
                try {
                    ParcelFileDescriptor parcelFileDescriptorOpenFileDescriptor = pdfPageView.getContext().getContentResolver().openFileDescriptor(uri3, "r");
                    // openFileDescriptor may return null; turning that into FileNotFoundException
                    // sends it down the same kind 13 error path.
                    if (parcelFileDescriptorOpenFileDescriptor == null) {
                        throw new FileNotFoundException(uri3.toString());
                    }
                    pdfPageView.fileDescriptor = parcelFileDescriptorOpenFileDescriptor;
                    PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptorOpenFileDescriptor);
                    pdfPageView.renderer = pdfRenderer;
                    // Covers pages 0 up to pageCount minus one, so a three-page file yields three
                    // Size entries in page order.
                    IntProgression intProgressionU = ClampUtils.until(0, pdfRenderer.getPageCount());
                    // Initial capacity comes from collectionSizeOrDefault with 10 as the fallback;
                    // it only affects allocation, not the contents.
                    ArrayList list2 = new ArrayList(CollectionUtils4.collectionSizeOrDefault(intProgressionU, 10));
                    Iterator it = intProgressionU.iterator();
                    while (it.hasNext()) {
                        int next = ((kotlin.collections.IntIterator) it).nextInt();
                        // PdfRenderer allows only one open page at a time, so each page is closed
                        // in finally before the next openPage.
                        PdfRenderer.Page pageOpenPage = pdfRenderer.openPage(next);
                        try {
                            // Each dimension is raised to at least 1, so a page reporting 0 by 800
                            // is recorded as 1 by 800.
                            list2.add(new Size(Math.max(1, pageOpenPage.getWidth()), Math.max(1, pageOpenPage.getHeight())));
                        } finally {
                            pageOpenPage.close();
                        }
                    }
                    handler.post(new PendingTask(pdfPageView, list2, (byte) 12));
                    break;
                } catch (Exception e) {
                    handler.post(new PendingTask(pdfPageView, e, (byte) 13));
                    break;
                }

            // Kind 12: runs on the host's handler; unless the host was destroyed, installs the
            // sizes, relayouts for the current size, re-clamps the offset, restarts the settle
            // timer and calls onOpened.
            case 12:
                PdfViewHost pdfPageView2 = (PdfViewHost) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                // A host destroyed while kind 11 was working ignores the result, so onOpened is
                // not called on a torn-down view.
                if (!pdfPageView2.destroyed) {
                    pdfPageView2.pageSizes = arrayList;
                    pdfPageView2.onViewSized(pdfPageView2.getWidth(), pdfPageView2.getHeight());
                    pdfPageView2.setOffsetClamped(pdfPageView2.getOffsetX(), pdfPageView2.getOffsetY());
                    UiTask uiTask = pdfPageView2.settleRunnable;
                    // Removing before posting leaves a single pending settle run and restarts its
                    // 150 ms delay.
                    pdfPageView2.removeCallbacks(uiTask);
                    pdfPageView2.postDelayed(uiTask, 150L);
                    Function0 valueSupplierA = pdfPageView2.onOpened;
                    if (valueSupplierA != null) {
                        valueSupplierA.invoke();
                        break;
                    }
                }
                break;

            // Kind 13: forwards the exception to onError unless the host is destroyed or no
            // handler is set.
            case 13:
                PdfViewHost pdfPageView3 = (PdfViewHost) this.first;
                Exception exc = (Exception) this.second;
                if (!pdfPageView3.destroyed) {
                    Function1 transformI = pdfPageView3.onError;
                    if (transformI != null) {
                        transformI.invoke(exc);
                        break;
                    }
                }
                break;

            case 14:
                // Kind 14: fires the listener only if the entered digits still equal str, so a
                // delayed check made for "12" is dropped once the digits read "123".
                AnimatedBar animatedBar = (AnimatedBar) this.first;
                String str = (String) this.second;
                if (animatedBar.enteredDigits.toString().equals(str)) {
                    animatedBar.listener.invoke(str);
                    break;
                }
                break;

            case 16:
                // Kind 16: flushes the CookieManager held as primary, then passes true to the
                // callback on this same thread.
                StorageHolder stringProvider = (StorageHolder) this.first;
                Function1 transform = (Function1) this.second;
                ((CookieManager) stringProvider.primary).flush();
                transform.invoke(Boolean.TRUE);
                break;

            case 17:
                // Kind 17: saves the site preferences under the key in first; a failure is logged
                // with that key and not rethrown, so the task does not report it.
                String str2 = (String) this.first;
                SitePrefs sitePrefs = (SitePrefs) this.second;
                try {
                    DefaultSupplierFactory.siteSettings.save(str2, sitePrefs);
                    break;
                } catch (Exception e2) {
                    Log.e("SiteSettingsManager", "Could not save the settings of ".concat(str2), e2);
                    break;
                }

            case 18:
                // Kind 18: clears settlingView only if it is still the view this task was made
                // for, so a stale task cannot clear a newer one.
                SwipeDismissTouchListener swipeTouchListener = (SwipeDismissTouchListener) this.first;
                View view = (View) this.second;
                if (swipeTouchListener.settlingView == view) {
                    swipeTouchListener.settlingView = null;
                    break;
                }
                break;

            case 19:
                // Kind 19: drops the source; when no params remain and the state is dirty, clears
                // dirty and releases the web view, and because dirty is cleared first a second run
                // does not release again until dirty is set.
                SessionState sessionState = (SessionState) this.first;
                TabWebView tabWebView2 = (TabWebView) this.second;

                sessionState.source = null;
                if (sessionState.params.isEmpty() && sessionState.dirty) {
                    sessionState.dirty = false;
                    GlobalState globalState = GlobalState.INSTANCE;
                    GlobalState.release(tabWebView2);
                }
                break;

            case 20:
                // Kind 20: a null model rebuilds the whole strip, a model found in the adapter
                // gets a single-item change, and a model absent from the list changes nothing.
                TabModel tabModel = (TabModel) this.first;
                TabStripController2 tabStripController = (TabStripController2) this.second;
                TabStripAdapter adapter = tabStripController.adapter;
                int index = tabModel != null ? ((List) adapter.items).indexOf(tabModel) : -1;
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                    break;
                } else if (tabModel == null) {
                    int i = TabStripController2.tabMinWidth;
                    tabStripController.updateTabs();
                    break;
                }
                break;

            case 21:
                // Kind 21: runs the action first, then only while the sheet is not showing clears
                // the preview cache and refreshes both tab lists.
                Function0 action = (Function0) this.first;
                DialogHost tabSitesPanel = (DialogHost) this.second;
                action.invoke();
                if (!tabSitesPanel.sheetHelper.isShowing()) {
                    TabPreviews.previewCache.clear();
                    tabSitesPanel.tabAdapter.refreshTabs();
                    tabSitesPanel.searchAdapter.refreshTabs();
                    break;
                }
                break;

            case 22:
                // Kind 22: reveals the progress view through the static
                // TabSwitcherAnimator.reveal.
                TabSwitcherAnimator tabSwitcherAnimator = (TabSwitcherAnimator) this.first;
                ProgressRevealView progressRevealView = (ProgressRevealView) this.second;
                TabSwitcherAnimator.reveal(progressRevealView);
                break;

            case 23:
                // Kind 23: has the tinter refresh the given RecyclerView.
                ThemeTinter themeTinterVar = (ThemeTinter) this.first;
                RecyclerView recyclerView2 = (RecyclerView) this.second;
                themeTinterVar.refreshRecyclerView(recyclerView2);
                break;

            case 24:
                // Kind 24: scrolls so the view sits 48 dp below the top edge, floored at 0; at 3x
                // density 48 dp is 144 px, so a view with top 100 scrolls to 0 and one at 500
                // scrolls to 356.
                ScrollView scrollView = (ScrollView) this.first;
                View view2 = (View) this.second;
                int top = view2.getTop() - DimensionUtils.dpToPx(48.0f);
                if (top < 0) {
                    top = 0;
                }
                scrollView.scrollTo(0, top);
                break;

            case 25:
                // Kind 25: release happens in finally, so it runs even if the action throws, and
                // that exception still propagates.
                Runnable runnable = (Runnable) this.first;
                Releasable releasable = (Releasable) this.second;
                try {
                    runnable.run();
                } finally {
                    releasable.release();
                }
                break;

            case 26:
                // Kind 26: a key of -1 disables its pass; otherwise the first pass stamps each
                // view with System.nanoTime under timeTagKey and the second clears clearTagKey on
                // each view.
                ViewTagStamper stamper = (ViewTagStamper) this.first;
                View[] viewArr = (View[]) this.second;
                if (stamper.timeTagKey != -1) {
                    int length = viewArr.length;
                    for (int i2 = 0; i2 < length; i2++) {
                        // nanoTime is read per view, so later views in the array can get slightly
                        // larger stamps.
                        viewArr[i2].setTag(stamper.timeTagKey, Long.valueOf(System.nanoTime()));
                    }
                }
                if (stamper.clearTagKey != -1) {
                    int length2 = viewArr.length;
                    for (int i3 = 0; i3 < length2; i3++) {
                        viewArr[i3].setTag(stamper.clearTagKey, null);
                    }
                }
                break;


            // Kind 27, and any kind not listed.
            default:
                // The listener's own fields hold the activity in second and the task in first, the
                // reverse of the operand order a kind 6 PendingTask takes.
                MultiActionListener actionListener = (MultiActionListener) this.first;
                PageMediaActivity pageMediaActivity4 = (PageMediaActivity) actionListener.second;
                PageMediaTask2 task = (PageMediaTask2) actionListener.first;

                Set bridgeActions = PageMediaActivity.bridgeActions;

                // Posting kind 6 defers the work to the main handler, where it cancels any pending
                // post of the task and runs it at once.
                pageMediaActivity4.mainHandler.post(new PendingTask(pageMediaActivity4,task,(byte) 6));
				break;

        }
    }
}
