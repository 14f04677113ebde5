package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EdgeEffect;
import android.widget.TextView;
import android.window.BackEvent;

import com.google.android.material.button.MaterialButton;
import com.oh.bro.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.ProtocolException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.CRC32;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.IntIterator;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import np.NPFog;
import kotlin.Result;
import kotlin.ranges.IntRange;
import okhttp3.Protocol;
import okhttp3.internal.http.StatusLine;

// Stores the custom ad filter lists (URLs, rules, list statuses) and holds
// assorted shared helpers.
public abstract class AdFilterStore {

    // -----------------------------------------------------------------------
    // Lazy caches — loaded once, kept in memory
    // -----------------------------------------------------------------------

    public static volatile List cachedUrls;                     // list of ad-block URLs
    public static volatile Boolean hasCustomFilters;            // true if user added custom rules

    // File storage location: app files/<subdir>/<filename>
    public static File getCustomFilterFile(Context context, String filename) {
        // All list files share one directory under filesDir, which writeFileAtomically creates on
        // first write.
        return new File(new File(context.getFilesDir(), "custom_ad_filters"), filename);
    }

    /**
     * Returns the list of ad-block URLs.
     *
     * Reads from urls.txt on first call, then returns the
     * same cache for all subsequent calls (until saveUrls() clears it).
     */
    public static List getUrls(Context context) {
        context.getClass(); // @NotNull check
        List urls = cachedUrls;
        if (urls == null) {
            String content = readFileOrEmpty(getCustomFilterFile(context, "urls.txt"));
            // Concurrent first callers may each parse the file. Whichever result is stored last is
            // a complete list.
            cachedUrls = urls = (List) parseUrlList(content).list;
        }
        return urls;
    }

    // -----------------------------------------------------------------------
    // URL normalisation
    // -----------------------------------------------------------------------

    public static String normalizeUrl(String str) {
        str.getClass();

        // -- Step 1: strip the scheme (http://, https://, etc.) ----------
        String afterTrim = StringUtils.trim(str).toString();    // trim whitespace
        String afterScheme = StringUtils.substringAfter(afterTrim, "://", afterTrim); // remove scheme
        String noFragment = StringUtils.substringBefore(afterScheme, '#');          // remove #fragment

        // -- Step 2: find where the host part ends (at / or ?) -----------
        // If both are present, prefer the one that comes first
        int pathStart = -1;
        int len = noFragment.length();
        // A '?' before any '/' also ends the host, so "a.com?q" splits into host "a.com" and query
        // "?q".
        for (int i = 0; i < len; i++) {
            char c = noFragment.charAt(i);
            if (c == '/' || c == '?') {
                pathStart = i;
                break;
            }
        }

        // -- Step 3: lowercase the host and strip default port numbers ---
        String host = pathStart < 0 ? noFragment : noFragment.substring(0, pathStart);
        String lowercaseHost = host.toLowerCase(Locale.ROOT);
        String trimmedHost = StringUtils.removeSuffix(lowercaseHost, ":80");    // strip :80 (http default)
        trimmedHost = StringUtils.removeSuffix(trimmedHost, ":443");   // strip :443 (https default)
        trimmedHost = StringUtils.removeSuffix(trimmedHost, ".");      // strip trailing dot

        // -- Step 4: handle the path if present --------------------------
        String path;
        if (pathStart < 0) {
            path = "/";   // no path in the original URL — use a single slash
        } else {
            String pathAndQuery = noFragment.substring(pathStart);
            path = StringUtils.startsWithChar(pathAndQuery, '?')
                    ? "/" + pathAndQuery   // ?query with no / before it — prepend /
                    : pathAndQuery;
        }

        return trimmedHost + path;
    }

    // -----------------------------------------------------------------------
    // URL list: parsing, status lookup, stale filters
    // -----------------------------------------------------------------------

    /**
     * Returns the URL/status pairs whose status is NOT stale.
     */
    public static ArrayList getNonStaleUrls(Context context) {
        List<ObjectPair> filtered = new ArrayList<>();
        for (Object obj : getUrlStatuses(context)) {
            ObjectPair entry = (ObjectPair) obj;
            FilterListStatus status = (FilterListStatus) entry.second;
            status.getClass();
            if (status != FilterListStatus.STALE) {
                filtered.add(entry);
            }
        }
        return (ArrayList) filtered;
    }

    /**
     * Returns all blocked URLs that ARE stale.
     * Returns a list of just the URLs,
     * not pairs (URL + status).
     */
    public static ArrayList getStaleUrls(Context context) {
        context.getClass();
        List pairs = getUrlStatuses(context);
        Collection unendorsed = new ArrayList();

        // -- Filter to only stale entries ---------------------------------
        for (Object obj : pairs) {
            FilterListStatus status = (FilterListStatus) ((ObjectPair) obj).second;
            status.getClass();
            if (status == FilterListStatus.STALE) {
                unendorsed.add(obj);
            }
        }

        // -- Map to URL strings ------------------------------------------
        Collection<Object> result = (Collection) new ArrayList(CollectionUtils.sizeOrDefault((Iterable) unendorsed, 10));
        for (Object obj : (Iterable) unendorsed) {
            // The URLs are returned as the user wrote them, not in normalized form.
            result.add((String) ((ObjectPair) obj).first);
        }
        return (ArrayList) result;
    }

    /**
     * Returns all blocked URLs paired with their current status.
     * URLs without a stored status are left out.
     */
    public static ArrayList getUrlStatuses(Context context) {
        // -- Read status map and URLs ------------------------------------
        Map<String, FilterListStatus> statusMap = readStatusMap(context);
        List urlList = getUrls(context);

        // -- Match each URL with its status ------------------------------
        ArrayList<ObjectPair> result = new ArrayList<>();
        for (String url : (Iterable<String>) urlList) {
            String key = normalizeUrl(url);
            ObjectPair pair = null;
            // Lookup is by normalized form, so differently written forms of one URL share a
            // status. URLs without a stored status appear in neither getNonStaleUrls nor
            // getStaleUrls.
            FilterListStatus status = statusMap.get(key);
            if (status != null) {
                pair = new ObjectPair(url, status);
            }
            if (pair != null) {
                result.add(pair);
            }
        }
        return result;
    }

    /**
     * Reads the status.txt file and returns a map.
     *
     * Each line in the file looks like:
     *   url<TAB>status
     */
    public static Map readStatusMap(Context context) {
        Map publicApiNames;
        context.getClass();
        synchronized (lock) {

            // -- Read file and turn its lines into pairs ----------------------
            String content = readFileOrEmpty(getCustomFilterFile(context, "status.txt"));

            FilteredIterable pairs = SequenceUtils.transform(
                    new LineReader(content, (byte) 6),
                    new MixedFunctionHandler((byte) 5));
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            FilteringIterator iterator = new FilteringIterator(pairs);
            while (iterator.hasNext()) {

                // -- Collect the pairs into the map ----------------------------
                Object obj = iterator.next();
                ObjectPair pair = (ObjectPair) obj;
                // A key repeated in the file keeps its first position but takes the last value.
                linkedHashMap.put(pair.first, pair.second);
            }
            LinkedHashMap linkedHashMap2 = linkedHashMap;
            int size = linkedHashMap2.size();
            // With one entry the result comes from Collections.singletonMap and is immutable.
            // Callers should not modify any result of this method.
            if (size == 0) {
                publicApiNames = ResponseHeaders.EMPTY;   // empty map singleton
            } else {
                if (size == 1) {
                    Map.Entry entry = (Map.Entry) linkedHashMap2.entrySet().iterator().next();
                    Map publicApiNames2 = Collections.singletonMap(entry.getKey(), entry.getValue());
                    publicApiNames2.getClass(); // @NotNull check
                    return publicApiNames2;     // singleton map
                }
                publicApiNames = linkedHashMap2;
            }
        }
        return publicApiNames;
    }

    /**
     * Updates the status.txt file using a caller-supplied function.
     *
     * The function receives the current map and modifies it
     * in place. After the function runs, we compare the map to what it
     * was before: if they are equal, we skip the write.
     */
    public static void updateStatus(Context context, Function1 update) {
        // The callback runs while the lock is held, so it must not wait on another thread that
        // needs the lock. It receives raw string values. Lines that do not split into exactly two
        // tab-separated parts are not loaded and so are not written back when the map changes.
        synchronized (lock) {
            File f = getCustomFilterFile(context, "status.txt");

            // -- Load current statuses into a LinkedHashMap --------------------
            LinkedHashMap pairValue = new LinkedHashMap();
            String content = readFileOrEmpty(f);
            LineIterator launch = new LineIterator(content);
            while (launch.hasNext()) {
                List<String> parts = StringUtils.split((String) launch.next(), new char[]{'\t'}, 6);
                if (parts.size() != 2) {
                    parts = null;
                }
                if (parts != null) {
                    pairValue.put(parts.get(0), parts.get(1));
                }
            }
            // The HashMap snapshot is compared with equals, which ignores entry order. A callback
            // that only reorders entries therefore causes no write.
            Map ff = new HashMap(pairValue);   // snapshot before modification

            // -- Let the caller modify the map ---------------------------------
            update.invoke(pairValue);

            // -- Write file only if something changed ---------------------------
            if (!pairValue.equals(ff)) {
                try {
                    Set entries = pairValue.entrySet();
                    entries.getClass();
                    writeFileAtomically(f, CollectionUtils2.joinToString(entries, "\n", null, null,
                            new MixedFunctionHandler((byte) 7), 30));
                } catch (IOException e) {
                    // A failed write is only logged. The caller is not told, and the previous file
                    // is left as it was.
                    Log.e("CustomFilterSources", "Failed to save list status", e);
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // Unannounced problems
    // -----------------------------------------------------------------------

    /**
     * Returns the list problems that have not yet been shown to the user,
     * and records the current problems as shown.
     */
    public static LinkedHashMap getUnannouncedProblems(Context context) {
        context.getClass();
        // Java monitors are reentrant, so the nested readStatusMap call, which takes the same
        // lock, does not block here.
        synchronized (lock) {

            // -- Build set of all blocked URLs (for filtering problems) ------
            Iterable urls = (Iterable) getUrls(context);
            Set set = new HashSet();
            for (Object obj : urls) {
                set.add(normalizeUrl((String) obj));
            }

            // -- Keep only problems for URLs that are still blocked ---------
            Map blockedStatuses = readStatusMap(context);
            LinkedHashMap strings = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) blockedStatuses.entrySet()) {
                // Status keys are normalized URLs, which is why the list URLs were normalized
                // above. Statuses of URLs no longer in the list are dropped here and never
                // announced.
                if (set.contains((String) entry.getKey())) {
                    strings.put(entry.getKey(), entry.getValue());
                }
            }

            File file = getCustomFilterFile(context, "announced.txt");
            String content = readFileOrEmpty(file);

            // -- Read the already announced entries into a set -----------------
            LineIterator o = new LineIterator(content);
            // filterAnnounced looks up keys of the form url<TAB>STATUS_NAME, so each line of
            // announced.txt is matched against that form. Duplicate lines collapse in the set.
            boolean isSmall = !o.hasNext();    // empty file → no lines parsed
            if (!isSmall) {
                Object first = o.next();
                if (!o.hasNext()) {
                    isSmall = true;             // one line → no second line
                }
                if (isSmall) {
                    set = BrowserUtils2.singletonSet(first);  // singleton set
                } else {
                    set = new LinkedHashSet();  // first line + at least one more
                    set.add(first);
                    while (o.hasNext()) {
                        set.add(o.next());
                    }
                }
            } else {
                set = AppUtils.EMPTY;  // empty set singleton
            }

            // -- Get new problems that are NOT already announced ---------------
            LinkedHashMap newProblems = filterAnnounced(strings, set);

            // -- Update the announced list so problems won't be shown again ---
            if (!newProblems.isEmpty() || set.size() != strings.size()) {
                // The file is replaced with the current problems rather than appended to, so a
                // problem that clears and later returns is shown again. It is rewritten when
                // something new appears or the counts differ, e.g. a problem went away. With no
                // problems the blank text deletes the file.
                try {
                    writeFileAtomically(file, CollectionUtils2.joinToString(strings.entrySet(), "\n", null, null,
                            new MixedFunctionHandler((byte) 6), 30));
                } catch (IOException e) {
                    Log.e("CustomFilterSources", "Failed to save which list problems were shown", e);
                }
            }
            return newProblems;
        }
    }

    /**
     * Filters a map of problems to only those whose
     * URL+status key is NOT in the announced set.
     */
    public static LinkedHashMap filterAnnounced(LinkedHashMap strings, Set str2) {
        LinkedHashMap<Object, Object> result = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) strings.entrySet()) {
            // The key is the normalized URL, a tab and the status name, e.g.
            // "example.com/\tSTALE". A URL whose status changes therefore counts as new again.
            String key = ((String) entry.getKey()) + "\t" + ((FilterListStatus) entry.getValue()).name();
            if (!str2.contains(key)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    // -----------------------------------------------------------------------
    // Rules text
    // -----------------------------------------------------------------------

    /**
     * Returns the user's custom ad-block rules as a single text string.
     */
    public static String readCustomRules(Context context) {
        context.getClass(); // @NotNull check
        File file = getCustomFilterFile(context, "rules.txt");
        return readFileOrEmpty(file);
    }

    // -----------------------------------------------------------------------
    // Save operations
    // -----------------------------------------------------------------------

    /**
     * Saves the ad-block URLs and updates the stored list statuses
     * against the new set of URLs.
     */
    public static void saveUrls(Context context, String str) throws IOException {
        // -- Save the (size-limited) URL text ---------------------------
        writeFileAtomically(getCustomFilterFile(context, "urls.txt"), truncateBody(str));

        // -- Clear the cached URL list so it re-reads from disk next time
        cachedUrls = null;

        // -- Build a set of new normalized URLs --------------------------
        Iterable iterable = (Iterable) (List) parseUrlList(truncateBody(str)).list;
        // urls.txt is written before the cache is cleared, so the next getUrls reads the new file.
        // If the write throws, neither the cache nor the statuses change. The URL set comes from
        // the same truncated text that was saved.
        Collection verifiedHostnames = new HashSet();
        for (Object url : iterable) {
            verifiedHostnames.add(normalizeUrl((String) url));
        }

        // -- Update list statuses for the current URL set ---------------------------
        updateStatus(context, new SeenRulePredicate((Set) verifiedHostnames, (byte) 1));
    }

    /**
     * Cuts text longer than 30000 characters, at the first line break
     * from there on when there is one.
     */
    public static String truncateBody(String str) {
        int length = str.length();
        int limit = 30000;
        if (length <= 30000) {
            return str;
        }
        int lineEnd = StringUtils.indexOf(str, '\n', 30000, 4);
        // The cut is at the first line break at or after index 30000, and the break itself is
        // excluded. Without one the text stops at exactly 30000 characters, possibly mid-line. For
        // example, 40000 characters with a newline at 30012 keep the first 30012.
        return str.substring(0, lineEnd > 0 ? lineEnd : limit);
    }

    // -----------------------------------------------------------------------
    // Backup locations
    // -----------------------------------------------------------------------

    /**
     * Returns a display name for a backup location: the storage provider's
     * name, followed by the document's name when it is known.
     */
    public static String getBackupProviderName(Context context, Uri uri) {
        String string2;
        String authority = uri.getAuthority();
        String string3 = null;
        if (authority != null) {
            // Map known provider authority → string resource id
            String uriString = uri.toString();
            Number providerNameId = R.string.backup_provider_device;
            if (uriString != null) {
                Object parsed;
                try {
                    parsed = Uri.parse(uriString);
                } catch (Throwable e) {
                    parsed = new Result.Failure(e);
                }
                Uri parsedUri = (Uri) (parsed instanceof Result.Failure ? null : parsed);
                if (parsedUri != null) {
                    // file: URIs keep the device name
                    if (!"file".equals(parsedUri.getScheme())) {
                        String str2 = parsedUri.getAuthority();
                        if (str2 != null) {
                            if (StringUtils.startsWith(str2, "com.google.android.apps.docs", false)) {
                                providerNameId = R.string.backup_provider_google_drive;
                            } else if (StringUtils.startsWith(str2, "com.dropbox.", false)) {
                                providerNameId = R.string.backup_provider_dropbox;
                            } else if (StringUtils.startsWith(str2, "com.microsoft.skydrive", false)) {
                                providerNameId = R.string.backup_provider_onedrive;
                            } else if (!str2.equals("com.android.externalstorage.documents")
                                    && !StringUtils.startsWith(str2, "com.android.providers.", false)) {
                                providerNameId = null;
                            }
                        } else {
                            providerNameId = null;
                        }
                    }
                } else {
                    providerNameId = null;
                }
            } else {
                providerNameId = null;
            }
            // Known cloud storage authorities, device storage and file: URIs map to fixed names.
            // Any other authority, or an unparsable URI, falls back to the provider app's label,
            // and the result is null when no provider resolves.
            if (providerNameId == null
                    || (string2 = context.getString(providerNameId.intValue())) == null) {
                // Fall back to the content provider's own label
                PackageItemInfo provider = context.getPackageManager().resolveContentProvider(authority, 0);
                if (provider == null) {
                    return null;
                }
                CharSequence providerName = provider.loadLabel(context.getPackageManager());
                if (providerName == null) {
                    return null;
                }
                string2 = providerName.toString();
            }
            List<String> list = uri.getPathSegments();
            list.getClass();
            String parentName;
            // Tree URIs name a folder, and no document name is looked up for them. For other URIs
            // a non-empty document name is appended after " › ".
            if (Checks.areEqual(CollectionUtils2.firstOrNull(list), "tree")) {
                parentName = null;
            } else {
                parentName = androidx.documentfile.provider.DocumentFile.fromSingleUri(context, uri).getName();
            }
            if (parentName != null && parentName.length() > 0) {
                string3 = parentName;
            }
            if (string3 == null) {
                return string2;
            }
            return string2 + " › " + string3;
        }
        return null;
    }

    // -----------------------------------------------------------------------
    // File helpers
    // -----------------------------------------------------------------------

    /**
     * Reads a file as text, returning empty string if it doesn't exist.
     * Reports errors only when the file exists but can't be read.
     */
    public static String readFileOrEmpty(File file) {
        try {
            return file.exists() ? FileIO.readText(file) : "";
        } catch (IOException e) {
            // A file that exists but cannot be read also yields "", so callers cannot tell it from
            // a missing file.
            Log.e("CustomFilterSources", "Failed to read " + file.getName(), e);
            return "";
        }
    }

    // -----------------------------------------------------------------------
    // URL list parsing
    // -----------------------------------------------------------------------

    /**
     * Parses raw ad-block URL text into a list of URLs, deduplicated by
     * their normalized form. Skips blank lines and lines starting with ! or #.
     * The first line that is not a usable http(s) URL is returned as well.
     */
    public static ActionModeOwner parseUrlList(String str) {
        str.getClass(); // @NotNull check
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String str2 = null;   // first line that is not a usable URL
        Iterator it = new LineIterator(str);
        while (it.hasNext()) {
            String str3 = (String) it.next();
            str3.getClass(); // @NotNull check

            // -- Trim whitespace and format characters ---------------
            int length = str3.length() - 1;
            int i2 = 0;
            boolean z = false;
            while (i2 <= length) {
                char charAt = str3.charAt(!z ? i2 : length);
                // Format characters such as a zero-width space are trimmed at both ends along with
                // whitespace. The inner check below looks only at whitespace.
                boolean isWhitespace = Preconditions2.isWhitespace(charAt) || Character.getType(charAt) == 16; // Character.FORMAT
                if (!z) {
                    if (!isWhitespace) {
                        z = true;
                    } else {
                        i2++;
                    }
                } else if (!isWhitespace) {
                    break;
                } else {
                    length--;
                }
            }
            String trimmed = str3.subSequence(i2, length + 1).toString();

            // -- Skip blank lines and comment lines (starting with ! or #) --
            if (!(trimmed.length() == 0 || StringUtils.startsWithChar(trimmed, '!') || StringUtils.startsWithChar(trimmed, '#'))) {

                // -- Check for invalid URLs (whitespace inside the URL) --------
                boolean hasSpace = false;
                int i3 = 0;
                while (true) {
                    if (i3 >= trimmed.length()) {
                        break;
                    }
                    if (Preconditions2.isWhitespace(trimmed.charAt(i3))) {
                        hasSpace = true;
                        break;
                    }
                    i3++;
                }
                if (!hasSpace) {

                    // -- Must start with http:// or https:// --
                    String lowerCase = trimmed.toLowerCase(Locale.ROOT);
                    lowerCase.getClass();

                    String host;
                    if (StringUtils.startsWith(lowerCase, "https://", false)) {
                        // The prefix is matched on the lowercased copy, but the rest is taken from
                        // the original text, so its case is kept.
                        host = trimmed.substring(8);
                    } else if (StringUtils.startsWith(lowerCase, "http://", false)) {
                        host = trimmed.substring(7);
                    } else {
                        host = null;
                    }

                    // -- Ensure there's a real hostname after the scheme ----------
                    if (host == null
                            || host.length() <= 0
                            || host.charAt(0) == '/') {
                        if (str2 == null) {
                            str2 = trimmed;   // remember the first bad URL
                        }
                    } else {
                        // -- Deduplicate by normalized URL --------
                        linkedHashMap.putIfAbsent(normalizeUrl(trimmed), trimmed);
                    }
                } else if (str2 == null) {
                    str2 = trimmed;
                }
            }
        }
        Collection values = linkedHashMap.values();
        values.getClass();
        return new ActionModeOwner((byte) 19, CollectionUtils2.toList(values), str2, false);
    }

    /**
     * Writes text to a file atomically: writes to a temp file
     * first, then renames. If writing or renaming fails, the temp file is deleted.
     *
     * If the content is blank, the file is deleted instead of created.
     */
    public static void writeFileAtomically(File file, String str) throws IOException {
        // -- Trim and normalize the content with a trailing newline ------
        String str1 = StringUtils.trim(str).toString();
        // Content is trimmed and ends with exactly one newline. Blank content deletes the file
        // instead, whether or not it existed.
        if (str1.length() != 0) {
            str1 = str1.concat("\n");
        }

        // -- If blank, delete the file and return early --------------------
        if (str1.length() == 0) {
            file.delete();
            return;
        }

        // -- Ensure parent directory exists --------------------
        // Write atomically: TEMP first, then rename
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }

        // -- Write content to a temp file and then rename ---------------
        File tempFile = new File(file.getParentFile(), BitUtils.concat(file.getName(), ".tmp"));
        // The temp file sits beside the target so the rename stays within one directory. On
        // failure the temp file is removed and the target keeps its old contents.
        try {
            FileIO.writeText(tempFile, str1);
            if (!tempFile.renameTo(file)) {
                throw new IOException("rename failed");
            }
        } catch (IOException e) {
            tempFile.delete();
            throw e;
        }
    }

    // -----------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------

    public static final Object lock = new Object();        // guards the custom filter files
    public static Thread workerThread;

    public static final EasingFunction completingAlready =
            new EasingFunction("COMPLETING_ALREADY", (byte) 9);
    public static final EasingFunction completingWaitingChildren =
            new EasingFunction("COMPLETING_WAITING_CHILDREN", (byte) 9);
    public static final EasingFunction completingRetry =
            new EasingFunction("COMPLETING_RETRY", (byte) 9);
    public static final EasingFunction tooLateToCancel =
            new EasingFunction("TOO_LATE_TO_CANCEL", (byte) 9);

    public static final EasingFunction sealed = new EasingFunction("SEALED", (byte) 9);

    public static final EmptyState boxedFalse = new EmptyState(false);
    public static final EmptyState boxedTrue  = new EmptyState(true);

    /**
     * Sentinel from updateThreadContext meaning no elements were updated; restoreThreadContext
     * does nothing for it.
     */
    public static final EasingFunction noThreadElements =
            new EasingFunction("NO_THREAD_ELEMENTS", (byte) 9);

    public abstract void onResultCode(int i2);

    public static byte[] encodeChars(char[] str) {
        try {
            // The encoded size is limit(), not the backing array length, because the encoder's
            // array can be larger than its output.
            ByteBuffer buffer = Utf8Charsets.utf8.encode(CharBuffer.wrap(str));
            byte[] bytes = new byte[buffer.limit()];
            buffer.get(bytes);
            return bytes;
        } catch (Exception e) {
            // If encoding fails, each char keeps only its low byte. For example, 'é' (U+00E9)
            // becomes one byte 0xE9 instead of two.
            byte[] arr = new byte[str.length];
            for (int i = 0; i < str.length; i++)
                arr[i] = (byte) str[i]; // Retain low byte.
            return arr;
        }
    }

    public abstract void onFontChanged(Typeface typeface, boolean z);

    public static final OpDispatcher tagTwelve = new OpDispatcher((byte) 12);
    public static final OpDispatcher tagThirteen = new OpDispatcher((byte) 13);
    public static final OpDispatcher tagFourteen = new OpDispatcher((byte) 14);

    public static final Bitmap loadPlaceholderBitmap(Context context) {
        context.getClass();
        Drawable drawable = context.getDrawable(NPFog.d(2140449560));
        // A BitmapDrawable's own bitmap is returned. Icon and vector drawables are drawn at their
        // intrinsic size, and any other type is rejected.
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        if (drawable instanceof android.graphics.drawable.AdaptiveIconDrawable) return drawableToBitmap(drawable);
        if (drawable instanceof VectorDrawable) return drawableToBitmap(drawable);
        Checks.fail("Unsupported drawable type");
        return null;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Intrinsic width and height must be positive. Drawables that report -1, such as plain
        // color drawables, make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Copies the items of {@code source} whose indices fall in {@code range}
     * into a new array; indices past the end are skipped.
     */
    public static JsonArrayElement slice(JsonArrayElement source, IntRange range) {
        int count;
        // A range that is not a Collection is counted by iterating it. The count only sizes the
        // result, and a count past Integer.MAX_VALUE is reported instead of wrapping.
        if (!((Object) range instanceof Collection)) {
            Iterator iterator = range.iterator();
            count = 0;
            while (true) {
                IntIterator spanIterator = (IntIterator) iterator;
                if (!spanIterator.hasNext()) {
                    break;
                }
                spanIterator.next();
                if (++count < 0) {
                    CollectionErrors.throwCountOverflow();
                    throw null;
                }
            }
        } else {
            count = ((Collection) (Object) range).size();
        }
        JsonArrayElement result = new JsonArrayElement(count);
        int index = range.getFirst();
        int last = range.getLast();
        if (index <= last) {
            while (true) {
                if (index < source.elements.size()) {
                    result.add(source.get(index));
                }
                // Testing for last before incrementing lets a range ending at Integer.MAX_VALUE
                // stop without overflow. For example, range 2..5 over four items copies items 2
                // and 3 only.
                if (index == last) {
                    return result;
                }
                index++;
            }
        }
        return result;
    }

    public static void walkParents(EditorInfo ei, InputConnection ic, TextView target) {
        if (ic != null && ei.hintText == null) {
            // Walks up the view hierarchy without collecting anything
            for (ViewParent parent = target.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    // Escapes bytes as the body of a C-style string literal.
    public static String escapeBytes(byte[] str) {
        StringBuilder append = new StringBuilder(str.length);
        for (byte b : str) {
            if (b == 34) {
                append.append("\\\"");
            } else if (b == 39) {
                append.append("\\'");
            } else if (b == 92) {
                append.append("\\\\");
            } else if (b == 7) {
                append.append("\\a");
            } else if (b != 8) {
                if (b != 9) {
                    if (b == 10) {
                        append.append("\\n");
                    } else if (b == 11) {
                        append.append("\\v");
                    } else if (b != 12) {
                        if (b == 13) {
                            append.append("\\r");
                        } else if (b < 32 || b > 126) {
                            append.append('\\');
                            // Other bytes become a three-digit octal escape of their unsigned
                            // value. The masks drop the sign bits added by int promotion, so byte
                            // -1 gives \377 and 27 gives \033.
                            append.append((char) (((b >>> 6) & 3) + 48));
                            append.append((char) (((b >>> 3) & 7) + 48));
                            append.append((char) ((b & 7) + 48));
                        } else {
                            append.append((char) b);
                        }
                    } else {
                        append.append("\\f");
                    }
                } else {
                    append.append("\\t");
                }
            } else {
                append.append("\\b");
            }
        }
        return append.toString();
    }

    public static boolean needsMeasure(DimensionBehaviour a1, DimensionBehaviour a2, DimensionBehaviour a3, DimensionBehaviour a4) {
        DimensionBehaviour matchParent = DimensionBehaviour.MATCH_PARENT;
        DimensionBehaviour wrapContent = DimensionBehaviour.WRAP_CONTENT;
        DimensionBehaviour fixed = DimensionBehaviour.FIXED;
        if (a3 == fixed || a3 == wrapContent || (a3 == matchParent && a1 != wrapContent)) return true;
        return a4 == fixed || a4 == wrapContent || (a4 == matchParent && a2 != wrapContent);
    }

    public static String resolveUrl(String base, String ref) {
        // Bases containing ':' go through BitUtils.concatPath. Others get a plain '/' join, e.g.
        // ("x", "OH") gives "x/OH".
        return StringUtils.containsChar(base, ':') ? BitUtils.concatPath(base, ref) : base + "/" + ref;
    }

    public static StatusLine parseStatusLine(String line) throws ProtocolException {
        final int status;
        final Protocol protocol;
        if (StringUtils.startsWith(line, "HTTP/1.", false)) {
            // Only a single minor digit followed by a space is accepted. "HTTP/1.1 200" passes,
            // while "HTTP/1.10 200" and a bare "HTTP/1.1" throw.
            if (line.length() >= 9 && line.charAt(8) == ' ') {
                switch (line.charAt(7) - '0') {
                    case 0:
                        protocol = Protocol.HTTP_1_0;
                        status = 9;
                        break;
                    case 1:
                        protocol = Protocol.HTTP_1_1;
                        status = 9;
                        break;
                    default:
                        throw new ProtocolException("Unexpected status line: ".concat(line));
                }
            } else {
                throw new ProtocolException("Unexpected status line: ".concat(line));
            }
        } else if (StringUtils.startsWith(line, "ICY ", false)) {
            status = 4;
            protocol = Protocol.HTTP_1_0;
        } else if (StringUtils.startsWith(line, "SOURCETABLE ", false)) {
            status = 12;
            protocol = Protocol.HTTP_1_1;
        } else {
            throw new ProtocolException("Unexpected status line: ".concat(line));
        }
        // status is the offset of the three-digit code: 9 in "HTTP/1.1 200 OK", 4 in "ICY 200 OK"
        // and 12 in "SOURCETABLE 200 OK". The line must be long enough to hold all three digits.
        if (line.length() < status + 3) {
            throw new ProtocolException("Unexpected status line: ".concat(line));
        }
        Integer d0 = NumberParser2.parseIntOrNull(10, line.substring(status, status + 3));
        if (d0 == null) {
            throw new ProtocolException("Unexpected status line: ".concat(line));
        }
        final int intValue = d0;
        final String str;
        if (line.length() > status + 3) {
            // After the code comes either nothing (the reason becomes "") or one space and the
            // reason. "HTTP/1.1 200 OK" passes, but "HTTP/1.1 2000" throws.
            if (line.charAt(status + 3) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(line));
            }
            str = line.substring(status + 4);
        } else {
            str = "";
        }
        return new StatusLine(protocol, intValue, str);
    }

    public static final void openPlayStorePage(Context context) {
        context.getClass();
        String packageName = context.getPackageName();
        Intent[] intents = {
            new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)).setPackage("com.android.vending"),
            new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
        };
        // The store app is tried first, then the web page. If neither starts, nothing happens
        // beyond the log.
        for (Intent intent : intents) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed when starting an
            // activity from a context that is not an Activity.
            if (!(context instanceof Activity)) intent.addFlags(268435456);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException unused) {
            } catch (SecurityException e) {
                Log.w("PlayStorePage", "Can't open " + intent, e);
            }
        }
    }

    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        // Integer.MAX_VALUE means the adjustment is undefined. Returning null tells the caller to
        // keep the given typeface.
        if (Build.VERSION.SDK_INT >= 31
                && configuration.fontWeightAdjustment != Integer.MAX_VALUE
                && configuration.fontWeightAdjustment != 0
                && typeface != null) {
            int weight = typeface.getWeight();
            // The weight is clamped to 1..1000. For example, 400 with an adjustment of 300 gives
            // 700, and 900 with 300 gives 1000.
            return Typeface.create(typeface,
                    ClampUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic());
        }
        return null;
    }

    public static float onPullDistance(EdgeEffect effect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return effect.onPullDistance(deltaDistance, displacement);
        }
        // Before API 31 the whole delta counts as consumed and the distance cannot be read, which
        // is why getDistance returns 0 there.
        effect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }

    public static float getDistance(EdgeEffect effect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return effect.getDistance();
        }
        return 0.0F;
    }

    /**
     * Reads until the buffer is full, retrying a limited number of times
     * on short reads.
     */
    public static int readFully(InputStream stream, byte[] buffer) {
        try {
            int read = stream.read(buffer);
            if (read == -1) {
                Errors.fail("Unexpected EOF reached when trying to read stream");
                return 0;
            }
            if (read == buffer.length) {
                return read;
            }
            if (read < 0) {
                Errors.fail("Invalid readLength");
                return 0;
            }
            if (read != 0) {
                int remaining = buffer.length - read;
                int count = 0;
                // At most 14 reads follow the first. A read returning 0 still uses an attempt, and
                // -1 ends the loop. A first read of 0 skips the retries and fails, unless the
                // buffer is empty.
                for (int attempt = 1; read < buffer.length && count != -1 && attempt < 15; attempt++) {
                    count = stream.read(buffer, read, remaining);
                    if (count > 0) {
                        read += count;
                        remaining -= count;
                    }
                }
            }
            if (read == buffer.length) {
                return read;
            }
            Errors.fail("Cannot read fully into byte buffer");
            return 0;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads up to {@code length} bytes into the buffer at {@code offset};
     * returns -1 when the stream ended before anything was read.
     */
    public static int readIntoRange(InputStream stream, byte[] buffer, int offset, int length) {
        try {
            if (offset < 0) {
                Checks.fail("Negative offset");
                return 0;
            }
            if (length < 0) {
                Checks.fail("Negative length");
                return 0;
            }
            if (length == 0) {
                return 0;
            }
            if (offset + length > buffer.length) {
                Checks.fail("Length greater than buffer size");
                return 0;
            }
            int total = 0;
            while (total != length) {
                int read = stream.read(buffer, offset + total, length - total);
                if (read == -1) {
                    // -1 is returned only when the stream ended before any byte was read. A
                    // partial fill returns its count, and a zero length returns 0 without reading.
                    if (total == 0) {
                        return -1;
                    }
                    break;
                }
                total += read;
            }
            return total;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final void restoreThreadContext(CoroutineContext context, Object oldState) {
        // Counterpart of updateThreadContext: oldState must be the value that call returned.
        if (oldState == noThreadElements) {
            return;
        }
        if (!(oldState instanceof CollectorState)) {
            Object element = context.fold(null, tagThirteen);
            ((ContinuationMarker) element).restore(oldState);
            return;
        }
        CollectorState states = (CollectorState) oldState;
        ContinuationMarker[] elements = states.frames;
        // Restore in reverse order of update
        for (int i = elements.length - 1; i >= 0; i--) {
            elements[i].restore(states.buffer[i]);
        }
    }

    public static final Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        Integer zero = 0;
        // A null argument means the elements have not been counted yet.
        if (countOrElement == null) {
            countOrElement = context.fold(zero, tagTwelve);
        }
        // Compared by identity: a fold that found no elements is expected to return a boxed 0.
        // Integer's small-value cache makes that the same object as zero. Any other count goes to
        // the Integer branch below.
        if (countOrElement == zero) {
            return noThreadElements;
        }
        if (countOrElement instanceof Integer) {
            return context.fold(new CollectorState(context, ((Number) countOrElement).intValue()), tagFourteen);
        }
        return ((ContinuationMarker) countOrElement).captureState();
    }

    /**
     * Builds the emoji font configuration from the first system app that
     * provides the emoji font, or returns null when there is none.
     */
    public static EmojiFontConfig lookupEmojiFont(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Checks.requireNonNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(intent, 0).iterator();
        ProviderInfo info;
        while (true) {
            if (!iterator.hasNext()) {
                info = null;
                break;
            }
            info = iterator.next().providerInfo;
            if (info == null) {
                continue;
            }
            ApplicationInfo applicationInfo = info.applicationInfo;
            // Only accept providers from system apps
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                // Flag bit 1 is ApplicationInfo.FLAG_SYSTEM. The first system provider is used and
                // the rest are ignored.
                break;
            }
        }
        FontRequestSpec request;
        if (info != null) {
            try {
                String authority = info.authority;
                String packageName = info.packageName;
                // 64 is PackageManager.GET_SIGNATURES. All of the provider's signatures go into
                // one certificate set.
                Signature[] signatures = packageManager.getPackageInfo(packageName, 64).signatures;
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < signatures.length; i++) {
                    list.add(signatures[i].toByteArray());
                }
                List certificates = Collections.singletonList(list);
                request = new FontRequestSpec(authority, packageName, "emojicompat-emoji-font", certificates, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found at this point gives null, as if no provider
                // existed.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                request = null;
            }
        } else {
            request = null;
        }
        return request != null ? new EmojiFontConfig(new FontLoader(context, request)) : null;
    }

    /**
     * Builds the filter list items: one per URL with an id derived from the
     * CRC32 of its normalized form, plus a custom filters item when the user
     * has custom rules.
     */
    public static ArrayList buildFilterListItems(Context context) {
        context.getClass();
        HashSet<Integer> usedIds = new HashSet<>();
        Iterable iterable = getUrls(context);
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable, 10));
        for (String url : (Iterable<String>) iterable) {
            CRC32 crc = new CRC32();
            byte[] bytes = normalizeUrl(url).getBytes(Utf8Charsets.utf8);
            crc.update(bytes);
            // getValue() is unsigned (0..2^32-1), so % 1e9 + 1e9 puts ids in
            // 1,000,000,000..1,999,999,999. That range fits in an int and never meets the custom
            // filters item's 90. For example, a CRC of 3,000,000,005 gives 1,000,000,005. On a
            // collision the next free id is taken, so an id can depend on list order.
            int id = (int) (crc.getValue() % 1000000000L) + 1000000000;
            // Probe for a free id, wrapping around at the top
            while (!usedIds.add(id)) {
                // Wrapping keeps the probe in the range above a billion instead of overflowing to
                // a negative id.
                if (id == Integer.MAX_VALUE) {
                    id = 1000000000;
                    continue;
                }
                id++;
            }
            list.add(new FilterInfo(id, 1016, url, url));
        }
        Boolean cached = hasCustomFilters;
        boolean hasRules;
        if (cached != null) {
            hasRules = cached;
        } else {
            // The result is cached in hasCustomFilters, and rules.txt is not read again while the
            // cache is set.
            hasRules = !StringUtils.isBlank(readCustomRules(context));
            hasCustomFilters = hasRules;
        }
        if (!hasRules) {
            return list;
        }
        // The custom filters item goes first, with the fixed id 90, which the CRC-based ids never
        // produce.
        return CollectionUtils2.plus(kotlin.collections.CollectionsKt.listOf(new FilterInfo(90, 1018, null, "Custom filters")), list);
    }

    /**
     * Converts epoch milliseconds to a DOS date/time value, keeping the
     * remainder below two seconds in the upper 32 bits.
     */
    public static long toDosTime(long time) {
        if (time < 0L) {
            // 2162688 is 1<<21 | 1<<16, the packed value for 1980-01-01 00:00:00, the earliest DOS
            // date. Negative times and years before 1980 map to it and get no millisecond
            // remainder.
            return 2162688L;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        int year = instance.get(1);
        long dosTime;
        if (year < 1980) {
            dosTime = 2162688L;
        } else {
            // DOS layout of the low word: bits 25-31 hold the years since 1980 and bits 21-24 the
            // month (Calendar months start at 0, hence +1). Bits 16-20 hold the day, 11-15 the
            // hour, 5-10 the minute and 0-4 the seconds halved. For 2020-03-15 10:30:45 local time
            // this is 40<<25 | 3<<21 | 15<<16 | 10<<11 | 30<<5 | 22.
            dosTime = year - 1980 << 25 | instance.get(2) + 1 << 21 | instance.get(5) << 16 | instance.get(11) << 11
                    | instance.get(12) << 5 | instance.get(13) >> 1;
        }
        if (dosTime != 2162688L) {
            // DOS time only resolves two seconds, so time % 2000 (0..1999 ms) goes into bit 32 and
            // up. For example, 10:30:45.250 stores 22 (44 s) in the low word and 1250 above it.
            return dosTime + (time % 2000L << 32);
        }
        return 2162688L;
    }

    public static String getDocumentPath(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        pathSegments.getClass();
        if (Checks.areEqual(CollectionUtils2.firstOrNull(pathSegments), "tree")) {
            String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
            String base;
            if (treeDocumentId != null) {
                // Trailing slashes are removed before joining so no empty segment appears.
                base = StringUtils.trimEnd(treeDocumentId, '/');
            } else {
                base = null;
            }
            if (base != null) {
                String folder = resolveUrl(base, "OH");
                return resolveUrl(folder, BackupManager.INSTANCE.getBackupFileName());
            }
            return null;
        }
        // For a single-document URI the document id is returned as it is.
        return DocumentsContract.getDocumentId(uri);
    }

    public static net.lingala.zip4j.model.enums.CompressionMethod getCompressionMethod(net.lingala.zip4j.model.AbstractFileHeader header) {
        net.lingala.zip4j.model.enums.CompressionMethod method = header.getCompressionMethod();
        if (method != net.lingala.zip4j.model.enums.CompressionMethod.AES_INTERNAL_ONLY) {
            return method;
        }
        // AES-encrypted entries keep the real method in the extra record
        net.lingala.zip4j.model.AESExtraDataRecord aesRecord = header.getAesExtraDataRecord();
        if (aesRecord != null) {
            return aesRecord.getCompressionMethod();
        }
        Errors.fail("AesExtraDataRecord not present in local header for aes encrypted data");
        return null;
    }

    public static CharSequence getAccessibleLabel(View view, CharSequence label) {
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        if (view instanceof MaterialButton) {
            TextView button = (MaterialButton) view;
            // Order: the given label, then the button's text, then the content description, which
            // may be null.
            if (!TextUtils.isEmpty(button.getText())) {
                return button.getText();
            }
        }
        return view.getContentDescription();
    }

    public static final boolean hasInternet(Context context) {
        context.getClass();
        Object systemService = context.getSystemService("connectivity");
        systemService.getClass();
        ConnectivityManager manager = (ConnectivityManager) systemService;
        Network activeNetwork = manager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            return false;
        }
        // Internet capability that has also been validated
        return networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16);
    }

    public static boolean hasText(String str) {
        // trim() removes only characters up to U+0020, so a string holding just a non-breaking
        // space counts as text.
        return str != null && str.trim().length() > 0;
    }

    public boolean isRecord(Class cls) {
        // Records are never reported, so the three accessors below are not meant to be reached.
        return false;
    }

    public Constructor getRecordConstructor(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public String[] getRecordComponentNames(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public Method getRecordAccessor(Class cls, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public abstract List verifyPeerChain(String str, List list) throws SSLPeerUnverifiedException;

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast does nothing, so checked exceptions propagate unwrapped. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)", and the method
        // never returns.
        throw (T) thrown;
    }

}
