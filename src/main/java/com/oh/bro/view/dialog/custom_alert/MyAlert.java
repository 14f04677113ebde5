/*
 * Shows an alert as a FrameLayout overlay added to MainActivity.snackBarAnchor, holding a
 * caller-supplied content view that animates in and out over a dimming background. Callers chain
 * setters and then call show(), which counts the alert, posts the attach and layout, and
 * subscribes to bottom-bar gravity changes. dismiss() runs once per alert: it uncounts the alert,
 * unsubscribes, plays the exit animation, fires the listeners and then posts its own removal.
 * Static helpers walk snackBarAnchor children from the topmost down, to dismiss, restyle or
 * reconfigure alerts. The alert also observes the activity lifecycle, so WebViews inside it pause
 * and resume with the activity.
 */
package com.oh.bro.view.dialog.custom_alert;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.jp.adblock.obfuscated.SnackBarFactory;
import com.jp.commons.MyScreen;
import com.jp.commons.eventbus.Subscription;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.utils.MyKeyboardUtils;
import com.jp.commons.utils.MyThemeUtils;
import com.jp.commons.utils.ScreenUtils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.jp.adblock.obfuscated.MainMenuManager;
import com.oh.bro.utils.view.MyViewUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as the backdrop, with the content view as its child. Clicks that reach this container,
 * rather than the content, go to the listener set in show().
 */
public class MyAlert extends FrameLayout implements DefaultLifecycleObserver {

    /**
     * Shared by every alert: show() increments it, and dismiss() decrements it at most once per
     * alert because of the mIsClosing guard.
     */
    private static AtomicInteger showingDialogsCount = new AtomicInteger(0);

    /**
     * Null places the content by gravity next to the bottom bar. A non-null value places it at the
     * given x/y through positionViewUsingXY.
     */
    private AlertLocation alertLocation = null;
    private final View mContentView;
    private Subscription bottomBarGravityChangedSubscription;
    private int mEnterAnimRes = R.anim.show_slide_from_bottom;
    private int mExitAnimRes = R.anim.hide_slide_to_bottom;

    /**
     * A sentinel chosen apart from MATCH_PARENT (-1) and WRAP_CONTENT (-2). In show() an auto
     * width becomes MyScreen.getBestMenuWidth(), and an auto height becomes MATCH_PARENT.
     */
    private static final int AUTO_ADJUST_DIMENSION = -7200;
    private int mWidth = AUTO_ADJUST_DIMENSION;
    private int mHeight = AUTO_ADJUST_DIMENSION;
    private int mMarginLeft = 0, mMarginTop = 0, mMarginRight = 0, mMarginBottom = 0;
    private boolean dismissByBackKey = true;
    private boolean mDismissWhenTouchOutside = true;

    private OnShowListener onShowListener;
    private OnDismissListener onDismissListener;
    private OnCancelListener onCancelListener;
    private OnBackKeyListener onBackKeyListener;

    private final MainActivity mainActivity;
    /**
     * Set on the first dismiss, so later calls return early instead of decrementing the counter
     * again or starting a second exit animation.
     */
    private boolean mIsClosing = false;

    /**
     * The cast requires the content view's context to be a MainActivity, or a ClassCastException
     * follows. The lifecycle observer added here is removed in dismiss().
     */
    public MyAlert(View mContentView) {
        super(mContentView.getContext());
        this.mContentView = mContentView;
        mainActivity = (MainActivity) mContentView.getContext();
        mainActivity.getLifecycle().addObserver(this);
    }

    /**
     * Runs on each bottom-bar gravity event from the subscription made in show(). The work is
     * posted so it runs on the anchor's thread after pending layout, then changes gravity on the
     * content's existing layout params or repositions it by x/y.
     */
    private void adjustGravityRunnable() {
        mainActivity.snackBarAnchor.post(() -> {
            if (alertLocation == null) { //if alert location is not specified, we position the alert adjacent to the bottombar
                FrameLayout.LayoutParams liLayoutParams = (FrameLayout.LayoutParams) this.mContentView.getLayoutParams();
                liLayoutParams.gravity = MyViewUtils.guessGravityForDialogs(mainActivity.bottomBar);
                requestLayout();
            } else {
                positionViewUsingXY();
            }
        });
    }

    /**
     * Dismisses every MyAlert child as cancelled, from the topmost down. Each removal is posted
     * after its exit animation, so the child indices stay valid during the loop.
     */
    public static void dismissAllAlerts(MainActivity mainActivity) {
        for (int i = mainActivity.snackBarAnchor.getChildCount() - 1; i >= 0; i--) {
            View possibleAlert = mainActivity.snackBarAnchor.getChildAt(i);
            if (possibleAlert instanceof MyAlert) {
                MyAlert alert = (MyAlert) possibleAlert;
                alert.dismiss(true);
            }
        }
    }

    /**
     * Handles back for the topmost alert, the last MyAlert child. Its OnBackKeyListener gets the
     * first chance, then a WebView inside it that can go back, and last a cancelled dismiss if
     * back-key dismissal is allowed. The method returns true whenever any alert exists, even one
     * that was not dismissed, so back never passes through while an alert is showing.
     */
    public static boolean dismissLastAlertByBackKeyPress(MainActivity mainActivity) {
        MyAlert myAlert = null;
        for (int i = mainActivity.snackBarAnchor.getChildCount() - 1; i >= 0; i--) {
            View possibleAlert = mainActivity.snackBarAnchor.getChildAt(i);
            if (possibleAlert instanceof MyAlert) {
                myAlert = (MyAlert) possibleAlert;
                break;
            }
        }
        if (myAlert != null) {
            MyAlert.OnBackKeyListener onBackKeyListener = myAlert.getOnBackKeyListener();
            if (onBackKeyListener != null && onBackKeyListener.onBackPressed()) {
                return true;
            }
            if (!myAlert.isWebViewConsumedBackPress()) {
                if (myAlert.canDismissByBackKey()) {
                    myAlert.dismiss(true);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public static int getShowingDialogsCount() {
        return showingDialogsCount.get();
    }

    /**
     * In right-to-left locales the container is switched to left-to-right, so that setX counts
     * from the left, while the content keeps right-to-left for its own layout.
     */
    private void positionViewUsingXY() {
        if (MyScreen.isRTL(mainActivity)) {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            mContentView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        int x = alertLocation.getX(), y = alertLocation.getY();
        int appWidth = MyScreen.getAppWidth(mainActivity);
        int appHeight = MyScreen.getAppHeight(mainActivity);
        // MATCH_PARENT maps to the app width and auto maps to the best menu width. WRAP_CONTENT
        // stays -2 until it is measured at most the app width just below.
        int optimalWidth = mWidth == AUTO_ADJUST_DIMENSION ? MyScreen.getBestMenuWidth()
                : mWidth == ViewGroup.LayoutParams.MATCH_PARENT ? appWidth : mWidth;
        int widthSpec = optimalWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                ? MeasureSpec.makeMeasureSpec(appWidth, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(optimalWidth, MeasureSpec.EXACTLY);
        // The height is measured UNSPECIFIED to get the natural height that the bottom-edge clamp
        // needs. The measure happens before the content is added to the container.
        mContentView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (optimalWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            optimalWidth = mContentView.getMeasuredWidth();
        }
        int measuredHeight = mContentView.getMeasuredHeight();
        // An x or y of -100000 leaves that axis unset. Otherwise the content moves left or up just
        // enough to fit: with appWidth 1080, x 900 and width 300, the overflow of 120 gives x 780.
        if (x != -100000) {
            if (x + optimalWidth > appWidth) { //means the view is getting outside of the right edge of the screen
                int diff = x + optimalWidth - appWidth;
                x = x - diff;
            }
            mContentView.setX(x);
        }
        if (y != -100000) {
            if (y + measuredHeight > appHeight) { //means the view is getting outside of the bottom edge of the screen
                int diff = y + measuredHeight - appHeight;
                y = y - diff;
            }
            mContentView.setY(y);
        }
    }

    /**
     * Called from the lifecycle callbacks. true calls onPause and false calls onResume on every
     * WebView in this alert's view tree.
     */
    private void pauseAllWebviews(boolean pause) {
        final List<View> allChildrenRecursively = MyViewUtils.getAllChildrenRecursively(this);
        for (View view : allChildrenRecursively) {
            if (view instanceof WebView) {
                if (pause) {
                    ((WebView) view).onPause();
                } else {
                    ((WebView) view).onResume();
                }
            }
        }
    }

    /**
     * Dismisses, without cancelling, every alert whose tree contains quickLookLayout, so their
     * cancel listeners are not called.
     */
    public static void removeAllQuickViewPopups(MainActivity mainActivity) {
        for (int i = mainActivity.snackBarAnchor.getChildCount() - 1; i >= 0; i--) {
            View possibleAlert = mainActivity.snackBarAnchor.getChildAt(i);
            if (possibleAlert instanceof MyAlert && possibleAlert.findViewById(R.id.quickLookLayout) != null) {
                MyAlert quickLookAlert = (MyAlert) possibleAlert;
                quickLookAlert.dismiss();
            }
        }
    }

    /**
     * The dialog blocks touch-outside dismissal. Its close control hides the keyboard and cancels
     * without calling validText. The save control sends IME_ACTION_DONE, so saving and the
     * keyboard action share the same empty-text check.
     */
    @SuppressLint("InflateParams")
    public static void showEditDialog(MainActivity mainActivity,
                                      String title, String existingText,
                                      ValueCallback<String> validText) {
        final View dialogLayout = LayoutInflater.from(mainActivity).inflate(R.layout.edit_dialog, null);
        final TextView titleTv = dialogLayout.findViewById(R.id.edit_title);
        final EditText et = dialogLayout.findViewById(R.id.edit_input);
        int margin = ScreenUtils.toPx(5);
        final MyAlert alert = new MyAlert(dialogLayout)
                .setMargin(margin, margin, margin, 0)
                .setDismissWhenTouchOutside(false)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnShowListener(dialog -> {
                    if (!TextUtils.isEmpty(existingText)) {
                        et.setSelection(existingText.length());
                    }
                    MyKeyboardUtils.showKeyboardFor(mainActivity, et);
                });
        et.setText(existingText);
        titleTv.setText(title);
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (MyKeyboardUtils.isActionOk(actionId, event)) {
                // Empty input shows a snackbar and keeps the dialog open. Returning false leaves
                // the action unconsumed.
                if (TextUtils.isEmpty(et.getText())) {
                    SnackBarFactory.make(mainActivity, R.string.empty).show();
                    return false;
                } else {
                    // Dismisses before delivering the text, so a callback that opens another alert
                    // stacks it over one that is already closing.
                    alert.dismiss();
                    validText.onReceiveValue(et.getText().toString());
                    return true;
                }
            }
            return false;
        });
        dialogLayout.findViewById(R.id.closeEdit).setOnClickListener(v -> {
            MyKeyboardUtils.hideKeyboardFrom(mainActivity);
            alert.dismiss(true);
        });
        dialogLayout.findViewById(R.id.saveEdited).setOnClickListener(v -> et.onEditorAction(EditorInfo.IME_ACTION_DONE));
        alert.show();
    }

    /**
     * Turns automatic image loading on or off for every WebView inside alerts that contain
     * quickLookLayout, leaving other alerts unchanged.
     */
    public static void updateAllowImagesForQuickLookAlerts(MainActivity mainActivity, boolean allow) {
        for (int i = mainActivity.snackBarAnchor.getChildCount() - 1; i >= 0; i--) {
            View possibleAlert = mainActivity.snackBarAnchor.getChildAt(i);
            if (possibleAlert instanceof MyAlert && possibleAlert.findViewById(R.id.quickLookLayout) != null) {
                List<View> allChildrenRecursively = MyViewUtils.getAllChildrenRecursively(possibleAlert);
                for (View view : allChildrenRecursively) {
                    if (view instanceof WebView) {
                        ((WebView) view).getSettings().setLoadsImagesAutomatically(allow);
                    }
                }
            }
        }
    }

    /**
     * Posted so it runs on the anchor's thread after pending work. The try wraps the whole loop,
     * so an exception from any alert, such as a cast failure on the background, silently ends the
     * pass for the remaining alerts.
     */
    public static void updateDarkModeForAlerts(MainActivity mainActivity) {
        if (mainActivity.snackBarAnchor == null) return;
        mainActivity.snackBarAnchor.post(() -> {
            try {
                for (int i = mainActivity.snackBarAnchor.getChildCount() - 1; i >= 0; i--) {
                    View possibleAlert = mainActivity.snackBarAnchor.getChildAt(i);
                    if (possibleAlert instanceof MyAlert) {
                        MyThemeUtils.INSTANCE.applyTints(possibleAlert, mainActivity.computeThemeColor());
                        if (possibleAlert.findViewById(R.id.quickLookLayout) != null) {
                            // For quick-look alerts, the content background must be a
                            // LayerDrawable whose overviewToolbarDrawable layer is a
                            // GradientDrawable. That layer is recoloured black in dark mode and
                            // white otherwise.
                            GradientDrawable gDrawable = (GradientDrawable) ((LayerDrawable) ((MyAlert) possibleAlert).getContentView().getBackground()).findDrawableByLayerId(R.id.overviewToolbarDrawable);
                            gDrawable.setColor(MyPrefMgr.isInDarkMode() ? Color.BLACK : Color.WHITE);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        });
    }

    public boolean canDismissByBackKey() {
        return dismissByBackKey;
    }

    public void dismiss() {
        dismiss(false);
    }

    /**
     * Order matters here: the keyboard is hidden and the system bars are restored at once, the
     * flag and counter change before any animation, and unsubscribing stops gravity updates during
     * the exit.
     */
    public void dismiss(boolean isCanceled) {
        if (mIsClosing) return;
        MyKeyboardUtils.hideKeyboardFrom(mainActivity);
        MyScreen.setSystemBarsColor(mainActivity.snackBarAnchor, mainActivity.computeThemeColor());
        mIsClosing = true;
        showingDialogsCount.decrementAndGet();

        if (bottomBarGravityChangedSubscription != null) {
            bottomBarGravityChangedSubscription.unsubscribe();
        }
        final Animation exitAnim = AnimationUtils.loadAnimation(mainActivity, mExitAnimRes);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // The dismiss listener always runs, and the cancel listener runs after it only for
            // cancelled dismissals. Removal is posted, not done inside the animation callback.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
                if (isCanceled && onCancelListener != null) {
                    onCancelListener.onCancel();
                }
                mainActivity.snackBarAnchor.post(() -> mainActivity.snackBarAnchor.removeView(MyAlert.this));
            }
        });

        // Posted, so a dismiss called right after show() runs after show's posted attach. The dim
        // background fades back over the exit animation's duration.
        mainActivity.snackBarAnchor.post(() -> {
            if (dimBehind) {
                ((TransitionDrawable) getBackground()).reverseTransition((int) exitAnim.getDuration());
            }
            mContentView.startAnimation(exitAnim);
            if (dimLayout != null) {
                mainActivity.snackBarAnchor.removeView(dimLayout);
                dimLayout = null;
            }
        });
        // Removed at once, so WebViews are no longer paused or resumed while the exit animation
        // plays.
        mainActivity.getLifecycle().removeObserver(this);
    }

    public View getContentView() {
        return mContentView;
    }

    public OnBackKeyListener getOnBackKeyListener() {
        return onBackKeyListener;
    }

    /**
     * True only when both touch-outside and back-key dismissal are enabled.
     */
    public boolean isCancelable() {
        return mDismissWhenTouchOutside && dismissByBackKey;
    }

    public boolean isDismissWhenTouchOutside() {
        return mDismissWhenTouchOutside;
    }

    /**
     * Not a pure query: the first WebView in traversal order that can go back is sent back, and
     * the method then returns true.
     */
    public boolean isWebViewConsumedBackPress() {
        final List<View> allChildrenRecursively = MyViewUtils.getAllChildrenRecursively(this);
        for (View v : allChildrenRecursively) {
            if (v instanceof WebView) {
                WebView w = (WebView) v;
                if (w.canGoBack()) {
                    w.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        pauseAllWebviews(true);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        pauseAllWebviews(false);
    }

    public MyAlert setAlertLocation(AlertLocation alertLocation) {
        this.alertLocation = alertLocation;
        return this;
    }

    /**
     * Sets back-key and touch-outside dismissal together. The two setters below change them one at
     * a time.
     */
    public MyAlert setCancelable(boolean flag) {
        dismissByBackKey = flag;
        mDismissWhenTouchOutside = flag;
        return this;
    }

    /**
     * When true, show() fades in the transition background and dims the system bars, and dismiss()
     * reverses the fade.
     */
    private boolean dimBehind = true;

    public MyAlert setDimBehind(boolean dimBehind) {
        this.dimBehind = dimBehind;
        return this;
    }

    public MyAlert setDismissByBackKey(boolean dismissByBackKey) {
        this.dismissByBackKey = dismissByBackKey;
        return this;
    }

    public MyAlert setDismissWhenTouchOutside(boolean dismiss) {
        mDismissWhenTouchOutside = dismiss;
        return this;
    }

    public MyAlert setHeight(int height) {
        mHeight = height;
        return this;
    }

    public MyAlert setHideAnimRes(int hideAnimRes) {
        mExitAnimRes = hideAnimRes;
        return this;
    }

    public MyAlert setMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        mMarginLeft = marginLeft;
        mMarginTop = marginTop;
        mMarginRight = marginRight;
        mMarginBottom = marginBottom;
        return this;
    }

    public MyAlert setOnBackKeyListener(OnBackKeyListener onBackKeyListener) {
        this.onBackKeyListener = onBackKeyListener;
        return this;
    }

    public MyAlert setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public MyAlert setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public MyAlert setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    public MyAlert setShowAnimRes(int showAnimRes) {
        mEnterAnimRes = showAnimRes;
        return this;
    }

    public MyAlert setWidth(int width) {
        mWidth = width;
        return this;
    }

    public void show() {
        show(false);
    }

    /**
     * Counts the alert at once, although it is attached only in the posted block. Without existing
     * elevation, the elevation becomes ScreenUtils.toPx(16). The background must be a
     * TransitionDrawable, because the enter listener and dismiss cast it to one.
     */
    public void show(boolean showBuyButton) {
        showingDialogsCount.incrementAndGet();
        if (getElevation() == 0f) setElevation(ScreenUtils.toPx(16));

        setBackground(mainActivity.getDrawable(R.drawable.transition_bg_color_change));
        // Clicks that reach the container, not the content, dismiss as cancelled while
        // touch-outside dismissal is on.
        setOnClickListener(view -> {
            if (mDismissWhenTouchOutside) {
                dismiss(true);
            }
        });
        mainActivity.snackBarAnchor.post(() -> {
            if (MyPrefMgr.isInDarkMode() && MyPrefMgr.isFullContrastInDarkMode() == false) {
                mainActivity.updateDarkModeOverlay();
            }
            mainActivity.snackBarAnchor.addView(MyAlert.this);

            // Unlike positionViewUsingXY, MATCH_PARENT and WRAP_CONTENT pass straight into the
            // layout params here, and only the auto sentinel is resolved.
            int optimalWidth = mWidth == AUTO_ADJUST_DIMENSION ? MyScreen.getBestMenuWidth() : mWidth;
            int optimalHeight = mHeight == AUTO_ADJUST_DIMENSION ? ViewGroup.LayoutParams.MATCH_PARENT : mHeight;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(optimalWidth, optimalHeight);
            lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);

            // With an x/y location, the content is measured and moved before it is added, and its
            // layout params get no gravity.
            if (alertLocation == null) { //if alert location is not specified, we position the alert adjacent to the bottombar
                lp.gravity = MyViewUtils.guessGravityForDialogs(mainActivity.bottomBar);
            } else {
                positionViewUsingXY();
            }
            addView(mContentView, lp);

            // The upgrade button is inflated into this container only when it is requested and the
            // purchase flag is false. Tapping it cancels the alert and opens the upgrade dialog.
            if (showBuyButton) {
                if (MyPrefMgr.isBought() == false) {
                    mainActivity
                            .getLayoutInflater()
                            .inflate(R.layout.buy_button, this, true);

                    findViewById(R.id.buy_button_everywhere).setOnClickListener(v -> {
                        dismiss(true);
                        MainMenuManager.showUpgradeDialog(v.getContext());
                    });
                }
            }

            MyThemeUtils.INSTANCE.applyTints(this, mainActivity.computeThemeColor());
            // The dim fade starts with the enter animation and lasts as long as it does. onShow
            // fires only when the animation ends, which is why the edit dialog opens the keyboard
            // there.
            final Animation enterAnim = AnimationUtils.loadAnimation(mainActivity, mEnterAnimRes);
            enterAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (dimBehind) {
                        ((TransitionDrawable) getBackground()).startTransition((int) enterAnim.getDuration());
                        MyScreen.dimSystemBarsColor(mainActivity.snackBarAnchor, mainActivity.computeThemeColor());
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (onShowListener != null) {
                        onShowListener.onShow(MyAlert.this);
                    }
                }
            });
            mContentView.startAnimation(enterAnim);
        });
        // Assigned synchronously, so dismiss() can unsubscribe it even before the posted attach
        // has run.
        bottomBarGravityChangedSubscription =
                MainActivity
                        .bottomBarGravityChanged
                        .subscribe(aVoid -> adjustGravityRunnable());
    }

    private View dimLayout;

    /**
     * Returning true consumes the back press before any WebView navigation or dismissal.
     */
    public interface OnBackKeyListener {

        boolean onBackPressed();
    }

    /**
     * Called after the exit animation, and only for cancelled dismissals: close controls, touches
     * outside, the back key, dismissAllAlerts, and the upgrade button.
     */
    public interface OnCancelListener {

        void onCancel();
    }

    /**
     * Called after the exit animation for every dismissal, before any cancel listener.
     */
    public interface OnDismissListener {

        void onDismiss();
    }

    /**
     * Called when the enter animation ends, with the alert itself as the argument.
     */
    public interface OnShowListener {

        void onShow(MyAlert sweetAlertDialog);
    }
}
