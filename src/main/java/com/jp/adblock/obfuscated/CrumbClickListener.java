package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A tap on one label of the download folder sheet's path: the sheet goes back to that folder.
 * crumbs is the root label followed by the path segments, so index 0 is the root.
 */
public final class CrumbClickListener implements Function0 {
    public final int index;
    public final List crumbs;
    public final PageLoader sheet;
    public final byte kind;

    public CrumbClickListener(int index, List crumbs, PageLoader sheet, byte kind) {
        this.index = index;
        this.crumbs = crumbs;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        sheet.setPathItems(new ArrayList(crumbs.subList(1, index + 1)));
        return Unit.INSTANCE;
    }
}
