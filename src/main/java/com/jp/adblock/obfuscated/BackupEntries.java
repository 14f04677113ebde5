/*
 * Handles the parts of a browser backup. It detects a chosen file's format from its first bytes
 * and lists which item types an archive holds, by name. It also gathers and type-tags the stored
 * preferences for export, then writes them back on restore with special handling for purchase
 * state, proxy, guide version and search engines. getBackupItemTypes(Context, Uri) runs
 * detectFormat first, opens the file a second time only for a plain zip, and passes each entry
 * name to getBackupItemTypes(String). The export and the backdrop list both narrow the requested
 * keys through BackupManager.preferenceKeysFor. restorePreferences expects each value as a map
 * with "type" and "value", the shape the export's tags produce once read back from JSON.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.jp.commons.preference.MyPrefMgr;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oh.bro.backup.SimpleBackupRestoreManager;
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType;
import com.oh.bro.backup.SimpleBackupRestoreManager.PreferenceValue;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import np.NPFog;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class BackupEntries {

    /** The shared instance, made on first use. */
    public static final Lazy json = LazyKt.lazy(BackupEntries::new);

    /**
     * Codec built with the two adapters registered in the constructor, so the PreferenceValue and
     * Date types round-trip through their custom serializers.
     */
    public final Gson gson;
    /**
     * Created in the unlocked state.
     */
    public final Mutex mutex;

    /**
     * The codec gets custom adapters so PreferenceValue wrappers and Date fields can be read back from
     * the JSON that was written.
     */
    public BackupEntries() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(PreferenceValue.class, new SimpleBackupRestoreManager.PreferenceValueSerializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        this.gson = gsonBuilder.create();
        this.mutex = MutexKt.Mutex(false);
    }

    /** The shared instance held by json. */
    public static BackupEntries getInstance() {
        // The cast is needed because the Lazy is raw. The first call runs the constructor and
        // later calls get the same object.
        return (BackupEntries) json.getValue();
    }

    /**
     * Reads the start of the file to tell its format: a zip whose first entry is encrypted, a zip
     * holding manifest.json, or an HTML bookmarks export. Blocks on the read, so callers run it
     * off the main thread; a file that cannot be read is UNKNOWN.
     */
    public static SimpleBackupRestoreManager.BackupFormat detectFormat(Context context, Uri uri) {
        // try-with-resources closes the stream on every return, including the ones inside the zip
        // scan.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                return SimpleBackupRestoreManager.BackupFormat.UNKNOWN;
            }
            // The buffer makes mark/reset possible, so the peeked header bytes are given back and
            // the zip reader later starts at byte 0.
            BufferedInputStream stream = new BufferedInputStream(input);
            // A mark limit of 8 matches the most bytes read before reset.
            stream.mark(8);
            byte[] header = new byte[8];
            int read = 0;
            // A single read may return fewer bytes than asked, so this loops until the header is
            // full or the stream ends. A 3-byte file leaves read at 3, which fails the zip check
            // and is then tested as text.
            while (read < header.length) {
                int n = stream.read(header, read, header.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Rewinds so ZipInputStream sees the whole first local header, not a stream already 8
            // bytes in.
            stream.reset();
            // "PK" followed by bytes 3 and 4 is the zip local file header signature. A zip that
            // fails the later manifest check is UNKNOWN and is never tested as HTML.
            if (read >= 4 && header[0] == 'P' && header[1] == 'K' && header[2] == 3 && header[3] == 4) {
                // Bit 0 of the general purpose flags in the first local file header marks an
                // encrypted entry.
                if (read >= 8 && (header[6] & 1) != 0) {
                    return SimpleBackupRestoreManager.BackupFormat.ENCRYPTED_ZIP;
                }
                ZipInputStream zip = new ZipInputStream(stream);
                // manifest.json may be any entry, not only the first; getNextEntry skips the
                // unread data of earlier entries.
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    if ("manifest.json".equals(entry.getName())) {
                        return SimpleBackupRestoreManager.BackupFormat.NEW_ZIP;
                    }
                }
                return SimpleBackupRestoreManager.BackupFormat.UNKNOWN;
            }
            // Lowercasing makes "<!DOCTYPE html>" become "<!doctyp", which matches "<!do". Leading
            // whitespace or a byte order mark before "<" gives UNKNOWN.
            String start = new String(header, 0, Math.max(read, 0), Charsets.UTF_8).toLowerCase(java.util.Locale.ROOT);
            if (start.startsWith("<!do") || start.startsWith("<htm")) {
                return SimpleBackupRestoreManager.BackupFormat.LEGACY_HTML;
            }
            return SimpleBackupRestoreManager.BackupFormat.UNKNOWN;
        } catch (Exception e) {
            Log.w("BackupManager", "Failed to detect backup format", e);
            return SimpleBackupRestoreManager.BackupFormat.UNKNOWN;
        }
    }

    /**
     * The item types a backup file holds: for a plain zip the union over its entry names, for an
     * HTML export only bookmarks, for an encrypted or unknown file none. Types found before a read
     * failure are still returned. Blocks on the read.
     */
    public static Set getBackupItemTypes(Context context, Uri uri) {
        // Insertion order keeps types in the order their entries first appear. Duplicates from
        // several entries collapse.
        LinkedHashSet<BackupItemType> sections = new LinkedHashSet<>();
        try {
            // detectFormat opens and closes the file by itself, so the zip case below needs a
            // fresh stream from the start.
            SimpleBackupRestoreManager.BackupFormat format = detectFormat(context, uri);
            if (format == SimpleBackupRestoreManager.BackupFormat.LEGACY_HTML) {
                sections.add(BackupItemType.BOOKMARKS);
                return sections;
            }
            if (format != SimpleBackupRestoreManager.BackupFormat.NEW_ZIP) {
                return sections;
            }
            try (InputStream input = context.getContentResolver().openInputStream(uri)) {
                if (input == null) {
                    return sections;
                }
                ZipInputStream zip = new ZipInputStream(new BufferedInputStream(input));
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    // Names that map to nothing, such as manifest.json or files under
                    // "backdrops/", add nothing to the set.
                    sections.addAll(getBackupItemTypes(entry.getName()));
                }
            }
        } catch (Exception e) {
            // The set may already hold types from entries read before the failure; it is returned
            // as is.
            Log.e("BackupManager", "Failed to get available sections", e);
        }
        return sections;
    }

    /**
     * Returns the image file names of the theme and home backdrops. Only keys that survive
     * BackupManager.preferenceKeysFor are included. A key that is left out gives a null slot,
     * which the loop skips just like a backdrop that is not an ImageStyle.
     */
    public static List getBackdropFileNames(Set keys) {
        // Only keys that pass preferenceKeysFor are checked below; a requested key that the method
        // drops is treated as not asked for.
        keys = BackupManager.INSTANCE.preferenceKeysFor(keys);
        Backdrop storedThemeBackdrop = MyPrefMgr.getThemeBackdrop();
        PrefKeyCodec jvmField = PrefKey.codec;
        // Both backdrops are read from preferences even when their key is absent; the key only
        // decides whether the value enters the list.
        Backdrop themeBackdrop = !keys.contains("theme_backdrop") ? null : storedThemeBackdrop;
        Backdrop storedHomeBackdrop = MyPrefMgr.getHomeBackdrop();
        // A two-slot list, theme first and home second, with null in a slot whose key is not
        // selected.
        List backdrops = ArrayUtils.listOf(new Backdrop[]{themeBackdrop, !keys.contains("home_backdrop") ? null : storedHomeBackdrop});
        ArrayList fileNames = new ArrayList();
        List backdropList = backdrops;
        int size = backdropList.size();
        int index = 0;
        while (index < size) {
            Object item = backdropList.get(index);
            index++;
            Backdrop backdrop = (Backdrop) item;
            ImageStyle imageStyle = null;
            // Only an ImageStyle backdrop carries a file name. Other styles and null slots add
            // nothing.
            if ((backdrop instanceof ImageStyle)) {
                imageStyle = (ImageStyle) backdrop;
            }
            String file;
            if (imageStyle != null) {
                file = imageStyle.file;
            } else {
                file = null;
            }
            if (file != null) {
                fileNames.add(file);
            }
        }
        // The LinkedHashSet removes duplicates while keeping first-seen order. When theme and home
        // use the same file, one name is returned, in the theme's position.
        return CollectionUtils2.toDistinctList(new LinkedHashSet(fileNames));
    }

    /**
     * Turns a backup failure into a FailureResult. Permission and missing-file errors get one
     * message string and true, which is the only branch that passes true. Otherwise it walks a
     * sequence that starts at input and continues with whatever SitePrefsFunction kind 2 yields
     * for each element, until that yields null. Any element whose message mentions a full disk
     * gets a second message. If nothing matches, the result has a null message and false.
     */
    public static FailureResult toBackupError(Context context, Exception input) {
        if (((input instanceof SecurityException) || (input instanceof FileNotFoundException))) {
            return new FailureResult(context.getString(NPFog.d(2139269833)), true);
        }
        Iterator iterator2 = SequencesKt.generateSequence(input, new SitePrefsFunction((byte) 2)).iterator();
        for (; iterator2.hasNext(); ) {
            Throwable throwable = (Throwable) iterator2.next();
            String message = throwable.getMessage();
            String fallback = "";
            if (message == null) {
                message = "";
            }
            // A message such as "write failed: ENOSPC (No space left on device)" passes the first
            // test. A message with only "No space left" is caught by the second test below.
            if (!StringUtils.contains(message, "ENOSPC", false)) {
                String secondMessage = throwable.getMessage();
                if (secondMessage != null) {
                    fallback = secondMessage;
                }
                if (!StringUtils.contains(fallback, "No space left", false)) {
                    // Neither text was found in this throwable, so the loop moves to the next
                    // element of the sequence.
                    continue;
                }
            }
            return new FailureResult(context.getString(NPFog.d(2139269879)), false);
        }
        return new FailureResult(null, false);
    }

    /**
     * Returns the stored preferences whose keys survive preferenceKeysFor, each wrapped in a
     * PreferenceValue tagged with its type. An empty key set returns the shared empty map before
     * SharedPreferences is read. Missing SharedPreferences count as no stored values.
     */
    public static Map getPreferencesToBackup(Set keys) {
        // getClass() on keys makes a null set throw NullPointerException here rather than later.
        keys.getClass();
        keys = BackupManager.INSTANCE.preferenceKeysFor(keys);
        boolean empty = keys.isEmpty();
        // The shared empty map is returned as it is, so callers must not modify the result.
        Map emptyMap = ResponseHeaders.EMPTY;
        if (empty) {
            return emptyMap;
        }
        SharedPreferences mPrefs = MyPrefMgr.INSTANCE.getMPrefs();
        Map all = null;
        // Null preferences, or a null getAll result, are treated as no stored values rather than
        // as an error.
        if (mPrefs != null) {
            all = mPrefs.getAll();
        }
        if (all == null) {
            all = emptyMap;
        }
        Map filteredTo = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Entries with a null value are dropped along with keys outside the selection.
            if (keys.contains(key) && value != null) {
                filteredTo.put(entry.getKey(), entry.getValue());
            }
        }
        // The TreeMap sorts entries by key, so the export lists keys alphabetically on every run.
        // The LinkedHashMap below keeps that order.
        TreeMap sorted = new TreeMap(filteredTo);
        // mapCapacity sizes the map for all sorted entries so it does not grow while being filled.
        Map result = new LinkedHashMap(MapsKt.mapCapacity(sorted.size()));
        for (Map.Entry entry : (Set<Map.Entry>) sorted.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Each value gets a type tag that restorePreferences switches on. Boolean, int, long,
            // float, string and stringset each have their own tag.
            if ((value instanceof Boolean)) {
                value = new PreferenceValue("boolean", value);
            } else {
                if ((value instanceof Integer)) {
                    value = new PreferenceValue("int", value);
                } else {
                    if ((value instanceof Long)) {
                        value = new PreferenceValue("long", value);
                    } else {
                        if ((value instanceof Float)) {
                            value = new PreferenceValue("float", value);
                        } else {
                            if ((value instanceof String)) {
                                value = new PreferenceValue("string", value);
                            } else {
                                if ((value instanceof Set)) {
                                    value = new PreferenceValue("stringset", value);
                                } else {
                                    // Any other value type is stored as its String.valueOf text
                                    // under the "string" tag, so it is restored as a string.
                                    PreferenceValue dateTime = new PreferenceValue("string", String.valueOf(value));
                                    value = dateTime;
                                }
                            }
                        }
                    }
                }
            }
            result.put(key, value);
        }
        return result;
    }

    /**
     * Writes backed-up preferences for the keys in keys through one editor, applied once after the
     * loop. Entries that are not a map with a String "type" are skipped. A failure on one entry is
     * logged, and the loop moves on to the next entry. After the apply, toolbar_gestures and the
     * private engine and suggestions keys may be removed. A restored search engine that is neither
     * known nor custom is also removed through a separate edit.
     */
    public static void restorePreferences(Map preferences, Set keys) {
        // A null keys set throws before any preference is touched.
        keys.getClass();
        SharedPreferences mPrefs = MyPrefMgr.INSTANCE.getMPrefs();
        if (mPrefs != null) {
            SharedPreferences.Editor edit = mPrefs.edit();
            // Every put and remove in the loop and the two cleanup steps go into this one editor,
            // so none of them is visible until apply below.
            if (edit != null) {
                for (Map.Entry entry : (Set<Map.Entry>) preferences.entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    try {
                        if (keys.contains(key)) {
                            PrefKeyCodec jvmField = PrefKey.codec;
                            // Purchase and subscription state is never taken from a backup
                            if (!"unlocked_version".equalsIgnoreCase(key)
                                    && !"subscription_active".equalsIgnoreCase(key)
                                    && !"subscription_renewing".equalsIgnoreCase(key)
                                    && !"purchase_last_verified".equalsIgnoreCase(key)
                                    && !"unlock_not_owned_since".equalsIgnoreCase(key)
                                    && !"subscription_not_active_since".equalsIgnoreCase(key)) {
                                Map map = null;
                                // A value that is not a map, such as a bare string, is skipped
                                // without being written.
                                if ((value instanceof Map)) {
                                    map = (Map) value;
                                }
                                if (map != null) {
                                    String type = null;
                                    Object typeValue = map.get("type");
                                    if ((typeValue instanceof String)) {
                                        type = (String) typeValue;
                                    }
                                    if (type != null) {
                                        value = map.get("value");
                                        // While a custom proxy is switched on, the current proxy
                                        // setting is kept and the backup's value is ignored.
                                        if (("custom_proxy".equals(key)) && (MyPrefMgr.isCustomProxyOn())) {
                                            continue;
                                        }
                                        if ("quick_guide_seen_version".equals(key)) {
                                            Number number = null;
                                            if (value instanceof Number) {
                                                number = (Number) value;
                                            }
                                            if (number != null) {
                                                // The larger of the backup and current versions
                                                // wins. A backup value of 3 with 5 stored keeps 5; a
                                                // backup value of 7 writes 7. A non-numeric value
                                                // writes nothing.
                                                edit.putInt(key, Math.max(number.intValue(), MyPrefMgr.getQuickGuideSeenVersion()));
                                            }
                                            continue;
                                        }
                                        // The numeric cases cast to Double, the type Gson uses for
                                        // untyped JSON numbers, and then truncate. An "int" of
                                        // 42.0 writes 42, and 2.9 writes 2. A number of another
                                        // type throws ClassCastException, which the catch below
                                        // logs.
                                        switch (type) {
                                            case "string": {
                                                // A null value throws NullPointerException here,
                                                // which is caught below, and the key is left
                                                // unchanged.
                                                value.getClass();
                                                edit.putString(key, (String) value);
                                                continue;
                                            }
                                            case "stringset": {
                                                List stringSet = null;
                                                // A JSON array is read back as a List, so a
                                                // "stringset" value that is not a List is dropped.
                                                if ((value instanceof List)) {
                                                    stringSet = (List) value;
                                                }
                                                if (stringSet != null) {
                                                    edit.putStringSet(key, CollectionUtils2.toStringSet(stringSet));
                                                }
                                                continue;
                                            }
                                            case "int": {
                                                value.getClass();
                                                edit.putInt(key, (int) ((Double) value).doubleValue());
                                                continue;
                                            }
                                            case "long": {
                                                value.getClass();
                                                edit.putLong(key, (long) ((Double) value).doubleValue());
                                                continue;
                                            }
                                            case "boolean": {
                                                value.getClass();
                                                // Only a real Boolean works here. A string such as
                                                // "true" throws ClassCastException and is logged.
                                                edit.putBoolean(key, (Boolean) value);
                                                continue;
                                            }
                                            case "float": {
                                                value.getClass();
                                                edit.putFloat(key, (float) ((Double) value).doubleValue());
                                                continue;
                                            }
                                            default:
                                                break;
                                        }
                                        // An unknown type tag still restores the value, as its
                                        // string form.
                                        edit.putString(key, String.valueOf(value));
                                    }
                                }
                            }
                        }
                    } catch (Exception exception) {
                        Log.w("BackupManager", "Failed to restore preference " + key, exception);
                    }
                }
                PrefKeyCodec jvmField = PrefKey.codec;
                // toolbar_gestures is selected but missing from the backup, and the backup has
                // either swipe key. In that case the stored toolbar_gestures is removed instead of
                // keeping its current value.
                if (keys.contains("toolbar_gestures") && !preferences.containsKey("toolbar_gestures")
                        && (preferences.containsKey("swipe_up_search_to_home")
                        || preferences.containsKey("swipe_up_tabs_count_to_remove_tab"))) {
                    edit.remove("toolbar_gestures");
                }
                PrefKey[] prefKeyArr = new PrefKey[2];
                prefKeyArr[0] = PrefKey.PRIVATE_SEARCH_ENGINE;
                prefKeyArr[1] = PrefKey.PRIVATE_SUGGESTIONS_PROVIDER;
                Iterator iterator2 = CollectionUtils3.asList(prefKeyArr).iterator();
                while (iterator2.hasNext()) {
                    PrefKey prefKey = (PrefKey) iterator2.next();
                    String string = prefKey.key;
                    // A private engine or suggestions provider that is selected but absent from
                    // the backup is removed, so no value from before the restore is left behind.
                    if ((keys.contains(string)) && (!preferences.containsKey(string))) {
                        edit.remove(string);
                    }
                }
                // apply updates the in-memory preferences at once and writes to disk later. That
                // is why the getters below already see the restored engines.
                edit.apply();
                ObjectPair[] objectPairArr = new ObjectPair[2];
                PrefKey searchEngine = PrefKey.SEARCH_ENGINE;
                // This is read after the apply, so it reflects the restored value, or the old one
                // if the backup had no such key.
                String searchEngine2 = MyPrefMgr.getSearchEngine();
                objectPairArr[0] = new ObjectPair(searchEngine, searchEngine2);
                PrefKey privateSearchEngine = PrefKey.PRIVATE_SEARCH_ENGINE;
                String privateSearchEngine2 = MyPrefMgr.getPrivateSearchEngine();
                objectPairArr[1] = new ObjectPair(privateSearchEngine, privateSearchEngine2);
                Iterator hasNext = CollectionUtils3.asList(objectPairArr).iterator();
                while (hasNext.hasNext()) {
                    ObjectPair objectPair = (ObjectPair) hasNext.next();
                    PrefKey prefKey2 = (PrefKey) objectPair.first;
                    String second3 = (String) objectPair.second;
                    // Drop a restored search engine that is neither built in nor a known custom one
                    if (preferences.containsKey(prefKey2.key)) {
                        if (second3 != null) {
                            // The removal uses a separate editor and apply, because the main
                            // editor has already been applied.
                            if (!SearchEngines.isKnownEngine(second3)) {
                                if (SearchEngines.findCustomEngine(second3) == null) {
                                    SharedPreferences mPrefs2 = MyPrefMgr.INSTANCE.getMPrefs();
                                    if (mPrefs2 != null) {
                                        SharedPreferences.Editor remove = mPrefs2.edit();
                                        if (remove != null) {
                                            SharedPreferences.Editor apply = remove.remove(prefKey2.key);
                                            if (apply != null) {
                                                apply.apply();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps an archive entry name to the backup item types it belongs to. manifest.json, names
     * under "backdrops/" and unknown names all give an empty set. Each hash branch still
     * checks equals, because a matching hash alone proves nothing.
     */
    public static Set getBackupItemTypes(String input) {
        int hashCode = input.hashCode();
        // The hash checks only narrow the search; each branch still confirms the exact name with
        // equals.
        if (hashCode != -896920375) {
            if (hashCode != 392946206) {
                if (((hashCode == 1068596551) && (input.equals("manifest.json")))) {
                    return kotlin.collections.SetsKt.emptySet();
                }
            } else {
                if (input.equals("preferences.json")) {
                    return BackupManager.INSTANCE.getPreferencesOnly();
                }
            }
        } else {
            if (input.equals("custom_ad_filters.json")) {
                // Custom ad filters count as the preferences item type.
                return BrowserUtils2.singletonSet(BackupManager.INSTANCE.getPreferencesType());
            }
        }
        // Any name under "backdrops/" skips the table and gives the empty set, even if the rest of
        // the name matches an entry below.
        if (!StringExtensionsKt.startsWith(input, "backdrops/", false)) {
            switch (input) {
                case "history.json":
                    return BrowserUtils2.singletonSet(BackupItemType.HISTORY);
                case "tabs.json":
                    return BrowserUtils2.singletonSet(BackupItemType.TABS);
                case "site_settings.json":
                    return BrowserUtils2.singletonSet(BackupItemType.SITE_SETTINGS);
                case "frequent_pages.json":
                    // Frequent pages count as HISTORY, the same as history.json.
                    return BrowserUtils2.singletonSet(BackupItemType.HISTORY);
                case "bookmarks.json":
                    return BrowserUtils2.singletonSet(BackupItemType.BOOKMARKS);
                case "speed_dials.json":
                    return BrowserUtils2.singletonSet(BackupItemType.SPEED_DIALS);
                case "database/data.mdb":
                    // The database file counts for every type BackupManager can restore, not a
                    // single one.
                    return BackupManager.INSTANCE.getRestorableTypes();
                default:
                    break;
            }
        }
        return kotlin.collections.SetsKt.emptySet();
    }

    /**
     * Writes content as one UTF-8 entry named fileName. putNextEntry, write and closeEntry must
     * run in this order for each entry, and a null content throws at getBytes.
     */
    public static void writeTextEntry(EncryptedZipOutputStream zip, String fileName, String content) throws IOException {
        zip.putNextEntry(fileName);
        byte[] bytes = content.getBytes(Charsets.UTF_8);
        bytes.getClass();
        zip.write(bytes);
        zip.closeEntry();
    }
}
