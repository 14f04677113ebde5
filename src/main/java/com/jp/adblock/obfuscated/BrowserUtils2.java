/*
 * Static helpers for a browser's views, toasts, keyboard, document URIs and byte streams. Every
 * toast builder resolves its text and duration and then calls makeStyledToast, which draws a
 * rounded coloured box with a round icon. The three document queries each run a one-column
 * ContentResolver query and close the cursor through closeCursorQuietly, and canWriteUri combines
 * two of them. The byte helpers pair up: compressDeflate with inflateBytes, and writeLittleEndian
 * with readFully and readLittleEndianLong. The only shared state is the three public static
 * fields, created once when the class loads.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.common.MyLink;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import kotlin.Result;

/**
 * Abstract only for longValue; every other member is static and needs no instance.
 */
public abstract class BrowserUtils2 {
   public static final ReaderModeHelper byteTagCodec = new ReaderModeHelper((byte) 26);
   /**
    * Three booleans that start out all false.
    */
   public static final boolean[] flags = new boolean[3];
   public static final SearchProviderRegistry sharedHelper = new SearchProviderRegistry((byte) 3);

   /**
    * Adds each view's own matrix, then its left and top, then subtracts the next parent's scroll,
    * walking up until view2 is reached. It returns true only if view2 is view itself or one of its
    * View ancestors. The rect is changed in place even when the result is false. If view == view2
    * at the start, the rect is left as it was and the result is true.
    */
   public static final boolean mapRectToAncestor(View view, View view2, RectF rectF) {
      boolean ancestor = false;
      boolean result;

      while (true) {
         if (view == view2) {
            ancestor = true;
            result = ancestor;
            break;
         }

         if (!view.getMatrix().isIdentity()) {
            view.getMatrix().mapRect(rectF);
         }

         rectF.offset((float)view.getLeft(), (float)view.getTop());
         ViewParent vc = view.getParent();
         View parentView = null;
         if (vc instanceof View) {
            parentView = (View)vc;
         }

         // A parent that is not a View, such as the view root, ends the walk without reaching
         // view2.
         result = false;
         if (parentView == null) {
            result = ancestor;
            break;
         }

         view = parentView;
         rectF.offset((float)(-parentView.getScrollX()), (float)(-parentView.getScrollY()));
      }

      return result;
   }

   /**
    * Wraps the link in a DeleteAction, then in a PostAction. That goes to launchWithContext on
    * AppDispatchers.singleThread, the same dispatcher postListAction uses.
    */
   public static final void postLinkAction(MyLink link) {

      DeleteAction action = new DeleteAction(link, (byte) 0);
      AppDispatchers.launchWithContext(AppDispatchers.singleThread, new PostAction(action, (byte) 4));
   }

   public static final void postListAction(ArrayList listHelper) {
      ListAction runnable = new ListAction(listHelper, (byte) 2);
      AppDispatchers.launchWithContext(AppDispatchers.singleThread, new PostAction(runnable, (byte) 4));
   }

   public static int getSuggestionTitleRes(MenuKind type) {
      // This switches on the ordinal, so reordering the constants of MenuKind changes which
      // title each one gets.
      switch (type.ordinal()) {
         case 0:
            return R.string.suggestion_instant_answers;
         case 1:
            return R.string.suggestion_web;
         case 2:
            return R.string.suggestion_open_tabs;
         case 3:
            return R.string.bookmarks;
         case 4:
            return R.string.history;
         case 5:
            return R.string.downloads;
         case 6:
            return R.string.suggestion_copied_link;
         case 7:
            return R.string.suggestion_recent_searches;
         case 8:
            return R.string.frequently_visited;
         default:
            // The return after this only covers the default branch of the switch.
            Errors.noWhenBranchMatched();
            return 0;
      }
   }

   /**
    * True only when every bit of mask is set in flag. For example, flag 0b110 with mask 0b100
    * gives true, and with mask 0b101 gives false. A zero mask always gives true.
    */
   public static final boolean hasFlag(int flag, int mask) {
      return (flag & mask) == mask;
   }

   public static boolean nullSafeEquals(Object foo, Object bar) {
      if (foo == bar) {
         return true;
      }
      if (foo == null || bar == null) {
         return false;
      }
      return foo.equals(bar);
   }

   /**
    * A Kotlin Result held as a plain Object is a Failure box only when it failed. Any other value
    * is a success and passes through.
    */
   public static final void throwOnFailure(Object result) {
      if (result instanceof Result.Failure) {
         throw sneakyThrow(((Result.Failure)result).exception);
      }
   }

   public static final Result.Failure toFailure(Throwable throwable) {

      return new Result.Failure(throwable);
   }

   /**
    * Equal values are allowed, so i1 == i2 passes and only i1 > i2 throws.
    */
   public static final void checkRangeBounds(int i1, int i2) {

      if (i1 > i2) {
         throw new IndexOutOfBoundsException("toIndex (" + i1 + ") is greater than size (" + i2 + ").");
      }
   }

   /**
    * With no prior cause, a close failure is rethrown unchecked. With a cause, the close failure
    * is added to it as suppressed, so the caller can rethrow the original cause.
    */
   public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
      if (closeable != null) {
         if (cause == null) {
            try {
               closeable.close();
            } catch (IOException e) {
               throw sneakyThrow(e);
            }
         } else {
            try {
               closeable.close();
               return;
            } catch (Throwable th) {
               CommonUtils.addSuppressedError(cause, th);
            }
         }
      }
   }

   /**
    * Returns the shared OrderedMapSet.EMPTY instead of the given set when its map has no entries.
    */
   public static OrderedMapSet fallbackIfEmpty(OrderedMapSet set) {
      OrderedMap map = set.map;
      map.size();
      return map.entryCount > 0 ? set : OrderedMapSet.EMPTY;
   }

   public static Set singletonSet(Object foo) {
      Set set = Collections.singleton(foo);
      return set;
   }

   /**
    * The asset name comes from the hash code of the URL's host or path, so two URLs with the same
    * host or path share one icon file. Any Exception, including a missing asset, makes the result
    * null. The byte limit passed to readBytesLimited is 0x80 * 0x1000 = 524288.
    */
   public static byte[] loadIconBytes(Application ctx, String url) {
      try {
         InputStream open = ctx.getAssets().open("icons/" + UrlUtils.getHostOrPath(url).hashCode() + ".png");

         byte[] array = null;

         try {
            byte[] compressed = AtomicHelper.readBytesLimited(open, 0x80 * 0x1000);
            if (compressed != null) {
               int size = 128;
               array = AtomicHelper.scaleIconBytes(size, compressed);
            }
         } catch (Throwable failure) {
            // The stream is closed with the failure attached before it is rethrown; the outer
            // catch then turns an Exception into null.
            closeWithSuppressed(open, failure);
            throw failure;
         }

         open.close();
         return array;
      } catch (Exception error) {
         return null;
      }
   }

   public static Toast makeSuccessToastRes(Context context, int resId) {
      String string = context.getString(resId);
      return makeStyledToast(context, string, 0, "✓", -13070788);
   }

   public static final Toast makeSuccessToastFromRes(Context ctx, int resId) {
      return makeSuccessToastRes(ctx, resId);
   }

   public static Toast makeErrorToastFromRes(Context context, int resId, int flags) {
      // Bit 4 in flags forces Toast.LENGTH_SHORT (0); otherwise it is LENGTH_LONG (1). The other
      // toast builders that take flags use the same rule.
      int duration = (flags & 4) != 0 ? 0 : 1;
      String string = context.getString(resId);
      return makeStyledToast(context, string, duration, "✕", -2818048);
   }

   public static Toast makeWarningToastFromRes(Context context, int resId) {
      String string = context.getString(resId);
      return makeStyledToast(context, string, 0, "!", -22272);
   }

   public static Toast makeInfoToastFromRes(Context context, int id, int flags) {
      int duration = (flags & 4) != 0 ? 0 : 1;
      String string = context.getString(id);
      return makeStyledToast(context, string, duration, "i", -12627531);
   }

   public static Toast makeInfoToast(Context context, CharSequence charSequence, int flags) {
      int duration = (flags & 4) != 0 ? 0 : 1;
      return makeStyledToast(context, charSequence, duration, "i", -12627531);
   }

   public static Toast makeWarningToast(int flags, Context context, String charSequence) {
      int duration = (flags & 4) != 0 ? 0 : 1;
      return makeStyledToast(context, charSequence, duration, "!", -22272);
   }

   public static Toast makeSuccessToast(int flags, Context context, String charSequence) {
      int duration = (flags & 4) != 0 ? 0 : 1;
      return makeStyledToast(context, charSequence, duration, "✓", -13070788);
   }

   public static final Toast makeSuccessToastMessage(MainActivity act, String message) {

      // 12 has bit 4 set, so this toast is always short.
      return makeSuccessToast(12, act, message);
   }

   public static final Toast makeErrorToast(Context context, String txt) {

      return makeErrorToastText(context, txt, 0, 12);
   }

   /**
    * When bit 4 of flags is set, the given duration is ignored and 0 is used; otherwise duration
    * goes to Toast as is.
    */
   public static Toast makeErrorToastText(Context context, CharSequence message, int duration, int flags) {

      int useDefault = flags & 4;
      int size = useDefault != 0 ? 0 : duration;
      return makeStyledToast(context, message, size, "✕", -2818048);
   }

   /**
    * Joins user and password with a colon and Base64-encodes the bytes in the given charset. For
    * example, "a" and "b" give "a:b", which becomes "Basic YTpi".
    */
   public static final String basicAuthHeader(String user, String password, Charset charset) {

      String pass = new StringBuilder(user).append(':').append(password).toString();
      byte[] bytesOfPass = Objects.requireNonNull(pass.getBytes(charset));
      return "Basic ".concat(okio.ByteString.of(bytesOfPass).base64());
   }

   public static final void applyPrivateModeColors(View background, View icon) {
      boolean privateModeColored = MyPrefMgr.isPrivateModeColored();
      background.setBackgroundColor(MyPrefMgr.getPrivateModeColor());
      // The icon is fully opaque when the private-mode colour preference is on and dimmed to 0.45
      // when it is off.
      icon.setAlpha(privateModeColored ? 1.0F : 0.45F);
   }

   /**
    * Case matching depends on the true argument to startsWith. The plain text comes back when the
    * trimmed prefix is empty, does not start the text, or covers the whole text. Otherwise the
    * rest after the prefix is bold. For example, "example.com" with prefix " ex " bolds indices 2
    * to 11.
    */
   public static CharSequence highlightPrefixMatch(String text, String prefix) {
      String trimmedPrefix = StringUtils.trim(prefix).toString();
      if (trimmedPrefix.length() == 0) {
         return text;
      }

      if (!StringExtensionsKt.startsWith(text, trimmedPrefix, true)) {
         return text;
      }

      if (text.length() == trimmedPrefix.length()) {
         return text;
      }

      SpannableString spannable = new SpannableString(text);
      // StyleSpan(1) is Typeface.BOLD, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so typing at
      // either edge does not extend the bold.
      spannable.setSpan(new StyleSpan(1), trimmedPrefix.length(), text.length(), 33);
      return spannable;
   }

   public static final void hideKeyboardAsync(Context ctx, View local) {
      // These getClass calls throw NullPointerException for null arguments before the try block. A
      // null service is thrown inside the try and silently swallowed.
      ctx.getClass();
      local.getClass();
      try {
         Object input = ctx.getSystemService("input_method");
         input.getClass();
         InputMethodManager inputMethodManager = (InputMethodManager) input;
         // Posting to the view's queue runs the hide step after work already queued for that view.
         local.post(new DispatchRunnable2(local, inputMethodManager, (byte) 22));
      } catch (Exception err) {
      }
   }

   /** Hides the soft keyboard of the activity's focused view, if any. */
   public static final void hideKeyboard(Activity activity) {
      View focused = activity.getCurrentFocus();
      if (focused != null) {
         ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(focused.getWindowToken(), 0);
      }
   }

   /** Whether an editor action submits: Done, Go, Search or Send, or Enter pressed down. */
   public static final boolean isImeSubmitAction(int actionId, KeyEvent event) {
      return actionId == 6 || actionId == 2 || actionId == 3 || actionId == 4
              || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
   }

   public static final void hideSoftKeyboard(Activity activity) {
      activity.getClass();
      try {
         Object service = activity.getSystemService("input_method");
         service.getClass();
         InputMethodManager inputMethodManager = (InputMethodManager) service;
         // Runs on the activity's main looper, whatever thread calls this; any failure getting the
         // service is ignored.
         new Handler(activity.getMainLooper()).post(new DispatchRunnable2(inputMethodManager, activity, (byte) 21));
      } catch (Exception exception) {
      }
   }

   /**
    * Uses the first locale of the current configuration. Counts of 100 or more show as "99+", so
    * 150 gives "99+" and 42 gives "42".
    */
   public static String formatCount(Context context, int count) {
      Locale locale = context.getResources().getConfiguration().getLocales().get(0);
      if (count >= 100) {
         return String.format(locale, "%d+", Arrays.copyOf(new Object[]{Integer.valueOf(99)}, 1));
      }
      return String.format(locale, "%d", Arrays.copyOf(new Object[]{Integer.valueOf(count)}, 1));
   }

   /**
    * Rejects any event other than ACTION_DOWN (0), so a key release does not submit twice. A null
    * event is decided by actionId alone. The key codes are KEYCODE_ENTER (66), KEYCODE_SEARCH (84)
    * and KEYCODE_NUMPAD_ENTER (160).
    */
   public static final boolean isImeActionOrEnterKey(int actionId, KeyEvent event) {
      if (event != null && event.getAction() != 0) {
         return false;
      }
      return actionId == 2 || actionId == 6 || actionId == 5 || actionId == 4 || actionId == 3 || actionId == 134217728
         || event != null && (event.getKeyCode() == 66 || event.getKeyCode() == 84 || event.getKeyCode() == 160);
   }

   /**
    * The flag argument becomes the Toast duration, and text is the short icon glyph. Sizes are in
    * dp scaled by density. For example, density 2.0 gives a 48 px corner radius, 32 px side and 24
    * px top and bottom padding, and a 48 px square icon.
    */
   public static Toast makeStyledToast(
      Context context,
      CharSequence charSequence,
      int flag,
      String text,
      int backgroundColor
   ) {
      float density = context.getResources().getDisplayMetrics().density;
      LinearLayout container = new LinearLayout(context);
      // 0 is HORIZONTAL and gravity 16 is CENTER_VERTICAL, so the icon and message sit side by
      // side, centred vertically.
      container.setOrientation(0);
      container.setGravity(16);

      GradientDrawable bg = new GradientDrawable();
      bg.setShape(0);
      float cornerRadius = 24.0f * density;
      bg.setCornerRadius(cornerRadius);
      bg.setColor(backgroundColor);
      container.setBackground(bg);

      int paddingH = (int) (16F * density);
      int paddingV = (int) (12F * density);
      container.setPadding(paddingH, paddingV, paddingH, paddingV);

      TextView iconView = new TextView(context);
      iconView.setText(text);
      iconView.setGravity(17);
      iconView.setTextColor(-1);
      iconView.setTypeface(iconView.getTypeface(), 1);

      GradientDrawable iconCircle = new GradientDrawable();
      iconCircle.setShape(1);
      // The icon circle is the background colour blended with black at 0.2, so it stays in the
      // same hue as the box but differs from it.
      iconCircle.setColor(ColorUtils.blend(backgroundColor, 0.2F, -16777216));
      iconView.setBackground(iconCircle);

      // The icon's width and height reuse the corner radius in pixels, giving a 24 dp circle.
      int iconSize = (int) cornerRadius;
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
      iconParams.setMarginEnd((int) (8.0F * density));
      iconView.setLayoutParams(iconParams);
      container.addView(iconView);

      TextView messageView = new TextView(context);
      messageView.setText(charSequence);
      messageView.setTextColor(-1);
      // Unit 2 is COMPLEX_UNIT_SP, so the message follows the user's font scale.
      messageView.setTextSize(2, 15.0f);
      container.addView(messageView);

      // The empty text is never shown, because setView replaces the toast's content with the
      // custom layout.
      Toast toast = Toast.makeText(context, "", flag);
      toast.setView(container);
      return toast;
   }

   public static byte[] compressDeflate(byte[] data) throws IOException {
      // Level 1 is Deflater.BEST_SPEED. The deflater is made here and ended in finally, so its
      // native memory is freed even when writing fails.
      Deflater deflater = new Deflater(1);
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

      try {
         DeflaterOutputStream out = new DeflaterOutputStream(byteArrayOutputStream, deflater);

         try {
            out.write(data);
         } catch (Throwable failure) {
            try {
               out.close();
            } catch (Throwable closeFailure) {
               CommonUtils.addSuppressedError(failure, closeFailure);
            }

            throw failure;
         }

         // Closing the stream finishes the deflate output; reading the buffer before this point
         // would leave the data incomplete.
         out.close();
      } finally {
         deflater.end();
      }

      ByteArrayOutputStream byteArrayOutput = byteArrayOutputStream;
      return byteArrayOutput.toByteArray();
   }

   public static void writeUnsignedShort(ByteArrayOutputStream stream, int value) throws IOException {

      writeLittleEndian(stream, value, 2);
   }

   /**
    * Writes the low size bytes, least significant first. For example, 0x1234 with size 2 writes
    * 0x34, then 0x12.
    */
   public static void writeLittleEndian(OutputStream stream, long value, int size) throws IOException {

      byte[] data = new byte[size];

      for (int i = 0; i < size; i++) {
         long mask = 0xFFL;
         long shifted = value >> (i << 3) & mask;
         byte b = (byte) shifted;
         data[i] = b;
      }

      stream.write(data);
   }

   /**
    * An empty result or a null value gives defaultValue. Query failures, including a null cursor,
    * are logged and also give defaultValue.
    */
   public static long queryLongColumn(Context context, Uri uri, String columnName, long defaultValue) {

      ContentResolver resolver = context.getContentResolver();
      Cursor cursor = null;
      try {
         cursor = resolver.query(uri, new String[]{columnName}, null, null, null);
         if (cursor.moveToFirst() && !cursor.isNull(0)) {
            return cursor.getLong(0);
         }
      } catch (Exception e) {
         Log.w("DocumentFile", "Failed query: " + e);
      } finally {
         closeCursorQuietly(cursor);
      }
      return defaultValue;
   }

   /**
    * False when the query fails or returns a null cursor, since the exception is logged and exists
    * keeps its false value.
    */
   public static boolean documentExists(Context context, Uri uri) {

      ContentResolver resolver = context.getContentResolver();
      Cursor cursor = null;
      boolean exists = false;
      try {
         cursor = resolver.query(uri, new String[]{"document_id"}, null, null, null);
         exists = cursor.getCount() > 0;
      } catch (Exception e) {
         Log.w("DocumentFile", "Failed query: " + e);
      } finally {
         closeCursorQuietly(cursor);
      }
      return exists;
   }

   /**
    * Needs write URI permission and a non-empty MIME type. Then any one of these is enough: delete
    * support (0x4), a directory that supports create (0x8), or write support (0x2), all from
    * DocumentsContract. Without the permission, no query runs.
    */
   public static boolean canWriteUri(Context context, Uri uri) {

      if (context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
         String mimeType = queryStringColumn(context, uri, "mime_type");
         int flags = (int) queryLongColumn(context, uri, "flags", 0);
         return !TextUtils.isEmpty(mimeType) && ((flags & 0x4) != 0
            || ("vnd.android.document/directory".equals(mimeType) && (flags & 0x8) != 0)
            || (!TextUtils.isEmpty(mimeType) && (flags & 0x2) != 0));
      }
      return false;
   }

   public static String queryStringColumn(Context context, Uri uri, String columnName) {

      ContentResolver resolver = context.getContentResolver();
      Cursor cursor = null;
      String value = null;
      try {
         cursor = resolver.query(uri, new String[]{columnName}, null, null, null);
         if (cursor.moveToFirst() && !cursor.isNull(0)) {
            value = cursor.getString(0);
         }
      } catch (Exception e) {
         Log.w("DocumentFile", "Failed query: " + e);
      } finally {
         closeCursorQuietly(cursor);
      }
      return value;
   }

   /**
    * Runtime exceptions from closing are rethrown, and checked ones are dropped.
    */
   public static void closeCursorQuietly(Cursor cursor) {

      if (cursor != null) {
         try {
            StringBuilderUtils.closeResource(cursor);
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            // ignore
         }
      }
   }

   public static void openWithExternalApp(MainActivity context, Uri uri, String fileName, String mimeType) {
      String mimeType2 = "*/*";

      if (mimeType != null && mimeType.contains("/")
         && !mimeType.equals("*/*")
         && !mimeType.equals("application/octet-stream")) {

         mimeType2 = mimeType;

      } else {
         Object typeResult;
         try {
            typeResult = context.getContentResolver().getType(uri);
         } catch (Throwable throwable) {
            // getType failures are boxed as a Result.Failure and then treated as no type, so the
            // name-based guess is tried next.
            typeResult = new Result.Failure(throwable);
         }

         String resolvedType = typeResult instanceof Result.Failure ? null : (String) typeResult;

         if (resolvedType == null) {
            String guessedType = MimeUtils.guessMimeType(fileName);
            if (guessedType != null) {
               mimeType2 = guessedType;
            }
         } else {
            mimeType2 = resolvedType;
         }
      }
      Intent intent = new Intent("android.intent.action.VIEW").setDataAndType(uri, mimeType2);
      // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the chosen app can read the content URI.
      intent.addFlags(1);

      Intent chooser = Intent.createChooser(intent, null);
      // MainActivity is excluded, so this app does not list itself in the chooser.
      chooser.putExtra("android.intent.extra.EXCLUDE_COMPONENTS", (Parcelable[])(new ComponentName[]{new ComponentName(context, MainActivity.class)}));

      UrlUtils.startActivitySafely(context, chooser);
   }

   /**
    * Reads exactly expectedLength compressed bytes in chunks of at most 2048 and inflates them
    * into a fixed array of outputLength. It throws IllegalStateException if the stream ends early,
    * the data is malformed, fewer bytes than expected were read, or the inflater has not reached
    * the stream's end.
    */
   public static byte[] inflateBytes(FileInputStream stream, int expectedLength, int outputLength) throws IOException {
      byte[] output;
      Inflater inflater = new Inflater();

      try {
         int outputOffset = 0;
         int compressedBytesRead = 0;
         output = new byte[outputLength];

         byte[] chunk = new byte[2048];

         // The loop also stops when the inflater needs a preset dictionary; the finished check
         // below then throws.
         while (!inflater.finished() && !inflater.needsDictionary() && compressedBytesRead < expectedLength) {
            int read = stream.read(chunk, 0, Math.min(chunk.length, expectedLength - compressedBytesRead));
            if (read < 0) {
               throw new IllegalStateException("Invalid zip data. Stream ended after " + compressedBytesRead + " bytes. Expected " + expectedLength + " bytes");
            }

            inflater.setInput(chunk, 0, read);

            try {
               outputOffset += inflater.inflate(output, outputOffset, outputLength - outputOffset);
               // This counts whole chunks as read, not what the inflater consumed. Each read is
               // capped at the bytes still expected, so the count never exceeds expectedLength.
               compressedBytesRead += read;
            } catch (DataFormatException dataFormatException) {
               String message = dataFormatException.getMessage();
               throw new IllegalStateException(message);
            }
         }

         // This happens when the compressed stream ends before expectedLength bytes have been
         // consumed.
         if (compressedBytesRead != expectedLength) {
            throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + expectedLength + " actual=" + compressedBytesRead);
         }

         if (!inflater.finished()) {
            throw new IllegalStateException("Inflater did not finish");
         }
      } finally {
         inflater.end();
      }
      return output;
   }

   /**
    * Views with zero or negative width or height return null before any mapping. Otherwise the
    * full bounds are mapped up to view2, and the result is null if view2 is not an ancestor.
    */
   public static final RectF getViewBoundsInAncestor(View view, View view2) {
      if (view.getWidth() <= 0) {
         return null;
      }

      if (view.getHeight() <= 0) {
         return null;
      }
      RectF rectF = new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight());

      if (mapRectToAncestor(view, view2, rectF)) {
         return rectF;
      }
      return null;
   }

   /**
    * Loops because a single read may return fewer bytes than asked for. A size of 0 returns an
    * empty array without reading.
    */
   public static byte[] readFully(InputStream in, int size) throws IOException {
      byte[] out = new byte[size];

      int offset = 0;
      while (offset < size) {
         int read = in.read(out, offset, size - offset);
         if (read < 0) {
            // End of stream before size bytes have been read is reported through
            // throwIllegalState.
            Preconditions.throwIllegalState(BitUtils.concatInt(size, "Not enough bytes to read: "));
            return null;
         }
         offset += read;
      }

      return out;
   }

   /**
    * Adding the shifted bytes works like OR because each byte takes its own 8 bits. For example,
    * bytes 0x34 and 0x12 give 0x1234.
    */
   public static long readLittleEndianLong(InputStream in, int size) throws IOException {
      byte[] input = readFully(in, size);
      long shift = 0;

      for (int i = 0; i < size; i++) {
         shift += ((long) (input[i] & 0xFF)) << (i << 3);
      }

      return shift;
   }

   /**
    * When flag bit 0x8 is set, one byte is taken off for the padding length before the padding is
    * removed. For example, total 10 with that flag and padding 3 gives 10 - 1 - 3 = 6. Padding
    * larger than what is left is passed to throwIOException.
    */
   public static int computeDataLength(int totalLength, int flags, int padding) {
      int adjustedLength;
      if ((flags & 0x8) != 0) {
         adjustedLength = totalLength - 1;
      } else {
         adjustedLength = totalLength;
      }

      if (padding <= adjustedLength) {
         return adjustedLength - padding;
      }

      Errors.throwIOException(BitUtils.concatInts(padding, adjustedLength, "PROTOCOL_ERROR padding ", " > remaining length "));
      return 0;
   }

   /**
    * The only instance member.
    */
   public abstract long longValue();

   // rethrows a checked throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
