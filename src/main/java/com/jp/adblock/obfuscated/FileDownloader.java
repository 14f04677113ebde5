/*
 * Viewer sheet for a downloaded file. The constructor inflates the layout, finds its views, wires
 * click, offset and back-key listeners and creates a coroutine scope. openUri then adds a PDF view
 * or an image view, or launches a background task, depending on viewerType. Scrolling in the
 * content drives setBarVisible through onContentScrolled, and search uses pageProvider with
 * pageCount and currentPage as shared counters. The ThumbnailManager receives references to
 * releasePictures and restorePictures, and showProgress and showError switch the status area
 * between loading and failure.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.downloads.viewer.ReachTopLayout;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import np.NPFog;

/**
 * Viewer for a downloaded file, shown in a sheet with a bottom bar, search and paging.
 */
public final class FileDownloader {
   
    /**
     * Ordinal 0 opens a PdfViewHost, 1 an AnimatedImageView, 2 a coroutine task. Any other ordinal
     * goes to noMatchingBranch.
     */
    public final FileKind viewerType;
    public final String title;
    public final String mimeType;
    public final String url;
    public final MainActivity activity;
    public final View rootView;
    public final ReachTopLayout reachTopLayout;
    public final View toolbar;
    public final View errorLayout;
    public final View progressView;
    public final TextView statusText;
    public final View retryView;
    public final TextView hintView;
    public final ViewGroup pageContainer;
    public final ThumbnailManager gestureHandler;
    public final DialogLayout bottomSheet;
    /**
     * When set, shareFile hands this file out through the FileProvider instead of the URL or the
     * content Uri.
     */
    public File cacheFile;
    /**
     * Scroll distance summed while scrolling keeps one direction; its sign gives the direction.
     */
    public float dragOffset;
    /**
     * Number of search matches; 0 means none and makes goToPage do nothing.
     */
    public int pageCount;
    public Job loadJob;
    public volatile File renderedFile;
    public AnimatedImageView imageView;
    public PdfViewHost pdfView;
    public Uri imageUri;
    /** Where the picture load goes; null while the picture is freed. */
    public com.bumptech.glide.request.target.Target imageTarget;
    public Uri contentUri;
    public LoadListener pageProvider;
    public Job openJob;
    public boolean loaded;
    /**
     * True while search is open: setBarVisible ignores calls, and closeViewer acts only while it
     * is set.
     */
    public boolean opened;
    /**
     * Combines a new Job with DefaultDispatchers.dispatcher, so every job launched here shares one
     * parent Job.
     */
    public final CoroutineScope scope;
    public String searchQuery;
    /**
     * Index of the current match, or -1 when there is none.
     */
    public int currentPage;
    public boolean barVisible;
    /**
     * The last picture load; a new renderImage cancels it first.
     */
    public Job scaleJob;
    public volatile okhttp3.Call pendingCall;
    public final HideCounterRunnable hideRunnable;
    public static final LazyValue REQUEST_OPTIONS = new LazyValue(new ConfigSupplier((byte) 6));
    public final HideCounterRunnable showRunnable;


    public final void openUri(Uri content) {
        // Kept so that shareFile can fall back to it when there is neither a cache file nor a URL.
        contentUri = content;
        int ordinal = viewerType.ordinal();
        ReachTopLayout container = reachTopLayout;
        AppCompatActivity hostActivity = activity;
        if (ordinal == 0) {
            PdfViewHost pdfPageView = new PdfViewHost(hostActivity);
            pdfView = pdfPageView;
            pdfPageView.setOnOpened(new ViewerCallback(this, pdfPageView, (byte) 13));
            pdfPageView.setOnError(new ResultMapper(this, (byte) 1));
            pdfPageView.setOnPageChanged(new PageChangeHandler(this, (byte) 0));
            // Scroll deltas from the PDF pages go to onContentScrolled to drive the bottom bar.
            pdfPageView.setOnScrolled(new ContinuationContext(1, this, FileDownloader.class, "onContentScrolled", "onContentScrolled(F)V", 0, (byte) 1));
            pdfPageView.setOnTap(new ActionRunnable2(this, (byte) 4));
            // Leave room below the last page for the bottom bar and its margins.
            pdfPageView.setBottomSpace(DimensionUtils.dpToPx(56.0F) + (hostActivity.getResources().getDimensionPixelSize(R.dimen.viewer_bar_margin) << 1));
            pdfPageView.setBackgroundColor(-11381159);
            container.addView(pdfPageView);
            // The Uri is set on the view before the load task is queued on its render executor.
            pdfPageView.documentUri = content;
            PendingTask loadTask = new PendingTask(pdfPageView, content, (byte) 11);
            pdfPageView.renderExecutor.execute(loadTask);
        } else if (ordinal == 1) {
            AnimatedImageView imageView = new AnimatedImageView(hostActivity);
            // Reach-top is turned off for pictures; the PDF branch leaves it as it was.
            container.setReachTopEnabled(false);
            imageView.setOnScrolled(new ContinuationContext(1, this, FileDownloader.class, "onContentScrolled", "onContentScrolled(F)V", 0, (byte) 0));
            imageView.setOnTap(new ActionRunnable2(this, (byte) 5));
            container.addView(imageView);
            this.imageView = imageView;
            // Stored so that restorePictures can reload the same picture.
            imageUri = content;
            renderImage(imageView, content);
        } else if (ordinal == 2) {
            SuspendTaskLambda task = new SuspendTaskLambda(this, content, null, (byte) 5);
            // Ordinal 2 adds no view here; the task runs in the viewer's own scope.
            AnalyticsLogger.launch(scope, null, task, 3);
        }
        else {
            Errors.noMatchingBranch();
        }
    }


    /**
     * Views come from the inflated layout by ids obtained through NPFog.d, so a view of another
     * type makes its cast throw during construction.
     */
    public FileDownloader(MainActivity act, FileKind viewerType, String title, String mimeType, String url) {
        this.activity = act;
        this.viewerType = viewerType;
        this.title = title;
        this.mimeType = mimeType;
        this.url = url;

        LayoutInflater inflater = act.getLayoutInflater();
        View view = inflater.inflate(NPFog.d(2140711431), null);
        this.rootView = view;
        View container = this.rootView.findViewById(NPFog.d(2140909509));
        this.reachTopLayout = (ReachTopLayout) container;
        View toolbar = this.rootView.findViewById(NPFog.d(2140909511));
        this.toolbar = toolbar;
        View errorLayout = this.rootView.findViewById(NPFog.d(2140909516));
        this.errorLayout = errorLayout;
        View progressView = this.rootView.findViewById(NPFog.d(2140909519));
        this.progressView = progressView;
        View statusTextView = this.rootView.findViewById(NPFog.d(2140909504));
        this.statusText = (TextView) statusTextView;
        View retryView = this.rootView.findViewById(NPFog.d(2140909505));
        this.retryView = retryView;
        View hintView = this.rootView.findViewById(NPFog.d(2140909518));
        this.hintView = (TextView) hintView;
        View pageContainerView = this.rootView.findViewById(NPFog.d(2140909506));
        this.pageContainer = (ViewGroup) pageContainerView;
        // An empty query keeps the page indicator blank until a search runs.
        this.searchQuery = "";
        // -1 marks no current match, so a forward goToPage lands on index 0.
        this.currentPage = -1;
        this.hideRunnable = new HideCounterRunnable(this, (byte) 2);
        this.scope = CoroutineScopeKt.CoroutineScope(Coroutines.newJob().plus(DefaultDispatchers.dispatcher));
        // The bar starts out shown, matching its untranslated position.
        this.barVisible = true;

        DownloaderFactoryRef releaseRef = new DownloaderFactoryRef(0, this, FileDownloader.class, "releasePictures", "releasePictures()V", 0, (byte) 2);
        DownloaderFactoryRef restoreRef = new DownloaderFactoryRef(0, this, FileDownloader.class, "restorePictures", "restorePictures()V", 0, (byte) 3);
        // The gesture handler gets references to releasePictures and restorePictures rather than
        // to the viewer itself.
        ThumbnailManager gestureHandler = new ThumbnailManager(act, releaseRef, restoreRef);
        this.gestureHandler = gestureHandler;
        DialogLayout dialogLayout = new DialogLayout(rootView);
        dialogLayout.dialogWidth = -1;
        dialogLayout.dialogHeight = -1;
        dialogLayout.animateHide = false;
        dialogLayout.onBackKeyListener = new PictureSwitchListener(this);
        dialogLayout.onOpenListener = new PictureSwitchListener(this);
        this.bottomSheet = dialogLayout;
        this.showRunnable = new HideCounterRunnable(this, (byte) 0);

        View titleView = this.rootView.findViewById(NPFog.d(2140909517));
        TextView titleText = (TextView) titleView;
        titleText.setText(title);


        View v = this.rootView.findViewById(NPFog.d(2140909508));
        v.setOnClickListener(new FileViewerClickListener(this, (byte) 0));



        this.rootView.findViewById(NPFog.d(2140909507)).setOnClickListener(new FileViewerClickListener(this, (byte) 1));



        this.retryView.setOnClickListener(new FileViewerClickListener(this, (byte) 2));

        dialogLayout.setElevation(DimensionUtils.dpToPx(32.0F));
        // Offset changes of the reach-top container go to a ResultMapper bound to this viewer.
        this.reachTopLayout.setOnOffsetChanged(new ResultMapper(this, (byte) 0));

    }

    public final void closeViewer() {
        // Acts only while search is open, so a second call returns at once.
        if (!opened) {
            return;
        }

        // Cleared first so that setBarVisible works again once search is closed.
        opened = false;
        HideCounterRunnable pendingHide = hideRunnable;
        ViewGroup container = pageContainer;

        // Otherwise a pending hideRunnable would still run after search ends.
        container.removeCallbacks(pendingHide);
        LoadListener listener = pageProvider;
        if (listener != null) {
            listener.onFinished();
        }

        pageCount = 0;
        currentPage = -1;

        BrowserUtils2.hideSoftKeyboard(activity);
        // 8 is View.GONE and 0 is View.VISIBLE: the search panel hides and the bottom bar comes
        // back.
        container.setVisibility(8);
        toolbar.setVisibility(0);
    }


    public final void renderImage(AnimatedImageView view, Uri content) {
        int scaledWidth;
        int scaledHeight;
        int defaultScaleType = AnimatedImageView.DEFAULT_SCALE_TYPE;
        // The budget is the smaller of an eighth of the heap limit and 48 MiB.
        long memoryCacheBudget = Math.min(Runtime.getRuntime().maxMemory() / 8, (long)(48 * 1024 * 1024));
        MainActivity activity = this.activity;
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        int screenWidth = displayMetrics.widthPixels;
        int preScaleWidth = screenWidth << 1;
        // Aims at twice the screen size, capped at 4096 pixels per side.
        int minWidth = Math.min(4096, preScaleWidth);

        int screenHeight = displayMetrics.heightPixels;
        int preScaleHeight = screenHeight << 1;
        int minHeight = Math.min(4096, preScaleHeight);

        // Shrink the target so one bitmap stays within a quarter of the budget.
        long singleBitmapLimit = memoryCacheBudget / 4;
        long totalBitmapArea = (long) minWidth * minHeight;
        if (totalBitmapArea > singleBitmapLimit) {
            // Example: a 1080×2400 screen gives 2160×4096 = 8,847,360. With a 128 MiB heap the
            // budget is 16 MiB and a quarter of it is 4,194,304, so the scale is sqrt(0.474) ≈
            // 0.689 and the target becomes 1487×2820.
            double scale = (double)singleBitmapLimit / (double)totalBitmapArea;
            scale = Math.sqrt(scale);
            minWidth = (int)(minWidth * scale);
            minHeight = (int)(minHeight * scale);
        }
        // Truncation can reach 0 on a tiny budget, so each side is kept at 1 or more.
        if (minWidth < 1) {
            scaledWidth = 1;
        } else {
            scaledWidth = minWidth;
        }
        if (minHeight < 1) {
            scaledHeight = 1;
        } else {
            scaledHeight = minHeight;
        }

        Size targetSize = new Size(scaledWidth, scaledHeight);
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        Job previousJob = this.scaleJob;
        if (previousJob != null) {
            // Only the latest picture load may finish; the earlier one is cancelled before the new
            // job starts.
            previousJob.cancel((java.util.concurrent.CancellationException) null);
        }
        ImageLoader2 loadTask = new ImageLoader2(this, content, targetWidth, targetHeight, view, null);

        // The job runs in the viewer's scope and is kept so that the next call can cancel it.
        this.scaleJob = AnalyticsLogger.launch(this.scope, null, loadTask, 3);
    }

    /** Frees the shown picture while the app is hidden: its load is cleared and the target dropped. */
    public final void releasePictures() {
        com.bumptech.glide.request.target.Target target = this.imageTarget;
        if (target != null) {
            this.imageTarget = null;
            com.bumptech.glide.Glide.with(this.activity).clear(target);
        }
    }

    /** Loads the picture again once the app is started after releasePictures. */
    public final void restorePictures() {
        // Does nothing unless imageTarget is null and openUri has set both an image view and its
        // Uri.
        if (this.imageTarget == null && this.imageView != null && this.imageUri != null) {
            renderImage(this.imageView, this.imageUri);
        }
    }

    public final void onContentScrolled(float delta) {
        float currentDrag;
        float threshold;
        boolean newDir = delta > 0.0f;
        boolean oldDir = this.dragOffset > 0.0f;

        // A change of direction restarts the sum: +10 and +10 give 20, then -5 resets it to -5.
        if (newDir != oldDir) {
            currentDrag = 0.0f;
            this.dragOffset = 0.0f;
        } else {
            currentDrag = this.dragOffset;
        }

        this.dragOffset = currentDrag + delta;
        View firstChild = this.reachTopLayout.getChildAt(0);
        // Once the first child cannot scroll further up, the bar is shown whatever the sum.
        if (firstChild != null && !firstChild.canScrollVertically(-1)) {
            setBarVisible(true);
            return;
        }

        threshold = Math.abs(this.dragOffset);
        float minDrag = DimensionUtils.dpToPx(24.0f);

        // The bar toggles only after 24 dp in one direction: a negative sum shows it and a
        // positive one hides it. The sum keeps growing afterwards, and setBarVisible ignores the
        // repeated calls.
        if (threshold >= minDrag) {
            boolean show = this.dragOffset < 0.0f;
            setBarVisible(show);
        }
    }
    public final void shareFile() {
        Uri uri2;
        MainActivity act = this.activity;
        File file = this.cacheFile;
        // Order of preference: the cached file as a content Uri, then the URL opened as a link,
        // then the content Uri; with none of them the method does nothing.
        if (file != null) {
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            uri2 = FileProvider.getUriForFile(act, "com.oh.bro.fileProvider", file);
        }
        else {
            String fallbackUrl = this.url;
            if (fallbackUrl != null) {
                UrlNavigationHelper.openLink(act, fallbackUrl);
                return;
            }

            uri2 = this.contentUri;
            if (uri2 == null) {
                return;
            }
        }

        BrowserUtils2.openWithExternalApp(act, uri2, this.title, this.mimeType);
    }

    /** Shows or hides the bottom bar; does nothing while search is open. */
    public final void setBarVisible(boolean visible) {
        // Calls that repeat the current state return early, so a running animation is not
        // restarted.
        if (visible == barVisible || opened) {
            return;
        }
        barVisible = visible;
        View toolbar = this.toolbar;
        int baseHeight = toolbar.getHeight();
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // The toolbar's layout params must be MarginLayoutParams, or this cast throws.
        int margin = ((ViewGroup.MarginLayoutParams)params).bottomMargin;
        int totalHeight = baseHeight + margin;
        // Slides the bar past its bottom margin plus 8 dp: a 120 px bar with a 24 px margin and 8
        // dp as 21 px moves 165 px.
        float offset = DimensionUtils.dpToPx(8.0f) + totalHeight;

        toolbar.animate()
                .translationY(visible ? 0.0f : offset)
                .setDuration(200L)
                .setUpdateListener(new OffsetAnimatorListener(this, (byte) 4));
    }

    public final void showError(int messageRes) {
        // closeViewer runs while pageProvider is still set, so the provider gets onFinished before
        // it is dropped.
        this.closeViewer();
        this.pageProvider = null;
        this.pdfView = null;
        // Any PDF or image view added by openUri is removed.
        this.reachTopLayout.removeAllViews();
        // Because closeViewer cleared opened, this call can show the bar.
        this.setBarVisible(true);
        this.hintView.setVisibility(8);
        this.errorLayout.setVisibility(0);
        this.progressView.setVisibility(8);
        TextView statusText = this.statusText;
        statusText.setText(messageRes);
        statusText.setVisibility(0);
        this.retryView.setVisibility(0);
    }

    public final void updatePageIndicator() {
        // Looked up in pageContainer on each call; if it is missing, nothing is updated.
        TextView view = (TextView) this.pageContainer.findViewById(NPFog.d(2140908474));
        if (view != null) {
            String text;
            if (searchQuery.length() == 0) {
                text = "";
            }
            else {
                int count = pageCount;
                // Shows the match as 1-based: currentPage 2 of 5 gives "3 / 5", and no matches
                // give "0 / 0".
                text = (count > 0 ? currentPage + 1 : 0) + " / " + count;
            }

            view.setText(text);
        }

    }

    public final void showProgress(Integer progress) {
        setBarVisible(true);
        errorLayout.setVisibility(0);
        progressView.setVisibility(0);

        retryView.setVisibility(8);

        TextView statusText = this.statusText;
        // A null or negative value hides the text and leaves only the progress view; 42 shows
        // "42%".
        if (progress != null && progress >= 0) {
            String message = String.format(Locale.getDefault(), "%d%%", Arrays.copyOf(new Object[]{progress}, 1));
             statusText.setText(message);
            statusText.setVisibility(0);
        }
        else {
            statusText.setVisibility(8);
        }
    }

    /**
     * Needs a page provider. Counters and indicator are reset before the query is sent, and
     * results come back through the DownloadCardCallback.
     */
    public final void runSearch() {
        LoadListener listener = this.pageProvider;
        if (listener == null) {
            return;
        }

        pageContainer.removeCallbacks(hideRunnable);
        pageCount = 0;
        currentPage = -1;
        updatePageIndicator();
        listener.onError(searchQuery, new DownloadCardCallback(this, listener, (byte) 6));
    }

    public final void goToPage(boolean forward) {
        int count = pageCount;
        if (count == 0) {
            return;
        }

        int step = forward ? 1 : -1;
        // Wraps in both directions: with 5 matches, 4 forward gives 0 and 0 back gives 4; adding
        // count keeps the left operand non-negative.
        int next = currentPage = (currentPage + step + count) % count;
        LoadListener listener = pageProvider;
        if (listener != null) {
            // The provider is told the new index before the indicator text changes.
            listener.onProgress(next);
        }

        updatePageIndicator();
    }

}
