/*
 * Wraps and unwraps local page URIs and reads what a tab shows for them. encodePath computes the
 * token with a per-install key that secret() creates once and keeps in private preferences.
 * resolveEntry splits an incoming URI, and findPage recomputes the token from the decoded original
 * URI and accepts the page only when the two tokens match. queryTitle reads the first 64 KiB of
 * the file through readHead and records any MHTML source address in SOURCE_CACHE; findPage reads
 * titles from TITLE_CACHE. The caches and the key are static and shared by every caller and
 * thread.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local pages: web pages opened from a content URI (an HTML or MHTML file picked in another
 * app) are shown through LocalPageProvider at
 * content://PACKAGE.localPages/TOKEN/BASE64(original uri)/NAME. The token is a keyed hash of
 * the original URI with a secret kept by this install, so the provider serves only URIs this
 * app wrapped itself.
 */
public final class LocalPagesUtils {
    public static final LocalPagesUtils INSTANCE = new LocalPagesUtils();
    /** The page title found for each original URI; "" when the page has none. */
    public static final ConcurrentHashMap<String, String> TITLE_CACHE = new ConcurrentHashMap<>();
    /** The web address an MHTML page was saved from, for each original URI. */
    public static final ConcurrentHashMap<String, String> SOURCE_CACHE = new ConcurrentHashMap<>();
    /** MIME types of the page files served, by lower-case extension. */
    public static final Map<String, String> MIME_TYPES;

    /**
     * resolveEntry accepts any authority ending in this suffix, whatever comes before it.
     */
    static final String AUTHORITY_SUFFIX = ".localPages";
    /**
     * Name of the private preferences file, and the key under which secret() keeps the Base64 form
     * of the HMAC key.
     */
    static final String PREFS = "local_pages";
    static final String SECRET_KEY = "secret";
    /** Base64 flags URL_SAFE | NO_WRAP | NO_PADDING, as used in the page paths. */
    static final int PATH_BASE64 = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    /** How much of a page is read to find its title. */
    static final int HEADER_BYTES = 64 * 1024;
    /**
     * Captures the text between the first pair of title tags. [^<]* stops at any '<', so a title
     * holding further markup does not match, and the display name is used instead.
     */
    static final Pattern HTML_TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    /** The Subject header with the lines it is folded over. */
    static final Pattern MHTML_SUBJECT = Pattern.compile("^Subject:[ \\t]*(.*(?:\\r?\\n[ \\t].*)*)", Pattern.MULTILINE);
    /** Where Chrome folds an encoded title: the word goes on after the line break. */
    static final Pattern MHTML_FOLD = Pattern.compile("\\?=\\r?\\n[ \\t]+=\\?utf-8\\?Q\\?", Pattern.CASE_INSENSITIVE);
    /**
     * MULTILINE lets ^ match at every line start in the head, and \S+ takes the address up to the
     * first whitespace.
     */
    static final Pattern MHTML_LOCATION = Pattern.compile("^Snapshot-Content-Location:\\s*(\\S+)", Pattern.MULTILINE);

    static {
        // Keys are lower case because isCacheable lowers the extension before the lookup.
        HashMap<String, String> types = new HashMap<>();
        types.put("html", "text/html");
        types.put("htm", "text/html");
        types.put("xhtml", "application/xhtml+xml");
        types.put("mht", "multipart/related");
        types.put("mhtml", "multipart/related");
        MIME_TYPES = types;
    }

    /**
     * Cached key. It is volatile so that the unlocked read in secret() sees an array fully set by
     * another thread.
     */
    private static volatile byte[] secret;

    private LocalPagesUtils() {
    }

    /**
     * Returns the per-install HMAC key, loading or creating it on first use. The first read skips
     * the lock; inside the lock the field is checked again, so two threads racing on first use end
     * up with one key. When no value is stored, or it is shorter than 16 bytes, it is replaced by
     * 32 fresh random bytes. These are saved with apply(), which writes in the background, while
     * the field is set at once so callers in this process use the new key right away.
     */
    static byte[] secret(Context context) {
        byte[] key = secret;
        if (key != null) {
            return key;
        }
        synchronized (LocalPagesUtils.class) {
            if (secret == null) {
                SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String stored = prefs.getString(SECRET_KEY, null);
                byte[] bytes = stored != null ? Base64.decode(stored, Base64.NO_WRAP) : null;
                if (bytes == null || bytes.length < 16) {
                    bytes = new byte[32];
                    new SecureRandom().nextBytes(bytes);
                    prefs.edit().putString(SECRET_KEY, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
                }
                secret = bytes;
            }
            return secret;
        }
    }

    /** The token that proves this app wrapped the given original URI. */
    public static String encodePath(Context context, String originalUri) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret(context), "HmacSHA256"));
            // The URI text is hashed as UTF-8, so the same text always gives the same token under
            // this install's key.
            byte[] digest = mac.doFinal(originalUri.getBytes(StandardCharsets.UTF_8));
            // HMAC-SHA256 gives 32 bytes and only the first 16 are kept. Those 128 bits encode to
            // 22 URL-safe characters without padding.
            return Base64.encodeToString(digest, 0, 16, PATH_BASE64);
        } catch (Exception e) {
            // Any failure, including a bad key, becomes an unchecked exception, so callers need no
            // try.
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }

    /**
     * Splits a local page URI into its token (first), original URI (second) and file name
     * (third), or null when it is not of that form.
     */
    public final ObjectBundle resolveEntry(Uri uri) {
        // getAuthority is null for a URI without one, and such a URI is refused here.
        String authority = uri.getAuthority();
        if (authority == null || !authority.endsWith(AUTHORITY_SUFFIX)) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        // Anything but exactly three segments (token, encoded original, name), such as a missing
        // name or an extra directory, is refused.
        if (segments.size() != 3) {
            return null;
        }
        String original;
        try {
            // The flags must be the PATH_BASE64 flags the path was encoded with. A malformed
            // segment throws IllegalArgumentException, which is caught below and means the URI is
            // not a local page.
            original = new String(Base64.decode(segments.get(1), PATH_BASE64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // The token is passed on as given and not checked here; findPage checks it.
        return new ObjectBundle(segments.get(0), original, segments.get(2), (byte) 0);
    }

    /** The token the given original URI should carry. */
    public final String readContent(Context context, String originalUri) {
        // Callers compare this result with the token that resolveEntry split out.
        return encodePath(context, originalUri);
    }

    /** Only web pages have a title worth keeping. */
    public final boolean isCacheable(String name) {
        // The extension is compared in lower case with Locale.ROOT, so "MHT" and "mht" match alike
        // on any device locale.
        String extension = StringUtils.substringAfterLast(name, '.', name).toLowerCase(Locale.ROOT);
        return MIME_TYPES.containsKey(extension);
    }

    /**
     * Reads the page's title from the start of the file: an MHTML page's Subject header (its
     * Snapshot-Content-Location header is kept as the page's address), or an HTML page's title
     * element. Falls back to the file's display name.
     */
    public final String queryTitle(Context context, Uri uri) {
        // A null head (no stream, a read error or a denied permission) goes straight to the
        // display name.
        String head = readHead(context, uri);
        if (head != null) {
            Matcher location = MHTML_LOCATION.matcher(head);
            // The address is recorded even when the title then comes from elsewhere. putIfAbsent
            // keeps the first address seen for a URI.
            if (location.find()) {
                SOURCE_CACHE.putIfAbsent(uri.toString(), location.group(1));
            }
            Matcher subject = MHTML_SUBJECT.matcher(head);
            // Subject is tried before the title element, so an MHTML file, whose body also holds
            // HTML, takes its title from the header. A blank subject falls through.
            if (subject.find() && !subject.group(1).trim().isEmpty()) {
                return decodeSubject(subject.group(1));
            }
            Matcher title = HTML_TITLE.matcher(head);
            if (title.find() && !title.group(1).trim().isEmpty()) {
                // fromHtml turns entities such as &amp; in the title into their characters before
                // the result is trimmed.
                return android.text.Html.fromHtml(title.group(1), 0).toString().trim();
            }
        }
        // Can be null when the provider gives no display name.
        return displayName(context, uri);
    }

    /**
     * Chrome writes a title that is not all printable ASCII as one RFC 2047 word,
     * "=?utf-8?Q?Caf=C3=A9?=", folded over lines; its "=XX" escapes are the title's UTF-8 bytes.
     */
    static String decodeSubject(String subject) {
        // Removing each "?=", line break, "=?utf-8?Q?" sequence joins a folded encoded word back
        // into one.
        String text = MHTML_FOLD.matcher(subject).replaceAll("").trim();
        // Twelve characters is the shortest possible word: the 10-character prefix plus the
        // closing "?=". Text that is not one whole encoded word is returned as it stands.
        if (text.length() < 12 || !text.regionMatches(true, 0, "=?utf-8?Q?", 0, 10) || !text.endsWith("?=")) {
            return text;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Walks only the text between the prefix and the closing "?=". For example,
        // "=?utf-8?Q?x=20y?=" has 17 characters, so i runs from 10 to 14. 'x' is copied, "=20"
        // becomes byte 0x20 (a space) and i skips its digits, then 'y' is copied, giving "x y".
        for (int i = 10; i < text.length() - 2; i++) {
            char c = text.charAt(i);
            // An '=' is an escape only when both of its digits lie before the closing "?=" and are
            // valid hex. Otherwise it is copied as a literal.
            int high = c == '=' && i + 2 < text.length() - 2 ? Character.digit(text.charAt(i + 1), 16) : -1;
            int low = high < 0 ? -1 : Character.digit(text.charAt(i + 2), 16);
            if (low < 0) {
                bytes.write(c);
            } else {
                // The high digit times 16 plus the low digit; for example "=4A" gives 4 << 4 | 10
                // = 74.
                bytes.write(high << 4 | low);
                i += 2;
            }
        }
        // Bytes are decoded as UTF-8 only after all escapes are collected, because one character
        // can span several escapes.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    static String readHead(Context context, Uri uri) {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            // A read may return fewer bytes than asked for, so it loops until the buffer is full
            // or the stream ends. A file shorter than 64 KiB gives just its own length.
            byte[] buffer = new byte[HEADER_BYTES];
            int total = 0;
            while (total < buffer.length) {
                int n = in.read(buffer, total, buffer.length - total);
                if (n < 0) {
                    break;
                }
                total += n;
            }
            return new String(buffer, 0, total, StandardCharsets.UTF_8);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    static String displayName(Context context, Uri uri) {
        // Asks only for the display name column; try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A provider that cannot answer leaves the page without a title.
        }
        return null;
    }

    /**
     * The local page a tab shows, or null when the URL is not a local page this app wrapped.
     */
    public static LocalPageEntry findPage(Context context, String url) {
        // Only content URIs can be local pages. Anything else, including null, returns null before
        // any parsing.
        if (url == null || !url.startsWith("content://")) {
            return null;
        }
        ObjectBundle entry = INSTANCE.resolveEntry(Uri.parse(url));
        if (entry == null) {
            return null;
        }
        String original = (String) entry.second;
        // The token is recomputed from the decoded original URI, so a URI whose token was made
        // with another key, or for another original, is refused. MessageDigest.isEqual takes the
        // same time wherever the two tokens first differ.
        if (!java.security.MessageDigest.isEqual(((String) entry.first).getBytes(StandardCharsets.UTF_8),
                encodePath(context, original).getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        // An empty cached title, meaning a page known to have none, also falls back to the file
        // name from the URI.
        String title = TITLE_CACHE.get(original);
        if (title == null || title.isEmpty()) {
            title = (String) entry.third;
        }
        String authority = Uri.parse(original).getAuthority();
        // The page counts as built in when the original URI's authority begins with this app's
        // package name, that is, when one of the app's own providers serves it.
        boolean builtIn = authority != null && authority.startsWith(context.getPackageName());
        return new LocalPageEntry(SOURCE_CACHE.get(original), original, title, builtIn);
    }

    public static LocalPageEntry find(Context context, String url) {
        return findPage(context, url);
    }
}
