/*
 * Thin wrappers over PdfRenderer.Page text search and its result type, kept together so that calls
 * to API 35 classes stay in one place.
 */
package com.jp.adblock.obfuscated;

import android.graphics.pdf.PdfRenderer;
import android.graphics.pdf.models.PageMatchBounds;

import java.util.List;

/**
 * Text search in a PDF page, which the platform offers from API 35; callers check the level.
 */
public final class PdfApiCompat {
    private PdfApiCompat() {
    }

    /** Every place the query appears on the page, in reading order. */
    public static List searchText(PdfRenderer.Page page, String query) {
        return page.searchText(query);
    }

    public static PageMatchBounds toMatchBounds(Object match) {
        // Throws ClassCastException for anything that is not a PageMatchBounds.
        return (PageMatchBounds) match;
    }

    /** The rectangles, in page points, that one match covers (one per line it spans). */
    public static List getBounds(PageMatchBounds bounds) {
        return bounds.getBounds();
    }
}
