/*
 * Static one-line wrappers over framework calls: the animator duration scale and its change
 * listeners, the photo picker limit, system locales, a text-suggestions accessibility action, back
 * dispatchers and back callbacks, restart-intent extraction, and the background-launch and
 * recents-screenshot flags. Each method passes its arguments through unchanged and adds no checks.
 * The cast helpers therefore throw ClassCastException on a wrong type, and a null receiver throws
 * NullPointerException.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.LocaleManager;
import android.content.Intent;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

public abstract class AndroidCompat {
    public static float getAnimatorDurationScale() {
        return ValueAnimator.getDurationScale();
    }

    public static int getPickImagesMaxLimit() {
        return MediaStore.getPickImagesMaxLimit();
    }

    /**
     * Takes Object so a caller holding an untyped system-service result can narrow it here; any
     * argument that is not a LocaleManager throws ClassCastException.
     */
    public static LocaleManager castLocaleManager(Object obj) {
        return (LocaleManager) obj;
    }

    public static LocaleList getSystemLocales(LocaleManager localeManager) {
        return localeManager.getSystemLocales();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getShowTextSuggestionsAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
    }

    public static OnBackInvokedDispatcher activityBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher viewBackDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher hostBackDispatcher(android.app.Dialog host) {
        return host.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher windowBackDispatcher(android.view.Window dispatcherHost) {
        return dispatcherHost.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher castBackDispatcher(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    public static Class localeManagerClass() {
        return LocaleManager.class;
    }

    /**
     * The typed getParcelableExtra overload yields null when the extra is absent or is not an
     * Intent; the result is returned as Object, so callers must cast it.
     */
    public static Object getRestartIntent(Intent intent) {
        return intent.getParcelableExtra("phoenix_restart_intent", Intent.class);
    }

    public static void setBackgroundActivityLaunchAllowed(ActivityOptions activityOptions, boolean z) {
        activityOptions.setPendingIntentBackgroundActivityLaunchAllowed(z);
    }

    /**
     * The priority is passed through unchanged; callbacks with higher values are offered the back
     * event first.
     */
    public static void registerBackCallbackWithPriority(OnBackInvokedDispatcher onBackInvokedDispatcher, int i, OnBackInvokedCallback onBackInvokedCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(i, onBackInvokedCallback);
    }

    public static void unregisterBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
    }

    /**
     * Registers at 1000000, the value of OnBackInvokedDispatcher.PRIORITY_OVERLAY, so this
     * callback is reached before any registered at the default priority 0.
     */
    public static void registerDefaultBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback defaultBackCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, defaultBackCallback);
    }

    public static void setRecentsScreenshotEnabled(AppCompatActivity hostActivity, boolean z) {
        hostActivity.setRecentsScreenshotEnabled(z);
    }

    public static boolean unregisterDurationScaleListener(ValueAnimator.DurationScaleChangeListener listener) {
        return ValueAnimator.unregisterDurationScaleChangeListener(listener);
    }

    /**
     * Makes the same call as unregisterBackCallback.
     */
    public static void removeBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
    }

    /**
     * Returns the framework's boolean for whether the listener was added; pair it with
     * unregisterDurationScaleListener to stop the callbacks.
     */
    public static boolean registerDurationScaleListener(ValueAnimator.DurationScaleChangeListener listener) {
        return ValueAnimator.registerDurationScaleChangeListener(listener);
    }
}
