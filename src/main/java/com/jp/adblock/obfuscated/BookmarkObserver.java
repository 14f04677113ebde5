package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import kotlinx.coroutines.flow.StateFlow;
import okhttp3.internal.http2.ErrorCode;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleRegistry;
import com.jp.commons.activity.MyActivityResult;
import com.jp.commons.view.recyclerView.NoItemsRecyclerView;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.backdrop.BackdropSwatch;
import com.oh.bro.widget.BookmarksWidget;
import com.tonyodev.fetch2.database.DownloadDatabase_Impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlinx.coroutines.Job;

/**
 * Runs one of several small tasks chosen by kind, each casting payload to the type that task
 * expects.
 */
public final class BookmarkObserver implements Provider {
    public final byte kind;
    public final Object payload;

    /**
     * The fetcher is not stored; this always builds the kind 26 task over the given database.
     */
    public BookmarkObserver(SuggestionFetcher fetcher, ProcessingState database) {
        this.kind = (byte) 26;
        this.payload = database;
    }

    public BookmarkObserver(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Any Throwable, including checked ones such as the IOException from opening the backup
        // file, is rethrown unchanged.
        try {
            boolean allEntries;
            byte kind = this.kind;
            int count = 0;
            Object obj = this.payload;
            switch (kind) {
                case 0:
                    // Square size in pixels, never below 2. For example, density 2.0 gives 8 and a
                    // 16x16 tile, while density 0.4 gives 1, which is raised to 2.
                    int intR = (int) (4.0f * ((BackdropSwatch) obj).density);
                    if (intR < 2) {
                        intR = 2;
                    }
                    // The tile is two squares wide so that one grey square at top left and one at
                    // bottom right form a checkerboard.
                    int i2 = intR << 1;
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(i2, i2, Bitmap.Config.ARGB_8888);
                    bitmapCreateBitmap.eraseColor(-1);
                    Canvas canvas = new Canvas(bitmapCreateBitmap);
                    Paint paint = new Paint();
                    paint.setColor(-3355444);
                    float f = intR;
                    canvas.drawRect(0.0f, 0.0f, f, f, paint);
                    canvas.drawRect(f, f, f * 2.0f, f * 2.0f, paint);
                    Paint paint2 = new Paint(1);
                    // Repeating the tile on both axes fills any area with the checkerboard.
                    paint2.setShader(new BitmapShader(bitmapCreateBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    return paint2;
                case 1: {
                    JsonReader jsonReader = (JsonReader) obj;
                    ScheduledItem scheduledItem;
                    // Null is returned only when hasNext() is false; a bad or incomplete entry still
                    // yields a placeholder item.
                    if (jsonReader.hasNext()) {
                        try {
                            jsonReader.beginObject();
                            String str = null;
                            String strNextString = null;
                            Date date = null;
                            double dDoubleValue = 0.0d;
                            // Fields may come in any order, and repeated names overwrite earlier
                            // values.
                            while (jsonReader.hasNext()) {
                                String strNextName = jsonReader.nextName();
                                if (strNextName != null) {
                                    // peek() gives the kind of the next token
                                    switch (strNextName.hashCode()) {
                                        case -1539677111:
                                            if (strNextName.equals("frecency")) {
                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                    double value = jsonReader.nextDouble();
                                                    Double nullSafe = value;
                                                    // Only finite, non-negative values are accepted
                                                    if (!(Math.abs(value) <= Double.MAX_VALUE) || !(value >= 0.0d)) {
                                                        nullSafe = null;
                                                    }
                                                    if (nullSafe != null) {
                                                        dDoubleValue = nullSafe;
                                                        continue;
                                                    }
                                                } else {
                                                    // A frecency of any other token kind is skipped, and
                                                    // the score falls back to 0.
                                                    jsonReader.skipValue();
                                                }
                                                // A rejected number resets the score to 0 instead of
                                                // keeping an earlier value.
                                                dDoubleValue = 0.0d;
                                                continue;
                                            }
                                            break;
                                        case 116079:
                                            if (strNextName.equals("url")) {
                                                if (jsonReader.peek() != JsonToken.NULL) {
                                                    strNextString = jsonReader.nextString();
                                                } else {
                                                    jsonReader.skipValue();
                                                    strNextString = null;
                                                }
                                                continue;
                                            }
                                            break;
                                        case 110371416:
                                            if (strNextName.equals("title")) {
                                                if (jsonReader.peek() != JsonToken.NULL) {
                                                    str = jsonReader.nextString();
                                                } else {
                                                    jsonReader.skipValue();
                                                    str = null;
                                                }
                                                continue;
                                            }
                                            break;
                                        case 1028554472:
                                            if (strNextName.equals("created")) {
                                                JsonToken token = jsonReader.peek();
                                                // Null, a number of milliseconds or a text date;
                                                // any other token is skipped.
                                                switch (token) {
                                                    case NULL:
                                                        jsonReader.skipValue();
                                                        date = null;
                                                        break;
                                                    case NUMBER:
                                                        date = new Date(jsonReader.nextLong());
                                                        break;
                                                    case STRING:
                                                        try {
                                                            // Text dates use this US-locale pattern; text that
                                                            // cannot be parsed leaves the date null instead of
                                                            // failing the item.
                                                            date = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US).parse(jsonReader.nextString());
                                                        } catch (Exception unused) {
                                                            date = null;
                                                        }
                                                        break;
                                                    default:
                                                        jsonReader.skipValue();
                                                        date = null;
                                                        break;
                                                }
                                                continue;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // Unnamed or unknown entries are skipped
                                jsonReader.skipValue();
                            }
                            // The closing endObject() call must come after the loop; the item is built
                            // only after the whole object is consumed.
                            jsonReader.endObject();
                            // An item needs a url; title and date may stay null.
                            if (strNextString != null) {
                                scheduledItem = new ScheduledItem(str, strNextString, date, dDoubleValue, 16);
                            } else {
                                scheduledItem = null;
                            }
                        } catch (Exception e) {
                            Log.w("BackupManager", "Failed to parse history item", e);
                            // Tries to skip the rest of the broken value so the reader can go on
                            // to later entries; errors during the skip are ignored.
                            try {
                                jsonReader.skipValue();
                            } catch (Exception unused2) {
                            }
                            scheduledItem = null;
                        }
                        if (scheduledItem == null) {
                            // Placeholder for a missing url or a failed parse, so callers can tell
                            // a bad entry from the end of input.
                            scheduledItem = new ScheduledItem(null, null, null, 0.0d, 31);
                        }
                    } else {
                        scheduledItem = null;
                    }
                    return scheduledItem;
                }
                case 2:
                    Application application = (Application) obj;
                    ConcurrentHashMap concurrentHashMap = ActiveRegistry.entries;
                    AtomicHelper.startJobFor(application, BookmarksWidget.class);
                    return Unit.INSTANCE;
                case 3:
                    RuleMatcher ruleMatcher = (RuleMatcher) obj;
                    int[] keys = RuleMatcher.subRuleKeys;
                    // The rules are cut to genericRange and the strings to the range 0 to
                    // genericEnd, then written under the keys v, s and r.
                    JsonArrayElement jsonArrayElementR = AdFilterStore.slice(ruleMatcher.rulesNode, ruleMatcher.genericRange);
                    JsonArrayElement jsonArrayElementR2 = AdFilterStore.slice(ruleMatcher.stringsNode, ActivityUtils.range(0, ruleMatcher.genericEnd));
                    d11 jsonObject = new d11();
                    jsonObject.i("v", ruleMatcher.versionNode);
                    jsonObject.i("s", jsonArrayElementR2);
                    jsonObject.i("r", jsonArrayElementR);
                    return jsonObject.toString();
                case 4:
                    return new DownloadDaoAccessor((DownloadDatabase_Impl) obj);
                case 5:
                    LazySqliteOpenHelper lazySqliteOpenHelper = (LazySqliteOpenHelper) obj;
                    Context context = lazySqliteOpenHelper.context;
                    String str2 = lazySqliteOpenHelper.name;
                    TaggedHolder taggedHolder = new TaggedHolder((byte) 9);
                    taggedHolder.delegate = null;
                    // The helper gets the context, name and config of the lazy holder, and its
                    // write-ahead-logging flag is copied too.
                    SQLiteOpenHelper sQLiteOpenHelper = new DatabaseOpenHelper(context, str2, taggedHolder, lazySqliteOpenHelper.config);
                    sQLiteOpenHelper.setWriteAheadLoggingEnabled(lazySqliteOpenHelper.writeAheadLogging);
                    return sQLiteOpenHelper;
                case 6:
                    return (List) obj;
                case 7:
                    ((HistoryAdapter) obj).reload(0);
                    return Unit.INSTANCE;
                case 8:
                    FrameHandler frameHandler = (FrameHandler) obj;
                    try {
                        // If the ping cannot be written, the connection is failed with
                        // PROTOCOL_ERROR as both codes.
                        frameHandler.writer.ping(2, 0, false);
                    } catch (IOException e2) {
                        ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                        frameHandler.failConnection(errorCode, errorCode, e2);
                    }
                    return Unit.INSTANCE;
                case 9:
                    Job jobState = (Job) obj;
                    // True when the job is no longer active or has completed.
                    if (!jobState.isActive() || jobState.isCompleted()) {
                        return true;
                    }
                    return false;
                case 10:
                    // A StateFlow is already read-only to its holders.
                    StateFlow stateFlow = ((LifecycleRegistry) obj).getCurrentStateFlow();
                    return stateFlow;
                case 11:
                    int i3 = MainActivity.scrollOffsetOverride;
                    return (FocusTarget) ((FocusBox) obj).value;
                case 12:
                    TabStripController tabStripController = (TabStripController) obj;
                    int i4 = MainActivity.scrollOffsetOverride;
                    tabStripController.refresh();
                    return Unit.INSTANCE;
                case 13:
                    return MyActivityResult.createThemeRefresher((MyActivityResult) obj);
                case 14:
                    return ((LinkAdapter) obj).activity.getThemeRefresher().getState().value;
                case 15:
                    DownloadHeader addressView = (DownloadHeader) obj;
                    addressView.actionView.setEnabled(true);
                    return Unit.INSTANCE;
                case 16:
                    return new ReactiveSubscriber((BackCallbackRegistry) obj);
                case 17:
                    return ((Ref.BooleanRef) obj).element;
                case 18:
                    PagePreview pagePreview = (PagePreview) obj;
                    pagePreview.undoPending = false;
                    pagePreview.updateUndoState();
                    return Unit.INSTANCE;
                case 19:
                    File file = ((BackupTarget) obj).file;
                    return new FileInputStream(file);
                case 20:
                    LazyResource lazyResource = (LazyResource) obj;
                    ProxyHolder proxyHolder = lazyResource.store;
                    String str3 = lazyResource.name;
                    OpenHelperWrapper openHelper = (OpenHelperWrapper) proxyHolder.target;
                    String databaseName = openHelper.getDatabaseName();
                    // A null database name means the helper is in-memory, so only ":memory:" is
                    // accepted.
                    if (databaseName == null) {
                        allEntries = str3.equals(":memory:");
                        if (!allEntries) {
                            c.h("This driver is configured to open an in-memory database but a file-based named '" + str3 + "' was requested.");
                            return null;
                        }
                    } else if (!databaseName.equals(str3)) {
                        // Names that differ only in directory still match. For example,
                        // "/data/db/app.db" and "app.db" both compare as "app.db".
                        if (!StringUtils.substringAfterLast(databaseName, '/', databaseName).equals(StringUtils.substringAfterLast(str3, '/', str3))) {
                            Logger3.fail("This driver is configured to open a database named '", openHelper.getDatabaseName(), "' but '", str3, "' was requested.");
                            return null;
                        }
                    }
                    // Reached only when the requested name agrees with the helper.
                    return new SqlStatementParser(openHelper.getWritableDatabase());
                case 21:
                    return OwnerUtils.resolve((StoreOwner) obj);
                case 22: {
                    LifecycleSource owner = (LifecycleComponent) obj;
                    owner.getLifecycle().addObserver(new LifecycleHook(owner, (byte) 0));
                    return Unit.INSTANCE;
                }
                case 23:
                    return (Serializable) obj;
                case 24: {
                    TagSnapshotSource tagSource = (TagSnapshotSource) obj;
                    ImageTagHolder current = tagSource.current;
                    tagSource.codec.getClass();
                    ImageTagHolder cBor = new ImageTagHolder();
                    BackupCrypto.copyInto(current, cBor);
                    return cBor;
                }
                case 25:
                    ((SiteSettingsRenderer) obj).pendingAction.run();
                    return Unit.INSTANCE;
                case 26: {
                    ProcessingState database = (ProcessingState) obj;
                    try {
                        List list;
                        // With no pending items, the count comes from the default entries;
                        // otherwise it comes from all favorites, with no limit.
                        if (database.pendingItems.isEmpty()) {
                            ArrayList recent = DefaultEntries.recent;
                            List all = DefaultEntries.all;
                            all.getClass();
                            list = MapUtils.toList(MapUtils.transform(new LineReader(all, (byte) 1), new MixedFunctionHandler((byte) 13)));
                        } else {
                            list = StorageHolder.loadFavorites(database, Integer.MAX_VALUE);
                        }
                        count = list.size();
                    } catch (CancellationException e5) {
                        // Cancellation is passed on so that cancelling the caller still works; any
                        // other failure leaves the count at 0.
                        throw e5;
                    } catch (Exception unused3) {
                    }
                    return count;
                }
                case 27: {
                    View view = (NoItemsRecyclerView) obj;
                    ViewParent parent;
                    // Climbs the view parents until a DialogLayout or a non-View parent is
                    // reached.
                    for (parent = view.getParent(); (parent instanceof View) && !(parent instanceof DialogLayout); parent = view.getParent()) {
                        view = (View) parent;
                    }
                    if (parent instanceof DialogLayout) {
                        // Returns the ancestor that sits directly inside the DialogLayout, not the
                        // layout itself.
                        return view;
                    }
                    // Null when the view is not inside any DialogLayout.
                    return null;
                }
                default: {
                    // Language, region and variant are normalized one at a time, in that order.
                    String[] parts = new String[3];
                    LocaleItem localeItem = (LocaleItem) obj;
                    parts[0] = localeItem.language;
                    parts[1] = localeItem.region;
                    parts[2] = localeItem.variant;
                    Iterable iterable = MapUtils2.toIterable(parts);
                    int capacity = CollectionUtils3.sizeOrDefault(iterable, 10);
                    ArrayList normalized = new ArrayList<>(capacity);
                    for (String part : (Iterable<String>) iterable) {
                        Map aliases = LocaleTable.aliases;
                        normalized.add(LocaleCodes.normalize(part));
                    }
                    // The LinkedHashSet drops values that normalize alike and keeps the first one
                    // seen, so order is preserved.
                    return CollectionUtils2.toList(new LinkedHashSet<>(normalized));
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only satisfies the compiler's check that this
            // branch ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
