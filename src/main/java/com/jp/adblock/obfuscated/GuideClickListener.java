/*
 * Handles taps on the quick guide's Skip and Next buttons. Next moves the pager one page forward,
 * and every other case closes the guide through dismiss(true). Any exception other than
 * cancellation is logged, and then whichever guide UiHelpers records as open is closed with
 * dismiss(false). If even that close fails, the record is cleared.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;
import android.view.View;

import java.util.concurrent.CancellationException;

/**
 * The quick guide's buttons. Kind 0 is Skip: closes the guide and marks it seen. Kind 1 is Next:
 * turns to the next page, or closes the guide (marked seen) on the last page, where the button
 * reads Done. A failure closes the open guide, as the guide's back and dismiss handlers do.
 */
public final class GuideClickListener implements View.OnClickListener {
    public final QuickGuide guide;
    public final byte kind;

    public GuideClickListener(QuickGuide guide, byte kind) {
        this.guide = guide;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        QuickGuide guide = this.guide;
        try {
            // Next advances only while a later page exists. With four pages and currentPage 3, the
            // test 3 < 3 is false, so the tap closes the guide as Done. Kind 0 always closes.
            if (this.kind == 1 && guide.currentPage < guide.guidePages.size() - 1) {
                guide.pager.setCurrentItem(guide.currentPage + 1, true);
            } else {
                guide.dismiss(true);
            }
        } catch (CancellationException cancellation) {
            // Cancellation is rethrown rather than logged, so it is never treated as a button
            // failure.
            throw cancellation;
        } catch (Exception failure) {
            Log.e("QuickGuide", this.kind == 1 ? "Quick guide failed in Next; closing it" : "Quick guide failed in Skip; closing it", failure);
            QuickGuide openGuide = UiHelpers.quickGuide;
            if (openGuide != null) {
                try {
                    openGuide.dismiss(false);
                } catch (Exception closeFailure) {
                    Log.e("QuickGuide", "Could not close the Quick guide", closeFailure);
                    // Cleared so the guide that failed to close no longer counts as the open one.
                    UiHelpers.quickGuide = null;
                }
            }
        }
    }
}
