/*
 * Wrappers around API 35 calls, gathered so each caller's version check guards only these methods.
 * They cover selection ends, the cast and bounds of selected text, and inset rectangles.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.pdf.content.PdfPageTextContent;
import android.graphics.pdf.models.selection.SelectionBoundary;
import android.view.WindowInsets;

import java.util.List;

/**
 * Platform calls that came with API 35, which callers check for: text selection in a PDF page,
 * and the rectangles window insets cover.
 */
public final class PdfTextSearch {
    private PdfTextSearch() {
    }

    /** A selection end at a point of the page, in page points. */
    public static SelectionBoundary toPdfPoint(Point point) {
        // The point is wrapped as is; no conversion from view coordinates happens here.
        return new SelectionBoundary(point);
    }

    public static PdfPageTextContent toPageText(Object textContent) {
        // Fails with ClassCastException for content that is not text.
        return (PdfPageTextContent) textContent;
    }

    /** The rectangles, one per line, that a piece of selected text covers. */
    public static List splitLines(PdfPageTextContent text) {
        return text.getBounds();
    }

    /** The rectangles the insets of the types cover while they are shown. */
    public static List<Rect> getBoundingRects(WindowInsets insets, int types) {
        // types are WindowInsets.Type flags, which can be OR-ed together to get the rectangles of
        // several kinds at once.
        return insets.getBoundingRects(types);
    }

    /** The rectangles the insets of the types would cover, shown or not. */
    public static List<Rect> getSafeInsetRects(WindowInsets insets, int types) {
        return insets.getBoundingRectsIgnoringVisibility(types);
    }
}
