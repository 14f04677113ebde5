/*
 * Collects small static helpers used across the app. They cover starting coroutines, single-item
 * lists, hash smearing, toasts and MediaStore Uri checks. Two of them read a shared WebViewHolder
 * field that holds the private tabs' profile, and a null field means no profile exists yet. The
 * launch variants all pass to one method, and the list helpers all give an immutable one-item
 * list.
 */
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

    /**
     * The app's resources in English, so the menu search also finds items by their English
     * titles; null when the app already shows English.
     */
    public static android.content.res.Resources resourcesFor(Context context) {
        android.content.res.Configuration config = new android.content.res.Configuration(context.getResources().getConfiguration());
        // Compares only the language of the first locale, so English with any country counts as
        // English.
        if (java.util.Locale.ENGLISH.getLanguage().equals(config.getLocales().get(0).getLanguage())) {
            return null;
        }
        // The configuration is a copy, so the app's own resources keep their locale.
        config.setLocale(java.util.Locale.ENGLISH);
        return context.createConfigurationContext(config).getResources();
    }

    /**
     * Lowercase hex digits, indexed by a 4-bit value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /** The WebView profile of private tabs, or null while none has been made. */
    public static volatile WebViewHolder webViewHolder;

    /**
     * Starts block in scope. Bit 1 of mask leaves the context out (the scope's own context is
     * used); the coroutine always starts at once through its dispatcher.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        // A null context is treated like bit 1 being set.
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
        // The list is immutable, so adding or removing throws.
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
        // The input is multiplied, rotated by 15 bits and multiplied again; equal inputs always
        // give equal outputs.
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
        // Only a content Uri whose authority is exactly "media" matches; a null Uri gives false.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /** The cookie store of the private tabs' profile, or null while there is none. */
    public static android.webkit.CookieManager getPrivateCookieManager() {
        // Read once into a local, so the field cannot turn null between the check and the call.
        WebViewHolder holder = webViewHolder;
        return holder != null ? holder.getCookieManager() : null;
    }
}
