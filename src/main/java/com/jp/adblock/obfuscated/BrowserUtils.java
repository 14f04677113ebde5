/*
 * Static helpers for a browser's UI and storage: persisting the app-locale choice as a small XML
 * file, filling and wiring the custom-proxy dialog, showing tab audio state, and building download
 * labels, file names, MIME types and MediaStore rows. It also turns a JSON menu tree into
 * MenuGroup objects and back, and packs key/value pairs into a Bundle. The largest part loads the
 * native ad-block engine behind two crash guards: a "loading" marker file and an "in use" record,
 * both kept in the caller's directory. loadAdBlockEngine decides whether a load may be tried and
 * then calls buildAdBlockEngine, which reuses a compiled cache when its key still matches the
 * filter files. The download text helpers build on one another: describeStatus calls
 * describeSizeProgress, and both format sizes through formatByteSize.
 */
package com.jp.adblock.obfuscated;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.webkit.WebViewFeature;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jp.adblock.rust.RustNative;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.regex.Pattern;

import kotlin.coroutines.CoroutineContext;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import np.NPFog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class BrowserUtils implements FabListener {
    public static int counter;
    /**
     * Monitor shared by saveAppLocales and loadAppLocales, so a read never sees a half-written
     * locales file and two writes never interleave.
     */
    public static final Object lock = new Object();
    // Little-endian 0x81A4 and 0x41ED: regular-file 0644 and directory 0755 mode bits
    public static final byte[] UNIX_FILE_MODE = {0, 0, -92, -127};
    public static final byte[] UNIX_DIR_MODE = {0, 0, -19, 65};

    /**
     * Writes the locale list as a single <locales application_locales="..."/> element, or deletes
     * the file when the list is empty, so "no choice" is stored as the file being absent.
     */
    public static void saveAppLocales(Context context, String appLocales) {
        synchronized (lock) {
            if (!appLocales.equals("")) {
                FileOutputStream fos;
                try {
                    // Mode 0 is private and truncating: each save replaces the whole previous
                    // file.
                    fos = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0);
                } catch (FileNotFoundException e) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                    return;
                }
                XmlSerializer serializer = Xml.newSerializer();
                try {
                    serializer.setOutput(fos, null);
                    serializer.startDocument("UTF-8", Boolean.TRUE);
                    serializer.startTag(null, "locales");
                    serializer.attribute(null, "application_locales", appLocales);
                    serializer.endTag(null, "locales");
                    serializer.endDocument();
                } catch (Exception e2) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales in storage ", e2);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e3) {
                        }
                    }
                }
                return;
            }
            // Only an empty appLocales reaches this line; every non-empty value returns from
            // inside the branch above.
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        }
    }

    /**
     * Packs two chars into one int as first*128 + second. For example, "Ab" at offset 0 gives 65
     * << 7 = 8320, plus 98, which is 8418. Both offset and offset + 1 must be inside s.
     */
    public static final int readCharPair(int offset, String s) {
        return (s.charAt(offset) << 7) + s.charAt(offset + 1);
    }

    /**
     * Reads back what saveAppLocales wrote. A missing file gives "", and so does a file that holds
     * no locales element.
     */
    public static String loadAppLocales(Context context) {
        String feedApplicationLocales;
        synchronized (lock) {
            feedApplicationLocales = "";
            FileInputStream fis;
            try {
                fis = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException e) {
                return "";
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(fis, "UTF-8");
                int outerDepth = parser.getDepth();
                while (true) {
                    int type = parser.next();
                    // Type 1 is END_DOCUMENT and type 3 is END_TAG. The scan stops at the end of
                    // the input or when the parser climbs back above the starting depth.
                    if (type == 1 || (type == 3 && parser.getDepth() <= outerDepth)) {
                        break;
                    }
                    // END_TAG and TEXT events are skipped, so only start tags reach getName(). The
                    // first start tag named "locales" supplies the value.
                    if (type == 3 || type == 4 || !parser.getName().equals("locales")) {
                        continue;
                    }
                    feedApplicationLocales = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            } catch (XmlPullParserException | IOException e2) {
                Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e3) {
                    }
                }
            }
            // A file that parsed to nothing, or failed to parse, is removed, so the next load
            // takes the fast "file not found" path.
            if (feedApplicationLocales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
        return feedApplicationLocales;
    }

    /**
     * Opens the custom-proxy editor prefilled from the saved proxy preference. When the WebView
     * can't override proxies, it shows an error toast instead.
     */
    public static final void showCustomProxyDialog(MainActivity activity, ProxySummaryUpdater onSaved) {
        ProxySettings activeProxy = CustomProxyManager.activeProxy;
        boolean supported = false;
        try {
            // A thrown check counts as unsupported, the same as a false result.
            supported = WebViewFeature.isFeatureSupported("PROXY_OVERRIDE");
        } catch (Exception e) {
        }
        if (!supported) {
            BrowserUtils2.makeErrorToastFromRes(activity, R.string.custom_proxy_apply_failed, 12).show();
            return;
        }
        ProxyConfigForm dialogUi = new ProxyConfigForm(activity, onSaved);
        DialogLayout builder = dialogUi.dialogBuilder;
        ArrayList scopeChoices = dialogUi.scopeChoices;
        View view = dialogUi.rootView;
        List defaultRules = ProxySettings.bypassRules;
        // The form is filled from the stored preference string parsed by CommonUtils.parseProxy,
        // not from the proxy currently applied.
        ProxySettings existing = CommonUtils.parseProxy(MyPrefMgr.getCustomProxy());
        String base = existing.host;
        CompoundButton proxyOn = dialogUi.enabledCheckBox;
        proxyOn.setChecked(MyPrefMgr.isCustomProxyOn());
        RadioGroup typeGroup = dialogUi.proxyTypeGroup;
        typeGroup.check(existing.type == ProxyType.SOCKS5 ? R.id.custom_proxy_type_socks5 : R.id.custom_proxy_type_http);
        TextView hostField = dialogUi.hostField;
        // The host goes through wrapIpv6Host before display, and an empty host shows as an empty
        // field rather than whatever that helper returns for "".
        String formatted = CommonUtils.wrapIpv6Host(base);
        if (base.length() <= 0) {
            formatted = null;
        }
        hostField.setText(formatted == null ? "" : formatted);
        int port = existing.port;
        // A port of zero or less leaves the field blank instead of showing "0".
        if (port > 0) {
            dialogUi.portField.setText(String.valueOf(port));
        }
        dialogUi.usernameField.setText(existing.username);
        dialogUi.sitesField.setText(CollectionUtils2.joinToString(existing.sites, "\n", null, null, null, 62));
        ProxyBypassMode mode = existing.scope;
        // A stored scope that this form does not offer falls back to ALL_SITES, so the spinner
        // below always has a valid index.
        if (!scopeChoices.contains(mode)) {
            mode = null;
        }
        dialogUi.siteScope = mode == null ? ProxyBypassMode.ALL_SITES : mode;
        Context applicationContext = activity.getApplicationContext();
        CoroutineScope scope = AppDispatchers.scope;
        // The stored password is fetched on the IO dispatcher. The dialog receives a Deferred in
        // storedPassword, not the value, so code reading it must await it.
        dialogUi.storedPassword = BuildersKt.async(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SuspendTaskRunner(applicationContext, existing, null, (byte) 17));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new SuspendTaskLambda(dialogUi, null, null, (byte) 1));
        Spinner spinner = dialogUi.scopeSpinner;
        ArrayList labels = new ArrayList<>(CollectionUtils4.collectionSizeOrDefault(scopeChoices, 10));
        int size = scopeChoices.size();
        int i = 0;
        // Builds one spinner label per scope choice, in the same order as scopeChoices, so a
        // spinner position maps directly to scopeChoices.get(position).
        while (i < size) {
            Object choice = scopeChoices.get(i);
            i++;
            int ordinal = ((ProxyBypassMode) choice).ordinal();
            int labelRes;
            if (ordinal == 0) {
                labelRes = NPFog.d(2139269947);
            } else if (ordinal == 1) {
                labelRes = R.string.custom_proxy_scope_except;
            } else if (ordinal == 2) {
                labelRes = R.string.custom_proxy_scope_only;
            } else {
                // Only ordinals 0 to 2 have labels. Any other ordinal goes to Errors.unreachable,
                // and the dialog is not shown.
                Errors.unreachable();
                return;
            }
            labels.add(activity.getString(labelRes));
        }
        Closeables.setupSpinnerWithListener(spinner, labels, scopeChoices.indexOf(dialogUi.siteScope), false, new ProxyDialogCallback(dialogUi));
        proxyOn.setOnCheckedChangeListener(new CheckedChangeListener(dialogUi, (byte) 2));
        typeGroup.setOnCheckedChangeListener(new ProxyTypeChangeHandler(dialogUi));
        view.findViewById(NPFog.d(2140908303)).setOnClickListener(new ProxyButtonHandler(dialogUi, (byte) 0));
        view.findViewById(NPFog.d(2140908288)).setOnClickListener(new ProxyButtonHandler(dialogUi, (byte) 1));
        view.findViewById(NPFog.d(2140908297)).setOnClickListener(new ProxyButtonHandler(dialogUi, (byte) 2));
        view.findViewById(NPFog.d(2140908339)).setOnClickListener(new ProxyButtonHandler(dialogUi, (byte) 3));
        builder.onOpenListener = new ProxyDialogCallback(dialogUi);
        // Runs before show() so the first frame already hides or shows fields according to the
        // prefilled checkbox and proxy type.
        dialogUi.updateVisibility();
        builder.show(false);
    }

    /**
     * Inflates a one-message layout into a DialogLayout 280 dp wide, anchored 5 dp from the edges,
     * shows it at once, and returns it so the caller can dismiss it.
     */
    public static final DialogLayout createMessageDialog(MainActivity activity, String text) {
        View inflate = LayoutInflater.from(activity).inflate(NPFog.d(2140711460), null);
        ((TextView) inflate.findViewById(NPFog.d(2140907749))).setText(text);
        int padding = DimensionUtils.toPixels(5.0f);
        DialogLayout dialog = new DialogLayout(inflate);
        dialog.dialogWidth = DimensionUtils.toPixels(280.0f);
        dialog.dialogHeight = -2;
        dialog.setAnchor(padding, padding, padding);
        dialog.animateShow = false;
        dialog.animateHide = false;
        dialog.showAnimRes = R.anim.show_slide_from_bottom;
        dialog.hideAnimRes = R.anim.hide_slide_to_bottom;
        dialog.show(false);
        return dialog;
    }

    /**
     * Below 1024 the exact count is printed with locale grouping and a unit string resource. Above
     * that, the value is divided by 1024 until it is under 1024 or has reached the sixth unit
     * letter.
     */
    public static final String formatByteSize(Context context, long bytes) {
        if (bytes < 1024L) {
            return NumberFormat.getInstance().format(bytes) + " " + context.getString(NPFog.d(2139269813));
        }
        double value = bytes;
        int fractionDigits = 0;
        int unitIndex = 0;
        // Stops after six divisions, so even Long.MAX_VALUE gets a letter from "KMGTPE" and the
        // index never runs past the string.
        for (; value >= 1024.0 && unitIndex < 6; value /= 1024.0, unitIndex++) {
        }
        // unitIndex is at least 1 here, because bytes >= 1024 forces one division. For 1536 bytes,
        // value becomes 1.5 after one step and the unit is "KB".
        String unit = "KMGTPE".charAt(unitIndex - 1) + "B";
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(0);
        // Keeps about three significant digits: under 10 shows up to 2 decimals (1.5 KB), under
        // 100 shows 1, and 100 or more shows none. For 150000 bytes, 146.48 prints as "146 KB".
        // The minimum of 0 drops trailing zeros.
        if (value < 10.0) {
            fractionDigits = 2;
        } else if (value < 100.0) {
            fractionDigits = 1;
        }
        format.setMaximumFractionDigits(fractionDigits);
        return format.format(value) + " " + unit;
    }

    /**
     * A tab reported as muted shows MUTED only if the WebView supports MUTE_AUDIO. Otherwise the
     * mute flag is ignored, and the tab shows as playing or silent.
     */
    public static final AudioState getTabAudioState(TabModel tab) {
        if (GlobalState.isMuted(tab) && WebViewFeature.isFeatureSupported("MUTE_AUDIO")) {
            return AudioState.MUTED;
        }
        return GlobalState.isPlaying(tab.webView) ? AudioState.PLAYING : AudioState.NONE;
    }

    /**
     * Summarises many tabs: one audible unmuted tab returns PLAYING at once. Playing but muted
     * tabs only give MUTED when no tab is audibly playing. Muted tabs that are not playing don't
     * count.
     */
    public static final AudioState aggregateAudioState(ArrayList<TabModel> list) {
        int size = list.size();
        boolean anyMuted = false;
        int i = 0;
        while (i < size) {
            TabModel tab = list.get(i);
            i++;
            GlobalState instance = GlobalState.INSTANCE;
            if (GlobalState.isPlaying(tab.webView)) {
                if (GlobalState.isMuted(tab) && WebViewFeature.isFeatureSupported("MUTE_AUDIO")) {
                    anyMuted = true;
                    continue;
                }
                return AudioState.PLAYING;
            }
        }
        return anyMuted ? AudioState.MUTED : AudioState.NONE;
    }

    /**
     * Returns the text only for a JsonPrimitive holding a String. Numbers, booleans, null values,
     * objects and arrays all give null rather than their string form.
     */
    public static String getStringValue(JsonElement element) {
        JsonPrimitive primitive = element instanceof JsonPrimitive ? (JsonPrimitive) element : null;
        if (primitive == null) {
            return null;
        }
        if (!(primitive.value instanceof String)) {
            primitive = null;
        }
        if (primitive != null) {
            return primitive.getAsString();
        }
        return null;
    }

    /**
     * Retries the compare-and-set while the field still reads as expected, so a spurious CAS
     * failure doesn't count. It returns false once another thread has stored a different value.
     */
    public static boolean compareAndSetField(AtomicReferenceFieldUpdater updater, Object owner, Object expected, Object update) {
        do {
            if (updater.compareAndSet(owner, expected, update)) {
                return true;
            }
        } while (updater.get(owner) == expected || updater.get(owner) == expected);
        return false;
    }

    /**
     * Gives "written / total" when the total is known and only the written size when it isn't.
     * With neither known it gives "". A negative written count is shown as 0.
     */
    public static final String describeSizeProgress(Context context, DownloadItem item) {
        long received = item.writtenBytes;
        String text = formatByteSize(context, received < 0L ? 0L : received);
        long total = item.totalBytes;
        if (total > 0L) {
            text = StringBuilderUtils.concat(text, " / ", formatByteSize(context, total));
        } else if (item.writtenBytes <= 0L) {
            text = "";
        }
        // For a failed download, a status string resource is appended after " · ". An empty size
        // part is dropped first, so a failure with no bytes shows just that string.
        if (item.status == DownloadStatus.FAILED) {
            Iterable parts = ListUtils.listOf(new String[]{text, context.getString(NPFog.d(2139270037))});
            ArrayList nonEmpty = new ArrayList<>();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    nonEmpty.add(part);
                }
            }
            return CollectionUtils2.joinToString(nonEmpty, " \u00b7 ", null, null, null, 62);
        }
        return text;
    }

    /**
     * A missing key, or a value that isn't an array, gives a new empty array, so callers can
     * iterate without null checks.
     */
    public static JsonArrayElement getArrayOrEmpty(JsonObject object, String key) {
        JsonElement jsonElement = object.get(key);
        if (jsonElement != null) {
            if (!(jsonElement instanceof JsonArrayElement)) {
                jsonElement = null;
            }
            if (jsonElement != null) {
                return jsonElement.getAsJsonArray();
            }
        }
        return new JsonArrayElement();
    }

    /**
     * Shows or hides a tab's audio badge. NONE hides it (8 is GONE) and stops any running
     * animation. PLAYING and MUTED make it visible and restyle it.
     */
    public static void updateAudioIcon(ImageView view, AudioState state) {
        AudioState none = AudioState.NONE;
        view.setVisibility(state != none ? 0 : 8);
        LoadingBarsDrawable bars = null;
        Animatable animatable = null;
        if (state == none) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof Animatable) {
                animatable = (Animatable) drawable;
            }
            if (animatable != null) {
                animatable.stop();
            }
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        Drawable background = view.getBackground();
        // Reuses the existing AudioBackgroundDrawable when there is one, so repeated calls change
        // only its colour instead of replacing the background.
        AudioBackgroundDrawable bgDrawable = background instanceof AudioBackgroundDrawable ? (AudioBackgroundDrawable) background : null;
        if (bgDrawable == null) {
            bgDrawable = new AudioBackgroundDrawable(density);
            view.setBackground(bgDrawable);
        }
        int color = state == AudioState.PLAYING ? -13664019 : -431865278;
        // Invalidates only on an actual colour change, which avoids a redraw on every call with
        // the same state.
        if (bgDrawable.color != color) {
            bgDrawable.color = color;
            bgDrawable.invalidateSelf();
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int size;
        if (layoutParams != null && layoutParams.width > 0) {
            size = layoutParams.width;
        } else {
            size = (int) (24.0f * density);
        }
        // Centres a 14 dp glyph in the badge. Example: density 2 with a 48 px width gives (48 -
        // 28) / 2 = 10 px padding on each side. A badge smaller than the glyph gets 0 padding.
        int padding = Math.max(0, (int) ((size - density * 14.0f) / 2.0f));
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageTintList(ColorStateList.valueOf(-1));
        // PLAYING keeps an existing LoadingBarsDrawable running, or installs a new one. MUTED
        // stops whatever animates and swaps in the static volume-off icon.
        if (state == AudioState.PLAYING) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof LoadingBarsDrawable) {
                bars = (LoadingBarsDrawable) drawable;
            }
            if (bars == null) {
                bars = new LoadingBarsDrawable();
                view.setImageDrawable(bars);
            }
            bars.start();
        } else {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof Animatable) {
                animatable = (Animatable) drawable;
            }
            if (animatable != null) {
                animatable.stop();
            }
            view.setImageResource(R.drawable.ic_volume_off);
        }
        // A non-clickable badge describes the state ("playing" or "muted"). A clickable one
        // describes the action a tap takes instead.
        view.setContentDescription(view.getContext()
                .getString(!view.isClickable() ? state == AudioState.PLAYING ? R.string.tab_playing_sound : R.string.tab_muted
                : state == AudioState.MUTED ? R.string.unmute_tab : NPFog.d(2139269310)));
    }

    /**
     * Builds a Bundle from pairs whose first element must be a String key, choosing the put method
     * from each value's runtime type. An unsupported type passes a message to
     * Preconditions.report, and null is returned instead of a partial Bundle.
     */
    public static final Bundle toBundle(ObjectPair... pairs) {
        Bundle result = new Bundle(pairs.length);
        for (ObjectPair pair : pairs) {
            String key = (String) pair.first;
            Object value = pair.second;
            // A null value is stored as a null String entry, so the key still exists in the
            // Bundle.
            if (value == null) {
                result.putString(key, null);
            } else if (value instanceof Boolean) {
                result.putBoolean(key, (Boolean) value);
            } else if (value instanceof Byte) {
                result.putByte(key, ((Number) value).byteValue());
            } else if (value instanceof Character) {
                result.putChar(key, (Character) value);
            } else if (value instanceof Double) {
                result.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Float) {
                result.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Integer) {
                result.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                result.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Short) {
                result.putShort(key, ((Number) value).shortValue());
            } else if (value instanceof Bundle) {
                result.putBundle(key, (Bundle) value);
            } else if (value instanceof CharSequence) {
                result.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                result.putParcelable(key, (Parcelable) value);
            } else if (value instanceof boolean[]) {
                result.putBooleanArray(key, (boolean[]) value);
            } else if (value instanceof byte[]) {
                result.putByteArray(key, (byte[]) value);
            } else if (value instanceof char[]) {
                result.putCharArray(key, (char[]) value);
            } else if (value instanceof double[]) {
                result.putDoubleArray(key, (double[]) value);
            } else if (value instanceof float[]) {
                result.putFloatArray(key, (float[]) value);
            } else if (value instanceof int[]) {
                result.putIntArray(key, (int[]) value);
            } else if (value instanceof long[]) {
                result.putLongArray(key, (long[]) value);
            } else if (value instanceof short[]) {
                result.putShortArray(key, (short[]) value);
            } else if (value instanceof Object[]) {
                // For object arrays the element class decides. String[] is checked before
                // CharSequence[] so it goes in as a string array, and any other Serializable
                // element type stores the whole array as one Serializable.
                Class elementType = value.getClass().getComponentType();
                if (Parcelable.class.isAssignableFrom(elementType)) {
                    result.putParcelableArray(key, (Parcelable[]) value);
                } else if (String.class.isAssignableFrom(elementType)) {
                    result.putStringArray(key, (String[]) value);
                } else if (CharSequence.class.isAssignableFrom(elementType)) {
                    result.putCharSequenceArray(key, (CharSequence[]) value);
                } else if (Serializable.class.isAssignableFrom(elementType)) {
                    result.putSerializable(key, (Serializable) value);
                } else {
                    Preconditions.report("Illegal value array type " + elementType.getCanonicalName() + " for key \"" + key + '\"');
                    return null;
                }
            } else if (value instanceof Serializable) {
                result.putSerializable(key, (Serializable) value);
            } else if (value instanceof IBinder) {
                result.putBinder(key, (IBinder) value);
            } else if (value instanceof Size) {
                result.putSize(key, (Size) value);
            } else if (!(value instanceof SizeF)) {
                Preconditions.report("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + '\"');
                return null;
            } else {
                result.putSizeF(key, (SizeF) value);
            }
        }
        return result;
    }

    /**
     * Builds a dynamic proxy that implements only `type` and routes every call to handler, using
     * this class's class loader. A null handler gives null instead of a proxy.
     */
    public static Object newProxy(Class type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return type.cast(Proxy.newProxyInstance(BrowserUtils.class.getClassLoader(), new Class[]{type}, handler));
    }

    /**
     * toIndex equal to size is allowed, because the range is half-open. From -1 or a toIndex past
     * size throws IndexOutOfBoundsException, while fromIndex > toIndex goes to
     * Preconditions.report instead.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        } else if (fromIndex > toIndex) {
            Preconditions.report("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /**
     * Builds a paint that fills any shape with a repeating two-colour checkerboard.
     */
    public static final Paint createCheckerPattern(int desiredSquare) {
        // The tile is even and at least 8 px, so it splits into four equal squares. desiredSquare
        // 13 gives a tile of 12 with 6 px squares, and 5 gives 8 with 4 px squares.
        int tile = Math.max(8, 2 * (desiredSquare / 2));
        int half = tile / 2;
        Bitmap bitmap = Bitmap.createBitmap(tile, tile, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        for (int row = 0; row < 2; row++) {
            int col = 0;
            while (col < 2) {
                p.setColor((row + col) % 2 == 0 ? -1 : -3355444);
                col++;
                // col is already incremented here, so (col - 1) is the current column. row picks
                // the x span and col the y span, and squares where row + col is even get the first
                // colour.
                canvas.drawRect((float) (row * half), (float) ((col - 1) * half), (float) ((row + 1) * half), (float) (col * half), p);
            }
        }
        Paint paint = new Paint(1);
        // REPEAT in both directions tiles the small bitmap across whatever the paint draws,
        // however large.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        return paint;
    }

    /**
     * A null closeable does nothing. When a cause is pending, a failure while closing is attached
     * to it as a suppressed exception, so the original error is the one that propagates.
     */
    public static final void closeWithException(AutoCloseable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause != null) {
                    try {
                        StringBuilderUtils.closeResource(closeable);
                        return;
                    } catch (Throwable closeError) {
                        CommonUtils.addSuppressed(cause, closeError);
                        return;
                    }
                }
                if (closeable instanceof AutoCloseable) {
                    closeable.close();
                } else if (closeable instanceof ExecutorService) {
                    ExecutorService service = (ExecutorService) closeable;
                    if (service != ForkJoinPool.commonPool()) {
                        boolean terminated = service.isTerminated();
                        if (!terminated) {
                            service.shutdown();
                            boolean interrupted = false;
                            while (!terminated) {
                                try {
                                    terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (!interrupted) {
                                        service.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else {
                    if (!(closeable instanceof TypedArray)) {
                        Errors.fail();
                        return;
                    }
                    ((TypedArray) closeable).recycle();
                }
            }
        } catch (Throwable thrown) {
            // Any throwable from a plain close is rethrown unchanged, checked ones included,
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shows the total size, falling back to the bytes written, followed by a status string. With
     * neither size positive, only the status string remains.
     */
    public static final String describeSize(Context context, DownloadItem item) {
        long size = item.totalBytes;
        if (size <= 0L) {
            size = item.writtenBytes;
        }
        Iterable parts = ListUtils.listOf(new String[]{size > 0L ? formatByteSize(context, size) : "", context.getString(NPFog.d(2139269986))});
        ArrayList nonEmpty = new ArrayList<>();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                nonEmpty.add(part);
            }
        }
        return CollectionUtils2.joinToString(nonEmpty, " \u00b7 ", null, null, null, 62);
    }

    /**
     * Creates a MediaStore Downloads row for filename under "Download/OH/" plus the list's
     * elements joined with no separator. It returns the new row's Uri, or null after a warning
     * when the resolver creates none.
     */
    public static Uri insertDownload(Context context, String filename, String mimeHint, boolean pending, List list) {
        ContentValues cv = new ContentValues();
        cv.put("_display_name", filename);
        // The MIME type comes from the file name's extension first. mimeHint is used only when the
        // name has no usable extension; see resolveMimeType.
        cv.put("mime_type", resolveMimeType(filename, mimeHint, new SitePrefsFunction((byte) 0)));
        cv.put("relative_path", "Download/OH/".concat(CollectionUtils2.joinToString(list, "", null, null, new SitePrefsFunction((byte) 1), 30)));
        // With is_pending set to 1, MediaStore keeps the row hidden from other apps until the
        // owner clears the flag after writing the bytes.
        if (pending) {
            cv.put("is_pending", Integer.valueOf(1));
        }
        Uri insert = context.getApplicationContext().getContentResolver()
                .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv);
        if (insert != null) {
            return insert;
        }
        Preconditions.reportWarning("MediaStore made no row for ".concat(filename));
        return null;
    }

    /**
     * Rebuilds a MenuGroup from JSON and returns null unless "key" is a non-blank string. Children
     * are parsed recursively, so nesting depth follows the input.
     */
    public static MenuGroup parseTreeNode(JsonObject node) {
        JsonElement keyElement = node.get("key");
        Object match = null;
        if (keyElement != null) {
            String validKey = getStringValue(keyElement);
            if (validKey != null) {
                if (StringUtils.isBlank(validKey)) {
                    validKey = null;
                }
                if (validKey != null) {
                    JsonArrayElement items = getArrayOrEmpty(node, "items");
                    ArrayList children = new ArrayList<>();
                    ArrayList elements = items.elements;
                    int size = elements.size();
                    int i = 0;
                    while (i < size) {
                        JsonElement element = (JsonElement) elements.get(i);
                        i++;
                        Object child;
                        // Object items become nested groups, and non-blank string items become
                        // MenuItem4 leaves. Items that are blank, of another type, or invalid
                        // groups are dropped rather than failing the whole node.
                        if (element instanceof JsonObject) {
                            child = parseTreeNode(element.getAsJsonObject());
                        } else {
                            String value = getStringValue(element);
                            if (value != null && StringUtils.isBlank(value)) {
                                value = null;
                            }
                            child = value != null ? new MenuItem4(value) : null;
                        }
                        if (child != null) {
                            children.add(child);
                        }
                    }
                    JsonElement titleElement = node.get("title");
                    String rawTitle = titleElement != null ? getStringValue(titleElement) : null;
                    // The title is trimmed and cut to its first 40 characters. A missing or
                    // non-string title becomes "".
                    String title = StringUtils.take(40, StringUtils.trim(rawTitle == null ? "" : rawTitle).toString());
                    JsonElement styleElement = node.get("style");
                    String styleName = styleElement != null ? getStringValue(styleElement) : null;
                    // The style is matched against each MenuItemType's styleName. A missing or
                    // unknown style falls back to LIST.
                    Iterator iterator = MenuItemType.entries.iterator();
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        if (((MenuItemType) element).styleName.equals(styleName)) {
                            match = element;
                            break;
                        }
                    }
                    MenuItemType menuItemType = (MenuItemType) match;
                    return new MenuGroup(validKey, title, menuItemType == null ? MenuItemType.LIST : menuItemType, children);
                }
            }
        }
        return null;
    }

    /**
     * Writes a MenuGroup in the form parseTreeNode reads. An empty title is left out, which parses
     * back to "", so a round trip keeps the node's fields.
     */
    public static JsonObject serializeTreeNode(MenuGroup node) {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("key", node.key);
        String str = node.title;
        if (str.length() > 0) {
            jsonObj.addProperty("title", str);
        }
        jsonObj.addProperty("style", node.style.styleName);
        JsonArrayElement jsonArray = new JsonArrayElement();
        for (Marker12 child : (List<Marker12>) node.children) {
            if (child instanceof MenuItem4) {
                String str2 = ((MenuItem4) child).key;
                // A leaf with a null key is written as EmptyValue, not a string. parseTreeNode
                // later drops such an item.
                JsonElement jsonElement = str2 == null ? EmptyValue.INSTANCE : new JsonPrimitive(str2);
                jsonArray.elements.add(jsonElement);
            } else if (child instanceof MenuGroup) {
                jsonArray.add(serializeTreeNode((MenuGroup) child));
            } else {
                Errors.unreachable();
                return null;
            }
        }
        jsonObj.add("items", jsonArray);
        return jsonObj;
    }

    public static final EnumEntries entriesOf(Enum[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    /**
     * Returns the most recent exit record the system holds for pid, taking the last element of the
     * list the helper returns. Before API 30, with no ActivityManager, or on any exception, it
     * gives null.
     */
    public static ApplicationExitInfo getExitInfo(Context context, int pid) {
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                ActivityManager activityManager = context.getSystemService(ActivityManager.class);
                if (activityManager != null) {
                    List exitHistory = InsetsUtils.getLastExitReason(activityManager, context.getPackageName(), pid);
                    if (exitHistory != null) {
                        return InsetsUtils.asExitInfo(CollectionUtils.lastElement(exitHistory));
                    }
                }
            } catch (Exception exception) {
            }
        }
        return null;
    }

    public static String getEngineVersion() {
        return (String) RustEngine.version.getValue();
    }

    /**
     * Returns the last value reached when stepping from i toward i2 by `step`, taken modulo step.
     * With a positive step and i < i2, it is the largest value <= i2 congruent to i. Example: i=3,
     * i2=20, step 5 gives 20 - ((0 - 3) mod 5) = 20 - 2 = 18.
     */
    public static final int floorToStep(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                int i4 = i2 % i3;
                int mod = i4 < 0 ? i4 + i3 : i4;
                int mod2 = i % i3;
                int mod3 = (mod - (mod2 < 0 ? mod2 + i3 : mod2)) % i3;
                int diff = mod3 < 0 ? mod3 + i3 : mod3;
                return i2 - diff;
            }
        } else if (i3 < 0) {
            // For a negative step and i > i2 it is the smallest value >= i2 congruent to i.
            // Example: i=20, i2=3, step -5 gives 3 + ((0 - 3) mod 5) = 3 + 2 = 5.
            if (i > i2) {
                int step = -i3;
                int i5 = i % step;
                int mod4 = i5 < 0 ? i5 + step : i5;
                int i6 = i2 % step;
                int mod5 = i6 < 0 ? i6 + step : i6;
                int diff2 = (mod4 - mod5) % step;
                int mod6 = diff2 < 0 ? diff2 + step : diff2;
                return mod6 + i2;
            }
        } else {
            // Step zero goes to Preconditions.report. The 0 that follows is reached only if that
            // call returns.
            Preconditions.report("Step is zero.");
            return 0;
        }
        // When i is already at or past i2 in the step's direction, i2 itself is returned.
        return i2;
    }

    /**
     * Orientation 1 is portrait. Devices flagged as tablets in preferences never count as
     * phone-portrait, whatever their orientation.
     */
    public static final boolean isPhonePortrait(Context context) {
        return !MyPrefMgr.isTab() && context.getResources().getConfiguration().orientation == 1;
    }

    /**
     * Joins the size text with, for an active download, its speed and time left, all separated by
     * " · " and skipping empty parts.
     */
    public static final String describeStatus(Context context, DownloadItem item) {
        String sizeText = describeSizeProgress(context, item);
        String progressText;
        if (item.status != DownloadStatus.DOWNLOADING) {
            progressText = "";
        } else {
            long speed = item.bytesPerSecond;
            String etaText = null;
            String speedText = speed > 0L ? formatByteSize(context, speed).concat("/s") : null;
            long remaining = item.remainingMillis;
            if (remaining > 0L) {
                // Time left is rounded down to whole seconds but never shown as zero, so 400 ms
                // reads as 1 second.
                long seconds = remaining / 1000L;
                if (seconds < 1L) {
                    seconds = 1L;
                }
                long days = seconds / 86400L;
                long hours = seconds / 3600L;
                long minutes = seconds / 60L;
                Iterable parts;
                // Uses at most two units, and the second only when the first is under 10. 90,000 s
                // gives 1 day and 1 hour. 3,700 s gives 1 hour and 1 minute. 43,200 s gives just
                // 12 hours, and a remainder of zero leaves a single unit.
                if (days > 0L) {
                    long restHours;
                    if (days < 10L && (restHours = hours % 24L) > 0L) {
                        parts = ListUtils.listOf(new ObjectPair[]{new ObjectPair(days, EtaUnit.DAY), new ObjectPair(restHours, EtaUnit.HOUR)});
                    } else {
                        parts = ListUtils.singletonListOf(new ObjectPair(days, EtaUnit.DAY));
                    }
                } else if (hours > 0L) {
                    long restMinutes;
                    if (hours < 10L && (restMinutes = minutes % 60L) > 0L) {
                        parts = ListUtils.listOf(new ObjectPair[]{new ObjectPair(hours, EtaUnit.HOUR), new ObjectPair(restMinutes, EtaUnit.MINUTE)});
                    } else {
                        parts = ListUtils.singletonListOf(new ObjectPair(hours, EtaUnit.HOUR));
                    }
                } else if (minutes > 0L) {
                    parts = ListUtils.singletonListOf(new ObjectPair(minutes, EtaUnit.MINUTE));
                } else {
                    parts = ListUtils.singletonListOf(new ObjectPair(seconds, EtaUnit.SECOND));
                }
                ArrayList measureList = new ArrayList<>(CollectionUtils4.collectionSizeOrDefault(parts, 10));
                for (ObjectPair part : (Iterable<ObjectPair>) parts) {
                    Long count = ((Number) part.first).longValue();
                    // The EtaUnit ordinals map in order to DAY, HOUR, MINUTE and SECOND. Any other
                    // ordinal goes to Errors.unreachable, and null is returned.
                    int ordinal = ((EtaUnit) part.second).ordinal();
                    android.icu.util.TimeUnit unit;
                    if (ordinal == 0) {
                        unit = MeasureUnit.DAY;
                    } else if (ordinal == 1) {
                        unit = MeasureUnit.HOUR;
                    } else if (ordinal == 2) {
                        unit = MeasureUnit.MINUTE;
                    } else if (ordinal == 3) {
                        unit = MeasureUnit.SECOND;
                    } else {
                        Errors.unreachable();
                        return null;
                    }
                    measureList.add(new Measure(count, unit));
                }
                // NARROW width gives the shortest locale-specific unit forms, and formatMeasures
                // joins several measures in the locale's own way.
                MeasureFormat format = MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.NARROW);
                Measure[] measures = (Measure[]) measureList.toArray(new Measure[0]);
                etaText = format.formatMeasures(measures);
            }
            // The speed and ETA parts are each optional. The speed needs a positive rate and the
            // ETA a positive remaining time, and the nulls are filtered out before joining.
            progressText = CollectionUtils2.joinToString(ArrayUtils.filterNotNull(new String[]{speedText, etaText}), " \u00b7 ", null, null, null, 62);
        }
        Iterable parts = ListUtils.listOf(new String[]{sizeText, progressText});
        ArrayList nonEmpty = new ArrayList<>();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                nonEmpty.add(part);
            }
        }
        return CollectionUtils2.joinToString(nonEmpty, " \u00b7 ", null, null, null, 62);
    }

    /**
     * Keeps only the part of mimeType before any ';' parameters, trimmed. A null or empty result
     * becomes "application/octet-stream" before MimeUtils.detect refines it using the URL.
     */
    public static String guessMimeType(String url, String mimeType) {
        Pattern mimePattern = MimeUtils.MIME_PATTERN;
        String base;
        if (mimeType != null) {
            base = StringUtils.trim(StringUtils.substringBefore(mimeType, ';')).toString();
            if (base.length() == 0) {
                base = "application/octet-stream";
            }
        } else {
            base = "application/octet-stream";
        }
        return MimeUtils.detect(url, base);
    }

    /**
     * An extension counts only when it is non-empty and its dot is past index 0, so ".bashrc" has
     * none. "photo.JPG" looks up "jpg" through mimeForExtension.
     */
    public static String resolveMimeType(String filename, String mimeHint, kotlin.jvm.functions.Function1 mimeForExtension) {
        String extension = StringUtils.substringAfterLast(filename, '.', "");
        String hintType = null;
        if (extension.length() <= 0 || StringUtils.lastIndexOf(filename, '.', 0, 6) <= 0) {
            extension = null;
        }
        if (extension != null) {
            String extLower = extension.toLowerCase(Locale.ROOT);
            String mapped = (String) mimeForExtension.invoke(extLower);
            // When the name has an extension but the function maps it to null, the result is
            // octet-stream. mimeHint is not consulted in that case.
            if (mapped != null) {
                return mapped;
            }
        } else {
            if (mimeHint != null) {
                // The hint is cut at ';', trimmed and lowercased. It is accepted only when it
                // looks like type/subtype built from [a-z0-9.+-], for example "image/png".
                hintType = StringUtils.trim(StringUtils.substringBefore(mimeHint, ';')).toString().toLowerCase(Locale.ROOT);
            }
            if (hintType != null) {
                Pattern compile = Pattern.compile("[a-z0-9.+-]+/[a-z0-9.+-]+");
                if (compile.matcher(hintType).matches()) {
                    return hintType;
                }
            }
        }
        return "application/octet-stream";
    }

    /**
     * Picks a download file name from Content-Disposition, the entry's own name, and the source
     * URL. For images, it also corrects the extension to match the real MIME type.
     */
    public static String buildFileName(ImageEntry entry, String sourceUrl, String mimeType, String contentDisposition) {
        ImageType type = entry.type;
        String entryName = entry.name;
        // The base name falls back in order to the entry name, the first 60 chars of the URL, a
        // name for the media type, and finally "file". An entry without a URL, or one fetched from
        // a sourceUrl that names it, passes null.
        if (entryName.length() == 0) {
            if (entry.hasUrl() && (sourceUrl == null || StringUtils.startsWith(sourceUrl, "data:", true))) {
                entryName = StringUtils.take(60, entry.url);
                if (entryName.length() == 0) {
                    entryName = (String) PageMediaSaver.mediaTypeNames.get(type);
                    if (entryName == null) {
                        entryName = "file";
                    }
                }
            } else {
                entryName = null;
            }
        }
        // A data: URL is never passed as the URL argument, so a file name is never derived from
        // inline data.
        String fileName = DownloadFileNames.guessFileName(contentDisposition, entryName,
                sourceUrl == null || StringUtils.startsWith(sourceUrl, "data:", true) ? null : sourceUrl, mimeType);
        if (type == ImageType.IMAGE) {
            Set imageTypes = ImageMimeTypes.IMAGE_MIME_TYPES;
            String normalized = ImageMimeTypes.normalizeMimeType(mimeType);
            // The fix-up applies only when the MIME type normalises to one with a known extension.
            // Otherwise the guessed name is returned unchanged.
            if (normalized != null) {
                String wantedExtension = (String) ImageMimeTypes.MIME_TO_EXTENSION.get(normalized);
                if (wantedExtension != null) {
                    int dot = StringUtils.lastIndexOf(fileName, '.', 0, 6);
                    // A name with no dot, a leading dot only, or a trailing dot gets the wanted
                    // extension appended after trailing dots are removed. "photo." becomes
                    // "photo.<ext>", and "." becomes "image.<ext>".
                    if (dot <= 0 || dot == fileName.length() - 1) {
                        String baseName = StringUtils.trimEnd(fileName, '.');
                        return (baseName.length() == 0 ? "image" : baseName) + "." + wantedExtension;
                    }
                    int extStart = dot + 1;
                    String currentExtension = fileName.substring(extStart);
                    Locale locale = Locale.ROOT;
                    String extLower = StringBuilderUtils.lowercase(locale, currentExtension, locale);
                    LinkedHashMap mimeByExtension = ImageMimeTypes.EXTENSION_TO_MIME;
                    String knownMime = (String) mimeByExtension.get(extLower);
                    // The current extension's MIME type comes from the app's own table first and
                    // then from the platform MimeTypeMap.
                    String currentMime = ImageMimeTypes.normalizeMimeType(knownMime == null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extLower) : knownMime);
                    // The extension is replaced only when it names a different image type. A
                    // non-image extension such as ".txt", an unknown one, or one that already
                    // matches is left alone.
                    if (currentMime != null && StringUtils.startsWith(currentMime, "image/", false) && !currentMime.equals(normalized) && !ObjectUtils.areEqual(mimeByExtension.get(extLower), normalized)) {
                        return fileName.substring(0, extStart).concat(wantedExtension);
                    }
                }
            }
        }
        return fileName;
    }

    /**
     * Returns null when the native library isn't available or when a recent history of crashes has
     * turned ad blocking off. Otherwise it returns the engine from buildAdBlockEngine, which may
     * itself be null.
     */
    public static RustEngine loadAdBlockEngine(Context context, File dir, List list) {
        if (!(Boolean) RustNative.available.getValue()) {
            return null;
        }
        long nowMillis = System.currentTimeMillis();
        // The marker is written just before a build and deleted just after it. Finding it at
        // startup means an earlier load never finished because its process died.
        File crashMarker = new File(dir, "rust_engine.loading");
        RecordStats engineRecord;
        try {
            if (crashMarker.isFile()) {
                engineRecord = AtomicHelper.parseRecordFields(FileIO.readText(crashMarker), getEngineVersion());
            } else {
                engineRecord = null;
            }
        } catch (IOException e) {
            engineRecord = null;
        }
        int deaths = 0;
        int badStreak;
        if (engineRecord == null) {
            badStreak = 0;
        } else if (engineRecord.second != android.os.Process.myPid()) {
            ApplicationExitInfo exit = getExitInfo(context, engineRecord.second);
            boolean counted;
            if (exit == null) {
                counted = true;
            } else {
                int reason = InsetsUtils.getExitReason(exit);
                int importance = InsetsUtils.getExitImportance(exit);
                // Exit reasons in the first group are not counted, and the streak drops by one.
                // Reasons 2, 3 and 9 depend on importance. Unknown or missing exit records count
                // in full.
                switch (reason) {
                    case 1:
                    case 8:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        counted = false;
                        break;
                    case 2:
                    case 3:
                    case 9:
                        // only counted when the process was in the foreground
                        counted = importance <= 200;
                        break;
                    default:
                        counted = true;
                        break;
                }
                Log.i("RustEngine", "The last ad-block engine load didn't finish: " + InsetsUtils.getExitReason(exit) + " (" + InsetsUtils.getExitDescription(exit) + "), " + (counted ? "counted" : "not counted"));
            }
            badStreak = counted ? engineRecord.first : engineRecord.first - 1;
        } else {
            // The marker carries this process's own pid, so no other process died during the load.
            // The streak is reduced by one instead of counted.
            badStreak = engineRecord.first - 1;
        }
        // Trace: a first load writes streak 1, and the process dies. The next start counts it, so
        // badStreak is 1 and it writes 2. If that process dies too, the following start sees 2 and
        // stays off for 24 hours from the marker's time.
        if (badStreak >= 2) {
            long elapsed = nowMillis - engineRecord.timestamp;
            // Outside that window, or with a negative elapsed time after a clock change, the
            // streak restarts at 1 and a load is tried again.
            if (0L <= elapsed && elapsed < 86400000L) {
                Log.w("RustEngine", "adblock-rust engine crashed loading " + badStreak + " times; ad blocking is off for now");
                return null;
            }
            badStreak = 1;
        }
        // Remembers which pid was loading, so the in-use check below doesn't count that process's
        // death a second time.
        Integer lastLoaderPid = engineRecord != null ? engineRecord.second : null;
        File useSentinel = new File(dir, "rust_engine.inuse");
        EngineRecord useRecord;
        try {
            if (useSentinel.isFile()) {
                useRecord = Coroutines.parseVersionInfo(FileIO.readText(useSentinel), getEngineVersion());
            } else {
                useRecord = null;
            }
        } catch (IOException e2) {
            useRecord = null;
        }
        if (useRecord == null) {
            useRecord = new EngineRecord(0, 0, 0L);
        }
        // The in-use record is examined once per process, with the static flag guarding it. Later
        // calls in the same process reuse whatever the file holds.
        if (!RustEngine.inUseChecked) {
            RustEngine.inUseChecked = true;
            int lastUserPid = useRecord.first;
            if (lastUserPid != 0 && lastUserPid != android.os.Process.myPid()) {
                if (lastLoaderPid == null || useRecord.first != lastLoaderPid.intValue()) {
                    ApplicationExitInfo exit2 = getExitInfo(context, useRecord.first);
                    int nativeCrashes = useRecord.second;
                    Integer reason = exit2 != null ? InsetsUtils.getExitReason(exit2) : null;
                    if (reason != null) {
                        // Only exit reason 5 adds to the run of native crashes, and any other
                        // known reason resets it to 0. With no exit record, the count stays as it
                        // was.
                        if (reason.intValue() == 5) {
                            nativeCrashes++;
                        } else {
                            nativeCrashes = 0;
                        }
                    }
                    // The time of the newest crash is kept only when the count grew. Otherwise the
                    // earlier timestamp stays, so the 24-hour window below runs from the last
                    // counted crash.
                    long crashTime = nativeCrashes > useRecord.second ? InsetsUtils.getExitTimestamp(exit2) : useRecord.timestamp;
                    // The pid is rewritten as 0, so a later process does not examine the same dead
                    // process again.
                    useRecord = new EngineRecord(0, nativeCrashes, crashTime);
                    try {
                        FileIO.writeText(useSentinel, useRecord.serialize(getEngineVersion()));
                    } catch (IOException e3) {
                        Log.w("RustEngine", "Couldn't save the ad-block engine's in-use record", e3);
                    }
                    if (nativeCrashes > 0) {
                        Log.w("RustEngine", "A process using the ad-block engine crashed natively (" + nativeCrashes + " in a row)");
                    }
                }
            }
        }
        int nativeCrashes = useRecord.second;
        // Two or more native crashes in a row within 24 hours keep the engine off, the same rule
        // as the loading streak.
        if (nativeCrashes >= 2) {
            long j = nowMillis - useRecord.timestamp;
            if (0L <= j && j < 86400000L) {
                Log.w("RustEngine", nativeCrashes + " native crashes in a row with the ad-block engine in use; ad blocking is off for now");
                return null;
            }
        }
        int nextStreak = badStreak + 1;
        try {
            int myPid = android.os.Process.myPid();
            String engineVersion = getEngineVersion();
            // The marker line order is version, streak, time, pid, and it must match what
            // AtomicHelper.parseRecordFields reads at the next start.
            FileIO.writeText(crashMarker, engineVersion + '\n' + nextStreak + '\n' + nowMillis + '\n' + myPid + '\n');
        } catch (IOException e4) {
            Log.w("RustEngine", "Couldn't write the ad-block engine's crash marker", e4);
        }
        // After any unfinished load, the cache key is deleted so buildAdBlockEngine compiles again
        // from the lists instead of reloading a cached file that may have caused the crash.
        if (badStreak > 0) {
            new File(dir, "rust_engine.key").delete();
        }
        RustEngine engine;
        try {
            engine = buildAdBlockEngine(dir, list);
            if (engine != null) {
                LazyValue versionHolder = RustEngine.version;
                File inUseFile = new File(dir, "rust_engine.inuse");
                EngineRecord prevUse;
                try {
                    if (inUseFile.isFile()) {
                        prevUse = Coroutines.parseVersionInfo(FileIO.readText(inUseFile), getEngineVersion());
                    } else {
                        prevUse = null;
                    }
                } catch (IOException e5) {
                    prevUse = null;
                }
                int myPid2 = android.os.Process.myPid();
                long torn;
                // The crash count and timestamp carry over from the previous in-use record, with
                // this process's pid recorded as the current user.
                if (prevUse != null) {
                    deaths = prevUse.second;
                    torn = prevUse.timestamp;
                } else {
                    torn = 0L;
                }
                try {
                    String engineVersion2 = getEngineVersion();
                    FileIO.writeText(inUseFile, engineVersion2 + '\n' + myPid2 + '\n' + deaths + '\n' + torn + '\n');
                } catch (IOException ioException) {
                    Log.w("RustEngine", "Couldn't save the ad-block engine's in-use record", ioException);
                }
            }
        } finally {
            // The marker goes whether the build returned or threw, so only a process that dies
            // mid-load leaves it behind for the next start.
            crashMarker.delete();
        }
        return engine;
    }

    /**
     * Builds the engine from the enabled filter lists whose files exist. It loads the compiled
     * cache when its key matches and otherwise compiles again and saves a new key.
     */
    public static RustEngine buildAdBlockEngine(File dir, List list) {
        ArrayList enabledFilters = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((FilterInfo) element).enabled) {
                enabledFilters.add(element);
            }
        }
        ArrayList filterFiles = new ArrayList<>(CollectionUtils4.collectionSizeOrDefault(enabledFilters, 10));
        int size = enabledFilters.size();
        int i = 0;
        while (i < size) {
            Object element = enabledFilters.get(i);
            i++;
            filterFiles.add(AppStorage.fileFor(dir, (FilterInfo) element));
        }
        ArrayList files = new ArrayList<>();
        int size1 = filterFiles.size();
        int i2 = 0;
        while (i2 < size1) {
            Object element = filterFiles.get(i2);
            i2++;
            if (((File) element).isFile()) {
                files.add(element);
            }
        }
        // The cache key is the engine version followed by one line per list with name, length and
        // modification time. Any update, removal or reorder of a list, or a new engine version,
        // changes it.
        StringBuilder cacheBuilder = new StringBuilder();
        LazyValue versionHolder = RustEngine.version;
        cacheBuilder.append(getEngineVersion());
        int size2 = files.size();
        int i3 = 0;
        while (i3 < size2) {
            File file = (File) files.get(i3);
            i3++;
            cacheBuilder.append('\n');
            cacheBuilder.append(file.getName());
            cacheBuilder.append(' ');
            cacheBuilder.append(file.length());
            cacheBuilder.append(' ');
            cacheBuilder.append(file.lastModified());
        }
        String cacheKey = cacheBuilder.toString();
        File cacheFile = new File(dir, "rust_engine.dat");
        File keyFile = new File(dir, "rust_engine.key");
        String storedKey;
        try {
            if (keyFile.isFile() && cacheFile.isFile()) {
                storedKey = FileIO.readText(keyFile);
            } else {
                storedKey = null;
            }
        } catch (IOException e) {
            storedKey = null;
        }
        // A missing key or cache file gives a null stored key, which never equals the built key,
        // so the method compiles.
        if (ObjectUtils.areEqual(storedKey, cacheKey)) {
            long nativeLoad = RustNative.nativeLoad(cacheFile.getPath());
            // A zero handle means the cached data couldn't be loaded, and control falls through to
            // a fresh build.
            if (nativeLoad != 0L) {
                return new RustEngine(nativeLoad);
            }
            Log.w("RustEngine", "Compiled ad-block engine didn't load; building it again");
        }
        // The old key is removed before compiling, so a build that dies part way leaves no key to
        // match a half-written cache file.
        keyFile.delete();
        long startNanos = System.nanoTime();
        ArrayList paths = new ArrayList<>(CollectionUtils4.collectionSizeOrDefault(files, 10));
        int size3 = files.size();
        int i4 = 0;
        while (i4 < size3) {
            Object element = files.get(i4);
            i4++;
            paths.add(((File) element).getPath());
        }
        // The boolean array has one entry per path, all false.
        long nativeBuild = RustNative.nativeBuild((String[]) paths.toArray(new String[0]), new boolean[files.size()], cacheFile.getPath());
        if (nativeBuild == 0L) {
            return null;
        }
        Log.i("RustEngine", "Built ad-block engine from " + files.size() + " lists in " + (System.nanoTime() - startNanos) / 1000000L + " ms");
        try {
            // The key is written to a temporary file and renamed into place, so a reader sees
            // either the whole key or none. If the rename fails, the temporary file is deleted and
            // the next load compiles again.
            File tmpKey = new File(dir, "rust_engine.key.tmp");
            FileIO.writeText(tmpKey, cacheKey);
            if (!tmpKey.renameTo(keyFile)) {
                tmpKey.delete();
            }
        } catch (IOException e) {
            Log.w("RustEngine", "Couldn't save the ad-block engine's cache key", e);
        }
        return new RustEngine(nativeBuild);
    }

    public static final String formatPercent(DownloadItem item) {
        // The percent formatter expects a fraction, so 42 becomes 0.42 and prints as "42%" in the
        // default locale. An unknown total or negative percent gives "".
        if (item.totalBytes > 0L && item.getPercent() >= 0) {
            return NumberFormat.getPercentInstance().format(item.getPercent() / 100.0);
        }
        return "";
    }

    public void onFabAttached(FloatingActionButton fabView) {
    }

    public void onDetached() {
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast leaves the exception unchanged and skips the
        // checked-exception rule. The RuntimeException return type lets callers write `throw
        // sneakyThrow(t)`, and that call never returns.
        throw (T) thrown;
    }

    /** Where the last touch on the main screen went down, in the activity's coordinates. */
    public static int lastTouchX;

    /** Whether the screen counts as large: at least 600 dp on its shorter side. */
    public static final boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Posts a finished download's notification on the app's downloads channel; tapping it opens
     * the file.
     */
    public static final void showDownloadNotification(Context context, int id, String title, String message, Uri uri) {
        // The read-URI grant lets the viewer app open a content Uri it has no permission for.
        // NEW_TASK is needed because context may not be an activity.
        android.content.Intent open = new android.content.Intent(android.content.Intent.ACTION_VIEW)
                .setDataAndType(uri, context.getContentResolver().getType(uri))
                .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using id as the request code gives each download its own PendingIntent. UPDATE_CURRENT
        // refreshes the intent when the same id is posted again.
        android.app.PendingIntent contentIntent = android.app.PendingIntent.getActivity(context, id, open,
                android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel id is the package name plus ".downloads". On API 26 and above, the
        // notification appears only if a channel with that id has already been created.
        android.app.Notification notification = new android.app.Notification.Builder(context, context.getPackageName() + ".downloads")
                .setSmallIcon(R.drawable.ic_file_download_black_24dp)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        android.app.NotificationManager manager = context.getSystemService(android.app.NotificationManager.class);
        // Without a NotificationManager, nothing is posted and no error is raised.
        if (manager != null) {
            manager.notify(id, notification);
        }
    }
}
