/*
 * Lists the markup tools, each carrying its pen colour, width, fill flag and label string
 * resource.
 */
package com.jp.adblock.obfuscated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The markup tools of the page image sheet, one swatch each: a freehand pen and a filled box
 * (square). Both take the page image view's defaults: red, 4dp wide. The first entry is the tool
 * the sheet starts with.
 */
public enum PageTool {
    /**
     * 0xFFFF0000 is opaque red in ARGB.
     */
    PEN(0xFFFF0000, 4.0f, false, com.oh.bro.R.string.page_image_tool_pen),
    BOX(0xFFFF0000, 4.0f, true, com.oh.bro.R.string.page_image_tool_box);

    /**
     * Kotlin's EnumEntries list built from values(), in declaration order, so PEN comes first.
     */
    public static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /** Pen colour as ARGB. */
    public final int color;
    /** Pen width in dp. */
    public final float width;
    /** True for the box tool, which fills a rectangle instead of drawing a line. */
    public final boolean square;
    /**
     * String resource id of the tool's name, shown on its swatch.
     */
    public final int labelRes;

    PageTool(int color, float width, boolean square, int labelRes) {
        this.color = color;
        this.width = width;
        this.square = square;
        this.labelRes = labelRes;
    }
}
