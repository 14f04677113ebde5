/*
 * Shows a content view as an overlay dialog inside its MainActivity and tears it down again. show
 * posts the entry work onto the activity's snackBarAnchor, counts the dialog in openCount and adds
 * a Back-key listener to the list shared through MainActivity.sharedHolder. dismiss lowers the
 * count, removes that listener, starts the hide animation and stops observing the lifecycle, once
 * per dialog. While observed, activity start and stop resume and pause any WebView inside the
 * dialog, and an optional swipe interceptor can take over touch gestures.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jp.commons.MyScreen;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.functions.Function0;

public final class DialogLayout extends FrameLayout implements DefaultLifecycleObserver {
    /**
     * Weak keys: a dialog held here can still be garbage collected once nothing else refers to it.
     */
    public static final Set instances;
    /**
     * Raised by show and lowered by dismiss, and shared by all dialogs; getShowingDialogsCount
     * reads it.
     */
    public static final AtomicInteger openCount;
    public boolean animateHide;
    public boolean animateShow;
    public int anchorX;
    public int anchorY;
    public int anchorZ;
    public final MainActivity activity;
    public final View contentView;
    public boolean dismissed;
    public boolean handled;
    public GestureListener insets;
    public int dialogHeight;
    public boolean systemBarsAdjust;
    public int dialogWidth = -7200;
    /**
     * Set by show. It keeps the shared holder and the exact listener so dismiss can remove that
     * listener, and lets onDestroy tell a shown dialog from one never shown.
     */
    public MultiActionListener backKeyRegistration;
    public boolean closeOnTouch = true;
    public int hideAnimRes = R.anim.hide_slide_to_bottom;
    public ErrorHandler onOpenListener = null;
    public ErrorHandler onBackKeyListener = null;
    /** Told when the dialog is closed without its own buttons (see cancel). */
    public CancelListener onShowListener = null;
    public DialogDismissListener onDismissListener = null;
    public ResultCallback4 onHideListener = null;
    public int showAnimRes = R.anim.show_slide_from_bottom;
    public SwipeDismissTouchListener touchInterceptor = null;
    /** Run in order each time the dialog has been shown. */
    public final ArrayList showActions = new ArrayList();

    static {
        AtomicInteger atomicInteger = new AtomicInteger(0);
        openCount = atomicInteger;
        Set newSetFromMap = Collections.newSetFromMap(new WeakHashMap());
        newSetFromMap.getClass();
        instances = newSetFromMap;
    }

    public static final int getShowingDialogsCount() {
        return openCount.get();
    }

    /** While busy (work started from the dialog is still running) a tap outside keeps it open. */
    public final void setBusy(boolean busy) {
        this.closeOnTouch = !busy;
    }

    public final View getContentView() {
        return this.contentView;
    }

    public final ErrorHandler getOnBackKeyListener() {
        return this.onBackKeyListener;
    }

    public static void setupTouchHandler(DialogLayout dialogLayout) {
        dialogLayout.setInterceptorCallback(new ConfigSupplier((byte) 18));
    }

    /**
     * The view's context must be a MainActivity, otherwise the cast throws ClassCastException;
     * registering as observer here is what routes onStart, onStop and onDestroy to this dialog.
     */
    public DialogLayout(View view) {
        super(view.getContext());
        this.contentView = view;
        Context context = view.getContext();
        context.getClass();
        this.activity = (MainActivity) context;
        this.showAnimRes = R.anim.show_slide_from_bottom;
        this.hideAnimRes = R.anim.hide_slide_to_bottom;
        this.dialogWidth = -7200;
        this.dialogHeight = -7200;
        this.animateShow = true;
        this.animateHide = true;
        this.closeOnTouch = true;
        this.systemBarsAdjust = true;
        this.activity.getLifecycle().addObserver(this);
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        setWebViewsPaused(false);
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        setWebViewsPaused(true);
    }

    /**
     * A dialog still shown is closed with its activity, so the open count and the Back key list,
     * which every MainActivity shares, no longer hold it.
     */
    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        if (this.backKeyRegistration != null) {
            dismiss(false);
        }
    }

    public final void setWebViewsPaused(boolean pause) {
        // Walks every view collected from this layout and pauses or resumes each WebView among
        // them; other views are left alone.
        ArrayList views = ViewTreeUtils.collectViews(this);
        int size = views.size();
        int i = 0;
        while (i < size) {
            View next = (View) views.get(i);
            i++;
            if (next instanceof WebView) {
                if (pause) {
                    ((WebView) next).onPause();
                } else {
                    ((WebView) next).onResume();
                }
            }
        }
    }

    public final void show(boolean animate) {
        View view = this.activity.snackBarAnchor;
        // With no anchor the call returns before counting or registering anything.
        if (view == null) {
            return;
        }
        openCount.incrementAndGet();
        // An elevation set by the caller is kept; only a zero elevation is replaced by 16 dp.
        if (getElevation() == 0.0f) {
            setElevation(DimensionUtils.dpToPx(16.0f));
        }
        setBackground(Codec.getDrawable(this.activity, R.drawable.transition_bg_color_change));
        setOnClickListener(new DismissListener(this, (byte) 6));
        // The entry step runs later on the anchor's message queue, after show has already counted
        // and registered the dialog.
        view.post(new PreviewSaveCallback((byte) 4, this, view, animate));
        PageStartListener pageStartListener = new PageStartListener(this, (byte) 0);
        // While shown, the dialog takes the Back key (BackPressAction kind 2).
        TaggedHolder addSandboxCallback = MainActivity.sharedHolder;
        ((CopyOnWriteArrayList) addSandboxCallback.delegate).add(pageStartListener);
        this.backKeyRegistration = new MultiActionListener(addSandboxCallback, pageStartListener, (byte) 9);
    }

    /** Adds an action run each time the dialog has been shown. */
    public final void addShowAction(Function0 action) {
        this.showActions.add(action);
    }

    /**
     * Does nothing while insets is null. Under a right-to-left locale this layout is set
     * left-to-right and the content right-to-left before the X offset is applied.
     */
    public final void layoutContent() {
        GestureListener gestureListener = this.insets;
        if (gestureListener != null) {
            MainActivity mainActivity = this.activity;
            if (MyScreen.isRTL(mainActivity)) {
                setLayoutDirection(0);
                this.contentView.setLayoutDirection(1);
            }
            int offsetX = gestureListener.offsetX;
            int appWidth = MyScreen.getAppWidth(mainActivity);
            MyScreen.getAppHeight(mainActivity);
            int dialogWidth = this.dialogWidth;
            this.contentView.measure(dialogWidth, 0);
            this.contentView.getMeasuredHeight();
            // An offsetX of -100000 leaves the content's X unchanged.
            if (offsetX != -100000) {
                // Shift left so the content does not run past the app's right edge
                int right = dialogWidth + offsetX;
                // Example: dialogWidth 300, offsetX 900, app width 1080. Then right = 1200, and X
                // becomes 900 - 120 = 780.
                this.contentView.setX(right > appWidth ? offsetX - (right - appWidth) : offsetX);
            }
        }
    }

    /** Closes the dialog from its backdrop, header or close button: onShowListener hears it first. */
    public final void cancel() {
        // The cancel listener is skipped once the dialog is dismissed, and dismiss then returns at
        // once, so a second cancel has no effect.
        if (!this.dismissed && this.onShowListener != null) {
            this.onShowListener.onCancel();
        }
        dismiss(true);
    }

    public final void dismiss(boolean animate) {
        // Repeat calls return here, so the count, the Back-key list and the hide listener change
        // only once per dialog.
        if (this.dismissed) {
            return;
        }
        FrameLayout view = this.activity.snackBarAnchor;
        // Returns before dismissed is set, so the dialog stays open and a later call can still
        // dismiss it.
        if (view == null) {
            return;
        }
        if (this.systemBarsAdjust) {
            BrowserUtils2.hideSoftKeyboard(this.activity);
        }
        MyScreen.setSystemBarsColor(view, this.activity.getStatusBarColor(), this.activity.computeThemeColor());
        // Marked before the listener runs, so a dismiss or cancel called from onHideListener
        // returns early.
        this.dismissed = true;
        ResultCallback4 hideListener = this.onHideListener;
        if (hideListener != null) {
            hideListener.onResult(this);
        }
        openCount.decrementAndGet();
        MultiActionListener multiActionListener = this.backKeyRegistration;
        // Removes the same listener object that show added; other dialogs' listeners in the shared
        // list stay.
        if (multiActionListener != null) {
            TaggedHolder addSandboxCallback = (TaggedHolder) multiActionListener.second;
            PageStartListener onBackPressed = (PageStartListener) multiActionListener.first;
            ((CopyOnWriteArrayList) addSandboxCallback.delegate).remove(onBackPressed);
        }
        MainActivity mainActivity = this.activity;
        Animation hideAnim = AnimationUtils.loadAnimation(mainActivity, this.hideAnimRes);
        hideAnim.setAnimationListener(new DismissAnimationListener(this, animate, view));
        // The hide animation starts from a posted runnable; DismissAnimationListener receives the
        // animate flag and the anchor.
        view.post(new DispatchRunnable2(this, hideAnim, view));
        // Stops lifecycle callbacks, so a destroy after dismissal does not call dismiss again and
        // the WebViews are no longer paused or resumed.
        mainActivity.getLifecycle().removeObserver(this);
    }

    public final void setAnchor(int center, int bottom_start, int left_center) {
        this.anchorX = center;
        this.anchorY = bottom_start;
        this.anchorZ = left_center;
    }

    public final void setInterceptorCallback(Function0 swipeDetector) {
        // Replaces any previous interceptor; dispatchTouchEvent and
        // requestDisallowInterceptTouchEvent only consult it while it is non-null.
        this.touchInterceptor = new SwipeDismissTouchListener((Context) Objects.requireNonNull(getContext()), swipeDetector, new ValueReturner(this, (byte) 0), 1, new ValueReturner(this, (byte) 1));
    }

    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        SwipeDismissTouchListener swipeDismissTouchListener = this.touchInterceptor;
        if (swipeDismissTouchListener != null) {
            // A child's request not to be intercepted is passed on to the swipe interceptor too.
            swipeDismissTouchListener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        event.getClass();
        SwipeDismissTouchListener swipeDismissTouchListener = this.touchInterceptor;
        // After dismissal the interceptor still gets events while a drag is in progress, so a
        // swipe already under way can finish.
        if (swipeDismissTouchListener != null && (!this.dismissed || swipeDismissTouchListener.dragging)) {
            // Records whether a drag was already running before this event, so children get one
            // ACTION_CANCEL (action 3) on the event where the swipe starts, not on every later
            // one.
            boolean z = swipeDismissTouchListener.dragging;
            if (swipeDismissTouchListener.handleTouch(event)) {
                // Cancel the gesture for the children once the swipe takes over
                if (!z) {
                    MotionEvent obtain = MotionEvent.obtain(event);
                    obtain.setAction(3);
                    super.dispatchTouchEvent(obtain);
                    obtain.recycle();
                }
                return true;
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
