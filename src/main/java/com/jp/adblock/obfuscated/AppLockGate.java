/*
 * Covers a host activity with a lock overlay and removes it on unlock, then runs the actions held
 * while locked. checkLock decides whether to show the overlay, using the static ScreenState
 * timestamps that onStopped records. showLock builds the overlay and PIN pad, and the first window
 * focus afterwards starts the screen-lock or biometric prompt through showAuthPrompt. updatePinPad
 * picks between the screen-lock panel and the PIN pad, and updateLockoutTimer disables input while
 * the stored block time lasts. unlock tears the overlay down, restores accessibility on the other
 * views and runs pendingAction, heldActions and deferredActions in that order, with the overlay
 * field alone marking the locked state.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import np.NPFog;

public final class AppLockGate {
    /**
     * Host whose decor view receives the overlay; also the source of strings, focus and window
     * state.
     */
    public final AppCompatActivity activity;
    /**
     * Invoked on each showLock; its result, cast to Runnable, becomes pendingAction, and a
     * RuntimeException from it leaves pendingAction null.
     */
    public final Function0 actionProvider;

    /** Runnables held by the gate. Run and cleared on unlock. */
    public final ArrayList heldActions = new ArrayList();

    /** Further held actions. Run and cleared on unlock, after heldActions. */
    public final ArrayList deferredActions = new ArrayList();

    /**
     * Lock overlay attached to the decor view; non-null exactly while locked, see isLocked.
     */
    public View overlay;
    /**
     * Action produced when the lock was shown; it runs first on unlock, before the held lists.
     */
    public Runnable pendingAction;
    /**
     * Set on the first focused window after showLock so showAuthPrompt runs once per overlay;
     * showLock resets it to false.
     */
    public boolean focusRequested;

    /** Read and cleared on stop; when set, the next timeout check applies a 5-minute minimum. */
    public boolean backgrounded;

    /** Cancellation handle of the running authentication prompt. */
    public CancellationSignal authSignal;

    /** One-shot 1 Hz tick that refreshes the lockout countdown by posting onto the overlay. */
    public GateTask refreshTask;

    /** PIN pad controller. Set by showLock(), cleared on unlock. */
    public AnimatedBar pinPad;

    public final GateTask gateTask = new GateTask(this, (byte) 1);

    /**
     * Registers an AppLockLifecycleObserver with the host's lifecycle as soon as the gate is
     * built.
     */
    public AppLockGate(AppCompatActivity activity, Function0 actionProvider) {
        this.activity = activity;
        this.actionProvider = actionProvider;

        AppLockLifecycleObserver observer = new AppLockLifecycleObserver(this);
        activity.getLifecycle().addObserver(observer);
    }

    /** Starts device screen-lock or biometric authentication for the overlay. */
    public final void showAuthPrompt() {
        // Does nothing without an overlay, so a late focus event after unlock starts no prompt.
        if (!isLocked()) return;
        Object[] args = new Object[1];
        AppCompatActivity host = activity;
        // The app label fills the title format's single argument.
        args[0] = host.getString(R.string.app_label);
        String title = host.getString(NPFog.d(2139269694), args);
        GateTask callback = new GateTask(this, (byte) 2);
        // Any running prompt is cancelled first, so only the newest prompt stays pending.
        cancelAuth();
        CancellationSignal signal = null;
        // Screen-lock mode wins; the biometric branch needs app lock on, screen-lock mode off, the
        // biometric preference set and usable biometrics. When neither applies, authSignal ends up
        // null and only the PIN pad remains.
        if (ScreenState.isAppLockEnabled() && MyPrefMgr.isAppLockScreenLock()) {
            signal = Closeables.authenticateScreenLock(host, title, callback);
        } else if (ScreenState.isAppLockEnabled() && (!ScreenState.isAppLockEnabled() || !MyPrefMgr.isAppLockScreenLock())
                && MyPrefMgr.isAppLockBiometric() && Closeables.canUseBiometrics(host)) {
            String subtitle = host.getString(NPFog.d(2139269692));
            signal = Closeables.authenticateBiometric(host, title, subtitle, callback);
        }
        authSignal = signal;
    }

    /**
     * Cancels the current prompt if it is still live and drops the handle; a null or already
     * cancelled signal is skipped, so repeated calls do nothing more.
     */
    public final void cancelAuth() {
        CancellationSignal signal = authSignal;
        if (signal != null && !signal.isCanceled()) {
            signal.cancel();
        }
        authSignal = null;
    }

    /**
     * Intercept back. From the erase panel, refresh the lock panels; otherwise move the task to the back.
     */
    public final boolean onBackPressed() {
        // Returns false when unlocked so the activity handles back normally; while locked, back is
        // always consumed.
        if (!isLocked()) return false;
        AppCompatActivity host = activity;
        View erasePanel = host.findViewById(R.id.app_lock_erase_panel);
        if (erasePanel != null && erasePanel.getVisibility() == View.VISIBLE) {
            updatePinPad();
        } else {
            // moveTaskToBack(true) backgrounds the task whether or not this activity is its root,
            // leaving the overlay in place.
            host.moveTaskToBack(true);
        }
        return true;
    }

    public final boolean isLocked() {
        return overlay != null;
    }

    /**
     * Decides the lock state: drops an overlay that screen-lock mode cannot satisfy, or, when
     * unlocked, shows the overlay once the configured idle time has passed since the last recorded
     * stop.
     */
    public final void checkLock() {
        boolean showLock = true;
        // From API 33 the recents thumbnail is turned off while app lock is enabled, so the task
        // preview does not show content.
        if (Build.VERSION.SDK_INT >= 33) {
            AndroidCompat.setRecentsScreenshotEnabled(activity, !ScreenState.isAppLockEnabled());
        }
        // Screen-lock mode without a secure device lock cannot authenticate: drop the lock.
        if (isLocked() && ScreenState.isAppLockEnabled() && MyPrefMgr.isAppLockScreenLock() && !Closeables.isDeviceSecure(activity)) {
            // Marks the session unlocked and clears failed attempts and any block time before the
            // overlay is removed.
            ScreenState.appLockUnlocked = true;
            ScreenState.unlockTime = SystemClock.elapsedRealtime();
            ScreenState.lastUnlockRealtime = 0L;
            MyPrefMgr.setAppLockFailedAttempts(0);
            MyPrefMgr.setAppLockBlockedUntil(0L);
            unlock();
            return;
        } else if (!isLocked()) {
            long now = SystemClock.elapsedRealtime();
            boolean showLockInner = false;
            if (ScreenState.isAppLockEnabled()) {
                // Lazily watch for screen-off.
                ScreenReceiver existing = ScreenState.screenReceiver;
                // The receiver is registered once per process through static
                // ScreenState.screenReceiver. On failure the field stays null, so the next check tries
                // again.
                if (existing == null) {
                    AppCompatActivity host = activity;
                    ScreenReceiver observer = new ScreenReceiver((byte) 0);
                    try {
                        Context context = host.getApplicationContext();
                        context.registerReceiver(observer, new IntentFilter("android.intent.action.SCREEN_OFF"), null, null, 4);
                        // Stored only after registration succeeds, together with the application
                        // context that registered it.
                        ScreenState.screenReceiver = observer;
                        ScreenState.appContext = context;
                    } catch (RuntimeException e) {
                        android.util.Log.w("AppLock", "screen-off watch failed", e);
                    }
                }

                // Screen-lock mode on an insecure device never locks here (showLock becomes
                // false), matching the unlock branch above.
                if (!ScreenState.isAppLockEnabled() || !MyPrefMgr.isAppLockScreenLock() || Closeables.isDeviceSecure(activity)) {
                    // If the session is not marked unlocked, showLock stays true and the overlay
                    // is shown.
                    if (ScreenState.appLockUnlocked) {
                        long last = ScreenState.lastUnlockRealtime;
                        // The stop timestamp is consumed here, so each recorded stop is judged by
                        // only one check.
                        ScreenState.lastUnlockRealtime = 0L;
                        // Zero means no stop was recorded since the last check, for example after
                        // a rotation, so the session stays unlocked.
                        if (last != 0L) {
                            // A 5-minute minimum applies when the flag was set on stop.
                            long threshold = MyPrefMgr.getAppLockAfterMinutes() * 60_000L;
                            // Example: with 2 minutes configured the threshold is 120000 ms; with
                            // the flag set the bound is max(120000, 300000) = 300000, so returning
                            // 200000 ms after the stop stays unlocked and 310000 ms relocks. With
                            // 0 minutes and no flag, any return relocks.
                            if (now - last >= Math.max(threshold, ScreenState.flag ? 300_000L : 0L)) {
                                ScreenState.appLockUnlocked = false;
                            }
                            showLock = !ScreenState.appLockUnlocked;
                        } else {
                            showLock = false;
                        }
                    }
                } else {
                    showLock = false;
                }
                showLockInner = showLock;
            }
            if (showLockInner) {
                showLock();
            }
        }
    }

    /**
     * Records when the unlocked session left the foreground, for checkLock's timeout;
     * configChanged skips this so a rotation does not start the idle clock.
     */
    public final void onStopped(boolean configChanged) {
        PowerManager powerManager = activity.getSystemService(PowerManager.class);
        // A missing PowerManager counts as screen on.
        boolean isScreenOff = (powerManager != null) && !powerManager.isInteractive();

        boolean isRotation = configChanged;
        if (!isRotation) {
            boolean flag = backgrounded;
            long now = SystemClock.elapsedRealtime();

            if (ScreenState.appLockUnlocked) {
                // A stop while the screen is off relocks at once, without waiting for the timeout.
                if (isScreenOff && ScreenState.isAppLockEnabled()) {
                    ScreenState.appLockUnlocked = false;
                } else {
                    ScreenState.lastUnlockRealtime = now;
                    // True when backgrounded was set or biometric authentication is active, which
                    // selects checkLock's longer minimum.
                    ScreenState.flag = !(flag || Closeables.biometricAuthActive) ? false : true;
                }
            }
        }

        // Cleared on every stop, rotations included, so it only covers the stop right after it was
        // set.
        backgrounded = false;
    }

    // Handles a focus change of the host window.
    public final void onWindowFocusChanged(boolean hasFocus) {
        // In PIN mode, focus returns to the PIN view whenever the window regains focus while
        // locked.
        if (hasFocus && isLocked()) {
            long screenLockMode = 0;
            if (ScreenState.isAppLockEnabled()) {
                screenLockMode = MyPrefMgr.isAppLockScreenLock() ? 1 : 0;
            }
            if (screenLockMode == 0) {
                View view = overlay;
                if (view != null) {
                    View decorView = view.findViewById(NPFog.d(2140907923));
                    if (decorView != null) {
                        decorView.requestFocus();
                    }
                }
            }
        }

        // The auth prompt starts only on the first focus gain after showLock; later focus gains
        // start no new prompt.
        if (hasFocus && isLocked() && !focusRequested) {
            focusRequested = true;
            showAuthPrompt();
        }
    }

    /**
     * Builds the overlay over the whole decor view and wires its controls; checkLock calls it only
     * when no overlay exists, and a second call would add another overlay and replace the field.
     */
    public final void showLock() {
        AppCompatActivity host = activity;
        View decorView = host.getWindow().getDecorView();
        ViewGroup root = (ViewGroup) decorView;
        // Clear any text-input focus before showing the lock overlay.
        View focused = host.getCurrentFocus();
        if (focused != null) {
            BrowserUtils2.hideKeyboard(host);
            focused.clearFocus();
        }
        try {
            // The provider runs before the overlay is built; its Runnable is held until unlock.
            pendingAction = (Runnable) actionProvider.invoke();
        } catch (RuntimeException e) {
            android.util.Log.e("AppLockGate", "onLock failed", e);
            pendingAction = null;
        }
        android.view.LayoutInflater inflater = host.getLayoutInflater();
        View layout = inflater.inflate(NPFog.d(2140711540), root, false);
        // Added at index 0 but raised by a large translationZ so it draws above the other
        // children; the null outline provider keeps that elevation from casting a shadow.
        layout.setTranslationZ(DimensionUtils.dpToPx(10000f));
        layout.setOutlineProvider(null);

        InsetsCallback insetsListener = new InsetsCallback((byte) 2);
        WindowInsetsUtils.setInsetsListener(layout, insetsListener);
        // -1 is MATCH_PARENT for both dimensions, so the overlay fills the decor view.
        root.addView(layout, 0,
                new ViewGroup.LayoutParams(-1, -1));
        layout.requestApplyInsets();
        overlay = layout;
        // Lets the next focus gain start a fresh auth prompt.
        focusRequested = false;

        // Suppress accessibility on background views so the lock fully owns the screen.
        int count = root.getChildCount();
        for (int index = 0; index < count; index++) {
            View child = root.getChildAt(index);
            if (child == layout) continue;
            child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        int pinViewId = NPFog.d(2140907923);
        View pinView = layout.findViewById(pinViewId);
        // A layout without the PIN view throws a NullPointerException here, before any listener is
        // attached.
        Objects.requireNonNull(pinView);
        AnimatedBar pinBar = new AnimatedBar(pinView, new GestureCallback(this, (byte) 1));
        View backspace = pinBar.backspaceButton;
        backspace.setVisibility(View.VISIBLE);
        backspace.setOnClickListener(new AppLockClickListener(this, (byte) 0));
        pinPad = pinBar;

        View eraseBack = layout.findViewById(NPFog.d(2140908064));
        eraseBack.setOnClickListener(new AppLockClickListener(this, (byte) 1));

        TextView header = layout.findViewById(NPFog.d(2140908247));
        Object[] headerArgs = new Object[1];
        headerArgs[0] = host.getString(NPFog.d(2139269647));
        String headerText = host.getString(NPFog.d(2139269694), headerArgs);
        header.setText(headerText);
        header.setOnClickListener(new AppLockClickListener(this, (byte) 2));

        View erase = layout.findViewById(NPFog.d(2140908065));
        erase.setOnClickListener(new AppLockClickListener(this, (byte) 3));

        // Chooses the panel and resets the pad now that overlay and pinPad are both set.
        updatePinPad();

        // Focus the PIN pad unless the device screen lock is used.
        boolean screenLock = !ScreenState.isAppLockEnabled() || !MyPrefMgr.isAppLockScreenLock();
        if (screenLock) {
            View rootView = layout.findViewById(pinViewId);
            rootView.requestFocus();
        }

        // If the window already has focus, no focus-change callback will follow, so the focus
        // handling and prompt start run directly.
        if (host.hasWindowFocus()) {
            onWindowFocusChanged(true);
        }
    }

    /** Shows the screen-lock panel or the PIN pad, depending on the current config, and resets the PIN pad. */
    public final void updatePinPad() {
        View view = overlay;
        if (view == null) return;

        View iconsPanel = view.findViewById(NPFog.d(2140908078));
        iconsPanel.setVisibility(View.GONE);

        // In screen-lock mode the panel below is shown and the PIN view hidden; otherwise the
        // reverse.
        boolean showErasePanel = ScreenState.isAppLockEnabled() && MyPrefMgr.isAppLockScreenLock();

        View erasePanel = view.findViewById(NPFog.d(2140908246));
        int eraseVisibility = showErasePanel ? View.VISIBLE : View.GONE;
        erasePanel.setVisibility(eraseVisibility);

        View rootView = view.findViewById(NPFog.d(2140907923));
        int rootVisibility = showErasePanel ? View.GONE : View.VISIBLE;
        rootView.setVisibility(rootVisibility);

        if (!showErasePanel) {
            AnimatedBar pad = pinPad;
            if (pad == null) return;

            // The expected PIN length comes from the stored credential, and is null when
            // PinCredential.parse returns null.
            PinCredential credential = PinCredential.parse(MyPrefMgr.getAppLockPin());
            Integer associatedUserId = credential != null ? Integer.valueOf(credential.length) : null;

            TextView titleView = pad.titleView;
            titleView.setText(R.string.enter_pin);
            pad.expectedLength = associatedUserId;
            // The pad is reset to the prompt text with no message and no typed digits.
            pad.setMessage(null, false);
            pad.enteredDigits.setLength(0);
            pad.refresh();

            // Same condition as the biometric branch of showAuthPrompt: app lock on, screen-lock
            // mode off, biometric preference set and biometrics usable.
            boolean showBiometric = ScreenState.isAppLockEnabled() &&
                    (!ScreenState.isAppLockEnabled() || !MyPrefMgr.isAppLockScreenLock()) &&
                    MyPrefMgr.isAppLockBiometric() &&
                    Closeables.canUseBiometrics(activity);

            // biometricAction is set only when that condition holds, and null otherwise.
            GateTask promptBiometric = showBiometric ? new GateTask(this, (byte) 3) : null;
            pad.biometricAction = promptBiometric;

            View skipBtn = pad.biometricButton;
            skipBtn.setOnClickListener(new PinPadClickListener(pad, (byte) 2));

            // Refreshed again so the pad reflects the new biometricAction.
            pad.refresh();
            // Re-applies any lockout, which may disable input and replace the message cleared
            // above.
            updateLockoutTimer();
        }
    }

    /**
     * Removes the overlay and runs the held actions; does nothing when already unlocked. It does
     * not touch ScreenState, so callers mark the session unlocked themselves, as checkLock does.
     */
    public final void unlock() {
        View view = overlay;
        if (view == null) return;

        // The prompt and the countdown tick are stopped first so neither fires against a removed
        // overlay.
        cancelAuth();
        GateTask callback = refreshTask;
        if (callback != null) {
            view.removeCallbacks(callback);
        }
        refreshTask = null;

        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        ViewGroup root = (ViewGroup) decorView;

        int count = root.getChildCount();
        for (int index = 0; index < count; index++) {
            View child = root.getChildAt(index);
            if (child == view) continue;

            // Undoes the NO_HIDE_DESCENDANTS that showLock set on every other child.
            child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
        root.removeView(view);

        // Cleared before the actions run, so isLocked() is already false inside them.
        overlay = null;
        pinPad = null;

        Runnable onLock = pendingAction;
        // Order: pendingAction if non-null, then heldActions, then deferredActions.
        List pending = CollectionUtils3.listOfNotNull(onLock);
        ArrayList postLock = heldActions;
        List postLockList = CollectionUtils2.plus(pending, postLock);

        ArrayList spawnActions = deferredActions;
        List allActions = CollectionUtils2.plus(postLockList, spawnActions);

        // The fields are reset before any action runs.
        pendingAction = null;
        postLock.clear();
        spawnActions.clear();

        int size = allActions.size();
        for (int index = 0; index < size; index++) {
            Runnable remaining = (Runnable) allActions.get(index);
            // A RuntimeException from one action is logged and the remaining actions still run.
            try {
                remaining.run();
            } catch (RuntimeException e) {
                android.util.Log.e("AppLockGate", "held action failed", e);
            }
        }
    }

    /** Clears the typed digits and re-applies any lockout countdown. */
    public final void resetInput() {
        // With no pinPad nothing is cleared, and updateLockoutTimer also returns at once.
        AnimatedBar pad = pinPad;
        if (pad != null) {
            pad.enteredDigits.setLength(0);
            pad.refresh();
        }
        updateLockoutTimer();
    }

    /** Refresh the lockout countdown on the overlay, posting a one-shot 1 Hz tick until expiry. */
    public final void updateLockoutTimer() {
        // Needs both the pad and the overlay; without either, no tick is posted.
        AnimatedBar pad = pinPad;
        if (pad == null) return;
        View view = overlay;
        if (view == null) return;

        GateTask task = refreshTask;
        if (task != null) {
            // Any pending tick is removed first, so calls from several places never leave more
            // than one tick queued.
            view.removeCallbacks(task);
        }
        refreshTask = null;

        long blockedUntil = MyPrefMgr.getAppLockBlockedUntil();
        long now = System.currentTimeMillis();

        // Remaining block time in ms; zero means not blocked. For example, 61500 ms left rounds up
        // below to 62 seconds, shown as 1:02.
        long blockedFor = ClampUtils.clamp(blockedUntil - now, 0L, 900_000L);
        boolean wasEnabled = pad.inputEnabled;
        boolean blocked = blockedFor > 0;
        pad.inputEnabled = !blocked;

        View erase = pad.rootView.findViewById(NPFog.d(2140907925));
        // While blocked the view is dimmed to 38% opacity.
        float alpha = !blocked ? 1.0f : 0.38f;
        erase.setAlpha(alpha);

        if (blocked) {
            // Rounds up, so 1 ms left still shows 0:01 rather than 0:00.
            long remainingSeconds = (blockedFor + 999L) / 1000L;
            String timeStr = DateUtils.formatElapsedTime(remainingSeconds);
            Object[] args = new Object[1];
            args[0] = timeStr;
            String msg = this.activity.getString(NPFog.d(2139269681), args);
            pad.setMessage(msg, true);
            // Posted one second out; it is the only queued tick because earlier ones were removed
            // above.
            GateTask tick = new GateTask(this, (byte) 0);
            refreshTask = tick;
            view.postDelayed(tick, 1000L);
        } else if (!wasEnabled) {
            pad.setMessage(null, false);
        }
    }

}
