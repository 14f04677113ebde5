/*
 * Runs as the callback of a page script that reports the page's icon address. It reads the tab's
 * title and favicon on the main thread, then fetches the icon on the io dispatcher. It returns to
 * the UI thread to ask ShortcutManager for a pinned shortcut. The icon used is the first that
 * works: the fetched one, then the favicon, then the app's icon. When pinning is unsupported, an
 * error toast is shown instead.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Adds the page to the launcher. Receives, from the page's script, the address of the page's
 * largest icon (a JSON string, empty when it has none), loads it off the main thread and asks the
 * launcher to pin a shortcut that opens the page in the app. Without a usable icon the tab's
 * favicon stands in, and without that the app's icon. The kind is 1 at every use.
 */
public final class LauncherIconCallback implements ValueCallback<String> {
    /** Icons larger than this many bytes are not used. */
    public static final int MAX_ICON_BYTES = 1024 * 1024;

    public final MainMenuManager menu;
    public final TabWebView tab;
    public final String url;
    public final byte kind;

    public LauncherIconCallback(MainMenuManager menu, TabWebView tab, String url, byte kind) {
        this.menu = menu;
        this.tab = tab;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(String value) {
        // A value that is not a quoted JSON string becomes "", which fails the http check below,
        // so no fetch is made.
        String iconUrl = unquote(value);
        // The title and favicon are read here, before leaving the main thread, because WebView
        // methods must be called on the UI thread.
        String title = this.tab.getTitle();
        Bitmap favicon = this.tab.getFavicon();
        MainActivity activity = this.menu.activity;
        AppDispatchers.io.execute(() -> {
            // Only http and https addresses are fetched; anything else, such as an empty string,
            // goes straight to the fallback.
            Bitmap icon = iconUrl.startsWith("https://") || iconUrl.startsWith("http://") ? loadIcon(iconUrl) : null;
            Bitmap chosen = icon != null ? icon : favicon;
            // pinShortcut touches system services and shows toasts, so it runs back on the UI
            // thread.
            activity.runOnUiThread(() -> pinShortcut(activity, title, chosen));
        });
    }

    /** The text of a JSON string as evaluateJavascript returns it; "" for null or anything else. */
    public static String unquote(String json) {
        // Rejects null, strings shorter than two characters and anything not starting with a
        // quote, before any parsing.
        if (json == null || json.length() < 2 || json.charAt(0) != '"') {
            return "";
        }
        try {
            // Wrapping the value in brackets lets JSONArray undo the JSON escapes; for example,
            // the value "\"icon.png\"" gives icon.png, and malformed text gives "".
            return new JSONArray("[" + json + "]").getString(0);
        } catch (JSONException e) {
            return "";
        }
    }

    public static Bitmap loadIcon(String iconUrl) {
        // Opening the URL blocks on the network, which is why this runs only inside the io task.
        try (InputStream in = new URL(iconUrl).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                // The size is checked after each chunk, so at most one 8192-byte buffer past the
                // limit is read before giving up.
                if (out.size() > MAX_ICON_BYTES) {
                    return null;
                }
            }
            // decodeByteArray returns null for bytes that are not an image, which also leads to
            // the favicon fallback.
            return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        } catch (Exception e) {
            // Any failure, such as a bad address, a network error or a stream error, yields null
            // and the fallback is used.
            return null;
        }
    }

    public final void pinShortcut(Context context, String title, Bitmap icon) {
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);
        // Pinning needs API 26 and a launcher that supports it; the short-circuit keeps the later
        // calls from running on older systems.
        if (Build.VERSION.SDK_INT < 26 || shortcuts == null || !shortcuts.isRequestPinShortcutSupported()) {
            BrowserUtils2.makeErrorToastFromRes(context, R.string.cannotAddShortcut, 12).show();
            return;
        }
        // A missing or blank title is replaced by the page address, so the launcher never gets an
        // empty label.
        String label = title == null || title.trim().isEmpty() ? this.url : title.trim();
        // setClass makes the intent explicit, so MainActivity opens the page instead of a chooser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)).setClass(context, MainActivity.class);
        // The id comes from the address, so pinning the same page again reuses the same id.
        ShortcutInfo info = new ShortcutInfo.Builder(context, "page:" + this.url)
                .setShortLabel(label)
                .setIcon(icon != null ? Icon.createWithBitmap(icon) : Icon.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(intent)
                .build();
        // No IntentSender is passed, so nothing is told whether the user accepted.
        shortcuts.requestPinShortcut(info, null);
    }
}
