/*
 * Static helpers shared by the browser's activity, settings and content-blocking code: reading
 * content URIs (memory mapping, size, opening them), locating files on storage volumes, resolving
 * theme attributes and enforcing Material and AppCompat theme requirements, building rows, menus
 * and bottom-slide dialogs in code, and parsing consent-rule JSON into CookieRules. The
 * style-obtaining methods run the theme checks before calling obtainStyledAttributes, so a badly
 * themed component fails before any value is read. The dialog factories funnel into
 * createDialogWithListener, and views built in code are passed to applyTheme so the activity's
 * tinter recolors them. The class holds no state beyond its public static fields.
 */
package com.jp.adblock.obfuscated;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import androidx.documentfile.provider.DocumentFile;
import androidx.documentfile.provider.SingleDocumentFile;

import androidx.lifecycle.Lifecycle;
import kotlin.jvm.internal.Ref;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Gainmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType;
import com.oh.bro.view.EllipsizingTextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Logger;

import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import np.NPFog;

public abstract class AppUtils2 {
    public static final ScrollCosmeticBridge disabledToggle = new ScrollCosmeticBridge(false);
    public static final ScrollCosmeticBridge enabledToggle = new ScrollCosmeticBridge(true);
    public static final PrefHelper defaultTypeCode = new PrefHelper((byte) 3);
    /**
     * Attributes that must have a value in the theme for checkThemeStyle to accept it as
     * AppCompat-based; ensureThemeAttributes checks this array for every component, enforced or
     * not.
     */
    public static final int[] appCompatThemeAttrs = new int[]{ R.attr.colorPrimary };
    /**
     * Checked only when a component enforces the Material theme and the theme does not declare
     * isMaterialTheme as true.
     */
    public static final int[] materialThemeAttrs = new int[]{R.attr.colorPrimaryVariant};
    /**
     * The same array instance as materialThemeAttrs, not a copy, so changing an element through
     * one name changes it for the other.
     */
    public static final int[] DEF_STYLE_RES = materialThemeAttrs;
    /**
     * volatile so a value written by one thread is seen by readers on other threads without
     * locking.
     */
    public static volatile String cachedValue;

    /**
     * Maps the whole content at the URI read-only into memory. Returns null when the resolver
     * gives no descriptor or an IOException occurs while opening or mapping. The mapping stays
     * readable after try-with-resources closes the stream and descriptor, since a MappedByteBuffer
     * remains valid until it is garbage-collected.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "", null)) {
            if (fd == null) return null;
            try (FileInputStream stream = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                // Position 0 through channel.size() covers the entire file; FileChannel.map throws
                // IllegalArgumentException for sizes above Integer.MAX_VALUE, which is not an
                // IOException and so is not caught here.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Both theme checks run before the attributes are read, so a missing Material or AppCompat
     * theme or a required TextAppearance is reported first. The caller owns the returned
     * TypedArray and must recycle it.
     */
    public static TypedArray obtainStyledChecked(Context context, AttributeSet attrs, int[] attrSet, int defStyleAttr, int defStyleRes, int... textAppearanceAttrs) {
        ensureThemeAttributes(context, attrs, defStyleAttr, defStyleRes);
        checkTextAppearance(context, attrs, attrSet, defStyleAttr, defStyleRes, textAppearanceAttrs);
        TypedArray array = context.obtainStyledAttributes(attrs, attrSet, defStyleAttr, defStyleRes);
        return array;
    }

    /**
     * Same checks and lookup as obtainStyledChecked, but the TypedArray is handed to an
     * ObjectBundle together with the context instead of being returned bare.
     */
    public static ObjectBundle obtainStyledWrapped(Context context, AttributeSet attrs, int[] attrSet, int defStyleAttr, int defStyleRes, int... textAppearanceAttrs) {
        ensureThemeAttributes(context, attrs, defStyleAttr, defStyleRes);
        checkTextAppearance(context, attrs, attrSet, defStyleAttr, defStyleRes, textAppearanceAttrs);
        TypedArray array = context.obtainStyledAttributes(attrs, attrSet, defStyleAttr, defStyleRes);
        return new ObjectBundle(context, array);
    }

    /**
     * Builds a volume location from a volume name and a path string; a null path gives null at
     * once.
     */
    public static OnVolumeEvent parseStorageVolume(String volumeName, String deviceFilter) {
        if (deviceFilter == null) return null;
        Iterable splitValueCollection = StringsKt.split(deviceFilter, new char[]{}, false, 0);
        List deviceProperties = new ArrayList();
        for (Object element : splitValueCollection) {
            String it = (String) element;
            if (it.length() > 0) deviceProperties.add(element);
        }
        // A path whose split yields no non-empty segments also gives null, so the result always
        // carries at least one segment.
        if (deviceProperties.isEmpty()) return null;

        // Empty names and the "external_primary" and "external" aliases all map to "primary"; any
        // other name is upper-cased with Locale.ROOT so the result does not depend on the device
        // language, for example "ab12-cd34" becomes "AB12-CD34".
        String normalizedDeviceName = volumeName == null || volumeName.length() == 0 || volumeName.equals("external_primary") || volumeName.equals("external") ? "primary" : volumeName.toUpperCase(Locale.ROOT);

        return new OnVolumeEvent(normalizedDeviceName, deviceProperties);
    }

    /**
     * Tries three patterns in a fixed order and returns on the first match: the emulated-storage
     * pattern and then the sdcard pattern, both placed on "primary" with the segments of group 1,
     * then the pattern whose group 1 is the volume name and group 2 the path. A path matching none
     * gives null.
     */
    public static OnVolumeEvent resolveStorageVolume(String path) {
        RegexMatchResult emulatedMatch = StoragePaths.emulatedStoragePattern.matchEntire(path);
        if (emulatedMatch != null) {
            return new OnVolumeEvent("primary", splitNonEmpty((String) ((List) emulatedMatch.groupValues()).get(1)));
        } else {
            RegexMatchResult sdcardMatch = StoragePaths.sdcardPattern.matchEntire(path);
            if (sdcardMatch != null) return new OnVolumeEvent("primary", splitNonEmpty((String) ((List) sdcardMatch.groupValues()).get(1)));

            RegexMatchResult sdcardHomeMatch = StoragePaths.sdCardUuidPattern.matchEntire(path);
            if (sdcardHomeMatch != null) {
                String volumeName = (String) ((List) sdcardHomeMatch.groupValues()).get(1);
                List deviceProperties = splitNonEmpty((String) ((List) sdcardHomeMatch.groupValues()).get(2));
                return new OnVolumeEvent(volumeName, deviceProperties);
            } else {
                return null;
            }
        }
    }

    /**
     * Opens a content URI in one of three ways, checked in order: the in-app viewer when the
     * preference is on and the file kind is recognized, a new unfocused tab when name and type
     * look like a web page, otherwise an ACTION_VIEW intent to other apps. Returns true only for
     * the tab case. Exceptions from getType or the name lookup are caught and become null, so a
     * provider that throws there still lets the URI open.
     */
    public static final boolean openUriExternally(MainActivity context, Uri uri) {
        Object typeResult;
        try {
            typeResult = context.getContentResolver().getType(uri);
        } catch (Throwable e) {
            typeResult = new Result.Failure(e);
        }
        // A Result.Failure stands for a caught exception; any other result is the plain MIME
        // string, which may itself be null.
        String mimeType = typeResult instanceof Result.Failure ? null : (String) typeResult;
        Object nameResult;
        try {
            nameResult = DocumentFile.fromSingleUri(context, uri).getName();
        } catch (Throwable e) {
            nameResult = new Result.Failure(e);
        }
        String filename = nameResult instanceof Result.Failure ? null : (String) nameResult;
        if (MyPrefMgr.isOpenFilesInApp()) {
            LazyValue client = FileDownloader.REQUEST_OPTIONS;

            String tempName;
            label29: {
                // Prefers a non-blank display name, then the URI's last path segment, then an
                // empty string, so detectFileType always gets a non-null name. Example: a name of
                // "  " on a URI ending in "/doc.pdf" gives "doc.pdf".
                if (filename != null) {
                    tempName = StringsKt.isBlank(filename) ? null : filename;
                    if (tempName != null) {
                        break label29;
                    }
                }
                tempName = uri.getLastPathSegment();
                if (tempName == null) {
                    tempName = "";
                }
            }

            FileKind manager = FileTypeDetector.detectFileType(tempName, mimeType);

            // A recognized kind keeps the file inside the app: the downloader's bottom sheet is
            // shown first and then given the URI to read.
            if (manager != null) {
                FileDownloader downloader = new FileDownloader(context, manager, tempName, mimeType, null);
                downloader.bottomSheet.show(false);
                downloader.openUri(uri);
                return false;
            }
        }

        TabManager tabManager = context.tabsManager;
        if (tabManager != null) {
            // Unlike the in-app path, a blank display name is used as it is here; only a null name
            // falls back to the last path segment.
            String name = filename == null ? uri.getLastPathSegment() : filename;
            if (ScreenState.guessFileCategory(name, mimeType) == FileType.WEB_PAGE) {
                tabManager.openTabNoFocus(new TabModel(context, uri.toString(), tabManager.isPrivateMode()), true);
                return true;
            }
        }
        // setDataAndTypeAndNormalize normalizes the scheme and MIME type (lower-casing them, for
        // instance) before the intent goes through startActivitySafely.
        Intent intent = new Intent("android.intent.action.VIEW").setFlags(268435456).setFlags(3).setDataAndTypeAndNormalize(uri, context.getContentResolver().getType(uri));
        UrlUtils.startActivitySafely(context, intent);
        return false;
    }

    /**
     * Keeps only the non-empty pieces of the split, in their order, and returns them as a new List
     * from CollectionsKt.toList; pieces "", "a", "", "b" give [a, b].
     */
    public static List splitNonEmpty(String value) {
        Iterable splitValueCollection = StringsKt.split(value, new char[]{}, false, 0);
        ArrayList nonEmpty = new ArrayList();
        Iterator iterator = splitValueCollection.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            String it = (String) element;
            if (it.length() > 0) {
                nonEmpty.add(element);
            }
        }

        return CollectionsKt.toList(nonEmpty);
    }

    /**
     * Follows references (the true flag) to the final value; a null return means the theme does
     * not define the attribute, which is how every getter below decides to use its default.
     */
    public static TypedValue resolveThemeValue(int attr, Resources.Theme theme) {
        TypedValue typedValue = new TypedValue();
        boolean resolved = theme.resolveAttribute(attr, typedValue, true);
        return resolved ? typedValue : null;
    }
    public static boolean getThemeBoolean(Context context, int attr, boolean defaultValue) {
        return getThemeBooleanValue(context.getTheme(), attr, defaultValue);
    }

    public static boolean getThemeBooleanValue(Resources.Theme theme, int attrId, boolean defaultValue) {
        TypedValue typedValue = resolveThemeValue(attrId, theme);
        // Only a value of type TYPE_INT_BOOLEAN (18) counts; a missing attribute or one of another
        // type returns defaultValue, and any non-zero data means true.
        return typedValue != null && typedValue.type == 18 ? typedValue.data != 0 : defaultValue;
    }

    public static int getThemeInt(Context context, int attrId, int defaultValue) {
        TypedValue typedValue = resolveThemeValue(attrId, context.getTheme());
        // Only TYPE_INT_DEC (16) is accepted, so a hex integer (TYPE_INT_HEX) or any other type
        // also yields defaultValue.
        return typedValue != null && typedValue.type == 16 ? typedValue.data : defaultValue;
    }

    /**
     * Reads the theme's minimum touch target as TYPE_DIMENSION (5), converted to pixels with the
     * display metrics. NaN marks the not-found or wrong-type case and sends it to the
     * mtrl_min_touch_target_size dimension. Both paths truncate to int, so 47.9px becomes 47.
     */
    public static int getMinTouchTargetSize(Context context) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = resolveThemeValue(R.attr.minTouchTargetSize, theme);
        float dimension;

        if (typedValue != null && typedValue.type == 5) {
            dimension = typedValue.getDimension(theme.getResources().getDisplayMetrics());
        } else {
            dimension = Float.NaN;
        }
        return Float.isNaN(dimension) ? (int) context.getResources().getDimension(R.dimen.mtrl_min_touch_target_size) : (int) dimension;
    }

    /**
     * Like resolveThemeValue but for attributes a component cannot work without: a missing value
     * throws IllegalArgumentException whose message names the component passed as who and the
     * attribute's full resource name.
     */
    public static TypedValue requireThemeValue(int attrId, Context context, String who) {
        TypedValue typedValue = resolveThemeValue(attrId, context.getTheme());
        if (typedValue != null) {
            return typedValue;
        } else {
            // getResourceName itself throws Resources.NotFoundException for an id that does not
            // exist, before this message is built.
            String resourceName = context.getResources().getResourceName(attrId);
            String message = String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", who, resourceName);
            throw new IllegalArgumentException(message);
        }
    }

    public static TypedValue requireViewThemeValue(View view, int attr) {
        // Uses the view's own context theme and its class's canonical name as the component;
        // anonymous and local classes have a null canonical name, which String.format prints as
        // "null".
        return requireThemeValue(attr, view.getContext(), view.getClass().getCanonicalName());
    }

    /**
     * Builds one feed row: a checkbox showing the title and, on a second line, the URL, plus a
     * delete button sized to the minimum touch target only when onDelete is given. The row is
     * horizontal (0), vertically centered (16) and at least one touch target tall.
     */
    public static LinearLayout createFeedRow(MainActivity activity, String title, String url, boolean isChecked, Function1 onChecked, UiTask2 onDelete) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(0);
        row.setGravity(16);
        row.setMinimumHeight(activity.getResources().getDimensionPixelSize(R.dimen.minimum_touch_size));

        CheckBox checkBox = new CheckBox(activity);
        String displayUrl = StringsKt.removePrefix(url, "https://");
        checkBox.setText(title + "\n" + displayUrl);

        checkBox.setMaxLines(2);
        checkBox.setEllipsize(TextUtils.TruncateAt.END);
        checkBox.setChecked(isChecked);
        Preconditions2.styleText(checkBox);
        // The listener is set after setChecked, so applying the initial state does not fire
        // onChecked.
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(onChecked, (byte) 3));

        // Width 0 with weight 1 lets the checkbox take all the width the delete button leaves; -2
        // is WRAP_CONTENT.
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
        row.addView(checkBox, checkParams);

        if (onDelete != null) {
            ImageButton deleteBtn = new ImageButton(activity);
            deleteBtn.setImageResource(R.drawable.ic_delete_24dp);
            ThemeTinter tinter = Codec.tinterFor(deleteBtn.getContext());
            // A context without a tinter leaves the icon in its drawable's own color.
            if (tinter != null) {
                tinter.installTint(9, 1, R.attr.myIconColor, deleteBtn);
            }
            deleteBtn.setContentDescription(activity.getString(NPFog.d(2139270108)));
            deleteBtn.setBackgroundResource(android.R.color.transparent);
            deleteBtn.setOnClickListener(new MenuItemClickListener2(onDelete, (byte) 10));
            int touchSize = activity.getResources().getDimensionPixelSize(R.dimen.minimum_touch_size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(touchSize, touchSize);
            row.addView(deleteBtn, params);
        }

        // Called last so applyThemeRecursively is given the complete row, delete button included.
        applyTheme(row);
        return row;
    }

    /**
     * Returns a hardware-backed, immutable copy. Before copying, a gainmap whose contents are
     * ALPHA_8 is replaced on the source through GainmapConverter, so the source bitmap itself is
     * changed when that branch runs.
     */
    public static Bitmap copyBitmapWithGainmap(Bitmap source) {
        Gainmap gainmap = source.getGainmap();
        if (gainmap != null) {
            Bitmap gainmapBitmap = gainmap.getGainmapContents();
            if (gainmapBitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                source.setGainmap(GainmapConverter.convert(gainmap));
            }
        }
        return source.copy(Bitmap.Config.HARDWARE, false);
    }

    /**
     * Streams the JSON and keeps two parts: the object under features.autoconsent and the
     * top-level unprotectedTemporary array; every other key is skipped without being built into a
     * tree. Returns null when no autoconsent object was found. When both exist, the
     * unprotectedTemporary entries are appended to the autoconsent object's exceptions array, so
     * the returned object carries both lists.
     */
    public static JsonObject parseConsentRules(InputStreamReader input) throws IOException {
        JsonObject features = null;
        JsonArrayElement unprotectedTemporary = null;
        JsonReader reader = new JsonReader(input);

        try {
            reader.beginObject();

            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("features")) {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        // An autoconsent value of any type other than an object is skipped and
                        // leaves features unchanged; if the key appears twice, the last object
                        // wins.
                        if (reader.nextName().equals("autoconsent") && reader.peek() == JsonToken.BEGIN_OBJECT) {
                            features = ClampUtils.readElement(reader).getAsJsonObject();
                        } else {
                            reader.skipValue();
                        }
                    }

                    reader.endObject();
                    continue;
                }
                if (name.equals("unprotectedTemporary")) {
                    JsonElement element = ClampUtils.readElement(reader);
                    // A value that is not an array, such as JSON null or an object, is dropped
                    // rather than cast.
                    if (!(element instanceof JsonArrayElement)) element = null;

                    unprotectedTemporary = element != null ? element.getAsJsonArray() : null;
                    continue;
                }
                reader.skipValue();
            }

            reader.endObject();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                BrowserUtils2.closeWithSuppressed(reader, error);
            }
        }
        // On the normal path the reader is closed here; Gson's JsonReader.close also closes the
        // InputStreamReader passed in.
        reader.close();

        if (features == null) return null;

        if (unprotectedTemporary != null) {
            JsonElement exceptions = features.get("exceptions");
            JsonArrayElement exceptionsArray = exceptions instanceof JsonArrayElement ? (JsonArrayElement) exceptions : null;
            // A missing exceptions entry, or one that is not an array, is replaced by a new empty
            // array under that key.
            if (exceptionsArray == null) {
                exceptionsArray = new JsonArrayElement();
                features.add("exceptions", exceptionsArray);
            }

            // Entries are appended after any existing ones in their original order; duplicates are
            // not removed.
            exceptionsArray.elements.addAll(unprotectedTemporary.elements);
        }

        return features;
    }

    /**
     * A dimmed (alpha 0.7), 13sp section title with padding given in dp and converted by screen
     * density; the cast truncates. At density 2.75 the top padding is 33px and the bottom 11px.
     */
    public static TextView createHeaderView(MainActivity activity, int textResId) {
        TextView header = new TextView(activity);
        header.setText(textResId);
        header.setAlpha(0.7F);
        header.setTextSize(13.0F);
        Preconditions2.styleText(header);
        int padding = (int) (12.0F * activity.getResources().getDisplayMetrics().density);
        int bottomPadding = (int) (4.0F * activity.getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, bottomPadding);
        applyTheme(header);
        return header;
    }

    /**
     * Persists one feed's enabled state by rewriting the whole saved list. A known feed being
     * disabled is removed outright, and populateFeedList then still lists it among the
     * suggestions, unchecked. Any other saved feed is replaced in place by a copy with the new
     * flag; an unsaved feed is appended as enabled when enabling, and nothing changes when
     * disabling. The list is saved in every case, and a disabled feed's cache entry is
     * invalidated.
     */
    public static void setFeedEnabled(FeedSource feed, boolean enabled) {
        String feedUrl = feed.url;
        ArrayList allFeeds = ClampUtils.loadFeeds();
        // Works on a copy, so the list returned by loadFeeds is not changed in place before
        // saving.
        ArrayList mutableList = new ArrayList(allFeeds);
        int index = -1;
        // Matching is by exact URL string; when the list holds duplicates only the first is
        // changed or removed.
        for (int i = 0; i < mutableList.size(); i++) {
            if (((FeedSource) mutableList.get(i)).url.equals(feedUrl)) {
                index = i;
                break;
            }
        }
        if (index >= 0 && !enabled && FeedUrls.isKnownFeed(feedUrl)) {
            mutableList.remove(index);
        } else if (index >= 0) {
            mutableList.set(index, FeedSource.copyWithEnabled((FeedSource) mutableList.get(index), enabled));
        } else if (enabled) {
            mutableList.add(FeedSource.copyWithEnabled(feed, true));
        }

        ClampUtils.saveFeeds(mutableList);
        if (!enabled) FeedCache.invalidate(feedUrl);

    }

    /**
     * Passes the same arguments straight to showBackupDialog.
     */
    public static void showSelectionDialog(MainActivity activity, String title, Set availableTypes, Set defaultSelected, BackupType mode, Function1 onConfirm) {
        showBackupDialog(activity, title, availableTypes, defaultSelected, mode, onConfirm);
    }

    /**
     * Builds and shows a bottom-sliding dialog with one checkbox per backup type, then OK and
     * Cancel buttons. The dialog and a confirmed flag live in Ref objects shared by the OK, Cancel
     * and show listeners. The checkboxes map, keyed by type in display order, is handed to the OK
     * listener together with onConfirm.
     */
    public static void showBackupDialog(MainActivity activity, String title, Set availableTypes, Set defaultSelected, BackupType mode, Function1 onConfirm) {
        LinkedHashMap checkBoxes = new LinkedHashMap();
        float density = activity.getResources().getDisplayMetrics().density;
        int padding16 = (int) (16.0F * density);
        int padding8 = (int) (8.0F * density);
        TypedValue outValue = new TypedValue();
        // Resolved once; its resourceId becomes the background of both the OK and Cancel buttons.
        activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(1);
        Preconditions2.setThemedBackground(rootLayout, R.drawable.border_overflow_menu);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.setClickable(true);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setGravity(17);
        titleView.setPadding(padding16, padding16, padding16, padding8);
        titleView.setTextSize(18.0F);
        rootLayout.addView(titleView);
        // The protection status line appears for every mode except RESTORE and reports whether a
        // sealed password exists, with a lock icon when one does.
        if (mode != BackupType.RESTORE) {
            boolean isEncrypted = AppUtils.hasSealedPassword(activity);
            TextView statusView = new TextView(activity);
            String statusText = activity.getString(isEncrypted ? R.string.backup_status_protected : NPFog.d(2139269887));
            statusView.setText(statusText);
            statusView.setTextSize(13.0F);

            Drawable iconDrawable = activity.getDrawable(isEncrypted ? R.drawable.ic_lock_black_24dp : NPFog.d(2140449584));

            if (iconDrawable != null) {
                // setCompoundDrawablesRelative uses the drawable's current bounds, so the icon is
                // sized to 16dp square before it is set.
                int iconSize = DimensionUtils.dpToPx(16.0F);
                iconDrawable.setBounds(0, 0, iconSize, iconSize);
            }

            statusView.setCompoundDrawablesRelative(iconDrawable, null, null, null);
            statusView.setCompoundDrawablePadding(padding8);
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(-2, -2);
            // Gravity 1 is CENTER_HORIZONTAL, centering the wrap-content status line inside the
            // vertical layout.
            statusParams.gravity = 1;
            statusView.setLayoutParams(statusParams);
            statusView.setPadding(padding16, 0, padding16, padding8);
            rootLayout.addView(statusView);
        }

        kotlin.Lazy backupJson = BackupEntries.json;
        BackupManager manager = BackupManager.INSTANCE;
        View topDivider = new View(activity);
        Preconditions2.styleDivider(topDivider);
        int dividerHeight = (int) (1.0F * density);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, dividerHeight);
        topDivider.setLayoutParams(dividerParams);
        rootLayout.addView(topDivider);

        LinearLayout checkboxContainer = new LinearLayout(activity);
        checkboxContainer.setOrientation(1);
        checkboxContainer.setPadding(padding16, padding8, padding16, padding8);

        Iterable allTypes = BackupManager.allTypes;
        List filtered = new ArrayList();

        // Display order comes from BackupManager.allTypes, not from the availableTypes set, so
        // checkboxes always appear in that order; types absent from allTypes are never shown.
        for (Object element : allTypes) {
            BackupItemType it = (BackupItemType) element;
            if (availableTypes.contains(it)) filtered.add(element);
        }

        Iterator typeIterator = filtered.iterator();

        while (typeIterator.hasNext()) {
            BackupItemType type = (BackupItemType) typeIterator.next();
            CheckBox checkBox = new CheckBox(activity);
            String name;

            // Each type's label is picked through BackupItemTypeSwitch.ordinalMap; a type not
            // covered there reaches noWhenBranchMatched, and the return after it leaves without
            // showing the dialog.
            switch (BackupItemTypeSwitch.ordinalMap[type.ordinal()]) {
                case 1:
                    name = activity.getString(NPFog.d(2139269420));
                    break;
                case 2:
                    name = activity.getString(NPFog.d(2139269767));
                    break;
                case 3:
                    name = activity.getString(NPFog.d(2139269238));
                    int modeOrdinal = mode.ordinal();
                    // For this type the mode must have ordinal 0, 1 or 2; any other mode ends the
                    // method the same way as an unmapped type.
                    if (modeOrdinal != 0 && modeOrdinal != 1 && modeOrdinal != 2) {
                        Errors.noWhenBranchMatched();
                        return;
                    }
                    break;
                case 4:
                    name = activity.getString(NPFog.d(2139270675));
                    break;
                case 5:
                    name = activity.getString(NPFog.d(2139270754));
                    break;
                case 6:
                    name = activity.getString(NPFog.d(2139270872));
                    break;
                case 7:
                    name = activity.getString(NPFog.d(2139269875));
                    break;
                case 8:
                    name = activity.getString(NPFog.d(2139269872));
                    break;
                case 9:
                    name = activity.getString(NPFog.d(2139269874));
                    break;
                case 10:
                    name = activity.getString(NPFog.d(2139269898));
                    break;
                default:
                    Errors.noWhenBranchMatched();
                    return;
            }

            checkBox.setText(name);
            // The initial state comes from defaultSelected; types in it but not in availableTypes
            // get no checkbox.
            checkBox.setChecked(defaultSelected.contains(type));
            // Keeps the checkbox's own horizontal padding and only sets the vertical padding to
            // 8dp.
            checkBox.setPadding(checkBox.getPaddingLeft(), padding8, checkBox.getPaddingRight(), padding8);
            checkBoxes.put(type, checkBox);
            checkboxContainer.addView(checkBox);
        }

        rootLayout.addView(checkboxContainer);

        View bottomDivider = new View(activity);
        Preconditions2.styleDivider(bottomDivider);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(-1, dividerHeight);
        bottomDivider.setLayoutParams(bottomParams);
        rootLayout.addView(bottomDivider);

        int margin = DimensionUtils.dpToPx(5.0F);
        Ref.ObjectRef holder = new Ref.ObjectRef();
        Ref.BooleanRef confirmed = new Ref.BooleanRef();

        Button okButton = new Button(activity);
        okButton.setText(activity.getString(android.R.string.ok));
        okButton.setBackgroundResource(outValue.resourceId);
        // A full-width (-1, MATCH_PARENT) button 56dp tall; Cancel below uses the same size.
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(-1, DimensionUtils.dpToPx(56.0F));
        okButton.setLayoutParams(okParams);
        okButton.setOnClickListener(new BackupConfirmListener(checkBoxes, holder, confirmed, onConfirm));
        rootLayout.addView(okButton);

        View cancelDivider = new View(activity);
        Preconditions2.styleDivider(cancelDivider);
        LinearLayout.LayoutParams cancelDivParams = new LinearLayout.LayoutParams(-1, dividerHeight);
        cancelDivider.setLayoutParams(cancelDivParams);
        rootLayout.addView(cancelDivider);

        Button cancelButton = new Button(activity);
        cancelButton.setText(activity.getString(android.R.string.cancel));
        cancelButton.setBackgroundResource(outValue.resourceId);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, DimensionUtils.dpToPx(56.0F));
        cancelButton.setLayoutParams(cancelParams);
        cancelButton.setOnClickListener(new DispatchingClickListener(holder, confirmed, onConfirm, (byte) 0));
        rootLayout.addView(cancelButton);

        applyTheme(rootLayout);

        DialogLayout dialog = new DialogLayout(rootLayout);
        dialog.dialogWidth = DimensionUtils.dpToPx(350.0F);
        dialog.dialogHeight = -2;
        dialog.setAnchor(margin, margin, margin);
        dialog.showAnimRes = R.anim.show_slide_from_bottom;
        dialog.hideAnimRes = R.anim.hide_slide_to_bottom;
        dialog.onShowListener = new MultiActionListener(confirmed, onConfirm, (byte) 3);
        // Filled only after every listener has captured holder, so the listeners reach the dialog
        // through the Ref when they run, not when they are built.
        holder.element = dialog;
        dialog.show(false);
    }

    /**
     * Rebuilds the feed settings list from the saved feeds. Saved feeds that are not known feeds
     * come first under a your-feeds header, each labeled by its title, or by its URL when the
     * title is blank, and given a delete action. Every known feed then follows under a suggestions
     * header. The container is cleared first, so calling this again after a change redraws instead
     * of appending.
     */
    public static final void populateFeedList(LinearLayout container, MainActivity activity, Ref.BooleanRef confirmRef) {
        container.removeAllViews();
        ArrayList userFeeds = ClampUtils.loadFeeds();
        ArrayList customFeeds = new ArrayList();

        Iterator feedIterator = userFeeds.iterator();

        while (feedIterator.hasNext()) {
            Object element = feedIterator.next();
            FeedSource it = (FeedSource) element;
            if (!FeedUrls.isKnownFeed(it.url)) {
                customFeeds.add(element);
            }
        }

        if (!customFeeds.isEmpty()) {
            container.addView(createHeaderView(activity, R.string.your_feeds));
            Iterator customIterator = customFeeds.iterator();

            while (customIterator.hasNext()) {
                FeedSource feed = (FeedSource) customIterator.next();
                String label = StringsKt.isBlank(feed.title) ? feed.url : feed.title;
                container.addView(
                        createFeedRow(activity, label, feed.url, feed.enabled, new BooleanSwitchCallback(feed, confirmRef, (byte) 0), new UiTask2(feed, confirmRef, container, activity, (byte) 0))
                );
            }
        }

        container.addView(createHeaderView(activity, R.string.feed_suggestions));

        // Lookup is by exact URL against the list loaded at the start; a known feed saved as
        // disabled shows unchecked, the same as one never saved.
        for (FeedSource known : (List<FeedSource>) FeedUrls.FEED_SOURCES) {
            FeedSource match = null;
            for (Object element : userFeeds) {
                if (((FeedSource) element).url.equals(known.url)) {
                    match = (FeedSource) element;
                    break;
                }
            }

            boolean alreadyAdded = match != null && match.enabled;
            // Suggestions get no delete button because onDelete is null.
            container.addView(createFeedRow(activity, known.title, known.url, alreadyAdded, new BooleanSwitchCallback(known, confirmRef, (byte) 1), null));
        }

    }

    /**
     * Finds a content URI's byte size in two steps: the descriptor's stat size, then, if that
     * throws or is negative, the provider's _size column through SingleDocumentFile.
     * ParcelFileDescriptor reports -1 when it cannot tell the size, for example for a pipe.
     * Exceptions in either step count as unknown, and when both fail the result is 0, so 0 stands
     * for both an empty file and an unknown size.
     */
    public static final long getUriSize(Context context, Uri uri) {
        Object statResult;
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            statResult = pfd == null ? null : pfd.getStatSize();
        } catch (Throwable e) {
            statResult = new Result.Failure(e);
        }

        Long statSize = statResult instanceof Result.Failure ? null : (Long) statResult;
        if (statSize != null && statSize >= 0L) {
            return statSize;
        }

        // Fall back to the provider's "_size" column
        Object queryResult;
        try {
            SingleDocumentFile file = new SingleDocumentFile(null, context, uri);
            queryResult = BrowserUtils2.queryLongColumn(file.context, file.uri, "_size", 0L);
        } catch (Throwable e) {
            queryResult = new Result.Failure(e);
        }

        Long columnSize = queryResult instanceof Result.Failure ? null : (Long) queryResult;
        return columnSize != null ? columnSize : 0L;
    }

    /**
     * Suspends the calling coroutine on a cancellable continuation wrapping the caller's
     * intercepted one. When the flag is true, a ResumeAction holding the lifecycle and callback is
     * dispatched on the given dispatcher; otherwise the callback is added as a lifecycle observer
     * directly on this thread. On cancellation a DisposeHandle gets the dispatcher, lifecycle and
     * callback. getResult returns COROUTINE_SUSPENDED while waiting, or the value at once if the
     * callback already resumed.
     */
    public static final Object awaitResult(Lifecycle observer, boolean isWriteMode, kotlinx.coroutines.CoroutineDispatcher scope, Function0 pbRef, kotlin.coroutines.Continuation completion) {
        kotlinx.coroutines.CancellableContinuationImpl continuation = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(completion), 1);
        // Must run before invokeOnCancellation and getResult so the continuation is tied to the
        // caller's job and can be cancelled, as suspendCancellableCoroutine does.
        continuation.initCancellability();
        ContinuationResumer callback = new ContinuationResumer(observer, continuation, pbRef);
        if (isWriteMode) {
            ResumeAction action = new ResumeAction(observer, callback, (byte) 0);
            scope.dispatch(EmptyContext.INSTANCE, action);
        } else {
            observer.addObserver(callback);
        }

        continuation.invokeOnCancellation(new DisposeHandle(scope, observer, callback));
        return continuation.getResult();
    }


    /**
     * Converts whole seconds into the packed long form used by kotlin.time.Duration, where the low
     * bit marks the unit: the count shifted left with a 0 bit for nanoseconds, or with a 1 bit
     * through encodeDuration for milliseconds. In the nanosecond branch, 3 seconds is
     * 3,000,000,000 ns and the result is 6,000,000,000. The branches further down switch to
     * milliseconds with saturation.
     */
    public static final long toDurationFromSeconds(int seconds) {
        DurationUnit unit = DurationUnit.SECONDS;
        TimeUnit nanos = TimeUnit.NANOSECONDS;
        if (unit.compareTo(unit) <= 0) {
            long converted = nanos.convert(seconds, TimeUnit.SECONDS);
            kotlin.time.Duration.Companion companion = kotlin.time.Duration.Companion;
            return converted << 1;
        }
        long value = seconds;
        TimeUnit sourceUnit = DurationUnitKt.toTimeUnit(unit);
        // 4611686018426999999 is the largest nanosecond count the packed form stores; maxInUnit is
        // that limit in the source unit, and values within plus or minus maxInUnit stay in
        // nanoseconds.
        long maxInUnit = sourceUnit.convert(4611686018426999999L, nanos);
        long result;
        if (-maxInUnit <= value && value <= maxInUnit) {
            long converted = nanos.convert(value, sourceUnit);
            kotlin.time.Duration.Companion companion = kotlin.time.Duration.Companion;
            result = converted << 1;
        } else if (unit.compareTo(DurationUnit.MILLISECONDS) >= 0) {
            long sign = Long.signum(value);
            // Long.MIN_VALUE is first raised to -Long.MAX_VALUE because Math.abs(Long.MIN_VALUE)
            // stays negative.
            long abs = Math.abs(value < -9223372036854775807L ? -9223372036854775807L : value);
            int ordinal = unit.ordinal();
            long millisMultiplier;
            if (ordinal == 2) {
                millisMultiplier = 1L;
            } else if (ordinal == 3) {
                millisMultiplier = 1000L;
            } else if (ordinal == 4) {
                millisMultiplier = 60000L;
            } else if (ordinal == 5) {
                millisMultiplier = 3600000L;
            } else if (ordinal == 6) {
                millisMultiplier = 86400000L;
            } else {
                Logger3.failWithValue(unit, "Wrong unit for millisMultiplier: ");
                return 0L;
            }
            // Saturating multiplication, capped at the largest millisecond value
            if (abs == 0L) {
                abs = 0L;
            } else if (abs == 1L) {
                abs = millisMultiplier <= 4611686018427387903L ? millisMultiplier : 4611686018427387903L;
            } else if (millisMultiplier == 1L) {
                if (abs > 4611686018427387903L) {
                    abs = 4611686018427387903L;
                }
            } else {
                // Estimates the product's bit length from leading zeros: under 63 bits it cannot
                // overflow, exactly 63 is multiplied and then clamped to the cap, and more goes
                // straight to the cap. Example: 10^12 (40 bits) times 86400000 (27 bits) estimates
                // 67 bits, so the cap is used.
                int bits = 128 - Long.numberOfLeadingZeros(abs) - Long.numberOfLeadingZeros(millisMultiplier);
                if (bits < 63) {
                    abs *= millisMultiplier;
                } else if (bits <= 63) {
                    abs *= millisMultiplier;
                    if (abs > 4611686018427387903L) {
                        abs = 4611686018427387903L;
                    }
                } else {
                    abs = 4611686018427387903L;
                }
            }
            // The sign is put back only after saturation, so negative values clamp symmetrically.
            result = encodeDuration(sign * abs);
        } else {
            // Finer units convert with TimeUnit, which saturates at the Long bounds, and are then
            // clamped to plus or minus (2^62 - 1) ms before encoding.
            result = encodeDuration(ClampUtils.clamp(TimeUnit.MILLISECONDS.convert(value, sourceUnit), -4611686018427387903L, 4611686018427387903L));
        }
        return result;
    }

    /**
     * Adds half an item spacing to the original last offset when at least one item is visible;
     * with none visible, offsetLast is returned unchanged. Example: spacing 16, original 100 and 3
     * visible give 108.
     */
    public static float getHalfSpacedOffsetLast(float offsetLast, float originalOffsetLast, float itemSpacing, int visibleItems) {
        if (visibleItems > 0) return itemSpacing / 2.0F + originalOffsetLast;
        return offsetLast;
    }

    /**
     * Content size plus one spacing gap between each pair of visible items; zero or negative
     * counts add nothing. Example: content 300, spacing 8 and 4 items give 324.
     */
    public static float getSpacingOffset(float contentSize, float itemSpacing, int visibleItems) {
        return Math.max(0, visibleItems - 1) * itemSpacing + contentSize;
    }

    /**
     * A compare-and-set that rides out spurious failures: it retries while the field still holds
     * expected, returns true on success, and returns false once another thread has stored a
     * different value. Both checks compare by reference, as the updater itself does.
     */
    public static boolean compareAndSetField(AtomicReferenceFieldUpdater fieldUpdater, Object instance, Object expected, Object newValue) {
        do {
            if (fieldUpdater.compareAndSet(instance, expected, newValue)) {
                return true;
            }
        } while (fieldUpdater.get(instance) == expected || fieldUpdater.get(instance) == expected);
        return false;
    }

    /**
     * Same rule as getHalfSpacedOffsetLast, but starting from offset itself: spacing 10, offset 40
     * and any positive count give 45.
     */
    public static float getHalfSpacedOffset(float offset, float itemSpacing, int visibleItems) {
        if (visibleItems > 0) return itemSpacing / 2.0F + offset;
        return offset;
    }

    /**
     * Runs the open-file work on the app's single-thread dispatcher, not the caller's thread;
     * TaskRunnable2 receives the Application as well as the activity.
     */
    public static final void scheduleOpenFile(MainActivity activity, Uri uri, String mimeType) {
        Application application = activity.getApplication();
        AppDispatchers.launchWithContext(AppDispatchers.singleThread, new TaskRunnable2(application, uri, mimeType, activity, (byte) 11));
    }

    /**
     * Inflates the long-press link menu and fills it: builds the option list, drops disabled
     * items, optionally rewraps each one, and lays them out with MenuViewBuilder using the LINK
     * menu spec. Four optional callbacks each reveal one extra button, and the row holding them is
     * shown when any of them is given. The returned view is neither attached nor shown.
     */
    public static View createLinkMenuView(MainActivity context, String linkUrl, String linkText,
            SliderBar captureCallback, ViewClickListener downloadCallback,
            ItemActionClickListener openInBackgroundCallback, ItemActionClickListener openInPrivateCallback,
            TabWebView source, List extraOptions, Set disabledItems,
            MultiActionListener onItemSelected) {

        View layout = context.getLayoutInflater().inflate(NPFog.d(2140711763), null);
        EllipsizingTextView linkTextView = (EllipsizingTextView) layout.findViewById(NPFog.d(2140909370));
        linkTextView.setText(linkUrl);
        linkTextView.setOnClickListener(new MenuItemClickListener2(linkTextView, (byte) 15));
        linkTextView.setOnLongClickListener(new ContextMenuLongClickListener(context, linkUrl, (byte) 5));
        TabManager tabManager = context.tabsManager;
        // Private mode comes from the tab manager; with no tab manager the menu is built as in
        // normal mode.
        boolean isPrivate = tabManager != null && tabManager.isPrivateMode();
        ArrayList options = new ArrayList();

        // Open-in-new-tab shows the private-tab icon in private mode and passes no icon (0)
        // otherwise.
        options.add(FileUtils.menuItem(context, "open_in_new_tab",
                new TabActionListener(context, linkUrl, isPrivate, source, (byte) 0),
                null, null, isPrivate ? R.drawable.ic_add_private_tab : 0));
        options.add(FileUtils.simpleMenuItem(context, "open_in_background",
                new TabActionListener(context, linkUrl, isPrivate, source, (byte) 1),
                null, 56));
        // Open in private tab and open in floating tab are offered only outside private mode.
        if (!isPrivate) {
            options.add(FileUtils.simpleMenuItem(context, "open_in_private_tab", new PrivateTabAction((byte) 0, source, context, linkUrl), null, 56));
        }
        options.add(FileUtils.simpleMenuItem(context, "quick_view", new PrivateTabAction((byte) 1, source, context, linkUrl), null, 56));
        options.add(FileUtils.simpleMenuItem(context, "open_in_split_view",
                new TabActionListener(context, linkUrl, isPrivate, source, (byte) 2),
                null, 56));
        if (!isPrivate) {
            options.add(FileUtils.simpleMenuItem(context, "open_in_floating_tab", new PrivateTabAction((byte) 2, source, context, linkUrl), null, 56));
        }
        options.add(FileUtils.simpleMenuItem(context, "share_link", new Action(context, linkUrl, linkText, (byte) 13), null, 56));
        options.add(FileUtils.simpleMenuItem(context, "download_link", new MainActivityActionRunnable(context, linkUrl, (byte) 2), null, 56));
        options.add(FileUtils.simpleMenuItem(context, "copy_link", new MainActivityActionRunnable(context, linkUrl, (byte) 3), null, 56));
        // The search item is added only for non-empty link text, and its label embeds that text
        // through the search_for_text string.
        if (linkText != null && linkText.length() != 0) {
            options.add(FileUtils.menuItem(context, "search_link_text", new TabActionListener(source, context, linkText, isPrivate), new ImageMenuAction(context, linkText, (byte) 19), context.getString(R.string.search_for_text, linkText), 0));
        }
        // Caller options come after the built-in ones, so the disabled-item filter and the
        // override below apply to them too.
        options.addAll(extraOptions);
        GestureCallback removeDisabledItem = new GestureCallback(disabledItems, (byte) 10);
        options.removeIf(new PredicateAdapter(removeDisabledItem, (byte) 4));
        if (onItemSelected != null) {
            // Only when a selection callback is given, every item is replaced through
            // TabOpenOverride with the private flag and that callback.
            options.replaceAll(new TabOpenOverride(isPrivate, onItemSelected));
        }

        int themeColor = context.computeThemeColor();
        View menuContainer = layout.findViewById(NPFog.d(2140907769));
        ViewGroup linkMenuLayout = (ViewGroup) menuContainer;
        MenuViewBuilder builder = new MenuViewBuilder(context, themeColor);
        IconSpec primaryConfig = MenuLayouts.menuSpecFor(MainMenuStyle.LINK);
        // Capacity follows Kotlin's mapCapacity for the option count, never below 16; 12 options
        // give 17.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(options, 10));
        if (capacity < 16) capacity = 16;

        LinkedHashMap map = new LinkedHashMap(capacity);

        // Keyed by item key; a later item with a key already present replaces the earlier value
        // but keeps its position, as LinkedHashMap does.
        for (Object element : options) {
            MenuItem2 it = (MenuItem2) element;
            map.put(it.key, element);
        }

        builder.buildMenu(primaryConfig, map, linkMenuLayout, null);
        if (captureCallback != null || downloadCallback != null || openInBackgroundCallback != null || openInPrivateCallback != null)
            layout.findViewById(NPFog.d(2140909537)).setVisibility(View.VISIBLE);

        View protectbutton = layout.findViewById(NPFog.d(2140909544));
        // Each optional button is made visible and wired only when its callback is given;
        // otherwise its visibility is left as the layout sets it.
        if (openInBackgroundCallback != null) {
            protectbutton.setVisibility(View.VISIBLE);
            protectbutton.setOnClickListener(new TaggedClickListener(context, openInBackgroundCallback, (byte) 13));
        }

        View closeButton = layout.findViewById(NPFog.d(2140909539));
        if (openInPrivateCallback != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new TaggedClickListener(context, openInPrivateCallback, (byte) 13));
        }

        if (captureCallback != null) {
            View screenCapButton = layout.findViewById(NPFog.d(2140909548));
            screenCapButton.setVisibility(View.VISIBLE);
            screenCapButton.setOnClickListener(new TaggedClickListener(context, captureCallback, screenCapButton));
            screenCapButton.setOnLongClickListener(new ContextMenuLongClickListener(context, captureCallback, screenCapButton));
        }

        if (downloadCallback != null) {
            View downloadButton = layout.findViewById(NPFog.d(2140909536));
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setOnClickListener(new DispatchingClickListener(context, downloadCallback, downloadButton, (byte) 6));
            downloadButton.setOnLongClickListener(new ContextMenuListener(context, downloadCallback, downloadButton, (byte) 1));
        }
        return layout;
    }


    /**
     * Static synchronized, so it holds the AppUtils2 class lock like the other synchronized
     * builders; it passes no show listener.
     */
    public static final synchronized DialogLayout createDialog(Context context, String title, int positiveIconRes, String positiveText, int negativeIconRes, String negativeText, DialogButtonListener2 listener) {
        return createDialogWithListener(context, title, positiveIconRes, positiveText, negativeIconRes, negativeText, listener, null);
    }

    /**
     * Inflates the generic dialog layout and configures the title, up to two buttons and a close
     * control, returning a DialogLayout that is not yet shown. An empty or null title or positive
     * label hides that part together with divider1; an empty negative label hides that button and
     * another separator view. The two button listeners differ only in the byte passed, 0 for
     * positive and 1 for negative.
     */
    public static final synchronized DialogLayout createDialogWithListener(Context context, String title, int positiveIconRes, String positiveText, int negativeIconRes, String negativeText, DialogButtonListener2 listener, CancelListener onShowListener) {
        View view = LayoutInflater.from(context).inflate(NPFog.d(2140711661), null);
        TextView titleTextView = (TextView) view.findViewById(NPFog.d(2140908084));
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
            view.findViewById(R.id.divider1).setVisibility(View.GONE);
        } else {
            // ScrollingMovementMethod lets a title longer than the view be scrolled.
            titleTextView.setMovementMethod(new ScrollingMovementMethod());
            titleTextView.setText(title);
        }
        // 350dp wide and wrapping its content in height (-2), with setAnchor given 5dp for all
        // three values and slide-from-bottom animations.
        int margin = DimensionUtils.dpToPx(5.0F);
        DialogLayout dialogLayout = new DialogLayout(view);
        dialogLayout.onShowListener = onShowListener;
        dialogLayout.dialogWidth = DimensionUtils.dpToPx(350.0F);
        dialogLayout.dialogHeight = -2;
        dialogLayout.setAnchor(margin, margin, margin);
        dialogLayout.showAnimRes = R.anim.show_slide_from_bottom;
        dialogLayout.hideAnimRes = R.anim.hide_slide_to_bottom;

        Button positiveButton = (Button) view.findViewById(NPFog.d(2140908214));
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
            view.findViewById(R.id.divider1).setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            // An icon id of 0 means no icon; otherwise the icon is drawn at its intrinsic size on
            // the start side.
            if (positiveIconRes != 0) positiveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(positiveButton.getContext().getDrawable(positiveIconRes), null, null, null);
            positiveButton.setOnClickListener(new DialogButtonListener(listener, dialogLayout, (byte) 0));
        }

        // The close control is wired whether or not any buttons are shown.
        view.findViewById(NPFog.d(2140908364)).setOnClickListener(new DialogCloseListener(dialogLayout, (byte) 17));

        Button negativeButton = (Button) view.findViewById(NPFog.d(2140908215));
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
            view.findViewById(NPFog.d(2140908485)).setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            if (negativeIconRes != 0) {
                negativeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        negativeButton.getContext().getDrawable(negativeIconRes), null, null, null);
            }
            negativeButton.setOnClickListener(new DialogButtonListener(listener, dialogLayout, (byte) 1));
        }

        return dialogLayout;
    }

    /**
     * Alias of createSimpleDialog with the same arguments; it is not synchronized itself, and the
     * lock is taken inside createSimpleDialog.
     */
    public static final DialogLayout createConfirmDialog(Context context, String title, int positiveButton, String negativeButton, DialogButtonListener2 listener) {
        return createSimpleDialog(context, title, positiveButton, negativeButton, listener);
    }

    public static final synchronized DialogLayout createSimpleDialog(Context context, String title, int positiveButton, String negativeButton, DialogButtonListener2 listener) {
        // The int goes in as the positive button's icon and the String as its label; the negative
        // side gets icon 0 and null text, so only one button shows.
        return createDialog(context, title, positiveButton, negativeButton, 0, null, listener);
    }

    public static final synchronized DialogLayout createSimpleDialogAlt(Context context, String title, int positiveButton, String negativeButton, DialogButtonListener2 listener) {
        // Same mapping as createSimpleDialog, but it calls createDialogWithListener directly with
        // a null show listener.
        return createDialogWithListener(context, title, positiveButton, negativeButton, 0, null, listener, null);
    }

    /**
     * Wraps an already inflated view in a dialog 320dp wide and full height (-1 is MATCH_PARENT)
     * and wires its close view. On screens that are not large it sets insets from a
     * GestureListener built with BrowserUtils.lastTouchX as read at this call.
     */
    public static final DialogLayout createDialogForView(View view, MainActivity activity) {
        DialogLayout popupLayout = new DialogLayout(view);
        popupLayout.dialogWidth = DimensionUtils.dpToPx(320.0F);
        popupLayout.dialogHeight = -1;
        view.findViewById(NPFog.d(2140908537)).setOnClickListener(new DialogCloseListener(popupLayout, (byte) 8));
        if (!BrowserUtils.isLargeScreen(activity)) popupLayout.insets = new GestureListener(BrowserUtils.lastTouchX);
        return popupLayout;
    }


    /**
     * Reads the boolean at index 1 of MaterialStyleables.themeEnforcement for this component. When
     * it is true, a theme that lacks isMaterialTheme or sets it false must still provide
     * colorPrimaryVariant, or it fails as not MaterialComponents. The AppCompat check for
     * colorPrimary runs whether that flag is set or not.
     */
    public static void ensureThemeAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, MaterialStyleables.themeEnforcement, defStyleAttr, defStyleRes);
        boolean enforceMaterialTheme = a.getBoolean(1, false);
        a.recycle();
        if (enforceMaterialTheme) {
            TypedValue value = new TypedValue();
            boolean foundThemeStyle = context.getTheme().resolveAttribute(R.attr.isMaterialTheme, value, true);
            // A theme declaring isMaterialTheme as true skips the attribute check; only a missing
            // value or a boolean false falls through to it.
            if (!foundThemeStyle || value.type == 18 && value.data == 0) {
                checkThemeStyle(context, materialThemeAttrs, "Theme.MaterialComponents");
            }
        }
        checkThemeStyle(context, appCompatThemeAttrs, "Theme.AppCompat");
    }

    /**
     * Returns at once unless index 2 of the enforcement attributes is true. Then, when attribute
     * indexes are passed, each must hold a resource id in the component's attributes; with none
     * passed, index 0 of the enforcement set must hold one. Otherwise it fails with a message
     * asking for a valid TextAppearance, after both TypedArrays have been recycled.
     */
    public static void checkTextAppearance(Context context, AttributeSet attrs, int[] attrs2, int defStyleAttr, int defStyleRes, int... textAppearanceAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, MaterialStyleables.themeEnforcement, defStyleAttr, defStyleRes);
        boolean requiresTextAppearance = a.getBoolean(2, false);
        if (!requiresTextAppearance) {
            a.recycle();
            return;
        }
        boolean foundValidTextAppearance = false;
        if (textAppearanceAttr.length != 0) {
            TypedArray styled = context.obtainStyledAttributes(attrs, attrs2, defStyleAttr, defStyleRes);
            foundValidTextAppearance = true;
            // The values are indexes into attrs2, not attribute ids, and a single unset one fails
            // the whole check: indexes {0, 3} where index 3 has no resource give false.
            for (int attr : textAppearanceAttr) {
                if (styled.getResourceId(attr, -1) == -1) {
                    foundValidTextAppearance = false;
                    break;
                }
            }
            styled.recycle();
        } else if (a.getResourceId(0, -1) != -1) {
            foundValidTextAppearance = true;
        }

        a.recycle();
        if (!foundValidTextAppearance) {
            ArgumentChecks.fail("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
        }
    }

    /**
     * Identical behavior to checkThemeStyle under a second name.
     */
    public static void checkInternalResourceUsage(Context context, int[] attrs, String parentThemeName) {
        checkThemeStyle(context, attrs, parentThemeName);
    }

    /**
     * Fails with a message naming parentThemeName as soon as any listed attribute has no value in
     * the context's theme. The array is recycled before failing, and the return after fail keeps
     * it from being recycled a second time if fail returns.
     */
    public static void checkThemeStyle(Context context, int[] attrs, String parentThemeName) {
        TypedArray a = context.obtainStyledAttributes(attrs);

        for (int i = 0; i < attrs.length; ++i) {
            if (!a.hasValue(i)) {
                a.recycle();
                ArgumentChecks.fail(StringBuilderUtils.concat("The style on this component requires your app theme to be ", parentThemeName, " (or a descendant)."));
                return;
            }
        }
        a.recycle();
    }

    /**
     * Passes only when both counts are positive. The message names both values when they differ
     * and only the size when they are equal, so (0, 0) reports the size alone while (3, 0) reports
     * both.
     */
    public static final void checkSizeAndStep(int itemCount, int visibleItems) {
        if (itemCount > 0 && visibleItems > 0) {
            return;
        }
        String errorMessage = itemCount != visibleItems ? "Both size " + itemCount + " and step " + visibleItems + " must be greater than zero." : StringBuilderUtils.concatInt(itemCount, "size ", " must be greater than zero.");
        ArgumentChecks.fail(errorMessage);
    }

    /**
     * Packs a millisecond count into the Duration long form: shifted left one bit with the low bit
     * set to mark milliseconds, so 5 ms gives 11. The shift drops the top bit, which is why both
     * callers first limit the value to plus or minus (2^62 - 1).
     */
    public static final long encodeDuration(long rawValue) {
        kotlin.time.Duration.Companion companion = kotlin.time.Duration.Companion;
        return (rawValue << 1) + 1L;
    }

    public static final String formatTimeValue(long nanos) {
        // Picks the largest unit the value reaches (seconds, then milliseconds, else microseconds)
        // and rounds half away from zero by adding or subtracting half a unit before integer
        // division. The thresholds sit at 999,500 so a value that would round to 1000 of the
        // smaller unit moves to the larger one. Examples: 1,499,999 ns gives 1 (ms), 1,500,000 ns
        // gives 2, and -1,500 ns gives -2 (µs).
        String value = nanos <= -999500000L ? (nanos - 500000000L) / 1000000000L + ""
                : nanos <= -999500L ? (nanos - 500000L) / 1000000L + ""
                : nanos <= 0L ? (nanos - 500L) / 1000L + ""
                : nanos < 999500L ? (nanos + 500L) / 1000L + ""
                : nanos < 999500000L ? (nanos + 500000L) / 1000000L + ""
                : (nanos + 500000000L) / 1000000000L + "";

        return String.format("", Arrays.copyOf(new Object[]{value}, 1));
    }

    /**
     * Turns a rule-config object into CookieRules. Exception domains and the fetch time are always
     * read; the rule matcher and the disabled CMP names only when state is "enabled", and any
     * other state yields rules with a null matcher and no disabled CMPs. When enabled, a missing
     * settings object, a missing compactRuleList, another format version, a missing index object
     * or too few rules is reported, and the method returns null.
     */
    public static CookieRules parseRuleConfig(JsonObject node) {
        HashSet exemptDomains = new HashSet();
        JsonElement exceptions = node.get("exceptions");
        JsonArrayElement exceptionsArray = exceptions instanceof JsonArrayElement ? (JsonArrayElement) exceptions : null;

        if (exceptionsArray != null) {
            ArrayList items = exceptionsArray.elements;
            for (int i = 0; i < items.size(); i++) {
                JsonElement item = (JsonElement) items.get(i);
                JsonObject exception = item instanceof JsonObject ? (JsonObject) item : null;
                String domain = null;
                if (exception != null) {
                    JsonElement domainElement = exception.get("domain");
                    if (domainElement instanceof JsonPrimitive) {
                        domain = domainElement.getAsString();
                    }
                }

                // Domains are normalized before storing: trimmed, lower-cased with Locale.ROOT and
                // stripped of trailing dots, so " Example.COM. " becomes "example.com". Blank
                // entries and entries without a primitive domain are skipped, and the set drops
                // duplicates.
                if (domain != null && !StringsKt.isBlank(domain)) {
                    String trimmed = StringsKt.trim((CharSequence) domain).toString();
                    Locale locale = Locale.ROOT;
                    exemptDomains.add(StringsKt.trimEnd(StringBuilderUtils.lowercase(locale, trimmed, locale), '.'));
                }
            }
        }

        JsonElement fetchedAt = node.get("scrollFetchedAt");
        long fetchedAtValue = 0L;
        // Only a numeric primitive is read as the fetch time; a string or a missing value leaves
        // 0.
        if (fetchedAt instanceof JsonPrimitive && ((JsonPrimitive) fetchedAt).value instanceof Number) {
            fetchedAtValue = fetchedAt.getAsLong();
        }

        JsonElement stateElement = node.get("state");
        String state = stateElement instanceof JsonPrimitive ? stateElement.getAsString() : null;

        List disabledCmps = CollectionsKt.emptyList();
        if (!Intrinsics.areEqual(state, "enabled")) return new CookieRules(null, disabledCmps, exemptDomains, fetchedAtValue);

        JsonElement settingsElement = node.get("settings");
        JsonObject settings = settingsElement instanceof JsonObject ? (JsonObject) settingsElement : null;
        if (settings == null) {
            ArgumentChecks.fail("no settings");
            return null;
        }

        JsonElement compactElement = settings.get("compactRuleList");
        JsonObject compactRuleList = compactElement instanceof JsonObject ? (JsonObject) compactElement : null;
        if (compactRuleList == null) {
            ArgumentChecks.fail("no compactRuleList");
            return null;
        }

        JsonElement version = compactRuleList.get("v");
        // Only version 1 of the compact format is accepted; a missing v is rejected the same way
        // as any other number.
        if (version == null || version.getAsInt() != 1) {
            Logger3.failWithValue(compactRuleList.get("v"), "rules format ");
            return null;
        }

        if (!(compactRuleList.get("index") instanceof JsonObject)) {
            ArgumentChecks.fail("rules without index");
            return null;
        }

        RuleMatcher engine = new RuleMatcher(compactRuleList);
        JsonArrayElement rules = engine.rulesNode;
        // A rule list with fewer than 500 entries is rejected, with its count in the failure
        // message.
        if (rules.elements.size() < 500) {
            ArgumentChecks.fail(StringBuilderUtils.concatInt(rules.elements.size(), "only ", " rules"));
            return null;
        }

        JsonElement disabledElement = settings.get("disabledCMPs");
        JsonArrayElement disabledArray = disabledElement instanceof JsonArrayElement ? (JsonArrayElement) disabledElement : null;
        if (disabledArray != null) {
            ArrayList cmpNames = new ArrayList();
            disabledCmps = cmpNames;
            ArrayList items = disabledArray.elements;
            for (int i = 0; i < items.size(); i++) {
                JsonElement item = (JsonElement) items.get(i);
                // Entries that are not primitives are skipped; primitives, numbers included, are
                // kept in their string form.
                String cmpName = item instanceof JsonPrimitive ? item.getAsString() : null;
                if (cmpName != null) {
                    cmpNames.add(cmpName);
                }
            }
        }

        return new CookieRules(engine, disabledCmps, exemptDomains, fetchedAtValue);
    }

    /**
     * When the list has any element, throws the exception built by BitUtils.unexpectedElement from
     * the iterator; an empty list returns normally.
     */
    public static void ensureEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw BitUtils.unexpectedElement(iterator);
        }
    }

    public static final String[] splitToArray(String raw) {
        // Null input is treated as empty text, so split always gets a string.
        String input = raw == null ? "" : raw;

        List lines = StringsKt.split(input, new char[]{}, false, 0);
        LineReader source = new LineReader(lines, (byte) 1);
        MixedFunctionHandler predicate = new MixedFunctionHandler((byte) 4);
        // At most 5000 entries are kept
        return (String[]) SequencesKt.toList(SequencesKt.take(new FilteredIterable(source, true, predicate), 5000)).toArray(new String[0]);
    }

    /**
     * Returns the boxed wrapper class for a primitive Java class (int to Integer, void to Void and
     * so on) and any non-primitive class unchanged.
     */
    public static final Class wrapPrimitiveClass(kotlin.jvm.internal.ClassBasedDeclarationContainer wrapperClass) {
        Class type = wrapperClass.getJClass();
        if (type.isPrimitive()) {
            switch (type.getName()) {
                case "double":
                    return Double.class;
                case "int":
                    return Integer.class;
                case "byte":
                    return Byte.class;
                case "char":
                    return Character.class;
                case "long":
                    return Long.class;
                case "void":
                    return Void.class;
                case "boolean":
                    return Boolean.class;
                case "float":
                    return Float.class;
                case "short":
                    return Short.class;
                default:
                    break;
            }
        }

        return type;
    }

    public static String getCallerInfo() {
        StackTraceElement caller = (new Throwable()).getStackTrace()[1];
        return ".(" + caller.getFileName() + ":" + caller.getLineNumber() + ") " + caller.getMethodName() + "()";
    }

    public static String getCallerLocation() {
        StackTraceElement caller = (new Throwable()).getStackTrace()[1];
        return ".(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }

    /**
     * Returns a resource id's entry name, "UNKNOWN" for -1, and, when the lookup throws for an id
     * that does not exist, the id passed to BitUtils.prefixed with "?".
     */
    public static String getResourceName2(Context context, int resourceId) {
        String resourceName;
        try {
            if (resourceId != -1) {
                resourceName = context.getResources().getResourceEntryName(resourceId);
            } else {
                resourceName = "UNKNOWN";
            }
        } catch (Exception e) {
            resourceName = BitUtils.prefixed(resourceId, "?");
        }
        return resourceName;
    }

    public static String getViewResourceName(View view) {
        String viewResourceName;
        try {
            // A view without an id has View.NO_ID (-1), so the lookup throws and the result is
            // "UNKNOWN", as for any other unknown id.
            viewResourceName = view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            viewResourceName = "UNKNOWN";
        }
        return viewResourceName;
    }

    /**
     * Ads are blocked only when all three hold: the global ad-block preference is on, the saved
     * preferences for this origin and private flag do not allow ads, and the URL is not exempt.
     * The checks short-circuit, so site preferences are not looked up while the global preference
     * is off; empty or null URLs are never blocked.
     */
    public static boolean shouldBlockAds(String url, boolean isPrivate) {
        if (url == null || url.length() == 0) return false;
        return MyPrefMgr.isAdBlocked() && !SitePrefsStore.getPrefs(UrlUtils.getOrigin(url), isPrivate).allowAds && !AdBlockExemptions.isExempt(url);
    }

    /** The non-empty names between the slashes of a path. */
    public static final List splitPath(String path) {
        // Empty pieces from leading, trailing or doubled slashes are dropped: "/DCIM//Camera/"
        // gives [DCIM, Camera].
        ArrayList parts = new ArrayList();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /**
     * Where a file path lies on shared storage: the primary volume (its own path or /sdcard) or
     * another volume under /storage. Null for any other path.
     */
    public static final StoragePaths fromFilePath(String path) {
        // The real external storage path is tried before the /sdcard alias. Requiring the root
        // itself or the root plus "/" keeps a sibling such as "/sdcard2" from matching "/sdcard".
        // Example: "/sdcard/Download/a.pdf" gives primary with [Download, a.pdf].
        String primary = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String root : new String[]{primary, "/sdcard"}) {
            if (path.equals(root) || path.startsWith(root + "/")) {
                return new OnVolumeEvent("primary", splitPath(path.substring(root.length())));
            }
        }
        List parts = splitPath(path);
        // Any other /storage/<name>, except the emulated and self entries, is named by that
        // segment: "/storage/ABCD-1234/Music" gives ABCD-1234 with [Music], and "/storage" alone
        // gives null.
        if (parts.size() >= 2 && parts.get(0).equals("storage")
                && !parts.get(1).equals("emulated") && !parts.get(1).equals("self")) {
            return new OnVolumeEvent((String) parts.get(1), new ArrayList(parts.subList(2, parts.size())));
        }
        return null;
    }

    /**
     * Where a MediaStore item lies, from its volume name and relative path. The primary volume's
     * name maps to "primary"; other volumes' names are their ids in lower case.
     */
    public static final StoragePaths fromVolumePath(String volumeName, String relativePath) {
        if (volumeName == null) {
            return null;
        }
        // Other volume names are upper-cased with Locale.ROOT, so "abcd-1234" becomes "ABCD-1234";
        // a null relative path gives an empty segment list.
        String volumeId = volumeName.equals("external_primary") || volumeName.equals("external")
                ? "primary" : volumeName.toUpperCase(Locale.ROOT);
        return new OnVolumeEvent(volumeId, relativePath != null ? splitPath(relativePath) : new ArrayList());
    }

    /** Registers a view tree built in code with the activity's theme tinter, so theme changes recolor it. */
    public static void applyTheme(View view) {
        // With no tinter for this context the view keeps the colors it was built with.
        ThemeTinter tinter = Codec.tinterFor(view.getContext());
        if (tinter != null) {
            tinter.applyThemeRecursively(view);
        }
    }
}
