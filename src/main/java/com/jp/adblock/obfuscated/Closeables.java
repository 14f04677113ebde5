/*
 * Static helpers used across the app: download notifications and the intent that starts the
 * download service, app-lock prompts (PIN pad, fingerprint/face and device credential), spinner
 * setup, MIME-type and HTTP Range parsing, suggestion-order parsing, index precondition checks and
 * coroutine resume and exception handling. The app-lock path starts in showPinPrompt or
 * showNewPinPrompt. These build a dialog through inflatePinDialog, then rely on
 * updateLockoutCountdown, canUseBiometrics, isDeviceSecure and the two authenticate methods. The
 * authenticate methods set the shared biometricAuthActive flag just before a system prompt is
 * shown. Download notifications use the download id as their notification id, so each status
 * update replaces that download's previous notification.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.system.Os;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.webkit.MimeTypeMap;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.downloads.OHDownloadService;

import java.io.Closeable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import np.NPFog;

public abstract class Closeables {
   /**
    * Volatile because it is read and written outside the prompt flow. It is set true right before
    * a system authentication prompt is started, and set back to false here only when starting the
    * prompt throws.
    */
   public static volatile boolean biometricAuthActive;
   public static boolean screenLockPending;
   public static final EasingFunction noOwner = new EasingFunction("NO_OWNER", (byte) 9);

   /**
    * Returns true for index 0 or when the element differs from the one before it, comparing
    * longValue. For [5, 5, 7], index 1 gives false and index 2 gives true. Elements must be
    * Numbers, and index must be in range.
    */
   public static boolean isSameValueAsPrevious(ArrayList list, int index) {
      return index == 0 || ((Number) list.get(index)).longValue() != ((Number) list.get(index - 1)).longValue();
   }

   /**
    * The settings style only changes the closed-spinner view. The drop-down rows use the same
    * platform layout in both cases.
    */
   public static final SettingsSpinnerAdapter createSpinnerAdapter(Context context, List items, boolean settingsStyle) {
      int layout;
      if (settingsStyle) {
         layout = R.layout.settings_spinner_value;
      } else {
         layout = android.R.layout.simple_spinner_dropdown_item;
      }

      SettingsSpinnerAdapter adapter = new SettingsSpinnerAdapter(layout, context, items);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      return adapter;
   }

   /**
    * Context must be the OHDownloadService, because every path except the plain progress
    * notification casts it to call resumeDownloads. The notification id and the PendingIntent
    * request codes are the download id, so updates replace that download's notification and its
    * actions stay separate from other downloads.
    */
   public static void updateDownloadNotification(Context context, DownloadItem item) {
      DownloadExtras extras = item.extras;
      // A missing resume flag counts as false, so the paused or failed notification offers retry
      // instead of resume.
      String supportsResume = (String) extras.values.get("KEY_DOWNLOAD_SUPPORTS_RESUME");
      boolean downloadSupportsResume;
      if (supportsResume != null) {
         downloadSupportsResume = Boolean.parseBoolean(supportsResume);
      } else {
         downloadSupportsResume = false;
      }
      String downloadFileName = extras.getString("KEY_DOWNLOAD_FILE_NAME");
      int downloadId = item.id;
      int ordinal = item.status.ordinal();
      // Ordinals 1, 2 and 9 leave this block and show the progress notification below.
      showProgress: {
         // Ordinals 3 and 6 fall through to the retry/resume notification. Ordinal 4 posts the
         // completed notification. Any other ordinal outside 1, 2 and 9 cancels the
         // download's notification.
         if (ordinal != 1 && ordinal != 2) {
            if (ordinal != 3) {
               if (ordinal == 4) {
                  com.oh.bro.notification.MyNotify.downloadComplete(context, downloadId, downloadFileName,
                          BrowserUtils.describeSize(context, item),
                          androidx.core.net.UriKt.toUri(item.url));
                  ((OHDownloadService) context).resumeDownloads();
                  return;
               }
               if (ordinal != 6) {
                  if (ordinal != 9) {
                     ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(null, downloadId);
                     ((OHDownloadService) context).resumeDownloads();
                     return;
                  }
                  break showProgress;
               }
            }

            // Retry or resume notification
            PendingIntent pendingIntentResume = PendingIntent.getService(context, downloadId,
                    new Intent(context, OHDownloadService.class)
                            .setAction("KEY_ACTION_RESUME_OR_RETRY")
                            .putExtra("KEY_DOWNLOAD_ID", downloadId),
                    201326592);

            // Retry and resume notifications are neither ongoing nor auto-cancelled, so the user
            // can swipe them away but tapping them does not remove them.
            String statusDescription = BrowserUtils.describeSizeProgress(context, item);

            Notification.Builder builder = new Notification.Builder(context, BitUtils.concat(context.getPackageName(), ".downloads"));
            builder.setSmallIcon(R.drawable.ic_oh_notification);
            builder.setContentTitle(downloadFileName);
            builder.setContentText(statusDescription);
            builder.setPriority(-1);
            builder.setOngoing(false);
            builder.setAutoCancel(false);

            PendingIntent mainPendingIntent = PendingIntent.getActivity(
                    context.getApplicationContext(), 0,
                    new Intent(context.getApplicationContext(), MainActivity.class)
                            .setAction("KEY_ACTION_SHOW_DOWNLOADS_LIST"),
                    201326592);
            builder.setContentIntent(mainPendingIntent);

            String label;
            int icon;
            // The resume label and icon appear only when the server supports resume. Otherwise the
            // same action restarts the download with a refresh icon.
            if (downloadSupportsResume) {
               label = context.getString(NPFog.d(2139269995));
               icon = R.drawable.ic_download_resume;
            } else {
               label = context.getString(NPFog.d(2139270907));
               icon = R.drawable.ic_refresh_black_24dp;
            }
            Notification.Action actionRetry = new Notification.Action(icon, label, pendingIntentResume);
            builder.addAction(actionRetry);

            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(null, downloadId, builder.build());

            // Only the FAILED status also shows a message built from the stored error. Other
            // statuses that reach this branch update just the notification.
            if (item.status == DownloadStatus.FAILED) {
               String errorMessage = context.getString(Coroutines.getDownloadFailureMessage(item.error));
               AnalyticsLogger.showMessage(1, context, errorMessage);
            }
            ((OHDownloadService) context).resumeDownloads();
            return;
         }
      }

      // Progress notification with pause or stop action
      PendingIntent pendingIntentPauseStop = PendingIntent.getService(context, downloadId,
              new Intent(context, OHDownloadService.class)
                      .setAction("KEY_ACTION_PAUSE_OR_STOP_DOWNLOAD")
                      .putExtra("KEY_DOWNLOAD_ID", downloadId),
              201326592);

      long totalBytes = item.totalBytes;
      String progressText = BrowserUtils.describeStatus(context, item);
      String subText = BrowserUtils.formatPercent(item);

      // An unknown total size (0 or less) or a negative percent shows 0. For example, totalBytes 0
      // gives percent 0, which makes the bar indeterminate below.
      int percent;
      if (totalBytes > 0L && item.getPercent() > -1) {
         percent = item.getPercent();
      } else {
         percent = 0;
      }

      Notification.Builder builder = new Notification.Builder(context, BitUtils.concat(context.getPackageName(), ".downloads"));
      builder.setSmallIcon(R.drawable.ic_oh_notification);
      builder.setContentTitle(downloadFileName);
      builder.setContentText(progressText);
      // An empty subtext is passed as null so no empty subtext line is shown.
      builder.setSubText(subText.length() == 0 ? null : subText);
      builder.setPriority(-1);

      PendingIntent mainPendingIntent = PendingIntent.getActivity(
              context.getApplicationContext(), 0,
              new Intent(context.getApplicationContext(), MainActivity.class)
                      .setAction("KEY_ACTION_SHOW_DOWNLOADS_LIST"),
              201326592);
      builder.setContentIntent(mainPendingIntent);
      // Only a finished (100 percent) notification disappears when tapped.
      builder.setAutoCancel(percent == 100);

      String label;
      int icon;
      // A resumable download gets a pause action. Otherwise the same intent action stops the
      // download, shown with a cancel icon.
      if (downloadSupportsResume) {
         label = context.getString(NPFog.d(2139269388));
         icon = R.drawable.ic_download_pause;
      } else {
         label = context.getString(NPFog.d(2139270657));
         icon = R.drawable.ic_cancel_black_24dp;
      }
      Notification.Action actionStop = new Notification.Action(icon, label, pendingIntentPauseStop);
      builder.addAction(actionStop);

      // Below 100 the bar shows the percent, and 0 shows an indeterminate spinner instead of an
      // empty bar. At 100, setProgress(0, 0, false) removes the bar.
      if (percent < 100) {
         boolean progressIndeterminate = percent == 0;
         builder.setProgress(100, percent, progressIndeterminate);
      } else {
         builder.setProgress(0, 0, false);
      }

      ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(null, downloadId, builder.build());
   }

   /**
    * Calls onUnlocked after a successful unlock. In screen-lock mode the system credential prompt
    * is used, and a device with no secure lock calls onUnlocked straight away with no prompt.
    * Otherwise a PIN pad is shown, with an optional fingerprint/face button.
    */
   public static void showPinPrompt(MainActivity activity, Function0 onUnlocked) {
      if (ScreenState.isAppLockEnabled() && MyPrefMgr.isAppLockScreenLock()) {
         if (!isDeviceSecure(activity)) {
            onUnlocked.invoke();
            return;
         }
         String title = activity.getString(NPFog.d(2139269683));
         authenticateScreenLock(activity, title, new PostAction(onUnlocked, (byte) 2));
         return;
      }

      Pair dialogAndRoot = inflatePinDialog(activity);
      DialogLayout pinDialog = (DialogLayout) dialogAndRoot.getFirst();
      View root = (View) dialogAndRoot.getSecond();
      // The pad is held in a Ref because DispatchingAction needs it before the AnimatedBar it
      // belongs to exists. It is filled right after construction.
      Ref.ObjectRef pad = new Ref.ObjectRef();
      ImageMenuAction action = new ImageMenuAction(pinDialog, onUnlocked, (byte) 0);
      Ref.ObjectRef countdown = new Ref.ObjectRef();
      AnimatedBar pinPad = new AnimatedBar(root, new DispatchingAction(action, pad, activity, countdown, root));
      pad.element = pinPad;
      PinCredential savedPin = PinCredential.parse(MyPrefMgr.getAppLockPin());
      // expectedLength comes from the saved PIN's length, or null when the stored value does not
      // parse.
      Integer expectedPin = savedPin != null ? Integer.valueOf(savedPin.length) : null;

      pinPad.titleView.setText(R.string.current_pin);
      pinPad.expectedLength = expectedPin;
      pinPad.setMessage(null, false);
      pinPad.enteredDigits.setLength(0);
      pinPad.refresh();
      // This amounts to: app lock on, screen-lock mode off, the biometric preference on and the
      // device able to authenticate. Only then is the biometric button wired up.
      if (ScreenState.isAppLockEnabled() && (!ScreenState.isAppLockEnabled() || !MyPrefMgr.isAppLockScreenLock())
              && MyPrefMgr.isAppLockBiometric() && canUseBiometrics(activity)) {
         Object padValue = pad.element;
         if (padValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pad");
            throw null;
         }

         AnimatedBar biometricPad = (AnimatedBar) padValue;
         biometricPad.biometricAction = new DispatchRunnable(activity, action, (byte) 1);
         biometricPad.biometricButton.setOnClickListener(new PinPadClickListener(biometricPad, (byte) 2));
         biometricPad.refresh();
      }

      // Called last so a running lockout disables input and shows the countdown before the dialog
      // opens.
      updateLockoutCountdown(countdown, pad, activity, root);
      pinDialog.show(false);
   }

   /**
    * Shows or clears the lockout after failed PIN attempts. Any tick already posted is removed
    * first, so repeated calls never stack timers. The remaining time is clamped to 0 to 900000 ms.
    */
   public static final void updateLockoutCountdown(Ref.ObjectRef countdown, Ref.ObjectRef pad, MainActivity context, View root) {
      Runnable pending = (Runnable) countdown.element;
      if (pending != null) {
         root.removeCallbacks(pending);
      }
      countdown.element = null;
      long currentTimeMillis = System.currentTimeMillis();
      long remaining = RangesKt.coerceIn(MyPrefMgr.getAppLockBlockedUntil() - currentTimeMillis, 0L, 900000L);
      Object padValue = pad.element;
      if (padValue == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pad");
         throw null;
      }

      AnimatedBar view = (AnimatedBar) padValue;
      // Remembers whether input was enabled before this call, so the message is cleared only on
      // the change from blocked to unblocked and not on every call.
      boolean unlocked = view.inputEnabled;
      boolean justUnlocked;
      if (remaining <= 0L) {
         justUnlocked = true;
      } else {
         justUnlocked = false;
      }
      view.inputEnabled = justUnlocked;

      // Dims the view to 0.38 alpha while blocked.
      view.rootView.findViewById(NPFog.d(2140907925)).setAlpha(justUnlocked ? 1.0F : 0.38F);

      if (remaining <= 0L) {
         if (!unlocked) {
            Object current = pad.element;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pad");
               throw null;
            }

            ((AnimatedBar) current).setMessage(null, false);
            return;
         }
         return;
      }

      Object current = pad.element;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pad");
         throw null;
      }

      AnimatedBar blockedPad = (AnimatedBar) current;
      // Rounds up to whole seconds. For example, 2500 ms left gives (2500 + 999) / 1000 = 3
      // seconds, so the countdown never shows 0 while still blocked.
      Object[] args = {DateUtils.formatElapsedTime((remaining + 999L) / 1000L)};
      blockedPad.setMessage(context.getString(NPFog.d(2139269681), args), true);
      // The tick is posted on root one second later and kept in countdown, so the next call or
      // dismissal can remove it.
      TaskRunnable2 tick = new TaskRunnable2(root, countdown, pad, context, (byte) 0);
      root.postDelayed(tick, 1000L);
      countdown.element = tick;
   }

   /**
    * An empty list means no filter (see parseMimeTypes) and returns true. Otherwise returns true
    * if any entry starts with "image/". For example, [video/mp4, image/png] gives true.
    */
   public static boolean acceptsImages(List mimeTypes) {
      if (!mimeTypes.isEmpty()) {
         if (!mimeTypes.isEmpty()) {
            Iterator iterator = mimeTypes.iterator();
            do {
               if (!iterator.hasNext()) {
                  return false;
               }
            } while (!StringsKt.startsWith((String) iterator.next(), "image/", false));
            return true;
         }
         return false;
      }
      return true;
   }

   /**
    * Same rule as acceptsImages with the "video/" prefix. An empty list returns true.
    */
   public static boolean acceptsVideos(List mimeTypes) {
      if (!mimeTypes.isEmpty()) {
         if (!mimeTypes.isEmpty()) {
            Iterator iterator = mimeTypes.iterator();
            do {
               if (!iterator.hasNext()) {
                  return false;
               }
            } while (!StringsKt.startsWith((String) iterator.next(), "video/", false));
            return true;
         }
         return false;
      }
      return true;
   }

   /**
    * Passes when 0 <= index < size. A negative index gets a "must not be negative" message. An
    * index at or past the size gets a "must be less than size" message, and a negative size goes
    * to Preconditions.fail instead.
    */
   public static void checkIndex(int index, int size) {
      if (index >= 0 && index < size) {
         return;
      }
      String message;
      if (index >= 0) {
         if (size < 0) {
            Preconditions.fail(BitUtils.concatInt(size, "negative size: "));
            return;
         }
         message = FileIntents.formatWithArgs("%s (%s) must be less than size (%s)", "index", index, size);
      } else {
         message = FileIntents.formatWithArgs("%s (%s) must not be negative", "index", index);
      }
      throw new IndexOutOfBoundsException(message);
   }

   /**
    * Unlike checkIndex, index == size is allowed, as for an insertion position. For example, index
    * 3 with size 3 passes.
    */
   public static void checkPositionIndex(int index, int size) {
      if (index >= 0 && index <= size) {
         return;
      }
      Preconditions.failIndex(badIndexMessage(index, "index", size));
   }

   /**
    * Picks the first bad bound for the message. For example, start 2, end 1, size 5 reports that
    * the end index (1) must not be less than the start index (2). Start 6 with size 5 reports the
    * start index.
    */
   public static void checkRangeBounds(int start, int end, int size) {
      if (start < 0 || end < start || end > size) {
         throw new IndexOutOfBoundsException(start >= 0 && start <= size
                 ? end >= 0 && end <= size
                 ? FileIntents.formatWithArgs("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                 Integer.valueOf(start)) : badIndexMessage(end, "end index", size)
                 : badIndexMessage(start, "start index", size));
      }
   }

   /**
    * Builds the message for an out-of-range position. A negative size goes to Preconditions.fail
    * and returns null instead of a message.
    */
   public static String badIndexMessage(int index, String description, int size) {
      if (index < 0) {
         return FileIntents.formatWithArgs("%s (%s) must not be negative", description, index);
      }
      if (size >= 0) {
         return FileIntents.formatWithArgs("%s (%s) must not be greater than size (%s)", description, index, size);
      }
      Preconditions.fail(BitUtils.concatInt(size, "negative size: "));
      return null;
   }

   public static List parseMimeTypes(String[] acceptTypes) {
      if (acceptTypes == null) {
         acceptTypes = new String[0];
      }

      ArrayList parts = new ArrayList<>();
      int length = acceptTypes.length;
      for (int i = 0; i < length; i++) {
         CollectionsKt.addAll(parts, StringsKt.split(acceptTypes[i], new char[]{','}, false, 0));
      }

      // Trimming and lower-casing with Locale.ROOT keeps ".PNG" and ".png" the same regardless of
      // the device locale.
      ArrayList normalized = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
      int size = parts.size();
      int i = 0;
      while (i < size) {
         Object part = parts.get(i);
         i++;
         String trimmed = StringsKt.trim((CharSequence) (String) part).toString();
         Locale locale = Locale.ROOT;
         String lowerCase = trimmed.toLowerCase(locale);
         normalized.add(lowerCase);
      }

      ArrayList nonEmpty = new ArrayList<>();
      int normalizedSize = normalized.size();
      int j = 0;
      while (j < normalizedSize) {
         Object type = normalized.get(j);
         j++;
         if (((String) type).length() > 0) {
            nonEmpty.add(type);
         }
      }

      Collection mimeTypes = new LinkedHashSet<>();
      int nonEmptySize = nonEmpty.size();
      int k = 0;
      while (k < nonEmptySize) {
         Object type = nonEmpty.get(k);
         k++;
         String mimeType = (String) type;
         // A ".ext" entry is looked up by extension. A bare token without "/", such as "image",
         // cannot be matched and is treated as unknown.
         if (StringsKt.startsWith(mimeType, ".", false)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType.substring(1));
         } else if (!StringsKt.contains(mimeType, '/', false)) {
            mimeType = null;
         }

         // An unknown or wildcard type accepts everything
         if (mimeType == null || mimeType.equals("*/*")) {
            return CollectionsKt.emptyList();
         }
         mimeTypes.add(mimeType);
      }

      // The LinkedHashSet drops repeats while keeping the order in which types were first seen.
      return CollectionsKt.toList(mimeTypes);
   }

   /**
    * Returns the CancellationSignal the caller uses to cancel the prompt, or null when the
    * activity is finishing or destroyed, or when building or starting the prompt throws. The
    * negative button and callbacks run on the main executor.
    */
   public static CancellationSignal authenticateBiometric(Activity activity, String title, String negative, Runnable onSuccess) {
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         Executor mainExecutor = activity.getMainExecutor();
         CancellationSignal signal = new CancellationSignal();
         try {
            BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity).setTitle(title)
                    .setNegativeButton(negative, mainExecutor, new NegativeButtonListener())
                    .setConfirmationRequired(false);
            // API 30 and later set the allowed authenticators through ApiHelper. Older versions
            // use the builder defaults.
            if (Build.VERSION.SDK_INT >= 30) {
               ApiHelper.setBiometricAuthenticators(builder);
            }
            // Set before authenticate so code that checks the flag sees the prompt as active while
            // it is showing.
            Closeables.biometricAuthActive = true;
            builder.build().authenticate(signal, mainExecutor, new AuthCallback(activity, onSuccess));
            return signal;
         } catch (RuntimeException e) {
            Closeables.biometricAuthActive = false;
            Log.w("Biometrics", "authenticate failed", e);
            return null;
         }
      }
      return null;
   }

   /**
    * Same flow as authenticateBiometric but allows the device PIN, pattern or password, so there
    * is no negative button. Before API 30 this is done with setDeviceCredentialAllowed.
    */
   public static CancellationSignal authenticateScreenLock(Activity activity, String title, Runnable onSuccess) {
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         Executor mainExecutor = activity.getMainExecutor();
         CancellationSignal signal = new CancellationSignal();
         try {
            BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity).setTitle(title)
                    .setConfirmationRequired(false);
            if (Build.VERSION.SDK_INT >= 30) {
               ApiHelper.setCredentialAuthenticators(builder);
            } else {
               builder.setDeviceCredentialAllowed(true);
            }
            Closeables.biometricAuthActive = true;
            builder.build().authenticate(signal, mainExecutor, new AuthCallback(activity, onSuccess));
            return signal;
         } catch (RuntimeException e) {
            Closeables.biometricAuthActive = false;
            Log.w("Biometrics", "screen lock prompt failed", e);
            return null;
         }
      }
      return null;
   }

   public static final void setupSpinner(Spinner spinner, List items, int position, SettingsListener listener) {
      setupSpinnerWithListener(spinner, items, position, false, listener);
   }

   /**
    * The selection is clamped into the list. For example, position 7 with 3 items selects index 2.
    * An empty list makes coerceIn throw because max is below min. The selection is set before the
    * listener is attached, with animate false, and the shared selected holder lets the listener
    * compare new choices with the current one.
    */
   public static final void setupSpinnerWithListener(Spinner spinner, List items, int position, boolean settingsStyle, SettingsListener listener) {
      Context context = spinner.getContext();
      spinner.setAdapter(createSpinnerAdapter(context, items, settingsStyle));
      Ref.IntRef selected = new Ref.IntRef();
      spinner.setSelection(selected.element = RangesKt.coerceIn(position, 0, items.size() - 1), false);
      spinner.setOnItemSelectedListener(new SpinnerSelectionListener(selected, listener, spinner));
   }

   /**
    * Passes the message to Preconditions.fail only when the condition is false.
    */
   public static void checkCondition(String message, boolean condition) {
      if (condition) {
         return;
      }
      Preconditions.fail(message);
   }

   public static void requireNonNegative(int value) {
      if (value >= 0) {
         return;
      }
      NegativeValueFailure.raise();
   }

   public static void requireNonNull(Object value, String message) {
      if (value != null) {
         return;
      }
      Errors.raiseNull(message);
   }

   /**
    * Accepts 1 or more. For example, 0 produces the message "Expected positive parallelism level,
    * but got 0".
    */
   public static final void checkParallelism(int parallelism) {
      if (parallelism >= 1) {
         return;
      }
      Preconditions.failArgument(BitUtils.concatInt(parallelism, "Expected positive parallelism level, but got "));
   }

   /**
    * Creates a PIN with no expected length, so any length the pad accepts can be entered.
    * pinHolder is shared with DispatchingAction to keep the first entry between the entry and
    * confirmation steps, and onCreated is handed to it for when a PIN is set.
    */
   public static void showNewPinPrompt(MainActivity activity, Function0 onCreated) {
      Pair dialogAndRoot = inflatePinDialog(activity);
      DialogLayout pinDialog = (DialogLayout) dialogAndRoot.getFirst();
      View root = (View) dialogAndRoot.getSecond();

      Ref.ObjectRef pinHolder = new Ref.ObjectRef();
      Ref.ObjectRef pad = new Ref.ObjectRef();
      AnimatedBar pinPad = new AnimatedBar(root, new DispatchingAction(pinHolder, pad, pinDialog, onCreated, activity));
      pad.element = pinPad;

      String message = activity.getString(NPFog.d(2139269680));
      pinPad.titleView.setText(R.string.new_pin);
      pinPad.expectedLength = null;
      pinPad.setMessage(message, false);
      pinPad.enteredDigits.setLength(0);
      pinPad.refresh();
      pinDialog.show(false);
   }

   /**
    * Builds a SuggestionList from a comma-separated order of kind names and a source key. An
    * unknown source key falls back to SuggestionMode.FALLBACK. A null or blank order keeps
    * SuggestionList.DEFAULT with only the source replaced.
    */
   public static SuggestionList parseCookiePolicy(String order, String sourceKey) {
      // Finds the first SuggestionMode whose key equals sourceKey. If none matches, found ends as
      // null.
      Iterator iterator = SuggestionMode.ENTRIES.iterator();
      Object found;
      do {
         Iterator entries = iterator;
         if (!entries.hasNext()) {
            found = null;
            break;
         }
         found = entries.next();
      } while (!((SuggestionMode) found).key.equals(sourceKey));

      SuggestionMode source = (SuggestionMode) found;
      if (source == null) {
         source = SuggestionMode.FALLBACK;
      }

      if (order != null && !StringsKt.isBlank(order)) {
         ArrayList provider = new ArrayList<>();
         HashSet line = new HashSet<>();
         // Each comma-separated name is matched against the values in SuggestionList.KEYS. Unknown
         // names are skipped. A repeated kind keeps its first position and disabled flag, so
         // "-A,A" leaves A disabled.
         for (String part : (List<String>) StringsKt.split(order, new char[]{','}, false, 0)) {
            String trimmed = StringsKt.trim((CharSequence) part).toString();
            // A leading "-" marks the kind as disabled
            boolean disabled = StringsKt.startsWith(trimmed, "-", false);
            String name = StringsKt.removePrefix(trimmed, "-");
            Iterator keyIterator = SuggestionList.KEYS.entrySet().iterator();
            Object match;
            do {
               if (!keyIterator.hasNext()) {
                  match = null;
                  break;
               }
               match = keyIterator.next();
            } while (!Intrinsics.areEqual(((Map.Entry) match).getValue(), name));

            Map.Entry entry = (Map.Entry) match;
            MenuKind kind;
            if (entry != null) {
               kind = (MenuKind) entry.getKey();
            } else {
               kind = null;
            }

            if (kind != null && !provider.contains(kind)) {
               provider.add(kind);
               if (disabled) {
                  line.add(kind);
               }
            }
         }

         // Kinds missing from the list go right after their nearest listed predecessor
         Iterator orderIterator = SuggestionList.ORDER.iterator();
         int index = 0;
         while (orderIterator.hasNext()) {
            int next = index + 1;
            MenuKind kind = (MenuKind) orderIterator.next();
            if (!provider.contains(kind)) {
               List before = SuggestionList.ORDER.subList(0, index);
               ListIterator previousIterator = before.listIterator(before.size());
               Object previous;
               do {
                  if (!previousIterator.hasPrevious()) {
                     previous = null;
                     break;
                  }
                  previous = previousIterator.previous();
               } while (!provider.contains((MenuKind) previous));

               MenuKind anchor = (MenuKind) previous;
               provider.add(anchor == null ? 0 : provider.indexOf(anchor) + 1, kind);
            }
            index = next;
         }

         // ANSWER is always moved to the first slot, whatever position the order string gave it.
         MenuKind answer = MenuKind.ANSWER;
         provider.remove(answer);
         provider.add(0, answer);
         return new SuggestionList(provider, line, source);
      }
      return SuggestionList.copyWith(SuggestionList.DEFAULT, null, null, source, 3);
   }

   /**
    * Calls a platform method by reflection, so the code works where the class does not exist.
    * Returns the set only if every element is an int[]. Returns an empty set on null, on any other
    * element type, or on any Throwable.
    */
   public static Set getEmojiConsistency() {
      try {
         Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", null)
                 .invoke(null, null);
         if (result == null) {
            return Collections.EMPTY_SET;
         }
         Set set = (Set) result;
         Iterator iterator = set.iterator();
         do {
            if (!iterator.hasNext()) {
               return set;
            }
         } while (iterator.next() instanceof int[]);
         set = Collections.EMPTY_SET;
         return set;
      } catch (Throwable e) {
         return Collections.EMPTY_SET;
      }
   }

   /**
    * A DispatchException is unwrapped to its cause first. The context's CoroutineExceptionHandler
    * gets the exception if there is one. If that handler throws something else, a RuntimeException
    * wraps the handler's error with the original added as suppressed, and that goes to
    * Preconditions2.handleUncaughtException, which is also the fallback when there is no handler.
    */
   public static final void handleCoroutineException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
      if (exception instanceof kotlinx.coroutines.DispatchException) {
         exception = ((kotlinx.coroutines.DispatchException) exception).getCause();
      }
      try {
         kotlinx.coroutines.CoroutineExceptionHandler handler = context.get(kotlinx.coroutines.CoroutineExceptionHandler.Key);
         if (handler != null) {
            handler.handleException(context, exception);
            return;
         }
      } catch (Throwable handlerError) {
         if (exception != handlerError) {
            RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
            kotlin.ExceptionsKt.addSuppressed(wrapped, exception);
            exception = wrapped;
         }
         Preconditions2.handleUncaughtException(context, exception);
         return;
      }
      Preconditions2.handleUncaughtException(context, exception);
   }

   /**
    * Linear search that returns the position of the first DownloadItem with the given id, or -1
    * when none matches.
    */
   public static int indexOfTaskId(int id, List items) {
      int size = items.size();
      for (int i = 0; i < size; i++) {
         if (((DownloadItem) items.get(i)).id == id) {
            return i;
         }
      }
      return -1;
   }

   /**
    * True only when the platform reports success (0). A missing BiometricManager is treated as
    * result 1. A RuntimeException from the query is logged and returns false.
    */
   public static final boolean canUseBiometrics(Context context) {
      int result;
      try {
         BiometricManager manager = context.getSystemService(BiometricManager.class);
         result = manager == null ? 1
                 : Build.VERSION.SDK_INT >= 30 ? ApiHelper.canAuthenticate(manager) : manager.canAuthenticate();
      } catch (RuntimeException e) {
         Log.w("Biometrics", "canAuthenticate failed", e);
         return false;
      }
      return result == 0;
   }

   /**
    * True when the device has a secure lock set. A missing KeyguardManager counts as not secure.
    */
   public static final boolean isDeviceSecure(Context context) {
      KeyguardManager manager = context.getSystemService(KeyguardManager.class);
      return manager != null && manager.isDeviceSecure();
   }

   /**
    * Fraction 0 gives start and 1 gives end. For example, lerp(0, 8, 0.25) = 0.25 * 8 + 0.75 * 0 =
    * 2.
    */
   public static float lerp(float start, float end, float fraction) {
      return fraction * end + (1.0F - fraction) * start;
   }

   /**
    * Returns the top offset to keep clear inside the scroll view: the visible header's bottom
    * measured from the scroll view's top, but never less than the top padding. For example, header
    * bottom 120, view top 40 and padding 16 give 80.
    */
   public static final int getScrollTopOffset(ScrollView view) {
      ViewParent parent = view.getParent();
      boolean parentIsView = parent instanceof View;
      View header = null;
      View parentView;
      if (parentIsView) {
         parentView = (View) parent;
      } else {
         parentView = null;
      }
      if (parentView != null) {
         header = parentView.findViewById(NPFog.d(2140908210));
      }
      // Visibility 0 is View.VISIBLE. A hidden or missing header gives offset 0, so only the
      // padding counts.
      int offset = header != null && header.getVisibility() == 0 ? header.getBottom() - view.getTop() : 0;
      return Math.max(view.getPaddingTop(), offset);
   }

   /**
    * Returns the dialog and the pad's root view. The interceptor callback is built from the root
    * view.
    */
   public static Pair inflatePinDialog(MainActivity activity) {
      View view = activity.getLayoutInflater().inflate(NPFog.d(2140711543), null);
      View root = view.findViewById(NPFog.d(2140907923));
      int margin = DimensionUtils.dpToPx(5.0F);
      DialogLayout pinDialog = new DialogLayout(view);
      pinDialog.setAnchor(margin, margin, margin);
      pinDialog.dialogHeight = -2;
      pinDialog.setInterceptorCallback(new ScrollParentFinder(root, (byte) 0));
      return new Pair(pinDialog, root);
   }

   /**
    * Parses a single HTTP "bytes=" range into an inclusive (start, end) pair clamped to the
    * length, or returns null when the header is absent, the length is 0 or less, or the range is
    * malformed, multi-part or unsatisfiable. For length 1000: "bytes=-200" gives (800, 999),
    * "bytes=500-" gives (500, 999), "bytes=500-2000" gives (500, 999), and "bytes=900-100" gives
    * null.
    */
   public static Pair parseByteRange(long length, String header) {
      if (header != null && length > 0L) {
         String spec = StringsKt.removePrefix(StringsKt.trim((CharSequence) header).toString(), "bytes=");
         if (!StringsKt.startsWith(StringsKt.trim((CharSequence) header).toString(), "bytes=", false) || StringsKt.contains(spec, ',', false)) {
            spec = null;
         }
         if (spec != null) {
            int dash = StringsKt.indexOf(spec, '-', 0, false);
            Integer dashIndex = dash;
            if (dash < 0) {
               dashIndex = null;
            }
            if (dashIndex != null) {
               int index = dashIndex;
               String startText = StringsKt.trim((CharSequence) spec.substring(0, index)).toString();
               String endText = StringsKt.trim((CharSequence) spec.substring(index + 1)).toString();
               if (startText.length() == 0) {
                  // Suffix range: the last N bytes
                  Number suffix = StringsKt.toLongOrNull(endText);
                  if (suffix != null) {
                     if (suffix.longValue() <= 0L) {
                        suffix = null;
                     }
                     if (suffix != null) {
                        // A suffix larger than the length is clamped to start at 0. For example,
                        // "-5000" with length 1000 gives (0, 999).
                        Long start = Math.max(0L, length - suffix.longValue());
                        Long end = length - 1L;
                        return new Pair(start, end);
                     }
                  }
               } else {
                  Long start = StringsKt.toLongOrNull(startText, 10);
                  if (start != null) {
                     long startValue = start.longValue();
                     // The start must fall inside the content. For example, with length 1000 a
                     // start of 1000 or more, or a negative start, gives null.
                     if (0L > startValue || startValue >= length) {
                        start = null;
                     }
                     if (start != null) {
                        long first = start;
                        long last;
                        if (endText.length() == 0) {
                           last = length - 1L;
                        } else {
                           Long end = StringsKt.toLongOrNull(endText, 10);
                           if (end == null) {
                              return null;
                           }
                           long endValue = end;
                           last = length - 1L;
                           if (endValue <= last) {
                              last = endValue;
                           }
                        }
                        if (last >= first) {
                           Long end = last;
                           return new Pair(start, end);
                        }
                     }
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * Takes the task's state once and turns it into a success or failure Result. If undispatched is
    * true, delegate must be a DispatchedContinuation. Its thread-context element is installed
    * around resumeWith in the current thread and then restored. Otherwise the result simply goes
    * to delegate.resumeWith.
    */
   public static final void resumeWithResult(kotlinx.coroutines.DispatchedTask task, kotlin.coroutines.Continuation delegate, boolean undispatched) {
      Object state = task.takeState$kotlinx_coroutines_core();
      Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(state);
      Object result;
      if (exception != null) {
         result = new kotlin.Result.Failure(exception);
      } else {
         result = task.getSuccessfulResult$kotlinx_coroutines_core(state);
      }
      if (undispatched) {
         kotlinx.coroutines.internal.DispatchedContinuation dispatched = (kotlinx.coroutines.internal.DispatchedContinuation) delegate;
         kotlin.coroutines.Continuation continuation = dispatched.continuation;
         Object countOrElement = dispatched.countOrElement;
         kotlin.coroutines.CoroutineContext context = continuation.getContext();
         Object oldValue = kotlinx.coroutines.internal.ThreadContextKt.updateThreadContext(context, countOrElement);
         kotlinx.coroutines.UndispatchedCoroutine completion;
         if (oldValue != kotlinx.coroutines.internal.ThreadContextKt.NO_THREAD_ELEMENTS) {
            completion = kotlinx.coroutines.CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
         } else {
            completion = null;
         }
         try {
            continuation.resumeWith(result);
         } catch (Throwable e) {
            // The context value from updateThreadContext is restored on both normal return and throw, unless a
            // completion exists whose clearThreadContext() is false.
            if (completion == null || completion.clearThreadContext()) {
               kotlinx.coroutines.internal.ThreadContextKt.restoreThreadContext(context, oldValue);
            }
            throw e;
         }
         // A completion whose clearThreadContext() is false handles the restore itself, so it is
         // skipped here.
         if (completion != null && !completion.clearThreadContext()) {
            return;
         }
         kotlinx.coroutines.internal.ThreadContextKt.restoreThreadContext(context, oldValue);
         return;
      }
      delegate.resumeWith(result);
   }

   /**
    * Releases a mix of resources in argument order. Nulls are skipped, and HTTP(S) connections are
    * disconnected rather than closed. Any other Closeable is closed with its exception ignored, so
    * one failure does not stop the rest. Other objects are left alone.
    */
   public static final void closeAll(Object... resources) {
      for (Object resource : resources) {
         if (resource != null) {
            if (resource instanceof HttpsURLConnection) {
               ((HttpsURLConnection) resource).disconnect();
            } else if (resource instanceof HttpURLConnection) {
               ((HttpURLConnection) resource).disconnect();
            } else if (resource instanceof Closeable) {
               try {
                  ((Closeable) resource).close();
               } catch (Exception e) {}
            }
         }
      }
   }

   /**
    * Starts the download service in the foreground with the application context, so the intent
    * does not depend on the calling activity. Header values missing from the map are sent as null
    * extras. The media-scanner flag starts false, and saveUri must be non-null because it is
    * turned into a string.
    */
   public static void startDownloadService(Context context, String url, Uri saveUri, String fileName, boolean supportsResume, HashMap headers, String cookie) {
      Context applicationContext = context.getApplicationContext();
      Intent intent = new Intent(applicationContext, OHDownloadService.class)
              .setAction("KEY_ACTION_START_NEW_DOWNLOAD").putExtra("KEY_DOWNLOAD_SUPPORTS_RESUME", supportsResume)
              .putExtra("KEY_DOWNLOAD_URL", url).putExtra("KEY_DOWNLOAD_FILE_NAME", fileName)
              .putExtra("KEY_DOWNLOAD_USER_AGENT", (String) headers.get("User-Agent")).putExtra("KEY_DOWNLOAD_COOKIE", cookie)
              .putExtra("KEY_DOWNLOAD_COOKIE_STORE", (String) headers.get("X-Scroll-Cookie-Store"))
              .putExtra("KEY_DOWNLOAD_REFERER", (String) headers.get("Referer"))
              .putExtra("key_notified_to_media_scanner", false).putExtra("KEY_DOWNLOAD_SAVE_PATH", saveUri.toString());
      applicationContext.startForegroundService(intent);
   }

   // Throws any Throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The unchecked cast to T lets a checked Throwable be thrown from a method that declares no
      // checked exception type.
      throw (T) thrown;
   }
}
