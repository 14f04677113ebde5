/*
 * Wraps one payload object with a kind byte, and invoke() switches on that byte to decide what the
 * payload is and what to do with it. The branches cover unrelated jobs: building a checkerboard
 * paint, reading one history entry from JSON, starting a widget job, serialising a slice of filter
 * rules, refreshing views, opening a backup file and walking up a view tree. Each branch casts the
 * payload to the type it expects, so the creator must pair each kind with a matching payload. Any
 * Throwable raised inside invoke(), checked or not, leaves through sneakyThrow unchanged and
 * unwrapped.
 */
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

public final class BookmarkObserver implements Provider {
    /**
     * Selects the branch of invoke(); kinds with no case, such as 4, 5 or 8, end in
     * IllegalArgumentException.
     */
    public final byte kind;
    /**
     * Its runtime type must match the cast in the chosen branch, or invoke() fails with
     * ClassCastException.
     */
    public final Object payload;

    /**
     * The payload comes first and the kind second, the reverse of the field order.
     */
    public BookmarkObserver(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Each call runs the selected branch again, so branches that create objects, such as the
     * paint, the subscriber or the file stream, return a new instance per call.
     */
    @Override
    public final Object invoke() {
        try {
            boolean allEntries;
            byte kind = this.kind;
            int count = 0;
            Object obj = this.payload;
            switch (kind) {
                case 0:
                    // Each checker square is four density-scaled pixels wide; for example, a
                    // density of 2.75 gives (int) 11.0 = 11, and a density of 0.25 gives 1, which
                    // is raised to 2.
                    int intR = (int) (4.0f * ((BackdropSwatch) obj).density);
                    if (intR < 2) {
                        intR = 2;
                    }
                    // The tile holds two squares per side, so a square size of 11 gives a 22 by 22
                    // bitmap.
                    int i2 = intR << 1;
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(i2, i2, Bitmap.Config.ARGB_8888);
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white, so the two squares not drawn
                    // below stay white.
                    bitmapCreateBitmap.eraseColor(-1);
                    Canvas canvas = new Canvas(bitmapCreateBitmap);
                    Paint paint = new Paint();
                    // -3355444 is the ARGB int 0xFFCCCCCC, an opaque light gray.
                    paint.setColor(-3355444);
                    float f = intR;
                    // The top-left and bottom-right squares are gray, which makes the 2 by 2 tile
                    // a checker cell.
                    canvas.drawRect(0.0f, 0.0f, f, f, paint);
                    canvas.drawRect(f, f, f * 2.0f, f * 2.0f, paint);
                    // Flag 1 is Paint.ANTI_ALIAS_FLAG; the REPEAT shader tiles the cell in both
                    // directions over any shape drawn with this paint.
                    Paint paint2 = new Paint(1);
                    paint2.setShader(new BitmapShader(bitmapCreateBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    return paint2;
                case 1: {
                    // The reader must sit inside an array; each call consumes at most one element.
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
                            // Frecency stays 0.0 when the key is absent.
                            double dDoubleValue = 0.0d;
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
                                                    jsonReader.skipValue();
                                                }
                                                // Reached for a rejected number or for a non-number
                                                // token that was already skipped; for example, a
                                                // frecency of -2.0 ends as 0.0.
                                                dDoubleValue = 0.0d;
                                                continue;
                                            }
                                            break;
                                        case 116079:
                                            if (strNextName.equals("url")) {
                                                // A JSON null url is consumed and leaves the url
                                                // null, which later turns the entry into a
                                                // placeholder.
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
                                                        // A numeric value is read as milliseconds since the
                                                        // Unix epoch.
                                                        date = new Date(jsonReader.nextLong());
                                                        break;
                                                    case STRING:
                                                        try {
                                                            // Text must match a US-English month abbreviation,
                                                            // day, year and 12-hour time with an AM/PM marker; a
                                                            // parse failure only drops the date and keeps the
                                                            // entry.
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
                            // Without a url no item is built here, so the placeholder below is
                            // used instead; the last constructor argument is 16 for a parsed entry
                            // and 31 for a placeholder.
                            if (strNextString != null) {
                                scheduledItem = new ScheduledItem(str, strNextString, date, dDoubleValue, 16);
                            } else {
                                scheduledItem = null;
                            }
                        } catch (Exception e) {
                            // Any exception thrown while reading the object is logged, and
                            // skipValue() then tries to move past the rest of it; a failure of
                            // that skip is ignored.
                            Log.w("BackupManager", "Failed to parse history item", e);
                            try {
                                jsonReader.skipValue();
                            } catch (Exception unused2) {
                            }
                            scheduledItem = null;
                        }
                        // Each element read yields a non-null item, so callers can tell the end of
                        // the array apart from a bad entry; a placeholder has null title, url and
                        // date and a frecency of 0.0.
                        if (scheduledItem == null) {
                            scheduledItem = new ScheduledItem(null, null, null, 0.0d, 31);
                        }
                    } else {
                        scheduledItem = null;
                    }
                    return scheduledItem;
                }
                case 2:
                    // The application context is handed to AtomicHelper.startJobFor together with
                    // BookmarksWidget.class.
                    Application application = (Application) obj;
                    ConcurrentHashMap concurrentHashMap = ActiveRegistry.entries;
                    AtomicHelper.startJobFor(application, BookmarksWidget.class);
                    return Unit.INSTANCE;
                case 3:
                    // The result is a JSON string with key v for the version node, s for the
                    // strings node sliced by the range from 0 to genericEnd, and r for the rules
                    // node sliced by genericRange.
                    RuleMatcher ruleMatcher = (RuleMatcher) obj;
                    int[] keys = RuleMatcher.subRuleKeys;
                    JsonArrayElement jsonArrayElementR = AdFilterStore.slice(ruleMatcher.rulesNode, ruleMatcher.genericRange);
                    JsonArrayElement jsonArrayElementR2 = AdFilterStore.slice(ruleMatcher.stringsNode, ClampUtils.range(0, ruleMatcher.genericEnd));
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.add("v", ruleMatcher.versionNode);
                    jsonObject.add("s", jsonArrayElementR2);
                    jsonObject.add("r", jsonArrayElementR);
                    return jsonObject.toString();
                case 6:
                    // Kinds 6 and 23 return the payload itself; the cast only checks its type.
                    return (List) obj;
                case 7:
                    ((HistoryAdapter) obj).reload(0);
                    return Unit.INSTANCE;
                case 9:
                    Job jobState = (Job) obj;
                    // A job that has not started, is cancelling or has finished gives true; only a
                    // job that is active and not yet completed gives false.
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
                    // The value in the holder is cast to UrlBarButtons and returned.
                    return (UrlBarButtons) ((ObjectHolder) obj).value;
                case 12:
                    TabStripController tabStripController = (TabStripController) obj;
                    int i4 = MainActivity.scrollOffsetOverride;
                    // The toolbar is refreshed on the given controller.
                    tabStripController.refreshToolbar();
                    return Unit.INSTANCE;
                case 13:
                    // Returns the result of MyActivityResult.createThemeRefresher for the payload
                    // activity.
                    return MyActivityResult.createThemeRefresher((MyActivityResult) obj);
                case 14:
                    // Reads the chrome value from the palette of the adapter's activity theme
                    // refresher.
                    return ((LinkAdapter) obj).activity.getThemeRefresher().getPalette().chrome;
                case 15:
                    DownloadHeader addressView = (DownloadHeader) obj;
                    // Enables the header's action view.
                    addressView.actionView.setEnabled(true);
                    return Unit.INSTANCE;
                case 16:
                    // A new subscriber is created for the registry on each call.
                    return new ReactiveSubscriber((BackCallbackRegistry) obj);
                case 17:
                    // Returns the current value of the shared boolean reference, boxed.
                    return ((Ref.BooleanRef) obj).element;
                case 18:
                    PagePreview pagePreview = (PagePreview) obj;
                    // Asks the preview to update its undo state.
                    pagePreview.updateUndoState();
                    return Unit.INSTANCE;
                case 19:
                    File file = ((BackupTarget) obj).file;
                    // The caller owns the new stream and must close it; a missing file raises
                    // FileNotFoundException, which passes unchanged through the catch below.
                    return new FileInputStream(file);
                case 23:
                    return (Serializable) obj;
                case 25:
                    ((SiteSettingsRenderer) obj).renderer.invoke();
                    return Unit.INSTANCE;
                case 27: {
                    // Walks up the parents until a DialogLayout parent is found and returns the
                    // view directly inside it; if the recycler view's own parent is the
                    // DialogLayout, the recycler view itself is returned.
                    View view = (NoItemsRecyclerView) obj;
                    ViewParent parent;
                    for (parent = view.getParent(); (parent instanceof View) && !(parent instanceof DialogLayout); parent = view.getParent()) {
                        view = (View) parent;
                    }
                    if (parent instanceof DialogLayout) {
                        return view;
                    }
                    // Reached when the chain ends in a non-View parent, such as a view root or
                    // null, with no DialogLayout on the way.
                    return null;
                }
                default:
                    throw new IllegalArgumentException("Unknown kind " + kind);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only lets the compiler accept
            // this as the end of the branch.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type parameters are erased, so this unchecked cast does nothing at run time and
        // the original Throwable is thrown as it is.
        throw (T) thrown;
    }
}
