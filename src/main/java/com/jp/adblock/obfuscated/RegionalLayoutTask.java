/*
 * Carries a single deferred action for a PageLoader and reads the loader's context, activity and
 * views when it runs, not when it is built. The kind byte is set once, so an instance repeats the
 * same action each time it runs. Kind 1 and the default case work on views directly, while kind 0
 * hands its result to the activity's UI thread.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.jp.commons.MyScreen;
import com.jp.commons.view.MyHeader;
import kotlin.Result;

/**
 * Runs one owner action chosen by kind: 0 loads the custom download folder, 1 scrolls the
 * breadcrumbs to the end, and any other value resizes the backdrop.
 */
public final class RegionalLayoutTask implements Runnable {
    public final byte kind;
    public final PageLoader owner;

    public RegionalLayoutTask(PageLoader owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Integer boxed = null;
        Object fallback = null;
        PageLoader owner = this.owner;
        switch (kind) {
            case 0:
                {
                    Object result;
                    try {
                        Context context = owner.appContext;
                        context.getClass();
                        // Any throwable from loading is kept as an Result.Failure and then treated as
                        // no text, so nothing is posted.
                        result = PathFormatter.customDownloadFolder(context);
                    } catch (Throwable t) {
                        result = new Result.Failure(t);
                    }
                    // fallback is still null here, and a load that returns null without throwing
                    // likewise posts nothing.
                    String text = (String) (!(result instanceof Result.Failure) ? result : fallback);
                    if (text != null) {
                        owner.activity.runOnUiThread(new DispatchRunnable(owner, text, (byte) 12));
                    }
                    return;
                }
            case 1:
                {
                    HorizontalScrollView crumbScroll = owner.crumbScroll;
                    // Layout direction 1 is right-to-left, where the end of the trail is on the
                    // left, so fullScroll gets the left focus direction there and the right one
                    // otherwise.
                    crumbScroll.fullScroll(crumbScroll.getLayoutDirection() == 1 ? 17 : 66);
                    return;
                }
            default:
                {
                    View backdrop = owner.backdrop;
                    int height = owner.divider.getHeight();
                    View contentWrapper = owner.contentWrapper;
                    // The bottom padding of contentWrapper follows the divider's height and is
                    // reset only when it differs.
                    if (contentWrapper.getPaddingBottom() != height) {
                        contentWrapper.setPadding(contentWrapper.getPaddingLeft(), contentWrapper.getPaddingTop(), contentWrapper.getPaddingRight(), height);
                    }
                    int scrollHeight = owner.scrollView.getHeight();
                    Integer scrollHeightBox = scrollHeight;
                    // A height of zero, as before the scroll view is laid out, falls back to the
                    // app's screen height.
                    if (scrollHeight > 0) {
                        boxed = scrollHeightBox;
                        fallback = boxed;
                    }
                    // The backdrop fills the space left after at most one header height of
                    // content. With scroll height 1800 and header 150, content 300 gives 1650 and
                    // content 100 gives 1700. With scroll height 100 and content 300 the result is
                    // -50, which is clamped to 0.
                    int available = (fallback != null ? boxed.intValue() : MyScreen.getAppHeight(owner.activity))
                            - Math.min(contentWrapper.getHeight(), MyHeader.headerHeight);
                    if (available < 0) {
                        available = 0;
                    }
                    // setLayoutParams requests a new layout, so it is called only when the height
                    // actually changes.
                    if (backdrop.getLayoutParams().height != available) {
                        ViewGroup.LayoutParams layoutParams = backdrop.getLayoutParams();
                        layoutParams.height = available;
                        backdrop.setLayoutParams(layoutParams);
                    }
                    return;
                }
        }
    }
}
