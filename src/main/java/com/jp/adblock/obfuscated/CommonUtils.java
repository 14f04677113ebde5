package com.jp.adblock.obfuscated;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Toast;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.IDN;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;
import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared helpers: proxy settings and host names (parsing, normalizing, local and IP address
 * tests), the floating tab window's geometry, streams and exceptions, and content Uris.
 */
public class CommonUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final Continuation[] EMPTY_CONTINUATIONS = new Continuation[0];
    /** Guards executor, the pool the suggestion adapters share once the first one creates it. */
    public static final Object lock = new Object();
    public static ExecutorService executor;

    // ---- Proxy settings and hosts ----

    /** The one proxy controller holder, through which CustomProxyManager sets the WebView proxy. */
    public static final ProxyOverrideController DEFAULT_VALUE = new ProxyOverrideController();

    /**
     * Reads proxy settings saved as JSON by ProxySettings.toJson. Missing, empty or unreadable
     * text gives the defaults, which validate() rejects.
     */
    public static ProxySettings parseBlockList(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new ProxySettings();
        }
        try {
            JSONObject object = new JSONObject(json);
            ArrayList sites = new ArrayList();
            JSONArray array = object.optJSONArray("sites");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    sites.add(array.getString(i));
                }
            }
            return new ProxySettings(ProxyType.fromKey(object.optString("type")), object.optString("host"),
                    object.optInt("port", 0), object.optString("user"),
                    ProxyBypassMode.fromKey(object.optString("scope")), sites);
        } catch (Exception e) {
            return new ProxySettings();
        }
    }

    public static ProxySettings parseProxy(String json) {
        return parseBlockList(json);
    }

    /** An IPv6 address in brackets, as a URL or host:port needs it; other hosts unchanged. */
    public static String wrapIpv6Host(String host) {
        return host.indexOf(':') >= 0 && !host.startsWith("[") ? "[" + host + "]" : host;
    }

    /** The host of a host[:port] authority: "[v6]:80" gives "[v6]", "name:80" gives "name". */
    public static String stripPort(String authority) {
        if (authority.startsWith("[")) {
            int end = authority.indexOf(']');
            return end < 0 ? authority : authority.substring(0, end + 1);
        }
        int colon = authority.indexOf(':');
        if (colon >= 0 && authority.indexOf(':', colon + 1) < 0) {
            return authority.substring(0, colon);
        }
        return authority;
    }

    /**
     * The host in the form it is compared in: trimmed, without IPv6 brackets or a trailing dot,
     * lower case and in ASCII (IDN) form. Null when it cannot be made a valid host.
     */
    public static String toNormalizedHost(String host) {
        if (host == null) {
            return null;
        }
        String value = host.trim();
        if (value.startsWith("[") && value.endsWith("]")) {
            value = value.substring(1, value.length() - 1);
        }
        while (value.endsWith(".")) {
            value = value.substring(0, value.length() - 1);
        }
        if (value.isEmpty()) {
            return null;
        }
        if (value.indexOf(':') >= 0) {
            value = value.toLowerCase(Locale.ROOT);
            return isIpv6(value) ? value : null;
        }
        try {
            value = IDN.toASCII(value, IDN.ALLOW_UNASSIGNED).toLowerCase(Locale.ROOT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return isIpv4(value) || isValidDomain(value) ? value : null;
    }

    public static String getNormalizedHost(String host) {
        return toNormalizedHost(host);
    }

    public static boolean isValidHostname(String host) {
        return toNormalizedHost(host) != null;
    }

    private static boolean isValidDomain(String host) {
        if (host.length() > 253) {
            return false;
        }
        for (String label : host.split("\\.", -1)) {
            if (label.isEmpty() || label.length() > 63 || label.startsWith("-") || label.endsWith("-")) {
                return false;
            }
            for (int i = 0; i < label.length(); i++) {
                char c = label.charAt(i);
                if (!(c >= 'a' && c <= 'z') && !(c >= '0' && c <= '9') && c != '-' && c != '_') {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The sites typed in a list: split on whitespace and commas, each normalized when it can be
     * (kept as typed otherwise, for validation to report), without repeats.
     */
    public static List parseDomainList(String text) {
        LinkedHashSet sites = new LinkedHashSet();
        for (String part : text.split("[\\s,;]+")) {
            if (part.isEmpty()) {
                continue;
            }
            String normalized = toNormalizedHost(part);
            sites.add(normalized != null ? normalized : part.toLowerCase(Locale.ROOT));
        }
        return new ArrayList(sites);
    }

    /** Dotted-quad IPv4 address such as 192.168.0.1. */
    public static boolean isIpv4(String host) {
        return parseIpv4(host) != null;
    }

    public static boolean isIpAddress(String host) {
        return isIpv4(host) || isIpv6(host);
    }

    private static int[] parseIpv4(String host) {
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) {
            return null;
        }
        int[] octets = new int[4];
        for (int i = 0; i < 4; i++) {
            String part = parts[i];
            if (part.isEmpty() || part.length() > 3) {
                return null;
            }
            for (int j = 0; j < part.length(); j++) {
                if (!Character.isDigit(part.charAt(j)) || part.charAt(j) > '9') {
                    return null;
                }
            }
            octets[i] = Integer.parseInt(part);
            if (octets[i] > 255) {
                return null;
            }
        }
        return octets;
    }

    private static boolean isIpv6(String host) {
        return parseIpv6(host) != null;
    }

    /** The 16 bytes of an IPv6 address (with :: and an IPv4 tail allowed), or null. */
    private static int[] parseIpv6(String host) {
        if (host.indexOf(':') < 0) {
            return null;
        }
        int zone = host.indexOf('%');
        if (zone >= 0) {
            host = host.substring(0, zone);
        }
        String[] halves = host.split("::", -1);
        if (halves.length > 2) {
            return null;
        }
        ArrayList<Integer> head = ipv6Groups(halves[0]);
        ArrayList<Integer> tail = halves.length == 2 ? ipv6Groups(halves[1]) : new ArrayList<>();
        if (head == null || tail == null) {
            return null;
        }
        int groups = head.size() + tail.size();
        if (halves.length == 1 ? groups != 8 : groups > 7) {
            return null;
        }
        int[] bytes = new int[16];
        int index = 0;
        for (int group : head) {
            bytes[index++] = group >> 8;
            bytes[index++] = group & 0xff;
        }
        index = 16 - tail.size() * 2;
        for (int group : tail) {
            bytes[index++] = group >> 8;
            bytes[index++] = group & 0xff;
        }
        return bytes;
    }

    private static ArrayList<Integer> ipv6Groups(String part) {
        ArrayList<Integer> groups = new ArrayList<>();
        if (part.isEmpty()) {
            return groups;
        }
        String[] items = part.split(":", -1);
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (i == items.length - 1 && item.indexOf('.') >= 0) {
                int[] v4 = parseIpv4(item);
                if (v4 == null) {
                    return null;
                }
                groups.add((v4[0] << 8) | v4[1]);
                groups.add((v4[2] << 8) | v4[3]);
                continue;
            }
            if (item.isEmpty() || item.length() > 4) {
                return null;
            }
            try {
                groups.add(Integer.parseInt(item, 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return groups;
    }

    /**
     * Whether host is local by ProxySettings.bypassRules: "localhost", a plain name without a dot,
     * a *.local name, or an address in one of the listed private, link-local, shared or
     * multicast ranges (or loopback).
     */
    public static boolean isLocalAddress(String host) {
        String value = toNormalizedHost(host);
        if (value == null) {
            value = host.toLowerCase(Locale.ROOT);
        }
        if (value.equals("localhost") || value.endsWith(".localhost") || value.equals("::1")) {
            return true;
        }
        int[] v4 = parseIpv4(value);
        int[] v6 = v4 == null ? parseIpv6(value) : null;
        if (v4 != null && v4[0] == 127) {
            return true;
        }
        for (Object item : ProxySettings.bypassRules) {
            String rule = (String) item;
            if (rule.equals("<local>")) {
                if (v4 == null && v6 == null && value.indexOf('.') < 0) {
                    return true;
                }
            } else if (rule.startsWith("*.")) {
                if (value.endsWith(rule.substring(1))) {
                    return true;
                }
            } else {
                int slash = rule.indexOf('/');
                String network = rule.substring(0, slash);
                int prefix = Integer.parseInt(rule.substring(slash + 1));
                int[] address = v4;
                int[] range = parseIpv4(network);
                if (range == null) {
                    address = v6;
                    range = parseIpv6(network);
                }
                if (address != null && range != null && address.length == range.length && inPrefix(address, range, prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean inPrefix(int[] address, int[] network, int prefix) {
        for (int bit = 0; bit < prefix; bit++) {
            int mask = 0x80 >> (bit % 8);
            if ((address[bit / 8] & mask) != (network[bit / 8] & mask)) {
                return false;
            }
        }
        return true;
    }

    // ---- Floating tab geometry: the body is width x height, the header sits above it ----

    private static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, Math.max(min, max));
    }

    /** The widest the window may be: the area width less a margin on each side. */
    public static int getMaxSize(int areaWidth, FloatingTabLimits limits) {
        return Math.max(limits.minWidth, areaWidth - 2 * limits.margin);
    }

    private static int getMaxHeight(int areaHeight, FloatingTabLimits limits) {
        return Math.max(limits.minHeight, areaHeight - 2 * limits.margin - limits.headerHeight);
    }

    /** The width and body height, each kept between its minimum and what the area allows. */
    public static Pair computeSizeFit(int width, int height, int areaWidth, int areaHeight, FloatingTabLimits limits) {
        int w = clamp(width, limits.minWidth, getMaxSize(areaWidth, limits));
        int h = clamp(height, limits.minHeight, getMaxHeight(areaHeight, limits));
        return new Pair(w, h);
    }

    /**
     * A size width wide whose body height is width * ratio, shrunk as a whole when the height
     * does not fit, then kept within the minimums.
     */
    public static Pair computeLayoutSize(int width, float ratio, int areaWidth, int areaHeight, FloatingTabLimits limits) {
        int maxWidth = getMaxSize(areaWidth, limits);
        int maxHeight = getMaxHeight(areaHeight, limits);
        int w = clamp(width, limits.minWidth, maxWidth);
        int h = Math.round(w * ratio);
        if (h > maxHeight && ratio > 0.0F) {
            h = maxHeight;
            w = Math.round(h / ratio);
        }
        return new Pair(clamp(w, limits.minWidth, maxWidth), clamp(h, limits.minHeight, maxHeight));
    }

    /** rect with its size fitted and moved so the window and header stay inside the margins. */
    public static TabBounds clampRectToBounds(TabBounds rect, int areaWidth, int areaHeight, FloatingTabLimits limits) {
        Pair size = computeSizeFit(rect.width, rect.height, areaWidth, areaHeight, limits);
        int width = ((Number) size.getFirst()).intValue();
        int height = ((Number) size.getSecond()).intValue();
        int margin = limits.margin;
        int left = clamp(rect.left, margin, Math.max(margin, areaWidth - margin - width));
        int top = clamp(rect.top, margin, Math.max(margin, areaHeight - margin - limits.headerHeight - height));
        return new TabBounds(left, top, width, height);
    }

    /** A width x height window with the same centre (header included) as current, clamped. */
    public static TabBounds centerRectIn(TabBounds current, int width, int height, int areaWidth, int areaHeight, FloatingTabLimits limits) {
        int header = limits.headerHeight;
        float centerX = current.left + current.width / 2.0F;
        float centerY = current.top + (header + current.height) / 2.0F;
        TabBounds moved = new TabBounds(Math.round(centerX - width / 2.0F), Math.round(centerY - (header + height) / 2.0F), width, height);
        return clampRectToBounds(moved, areaWidth, areaHeight, limits);
    }

    /**
     * The window placed from a saved relative position: sizes are fractions of the shorter area
     * side and the centre fractions of the area; without a saved height the body follows ratio.
     */
    public static TabBounds layoutWithAspect(FloatingTabBounds position, int areaWidth, int areaHeight, FloatingTabLimits limits, float ratio) {
        float side = Math.max(1, Math.min(areaWidth, areaHeight));
        int width = Math.round(position.widthRatio * side);
        Pair size = position.heightRatio != null
                ? computeSizeFit(width, Math.round(position.heightRatio * side), areaWidth, areaHeight, limits)
                : computeLayoutSize(width, ratio, areaWidth, areaHeight, limits);
        int w = ((Number) size.getFirst()).intValue();
        int h = ((Number) size.getSecond()).intValue();
        int left = Math.round(position.centerX * areaWidth - w / 2.0F);
        int top = Math.round(position.centerY * areaHeight - (limits.headerHeight + h) / 2.0F);
        return clampRectToBounds(new TabBounds(left, top, w, h), areaWidth, areaHeight, limits);
    }

    // ---- Streams, exceptions, tracing ----

    /** Copies in to out through a buffer of bufferSize bytes; returns the bytes copied. */
    public static long copyStream(InputStream in, OutputStream out, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Closes closeable at the end of a use block: a failure to close is thrown when the block ended
     * normally (cause null) and added to cause as suppressed otherwise.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            addSuppressedError(cause, closeFailure);
        }
    }

    public static void addSuppressedError(Throwable cause, Throwable suppressed) {
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }

    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        addSuppressedError(cause, suppressed);
    }

    /** Throws the exception a failed kotlin.Result holds; does nothing for a success value. */
    public static void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            throw CommonUtils.<RuntimeException>sneakyThrow(((Result.Failure) result).exception);
        }
    }

    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The SQLite error for code (21 is misuse, as on a closed connection) and message. */
    public static void throwSqlError(int code, String message) {
        throw new SQLiteException("Error code: " + code + (message != null ? ", message: " + message : ""));
    }

    public static String identityHex(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }

    /** Starts a trace section; the platform takes names of at most 127 characters. */
    public static void beginTraceSection(String name) {
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }

    // ---- App, files and content ----

    /** The header of a crash log: app version, Android release and device. */
    public static String getAppInfo(Context app) {
        String version = "?";
        long versionCode = 0;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            version = info.versionName;
            versionCode = info.getLongVersionCode();
        } catch (Exception ignored) {
        }
        return "App: " + app.getPackageName() + " " + version + " (" + versionCode + ")\n"
                + "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n\n";
    }

    /** name without the characters file systems refuse, trimmed; null when nothing is left. */
    public static String toSafeFileName(String name) {
        String safe = name.replaceAll("[\\\\/:*?\"<>|\\u0000-\\u001f]", "_").trim();
        while (safe.startsWith(".")) {
            safe = safe.substring(1);
        }
        return safe.isEmpty() ? null : safe;
    }

    /** A content Uri of MediaStore ("media") or of a documents provider. */
    public static boolean isMediaOrDocumentUri(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return false;
        }
        return "media".equals(uri.getAuthority()) || DocumentsContract.isDocumentUri(context, uri);
    }

    /** The display name the content provider gives uri, or null. */
    public static String getDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getApplicationContext().getContentResolver()
                .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Renames a MediaStore item to newName, or to "name (n).ext" with the first free n when another
     * item in the same place already has that name. An item that is gone fails at once.
     */
    public static RenameResult createUniqueMediaFile(Context context, Uri uri, String newName) throws FileNotFoundException {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        int dot = newName.lastIndexOf('.');
        String base = dot > 0 ? newName.substring(0, dot) : newName;
        String extension = dot > 0 ? newName.substring(dot) : "";
        String candidate = newName;
        for (int n = 1; n < 1000; n++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, candidate);
            try {
                if (resolver.update(uri, values, null, null) > 0) {
                    return new RenameResult(uri, candidate);
                }
                if (getDisplayName(context, uri) == null) {
                    throw new FileNotFoundException("No media item " + uri);
                }
            } catch (IllegalStateException | SQLiteException taken) {
                // The name is in use; the next number is tried.
            }
            candidate = base + " (" + n + ")" + extension;
        }
        throw new IllegalStateException("No free name for " + newName);
    }

    /** A toast of text; bit 4 of mask leaves duration to its default, Toast.LENGTH_SHORT. */
    public static Toast makeErrorToastText(Context context, String text, int duration, int mask) {
        if ((mask & 4) != 0) {
            duration = Toast.LENGTH_SHORT;
        }
        return Toast.makeText(context, text, duration);
    }

    /** dp in pixels at the screen's density, rounded. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setTooltipText(View view, CharSequence text) {
        view.setTooltipText(text);
    }

    /** Whether the tab is shown: not hidden and the activity's current tab. */
    public static boolean isTabVisible(com.oh.bro.activity.MainActivity activity, TabWebView tab) {
        TabManager tabManager = activity.tabsManager;
        return !tab.hidden && tabManager != null && tabManager.isCurrentTab(tab.getMyTabModel());
    }

    /** Where a snackbar about the tab is shown: the activity's snackbar container, above every tab. */
    public static android.view.ViewGroup getSnackContainer(com.oh.bro.activity.MainActivity activity, TabWebView tab) {
        return activity.getSnackBarContainer();
    }

    /** Whether the bottom of the screen, where a snackbar for the tab shows, is covered now. */
    public static boolean isCoveredBySnack(com.oh.bro.activity.MainActivity activity, TabWebView tab) {
        return activity.isSnackBarShowing;
    }
}
