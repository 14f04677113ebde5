/*
 * One class serves two roles, chosen by constructor. The layout form fills only the fields that
 * run reads, and the owner form only those that onClick reads. The click side reads and changes
 * the PagePreview it was given: its running jobs, its pending scroll, the drawing lists of its
 * page image, and its sheet.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.CarouselLayoutManager.CarouselLayoutManager;
import com.oh.bro.pageimage.PageImageView;

import java.util.Iterator;

import kotlinx.coroutines.Job;

/**
 * Two uses. As a Runnable it is posted by the carousel layout when its centred item changes: tells
 * the layout's centre-item listeners the new position. No listener type is registered with the
 * layout, so the list stays empty; an element in it is reported as an error.
 * As a click listener built with an owner and a kind it serves the page image sheet's buttons
 * (owner PagePreview): 0 cancel, 1 stop, 2 thumbnail, 3 close, 4 pen, 5 undo, 8 next part.
 */
public final class ClickListener implements Runnable, View.OnClickListener {
    public final CarouselLayoutManager layoutManager;
    public final int position;
    public final Object owner;
    public final byte kind;

    public ClickListener(CarouselLayoutManager layoutManager, int position) {
        this.layoutManager = layoutManager;
        this.position = position;
        this.owner = null;
        // -1 matches no kind in onClick.
        this.kind = -1;
    }

    public ClickListener(Object owner, byte kind) {
        this.layoutManager = null;
        this.position = 0;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Iterator iterator = this.layoutManager.recycledItems.iterator();
        if (iterator.hasNext()) {
            throw BitUtils.errorForNext(iterator);
        }
    }

    @Override
    public final void onClick(View view) {
        PagePreview preview = (PagePreview) this.owner;
        switch (this.kind) {
            case 0: {
                // Offered while a capture or a render runs. Without a captured part there is
                // nothing left to show, so the sheet closes; a render only stops.
                Job previewJob = preview.previewJob;
                if (previewJob != null && previewJob.isActive()) {
                    close(preview);
                    return;
                }
                Job renderJob = preview.renderJob;
                if (renderJob != null) {
                    // cancel(null) gives the job a default cancellation cause.
                    renderJob.cancel(null);
                }
                // The progress views are hidden and the controls turned back on at once, without
                // waiting for the render to finish cancelling.
                preview.progressContainer.setVisibility(View.GONE);
                preview.setControlsEnabled(true);
                return;
            }
            case 1: {
                // While a capture runs, it ends at the part scrolled to so far; otherwise the
                // sheet closes.
                ScrollState scrollState = preview.pendingScroll;
                Job previewJob = preview.previewJob;
                if (scrollState != null && previewJob != null && previewJob.isActive()) {
                    // Only the flag is set here; the capture itself is left running.
                    scrollState.stopRequested = true;
                } else {
                    close(preview);
                }
                return;
            }
            case 2:
                // The thumbnail is clickable only while no capture runs: starts one at once.
                preview.startScroll(false, true);
                return;
            case 4:
                // The pin button's activated state stands for whether the preview shows now, so
                // passing its opposite flips it.
                preview.setPreviewVisible(!preview.pinButton.isActivated());
                return;
            case 5: {
                PageImageView pageImage = preview.pageImage;
                int last = pageImage.strokes.size() - 1;
                if (last >= 0) {
                    // The three lists are index-aligned, so the last stroke leaves all of them.
                    pageImage.strokes.remove(last);
                    pageImage.strokePaths.remove(last);
                    pageImage.strokePaints.remove(last);
                    pageImage.invalidate();
                }
                // Runs whether or not a stroke was removed, so the undo button always follows the
                // stroke list.
                preview.updateUndoState();
                return;
            }
            case 8:
                preview.loadNextPart();
                return;
            // Kind 3 and any kind not listed, such as 6 or 7, close the sheet.
            default:
                close(preview);
                return;
        }
    }

    /** Closes the sheet and releases the capture. */
    private static void close(PagePreview preview) {
        preview.sheet.dismiss(true);
        // The destroyed check keeps destroy from running a second time when the sheet is closed
        // again.
        if (!preview.destroyed) {
            preview.destroy();
        }
    }
}
