/*
 * Shows a PDF as a vertical column of pages in a zoomable scroll view. Page bitmaps are drawn from
 * an LRU cache, and when zoomed in, a bitmap the size of the viewport is drawn over them.
 * onViewSized turns page sizes into layout rectangles. onDraw and onSettled queue page and
 * viewport renders on a single-thread render executor, and searches run on a separate text
 * executor. Search hits and the selection are kept in page units and mapped to the screen at draw
 * time. onDetachedFromWindow queues PdfCloser tasks on both executors before shutting them down.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.graphics.pdf.models.selection.PageSelection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Size;
import android.view.ActionMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class PdfViewHost extends ZoomScrollView implements PdfViewListener {

    public Uri documentUri;
    /**
     * Incremented by every new search and by onFinished; a search task is given the value current
     * when it starts, so any later change makes the two differ.
     */
    public volatile int requestId;
    public final ArrayList searchResults = new ArrayList<>();
    public final HashMap searchHitsByPage = new HashMap<>();
    /**
     * Index into searchResults of the highlighted match, or -1 for none.
     */
    public int currentHitIndex = -1;
    /**
     * Page that holds the text selection, or -1 when nothing is selected; clearSelection and
     * isFlingEnabled test it against zero.
     */
    public int selectedPage = -1;
    public Point selectionPoint;
    public String selectedText = "";
    public List selectionRects;
    public boolean selectionInProgress;
    /**
     * Keeps only the newest start and end points requested while a selection query was running.
     */
    public ObjectPair queuedSelection;
    public float contentWidth;
    public float contentHeight;

    /**
     * Page sizes in PDF page units, in page order; pageBounds holds the matching layout rectangles
     * once onViewSized has run.
     */
    public List pageSizes = selectionRects = java.util.Collections.emptyList();
    public final ArrayList pageBounds = new ArrayList<>();
    public final float pageSpacing;
    public final BitmapLruCache bitmapCache;
    public final HashSet pendingPages;
    public final HashSet failedPages;
    public final int maxPixelCount;
    public final HashSet oversizedPages;
    public volatile int prevPageIndex;
    public volatile int nextPageIndex = -1;
    /**
     * Overlay bitmap of the viewport, valid for the zoom and offsets saved in bitmapZoom,
     * bitmapOffsetX and bitmapOffsetY.
     */
    public Bitmap scaledBitmap;
    public float bitmapZoom = 1.0f;
    public float bitmapOffsetY;
    public float bitmapOffsetX;
    public Bitmap reusableBitmap;
    /**
     * renderScheduled marks a viewport render as queued; renderPending records that onSettled
     * asked for another render while one was queued.
     */
    public boolean renderScheduled;
    public boolean renderPending;
    public final boolean hasLargeMemory;
    public int lastReportedPage = -1;
    public final Paint pagePaint;
    public final Paint bitmapPaint;
    public final Paint hitPaint;
    public final Paint currentHitPaint;
    public final Paint selectionPaint;
    public final RectF scratchRect;
    public final RectF pageDrawRect;
    public final Matrix zoomMatrix;

    public ParcelFileDescriptor fileDescriptor;
    public ParcelFileDescriptor secondaryFileDescriptor;
    public PdfRenderer renderer;
    public PdfRenderer secondaryRenderer;
    public ActionMode actionMode;
    public int cachedWidth;
    public volatile boolean destroyed;
    public boolean busy;
    public final ExecutorService renderExecutor;
    public final Handler mainHandler;
    public final ExecutorService textExecutor;
    public float bottomSpace;
    public Function1 onError;
    public Function0 onOpened;
    public Function2 onPageChanged;

    public PdfViewHost(Context context) {
        super(context);
        // Page renders, viewport renders and selection queries share one single-thread executor,
        // and searches use the other, so the tasks on each run in the order they were submitted.
        renderExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory2((byte) 5));
        mainHandler = new Handler(Looper.getMainLooper());
        textExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory2((byte) 6));
        pageSpacing = DimensionUtils.toDp(8.0f);
        // The cache budget is one eighth of the maximum heap, capped at 48 MiB: a 256 MiB heap
        // gives 32 MiB, and a 512 MiB heap is capped to 48 MiB.
        long maxMemory = Runtime.getRuntime().maxMemory();
        long cacheSize = maxMemory / 8L;
        if (cacheSize > 48L * 1024 * 1024) {
            cacheSize = 48L * 1024 * 1024;
        }
        bitmapCache = new BitmapLruCache((int) cacheSize);
        pendingPages = new HashSet<>();
        failedPages = new HashSet<>();
        // The pixel limit per page bitmap is the cache's maxSize divided by 4 and then by 3,
        // capped at 4,000,000; if maxSize reports 50,331,648, the result 4,194,304 is capped to
        // 4,000,000.
        int dlCap = (bitmapCache.maxSize() / 4) / 3;
        if (dlCap > 4_000_000) {
            dlCap = 4_000_000;
        }
        maxPixelCount = dlCap;
        oversizedPages = new HashSet<>();
        // With at least 128 MiB of heap, onSettled keeps the old overlay bitmap for reuse.
        hasLargeMemory = Runtime.getRuntime().maxMemory() >= 128L * 1024 * 1024;
        Paint pagePaint = new Paint();
        pagePaint.setColor(-1);
        this.pagePaint = pagePaint;
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint hitPaint = new Paint();
        hitPaint.setColor(-5317);
        hitPaint.setAlpha(110);
        this.hitPaint = hitPaint;
        Paint currentHitPaint = new Paint();
        currentHitPaint.setColor(-27086);
        currentHitPaint.setAlpha(140);
        this.currentHitPaint = currentHitPaint;
        Paint selectionPaint = new Paint();
        selectionPaint.setColor(1715635700);
        this.selectionPaint = selectionPaint;
        scratchRect = new RectF();
        pageDrawRect = new RectF();
        zoomMatrix = new Matrix();
    }

    /**
     * Queues a render of one page at the current layout width. Nothing happens after destruction,
     * while busy, for a page that failed, or for a page already pending, because HashSet.add
     * returns false for duplicates.
     */
    public final void requestPageBitmap(int pageIndex) {
        if (destroyed || busy || failedPages.contains(pageIndex)) {
            return;
        }
        if (!pendingPages.add(pageIndex)) {
            return;
        }
        int targetWidth = cachedWidth;
        IntHolder outputWidthRef = new IntHolder();
        outputWidthRef.value = targetWidth;
        IntHolder outputHeightRef = new IntHolder();
        // The height is rounded up so the bitmap covers the whole layout rectangle.
        outputHeightRef.value = (int) Math.ceil(((RectF) pageBounds.get(pageIndex)).height());

        // The product is computed in long, so tall pages cannot overflow int before the
        // comparison.
        long pw = (long) outputWidthRef.value;
        long totalPixels = pw * (int) outputHeightRef.value;
        int limit = maxPixelCount;
        // Downscale pages whose bitmap would exceed the pixel budget.
        if (totalPixels > limit) {
            // Scaling both sides by the square root keeps the aspect ratio while fitting the pixel
            // limit: 1000 x 5000 against 4,000,000 gives a scale of about 0.894, so 894 x 4472, or
            // 3,997,968 pixels. The page is then recorded in oversizedPages, which makes onSettled
            // render an overlay even at low zoom.
            double scale = Math.sqrt((double) limit / (double) totalPixels);
            outputWidthRef.value = Math.max(1, (int) (outputWidthRef.value * scale));
            outputHeightRef.value = Math.max(1, (int) (outputHeightRef.value * scale));
            oversizedPages.add(pageIndex);
        }

        renderExecutor.execute(new PageRenderTask(this, pageIndex, outputWidthRef, outputHeightRef, targetWidth));
    }

    /**
     * Binary search in unzoomed layout coordinates for the first page whose bottom plus
     * pageSpacing reaches y, so the gap below a page counts as that page. With bottoms 100 and 208
     * and spacing 8, y = 105 gives 0 and y = 110 gives 1. A y past the last page gives the last
     * index, and an empty list gives 0.
     */
    public final int pageIndexAt(float yPosition) {
        ArrayList bounds = pageBounds;
        int low = 0;
        int high = bounds.size() - 1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            RectF bound = (RectF) bounds.get(mid);
            if (bound.bottom + pageSpacing < yPosition) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    /**
     * Converts a rectangle in PDF page units to layout coordinates using the page's layout width
     * over its PDF width. All four values are computed before result is set, so rect and result
     * may be the same object, as in onProgress.
     */
    public final void mapPageRectToView(int pageIndex, RectF rect, RectF result) {
        RectF bounds = (RectF) pageBounds.get(pageIndex);
        float scale = bounds.width() / ((Size) pageSizes.get(pageIndex)).getWidth();
        float left = bounds.left + rect.left * scale;
        float top = bounds.top + rect.top * scale;
        float right = bounds.left + rect.right * scale;
        float bottom = bounds.top + rect.bottom * scale;
        result.set(left, top, right, bottom);
    }

    /**
     * The inverse mapping: the scroll offset is added and the sum divided by zoom, the page origin
     * is subtracted, and the point is scaled to page units and clamped, so a drag past the page
     * edge lands on the border.
     */
    public final Point toPagePoint(float viewX, float viewY, int pageIndex) {
        RectF bounds = (RectF) pageBounds.get(pageIndex);
        Size pageSize = (Size) pageSizes.get(pageIndex);
        float scale = (float) pageSize.getWidth() / bounds.width();
        float x = ClampUtils.clamp(((viewX + offsetX) / zoom - bounds.left) * scale, 0.0f, (float) pageSize.getWidth());
        float y = ClampUtils.clamp(((viewY + offsetY) / zoom - bounds.top) * scale, 0.0f, (float) pageSize.getHeight());
        return new Point((int) x, (int) y);
    }

    /**
     * Each page is laid out at the view width minus one spacing on each side, keeping its aspect
     * ratio, and pages are stacked with spacing above each. With width 1080, spacing 20 and a 612
     * x 792 page, the page is 1040 wide and about 1345.9 tall, spans 20 to about 1365.9, and the
     * next page starts near 1385.9.
     */
    @Override
    public final void onViewSized(int width, int height) {
        pageBounds.clear();
        // Zero width or no pages leaves an empty layout of zero size, which onDraw,
        // onOffsetChanged and onSettled then skip.
        if (width == 0 || pageSizes.isEmpty()) {
            contentWidth = 0.0f;
            contentHeight = 0.0f;
            return;
        }
        float padding = pageSpacing;
        float renderWidth = width - 2 * padding;
        float y = padding;
        Iterator iterator = pageSizes.iterator();
        while (iterator.hasNext()) {
            Size size = (Size) iterator.next();
            float renderHeight = size.getHeight() * renderWidth / size.getWidth();
            pageBounds.add(new RectF(padding, y, padding + renderWidth, y + renderHeight));
            y += renderHeight + padding;
        }
        contentWidth = width;
        // bottomSpace adds extra scroll room after the last page's trailing spacing.
        contentHeight = y + bottomSpace;
        int intRenderWidth = (int) renderWidth;
        // Cached bitmaps were rendered for the old whole-pixel width, so a width change drops them
        // together with the pending, failed and oversized page records.
        if (cachedWidth != intRenderWidth) {
            cachedWidth = intRenderWidth;
            bitmapCache.evictAll();
            pendingPages.clear();
            failedPages.clear();
            oversizedPages.clear();
        }
        // The overlay is dropped on every layout because its page positions no longer apply.
        scaledBitmap = null;
    }

    @Override
    public float getContentWidth() {
        return contentWidth;
    }

    @Override
    public float getContentHeight() {
        return contentHeight;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (pageBounds.isEmpty()) return;

        // Viewport edges are in zoomed content pixels; dividing by zoom gives the layout
        // coordinates that pageIndexAt expects.
        float viewTop = (float) getOffsetY();
        float viewBottom = (float) getOffsetY() + getHeight();
        int firstVisiblePage = pageIndexAt(viewTop / getZoom());
        int lastVisiblePage = pageIndexAt(viewBottom / getZoom());
        // The neighbour indices go into volatile fields, so reads on other threads see the latest
        // values.
        prevPageIndex = firstVisiblePage - 1;
        nextPageIndex = lastVisiblePage + 1;

        if (firstVisiblePage <= lastVisiblePage) {
            int pageIndex = firstVisiblePage;
            // The do-while with a post-increment test covers first through last inclusive: for
            // pages 2 to 4 it draws 2, 3 and 4.
            do {
                RectF pageBounds = (RectF) this.pageBounds.get(pageIndex);
                mapRect(pageBounds, pageDrawRect);
                // The page background is drawn first, so a page still waiting for its bitmap shows
                // as a blank rectangle.
                canvas.drawRect(pageDrawRect, pagePaint);

                Bitmap cachedPageBitmap = (Bitmap) bitmapCache.get(pageIndex);
                if (cachedPageBitmap != null) {
                    // The bitmap is stretched into the page rectangle, so a downscaled page still
                    // fills its space.
                    canvas.drawBitmap(cachedPageBitmap, null, pageDrawRect, bitmapPaint);
                } else {
                    // A missing bitmap queues a render; requestPageBitmap ignores pending and
                    // failed pages, so drawing every frame does not queue duplicates.
                    requestPageBitmap(pageIndex);
                }
            } while (pageIndex++ != lastVisiblePage);
        }

        // Prefetch the pages just outside the viewport.
        if (firstVisiblePage > 0 && bitmapCache.get(firstVisiblePage - 1) == null) {
            requestPageBitmap(firstVisiblePage - 1);
        }
        if (lastVisiblePage < pageBounds.size() - 1 && bitmapCache.get(lastVisiblePage + 1) == null) {
            requestPageBitmap(lastVisiblePage + 1);
        }

        Bitmap overlay = scaledBitmap;
        if (overlay != null) {
            // The overlay was rendered at bitmapZoom with the saved offsets, so scaling by zoom
            // over bitmapZoom and shifting keeps it aligned until a new overlay arrives. If it was
            // rendered at zoom 2 with x offset 100 and is shown at zoom 3 with x offset 150, the
            // scale is 1.5 and the x shift is 150 - 150 = 0.
            float scale = getZoom() / bitmapZoom;
            zoomMatrix.setScale(scale, scale);
            zoomMatrix.postTranslate(
                    bitmapOffsetX * scale - getOffsetX(),
                    bitmapOffsetY * scale - getOffsetY());
            canvas.drawBitmap(overlay, zoomMatrix, bitmapPaint);
        }

        if (firstVisiblePage <= lastVisiblePage) {
            int drawPageIndex = firstVisiblePage;
            do {
                // Search hits for a page are indices into searchResults; each hit's rectangles go
                // from page units to layout and then through mapRect to the screen, and the
                // current match uses its own paint.
                List hitIndices = (List) searchHitsByPage.get(drawPageIndex);
                if (hitIndices != null) {
                    for (Object hitIndexRaw : (Iterable) hitIndices) {
                        int searchIndex = ((Number) hitIndexRaw).intValue();
                        IndexedList hit = (IndexedList) searchResults.get(searchIndex);
                        for (RectF hitRect : (List<RectF>) hit.items) {
                            Paint paint = searchIndex == currentHitIndex ? currentHitPaint : hitPaint;
                            RectF drawRect = scratchRect;
                            mapPageRectToView(drawPageIndex, hitRect, drawRect);
                            mapRect(drawRect, drawRect);
                            canvas.drawRect(drawRect, paint);
                        }
                    }
                }
                // Selection rectangles are drawn only on the selected page, on top of the search
                // highlights.
                if (drawPageIndex == selectedPage) {
                    for (RectF selectionRect : (List<RectF>) selectionRects) {
                        Paint paint = selectionPaint;
                        RectF drawRect = scratchRect;
                        mapPageRectToView(drawPageIndex, selectionRect, drawRect);
                        mapRect(drawRect, drawRect);
                        canvas.drawRect(drawRect, paint);
                    }
                }
            } while (drawPageIndex++ != lastVisiblePage);
        }

    }

    @Override
    public final void onOffsetChanged() {
        // The floating selection toolbar re-measures its anchor whenever the content moves.
        ActionMode currentActionMode = actionMode;
        if (currentActionMode != null) {
            currentActionMode.invalidateContentRect();
        }
        if (pageBounds.isEmpty()) {
            return;
        }
        // The current page is the one under the vertical centre of the viewport; the callback
        // receives it with the page count, and only when it differs from the last page reported.
        int currentPageIndex = pageIndexAt((getOffsetY() + getHeight() / 2.0f) / getZoom());
        if (currentPageIndex == lastReportedPage) {
            return;
        }
        lastReportedPage = currentPageIndex;
        Function2 callback = onPageChanged;
        if (callback != null) {
            callback.invoke(currentPageIndex, pageBounds.size());
        }
    }

    /**
     * Runs once movement stops and decides whether an overlay render is needed; it returns early
     * after destruction, while busy, with no layout, or with a view of zero size.
     */
    @Override
    public final void onSettled() {
        if (destroyed || busy || pageBounds.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Object emptyRange = IntRange.Companion.getEMPTY();
        int firstVisiblePage = pageIndexAt(getOffsetY() / getZoom());
        int lastVisiblePage = pageIndexAt((getOffsetY() + getHeight()) / getZoom());
        IntProgression visibleRange = new IntRange(firstVisiblePage, lastVisiblePage);
        // At low zoom the page bitmaps suffice unless a visible page was downscaled or failed.
        boolean canReuseBitmap = false;
        // The 1.01 limit allows a small margin, so a zoom just above 1 still counts as unzoomed.
        if (getZoom() <= 1.01f) {
            canReuseBitmap = true;
            if (!(visibleRange instanceof Collection) || !((Collection) visibleRange).isEmpty()) {
                Iterator iterator = visibleRange.iterator();
                IntIterator pageIterator = (IntIterator) iterator;
                while (pageIterator.hasNext()) {
                    int pageIndex = pageIterator.nextInt();
                    if (oversizedPages.contains(pageIndex) || failedPages.contains(pageIndex)) {
                        canReuseBitmap = false;
                        break;
                    }
                }
            }
        }
        // The page bitmaps are enough here: the overlay is removed from display, but kept for
        // reuse when memory is large.
        if (canReuseBitmap) {
            Bitmap currentViewportBitmap = scaledBitmap;
            if (currentViewportBitmap != null && hasLargeMemory) {
                reusableBitmap = currentViewportBitmap;
            }
            scaledBitmap = null;
            return;
        }
        // An overlay that already matches the exact zoom and offsets needs no new render.
        if (scaledBitmap != null && bitmapZoom == getZoom()
                && bitmapOffsetX == getOffsetX()
                && bitmapOffsetY == getOffsetY()) {
            return;
        }
        // Only one viewport render is queued at a time; a request that arrives meanwhile only sets
        // renderPending.
        if (renderScheduled) {
            renderPending = true;
            return;
        }
        renderScheduled = true;
        // Zoom, offsets, size and each visible page's screen rectangle are copied now, so the task
        // renders the state as of this call even if the view moves before it runs.
        float currentZoom = getZoom();
        float currentOffsetX = getOffsetX();
        float currentOffsetY = getOffsetY();
        int viewportWidth = getWidth();
        int viewportHeight = getHeight();
        int firstPage = pageIndexAt(currentOffsetY / currentZoom);
        int lastPage = pageIndexAt((viewportHeight + currentOffsetY) / currentZoom);
        IntProgression pageRange = new IntRange(firstPage, lastPage);
        ArrayList pageRectData = new ArrayList(CollectionUtils3.collectionSizeOrDefault(pageRange, 10));
        IntIterator pageIterator = (IntIterator) pageRange.iterator();
        while (pageIterator.hasNext()) {
            int pageIndex = pageIterator.nextInt();
            RectF sourceRect = (RectF) pageBounds.get(pageIndex);
            RectF mappedRect = new RectF();
            mapRect(sourceRect, mappedRect);
            pageRectData.add(new ObjectPair(pageIndex, new RectF(mappedRect)));
        }
        // The kept bitmap is passed on only when its size matches the view exactly, and the field
        // is cleared so the bitmap is handed out only once.
        Bitmap viewportBitmap = reusableBitmap;
        if (viewportBitmap == null || viewportBitmap.getWidth() != viewportWidth || viewportBitmap.getHeight() != viewportHeight) {
            viewportBitmap = null;
        }
        reusableBitmap = null;
        renderExecutor.execute(new ViewportTask(this, viewportBitmap, viewportWidth, viewportHeight, pageRectData,
                currentZoom, currentOffsetX, currentOffsetY));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The destroyed flag makes this run only once and blocks later page, selection and search
        // requests.
        if (destroyed) {
            return;
        }
        destroyed = true;
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        // Each PdfCloser goes behind the tasks already queued on its executor, and shutdown still
        // lets queued tasks finish, so closing comes after any work submitted earlier.
        renderExecutor.execute(new PdfCloser(this, (byte) 0));
        renderExecutor.shutdown();
        textExecutor.execute(new PdfCloser(this, (byte) 1));
        textExecutor.shutdown();
        bitmapCache.evictAll();
        scaledBitmap = null;
        reusableBitmap = null;
    }

    /**
     * Shows the floating menu for the current selection: blank text clears the selection instead,
     * and an open menu is only re-anchored, not started again.
     */
    public final void updateSelectionMenu() {
        if (StringUtils.isBlank(selectedText)) {
            clearSelection();
            return;
        }
        ActionMode existingActionMode = actionMode;
        if (existingActionMode != null) {
            existingActionMode.invalidateContentRect();
            return;
        }
        actionMode = startActionMode(new SelectionActionModeCallback(this), ActionMode.TYPE_FLOATING);
    }

    /**
     * Starts a text search for query and reports through callback. Results and highlights are
     * cleared first; the callback then gets 0 at once for an empty query, an API level below 35, a
     * destroyed view, or no document URI.
     */
    @Override
    public final void onError(String query, DownloadCardCallback callback) {
        // Incrementing before capturing gives this search its own id; any later search or
        // onFinished changes requestId again, so the ids then differ.
        requestId++;
        int expectedRequestId = requestId;
        searchResults.clear();
        searchHitsByPage.clear();
        currentHitIndex = -1;
        invalidate();
        if (query.length() == 0 || Build.VERSION.SDK_INT < 35 || destroyed) {
            callback.onResult(0);
            return;
        }
        Uri targetUri = documentUri;
        if (targetUri == null) {
            callback.onResult(0);
            return;
        }
        textExecutor.execute(
                new MultiTaskRunnable(this, expectedRequestId, query, targetUri, callback, (byte) 2));
    }

    @Override
    public final void onProgress(int matchIndex) {
        IndexedList matchedResult = (IndexedList) CollectionUtils2.elementAtOrNull(matchIndex, searchResults);
        if (matchedResult == null) {
            return;
        }
        List rects = matchedResult.items;
        currentHitIndex = matchIndex;
        RectF rectUnion = new RectF((RectF) CollectionUtils2.first(rects));
        Iterator iterator = rects.iterator();
        while (iterator.hasNext()) {
            rectUnion.union((RectF) iterator.next());
        }
        mapPageRectToView(matchedResult.index, rectUnion, rectUnion);
        float targetCenterX = rectUnion.centerX();
        float targetCenterY = rectUnion.centerY();
        scroller.forceFinished(true);
        // With the union centred at (300, 2000), zoom 2 and a 1080 x 1920 view, the target offset
        // is (60, 3360) before clamping.
        setOffsetClamped(targetCenterX * zoom - getWidth() / 2.0f, targetCenterY * zoom - getHeight() / 3.0f);
        UiTask settleTask = settleRunnable;
        // Any pending settle is removed first, so only one runs, 150 ms after the last jump.
        removeCallbacks(settleTask);
        postDelayed(settleTask, 150L);
        invalidate();
    }

    @Override
    public final void onFinished() {
        // Bumping requestId leaves any running search's captured id out of date, and all
        // highlights are cleared.
        requestId++;
        searchResults.clear();
        searchHitsByPage.clear();
        currentHitIndex = -1;
        invalidate();
    }

    /**
     * Starts a text selection at the touch point. It returns false below API 35 or with no layout;
     * otherwise the page under the touch becomes the selected page and a zero-length selection is
     * requested at the anchor.
     */
    @Override
    public final boolean onPanRequested(float startX, float startY) {
        if (Build.VERSION.SDK_INT < 35 || pageBounds.isEmpty()) {
            return false;
        }
        int page = pageIndexAt((offsetY + startY) / zoom);
        ActionMode existingActionMode = actionMode;
        if (existingActionMode != null) {
            // A menu open for an earlier selection is closed before the new selection starts.
            existingActionMode.finish();
        }
        selectedPage = page;
        Point startPoint = toPagePoint(startX, startY, page);
        selectionPoint = startPoint;
        requestSelection(startPoint, startPoint);
        return true;
    }

    @Override
    public final void onGestureMove(float x, float y) {
        Point point = selectionPoint;
        // With no anchor there is nothing to extend; otherwise the end point is taken on the
        // selected page and clamped to its edges.
        if (point == null) {
            return;
        }
        requestSelection(point, toPagePoint(x, y, selectedPage));
    }

    @Override
    public final void onGestureEnd() {
        // While a query is still running the menu is left alone, because the text it would show
        // has not loaded yet.
        if (!selectionInProgress) {
            updateSelectionMenu();
        }
    }

    /**
     * Returns true only while a selection exists, and clears that selection as a side effect.
     */
    @Override
    public final boolean isFlingEnabled() {
        if (selectedPage < 0) {
            return false;
        }
        clearSelection();
        return true;
    }

    public final void requestSelection(Point startPoint, Point endPoint) {
        // Selection needs API 35 and a view that is not destroyed.
        if (Build.VERSION.SDK_INT < 35 || destroyed) {
            return;
        }
        // Only one selection query runs at a time; the latest request waits.
        if (selectionInProgress) {
            // A newer pair overwrites any queued one, so drag points in between are dropped.
            queuedSelection = new ObjectPair(startPoint, endPoint);
            return;
        }
        selectionInProgress = true;
        // The selected page is captured when the request is made and passed to the task.
        int currentSelectedPage = selectedPage;
        renderExecutor.execute(new PdfSearchResultTask(this, currentSelectedPage, startPoint, endPoint));
    }

    public final void onSelectedTextLoaded(int page, List textContents) {
        // Clearing selectionInProgress first lets the queued request below start, instead of being
        // queued again.
        selectionInProgress = false;
        if (destroyed) {
            return;
        }
        // A null result, or one for a page no longer selected, keeps the previous highlight and text.
        if (textContents != null && page == selectedPage) {
            // Text pieces are joined with no separator, and the rectangles come from splitting
            // each piece's page text into lines with PdfTextSearch.
            selectedText = CollectionUtils2.joinToString(textContents, "", null, null, new PageTextExtractor(), 30);
            ArrayList selectionRects = new ArrayList();
            Iterator textIterator = textContents.iterator();
            while (textIterator.hasNext()) {
                Object textContent = textIterator.next();
                List splitLines = PdfTextSearch.splitLines(PdfTextSearch.toPageText(textContent));
                selectionRects.addAll(splitLines);
            }
            this.selectionRects = selectionRects;
            invalidate();
        }
        // The queued pair is read and cleared before it is sent, so requestSelection can queue a
        // newer one.
        ObjectPair queuedSelection = this.queuedSelection;
        this.queuedSelection = null;
        if (queuedSelection != null) {
            Point queuedStart = (Point) queuedSelection.first;
            Point queuedEnd = (Point) queuedSelection.second;
            requestSelection(queuedStart, queuedEnd);
        }
    }

    /**
     * Resets every selection field and closes the menu, returning false if nothing was selected.
     * selectionInProgress is left unchanged; a result that arrives later fails the page check,
     * because selectedPage is now -1.
     */
    public final boolean clearSelection() {
        if (selectedPage < 0) {
            return false;
        }
        selectedPage = -1;
        selectionPoint = null;
        selectedText = "";
        selectionRects = java.util.Collections.emptyList();
        queuedSelection = null;
        ActionMode currentActionMode = actionMode;
        if (currentActionMode != null) {
            currentActionMode.finish();
        }
        invalidate();
        return true;
    }

    /**
     * Text features are gated on API level 35, the same check that search and selection use.
     */
    public static final boolean getHasText() {
        return Build.VERSION.SDK_INT >= 35;
    }

    /**
     * Returns null when the page reports no selection between the two points; onSelectedTextLoaded
     * then keeps the previous selection.
     */
    public static final List selectTextContents(Point startPoint, Point endPoint, PdfRenderer.Page page) {
        PageSelection selection = page.selectContent(PdfTextSearch.toPdfPoint(startPoint), PdfTextSearch.toPdfPoint(endPoint));
        return selection != null ? selection.getSelectedTextContents() : null;
    }

    public final float getBottomSpace() {
        return bottomSpace;
    }

    public final Function1 getOnError() {
        return onError;
    }

    public final Function0 getOnOpened() {
        return onOpened;
    }

    public final Function2 getOnPageChanged() {
        return onPageChanged;
    }

    /**
     * Counts page sizes, so the value is available before onViewSized has laid anything out.
     */
    public final int getPageCount() {
        return pageSizes.size();
    }

    public final void setBottomSpace(float bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public final void setOnError(Function1 onError) {
        this.onError = onError;
    }

    public final void setOnOpened(Function0 onOpened) {
        this.onOpened = onOpened;
    }

    public final void setOnPageChanged(Function2 onPageChanged) {
        this.onPageChanged = onPageChanged;
    }
}
