/*
 * Runs a full-screen sheet that captures the tab's scroll view into a page image and lets the user
 * adjust the crop and draw strokes with palette tools before rendering the result. startScroll
 * launches ScrollCaptureJob. showPage loads the decoded tiles into PageImageView and enables the
 * tools. loadNextPart moves pageOffset and partCount forward and captures again in append mode.
 * applyAnnotations hands the pending page, crop and strokes to PageScreenshotJob. The previewJob
 * and renderJob fields gate most entry points, and destroyed and sheet.dismissed stop new work.
 * All jobs run in a supervised child scope of the activity lifecycle, which destroy cancels.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineScope;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.pageimage.PageImageView;

import java.util.Iterator;
import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import np.NPFog;

public final class PagePreview {
    /**
     * Job started by applyAnnotations; loadNextPart does nothing while it is active, and destroy
     * passes it on for cleanup.
     */
    public Job renderJob;
    /**
     * Set by destroy and never cleared; startScroll, loadNextPart, onScroll and updateThumbnail do
     * nothing once it is true.
     */
    public boolean destroyed;
    /**
     * State of the capture started by startScroll; while non-null, onScroll adds deltas to its
     * offset instead of moving the scroll view, and destroy sets it back to null.
     */
    public ScrollState pendingScroll;
    public Bitmap scratchBitmap;
    public int pageIndex;
    /**
     * Fraction of a pixel left over by onScroll and carried into its next call; it stays strictly
     * between -1 and 1.
     */
    public float scrollRemainder;
    public ObjectAnimator progressAnimator;
    /**
     * True from startCountdown posting the timeout until stopCountdown clears it.
     */
    public boolean countdownActive;
    public boolean autoHideArmed;
    /**
     * Y position in the scroll view where the current part starts: the scroll position when the
     * first part begins, then increased by each finished part's height in loadNextPart.
     */
    public int pageOffset;
    /**
     * When true, a further part exists: isMultiPart returns true, showPage shows nextButton and
     * picks the "more" label.
     */
    public boolean hasMore;
    /**
     * Chooses between the plain part label and the last-part label in showPage when hasMore is
     * false.
     */
    public boolean hasNext;
    public boolean pageReady;
    public boolean trackingTouch;
    /**
     * Finished part waiting for applyAnnotations or loadNextPart; loadNextPart clears it. It is
     * volatile, so any thread reads the latest write.
     */
    public volatile PageMetrics pendingPage;
    /**
     * Capture job from startScroll; a new capture cannot start while it is active, and isIdle
     * needs it to be null.
     */
    public Job previewJob;
    public final MainActivity activity;
    public final TabWebView scrollView;
    public final String title;
    public final View root;
    public final PageImageView pageImage;
    public final View progressContainer;
    public final TextView statusText;
    public final ProgressBar loadingBar;
    public final View cancelView;
    public final View hintView;
    public final View partBadge;
    public final TextView partText;
    public final View nextButton;
    public final ViewGroup toolsContainer;
    public final View pinButton;
    public final View undoButton;
    public final LinearLayout colorPalette;
    public final View previewFrame;
    public final View touchArea;
    public final View resultPanel;
    public final ImageView thumbnail;
    public final ImageView stopButton;
    public final ProgressBar countdownBar;
    public final CoroutineScope scope;
    public final ThumbnailManager releaseHelper;
    public int selectedIndex;
    public final Paint bitmapPaint;
    public final OverScroller scroller;
    /**
     * One-based number of the part being shown; it starts at 1 and only loadNextPart increases it.
     */
    public int partCount;
    public final DialogLayout sheet;
    public final LifecycleEventDispatcher lifecycleObserver;
    public final ToolbarAnimationRunnable timeoutRunnable;
    public final ToolbarAnimationRunnable hideRunnable;
    public final GestureDetector gestureDetector;
    public final ScrollRunnable hideToolsRunnable;

    /**
     * Inflates the layout, binds every view and listener, builds one palette swatch per PageTool,
     * selects the first and registers for lifecycle events; destroy must be called to undo the
     * registration and cancel the work.
     */
    public PagePreview(TabWebView scrollView, MainActivity activity, String title) {
        MainActivity activityBackingField = activity;
        this.activity = activityBackingField;
        this.scrollView = scrollView;
        this.title = title;
        View rootFindViewById = this.activity.getLayoutInflater().inflate(NPFog.d(2140711582), null);
        // getClass() throws NullPointerException on a missing view, so a layout without this id
        // fails here instead of at first use; the same check follows each lookup below.
        rootFindViewById.getClass();
        this.root = rootFindViewById;
        View rootFindViewById2 = this.root.findViewById(NPFog.d(2140907985));
        rootFindViewById2.getClass();
        this.pageImage = (PageImageView) rootFindViewById2;
        View rootFindViewById3 = this.root.findViewById(NPFog.d(2140907983));
        rootFindViewById3.getClass();
        this.progressContainer = rootFindViewById3;
        View rootFindViewById4 = this.root.findViewById(NPFog.d(2140907992));
        rootFindViewById4.getClass();
        this.statusText = (TextView) rootFindViewById4;
        View rootFindViewById5 = this.root.findViewById(NPFog.d(2140907971));
        rootFindViewById5.getClass();
        this.loadingBar = (ProgressBar) rootFindViewById5;
        View rootFindViewById6 = this.root.findViewById(NPFog.d(2140907999));
        rootFindViewById6.getClass();
        this.cancelView = rootFindViewById6;
        View rootFindViewById7 = this.root.findViewById(NPFog.d(2140907995));
        rootFindViewById7.getClass();
        this.hintView = rootFindViewById7;
        View rootFindViewById8 = this.root.findViewById(NPFog.d(2140907974));
        rootFindViewById8.getClass();
        this.partBadge = rootFindViewById8;
        View rootFindViewById9 = this.root.findViewById(NPFog.d(2140907975));
        rootFindViewById9.getClass();
        this.partText = (TextView) rootFindViewById9;
        View rootFindViewById10 = this.root.findViewById(NPFog.d(2140907993));
        rootFindViewById10.getClass();
        this.nextButton = rootFindViewById10;
        View rootFindViewById11 = this.root.findViewById(NPFog.d(2140907998));
        rootFindViewById11.getClass();
        this.toolsContainer = (ViewGroup) rootFindViewById11;
        View rootFindViewById12 = this.root.findViewById(NPFog.d(2140907972));
        rootFindViewById12.getClass();
        this.pinButton = rootFindViewById12;
        View rootFindViewById13 = this.root.findViewById(NPFog.d(2140907978));
        rootFindViewById13.getClass();
        this.undoButton = rootFindViewById13;
        View rootFindViewById14 = this.root.findViewById(NPFog.d(2140907973));
        rootFindViewById14.getClass();
        this.colorPalette = (LinearLayout) rootFindViewById14;
        View rootFindViewById15 = this.root.findViewById(NPFog.d(2140907970));
        rootFindViewById15.getClass();
        this.previewFrame = rootFindViewById15;
        View rootFindViewById16 = this.root.findViewById(NPFog.d(2140907981));
        rootFindViewById16.getClass();
        this.touchArea = rootFindViewById16;
        View rootFindViewById17 = this.root.findViewById(NPFog.d(2140907996));
        rootFindViewById17.getClass();
        this.resultPanel = rootFindViewById17;
        View rootFindViewById18 = this.root.findViewById(NPFog.d(2140907980));
        rootFindViewById18.getClass();
        this.thumbnail = (ImageView) rootFindViewById18;
        View rootFindViewById19 = this.root.findViewById(NPFog.d(2140907969));
        rootFindViewById19.getClass();
        this.stopButton = (ImageView) rootFindViewById19;
        View rootFindViewById20 = this.root.findViewById(NPFog.d(2140907994));
        rootFindViewById20.getClass();
        this.countdownBar = (ProgressBar) rootFindViewById20;
        // Child scope of the activity's lifecycle job, running on the main dispatcher
        kotlin.coroutines.CoroutineContext context = Preconditions2.lifecycleScope(this.activity).getCoroutineContext();
        kotlinx.coroutines.Job parentJob = context.get(kotlinx.coroutines.Job.Key);
        // Without a parent Job the preview could not be cancelled together with the activity, so
        // construction fails.
        if (parentJob == null) {
            Errors.fail(context, "Current context doesn't contain Job in it: ");
            throw null;
        }
        // The SupervisorJob keeps one failed child coroutine from cancelling the others, while
        // cancelling the parent still cancels them all.
        kotlinx.coroutines.CompletableJob supervisedJob = kotlinx.coroutines.SupervisorKt.SupervisorJob(parentJob);
        CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(supervisedJob.plus(DefaultDispatchers.dispatcher.getImmediate()));
        // releasePreview and restorePreview are passed by reference so the manager can free and
        // redraw the thumbnail bitmap.
        this.releaseHelper = new ThumbnailManager(
                this.activity,
                new DownloaderFactoryRef(0, this, PagePreview.class, "releasePreview", "releasePreview()V", 0, (byte) 6),
                new DownloaderFactoryRef(0, this, PagePreview.class, "restorePreview", "restorePreview()V", 0, (byte) 7));
        this.selectedIndex = -1;
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, so a captured bitmap scaled into the thumbnail is
        // smoothed.
        this.bitmapPaint = new Paint(2);
        this.scroller = new OverScroller(this.activity);
        this.partCount = 1;
        DialogLayout dialogLayout = new DialogLayout(this.root);
        // -1 is MATCH_PARENT, so the sheet fills the window in both directions.
        dialogLayout.dialogWidth = -1;
        dialogLayout.dialogHeight = -1;
        dialogLayout.animateHide = false;
        dialogLayout.onBackKeyListener = new DialogListener(this);
        dialogLayout.onOpenListener = new DialogListener(this);
        this.sheet = dialogLayout;
        this.lifecycleObserver = new LifecycleEventDispatcher(this, (byte) 0);
        this.timeoutRunnable = new ToolbarAnimationRunnable(this, (byte) 0);
        this.hideRunnable = new ToolbarAnimationRunnable(this, (byte) 1);
        this.gestureDetector = new GestureDetector(this.activity, new GestureDetectorListener(this, (byte) 5));
        this.hideToolsRunnable = new ScrollRunnable(this, (byte) 15);
        this.sheet.setElevation(DimensionUtils.dpToPx(32.0f));
        this.sheet.closeOnTouch = false;
        this.cancelView.setOnClickListener(new ClickListener(this, (byte) 0));
        this.stopButton.setOnClickListener(new ClickListener(this, (byte) 1));
        this.thumbnail.setOnClickListener(new ClickListener(this, (byte) 2));
        this.touchArea.setOnTouchListener(new TouchListener(this, (byte) 1));
        this.root.findViewById(NPFog.d(2140907997)).setOnClickListener(new ClickListener(this, (byte) 3));
        this.pinButton.setOnClickListener(new ClickListener(this, (byte) 4));
        this.undoButton.setOnClickListener(new ClickListener(this, (byte) 5));
        this.root.findViewById(NPFog.d(2140907982)).setOnClickListener(new ClickListener(this, (byte) 6));
        this.root.findViewById(NPFog.d(2140907968)).setOnClickListener(new ClickListener(this, (byte) 7));
        this.nextButton.setOnClickListener(new ClickListener(this, (byte) 8));
        this.pageImage.setOnChanged(new BookmarkObserver(this, (byte) 18));
        // Each swatch is a 26 dp drawable centred in a 48 dp touch target.
        int toolSize = DimensionUtils.dpToPx(48.0f);
        int swatchSize = DimensionUtils.dpToPx(26.0f);
        this.previewFrame.setClipToOutline(true);
        EnumEntries entries = PageTool.entries;
        entries.getClass();
        EnumEntriesIterator iterator = new EnumEntriesIterator(entries, (byte) 0);
        while (iterator.hasNext()) {
            PageTool pageTool = (PageTool) iterator.next();
            ImageView imageView = new ImageView(this.activity);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Square tools get a rectangle with 4 dp rounded corners; the others use shape 1,
            // GradientDrawable.OVAL.
            if (pageTool.square) {
                gradientDrawable.setCornerRadius(DimensionUtils.dpToPx(4.0f));
            } else {
                gradientDrawable.setShape(1);
            }
            // ORing with 0xFF000000 makes the swatch opaque even when the tool colour carries
            // alpha, e.g. 0x40FFEB3B is drawn as 0xFFFFEB3B.
            gradientDrawable.setColor(pageTool.color | 0xFF000000);
            gradientDrawable.setStroke(DimensionUtils.dpToPx(1.0f), 855638016);
            gradientDrawable.setSize(swatchSize, swatchSize);
            imageView.setImageDrawable(gradientDrawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setBackgroundResource(com.oh.bro.R.drawable.bg_page_image_tool);
            imageView.setContentDescription(this.activity.getString(pageTool.labelRes));
            imageView.setOnClickListener(new TaggedClickListener(this, pageTool, (byte) 23));
            // Children are added in enum order, and selectTool relies on that when it matches a
            // child's index to the tool's ordinal.
            this.colorPalette.addView(imageView, new LinearLayout.LayoutParams(toolSize, toolSize));
        }
        // Starting with the first tool sets the pen colour, shape and width before any drawing.
        selectTool((PageTool) entries.get(0));
        // Registered last; destroy removes this observer again.
        this.activity.getLifecycle().addObserver(this.lifecycleObserver);
    }

    /**
     * Starts a capture of the scroll view unless one is already active, the preview is destroyed
     * or the sheet is dismissed. append continues from pageOffset for a further part; manual is
     * set in the ScrollState only when true.
     */
    public final void startScroll(boolean append, boolean manual) {
        Job previewJob = this.previewJob;
        if ((previewJob == null || !previewJob.isActive()) && !this.destroyed && !this.sheet.dismissed) {
            stopCountdown();
            View thumbnail = this.thumbnail;
            // While capturing, the thumbnail cannot be tapped and is hidden from accessibility (2
            // is IMPORTANT_FOR_ACCESSIBILITY_NO).
            thumbnail.setClickable(false);
            thumbnail.setImportantForAccessibility(2);
            ScrollState scrollState = new ScrollState();
            scrollState.append = append;
            if (manual) {
                scrollState.manual = true;
            }
            this.pendingScroll = scrollState;
            // Stops any running fling so it cannot move the page under the new capture.
            this.scroller.forceFinished(true);
            // Only the first part takes the current scroll position as its start; later parts keep
            // the offset set by loadNextPart.
            if (this.partCount == 1) {
                this.pageOffset = this.scrollView.getScrollY();
            }
            ImageView stopButton = this.stopButton;
            stopButton.setImageResource(com.oh.bro.R.drawable.ic_stop_black_24dp);
            stopButton.setContentDescription(this.activity.getString(NPFog.d(2139270657)));
            ScrollCaptureJob captureJob = new ScrollCaptureJob(this, scrollState, null);
            // The job is stored so the guard above, showLoading and loadNextPart can see that a
            // capture is running.
            this.previewJob = AppUtils.launch(this.scope, null, captureJob, 3);
        }
    }

    /**
     * Renders the pending page with the current crop and strokes in PageScreenshotJob, passing go
     * and ro on to it; it does nothing when no page is pending.
     */
    public final void applyAnnotations(kotlin.jvm.functions.Function0 go, Function1 ro) {
        PageMetrics pageMetricsRef = this.pendingPage;
        if (pageMetricsRef == null) {
            return;
        }
        // The crop is copied into a new Rect, so later crop changes in the view do not reach the
        // running job.
        Rect rect = new Rect(this.pageImage.getCrop());
        List ptrsCopyOf = CollectionUtils.copyOf(this.pageImage.getStrokes());
        showLoading();
        // Controls stay disabled during rendering so the crop and strokes cannot change under the
        // job.
        setControlsEnabled(false);
        this.renderJob = AppUtils.launch(this.scope, null, new PageScreenshotJob(this, ro, go, pageMetricsRef, rect, ptrsCopyOf, null, (byte) 1), 3);
    }

    /**
     * Shows an error toast for resId and then dismisses the sheet, which ends the preview.
     */
    public final void showToast(int resId) {
        BrowserUtils2.makeErrorToastFromRes(this.activity, resId, 8).show();
        this.sheet.dismiss(true);
    }

    /**
     * Stricter than the guard in startScroll: a previewJob that has finished but is still stored
     * counts as busy here.
     */
    public final boolean isIdle() {
        return this.previewJob == null && !this.destroyed && !this.sheet.dismissed;
    }

    /**
     * True once a further part is known to exist (hasMore) or after loadNextPart has moved past
     * the first part.
     */
    public final boolean isMultiPart() {
        if (this.hasMore) {
            return true;
        }
        return this.partCount > 1;
    }

    /**
     * Moves on to the next part. It needs no active render or capture job and a pending page;
     * otherwise it does nothing.
     */
    public final void loadNextPart() {
        if (this.destroyed) {
            return;
        }
        Job renderJob = this.renderJob;
        if (renderJob == null || !renderJob.isActive()) {
            Job previewJob = this.previewJob;
            if (previewJob == null || !previewJob.isActive()) {
                PageMetrics page = this.pendingPage;
                if (page != null) {
                    // Example: pageOffset 0 and a part 2400 px tall give pageOffset 2400 and
                    // partCount 2, so the next capture begins where this part ended.
                    this.pageOffset += page.height;
                    this.partCount++;
                    this.pendingPage = null;
                    CoroutineScope tabScope = TabServices.scope;
                    CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
                    // The finished page goes to LoadThemeAction on the IO dispatcher in
                    // TabServices.scope, a scope that destroy does not cancel.
                    AppUtils.launch(tabScope, IoDispatcher.INSTANCE, new LoadThemeAction(page, null, (byte) 11), 2);
                    this.hintView.removeCallbacks(this.hideRunnable);
                    this.hintView.setVisibility(8);
                    setPreviewVisible(false);
                    PageImageView pageImageView = this.pageImage;
                    // Resets PageImageView to empty: the animation is stopped, scale goes back to
                    // 1, the generation is bumped and the strokes are dropped, so the old part is
                    // not drawn while the next one is captured.
                    ValueAnimator valueAnimator = pageImageView.thumbAnimator;
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                    }
                    pageImageView.thumbAnimator = null;
                    pageImageView.thumbScale = 1.0f;
                    pageImageView.pageGeneration++;
                    pageImageView.pages = null;
                    pageImageView.strokes.clear();
                    pageImageView.strokePaths.clear();
                    pageImageView.strokePaints.clear();
                    pageImageView.pathDirty = false;
                    pageImageView.invalidate();
                    pageImageView.setVisibility(8);
                    this.toolsContainer.setVisibility(8);
                    this.partBadge.setVisibility(8);
                    this.progressContainer.setVisibility(8);
                    // Back to the capture layout: a transparent background, with touchArea and
                    // resultPanel shown.
                    this.root.setBackgroundColor(0);
                    this.touchArea.setVisibility(0);
                    this.resultPanel.setVisibility(0);
                    // append is true, so the capture continues from the new pageOffset; manual
                    // stays false.
                    startScroll(true, false);
                }
            }
        }
    }

    /**
     * Returns the title unchanged for a single part; for several parts it inserts a part label
     * before the extension.
     */
    public final String getDisplayTitle() {
        boolean multiPart = isMultiPart();
        String str = this.title;
        if (!multiPart) {
            return str;
        }
        // Index of the first '.'; when it is not positive (no dot, or a leading dot) the label
        // goes at the end of the title.
        int dotIndex = StringSearch.indexOf(str, '.', 0, 6);
        Integer numValueOf = Integer.valueOf(dotIndex);
        if (dotIndex <= 0) {
            numValueOf = null;
        }
        int nameEnd = numValueOf != null ? numValueOf.intValue() : str.length();
        String strSubstring = str.substring(0, nameEnd);
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(this.partCount);
        // Example: "page.png" with partCount 2 becomes "page (" + the label formatted with 2 +
        // ").png"; "page" becomes "page (" + label + ")".
        return StringUtils.join(strSubstring, " (", this.activity.getString(NPFog.d(2139269489), objArr), ")", str.substring(nameEnd));
    }

    /**
     * Decodes the page on the default dispatcher with BitmapDecodeTask, limited by the longer
     * display side and by a memory budget worked out here.
     */
    public final Object decodeBitmap(PageMetrics page, kotlin.coroutines.Continuation continuation) {
        MainActivity mainActivity = this.activity;
        DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
        int maxSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        Runtime runtime = Runtime.getRuntime();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Without an ActivityManager the MemoryInfo stays zero, so totalMem is 0 and the system
        // budget below is unlimited.
        ActivityManager activityManager = mainActivity.getSystemService(ActivityManager.class);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        // Budget: a quarter of the free system memory, capped at 1/8 of the heap or 48 MB, at least 4 MB
        long systemBudget = memoryInfo.totalMem > 0L ? (memoryInfo.availMem - memoryInfo.threshold) / 4L : Long.MAX_VALUE;
        // Example: availMem 2000 MB and threshold 200 MB give 450 MB, and a 512 MB heap gives 64
        // MB, so the budget is min(64, 48, 450) = 48 MB. If availMem is below threshold the value
        // goes negative and the floor raises it to 4 MB.
        long budget = Math.min(Math.min(runtime.maxMemory() / 8L, 50331648L), systemBudget);
        long memoryBudget = budget < 4194304L ? 4194304L : budget;
        return AppUtils.withContext(DefaultDispatchers.defaultDispatcher, new BitmapDecodeTask(page, maxSide, memoryBudget, null), continuation);
    }

    /** Frees the thumbnail's bitmap while the app is in the background (ThumbnailManager). */
    public final void releasePreview() {
        // The field is cleared first so updateThumbnail allocates a fresh bitmap. The drawable is
        // removed before recycle so the ImageView never draws a recycled bitmap.
        Bitmap bitmap = this.scratchBitmap;
        this.scratchBitmap = null;
        if (bitmap != null) {
            this.thumbnail.setImageDrawable(null);
            bitmap.recycle();
        }
    }

    /** Draws the thumbnail again, from the page, once the app is back. */
    public final void restorePreview() {
        updateThumbnail(null);
    }

    /**
     * Tears the preview down in order: mark it destroyed, stop scrolling, callbacks, the observer
     * and the countdown, then cancel the scope. The capture and render jobs then go to
     * SuspendTaskLambda in TabServices.scope, which survives that cancellation, on the IO
     * dispatcher.
     */
    public final void destroy() {
        this.releaseHelper.release();
        this.destroyed = true;
        // Clearing pendingScroll sends later onScroll calls to the direct-scroll branch, which the
        // destroyed flag then blocks.
        this.pendingScroll = null;
        this.scroller.forceFinished(true);
        this.touchArea.removeCallbacks(this.hideToolsRunnable);
        this.activity.getLifecycle().removeObserver(this.lifecycleObserver);
        this.hintView.removeCallbacks(this.hideRunnable);
        stopCountdown();
        kotlinx.coroutines.CoroutineScopeKt.cancel(this.scope, null);
        List listOf = ArrayUtils.listOf(new Job[]{this.previewJob, this.renderJob});
        CoroutineScope tabScope = TabServices.scope;
        CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
        AppUtils.launch(tabScope, IoDispatcher.INSTANCE, new SuspendTaskLambda(listOf, this, null, (byte) 10), 2);
    }

    /**
     * Routes a vertical scroll delta. During a capture it adds up in pendingScroll.offset;
     * otherwise, when no capture is active, it scrolls the page directly.
     */
    public final void onScroll(float f) {
        ScrollState scrollState = this.pendingScroll;
        if (scrollState != null) {
            scrollState.offset += f;
            return;
        }
        Job previewJob = this.previewJob;
        if ((previewJob == null || !previewJob.isActive()) && !this.destroyed) {
            // Keep the fractional part so slow scrolling still moves the page
            float f2 = f + this.scrollRemainder;
            int i = (int) f2;
            // Example: remainder 0.3 and f 0.9 give f2 1.2, a 1 px move and a remainder of 0.2.
            // The cast truncates toward zero, so f2 -1.7 moves -1 px and keeps -0.7.
            this.scrollRemainder = f2 - i;
            TabWebView scrollView = this.scrollView;
            // Clamps to 0 through page height minus view height. A 5000 px page in a 2000 px view
            // allows 0 to 3000; a page shorter than its view allows only 0.
            int iClamp = ClampUtils.clamp(scrollView.getScrollY() + i, 0, Math.max(0, scrollView.getActualHeightOfPage() - scrollView.getHeight()));
            if (iClamp != scrollView.getScrollY()) {
                scrollView.scrollTo(scrollView.getScrollX(), iClamp);
            }
        }
    }

    /**
     * Sets the pen from the tool (colour, square or round shape, and width converted from dp to
     * px) and activates only the swatch whose index equals the tool's ordinal.
     */
    public final void selectTool(PageTool pageTool) {
        int color = pageTool.color;
        PageImageView pageImageView = this.pageImage;
        pageImageView.setPenColor(color);
        pageImageView.setPenBox(pageTool.square);
        pageImageView.setPenWidth(DimensionUtils.dpToPx(pageTool.width));
        ViewGroup palette = this.colorPalette;
        int childCount = palette.getChildCount();
        for (int i = 0; i < childCount; i++) {
            palette.getChildAt(i).setActivated(i == pageTool.ordinal());
        }
    }

    /**
     * Enables or disables the tool row and its children, the next button and the image view
     * together.
     */
    public final void setControlsEnabled(boolean enabled) {
        ViewGroup tools = this.toolsContainer;
        tools.setEnabled(enabled);
        int childCount = tools.getChildCount();
        for (int i = 0; i < childCount; i++) {
            tools.getChildAt(i).setEnabled(enabled);
        }
        this.nextButton.setEnabled(enabled);
        // Runs after the tool row's state changes, because updateUndoState reads
        // toolsContainer.isEnabled().
        updateUndoState();
        this.pageImage.setEnabled(enabled);
    }

    /**
     * Switches the page image's drawing mode, the pin button's activated state and previewFrame's
     * visibility. Showing it also removes the hint and its pending hide.
     */
    public final void setPreviewVisible(boolean visible) {
        this.pageImage.setDrawing(visible);
        this.pinButton.setActivated(visible);
        this.previewFrame.setVisibility(visible ? 0 : 8);
        if (visible) {
            this.hintView.removeCallbacks(this.hideRunnable);
            this.hintView.setVisibility(8);
        }
    }

    /**
     * Displays a decoded part. It loads tiles and size into PageImageView with a full-page crop
     * and no strokes, scrolls to the top, enables the tools, shows the part badge for multi-part
     * captures and shows a hint that hides after 3 seconds.
     */
    public final void showPage(BitmapBatch tiles, PageMetrics page) {
        this.root.setBackgroundColor(-14935010);
        this.progressContainer.setVisibility(8);
        // The bottom space is 56 dp plus twice viewer_bar_margin; the left shift by 1 doubles it.
        this.pageImage.setBottomSpace(DimensionUtils.dpToPx(56.0f) + (this.activity.getResources().getDimensionPixelSize(com.oh.bro.R.dimen.viewer_bar_margin) << 1));
        PageImageView imageView = this.pageImage;
        int width = page.width;
        int height = page.height;
        imageView.pageGeneration++;
        imageView.pages = tiles;
        imageView.pageWidth = width;
        imageView.pageHeight = height;
        imageView.crop.set(0, 0, width, height);
        imageView.strokes.clear();
        imageView.strokePaths.clear();
        imageView.strokePaints.clear();
        imageView.scroller.forceFinished(true);
        imageView.scrollTo(0, 0);
        imageView.invalidate();
        this.pageImage.setVisibility(0);
        this.toolsContainer.setVisibility(0);
        setControlsEnabled(true);
        this.pageReady = false;
        if (isMultiPart()) {
            // Label choice: hasMore picks page_image_part_more, otherwise hasNext picks
            // page_image_part, otherwise page_image_part_last; each is formatted with partCount.
            this.partText.setText(this.activity.getString(this.hasMore ? com.oh.bro.R.string.page_image_part_more : this.hasNext ? com.oh.bro.R.string.page_image_part : com.oh.bro.R.string.page_image_part_last, Integer.valueOf(this.partCount)));
            this.nextButton.setVisibility(this.hasMore ? 0 : 8);
            this.partBadge.setVisibility(0);
        }
        this.hintView.setAlpha(1.0f);
        this.hintView.setVisibility(0);
        this.hintView.postDelayed(this.hideRunnable, 3000L);
        PageImageView pageImageView = this.pageImage;
        ValueAnimator valueAnimator = pageImageView.thumbAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Pulses the thumb scale 1, 1.5, 1, 1.5, 1 over 1.2 s after a 0.25 s delay. It is stored
        // so loadNextPart and the next showPage can cancel it.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(1.0f, 1.5f, 1.0f, 1.5f, 1.0f);
        valueAnimatorOfFloat.setDuration(1200L);
        valueAnimatorOfFloat.setStartDelay(250L);
        valueAnimatorOfFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimatorOfFloat.addUpdateListener(new OffsetAnimatorListener(pageImageView, (byte) 9));
        valueAnimatorOfFloat.start();
        pageImageView.thumbAnimator = valueAnimatorOfFloat;
    }

    /**
     * Draws a small copy of the page into a reused bitmap for the thumbnail, from bitmap when one
     * is given, else from the scroll view's current viewport. It is skipped after destroy, while
     * resultPanel is not visible, or while the scroll view has no size.
     */
    public final void updateThumbnail(Bitmap bitmap) {
        if (!this.destroyed && this.resultPanel.getVisibility() == 0) {
            View page = this.scrollView;
            if (page.getWidth() > 0 && page.getHeight() > 0) {
                MainActivity mainActivity = this.activity;
                int width = (int) (Math.min(mainActivity.getResources().getDisplayMetrics().widthPixels,
                        mainActivity.getResources().getDisplayMetrics().heightPixels) * 0.28f);
                // Width is 28% of the shorter display side, and height keeps the view's aspect
                // ratio, computed in long to avoid int overflow. Example: a 1080x2400 display
                // gives 302, and a 1080x1920 view gives 302*1920/1080 = 536.
                int height = (int) ((long) width * page.getHeight() / page.getWidth());
                if (height < 1) {
                    height = 1;
                }
                // Reuse the previous bitmap when its size still fits
                Bitmap target = this.scratchBitmap;
                if (target == null || target.getWidth() != width || target.getHeight() != height) {
                    try {
                        target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        this.scratchBitmap = target;
                    } catch (OutOfMemoryError e) {
                        return;
                    }
                }
                Canvas canvas = new Canvas(target);
                // The white fill comes first, so transparent areas of the page appear white.
                canvas.drawColor(-1);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), this.bitmapPaint);
                } else {
                    float scale = width;
                    // Scales by thumbnail width over view width and shifts by the scroll offset,
                    // so only the visible part of the page lands in the bitmap.
                    canvas.scale(scale / page.getWidth(), scale / page.getWidth());
                    canvas.translate(-(float) page.getScrollX(), -(float) page.getScrollY());
                    page.draw(canvas);
                }
                ImageView thumbnail = this.thumbnail;
                Drawable drawable = thumbnail.getDrawable();
                // The image and layout size are set only when the bitmap object changed; otherwise
                // invalidate alone shows the redrawn pixels.
                if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() != target) {
                    thumbnail.setImageBitmap(target);
                    ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    thumbnail.setLayoutParams(layoutParams);
                }
                thumbnail.invalidate();
            }
        }
    }

    /**
     * Shows the indeterminate "preparing" state; the cancel view is offered only while a capture
     * job is active.
     */
    public final void showLoading() {
        this.statusText.setText(com.oh.bro.R.string.page_image_preparing);
        this.loadingBar.setIndeterminate(true);
        Job previewJob = this.previewJob;
        int visibility = previewJob != null && previewJob.isActive() ? 0 : 8;
        this.cancelView.setVisibility(visibility);
        this.progressContainer.setVisibility(0);
    }

    /**
     * Restarts the auto-timeout. Only when isIdle holds, it animates countdownBar from full to
     * empty and posts timeoutRunnable after the delay. The delay is 5 s without an
     * AccessibilityManager, otherwise the system-recommended timeout for icons and controls (flags
     * 5). There is no countdown at all under touch exploration.
     */
    public final void startCountdown() {
        stopCountdown();
        if (isIdle()) {
            AccessibilityManager accessibilityManager = this.activity.getSystemService(AccessibilityManager.class);
            Long lValueOf;
            if (accessibilityManager == null) {
                lValueOf = Long.valueOf(5000L);
            } else if (!accessibilityManager.isTouchExplorationEnabled()) {
                // -1 asks for enabled services of every feedback type.
                List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(-1);
                enabledAccessibilityServiceList.getClass();
                // No countdown while a service that can perform gestures is enabled
                boolean gestureService = false;
                Iterator<AccessibilityServiceInfo> it = enabledAccessibilityServiceList.iterator();
                while (it.hasNext()) {
                    if ((it.next().getCapabilities() & 32) != 0) {
                        gestureService = true;
                        break;
                    }
                }
                if (gestureService) {
                    lValueOf = null;
                } else {
                    lValueOf = Long.valueOf(accessibilityManager.getRecommendedTimeoutMillis(5000, 5));
                }
            } else {
                lValueOf = null;
            }
            if (lValueOf != null) {
                long jLongValue = lValueOf.longValue();
                this.countdownActive = true;
                ProgressBar countdownBar = this.countdownBar;
                countdownBar.setProgress(countdownBar.getMax());
                countdownBar.setVisibility(0);
                // With animations turned off the bar stays full, but the timeout is still posted.
                if (ValueAnimator.areAnimatorsEnabled()) {
                    ObjectAnimator objectAnimatorOfInt = ObjectAnimator.ofInt(countdownBar, "progress", countdownBar.getMax(), 0);
                    objectAnimatorOfInt.setDuration(jLongValue);
                    objectAnimatorOfInt.setInterpolator(new LinearInterpolator());
                    objectAnimatorOfInt.start();
                    this.progressAnimator = objectAnimatorOfInt;
                }
                this.resultPanel.postDelayed(this.timeoutRunnable, jLongValue);
            }
        }
    }

    /**
     * Cancels the pending timeout and the bar animation. The bar becomes INVISIBLE (4), keeping
     * its layout space. startCountdown and startScroll call it first, whether or not a countdown
     * is running.
     */
    public final void stopCountdown() {
        this.countdownActive = false;
        this.resultPanel.removeCallbacks(this.timeoutRunnable);
        Animator animator = this.progressAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.progressAnimator = null;
        this.countdownBar.setVisibility(4);
    }

    /**
     * Undo is enabled only when strokes exist and the tools are enabled, but its alpha depends
     * only on whether strokes exist, so disabled tools with strokes keep full alpha.
     */
    public final void updateUndoState() {
        boolean empty = this.pageImage.getStrokes().isEmpty();
        boolean enabled = !empty && this.toolsContainer.isEnabled();
        View undoButton = this.undoButton;
        undoButton.setEnabled(enabled);
        undoButton.setAlpha(!empty ? 1.0f : 0.35f);
    }
}
