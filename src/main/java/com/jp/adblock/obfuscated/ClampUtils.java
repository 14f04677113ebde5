/*
 * Static helpers used across the app, grouped by task. The parcel writers share one header layout:
 * beginHeader writes a placeholder size that finishHeader must later fill in, and writeParcelable
 * and writeTypedArray wrap each field in that pair. loadFeeds and saveFeeds read and write the
 * same JSON array under one preference key, and loadItems filters what loadFeeds returns.
 * readElement and writeElement turn JSON into a tree of elements and back. The volatile statics
 * carry state between screens: the opened bookmark store, the backdrops picked in the editor
 * before saving, and the quick view flag.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jp.commons.preference.MyPrefMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Shared helpers: clamping numbers into a range, index ranges, the parcel layout used by the
 * parcelable responses, the saved feed list, and the app-wide state that screens hand to each
 * other (the opened bookmark store, the backdrop being edited, the quick view flag).
 */
public final class ClampUtils {
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /** Preference key of the saved feed list, a JSON array of {url, title, enabled}. */
    private static final String FEEDS_KEY = "feed_sources";

    /** The id a parcel writer uses for the header of a whole object. */
    private static final int OBJECT_HEADER = 20293;

    /** Set once the database is open; null when opening failed. */
    public static volatile BookmarkStore bookmarkStore;
    /** Why opening the database failed, shown by MainActivity instead of starting. */
    public static volatile Throwable startupError;

    /** The home backdrop chosen in the editor before it is saved, once one was chosen. */
    public static boolean homeBackdropChanged;
    public static Backdrop homeBackdropValue;
    /** The theme backdrop chosen in the editor before it is saved, once one was chosen. */
    public static boolean themeBackdropChanged;
    public static Backdrop themeBackdropValue;
    /** The editor's dark-mode choice for the theme backdrop; null until the box is touched. */
    public static Boolean backdropDarkModeOverride;

    /** Whether MainActivity shows a page in quick view (opened from a widget or on-the-fly). */
    private static volatile boolean quickViewShowing;

    /**
     * Kotlin's coerceIn returns min when value is below it and max when above. It throws
     * IllegalArgumentException when min is greater than max.
     */
    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * Brings a carousel scroll position into 0..count by whole turns, so that it rounds to an
     * item index: -0.5 with 10 items gives 9.5.
     */
    public static float clamp(int count, float position) {
        // count must be above zero, or the loops do not end. Example with 10 items: 12.3 rounds to
        // 12, so one turn is taken off to give 2.3; -3.2 gets one turn added to give 6.8.
        float result = position;
        while (result < 0) {
            result += count;
        }
        // Rounding, not truncation, decides the upper bound, so a value that would round up to
        // count is moved down a turn. The result can end as low as -0.5, which still rounds to
        // index 0.
        while (Math.round(result) >= count) {
            result -= count;
        }
        return result;
    }

    /**
     * clampInt, clampFloat, selectClamp and both coerceIn overloads do the same as clamp for their
     * types.
     */
    public static int clampInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int selectClamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float coerceIn(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceIn(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** The indices from start up to, not including, end. */
    public static IntRange until(int start, int end) {
        // When end is not greater than start the range is empty. range, rangeUntil, indices and
        // toRange below build the same half-open range.
        return RangesKt.until(start, end);
    }

    public static IntRange range(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static IntRange rangeUntil(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static IntRange indices(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static IntRange toRange(int start, int end) {
        return RangesKt.until(start, end);
    }

    /**
     * Searches the first size entries of a sorted array; returns the index of value, or
     * -(insertion point) - 1 when it is absent.
     */
    public static int binarySearch(int size, int value, int[] array) {
        // Only the first size entries are searched, so the rest of the array may hold anything.
        // Those entries must be in ascending order for the result to mean anything.
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // ~low equals -low - 1. Example: searching 4 in {1, 3, 5} ends with low 2 and high 1, so
        // it returns -3, and ~(-3) gives back insertion point 2.
        return ~low;
    }

    /** Writes a field header: the field id in the low 16 bits and its size in the high ones. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        // Sizes of 0xFFFF and up do not fit the 16 high bits. The high half is then set to 0xFFFF
        // as a marker and the real size follows in its own int. Example: id 2 with size 8 is the
        // single int 0x00080002.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /**
     * Starts a field whose size is known only once it is written; returns the position that
     * finishHeader needs to fill the size in.
     */
    public static int beginHeader(Parcel parcel, int id) {
        // The marker form is always used here because the size is not yet known. The 0 written
        // next is the slot that finishHeader overwrites.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // The returned position is just past that slot, so the slot sits 4 bytes before it.
        return parcel.dataPosition();
    }

    public static int beginObjectHeader(Parcel parcel, int id) {
        return beginHeader(parcel, id);
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // Steps back over the size slot and writes the byte count of everything written since
        // start, then returns to the end so writing can go on. Example: start 16 and end 40 put 24
        // at position 12.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishHeader(parcel, start);
    }

    /** A null value writes nothing, so the reader keeps its default for that field. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        // The object writes itself between the header and the size fill-in, so whatever length it
        // takes is recorded.
        int start = beginHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    /** Writes the count, then each item with its own size, or 0 for a null item. */
    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] values, int flags) {
        // A null array writes nothing at all. An empty array still writes a header and a count of
        // 0.
        if (values == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeInt(values.length);
        for (Parcelable value : values) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                // Each present item gets its own size slot: 1 goes in as a placeholder and is
                // overwritten with the item's byte length once writeToParcel has run. The position
                // then returns to the item's end.
                int sizePosition = parcel.dataPosition();
                parcel.writeInt(1);
                int itemStart = parcel.dataPosition();
                value.writeToParcel(parcel, flags);
                int itemEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(itemEnd - itemStart);
                parcel.setDataPosition(itemEnd);
            }
        }
        finishHeader(parcel, start);
    }

    /** Every feed the user keeps: added ones and the known feeds switched on. */
    public static ArrayList loadFeeds() {
        // Every failure gives an empty list: no preferences, no saved value, or any entry that is
        // not an object or lacks a url.
        ArrayList feeds = new ArrayList();
        SharedPreferences prefs = MyPrefMgr.getMPrefs();
        String saved = prefs != null ? prefs.getString(FEEDS_KEY, null) : null;
        if (saved == null) {
            return feeds;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // title defaults to the empty string and enabled to true when an entry leaves them
                // out.
                feeds.add(new FeedSource(item.getString("url"), item.optString("title", ""),
                        item.optBoolean("enabled", true)));
            }
        } catch (JSONException e) {
            // A damaged list reads as empty; the next save replaces it.
            feeds.clear();
        }
        return feeds;
    }

    public static void saveFeeds(List feeds) {
        SharedPreferences prefs = MyPrefMgr.getMPrefs();
        // Without preferences the list is dropped unsaved.
        if (prefs == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            // Every element must be a FeedSource, or the cast throws ClassCastException before
            // anything is saved.
            for (Object o : feeds) {
                FeedSource feed = (FeedSource) o;
                array.put(new JSONObject()
                        .put("url", feed.url)
                        .put("title", feed.title)
                        .put("enabled", feed.enabled));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply replaces the whole saved array in memory at once and writes it to disk in the
        // background, so a loadFeeds right after already sees the new list.
        prefs.edit().putString(FEEDS_KEY, array.toString()).apply();
    }

    /** The feeds whose items are shown: the saved ones that are switched on. */
    public static ArrayList loadItems() {
        // Reads the saved list afresh on each call and keeps only the entries whose enabled flag
        // is set, in saved order.
        ArrayList enabled = new ArrayList();
        for (Object o : loadFeeds()) {
            if (((FeedSource) o).enabled) {
                enabled.add(o);
            }
        }
        return enabled;
    }

    public static String textOf(CharSequence text) {
        // Null gives the empty string, so callers can compare without a null check.
        return text != null ? text.toString().trim() : "";
    }

    public static boolean textEquals(String a, String b) {
        // Only a is trimmed; b is compared as given, and a null a or b gives false. Example: "
        // News " equals "news", but "news" does not equal " News ".
        return a != null && a.trim().equalsIgnoreCase(b);
    }

    /** The text a filter box holds, trimmed and lower-cased for matching. */
    public static String normalizeText(CharSequence text) {
        // Locale.ROOT keeps lower-casing the same whatever the device language. Example: "  News "
        // becomes "news".
        return textOf(text).toLowerCase(Locale.ROOT);
    }

    /** An empty query matches everything. */
    public static boolean matchesQuery(String label, String query) {
        // Only label is lower-cased, so query must already be normalized the way normalizeText
        // gives it. A null label matches only the empty query.
        return query.isEmpty() || (label != null && label.toLowerCase(Locale.ROOT).contains(query));
    }

    public static boolean isQuickViewShowing(Activity activity) {
        // One flag serves the whole process. The activity passed in is not read, so every activity
        // sees the same value.
        return quickViewShowing;
    }

    public static void setQuickViewShowing(Activity activity, boolean showing) {
        quickViewShowing = showing;
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With nothing focused, the decor view still supplies the window's token, so the keyboard
        // can be hidden anyway.
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Decodes a data URL ("data:[type][;params][;base64],payload"): its MIME type, text/plain
     * when none is given, and its payload bytes. Null when the URL is not a well-formed data URL.
     */
    public static ActionModeOwner parseDataUrl(String url) {
        // The scheme check ignores case, so "DATA:" is accepted. A URL with no comma has no
        // payload and is rejected.
        if (url == null || !url.regionMatches(true, 0, "data:", 0, 5)) {
            return null;
        }
        int comma = url.indexOf(',');
        if (comma < 0) {
            return null;
        }
        // Everything between the scheme and the first comma is the header: its first part is the
        // type, the others are parameters. base64 is recognised in any parameter place and in any
        // case.
        String[] header = url.substring(5, comma).split(";");
        boolean base64 = false;
        for (int i = 1; i < header.length; i++) {
            if (header[i].trim().equalsIgnoreCase("base64")) {
                base64 = true;
            }
        }
        // Example: "data:,A%20B" has an empty type, so it is read as text/plain.
        String mimeType = header[0].trim().toLowerCase(Locale.ROOT);
        if (mimeType.isEmpty()) {
            mimeType = "text/plain";
        }
        String payload = url.substring(comma + 1);
        // An escape stands for its byte, in base64 text too; a stray '%' stays as written.
        byte[] raw = DownloadUtils.percentDecode(payload.replaceAll("%(?![0-9A-Fa-f]{2})", "%25"));
        byte[] data;
        try {
            // A malformed base64 payload makes Base64.decode throw, and the whole URL then gives
            // null rather than partial data.
            data = base64 ? android.util.Base64.decode(raw, android.util.Base64.DEFAULT) : raw;
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new ActionModeOwner(mimeType, data);
    }

    public static ActionModeOwner decodeDataUri(String url) {
        return parseDataUrl(url);
    }

    /** Readies the activity to hand over to another screen: the soft keyboard is put away. */
    public static void prepareActivity(Activity activity) {
        hideSoftKeyboard(activity);
    }

    /** Reads the next JSON value from the reader into a tree of JSON elements. */
    public static JsonElement readElement(com.google.gson.stream.JsonReader reader) throws java.io.IOException {
        // Each branch consumes exactly one value, including its closing token, so the reader is
        // left at the next value. Nested objects and arrays recurse.
        switch (reader.peek()) {
            case BEGIN_OBJECT: {
                JsonObject object = new JsonObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    object.add(reader.nextName(), readElement(reader));
                }
                reader.endObject();
                return object;
            }
            case BEGIN_ARRAY: {
                JsonArrayElement array = new JsonArrayElement();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.elements.add(readElement(reader));
                }
                reader.endArray();
                return array;
            }
            case STRING:
                return new JsonPrimitive(reader.nextString());
            case NUMBER: {
                // Numbers are read as text so they can be tried as a whole number first. "3" gives
                // Long 3, while "3.5", "1e3" and "12345678901234567890", which overflows long,
                // fall back to Double.
                String number = reader.nextString();
                try {
                    return new JsonPrimitive(Long.valueOf(number));
                } catch (NumberFormatException notWhole) {
                    return new JsonPrimitive(Double.valueOf(number));
                }
            }
            case BOOLEAN:
                return new JsonPrimitive(reader.nextBoolean());
            case NULL:
                reader.nextNull();
                return EmptyValue.INSTANCE;
            default:
                // END_DOCUMENT or a closing token here means no value is present. peek is called
                // again only to name that token in the message.
                throw new IllegalStateException("Unexpected JSON token: " + reader.peek());
        }
    }

    /**
     * Parses the whole JSON text the reader gives into a tree of JSON elements. As with gson's
     * JsonParser, malformed text throws JsonSyntaxException and a failed read JsonIOException, both
     * unchecked.
     */
    public static JsonElement parseReader(java.io.Reader reader) {
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(reader);
        // Lenient mode accepts input that strict gson rejects, such as single-quoted strings and
        // unquoted names.
        jsonReader.setLenient(true);
        try {
            // Only the first value is read; any text after it is never looked at.
            return readElement(jsonReader);
        } catch (com.google.gson.stream.MalformedJsonException e) {
            // MalformedJsonException extends IOException, so it has to be caught first, or it
            // would be reported as an I/O failure.
            throw new com.google.gson.JsonSyntaxException(e);
        } catch (java.io.IOException e) {
            throw new com.google.gson.JsonIOException(e);
        }
    }

    /** Writes a tree of JSON elements to the writer; the inverse of readElement. */
    public static void writeElement(com.google.gson.stream.JsonWriter writer, JsonElement element) throws java.io.IOException {
        // The checks run from the containers down to the primitives. String and Boolean values are
        // tested before the Number cast, and anything left unmatched, such as EmptyValue, is
        // written as null.
        if (element instanceof JsonObject) {
            writer.beginObject();
            for (java.util.Map.Entry<String, JsonElement> member : ((JsonObject) element).entrySet()) {
                writer.name(member.getKey());
                writeElement(writer, member.getValue());
            }
            writer.endObject();
        } else if (element instanceof JsonArrayElement) {
            writer.beginArray();
            for (Object item : ((JsonArrayElement) element).elements) {
                writeElement(writer, (JsonElement) item);
            }
            writer.endArray();
        } else if (element instanceof JsonPrimitive && ((JsonPrimitive) element).value instanceof String) {
            writer.value((String) ((JsonPrimitive) element).value);
        } else if (element instanceof JsonPrimitive && ((JsonPrimitive) element).value instanceof Boolean) {
            writer.value((Boolean) ((JsonPrimitive) element).value);
        } else if (element instanceof JsonPrimitive) {
            // A value read back as Long stays whole, so "3" round-trips as 3 and not 3.0. The
            // value must be a Number by this point.
            writer.value((Number) ((JsonPrimitive) element).value);
        } else {
            writer.nullValue();
        }
    }

}
