/*
 * A ViewPager2 page callback whose behaviour is chosen by kind. Kind 0 owns a list of other
 * callbacks and forwards every scroll, selection and scroll-state event to each of them in list
 * order. Kind 1 ignores scrolling and updates a QuickGuide's indicators when a page is selected.
 * When scrolling comes to rest, kind 1 also rewinds the pages not shown and reschedules the
 * guide's settle task. In kind 1, any failure other than cancellation is logged and the guide open
 * in UiHelpers is dismissed.
 */
package com.jp.adblock.obfuscated;

import androidx.viewpager2.widget.ViewPager2;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.concurrent.CancellationException;

/**
 * Kind 0 forwards page events to a list of callbacks; kind 1 drives the quick guide.
 */
public final class QuickGuidePageListener extends ViewPager2.OnPageChangeCallback {
    public final byte kind;
    public final Object target;

    public QuickGuidePageListener() {
        this.kind = (byte) 0;
        // Kind 0 starts with an empty callback list with room for three entries.
        this.target = new ArrayList<>(3);
    }

    public QuickGuidePageListener(QuickGuide quickGuide) {
        this.kind = (byte) 1;
        this.target = quickGuide;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) target;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = arrayList.get(i);
                        ((ViewPager2.OnPageChangeCallback) obj).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
            // Kind 1 does nothing while the pager scrolls.
            default:
                break;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) target;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = arrayList.get(i);
                        ((ViewPager2.OnPageChangeCallback) obj).onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
            default: {
                QuickGuide obj = (QuickGuide) target;
                // updateIndicators receives the position of the newly selected page.
                try {
                    obj.updateIndicators(position);
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception exc) {
                    Log.e("QuickGuide", "Quick guide failed in onPageSelected; closing it", exc);
                    // The guide dismissed is the one currently registered in UiHelpers, not
                    // necessarily target. If none is registered, only the log entry remains.
                    QuickGuide open = UiHelpers.quickGuide;
                    if (open != null) {
                        try {
                            open.dismiss(false);
                        } catch (Exception e2) {
                            Log.e("QuickGuide", "Could not close the Quick guide", e2);
                            // When dismiss itself throws, the registration is cleared directly, so
                            // UiHelpers no longer holds that guide.
                            UiHelpers.quickGuide = null;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        switch (kind) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) target;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        Object obj = arrayList.get(i2);
                        ((ViewPager2.OnPageChangeCallback) obj).onPageScrollStateChanged(i);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
            default: {
                QuickGuide obj = (QuickGuide) target;

                // 0: the pager came to rest; rewind the pages that are not shown.
                if (i == 0) {
                    try {
                        // Each page whose pageIndex differs from currentPage and that has a
                        // WebView runs rewind() in it. The script's result is discarded.
                        for (GuideSettings page : (HashSet<GuideSettings>) obj.webViews) {
                            if (page.pageIndex != obj.currentPage) {
                                WebView webView = page.webView;
                                if (webView != null) {
                                    webView.evaluateJavascript("rewind()", null);
                                }
                            }
                        }
                        View view = obj.rootView;
                        GuideRunnable guideSettle = obj.settleRunnable;
                        // Removing before posting restarts the 600 ms delay. A burst of settle
                        // events therefore runs the settle task once, 600 ms after the last one.
                        view.removeCallbacks(guideSettle);
                        view.postDelayed(guideSettle, 600L);
                    } catch (CancellationException e) {
                        throw e;
                    } catch (Exception exc) {
                        Log.e("QuickGuide", "Quick guide failed in onPageScrollStateChanged; closing it", exc);
                        QuickGuide open = UiHelpers.quickGuide;
                        if (open != null) {
                            try {
                                open.dismiss(false);
                            } catch (Exception e2) {
                                Log.e("QuickGuide", "Could not close the Quick guide", e2);
                                UiHelpers.quickGuide = null;
                            }
                        }
                    }
                }
                break;
            }
        }
    }

}
