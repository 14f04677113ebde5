/*
 * A Runnable whose run and toString pick their work by kind, reading their operands from first and
 * second. The constructors differ in argument order, and some ignore a flag or view parameter; the
 * SwipeDismissBehavior one fixes kind 13. The work includes applying a typeface and running a task
 * under an optional strict network policy. It also delivers billing response codes or values to
 * callbacks and settles a drag animation frame by frame. Other kinds scroll a list or scroll view
 * to a target, or remove a map entry under a lock.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.jp.commons.view.CollapsibleSectionLayout;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class TaskRunnable3 implements Runnable {
    public final byte kind;
    public final Object first;
    public Object second;

    public TaskRunnable3(byte kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable3(View view, View target, Object first, byte kind) {
        this.kind = kind;
        this.second = target;
        this.first = first;
    }

    public TaskRunnable3(SwipeDismissBehavior swipeDismissBehavior, View view, boolean flag) {
        this.kind = 13;
        this.first = swipeDismissBehavior;
        this.second = view;
    }

    public TaskRunnable3(Object second, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 3: {
                ProxyHolder holder = (ProxyHolder) this.second;
                Typeface typeface = (Typeface) this.first;
                FileIntents target = (FileIntents) holder.target;
                // The holder may have no target, in which case the typeface is dropped.
                if (target != null) {
                    target.setTypeface(typeface);
                }
                return;
            }
            case 4: {
                ExecutorThreadFactory factory = (ExecutorThreadFactory) this.first;
                if (factory.strictNetwork) {
                    // The policy applies to the thread running this task, and any network access
                    // on it ends the process.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.second).run();
                } catch (Throwable t) {
                    // Throwables from the task are logged at ERROR (level 6) only when that tag is
                    // loggable, and never rethrown.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }
                return;
            }
            case 5: {
                ((Function1) this.second).invoke(((BillingResponseCode) this.first).responseCode);
                return;
            }
            case 10:
                ((ValueConsumer) this.second).accept(this.first);
                return;
            case 12: {
                ((ResponseHandler) this.second).handleResponse(((BillingResponseCode) this.first).responseCode);
                return;
            }
            case 13: {
                DragHelper dragHelper = ((SwipeDismissBehavior) this.first).d;
                // Reposts itself for the next animation frame while settle returns true, so the
                // view keeps moving until the drag helper is done.
                if (dragHelper != null && dragHelper.settle()) {
                    ((View) this.second).postOnAnimation(this);
                }
                return;
            }
            case 14: {
                RecyclerView host = (RecyclerView) this.second;
                TextMatch range = (TextMatch) this.first;
                // range.group is used as the adapter position; nothing happens if that holder is
                // not bound, is not a TextView, or has no layout yet.
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = host.findViewHolderForAdapterPosition(range.group);
                View itemView;
                if (holder != null) {
                    itemView = holder.itemView;
                } else {
                    itemView = null;
                }
                TextView textView = null;
                if (itemView instanceof TextView) {
                    textView = (TextView) itemView;
                }
                if (textView != null) {
                    Layout layout = textView.getLayout();
                    if (layout != null) {
                        // Example: line top 200, view top 500 and padding 10 in a list 900 high
                        // scroll by 200 + 510 - 300 = 410.
                        int top = textView.getTop();
                        int contentTop = textView.getPaddingTop() + top;
                        // Bring the matched line to a third of the list height
                        host.scrollBy(0, layout.getLineTop(layout.getLineForOffset(range.start)) + contentTop - host.getHeight() / 3);
                    }
                }
                return;
            }
            case 15: {
                View target = (View) this.second;
                if (target.isShown()) {
                    SectionHighlighter highlighter = (SectionHighlighter) this.first;
                    boolean isSection = target instanceof CollapsibleSectionLayout;
                    int width = target.getWidth();
                    int height = target.getHeight();
                    Rect rect = new Rect(0, 0, width, height);
                    ScrollView scrollView = (ScrollView) highlighter.scrollView;
                    scrollView.offsetDescendantRectToMyCoords(target, rect);
                    int margin = DimensionUtils.dpToPx(12.0F);
                    int scrollY = scrollView.getScrollY();
                    // The visible band runs from the scroll position plus the top offset to the
                    // bottom edge minus the bottom padding.
                    int visibleTop = Closeables.getScrollTopOffset(scrollView) + scrollY;
                    int scrollY1 = scrollView.getScrollY();
                    int visibleBottom = scrollView.getHeight() + scrollY1 - scrollView.getPaddingBottom();
                    // Scrolls only when the target, widened by 12dp on each side, leaves that
                    // band; it then puts the target 56dp below the top offset, or 12dp for a
                    // section, clamped at 0.
                    if (rect.top - margin < visibleTop || rect.bottom + margin > visibleBottom) {
                        int topMargin = !isSection ? DimensionUtils.dpToPx(56.0F) : margin;
                        int scrollTo = rect.top - Closeables.getScrollTopOffset(scrollView) - topMargin;
                        scrollView.smoothScrollTo(0, scrollTo < 0 ? 0 : scrollTo);
                    }
                    HighlightOverlay previous = (HighlightOverlay) highlighter.highlight;
                    if (previous != null) {
                        // Cancels the previous highlight's animator before a new one starts.
                        previous.animator.cancel();
                    }
                    View childAt;
                    // A section is highlighted through its first child when it has one, otherwise
                    // through the target itself.
                    if (!isSection || (childAt = ((CollapsibleSectionLayout) target).getChildAt(0)) == null) {
                        childAt = target;
                    }
                    HighlightOverlay overlay = new HighlightOverlay(childAt);
                    Drawable drawable = overlay.drawable;
                    drawable.setBounds(0, 0, childAt.getWidth(), childAt.getHeight());
                    childAt.getOverlay().add(drawable);
                    childAt.addOnAttachStateChangeListener(overlay);
                    overlay.animator.start();
                    highlighter.highlight = overlay;
                    AccessibilityManager accessibilityManager = target.getContext().getSystemService(AccessibilityManager.class);
                    if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                        // 64 is the accessibility-focus action, so accessibility services move to
                        // the highlighted view.
                        childAt.performAccessibilityAction(64, null);
                    }
                }
                return;
            }
            default:
                // Any kind not handled above removes the entry keyed by callbacks.primary from the
                // map held two holders deep, holding the executor state's lock.
                synchronized (((TaskExecutorState) this.first).lock) {
                    StorageHolder callbacks = ((TaskExecutorState) this.first).callbacks;
                    ((Map) ((StorageHolder) callbacks.secondary).secondary).remove(callbacks.primary);
                }
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                // Kind 0 links a new holder after the bundle's current third, makes it the new
                // third and stores the handler in it before rendering the bundle; other kinds use
                // Object.toString.
                ObjectBundle bundle = new ObjectBundle(TaskRunnable3.class.getSimpleName());
                BillingOverrideFailureHandler handler = (BillingOverrideFailureHandler) this.first;
                StorageHolder holder = new StorageHolder((byte) 21, false);
                ((StorageHolder) bundle.third).secondary = holder;
                bundle.third = holder;
                holder.primary = handler;
                return bundle.toString();
            }
            default:
                return super.toString();
        }
    }
}
