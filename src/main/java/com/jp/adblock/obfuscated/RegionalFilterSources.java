/*
 * Chooses regional ad-block filter lists for the user's locales and keeps the list of candidate
 * sources current. A built-in table of 32 sources, widened by extra language codes per group id,
 * is the fallback. A registry saved in app storage replaces it when it parses to at least 15
 * entries. getSourcesForLocales loads that list once into a volatile cache, matches each locale's
 * base language and returns at most two filter infos. refreshRegistry rebuilds the registry from
 * the remote filter index through a fetch function, saves it and swaps the cache.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;

/** Maps user locales onto AdGuard's regional filter registry. */
public abstract class RegionalFilterSources {
    /**
     * Null until the first lookup or a successful refresh; afterwards it holds the FilterSource
     * list every lookup matches against. Because it is volatile, a list stored by one thread is
     * seen fully built by others.
     */
    public static volatile List cachedSources;
    /**
     * Extra language codes keyed by group id, merged into a built-in source's own languages by
     * createFilterSource. For example group 1 (the Russian list) also matches be, kk, tt and uz,
     * and groups 121 and 236 get their only languages, el and ro, from here. A code can sit under
     * several groups, such as lb under 6 and 16.
     */
    public static final Map languageGroups;
    /**
     * Fallback sources, used when no saved registry exists, it cannot be read, or it has too few
     * entries.
     */
    public static final List defaultSources;

    static {
        // The fifteen pairs are created and stored out of order, but every slot from 0 to 14 is
        // filled before the map is built.
        ObjectPair[] pairs = new ObjectPair[15];
        Integer key = 1;
        Set values = SetOps.setOfOrEmpty(new String[]{"be", "kk", "tt", "uz"});
        pairs[0] = new ObjectPair(key, values);
        Integer key1 = 6;
        Set values1 = SetOps.setOfOrEmpty(new String[]{"dsb", "hsb", "lb", "rm"});
        ObjectPair pair = new ObjectPair(key1, values1);
        Integer key2 = 8;
        Set values2 = SetOps.setOfOrEmpty(new String[]{"af", "fy"});
        ObjectPair pair2 = new ObjectPair(key2, values2);
        Integer key3 = 9;
        Set values3 = SetOps.setOfOrEmpty(new String[]{"an", "ast", "ca", "cak", "eu", "gl", "gn", "quz", "trs"});
        ObjectPair pair3 = new ObjectPair(key3, values3);
        Integer key4 = 16;
        Set values4 = SetOps.setOfOrEmpty(new String[]{"br", "ff", "kab", "lb", "oc", "son"});
        pairs[1] = pair;
        pairs[2] = pair2;
        ObjectPair pair4 = new ObjectPair(key4, values4);
        Integer key5 = 26;
        Set values5 = SetOps.setOfOrEmpty(new String[]{"fur", "lij", "sc"});
        ObjectPair pair5 = new ObjectPair(key5, values5);
        Integer key6 = 27;
        Set values6 = BrowserUtils2.singletonSet("szl");
        pairs[3] = pair3;
        pairs[4] = pair4;
        pairs[5] = pair5;
        pairs[6] = new ObjectPair(key6, values6);
        Integer key7 = 112;
        Set values7 = BrowserUtils2.singletonSet("kab");
        ObjectPair pair6 = new ObjectPair(key7, values7);
        Integer key8 = 120;
        Set values8 = BrowserUtils2.singletonSet("ms");
        ObjectPair pair7 = new ObjectPair(key8, values8);
        Integer key9 = 121;
        Set values9 = BrowserUtils2.singletonSet("el");
        ObjectPair pair8 = new ObjectPair(key9, values9);
        Integer key10 = 224;
        Set values10 = BrowserUtils2.singletonSet("ug");
        ObjectPair pair9 = new ObjectPair(key10, values10);
        Integer key11 = 236;
        Set values11 = BrowserUtils2.singletonSet("ro");
        ObjectPair pair10 = new ObjectPair(key11, values11);
        Integer key12 = 249;
        Set values12 = SetOps.setOfOrEmpty(new String[]{"nb", "nn"});
        ObjectPair pair11 = new ObjectPair(key12, values12);
        Integer key13 = 252;
        Set values13 = BrowserUtils2.singletonSet("bs");
        ObjectPair pair12 = new ObjectPair(key13, values13);
        Integer key14 = 253;
        Set values14 = SetOps.setOfOrEmpty(new String[]{"as", "bn", "gu", "kn", "ml", "mr", "ne", "pa", "sat", "si", "ta", "te"});
        ObjectPair pair13 = new ObjectPair(key14, values14);
        pairs[7] = pair6;
        pairs[8] = pair7;
        pairs[9] = pair8;
        pairs[10] = pair9;
        pairs[11] = pair10;
        pairs[12] = pair11;
        pairs[13] = pair12;
        pairs[14] = pair13;
        // languageGroups must be assigned before defaultSources is built, since each
        // createFilterSource call reads it; swapping the two would hit a null map during class
        // initialisation.
        languageGroups = MapFactory.mapOf(pairs);
        defaultSources = CollectionUtils3.listOf(new FilterSource[]{
                createFilterSource("AdGuard Russian filter", new String[]{"ru"}, 1, null),
                createFilterSource("AdGuard German filter", new String[]{"de"}, 6, null),
                createFilterSource("AdGuard Japanese filter", new String[]{"ja"}, 7, null),
                createFilterSource("AdGuard Dutch filter", new String[]{"nl"}, 8, null),
                createFilterSource("AdGuard Spanish/Portuguese filter", new String[]{"es", "pt"}, 9, null),
                createFilterSource("AdGuard Turkish filter", new String[]{"tr"}, 13, null),
                createFilterSource("AdGuard French filter", new String[]{"fr"}, 16, null),
                createFilterSource("AdGuard Ukrainian filter", new String[]{"uk"}, 23, null),
                createFilterSource("AdGuard Italian filter", new String[]{"it"}, 26, null),
                createFilterSource("AdGuard Polish filter", new String[]{"pl"}, 27, null),
                createFilterSource("Bulgarian list", new String[]{"bg"}, 103, null),
                createFilterSource("EasyList Czech and Slovak", new String[]{"cs", "sk"}, 105, null),
                createFilterSource("EasyList Hebrew", new String[]{"he"}, 108, null),
                createFilterSource("EasyList Lithuania", new String[]{"lt"}, 110, null),
                createFilterSource("Latvian List", new String[]{"lv"}, 111, null),
                createFilterSource("Liste AR", new String[]{"ar"}, 112, null),
                createFilterSource("AdBlockID", new String[]{"id"}, 120, null),
                createFilterSource("Greek AdBlock Filter", new String[0], 121, null),
                createFilterSource("EasyList Thailand", new String[]{"th"}, 202, null),
                createFilterSource("Hungarian filter", new String[]{"hu"}, 203, null),
                createFilterSource("ABPVN List", new String[]{"vi"}, 214, null),
                createFilterSource("Estonian List", new String[]{"et"}, 218, null),
                createFilterSource("AdGuard Chinese filter", new String[]{"zh"}, 224, null),
                createFilterSource("filterslist-KO Classic filter list", new String[]{"ko"}, 227, null),
                createFilterSource("Adblock List for Finland", new String[]{"fi"}, 233, null),
                createFilterSource("Persian Blocker", new String[]{"fa", "tg", "ps"}, 235, null),
                createFilterSource("road-block light", new String[0], 236, null),
                createFilterSource("Frellwit's Swedish Filter", new String[]{"sv"}, 243, null),
                createFilterSource("Dandelion Sprout's Nordic Filters", new String[]{"no", "da", "is", "fo"}, 249, null),
                createFilterSource("Dandelion Sprout's Serbo-Croatian List", new String[]{"sr", "hr"}, 252, null),
                createFilterSource("IndianList", new String[]{"hi"}, 253, null),
                createFilterSource("Macedonian adBlock Filters", new String[]{"mk"}, 254, null)});
    }

    /**
     * Builds a source from a display name, language codes, a group id and an optional download
     * URL. The filter id is groupId + 100, so the German list with group 6 gets id 106.
     */
    public static FilterSource createFilterSource(String name, String[] languages, int groupId, String url) {
        ArrayList list = new ArrayList<>(languages.length);
        for (String language : languages) {
            // Only the base language is kept: text after the first '-' and then after the first
            // '_' is dropped, so pt-BR and zh_Hant become pt and zh.
            String normalized = StringUtils.substringBefore(StringUtils.substringBefore(language, '-'), '_');
            // Lower-casing with Locale.ROOT gives the same result on every device, unaffected by
            // locale rules such as the Turkish dotted and dotless i.
            Locale locale = Locale.ROOT;
            // These getClass calls only act as null checks and throw NullPointerException on null.
            locale.getClass();
            String lowered = normalized.toLowerCase(locale);
            lowered.getClass();
            list.add(lowered);
        }
        Set languageSet = CollectionUtils2.toSet(list);
        // Groups absent from languageGroups add nothing, and codes present in both the given list
        // and the group collapse into one in the set.
        Set groupLanguages = (Set) languageGroups.get(groupId);
        LinkedHashSet merged = SetOps.plusAll(languageSet, groupLanguages == null ? kotlin.collections.EmptySet.INSTANCE : groupLanguages);
        int id = groupId + 100;
        // A null url means the list is taken from the filter index host, with a path built from
        // the group id and a .txt suffix.
        String downloadUrl = url == null ? StringBuilderUtils.surround(groupId, "https://filters.adtidy.org/ios/filters/", ".txt") : url;
        FilterInfo info = new FilterInfo(id, 1016, downloadUrl, name);
        return new FilterSource(merged, info);
    }

    /** Parses saved registry lines of the form: id, url, comma-separated languages, name (tab-separated). */
    public static ArrayList parseRegistryLines(ArrayList list) {
        // Lines become RequestSpec2 entries in file order. A malformed line is skipped silently
        // rather than failing the whole read, and duplicate lines are kept.
        ArrayList result = new ArrayList<>();
        int size = list.size();
        int index = 0;
        while (index < size) {
            Object line = list.get(index);
            index++;
            List parts = StringUtils.split((String) line, new char[]{'\t'}, 6);
            Integer parsedId;
            RequestSpec2 spec;
            // A line counts only when it splits into exactly four tab fields and the first parses
            // as an integer. A line with three fields or an id such as abc yields null and is
            // dropped.
            if (parts.size() == 4 && (parsedId = NumberParser2.toIntOrNull((String) parts.get(0))) != null) {
                int id = parsedId;
                String name = (String) parts.get(3);
                String url = (String) parts.get(1);
                // Empty pieces from the comma split are discarded, so ru,,be, gives ru and be, and
                // an empty language field gives an empty list.
                Iterable iterable = StringUtils.split((CharSequence) parts.get(2), new char[]{','}, 6);
                ArrayList langs = new ArrayList<>();
                for (Object o1 : iterable) {
                    Object lang;
                    Object langCopy = lang = o1;
                    if (((String) lang).length() > 0) {
                        langs.add(langCopy);
                    }
                }
                spec = new RequestSpec2(id, name, url, langs);
            } else {
                spec = null;
            }
            if (spec != null) {
                result.add(spec);
            }
        }
        return result;
    }

    /**
     * Returns filter infos for the given locales, in locale order, with at most two entries. The
     * context is used only to find the saved registry on the first load.
     */
    public static List getSourcesForLocales(Context context, List locales) {
        context.getClass();
        locales.getClass();
        List cached = RegionalFilterSources.cachedSources;
        int index = 0;
        // The registry is read only while the cache is empty. Once it is set, later calls skip the
        // file, even if it changes on disk, until refreshRegistry replaces the cache.
        if (cached == null) {
            cached = null;
            try {
                File file = new File(AppStorage.getStorageDir(context), "regional_sources");
                // A missing file is not an error; it leads to the defaults below.
                if (!file.exists()) {
                    file = null;
                }
                if (file != null) {
                    ArrayList registry = parseRegistryLines(FileUtils.readLines(file));
                    // With fewer than 15 usable entries the file is ignored, so a registry where
                    // most lines were dropped does not replace the 32 built-in sources.
                    if (registry.size() < 15) {
                        registry = null;
                    }
                    if (registry != null) {
                        ArrayList sourcesList = new ArrayList<>(CollectionUtils4.collectionSizeOrDefault(registry, 10));
                        int size = registry.size();
                        int i2 = 0;
                        while (i2 < size) {
                            Object o = registry.get(i2);
                            i2++;
                            sourcesList.add(((RequestSpec2) o).build());
                        }
                        cached = sourcesList;
                    }
                }
            } catch (IOException e) {
                // A read failure is logged and the defaults are used; the exception does not reach
                // the caller.
                Log.e("RegionalFilterSources", "Failed to read saved regional filter registry", e);
            }
            if (cached == null) {
                cached = defaultSources;
            }
            // The defaults are cached as well, so a missing or unreadable file is not retried on
            // later calls.
            RegionalFilterSources.cachedSources = cached;
        }
        cached.getClass();
        // Each locale is reduced to its lower-case base language, as in createFilterSource, so
        // en-US becomes en and matches sources listed with en.
        ArrayList languageTags = new ArrayList<>(CollectionUtils4.collectionSizeOrDefault(locales, 10));
        Iterator iterator = locales.iterator();
        while (iterator.hasNext()) {
            String tag = ((Locale) iterator.next()).toLanguageTag();
            tag.getClass();
            String normalized = StringUtils.substringBefore(StringUtils.substringBefore(tag, '-'), '_');
            Locale locale = Locale.ROOT;
            locale.getClass();
            String lowered = normalized.toLowerCase(locale);
            lowered.getClass();
            languageTags.add(lowered);
        }
        ArrayList matched = new ArrayList<>();
        int size = languageTags.size();
        int i2 = 0;
        // For each language in turn, every cached source listing it is appended in cache order. A
        // source matching several locales is appended several times here.
        while (i2 < size) {
            Object o = languageTags.get(i2);
            i2++;
            String language = (String) o;
            ArrayList bucket = new ArrayList<>();
            Iterator iterator1 = cached.iterator();
            while (iterator1.hasNext()) {
                Object o1;
                Object o2 = o1 = iterator1.next();
                if (((FilterSource) o1).languages.contains(language)) {
                    bucket.add(o2);
                }
            }
            matched.addAll(bucket);
        }
        ArrayList results = new ArrayList<>(CollectionUtils4.collectionSizeOrDefault(matched, 10));
        int size1 = matched.size();
        // index is still 0 here, since this loop is its first use.
        while (index < size1) {
            Object o = matched.get(index);
            index++;
            results.add(((FilterSource) o).info);
        }
        // The LinkedHashSet drops repeated infos by equality while keeping first-seen order, and
        // only the first two survive. With the defaults, locales pt-BR and es-ES both hit the
        // group 9 source and give one info with id 109. Locales ru, de and fr give ids 101 and
        // 106, and French is dropped.
        return CollectionUtils2.take(CollectionUtils2.toList(new LinkedHashSet<>(results)), 2);
    }

    /** Fetches AdGuard's filter index, keeps the language-specific filters and saves them as the registry. */
    public static boolean refreshRegistry(Context context, Function1 handler) {
        // A null result from the handler leaves the cache and the saved file untouched and returns
        // false.
        String text = (String) handler.invoke("https://filters.adtidy.org/ios/filters.json");
        if (text != null) {
            ArrayList regional;
            try {
                // Any RuntimeException thrown while parsing or reading fields is caught below and
                // treated as an unusable registry.
                JsonObject root = ClampUtils.parseReader(new StringReader(text)).asObject();
                JsonArrayElement groups = root.getArray("groups");
                Integer languageGroupId;
                if (groups != null) {
                    int groupCount = CollectionUtils4.collectionSizeOrDefault(groups, 10);
                    ArrayList groupObjects = new ArrayList<>(groupCount);
                    ArrayList groupElements = groups.elements;
                    int groupsSize = groupElements.size();
                    int groupsIndex = 0;
                    while (groupsIndex < groupsSize) {
                        Object o = groupElements.get(groupsIndex);
                        groupsIndex++;
                        groupObjects.add(((JsonElement) o).asObject());
                    }
                    int groupObjectsSize = groupObjects.size();
                    int groupObjectsIndex = 0;
                    Object item;
                    JsonElement groupName;
                    // Scans for the first group whose groupName is exactly Language-specific; if
                    // none matches, item ends up null. A group with no groupName compares as null
                    // and never matches.
                    do {
                        if (groupObjectsIndex >= groupObjectsSize) {
                            item = null;
                            break;
                        }
                        item = groupObjects.get(groupObjectsIndex);
                        groupObjectsIndex++;
                        groupName = ((JsonObject) item).get("groupName");
                    } while (!ObjectUtils.areEqual(groupName != null ? groupName.asString() : null, "Language-specific"));
                    JsonObject group = (JsonObject) item;
                    // languageGroupId stays null when groups is missing, when no group matches, or
                    // when the matching group has no groupId.
                    if (group != null) {
                        JsonElement groupIdElement = group.get("groupId");
                        if (groupIdElement != null) {
                            languageGroupId = groupIdElement.asInt();
                        } else {
                            languageGroupId = null;
                        }
                    } else {
                        languageGroupId = null;
                    }
                } else {
                    languageGroupId = null;
                }
                JsonArrayElement filters = root.getArray("filters");
                if (filters != null) {
                    int filterCount = CollectionUtils4.collectionSizeOrDefault(filters, 10);
                    ArrayList filterObjects = new ArrayList<>(filterCount);
                    ArrayList filterElements = filters.elements;
                    int filterElementsSize = filterElements.size();
                    int filterElementsIndex = 0;
                    while (filterElementsIndex < filterElementsSize) {
                        Object o = filterElements.get(filterElementsIndex);
                        filterElementsIndex++;
                        filterObjects.add(((JsonElement) o).asObject());
                    }
                    ArrayList filtered = new ArrayList<>();
                    int filterObjectsSize = filterObjects.size();
                    int filterObjectsIndex = 0;
                    while (filterObjectsIndex < filterObjectsSize) {
                        Object o = filterObjects.get(filterObjectsIndex);
                        filterObjectsIndex++;
                        JsonObject group = (JsonObject) o;
                        JsonElement groupId = group.get("groupId");
                        // A filter is kept when its groupId equals languageGroupId. If that id is
                        // null, only filters lacking a groupId match, since both sides are then
                        // null. Filters whose deprecated field is true are dropped.
                        if (ObjectUtils.areEqual(groupId != null ? Integer.valueOf(groupId.asInt()) : null, languageGroupId)) {
                            JsonElement deprecated = group.get("deprecated");
                            if (deprecated != null && deprecated.asBoolean()) {
                                continue;
                            }
                            filtered.add(o);
                        }
                    }
                    ArrayList built = new ArrayList<>();
                    int filteredSize = filtered.size();
                    int filteredIndex = 0;
                    while (filteredIndex < filteredSize) {
                        Object o = filtered.get(filteredIndex);
                        filteredIndex++;
                        JsonObject filter = (JsonObject) o;
                        JsonElement idElement = filter.get("filterId");
                        RequestSpec2 spec;
                        if (idElement != null) {
                            int filterId = idElement.asInt();
                            JsonElement urlElement = filter.get("downloadUrl");
                            if (urlElement != null) {
                                String downloadUrl = urlElement.asString();
                                if (downloadUrl != null) {
                                    // The _optimized.txt suffix is swapped for .txt, so a URL
                                    // ending in 5_optimized.txt ends up ending in 5.txt.
                                    String url = StringExtensionsKt.replace(downloadUrl, "_optimized.txt", ".txt", false);
                                    if (!StringExtensionsKt.startsWith(url, "https://", false)) {
                                        url = null;
                                    }
                                    if (url != null) {
                                        JsonArrayElement languages = filter.getArray("languages");
                                        List langList;
                                        if (languages != null) {
                                            int langCount = CollectionUtils4.collectionSizeOrDefault(languages, 10);
                                            ArrayList langs = new ArrayList<>(langCount);
                                            langList = langs;
                                            ArrayList langElements = languages.elements;
                                            int langSize = langElements.size();
                                            int langIndex = 0;
                                            while (langIndex < langSize) {
                                                Object langItem = langElements.get(langIndex);
                                                langIndex++;
                                                langs.add(((JsonElement) langItem).asString());
                                            }
                                        } else {
                                            // A filter without a languages array gets an empty
                                            // language list here.
                                            langList = kotlin.collections.EmptyList.INSTANCE;
                                        }
                                        JsonElement nameElement = filter.get("name");
                                        String name;
                                        if (nameElement == null || (name = nameElement.asString()) == null) {
                                            // A missing or null name falls back to a label built
                                            // from the id, such as AdGuard filter 7.
                                            name = "AdGuard filter " + filterId;
                                        }
                                        spec = new RequestSpec2(filterId, name, url, langList);
                                    } else {
                                        spec = null;
                                    }
                                } else {
                                    spec = null;
                                }
                            } else {
                                spec = null;
                            }
                        } else {
                            spec = null;
                        }
                        if (spec != null) {
                            built.add(spec);
                        }
                    }
                    regional = new ArrayList<>();
                    int builtSize = built.size();
                    int builtIndex = 0;
                    while (builtIndex < builtSize) {
                        Object o = built.get(builtIndex);
                        builtIndex++;
                        // Only specs whose built source lists at least one language are kept,
                        // since lookups match on language and a source without any could never be
                        // chosen.
                        if (!((RequestSpec2) o).build().languages.isEmpty()) {
                            regional.add(o);
                        }
                    }
                    // The same 15-entry minimum as on reading applies, so a sparse index never
                    // overwrites the saved registry.
                    if (regional.size() < 15) {
                        regional = null;
                    }
                } else {
                    regional = null;
                }
            } catch (RuntimeException e) {
                Log.e("RegionalFilterSources", "Unusable regional filter registry", e);
                regional = null;
            }
            if (regional != null) {
                try {
                    File dir = AppStorage.getStorageDir(context);
                    File target = new File(dir, "regional_sources");
                    File parentFile = target.getParentFile();
                    File temp = new File(parentFile, "regional_sources.tmp");
                    // The text goes to a sibling temp file first and is then renamed over
                    // regional_sources, so a failed write leaves the previous registry in place
                    // rather than a partial one. Each line must come back through
                    // parseRegistryLines on the next load, which drops any line without four tab
                    // fields.
                    FileUtils.writeText(temp, CollectionUtils2.joinToString(regional, "\n", null, null, new ValueTransformer((byte) 23), 30));
                    // renameTo reports failure by returning false, so the failure is turned into
                    // an IOException that shares the logging and the false result below.
                    if (!temp.renameTo(target)) {
                        throw new IOException("rename failed");
                    }
                    int registryCount = CollectionUtils4.collectionSizeOrDefault(regional, 10);
                    ArrayList sources = new ArrayList<>(registryCount);
                    int sourcesSize = regional.size();
                    int sourcesIndex = 0;
                    while (sourcesIndex < sourcesSize) {
                        Object o = regional.get(sourcesIndex);
                        sourcesIndex++;
                        sources.add(((RequestSpec2) o).build());
                    }
                    // The cache is replaced only after the file is saved, so memory and disk stay
                    // in step. On any save failure the old cache stays.
                    RegionalFilterSources.cachedSources = sources;
                    return true;
                } catch (IOException e) {
                    Log.e("RegionalFilterSources", "Failed to save regional filter registry", e);
                    return false;
                }
            }
        }
        // Reached when the handler gave no text or the index did not yield a usable registry.
        return false;
    }
}
