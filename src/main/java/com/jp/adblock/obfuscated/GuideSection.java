/*
 * Holds the fixed data of one guide page. The constructor rejects a null key, target or steps
 * list.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * One page of the quick guide: its key (which also names its picture and animation timings),
 * its title, the toolbar control it explains and its GuideStep rows.
 */
public final class GuideSection {
    public final String key;
    public final int titleRes;
    public final GuideTarget target;
    public final List steps;

    public GuideSection(String key, int titleRes, GuideTarget target, List steps) {
        // Calling getClass() on a null reference throws NullPointerException, so a missing
        // argument fails here rather than later, when the page is shown.
        key.getClass();
        target.getClass();
        steps.getClass();
        this.key = key;
        this.titleRes = titleRes;
        this.target = target;
        this.steps = steps;
    }
}
