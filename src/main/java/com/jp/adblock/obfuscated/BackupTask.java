package com.jp.adblock.obfuscated;

import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.oh.bro.activity.MainActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class BackupTask extends SuspendLambda implements Function2 {
    public final byte caseId;
    public final Object first;
    public final Object second;
    public final Object third;
    public Object owner;

    public BackupTask(PageMediaApi $pageMediaApi, BackupTarget $target, String $extraFileName, Continuation $completion) {
        super(2, $completion);
        this.caseId = 4;
        this.first = $pageMediaApi;
        this.second = $target;
        this.third = $extraFileName;
    }

    public BackupTask(Object owner, Object first, Object second, Serializable third, Continuation $completion, byte caseId) {
        super(2, $completion);
        this.caseId = caseId;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public BackupTask(Locale $displayLocale, String $languageCode, List $preferredCodes, ArrayList $enabledCodes, Continuation $completion) {
        super(2, $completion);
        this.caseId = 6;
        this.owner = $displayLocale;
        this.second = $languageCode;
        this.third = $preferredCodes;
        this.first = $enabledCodes;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.caseId;
        Unit unit = Unit.INSTANCE;
        CoroutineScope p1 = (CoroutineScope) obj;
        Continuation p2 = (Continuation) obj2;
        switch (b) {
            case 0: {
                ((BackupTask) create(p2, p1)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ((BackupTask) create(p2, p1)).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ((BackupTask) create(p2, p1)).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                return ((BackupTask) create(p2, p1)).invokeSuspend(unit);
            }
            case 4: {
                return ((BackupTask) create(p2, p1)).invokeSuspend(unit);
            }
            case 5: {
                return ((BackupTask) create(p2, p1)).invokeSuspend(unit);
            }
            default: {
                return ((BackupTask) create(p2, p1)).invokeSuspend(unit);
            }
        }
    }

    @Override
    public final Continuation create(Continuation p2, Object value) {
        byte caseId = this.caseId;
        Object first = this.first;
        Object third = this.third;
        Object second = this.second;
        switch (caseId) {
            case 0:
                return new BackupTask((TabManager) this.owner, (ArrayList) first, (Ref.IntRef) second, (Ref.IntRef) third, p2, (byte) 0);
            case 1:
                return new BackupTask((MainActivity) this.owner, (Uri) first, (BackupData) second, (char[]) third, p2, (byte) 1);
            case 2:
                return new BackupTask((JsCallback) this.owner, (String) first, (TabWebView) second, (String) third, p2, (byte) 2);
            case 3:
                return new BackupTask((FileDownloader) this.owner, (String) first, (String) second, (String) third, p2, (byte) 3);
            case 4:
                BackupTask task = new BackupTask((PageMediaApi) first, (BackupTarget) second, (String) third, p2);
                task.owner = value;
                return task;
            case 5:
                return new BackupTask((Context) this.owner, (Uri) first, (BackupEntries) second, (char[]) third, p2, (byte) 5);
            default:
                return new BackupTask((Locale) this.owner, (String) second, (List) third, (ArrayList) first, p2);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
        byte b = this.caseId;
        switch (b) {
            case 0: {
                Ref.IntRef intRef = (Ref.IntRef) this.third;
                Ref.IntRef intRef2 = (Ref.IntRef) this.second;
                BrowserUtils2.throwOnFailure($result);
                TabManager tabManager = (TabManager) this.owner;
                ArrayList tabs = tabManager.normalTabs;
                ArrayList pairs = (ArrayList) this.first;
                pairs.getClass();
                TabModel selectedTab = null;
                for (Object pair : pairs) {
                    pair.getClass();
                    Pair objectPair = (Pair) pair;
                    TabModel tab = (TabModel) objectPair.getFirst();
                    boolean shouldSelect = ((Boolean) objectPair.getSecond()).booleanValue();
                    try {
                        if (tabManager.containsTabWithKey(tab.getUrl())) {
                            intRef2.element++;
                        } else {
                            if (tabs != null) {
                                tabs.add(tab);
                            }
                            if (shouldSelect) {
                                selectedTab = tab;
                            }
                            intRef.element++;
                        }
                    } catch (Exception e) {
                        Log.w("BackupManager", "Failed to publish restored tab", e);
                        intRef2.element++;
                    }
                }
                if (selectedTab == null) {
                    TabModel tabModel = null;
                    if (tabs != null) {
                        TabModel tabModel2 = (TabModel) CollectionsKt.lastOrNull((List) tabs);
                        if (tabModel2 != null && intRef.element > 0) {
                            tabModel = tabModel2;
                        }
                    }
                    selectedTab = tabModel;
                }
                if (selectedTab != null) {
                    tabManager.showTab(selectedTab, false);
                }
                tabManager.refreshUi();
                tabManager.updateTabCounter();
                tabManager.saveTabsIfNeeded();
                return Unit.INSTANCE;
            }
            case 1: {
                BrowserUtils2.throwOnFailure($result);
                BackupImporter backupImporter = BackupImporter.INSTANCE;
                BackupImporter.confirmRestore((MainActivity) this.owner, (Uri) this.first, ((BackupData) this.second).entries, (char[]) this.third);
                return Unit.INSTANCE;
            }
            case 2: {
                TabWebView tabWebView = (TabWebView) this.second;
                BrowserUtils2.throwOnFailure($result);
                try {
                    ((JsCallback) this.owner).postMessage((String) this.first);
                    String url = tabWebView.getUrl();
                    Object host = url != null ? UrlUtils.siteKey(url) : null;
                    if (ObjectUtils.nullSafeEquals(host, UrlUtils.siteKey((String) this.third))) {
                        CookiePopups.trackedViews.add(tabWebView);
                    }
                } catch (Exception e) {
                }
                return Unit.INSTANCE;
            }
            case 3: {
                BrowserUtils2.throwOnFailure($result);
                FileDownloader fileViewerController = (FileDownloader) this.owner;
                String str = (String) this.first;
                String str2 = (String) this.second;
                String str3 = (String) this.third;
                LazyValue lazy = FileDownloader.REQUEST_OPTIONS;
                DownloadCache downloadCache = DownloadCache.INSTANCE;
                Context context = fileViewerController.activity;
                File outputDir;
                synchronized (downloadCache) {
                    context.getClass();
                    File file = new File(context.getCacheDir(), "file_viewer");
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        for (File value : listFiles) {
                            if (!DownloadCache.cachedFiles.contains(value)) {
                                value.getClass();
                                FilesKt.deleteRecursively(value);
                            }
                        }
                    }
                    String uuid = UUID.randomUUID().toString();
                    outputDir = new File(file, uuid);
                    outputDir.mkdirs();
                    DownloadCache.cachedFiles.add(outputDir);
                }
                fileViewerController.renderedFile = outputDir;
                String str4 = fileViewerController.title;
                Pattern compile = Pattern.compile("[\\\\/:*?\"<>|\\u0000-\\u001f]");
                compile.getClass();
                String replaceAll = compile.matcher(str4).replaceAll("_");
                replaceAll.getClass();
                String maxFileNameLength = StringsKt.take(replaceAll, 150);
                if (StringsKt.isBlank(maxFileNameLength)) {
                    maxFileNameLength = "file";
                }
                File outputFile = new File(outputDir, maxFileNameLength);
                if (!URLUtil.isDataUrl(str)) {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(str);
                    if (!(str2 == null || str2.length() == 0)) {
                        requestBuilder.header("User-Agent", str2);
                    }
                    if (!(str3 == null || str3.length() == 0)) {
                        requestBuilder.header("Cookie", str3);
                    }
                    Request requestHttpRequest = requestBuilder.build();
                    OkHttpClient httpClient = (OkHttpClient) FileDownloader.REQUEST_OPTIONS.getValue();
                    httpClient.getClass();
                    Response response = (fileViewerController.pendingCall = httpClient.newCall(requestHttpRequest)).execute();
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        ResponseBody body = response.body();
                        long contentLength = body.contentLength();
                        // Downloads are capped at 100 MB.
                        if (contentLength > 104857600L) {
                            throw new DownloadTooLargeException();
                        }
                        InputStream input = body.byteStream();
                        try {
                            FileOutputStream output = new FileOutputStream(outputFile);
                            try {
                                byte[] buffer = new byte[65536];
                                long downloaded = 0;
                                int lastProgress = -1;
                                while (true) {
                                    int bytesRead = input.read(buffer);
                                    if (bytesRead < 0) {
                                        break;
                                    }
                                    output.write(buffer, 0, bytesRead);
                                    downloaded += (long) bytesRead;
                                    if (downloaded > 104857600L) {
                                        throw new DownloadTooLargeException();
                                    }
                                    int newProgress = contentLength > 0 ? (int) ((100 * downloaded) / contentLength) : -1;
                                    if (newProgress != lastProgress) {
                                        fileViewerController.rootView.post(new DelayedRunnable(fileViewerController, newProgress, (byte) 1));
                                        lastProgress = newProgress;
                                    }
                                }
                            } catch (Throwable e2) {
                                BrowserUtils2.closeWithSuppressed(output, e2);
                                throw e2;
                            }
                            output.close();
                        } catch (Throwable e3) {
                            BrowserUtils2.closeWithSuppressed(input, e3);
                            throw e3;
                        }
                        input.close();
                    } catch (Throwable e4) {
                        BrowserUtils2.closeWithSuppressed(response, e4);
                        throw e4;
                    }
                    response.close();
                    return outputFile;
                } else {
                    MainActivity mainActivity = fileViewerController.activity;
                    Uri fileUrl = Uri.fromFile(outputFile);
                    fileUrl.getClass();
                    FileUtils.saveDataUrl(mainActivity, fileUrl, str);
                    return outputFile;
                }
            }
            case 4: {
                CoroutineScope coroutineScope = (CoroutineScope) this.owner;
                BrowserUtils2.throwOnFailure($result);
                PageMediaApi pageMediaApi = (PageMediaApi) this.first;
                BackupTarget backupTarget = (BackupTarget) this.second;
                String str5 = (String) this.third;
                try {
                    LazyValue lazy2 = FileDownloader.REQUEST_OPTIONS;
                    MainActivity mainActivity2 = pageMediaApi.activity;
                    File file3 = backupTarget.file;
                    mainActivity2.getClass();
                    Uri uriC = FileProvider.c(mainActivity2, "com.oh.bro.fileProvider", file3);
                    uriC.getClass();
                    Map mediaTypeMap = PageMediaSaver.mediaTypeNames;
                    BrowserUtils2.openWithExternalApp(mainActivity2, uriC, str5, BrowserUtils.guessMimeType(str5, backupTarget.mimeType));
                    $result = Unit.INSTANCE;
                } catch (Throwable th2) {
                    $result = new kotlin.Result.Failure(th2);
                }
                return Boolean.valueOf(!($result instanceof kotlin.Result.Failure));
            }
            case 5: {
                Object restoreEmpty = BackupFilesHolder.INSTANCE;
                EmptyResult emptyResult = EmptyResult.INSTANCE;
                BrowserUtils2.throwOnFailure($result);
                BackupResult readResult;
                try {
                    InputStream inputStreamOpenInputStream = ((Context) this.owner).getContentResolver().openInputStream((Uri) this.first);
                    if (inputStreamOpenInputStream != null) {
                        char[] cArr = (char[]) this.third;
                        readResult = DimensionUtils.readEncryptedBackup(new BufferedInputStream(inputStreamOpenInputStream, 65536), cArr);
                    } else {
                        readResult = emptyResult;
                    }
                } catch (Exception e5) {
                    Log.e("BackupManager", "Failed to open encrypted backup", e5);
                    readResult = emptyResult;
                }
                if (readResult instanceof BackupResultSuccess) {
                    List list2 = ((BackupResultSuccess) readResult).files;
                    if (list2.contains("manifest.json")) {
                        ArrayList itemTypesList = new ArrayList();
                        Iterator it = list2.iterator();
                        while (it.hasNext()) {
                            CollectionsKt.addAll(itemTypesList, (Iterable) BackupEntries.getBackupItemTypes((String) it.next()));
                        }
                        Set itemTypes = CollectionsKt.toSet(itemTypesList);
                        restoreEmpty = new BackupData(itemTypes);
                    }
                } else {
                    if (readResult.equals(BackupResultEmpty.INSTANCE)) {
                        return BackupAbort.INSTANCE;
                    }
                    if (!readResult.equals(emptyResult)) {
                        Errors.throwInternal();
                        return null;
                    }
                }
                return restoreEmpty;
            }
            default: {
                BrowserUtils2.throwOnFailure($result);
                Locale locale = (Locale) this.owner;
                List languages;
                Pair cached = ObjectUtils.cachedLocales;
                if (cached != null && !ObjectUtils.nullSafeEquals(cached.getFirst(), locale)) {
                    cached = null;
                }
                if (cached != null) {
                    languages = (List) cached.getSecond();
                } else {
                    String[] languages2 = Locale.getISOLanguages();
                    languages2.getClass();
                    Locale[] availableLocales = Locale.getAvailableLocales();
                    availableLocales.getClass();
                    ArrayList languages3 = new ArrayList(availableLocales.length);
                    for (Locale availableLocale : availableLocales) {
                        languages3.add(availableLocale.getLanguage());
                    }
                    LinkedHashMap languageMap = new LinkedHashMap();
                    Sequence isoSequence = languages2.length == 0 ? SequencesKt.emptySequence() : new LineReader(languages2, (byte) 0);
                    // Keeps the two-letter ISO 639-1 codes.
                    Function1<String, Boolean> languageFilter = code -> code.length() == 2;
                    Sequence allLanguages = SequencesKt.plus(SequencesKt.filter(isoSequence, languageFilter), new LineReader(languages3, (byte) 1));
                    LinkedHashSet filteredLanguages = new LinkedHashSet();
                    for (Iterator it1 = allLanguages.iterator(); it1.hasNext();) {
                        String languageTag = (String) it1.next();
                        languageTag.getClass();
                        String normalized = TranslateHostRegistry.normalizeLanguage(languageTag);
                        if (normalized.length() > 0) {
                            filteredLanguages.add(normalized);
                        }
                    }
                    Iterator it2 = filteredLanguages.iterator();
                    it2.getClass();
                    while (it2.hasNext()) {
                        Object languageCode = it2.next();
                        languageCode.getClass();
                        String tag = (String) languageCode;
                        Locale langLocale = Locale.forLanguageTag(tag);
                        String displayLang = langLocale.getDisplayLanguage(locale);
                        displayLang.getClass();
                        if (!StringsKt.isBlank(displayLang)) {
                            if (!displayLang.equalsIgnoreCase(tag)) {
                                String nativeLang = langLocale.getDisplayLanguage(langLocale);
                                nativeLang.getClass();
                                if (StringsKt.isBlank(nativeLang)) {
                                    nativeLang = null;
                                } else if (nativeLang.equalsIgnoreCase(tag)) {
                                    nativeLang = null;
                                }
                                if (nativeLang == null) {
                                    nativeLang = displayLang;
                                }
                                String displayLanguage = StringsKt.capitalize(displayLang, locale);
                                String nativeDisplayLanguage = StringsKt.capitalize(nativeLang, langLocale);
                                Locale en = Locale.ENGLISH;
                                String englishLang = langLocale.getDisplayLanguage(en);
                                englishLang.getClass();
                                en.getClass();
                                String englishDisplay = StringsKt.capitalize(englishLang, en);
                                SortableItem2 sortableItem2 = new SortableItem2(
                                        tag, displayLanguage, nativeDisplayLanguage, englishDisplay);
                                String iso3Code = null;
                                try {
                                    iso3Code = new Locale(tag).getISO3Language();
                                    iso3Code.getClass();
                                    if (iso3Code.length() <= 0) {
                                        iso3Code = null;
                                    }
                                } catch (Exception e6) {
                                    iso3Code = null;
                                }
                                String groupKey = iso3Code == null ? tag : iso3Code;
                                SortableItem2 existing = (SortableItem2) languageMap.get(groupKey);
                                // A two-letter tag replaces an entry stored under a longer tag.
                                if (existing == null || (existing.tag.length() > 2 && tag.length() == 2)) {
                                    languageMap.put(groupKey, sortableItem2);
                                }
                            }
                        }
                    }
                    Collection sortableLanguages = languageMap.values();
                    sortableLanguages.getClass();
                    Collator collator = Collator.getInstance(locale);
                    collator.setStrength(0);
                    languages = CollectionsKt.sortedWith(
                            sortableLanguages, new ComparatorWrapper(new SettingSetter(collator, (byte) 7), (byte) 2));
                    Iterator it3 = languages.iterator();
                    while (it3.hasNext()) {
                        List items = (List) ((SortableItem2) it3.next()).lazyItems.getValue();
                    }
                    ObjectUtils.cachedLocales = new Pair(locale, languages);
                }
                String languageCode2 = (String) this.second;
                languageCode2.getClass();
                List preferredCodes = (List) this.third;
                ArrayList enabledCodes = (ArrayList) this.first;
                Locale displayLocale = (Locale) this.owner;
                languages.getClass();
                preferredCodes.getClass();
                Object currentLanguage;
                Iterator it4 = languages.iterator();
                while (true) {
                    if (!it4.hasNext()) {
                        currentLanguage = null;
                        break;
                    }
                    Object element = it4.next();
                    SortableItem2 sortableItem22 = (SortableItem2) element;
                    if (TranslateHostRegistry.matchesLanguage(sortableItem22.tag, languageCode2)) {
                        currentLanguage = element;
                        break;
                    }
                }
                SortableItem2 sortableItem23 = (SortableItem2) currentLanguage;
                ArrayList otherLanguages = new ArrayList();
                for (Object element2 : languages) {
                    if ((SortableItem2) element2 != sortableItem23) {
                        otherLanguages.add(element2);
                    }
                }
                ArrayList preferredLanguages = new ArrayList();
                for (Object element3 : otherLanguages) {
                    if (TranslateHostRegistry.containsLanguage(preferredCodes, ((SortableItem2) element3).tag)) {
                        preferredLanguages.add(element3);
                    }
                }
                List remainingPreferredCodes = new ArrayList();
                for (Object code : preferredCodes) {
                    String preferredCode = (String) code;
                    if (!TranslateHostRegistry.matchesLanguage(preferredCode, languageCode2)) {
                        if (!languages.isEmpty()) {
                            Iterator inner = languages.iterator();
                            while (true) {
                                if (inner.hasNext()) {
                                    if (TranslateHostRegistry.matchesLanguage(
                                            ((SortableItem2) inner.next()).tag, preferredCode)) {
                                        break;
                                    }
                                } else {
                                    remainingPreferredCodes.add(code);
                                    break;
                                }
                            }
                        } else {
                            remainingPreferredCodes.add(code);
                        }
                    }
                }
                List remainingItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(
                        remainingPreferredCodes, 10));
                for (Object code2 : remainingPreferredCodes) {
                    String remainingPreferredCode = (String) code2;
                    remainingItems.add(new SortableItem2(
                            remainingPreferredCode,
                            remainingPreferredCode,
                            remainingPreferredCode,
                            remainingPreferredCode));
                }
                ArrayList usedLanguages = new ArrayList();
                for (Object element4 : otherLanguages) {
                    SortableItem2 sortableItem24 = (SortableItem2) element4;
                    if (!preferredLanguages.contains(sortableItem24)) {
                        if (TranslateHostRegistry.containsLanguage(enabledCodes, sortableItem24.tag)) {
                            usedLanguages.add(element4);
                        }
                    }
                }
                ArrayList recentLanguages = new ArrayList();
                for (Object element5 : otherLanguages) {
                    SortableItem2 sortableItem25 = (SortableItem2) element5;
                    if (!preferredLanguages.contains(sortableItem25)) {
                        if (!usedLanguages.contains(sortableItem25)) {
                            recentLanguages.add(element5);
                        }
                    }
                }
                List combinedLanguages = CollectionsKt.plus((Collection) preferredLanguages, (Iterable) remainingItems);
                Collator groupCollator = Collator.getInstance(displayLocale);
                groupCollator.setStrength(0);
                List sortedCombinedLanguages = CollectionsKt.sortedWith(
                        combinedLanguages, new ComparatorWrapper(new SettingSetter(groupCollator, (byte) 7), (byte) 2));
                return new LocaleResult(sortableItem23, sortedCombinedLanguages, usedLanguages, recentLanguages);
            }
        }
        } catch (Throwable e) { throw sneakyThrow(e); }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
