package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Small shared helpers: starting coroutines, one-item lists, hashing and hex digits, toasts,
 * and telling MediaStore content Uris apart.
 */
public final class AnalyticsLogger {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /** The WebView profile of private tabs, or null while none has been made. */
    public static volatile WebViewHolder webViewHolder;

    /**
     * Starts block in scope. Bit 1 of mask leaves the context out (the scope's own context is
     * used); the coroutine always starts at once through its dispatcher.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    public static Job launchIn(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return launch(scope, context, block, mask);
    }

    public static Job launchCoroutine(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return launch(scope, context, block, mask);
    }

    /** Runs block in context and hands its result to the caller's continuation. */
    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    public static List singletonList(Object item) {
        return Collections.singletonList(item);
    }

    public static List listOf(Object item) {
        return Collections.singletonList(item);
    }

    public static List wrapInList(Object item) {
        return Collections.singletonList(item);
    }

    public static List listOfSingle(Object item) {
        return Collections.singletonList(item);
    }

    /** Spreads a hash code's bits so that hash tables indexed by its low bits fill evenly. */
    public static int smear(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }

    public static void showToast(int duration, Context context, String message) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showMessage(int duration, Context context, String message) {
        Toast.makeText(context, message, duration).show();
    }

    /** Whether the Uri points into MediaStore, whose files can be thumbnailed directly. */
    public static boolean isLocalContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /** The cookie store of the private tabs' profile, or null while there is none. */
    public static android.webkit.CookieManager getPrivateCookieManager() {
        WebViewHolder holder = webViewHolder;
        return holder != null ? holder.getCookieManager() : null;
    }

    /**
     * Asks the user where to create a file of the MIME type, named fileName, and hands the new
     * file's Uri to callback, or null when the user cancelled. extras go along with the request.
     */
    public static void saveAs(com.oh.bro.activity.MainActivity activity, String mimeType, String fileName,
            android.os.Bundle extras, BooleanCallback callback) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(android.content.Intent.CATEGORY_OPENABLE)
                .setType(mimeType)
                .putExtra(android.content.Intent.EXTRA_TITLE, fileName)
                .putExtras(extras);
        activity.launchForResult(new ResultContract((byte) 5), intent, result -> {
            ActivityResultData data = (ActivityResultData) result;
            callback.onResult(data.resultCode == android.app.Activity.RESULT_OK && data.data != null ? data.data.getData() : null);
        });
    }
}
