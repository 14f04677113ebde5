/*
 * Wraps single platform calls that need API level 30 or higher in static methods with no state or
 * checks of their own, so on older devices callers must check the SDK version first. They cover
 * outlines, biometric prompts, window insets controllers, process exit records, a close guard,
 * accessibility actions, configuration and activity flags.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Path;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.ext.SdkExtensions;
import android.util.CloseGuard;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public abstract class InsetsUtils {
   public static void setOutlinePath(Outline outline, Path path) {
      outline.setPath(path);
   }

   public static void allowWeakBiometrics(BiometricPrompt.Builder builder) {
      builder.setAllowedAuthenticators(255);
   }

   public static void removeControllableInsetsListener(WindowInsetsController controller,
         WindowInsetsController.OnControllableInsetsChangedListener listener) {
      controller.removeOnControllableInsetsChangedListener(listener);
   }

   /**
    * Asks for the extension version of SDK 30, whatever the device's own API level.
    */
   public static int getExtensionVersionR() {
      return SdkExtensions.getExtensionVersion(30);
   }

   public static int getExitReason(ApplicationExitInfo info) {
      return info.getReason();
   }

   public static int canAuthenticateWeak(BiometricManager manager) {
      return manager.canAuthenticate(255);
   }

   public static long getExitTimestamp(ApplicationExitInfo info) {
      return info.getTimestamp();
   }

   /**
    * An argument of another type throws ClassCastException; null passes through.
    */
   public static ApplicationExitInfo asExitInfo(Object value) {
      return (ApplicationExitInfo) value;
   }

   public static Bitmap.CompressFormat webpLossyFormat() {
      return Bitmap.CompressFormat.WEBP_LOSSY;
   }

   /**
    * Same cast rule as asExitInfo.
    */
   public static CloseGuard asCloseGuard(Object value) {
      return (CloseGuard) value;
   }

   public static WindowInsetsController getInsetsController(View view) {
      return view.getWindowInsetsController();
   }

   public static AccessibilityNodeInfo.AccessibilityAction pressAndHoldAction() {
      return AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD;
   }

   public static String getExitDescription(ApplicationExitInfo info) {
      return info.getDescription();
   }

   public static String getAttributionTag(Context context) {
      return context.getAttributionTag();
   }

   /**
    * pid 0 and maxNum 0 ask for records of every process of the package, with no limit on count.
    */
   public static List getAllExitReasons(ActivityManager manager, String packageName) {
      return manager.getHistoricalProcessExitReasons(packageName, 0, 0);
   }

   /**
    * maxNum 1 returns at most one record for that pid, the most recent.
    */
   public static List getLastExitReason(ActivityManager manager, String packageName, int pid) {
      return manager.getHistoricalProcessExitReasons(packageName, pid, 1);
   }

   /**
    * Same call as setOutlinePath.
    */
   public static void applyOutlinePath(Outline outline, Path path) {
      outline.setPath(path);
   }

   /**
    * The mask 33023 holds every bit of 255 plus 32768, so it is a superset of the mask
    * allowWeakBiometrics passes.
    */
   public static void allowBiometricsOrCredential(BiometricPrompt.Builder builder) {
      builder.setAllowedAuthenticators(33023);
   }

   public static void warnIfOpen(CloseGuard guard) {
      guard.warnIfOpen();
   }

   public static void setTransientBarsBehavior(WindowInsetsController controller) {
      controller.setSystemBarsBehavior(2);
   }

   /**
    * types is a bitmask of WindowInsets.Type values, such as the result of imeType.
    */
   public static void showInsets(WindowInsetsController controller, int types) {
      controller.show(types);
   }

   public static void addControllableInsetsListener(WindowInsetsController controller,
         WindowInsetsController.OnControllableInsetsChangedListener listener) {
      controller.addOnControllableInsetsChangedListener(listener);
   }

   /**
    * Same call as addControllableInsetsListener; callbacks stop only when the same listener object
    * is passed to removeControllableInsetsListener.
    */
   public static void addCompatInsetsListener(WindowInsetsController controller, WindowInsetsController.OnControllableInsetsChangedListener listener) {
      controller.addOnControllableInsetsChangedListener(listener);
   }

   public static boolean setTranslucent(Activity activity, boolean translucent) {
      return activity.setTranslucent(translucent);
   }

   public static boolean isNightModeActive(Configuration configuration) {
      return configuration.isNightModeActive();
   }

   public static int imeType() {
      return WindowInsets.Type.ime();
   }

   public static int getExitImportance(ApplicationExitInfo info) {
      return info.getImportance();
   }

   /**
    * Same as getExitTimestamp.
    */
   public static long getTimestamp(ApplicationExitInfo info) {
      return info.getTimestamp();
   }

   public static AccessibilityNodeInfo.AccessibilityAction imeEnterAction() {
      return AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER;
   }
}
