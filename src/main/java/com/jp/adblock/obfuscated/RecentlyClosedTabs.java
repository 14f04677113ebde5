/*
 * Keeps the recently closed tab groups, persisted as a JSON array in recently_closed_tabs.json
 * under the app's files directory and cached in a static list once first loaded. addClosedTabs
 * filters tab snapshots into TabRestoreData, builds a group with a fresh id and hands it to
 * enqueue, which runs work as coroutines on TabServices.scope with TabServices.singleThread;
 * removeTab, discardTab and saveTabs go through the same dispatcher. getClosedTabs loads lazily
 * via readClosedTabs and readTab, and writeClosedTabs stores via writeTabsJson through a temporary
 * file and a rename. appContext must be set by addClosedTabs, removeTab or saveTabs before
 * getClosedTabs or writeClosedTabs run, or they throw. nextId starts at the current time in
 * milliseconds and is raised above the stored ids on load.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;

public abstract class RecentlyClosedTabs {
    /**
     * Application context used only to find the files directory; set by removeTab, saveTabs and by
     * addClosedTabs when it records at least one tab.
     */
    public static Context appContext;
    /**
     * Null until getClosedTabs first runs; after that the same list object is returned, not a
     * copy, so changes made by callers are seen by later calls.
     */
    public static ArrayList closedTabsCache;
    /**
     * One counter for both generated tab uids and group ids, so no value is handed out twice in a
     * process; starting from the clock keeps new ids ahead of ones made in earlier runs.
     */
    public static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    /**
     * Loads once and caches: a missing file and any Exception while reading both give an empty
     * list, which is cached too, so a bad file is not reread until the cache is replaced.
     */
    public static List getClosedTabs() {
        ArrayList<ClosedTabGroup> arrayList = closedTabsCache;
        if (arrayList != null) {
            return arrayList;
        }
        Context applicationContext = appContext;
        if (applicationContext == null) {
            // No context has been recorded yet, so the file location is unknown and the call fails
            // instead of returning.
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        File file = new File(applicationContext.getFilesDir(), "recently_closed_tabs.json");
        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                try {
                    arrayList = RecentlyClosedTabs.readClosedTabs(reader);
                }
                catch (Throwable throwable) {
                    // Closes the reader with the failure attached, then rethrows so the outer
                    // catch logs it and falls back to an empty list.
                    CloseableKt.closeFinally(reader, throwable);
                    throw throwable;
                }
                reader.close();
            }
            catch (Exception e) {
                Log.w("RecentlyClosedTabs", "Unreadable recently_closed_tabs.json, starting empty", e);
                arrayList = new ArrayList<>();
            }
        }
        else {
            arrayList = new ArrayList<>();
        }
        closedTabsCache = arrayList;
        return arrayList;
    }

    /**
     * Merges group into list by id. A tab of group is kept only if its uid is already in the
     * stored group with that id or appears in tabs. The result replaces the stored group in place,
     * or, for a new id, is inserted before the first group with an earlier closedAt, keeping
     * newest first: closedAt values [300, 200, 100] plus a new 150 give [300, 200, 150, 100].
     */
    public static void mergeClosedTab(List list, ClosedTabGroup group, List tabs) {
        Iterator iterator = list.iterator();
        int index = 0;
        int insertIndex = -1;
        while (true) {
            if (!iterator.hasNext()) {
                // -1 marks that no stored group has this id; the later steps branch on it.
                index = -1;
                break;
            }
            if (((ClosedTabGroup) iterator.next()).id == group.id) {
                break;
            }
            index++;
        }

        Set existingUids;
        if (index < 0) {
            // For a group not yet stored, only the uids in tabs can keep a tab.
            existingUids = Collections.emptySet();
        }
        else {
            HashSet uids = new HashSet<>();
            for (TabRestoreData tab : (Iterable<TabRestoreData>) ((ClosedTabGroup) list.get(index)).tabs) {
                uids.add(tab.uid);
            }
            existingUids = uids;
        }

        HashSet openUids = new HashSet<>();
        Iterator tabIterator = tabs.iterator();
        while (tabIterator.hasNext()) {
            openUids.add(((TabRestoreData) tabIterator.next()).uid);
        }

        // Keep only tabs already stored for this group or present in the given tab list
        ArrayList kept = new ArrayList<>();
        for (Object item : (Iterable) group.tabs) {
            TabRestoreData tab = (TabRestoreData) item;
            if (!existingUids.contains(tab.uid) && !openUids.contains(tab.uid)) {
                continue;
            }
            kept.add(item);
        }

        // With nothing left to keep, the list is not touched, so a stored group with this id also
        // stays as it was.
        if (kept.isEmpty()) {
            return;
        }

        ClosedTabGroup closedTab = new ClosedTabGroup(group.id, group.closedAt, kept);

        if (index >= 0) {
            list.set(index, closedTab);
            return;
        }

        // Insert before the first group that was closed earlier
        int position = 0;
        for (ClosedTabGroup other : (List<ClosedTabGroup>) list) {
            if (other.closedAt < group.closedAt) {
                insertIndex = position;
                break;
            }
            position++;
        }
        // insertIndex stays -1 when every stored group was closed at the same time or later, so
        // the group is appended.
        list.add(insertIndex < 0 ? list.size() : insertIndex, closedTab);
    }

    /**
     * Returns at once; transform runs later inside a coroutine built from LoadThemeAction,
     * launched on TabServices.scope with the TabServices.singleThread dispatcher.
     */
    public static void enqueue(Function1 transform) {
        BuildersKt.launch(TabServices.scope, TabServices.singleThread, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new LoadThemeAction(transform, null, (byte) 14));
    }

    /**
     * Id 0 is what addClosedTabs returns when it recorded nothing, so there is no group to act on;
     * a null appContext also means nothing has been stored in this process.
     */
    public static final void discardTab(long id) {
        if (id == 0 || appContext == null) {
            return;
        }
        enqueue(new GroupIdAction(id, (byte) 3));
    }

    /**
     * Unlike discardTab, this records the context first and does not skip id 0.
     */
    public static final void removeTab(Context context, long id) {
        Context applicationContext = context.getApplicationContext();
        appContext = applicationContext;
        enqueue(new GroupIdAction(id, (byte) 1));
    }

    /**
     * Records the context, then launches the loader on the same dispatcher as enqueue. refresh()
     * calls saveTabs again with the same callback, so every refresh runs a new load and delivers
     * the list again.
     */
    public static final void saveTabs(Context context, Function1 callback) {
        Context applicationContext = context.getApplicationContext();
        appContext = applicationContext;
        // The loader reads and trims the groups on the store thread, then hands them to the
        // callback on the main thread.
        RecentlyClosedTabsLoader loader = new RecentlyClosedTabsLoader(new ValueFilter() {
            @Override
            public void refresh() {
                saveTabs(applicationContext, callback);
            }

            @Override
            public void setClosedTabs(List closedTabs) {
                callback.invoke(closedTabs);
            }
        });
        BuildersKt.launch(TabServices.scope, TabServices.singleThread, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (kotlin.jvm.functions.Function2) (scope, continuation) -> loader.load((kotlin.coroutines.Continuation) continuation));
    }

    /**
     * Returns true when the group count or total tab count changed; a reorder by sorting alone
     * returns false. Groups matching GroupIdAction(id, 2) are removed, the rest sorted, capped at
     * 25 groups, then at 100 tabs. Example: tab counts [60, 50, 30] total 140; dropping 30 leaves
     * 110, dropping 50 leaves 60, so only the first group stays.
     */
    public static boolean trimClosedTabs(List list, long id) {
        int size = list.size();
        Iterator it = list.iterator();
        int tabCountBefore = 0;
        while (true) {
            if (it.hasNext()) {
                tabCountBefore += ((ClosedTabGroup) it.next()).tabs.size();
            } else {
                CollectionsKt.removeAll(list, new GroupIdAction(id, (byte) 2));
                if (list.size() > 1) {
                    CollectionsKt.sortWith(list, new IconComparatorHolder((byte) 17));
                }
                // Extra groups are cut from the end, so sort order decides which survive.
                while (list.size() > 25) {
                    list.remove(list.size() - 1);
                }
                Iterator it2 = list.iterator();
                int tabCount = 0;
                while (it2.hasNext()) {
                    tabCount += ((ClosedTabGroup) it2.next()).tabs.size();
                }
                // Drop groups from the end until at most 100 tabs remain, then cut the first group
                while (list.size() > 1 && tabCount > 100) {
                    tabCount -= ((ClosedTabGroup) list.remove(list.size() - 1)).tabs.size();
                }
                // A single group of 130 tabs ends up with its first 100.
                if (tabCount > 100) {
                    // Only one group is left here. It is cut down to its first 100 tabs.
                    ClosedTabGroup firstGroup = (ClosedTabGroup) list.get(0);
                    list.set(0, new ClosedTabGroup(firstGroup.id, firstGroup.closedAt, CollectionsKt.take(firstGroup.tabs, 100)));
                }
                // A changed group count already proves a change, so tabs are only recounted when
                // the size is the same.
                if (list.size() != size) {
                    return true;
                }
                Iterator it3 = list.iterator();
                int tabCountAfter = 0;
                while (it3.hasNext()) {
                    ClosedTabGroup closedTabGroup = (ClosedTabGroup) it3.next();
                    tabCountAfter += closedTabGroup.tabs.size();
                }
                return tabCountAfter != tabCountBefore;
            }
        }
    }

    /**
     * Expects a JSON array of group objects. Unknown keys are skipped. Parse errors propagate
     * after the reader is closed.
     */
    public static ArrayList readClosedTabs(BufferedReader bufferedReader) throws IOException {
        ArrayList groups = new ArrayList<>();
        JsonReader jsonReader = new JsonReader(bufferedReader);

        try {
            jsonReader.beginArray();

            while (jsonReader.hasNext()) {
                ArrayList tabs = new ArrayList<>();
                jsonReader.beginObject();
                // Missing keys keep these zeros; a zero id makes the group be dropped below.
                long closedAt = 0L;
                long id = 0L;

                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();

                    switch (name) {
                        case "closedAt":
                            closedAt = jsonReader.nextLong();
                            break;

                        case "tabs":
                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                TabRestoreData tab = readTab(jsonReader);
                                if (tab != null) {
                                    tabs.add(tab);
                                }
                            }
                            jsonReader.endArray();
                            break;

                        case "id":
                            id = jsonReader.nextLong();
                            break;

                        default:
                            jsonReader.skipValue();
                    }
                }

                jsonReader.endObject();

                // Groups without an id or without usable tabs are dropped
                if (id != 0L && !tabs.isEmpty()) {
                    groups.add(new ClosedTabGroup(id, closedAt, tabs));
                }
            }

            jsonReader.endArray();

        } catch (final Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(jsonReader, e);
            }
        }

        // Closing the JsonReader also closes the BufferedReader it wraps.
        jsonReader.close();

        // Scans for the largest group id: ids [5, 9, 7] give 9. An empty result leaves nextId
        // untouched.
        Iterator iterator = groups.iterator();
        Long maxId;
        if (!iterator.hasNext()) {
            maxId = null;
        } else {
            Long current = ((ClosedTabGroup) iterator.next()).id;
            while (iterator.hasNext()) {
                Long candidate = ((ClosedTabGroup) iterator.next()).id;
                if (current.compareTo(candidate) < 0) {
                    current = candidate;
                }
            }
            maxId = current;
        }

        // Keep newly generated ids above every stored group id
        if (maxId != null) {
            long longValue = maxId.longValue();
            MaxIdUpdater updater = new MaxIdUpdater(longValue);
            nextId.updateAndGet(updater);
        }

        return groups;
    }

    /**
     * Reads one tab object. Unknown keys are skipped and explicit nulls keep the defaults. It
     * returns null when uid or url is missing or empty, and readClosedTabs then drops the tab.
     */
    public static TabRestoreData readTab(JsonReader jsonReader) throws IOException {
        String name;
        String uid = null;
        String url = null;
        String title = null;
        String tabData = null;
        String folderId = null;
        int tabColor = 0;
        boolean inDesktopMode = false;
        boolean wasCurrent = false;

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
        	name = jsonReader.nextName();

        	// Null values keep their defaults
        	if (jsonReader.peek() == JsonToken.NULL) {
        		jsonReader.nextNull();
        		continue;
        	}

            switch (name) {
                case "uid":
                	uid = jsonReader.nextString();
                	break;

                case "url":
                	url = jsonReader.nextString();
                	break;

                case "title":
                	title = jsonReader.nextString();
                	break;

                case "tabColor":
                	// Truncates to the low 32 bits; values written by writeTabsJson come from an
                	// int and fit.
                	tabColor = (int) jsonReader.nextLong();
                	break;

                case "inDesktopMode":
                	inDesktopMode = jsonReader.nextBoolean();
                	break;

                case "wasCurrent":
                	wasCurrent = jsonReader.nextBoolean();
                	break;

                case "tabData":
                	tabData = jsonReader.nextString();
                	break;

                case "folderId":
                	folderId = jsonReader.nextString();
                	break;

                default:
                    jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        final String finalUid = uid;
        if (finalUid != null && finalUid.length() != 0 && url != null && url.length() != 0) {
            return new TabRestoreData(finalUid, url, title, tabColor, inDesktopMode, wasCurrent, tabData, folderId);
        }
        return null;
    }

    /**
     * Turns snapshots into tabs, skipping null or blank URLs, about:blank, the bundled home page
     * and URLs UrlNavigationHelper.isWhitelisted accepts. A missing uid is taken from nextId, a
     * null tabColor becomes 0, and a null desktopMode or isCurrent becomes false. If any tab
     * remains, it enqueues one group with a new id and the current time and returns that id;
     * otherwise it returns 0, enqueues nothing and leaves appContext as it was.
     */
    public static final long addClosedTabs(Context context, List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ClosedTabSnapshot closedTabSnapshot = (ClosedTabSnapshot) it.next();
            String str = closedTabSnapshot.url;
            TabRestoreData tabRestoreData = null;
            if (str != null) {
                if (!StringsKt.isBlank(str) && !str.equals("about:blank") && !str.equals("file:///android_asset/home.html") && !UrlNavigationHelper.isWhitelisted(str)) {
                    String str2 = closedTabSnapshot.uid;
                    if (str2 == null) {
                        str2 = String.valueOf(nextId.incrementAndGet());
                    }
                    String str3 = str2;
                    Integer tabColor = closedTabSnapshot.tabColor;
                    tabRestoreData = new TabRestoreData(str3, str, closedTabSnapshot.title, tabColor != null ? tabColor.intValue() : 0, Boolean.TRUE.equals(closedTabSnapshot.desktopMode), Boolean.TRUE.equals(closedTabSnapshot.isCurrent), closedTabSnapshot.tabData, closedTabSnapshot.folderId);
                }
            }
            if (tabRestoreData != null) {
                arrayList.add(tabRestoreData);
            }
        }
        if (!arrayList.isEmpty()) {
            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext;
            // The group id comes after any uids generated in the loop, so it is larger than all of
            // them.
            long groupId = nextId.incrementAndGet();
            enqueue(new GestureCallback(new ClosedTabGroup(groupId, System.currentTimeMillis(), arrayList), (byte) 21));
            return groupId;
        }
        return 0L;
    }

    /**
     * Writes list to the file. Checked I/O errors escape unchecked through sneakyThrow.
     */
    public static void writeClosedTabs(List list) {
        try {
            Context context = appContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            File file = new File(context.getFilesDir(), "recently_closed_tabs.json");
            // An empty list deletes the file instead of writing an empty array, so a later load
            // finds no file and starts empty.
            if (list.isEmpty()) {
                file.delete();
                return;
            }
            // Writing to a temporary file first means a failure mid-write leaves the old file in
            // place.
            File file2 = new File(StringUtils.concat(file.getPath(), ".tmp"));
            BufferedWriter writer = new BufferedWriter(new FileWriter(file2));
            try {
                RecentlyClosedTabs.writeTabsJson(writer, list);
            }
            catch (Throwable throwable) {
                CloseableKt.closeFinally(writer, throwable);
                throw throwable;
            }
            writer.close();
            // Replace the stored file with the fully written temporary file
            if (!file2.renameTo(file)) {
                file.delete();
                file2.renameTo(file);
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Writes the same keys that readClosedTabs and readTab read. Null strings such as title are
     * written as JSON null, which readTab turns back into its defaults.
     */
    public static void writeTabsJson(BufferedWriter bufferedWriter, List list) throws IOException {
        final JsonWriter writer = new JsonWriter(bufferedWriter);

        try {
            writer.beginArray();

            for (final ClosedTabGroup tab : (List<ClosedTabGroup>) list) {
                writer.beginObject();

                writer.name("id");
                writer.value(tab.id);

                writer.name("closedAt");
                writer.value(tab.closedAt);

                writer.name("tabs");
                writer.beginArray();

                for (final TabRestoreData data : (List<TabRestoreData>) tab.tabs) {
                	writer.beginObject();

                	writer.name("uid");
                	writer.value(data.uid);

                	writer.name("url");
                	writer.value(data.url);

                	writer.name("title");
                	writer.value(data.title);

                	writer.name("tabColor");
                	writer.value(data.tabColor);

                	writer.name("inDesktopMode");
                	writer.value(data.inDesktopMode);

                	writer.name("wasCurrent");
                	writer.value(data.wasCurrent);

                	writer.name("tabData");
                	writer.value(data.tabData);

                	writer.name("folderId");
                	writer.value(data.folderId);

                	writer.endObject();
                }

                writer.endArray();
                writer.endObject();
            }

            writer.endArray();

        } catch (final Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(writer, e);
            }
        }

        // Closing the JsonWriter also closes the BufferedWriter it wraps.
        writer.close();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
