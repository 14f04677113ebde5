/*
 * Collects static helpers for a browser's main screen, alongside an abstract curve type whose
 * subclasses report positions and slopes over time points. Toolbar gestures enter at
 * handleToolbarAction. It resolves an AccessResult, offers it first to handleQuickAction for a
 * bundled quick-look tab, and otherwise falls back to performToolbarAction on the main tab
 * manager. Dex profiles are read through readProfile and readProfileLines, and their metadata
 * through readProfileMeta and its two format readers. They are written by writeProfile with
 * buildProfileBytes, writeDexHeader, writeClassFlags, writeHotMethods, writeHotFlags and
 * buildProfileKey, and readers and writers share the delta encoding of ascending IDs and the
 * bitmap layout for flags 2 and 4. Backup helpers build status text and folder labels, decide the
 * schedule and suspend on the backup dialog, while mainHandler and restorePending are static
 * fields that these methods write at run time.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.CoroutineContext;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.jp.commons.MyScreen;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.globals.tab.TabSwitcherFrame;
import com.oh.bro.pagemedia.PageMediaActivity;
import com.oh.bro.view.MyD.MyMainLayout;
import com.oh.bro.view.MyD.QuickLookTabContainer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kotlin.collections.IntIterator;
import np.NPFog;
import kotlin.ranges.IntRange;

/**
 * Instances are curves over a parameter t: subclasses give the time points and the positions and
 * slopes at t, and onStart and onStop are optional hooks that do nothing by default.
 */
public abstract class Coroutines {

    /**
     * Written once by getMainHandler under the class lock; volatile makes a Handler built on one
     * thread fully visible to readers on other threads without locking.
     */
    public static volatile Handler mainHandler;
    /**
     * Set by the restore action in performToolbarAction before it saves tabs, so a second trigger
     * is ignored while the flag stays true.
     */
    public static boolean restorePending;
    /**
     * Lowercase hex digits indexed by nibble value, so HEX_DIGITS[10] is 'a' and HEX_DIGITS[15] is
     * 'f'.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    public static final char[] BASE64_TABLE = new char[64];
    /**
     * Shared zero-length array, so callers can return "no tabs" without allocating a new one each
     * time.
     */
    public static final Holder[] EMPTY_TABS = new Holder[0];
    public static final ReaderModeHelper TYPE_MARKER = new ReaderModeHelper((byte) 27);
    // "pro\0"
    public static final byte[] PROFILE_MAGIC = {112, 114, 111, 0};
    // "prm\0"
    public static final byte[] METADATA_MAGIC = {112, 114, 109, 0};

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two racing threads from each creating a Handler. Every caller,
     * on any thread, gets the same Handler bound to the main looper.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (Coroutines.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * With goBack set, the call does nothing while bookmarks are shown for this view; otherwise it
     * steps back. Without goBack it steps forward. When the view has no history in the requested
     * direction, an info toast with a string resource is shown instead.
     */
    public static void navigateHistory(MainActivity activity, TabWebView webView, boolean goBack) {
        if (goBack) {
            if (activity.isBookmarksShownFor(webView)) {
                return;
            }
            // getClass() works here only as a null check, so a null view throws
            // NullPointerException before canGoBack is reached; the same idiom appears throughout
            // the class.
            webView.getClass();
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        } else {
            webView.getClass();
            if (webView.canGoForward()) {
                webView.goForward();
                return;
            }
        }
        String string = activity.getString(NPFog.d(2139269281));
        string.getClass();
        BrowserUtils2.makeInfoToast(activity, string, 12).show();
    }

    /**
     * The first argument is added to 31 times the second, so combineHash(5, 2) is 2 * 31 + 5 = 67.
     * Overflow wraps silently in int arithmetic, as usual for hash codes.
     */
    public static int combineHash(int x, int multiplier) {
        return multiplier * 31 + x;
    }

    /**
     * Passes obj's hash as the addend and x as the value multiplied by 31, so the result is x * 31
     * + hash(obj). A null obj counts as 0, so hashWith(1, null) is 31.
     */
    public static int hashWith(int x, Object obj) {
        return combineHash(obj == null ? 0 : obj.hashCode(), x);
    }

    /**
     * The media screen opens in secure mode when this window already has FLAG_SECURE (8192) or the
     * secure-screen preference is on. The session, private flag, app-lock state and site travel as
     * extras.
     */
    public static Intent buildMediaIntent(MainActivity activity, PageMediaApi mediaCache) {
        boolean secureMode = (activity.getWindow().getAttributes().flags & 8192) != 0 || MyPrefMgr.isSecureScreen();
        Intent intent = new Intent(activity, PageMediaActivity.class).putExtra("session", mediaCache.cache.getSessionId())
                .putExtra("secure", secureMode).putExtra("private", mediaCache.isPrivate)
                .putExtra("lock", ScreenState.isAppLockEnabled()).putExtra("site", mediaCache.site);
        intent.getClass();
        // Theme colors are only attached when a tinter exists for the activity. The array order is
        // chrome, text, icon, border, and the receiver must read it in that order.
        ThemeTinter tinter = Codec.themeTinterOf(activity);
        if (tinter != null) {
            ThemePalette palette = tinter.getPalette();
            TypedValue typedValue = new TypedValue();
            // The border size is the theme's myBorderSize dimension converted to pixels with the
            // display metrics, or 0 when the attribute does not resolve.
            float borderSize = activity.getTheme().resolveAttribute(R.attr.myBorderSize, typedValue, true)
                    ? typedValue.getDimension(activity.getResources().getDisplayMetrics()) : 0.0f;
            intent.putExtra("colors", new int[]{palette.chrome, palette.text, palette.icon, palette.border}).putExtra("border", borderSize);
        }
        return intent;
    }

    public static boolean isGravityEnd(View view) {
        int gravity;
        // Gravity defaults to END when the view is not in a FrameLayout or its gravity is unset
        // (-1).
        if (!(view.getLayoutParams() instanceof FrameLayout.LayoutParams) || (gravity = ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity) == -1) {
            gravity = Gravity.END;
        }
        // The relative gravity is resolved against the layout direction, then masked with 7 (the
        // horizontal bits) and compared with 5 (RIGHT). END in a left-to-right layout is true, END
        // in a right-to-left layout resolves to LEFT and is false, and START in right-to-left
        // resolves to RIGHT and is true.
        return (Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 7) == 5;
    }

    public static boolean isValidSize(int i, int i2) {
        // Each dimension must be positive or exactly Integer.MIN_VALUE, so (0, 10) is false and
        // (Integer.MIN_VALUE, 5) is true.
        return (i > 0 || i == Integer.MIN_VALUE) && (i2 > 0 || i2 == Integer.MIN_VALUE);
    }

    /**
     * Returns false for a null package name and for any exception from the package manager,
     * including a package that is not installed. Otherwise it returns the ApplicationInfo enabled
     * flag.
     */
    public static final boolean isPackageEnabled(Context context, String packageName) {
        context.getClass();
        if (packageName == null) {
            return false;
        }
        try {
            return context.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Picks one of four texts. NullAction gives a fixed string, and a FailedResult with a
     * non-empty reason gives the failure text with that reason. A FailedResult without a reason
     * gives a generic failure string, and any other state shows the last successful backup time.
     */
    public static String getBackupStatusText(Context context) {
        BackupState backupState = Timestamp.current();
        if (backupState instanceof NullAction) {
            String string = context.getString(NPFog.d(2139269865));
            string.getClass();
            return string;
        }
        boolean failed = backupState instanceof FailedResult;
        // The reason is only used when it is non-null and non-empty; otherwise control drops to
        // the generic failure message below.
        if (failed) {
            String reason = ((FailedResult) backupState).reason;
            if (reason != null && reason.length() != 0) {
                String string2 = context.getString(R.string.backup_status_failed_reason, reason);
                string2.getClass();
                return string2;
            }
        }
        if (failed) {
            String string3 = context.getString(NPFog.d(2139269869));
            string3.getClass();
            return string3;
        }
        // A time of 0 or less means no successful backup is stored, and " - " is shown in place of
        // a date formatted as "dd MMM yyyy, hh:mm a".
        long successful = MyPrefMgr.getLastSuccessfulBackupTime();
        Object[] formatArgs = {successful > 0L
                ? DateFormat.format("dd MMM yyyy, hh:mm a", successful) : " - "};
        String string4 = context.getString(NPFog.d(2139269217), formatArgs);
        string4.getClass();
        return string4;
    }

    /**
     * Both lists hold cyclic positions in [0, 1], and each index pairs a progress with its mapped
     * progress. The input is placed in the segment from entry i to entry i+1, where the last
     * segment wraps to entry 0, and its fraction along that segment is carried over to the mapped
     * segment. With progresses [0, 0.5] and mapped [0, 0.8], 0.25 maps to 0.4. With the same
     * lists, 0.75 falls in the wrapping segment 0.5→0: its range is 0.5, its mapped range is
     * positiveMod(0 - 0.8) = 0.2 and its fraction is 0.5, so the result is 0.9.
     */
    public static final float interpolateMapping(FloatList progresses, FloatList mappedProgresses, float progress) {
        progresses.getClass();
        mappedProgresses.getClass();
        // The check is written negated so that NaN, which fails every comparison, is also
        // rejected.
        if (!(0.0f <= progress && progress <= 1.0f)) {
            throw new IllegalArgumentException(("Invalid progress: " + progress).toString());
        }
        Iterator iterator = ClampUtils.until(0, progresses.size).iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            float startProgress = progresses.get(index);
            int next = index + 1;
            float endProgress = progresses.get(next % progresses.size);
            // The segment may wrap around from the end of the mapping back to its start
            if (endProgress >= startProgress
                    ? startProgress <= progress && progress <= endProgress
                    : progress >= startProgress || progress <= endProgress) {
                int j = next % progresses.size;
                float currentProgressRange = ShapeMath.positiveMod(progresses.get(j) - progresses.get(index), 1.0f);
                float currentMappedProgressRange = ShapeMath.positiveMod(mappedProgresses.get(j) - mappedProgresses.get(index), 1.0f);
                // Segments shorter than 0.001 use a fraction of 0.5 rather than dividing by a
                // near-zero range. positiveMod keeps wrapped differences positive, so a segment
                // from 0.9 to 0.1 has a range of 0.2.
                float progressFraction = currentProgressRange < 0.001f ? 0.5f : ShapeMath.positiveMod(progress - progresses.get(index), 1.0f) / currentProgressRange;
                return ShapeMath.positiveMod((currentMappedProgressRange * progressFraction) + mappedProgresses.get(index), 1.0f);
            }
        }
        // Reached when no segment contains the progress, for example with an empty list. The
        // failure is reported through Logger3, and 0 is returned if that call does not throw.
        Logger3.noSuchElement("Collection contains no element matching the predicate.");
        return 0.0f;
    }

    /**
     * Writes one debug log line comparing a decoded bitmap with the requested size. Both byte
     * sizes use the bitmap's own config. For example, 100x100 requested and 200x200 decoded at 4
     * bytes per pixel gives 40000 and 160000 bytes, a true cost of 120000. An allocation of 163840
     * bytes then adds a pooled overhead of 3840.
     */
    public static void logBitmapMemory(String tagPrefix, String strategy, Bitmap bitmap, int requestedWidth, int requestedHeight) {
        String sizeDiff;
        Bitmap.Config requestedConfig = bitmap.getConfig();
        int requestedPixelCount = requestedWidth * requestedHeight;
        int requestedSizeInBytes = getBytesPerPixel(requestedConfig) * requestedPixelCount;
        int finalWidth = bitmap.getWidth();
        int finalHeight = bitmap.getHeight();
        int finalSizeInBytes = getBytesPerPixel(bitmap.getConfig()) * (finalWidth * finalHeight);
        int finalBitmapByteCount = getBitmapByteCount(bitmap);
        // This value is negative when the bitmap was downscaled, and it is logged as is.
        int upscaleOverhead = finalSizeInBytes - requestedSizeInBytes;
        int bufferOverhead = finalBitmapByteCount - finalSizeInBytes;
        int bitmapHash = System.identityHashCode(bitmap);
        int sizeDiffValue = bitmap.getHeight() * bitmap.getWidth();
        if (sizeDiffValue > requestedPixelCount) {
            sizeDiff = "upscaled";
        } else if (sizeDiffValue < requestedPixelCount) {
            sizeDiff = "downscaled";
        } else {
            sizeDiff = "no scaling";
        }
        String strategyInfo = strategy == null ? "" : " (Strategy: " + strategy + ")";
        // The buffer overhead appears only when the allocation is larger than the pixel data, as
        // with a reused larger buffer.
        String bufferOverheadInfo = bufferOverhead > 0 ? " [Pooled: +" + bufferOverhead + " bytes buffer overhead]" : "";
        StringBuilder sbAppend = new StringBuilder(tagPrefix).append(" [Device: ").append(Build.DEVICE).append("]: Decoded bitmap [ID: ").append(bitmapHash).append("] ").append(sizeDiff).append(strategyInfo).append(" from [").append(requestedWidth).append("x").append(requestedHeight).append("] (").append(requestedSizeInBytes).append(" bytes) to [").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append("] (").append(finalSizeInBytes).append(" bytes). True cost: ").append(upscaleOverhead).append(" bytes").append(bufferOverheadInfo);
        Log.d("GlideMemoryTracking", sbAppend.toString());
    }

    /**
     * Maps by enum ordinal, so reordering or inserting Result constants silently changes
     * these messages. Unlisted ordinals get the generic message.
     */
    public static final int getDownloadFailureMessage(Result error) {
        error.getClass();
        switch (error.ordinal()) {
            case 2:
            case 6:
            case 17:
            case 27:
            case 28:
                return R.string.download_failed_save;
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
                return R.string.download_failed_connection;
            case 7:
            case 29:
                return R.string.download_failed_no_space;
            case 10:
            case 13:
            case 14:
                return R.string.download_already_exists;
            case 31:
                return R.string.download_failed_server;
            default:
                return R.string.downloadFailed;
        }
    }

    /**
     * Returns null unless the first word equals the prefix. Words 1 and 2 become major and minor
     * as base-10 ints, and word 3 becomes patch as a long. A missing or non-numeric word counts as
     * 0, so the words engine, 3, x, 42 with prefix engine yield (3, 0, 42), and engine alone
     * yields (0, 0, 0).
     */
    public static EngineRecord parseVersionInfo(String content, String prefix) {
        prefix.getClass();
        List tokens = StringUtils.splitWords(content);
        Object first = CollectionUtils2.firstOrNull(tokens);
        if (!ObjectUtils.areEqual(first, prefix)) {
            return null;
        }
        String s1 = (String) CollectionUtils2.getOrNull(1, tokens);
        int minor = 0;
        Integer num;
        int major;
        if (s1 != null && (num = NumberParser2.toIntOrNull(10, s1)) != null) {
            major = num;
        } else {
            major = 0;
        }
        String s2 = (String) CollectionUtils2.getOrNull(2, tokens);
        if (s2 != null) {
            Integer num2 = NumberParser2.toIntOrNull(10, s2);
            if (num2 != null) {
                minor = num2;
            }
        }
        String s3 = (String) CollectionUtils2.getOrNull(3, tokens);
        Long l;
        long patch;
        if (s3 != null && (l = NumberParser2.toLongOrNull(10, s3)) != null) {
            patch = l;
        } else {
            patch = 0L;
        }
        return new EngineRecord(major, minor, patch);
    }

    /**
     * Does nothing once the activity is finishing or destroyed. A null gesture takes the tab key's
     * default action, which the error log labels "tap". Other gestures take the action for that
     * key and gesture, mirrored for right-to-left layouts.
     */
    public static final void handleToolbarAction(MainActivity mainActivity, TabKey tabKey, GestureType gestureType, ObjectBundle objectBundle) {
        mainActivity.getClass();
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        AccessResult action;
        if (gestureType == null) {
            action = NodeCheck.defaultAction(tabKey);
        } else {
            action = NodeCheck.actionFor(tabKey, gestureType, MyScreen.isRTL(mainActivity));
        }
        // NONE means the key has no action for this gesture, so neither handler runs.
        if (action == AccessResult.NONE) {
            return;
        }
        try {
            // With a bundle, the quick-look handler runs first and returns false for actions it
            // does not cover. Only then does the main tab manager handle the action.
            if (objectBundle == null || !handleQuickAction(mainActivity, action, gestureType, objectBundle)) {
                performToolbarAction(mainActivity, action, gestureType);
            }
        } catch (Exception e) {
            String logicId = tabKey.key;
            String gesture = gestureType != null ? gestureType.label : "tap";
            Log.e("ToolbarActions", action + " on " + logicId + " " + gesture + " failed", e);
        }
    }

    /**
     * IDs are stored as 2-byte little-endian deltas from the previous ID, and the running sum
     * rebuilds them. Deltas 3, 2, 5 give 3, 5, 10, and a count of 0 returns an empty array without
     * reading.
     */
    public static int[] readDexIndexes(ByteArrayInputStream is, int numMethodIds) throws IOException {
        int[] methodIds = new int[numMethodIds];
        int currentId = 0;
        for (int i = 0; i < numMethodIds; i++) {
            currentId += (int) BrowserUtils2.readLittleEndianLong(is, 2);
            methodIds[i] = currentId;
        }
        return methodIds;
    }

    /**
     * Chooses a reader by metadata magic. Each branch reads a little-endian header of dex count,
     * uncompressed size and compressed size, inflates that many bytes, and parses the inflated
     * buffer. It returns null after reporting an error for an unsupported combination or for
     * trailing data.
     */
    public static DexProfile[] readProfileMeta(FileInputStream is, byte[] magic, byte[] version, DexProfile[] result) throws IOException {
        if (Arrays.equals(magic, AtomicHelper.metadataVersionBytes001)) {
            // With the first metadata magic, a profile of versionBytes015 is rejected outright.
            if (Arrays.equals(AtomicHelper.versionBytes015, version)) {
                Preconditions.reportError("Requires new Baseline Profile Metadata. Please rebuild the APK with Android Gradle Plugin 7.2 Canary 7 or higher");
                return null;
            }
            if (Arrays.equals(magic, AtomicHelper.metadataVersionBytes001)) {
                int numDexes = (int) BrowserUtils2.readLittleEndianLong(is, 1);
                long uncompressedSize = BrowserUtils2.readLittleEndianLong(is, 4);
                long compressedSize = BrowserUtils2.readLittleEndianLong(is, 4);
                byte[] uncompressedData = BrowserUtils2.inflateBytes(is, (int) compressedSize, (int) uncompressedSize);
                // read() returns -1 at end of stream, so only a trailing byte above zero is
                // reported. A single trailing zero byte is accepted.
                if (is.read() > 0) {
                    Preconditions.reportError("Content found after the end of file");
                    return null;
                }
                try (ByteArrayInputStream bais = new ByteArrayInputStream(uncompressedData)) {
                    return readBaselineDexMeta(bais, numDexes, result);
                }
            }
            Preconditions.reportError("Unsupported meta version");
            return null;
        }
        if (Arrays.equals(magic, AtomicHelper.metadataVersionBytes002)) {
            // This format stores the dex count in 2 bytes instead of 1 and passes the profile
            // version on, because the reader keeps class IDs only for one version.
            int numDexes2 = (int) BrowserUtils2.readLittleEndianLong(is, 2);
            long uncompressedSize2 = BrowserUtils2.readLittleEndianLong(is, 4);
            long compressedSize2 = BrowserUtils2.readLittleEndianLong(is, 4);
            byte[] uncompressedData2 = BrowserUtils2.inflateBytes(is, (int) compressedSize2, (int) uncompressedSize2);
            if (is.read() > 0) {
                Preconditions.reportError("Content found after the end of file");
                return null;
            }
            try (ByteArrayInputStream bais2 = new ByteArrayInputStream(uncompressedData2)) {
                return readLegacyMetadata(bais2, version, numDexes2, result);
            }
        }
        Preconditions.reportError("Unsupported meta version");
        return null;
    }

    /**
     * Returns a new empty array when the inflated data is empty, and null when the count differs
     * from the profile's dex list. It fills classSetSize and classIds on the given profiles in
     * place and returns the same array.
     */
    public static DexProfile[] readBaselineDexMeta(ByteArrayInputStream metaStream, int numDexes, DexProfile[] dexFiles) throws IOException {
        if (metaStream.available() == 0) {
            return new DexProfile[0];
        }
        if (numDexes != dexFiles.length) {
            Preconditions.reportError("Mismatched number of dex files found in metadata");
            return null;
        }
        String[] dexNames = new String[numDexes];
        int[] dexClassesDataSizes = new int[numDexes];
        // All name lengths, class counts and names come first. The class ID lists for every dex
        // follow afterwards in the same order, so the two loops cannot be merged.
        for (int i = 0; i < numDexes; i++) {
            int encodedSize = (int) BrowserUtils2.readLittleEndianLong(metaStream, 2);
            dexClassesDataSizes[i] = (int) BrowserUtils2.readLittleEndianLong(metaStream, 2);
            dexNames[i] = new String(BrowserUtils2.readFully(metaStream, encodedSize), StandardCharsets.UTF_8);
        }
        for (int i2 = 0; i2 < numDexes; i2++) {
            DexProfile dex = dexFiles[i2];
            // Matching is by position: the i-th metadata name must equal the i-th profile's
            // dexName, or the whole read fails with null.
            if (!dex.dexName.equals(dexNames[i2])) {
                Preconditions.reportError("Order of dexfiles in metadata did not match baseline");
                return null;
            }
            dex.classSetSize = dexClassesDataSizes[i2];
            dex.classIds = readDexIndexes(metaStream, dex.classSetSize);
        }
        return dexFiles;
    }

    /**
     * Unlike the other reader, each record carries its own header followed directly by its class
     * IDs, and records are matched to profiles by name rather than by position. A name with no
     * matching profile fails the read with null.
     */
    public static DexProfile[] readLegacyMetadata(ByteArrayInputStream metaStream, byte[] version, int numDexes, DexProfile[] dexFiles) throws IOException {
        if (metaStream.available() == 0) {
            return new DexProfile[0];
        }
        if (numDexes != dexFiles.length) {
            Preconditions.reportError("Mismatched number of dex files found in metadata");
            return null;
        }
        for (int i = 0; i < numDexes; i++) {
            // This 2-byte field is read only to move past it.
            BrowserUtils2.readLittleEndianLong(metaStream, 2);
            int encodedSize = (int) BrowserUtils2.readLittleEndianLong(metaStream, 2);
            String dexName = new String(BrowserUtils2.readFully(metaStream, encodedSize), StandardCharsets.UTF_8);
            long typeIdCount = BrowserUtils2.readLittleEndianLong(metaStream, 4);
            int numClassesLong = (int) BrowserUtils2.readLittleEndianLong(metaStream, 2);
            DexProfile dex = null;
            if (dexFiles.length > 0) {
                // The profile key is compared without its apk prefix
                int separatorIndex = dexName.indexOf("!");
                if (separatorIndex < 0) {
                    separatorIndex = dexName.indexOf(":");
                }
                String compareValue;
                if (separatorIndex > 0) {
                    compareValue = dexName.substring(separatorIndex + 1);
                } else {
                    compareValue = dexName;
                }
                for (int dexIndex = 0; dexIndex < dexFiles.length; dexIndex++) {
                    if (dexFiles[dexIndex].dexName.equals(compareValue)) {
                        dex = dexFiles[dexIndex];
                        break;
                    }
                }
            }
            if (dex == null) {
                Preconditions.reportError("Missing profile key: ".concat(dexName));
                return null;
            }
            dex.typeIdCount = typeIdCount;
            // The IDs are read even when they are not kept, so that the stream stays aligned with
            // the next record.
            int[] dexMethodIds = readDexIndexes(metaStream, numClassesLong);
            // Class IDs are stored only for versionBytes001. For other versions only typeIdCount
            // is updated.
            if (Arrays.equals(version, AtomicHelper.versionBytes001)) {
                dex.classSetSize = numClassesLong;
                dex.classIds = dexMethodIds;
            }
        }
        return dexFiles;
    }

    /**
     * Only versionBytes010 is parsed; any other version is reported and yields null. The envelope
     * is a 1-byte dex count, a 4-byte uncompressed size and a 4-byte compressed size, then the
     * deflated body.
     */
    public static DexProfile[] readProfile(FileInputStream profileStream, byte[] version, String profileSource) throws IOException {
        if (Arrays.equals(version, AtomicHelper.versionBytes010)) {
            int numDexes = (int) BrowserUtils2.readLittleEndianLong(profileStream, 1);
            long uncompressedSize = BrowserUtils2.readLittleEndianLong(profileStream, 4);
            long compressedSize = BrowserUtils2.readLittleEndianLong(profileStream, 4);
            byte[] uncompressedData = BrowserUtils2.inflateBytes(profileStream, (int) compressedSize, (int) uncompressedSize);
            if (profileStream.read() > 0) {
                Preconditions.reportError("Content found after the end of file");
                return null;
            }
            try (ByteArrayInputStream bais = new ByteArrayInputStream(uncompressedData)) {
                return readProfileLines(bais, profileSource, numDexes);
            }
        }
        Preconditions.reportError("Unsupported version");
        return null;
    }

    /**
     * The body holds a header for every dex, then for each dex in turn its hot-method region,
     * class IDs and flag bitmap. The method map is a TreeMap, so keys stay sorted, which the
     * delta-encoding writers rely on.
     */
    public static DexProfile[] readProfileLines(ByteArrayInputStream profileStream, String profileSource, int numDexes) throws IOException {
        if (profileStream.available() == 0) {
            return new DexProfile[0];
        }
        DexProfile[] dexFiles = new DexProfile[numDexes];
        for (int i = 0; i < numDexes; i++) {
            // Each header is a key length (2 bytes), class count (2), hot region size (4),
            // checksum (4) and method ID count (4), followed by the UTF-8 key.
            int encodedSize = (int) BrowserUtils2.readLittleEndianLong(profileStream, 2);
            int classSetSize = (int) BrowserUtils2.readLittleEndianLong(profileStream, 2);
            long hotMethodRegionSize = BrowserUtils2.readLittleEndianLong(profileStream, 4);
            long dexChecksum = BrowserUtils2.readLittleEndianLong(profileStream, 4);
            long numMethodIds = BrowserUtils2.readLittleEndianLong(profileStream, 4);
            dexFiles[i] = new DexProfile(profileSource, new String(BrowserUtils2.readFully(profileStream, encodedSize), StandardCharsets.UTF_8),
                    dexChecksum, classSetSize, (int) hotMethodRegionSize, (int) numMethodIds, new int[classSetSize], new TreeMap<>());
        }
        for (int i2 = 0; i2 < numDexes; i2++) {
            DexProfile dex = dexFiles[i2];
            // The position is tracked by remaining bytes: the region ends when available() has
            // dropped by hotMethodRegionSize. A ByteArrayInputStream reports its remaining count
            // exactly, which makes this reliable.
            int availableBefore = profileStream.available();
            int methodsAreaSize = dex.hotMethodRegionSize;
            int numMethods = dex.numMethodIds;
            TreeMap flags = dex.methods;
            int currentEnd = availableBefore - methodsAreaSize;
            int methodIndex = 0;
            while (profileStream.available() > currentEnd) {
                // Each hot method is a 2-byte delta from the previous hot method, marked with flag
                // 1, followed by a 2-byte count of entries whose contents are skipped here.
                methodIndex += (int) BrowserUtils2.readLittleEndianLong(profileStream, 2);
                flags.put(methodIndex, 1);
                for (int k = (int) BrowserUtils2.readLittleEndianLong(profileStream, 2); k > 0; k--) {
                    BrowserUtils2.readLittleEndianLong(profileStream, 2);
                    int dexPcModeType = (int) BrowserUtils2.readLittleEndianLong(profileStream, 1);
                    // Modes 6 and 7 carry no type list
                    if (dexPcModeType != 6 && dexPcModeType != 7) {
                        for (int dexPcVal = dexPcModeType; dexPcVal > 0; dexPcVal--) {
                            BrowserUtils2.readLittleEndianLong(profileStream, 1);
                            for (int typeVal = (int) BrowserUtils2.readLittleEndianLong(profileStream, 1); typeVal > 0; typeVal--) {
                                BrowserUtils2.readLittleEndianLong(profileStream, 2);
                            }
                        }
                    }
                }
            }
            // An entry that crosses the region end leaves fewer bytes than expected, and the
            // profile is rejected instead of misreading the class IDs.
            if (profileStream.available() != currentEnd) {
                Preconditions.reportError("Read too much data during profile line parse");
                return null;
            }
            dex.classIds = readDexIndexes(profileStream, dex.classSetSize);
            // The bitmap holds 2 × numMethods bits rounded up to whole bytes: 10 methods give (20
            // + 7) & ~7 = 24 bits, or 3 bytes. BitSet.valueOf numbers bits from the low bit of
            // byte 0, matching writeClassFlags.
            BitSet methodFlags = BitSet.valueOf(BrowserUtils2.readFully(profileStream, ((numMethods << 1) + 7 & ~7) / 8));
            for (int index = 0; index < numMethods; index++) {
                // Bit i adds flag 2 (startup), and bit i + numMethods adds flag 4 (post-startup).
                // Both are ORed onto flags already present, such as the 1 from the hot region.
                int newFlags = methodFlags.get(index) ? 2 : 0;
                if (methodFlags.get(index + numMethods)) {
                    newFlags |= 4;
                }
                if (newFlags != 0) {
                    Integer currentFlags = (Integer) flags.get(index);
                    if (currentFlags == null) {
                        currentFlags = 0;
                    }
                    flags.put(index, currentFlags.intValue() | newFlags);
                }
            }
        }
        return dexFiles;
    }

    /**
     * Only acts when the icon has a drawable and the tint list is stateful. The layout's drawable
     * state and the icon's own state are merged, so a color for a state of either one is picked,
     * and the result is applied as a single fixed color.
     */
    public static void tintEndIcon(TextInputLayout layoutEndIcon, CheckableImageButton endIconView, ColorStateList endIconIconTintList) {
        Drawable endIconDrawable = endIconView.getDrawable();
        if (endIconView.getDrawable() != null && endIconIconTintList != null && endIconIconTintList.isStateful()) {
            int[] endIconState = layoutEndIcon.getDrawableState();
            int[] state = endIconView.getDrawableState();
            int stateLength = endIconState.length;
            int[] mergedState = Arrays.copyOf(endIconState, endIconState.length + state.length);
            System.arraycopy(state, 0, mergedState, stateLength, state.length);
            int color = endIconIconTintList.getColorForState(mergedState, endIconIconTintList.getDefaultColor());
            // mutate() gives this icon its own drawable state, so the tint does not reach other
            // drawables loaded from the same resource.
            Drawable mutableDrawable = endIconDrawable.mutate();
            mutableDrawable.setTintList(ColorStateList.valueOf(color));
            endIconView.setImageDrawable(mutableDrawable);
        }
    }

    /**
     * Needs both the tab manager and the main menu and does nothing if either is null. The switch
     * follows AccessResult ordinals, so reordering that enum's constants changes which branch
     * runs, and ordinal 0 does nothing. Many actions go to the menu manager as named actions with
     * no specific tab.
     */
    public static void performToolbarAction(MainActivity activity, AccessResult action, GestureType gestureType) {
        TabManager tabManager = activity.tabsManager;
        if (tabManager == null) {
            return;
        }
        MainActivity owner = tabManager.activity;
        SwipeAction toolbar = tabManager.tabContainer;
        MyMainLayout mainLayout = tabManager.mainLayout;
        MainMenuManager tabHelper = activity.mainMenu;
        if (tabHelper == null) {
            return;
        }
        TabWebView focusedTab = mainLayout.getCurrentFocusedTab();
        int i = -1;
        switch (action.ordinal()) {
            case 0:
                return;
            case 1:
                tabManager.goBackOrForward(true);
                return;
            case 2:
                tabManager.goBackOrForward(false);
                return;
            case 3:
                if (focusedTab != null) {
                    focusedTab.reload();
                }
                return;
            case 4:
                if (focusedTab != null) {
                    String homePageUrl = TabManager.getHomePageUrl();
                    int noFlags = UrlUtils.NO_FLAGS;
                    focusedTab.loadUrl(homePageUrl);
                }
                return;
            case 5:
                scrollTopOrBottom(focusedTab);
                return;
            // Opens the tab switcher with an animation. It returns early without a focused tab or
            // while the sheet is already animating, and it removes a pending hide so that it
            // cannot close the switcher being opened.
            case 6: {
                ArrayList normalTabs = tabManager.normalTabs;
                ArrayList privateTabs = tabManager.privateTabs;
                View tabSwitcherView = tabManager.tabSwitcherContainer;
                DialogHost switcher = tabManager.tabSwitcherController;
                TabWebView focusedTab2 = mainLayout.getCurrentFocusedTab();
                if (focusedTab2 == null) {
                    return;
                }
                TabSwitcherAnimator sheetHelper = switcher.sheetHelper;
                if (sheetHelper.isRunning()) {
                    return;
                }
                sheetHelper.cancel();
                tabSwitcherView.removeCallbacks(tabManager.hideSwitcherRunnable);
                // A recently hidden switcher showing the same tab and list can be reused as is
                boolean containerReusable = tabSwitcherView.getVisibility() == 4
                        && SystemClock.uptimeMillis() - tabManager.lastActivityTime < 1000L
                        && tabManager.hiddenTab == focusedTab2.getMyTabModel()
                        && tabManager.currentTabList == (tabManager.isPrivateMode() ? privateTabs : normalTabs)
                        && !switcher.tabAdapter.needsUpdate;
                // Cleared so a later open cannot match a hidden tab left from this one.
                tabManager.hiddenTab = null;
                // The view is VISIBLE only when the stored private-mode password hash is not -1,
                // and GONE otherwise.
                tabSwitcherView.findViewById(NPFog.d(2140907918))
                        .setVisibility(MyPrefMgr.getPrivateModePasswordHash() == -1 ? 8 : 0);
                // The subtitle shows only in normal mode while private tabs exist, and the title
                // is always hidden here.
                tabManager.subtitleTextView.setVisibility(privateTabs.size() > 0 && !tabManager.isPrivateMode() ? 0 : 8);
                tabManager.titleTextView.setVisibility(8);
                // When the hidden switcher cannot be reused, a snapshot animation runs, the tab
                // list matching the current mode is selected and the adapter is prepared for the
                // focused tab.
                if (!containerReusable) {
                    tabManager.animateTabSnapshot(focusedTab2);
                    tabManager.currentTabList = tabManager.isPrivateMode() ? privateTabs : normalTabs;
                    switcher.prepareForShow(focusedTab2.getMyTabModel());
                }
                tabManager.updateNavButtons();
                View sourceEndView = owner.closeSearchButton;
                sourceEndView.setBackgroundColor(-15592942);
                sourceEndView.setVisibility(0);
                TabWebView tab = mainLayout.getCurrentFocusedTab();
                TabModel finalTabModel = tab == null ? null : tab.getMyTabModel();
                RectF destRect = tabManager.computeTabBounds(tab);
                PendingRunnable onComplete = new PendingRunnable(tabManager, (byte) 9);
                Bitmap tabThumb = finalTabModel != null ? TabPreviews.getCachedPreview(finalTabModel) : null;
                FolderItemResult finalSnapshot = switcher.findTabPreviewBounds(finalTabModel);
                Refreshable toolbarTransition = new Refreshable(switcher, null, (byte) 10);
                UiTask clearAnimStateRunnable = sheetHelper.resetTask;
                sheetHelper.cancel();
                // The sheet is marked OPENING before the views change, and the frame stops passing
                // touches through, so the opening switcher holds touches during the animation.
                sheetHelper.status = SheetStatus.OPENING;
                View switcherView = sheetHelper.view;
                TabSwitcherFrame frame = null;
                if (switcherView instanceof TabSwitcherFrame) {
                    frame = (TabSwitcherFrame) switcherView;
                }
                if (frame != null) {
                    frame.setPassesTouches(false);
                }
                sheetHelper.onComplete = onComplete;
                sheetHelper.setSourceView(sourceEndView);
                switcherView.animate().cancel();
                // The switcher starts visible but fully transparent and untranslated, and the
                // source view is hidden, so the pre-draw listener can run the first visible frame
                // of the transition. drawCount lets that listener count frames.
                switcherView.setTranslationY(0.0f);
                switcherView.setAlpha(0.0f);
                switcherView.setVisibility(0);
                sourceEndView.setAlpha(0.0f);
                kotlin.jvm.internal.Ref.IntRef drawCount = new kotlin.jvm.internal.Ref.IntRef();
                ViewTreeObserver vto = switcherView.getViewTreeObserver();
                OpenPreDrawListener preDrawListener = new OpenPreDrawListener(sheetHelper, toolbarTransition, drawCount, finalTabModel, destRect, tabThumb, finalSnapshot, sourceEndView);
                vto.addOnPreDrawListener(preDrawListener);
                sheetHelper.preDrawListener = preDrawListener;
                // Any earlier reset is removed before posting a new one 1000 ms later, so only one
                // reset stays queued.
                switcherView.removeCallbacks(clearAnimStateRunnable);
                switcherView.postDelayed(clearAnimStateRunnable, 1000L);
                return;
            }
            case 7:
                tabManager.switchToAdjacentTab(false);
                return;
            case 8:
                tabManager.switchToAdjacentTab(true);
                return;
            case 9:
                tabHelper.handleAction(null, "new_tab");
                return;
            case 10:
                if (focusedTab != null) {
                    tabManager.closeTab(focusedTab.getMyTabModel());
                }
                return;
            case 11:
                // Runs only while no restore is pending and the activity's isLaunchingIntent flag
                // is set. The flag is raised before saving so that repeated gestures do not queue
                // more saves.
                if (!restorePending && activity.isLaunchingIntent) {
                    restorePending = true;
                    RecentlyClosedTabs.saveTabs(activity, new MainActivityCallback(activity, (byte) 8));
                }
                return;
            case 12:
                tabHelper.handleAction(null, "split_view");
                return;
            case 13:
                // Leaving private mode needs no confirmation. Entering it goes through the
                // password dialog, which runs the tab manager task afterwards.
                if (tabManager.isPrivateMode()) {
                    tabManager.setPrivateMode(false);
                    return;
                }
                owner.mainMenu.showPrivateModePasswordDialog(-4, new TabManagerTask(tabManager, (byte) 1));
                return;
            case 14:
                tabHelper.handleAction(null, "new_private_tab");
                return;
            case 15:
                tabManager.scheduleEditorShow(false, null);
                return;
            case 16:
                tabHelper.showSearchIconMenu(null);
                return;
            case 17:
                tabHelper.showOverflowMenu(null);
                return;
            case 18:
                toolbar.setTemporarilyMinimize(true);
                toolbar.applyToolbarState(false);
                return;
            // Does nothing on a phone in portrait or with a full-width toolbar. i stays -1 when
            // there is no gesture, and mapped values 1 and 2 are ignored.
            case 19: {
                if (MyScreen.isMobilePortrait(activity) || MyPrefMgr.isFullWidthToolbar()) {
                    return;
                }
                boolean isRtl = MyScreen.isRTL(activity);
                if (gestureType != null) {
                    i = ActionSwitchMaps.$SwitchMap$com$jp$adblock$obfuscated$ActionTrigger[gestureType.ordinal()];
                }
                if (i == 1 || i == 2) {
                    return;
                }
                // Mapped gesture 3 moves the bar to "end" in right-to-left layouts and to "start"
                // otherwise, and gesture 4 does the reverse. Any other gesture toggles the bar: a
                // stored position of "start" becomes "end", and anything else becomes "start".
                String direction = "end";
                if (i != 3) {
                    if (i != 4) {
                        String bottomBarPosition = MyPrefMgr.getBottomBarPosition();
                        if (!ObjectUtils.areEqual(bottomBarPosition, "start")) {
                            direction = "start";
                        }
                    } else if (!isRtl) {
                    } else {
                        direction = "start";
                    }
                } else if (isRtl) {
                } else {
                    direction = "start";
                }
                View view = activity.bottomBar;
                view.getClass();
                // Posting to the bottom bar runs the move later on the main thread, after the
                // current work on the queue.
                view.post(new MainActivityActionRunnable(activity, direction, (byte) 0));
                return;
            }
            case 20: {
                // While the switcher is visible, the action shows the split view's active tab,
                // swapping the panes first when there is no layout state or it is hidden.
                if (tabManager.isSwitcherVisible()) {
                    TabStripController tabStrip = tabManager.splitViewController;
                    TabWebView activeTab = tabStrip.getActiveTab();
                    if (activeTab != null) {
                        TabModel myTabModel = activeTab.getMyTabModel();
                        if (myTabModel != null) {
                            SplitLayoutState state = ((SplitPaneController) tabStrip.controller).layoutState;
                            if (state == null || state.hidden) {
                                tabStrip.swapSplitPanes();
                            }
                            ((TabManager) tabStrip.source).showTab(myTabModel, false);
                        }
                    }
                    return;
                }
                if (gestureType != null) {
                    i = ActionSwitchMaps.$SwitchMap$com$jp$adblock$obfuscated$ActionTrigger[gestureType.ordinal()];
                }
                // Mapped gesture 1 collapses the layout, except when the view is not split and the
                // focused tab already sits at or below 65% of the height, in which case the status
                // bar is pulled down instead. Gesture 2 expands the layout.
                if (i == 1) {
                    if (!mainLayout.dragHelper2.isSplit()) {
                        View currentTitle = mainLayout.activity.tabsManager.mainLayout.getCurrentFocusedTab();
                        if (currentTitle != null) {
                            int expandedPosition = mainLayout.getMeasuredHeight() * 65 / 100;
                            if (currentTitle.getTop() >= expandedPosition) {
                                com.oh.bro.utils.view.MyViewUtils.expandSystemStatusbar(activity);
                                return;
                            }
                        }
                    }
                    mainLayout.setCollapsed(true);
                    return;
                }
                if (i == 2) {
                    mainLayout.setCollapsed(false);
                    return;
                }
                if (!mainLayout.dragHelper2.isSplit()) {
                    View currentTitle2 = mainLayout.activity.tabsManager.mainLayout.getCurrentFocusedTab();
                    if (currentTitle2 != null) {
                        // Any other gesture toggles the tab's position. With a height of 2000 the
                        // threshold is 1300, so a tab at top 0 slides to 1300 and a tab at 1300
                        // slides back to 0.
                        int expandedPosition2 = mainLayout.getMeasuredHeight() * 65 / 100;
                        mainLayout.getDragHelper().slideTo(currentTitle2, currentTitle2.getLeft(),
                                currentTitle2.getTop() < expandedPosition2 ? expandedPosition2 : 0);
                        mainLayout.invalidate();
                    }
                }
                return;
            }
            case 21:
                com.oh.bro.utils.view.MyViewUtils.expandSystemStatusbar(activity);
                return;
            case 22:
                tabHelper.handleAction(null, "fullscreen");
                return;
            case 23:
                tabHelper.handleAction(null, "find_on_page");
                return;
            case 24:
                tabHelper.handleAction(null, "share");
                return;
            case 25:
                tabHelper.handleAction(null, "page_info");
                return;
            case 26:
                tabHelper.handleAction(null, "add_to_bookmark");
                return;
            case 27:
                tabHelper.handleAction(null, "reader_mode");
                return;
            case 28:
                tabHelper.handleAction(null, "desktop_site");
                return;
            case 29:
                tabHelper.handleAction(null, "translate");
                return;
            case 30:
                tabHelper.handleAction(null, "zoom");
                return;
            case 31:
                tabHelper.handleAction(null, "save_as");
                return;
            case 32:
                tabHelper.handleAction(null, "dark_mode");
                return;
            case 33:
                tabHelper.handleAction(null, "no_images");
                return;
            case 34:
                tabHelper.handleAction(null, "auto_rotate");
                return;
            case 35:
                tabHelper.openLibrary(null);
                return;
            case 36:
                tabHelper.openLibrary("BOOKMARKS");
                return;
            case 37:
                tabHelper.openLibrary("HISTORY");
                return;
            case 38:
                tabHelper.openLibrary("DOWNLOADS");
                return;
            case 39:
                tabHelper.openLibrary("RECENTLY_CLOSED");
                return;
            case 40:
                tabHelper.handleAction(null, "settings");
                return;
            case 41:
                activity.initTabsOnce();
                return;
            default:
                // Reached only by an ordinal with no case, which is reported as an unmatched
                // branch.
                Errors.noWhenBranchMatched();
                return;
        }
    }

    /**
     * Jumps a scrolled page back to its top, and a page at its top to its bottom. Does nothing
     * without a tab.
     */
    private static void scrollTopOrBottom(TabWebView tab) {
        if (tab == null) {
            return;
        }
        if (tab.getScrollY() > 0) {
            tab.pageUp(true);
        } else {
            tab.pageDown(true);
        }
    }

    /**
     * Runs block on the calling thread until it completes, through kotlinx runBlocking, which
     * pumps the thread's event loop meanwhile. The block's value is returned and its failure
     * cause is thrown.
     */
    public static final Object runBlocking(CoroutineContext context, kotlin.jvm.functions.Function2 block) {
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(context, block);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Acts on the quick-look bundle: first is the tab, second is its container and third is run to
     * close it. It returns true when the action is consumed, including when the main menu is
     * missing, and false for actions the caller should handle on the main tab manager.
     */
    public static boolean handleQuickAction(MainActivity activity, AccessResult action, GestureType gestureType, ObjectBundle objectBundle) {
        TabWebView webView = (TabWebView) objectBundle.first;
        QuickLookTabContainer view = (QuickLookTabContainer) objectBundle.second;
        MainMenuManager tabHelper = activity.mainMenu;
        if (tabHelper == null) {
            return true;
        }
        switch (action.ordinal()) {
            case 1:
                navigateHistory(activity, webView, true);
                return true;
            case 2:
                navigateHistory(activity, webView, false);
                return true;
            case 3:
                webView.reload();
                return true;
            case 4: {
                String homePageUrl = TabManager.getHomePageUrl();
                int noFlags = UrlUtils.NO_FLAGS;
                if (webView != null) {
                    webView.loadUrl(homePageUrl);
                }
                return true;
            }
            case 5:
                scrollTopOrBottom(webView);
                return true;
            case 10:
                ((Runnable) objectBundle.third).run();
                return true;
            case 15:
                activity.popupTabHolder.showAnchored(objectBundle, null);
                return true;
            case 16:
                if (activity.tabsManager != null) {
                    tabHelper.showSearchIconMenu(objectBundle);
                }
                return true;
            case 17:
                tabHelper.showOverflowMenu(webView);
                return true;
            // Toolbar minimize and bar moving make no sense inside a quick-look container, so they
            // are consumed without effect.
            case 18:
            case 19:
                return true;
            case 20: {
                int gesture;
                if (gestureType == null) {
                    gesture = -1;
                } else {
                    gesture = ActionSwitchMaps.$SwitchMap$com$jp$adblock$obfuscated$ActionTrigger[gestureType.ordinal()];
                }
                // Mapped gesture 2 expands the container, and gesture 1 collapses it or, if it is
                // already collapsed, pulls down the status bar. Other gestures slide the first
                // child between 65% of the height and the top, the same toggle as the main layout.
                if (gesture != 1) {
                    if (gesture == 2) {
                        view.setCollapsed(false);
                        return true;
                    }
                    View currentTitle = view.getChildAt(0);
                    if (currentTitle != null) {
                        int expandedPosition = view.getMeasuredHeight() * 65 / 100;
                        view.getDragHelper().slideTo(currentTitle, currentTitle.getLeft(),
                                currentTitle.getTop() < expandedPosition ? expandedPosition : 0);
                        view.invalidate();
                    }
                    return true;
                }
                if (view.isCollapsed()) {
                    com.oh.bro.utils.view.MyViewUtils.expandSystemStatusbar(activity);
                    return true;
                }
                view.setCollapsed(true);
                return true;
            }
            case 23:
                tabHelper.handleAction(webView, "find_on_page");
                return true;
            case 24:
                tabHelper.handleAction(webView, "share");
                return true;
            case 25:
                tabHelper.handleAction(webView, "page_info");
                return true;
            case 26:
                tabHelper.handleAction(webView, "add_to_bookmark");
                return true;
            case 27:
                tabHelper.handleAction(webView, "reader_mode");
                return true;
            case 28:
                tabHelper.handleAction(webView, "desktop_site");
                return true;
            case 29:
                tabHelper.handleAction(webView, "translate");
                return true;
            case 30:
                tabHelper.handleAction(webView, "zoom");
                return true;
            case 31:
                tabHelper.handleAction(webView, "save_as");
                return true;
            case 33:
                tabHelper.handleAction(webView, "no_images");
                return true;
            default:
                return false;
        }
    }

    /**
     * The tag is expected to hold the checkbox's change listener. It is detached while setChecked
     * runs so no callback fires, then restored. If the tag holds no listener, the box is left with
     * no listener set.
     */
    public static void setCheckedSilently(CheckBox checkbox, boolean checked) {
        Object tag = checkbox.getTag();
        CompoundButton.OnCheckedChangeListener listener = null;
        if (tag instanceof CompoundButton.OnCheckedChangeListener) {
            listener = (CompoundButton.OnCheckedChangeListener) tag;
        }
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(checked);
        if (listener != null) {
            checkbox.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * The icon is focusable when it has either a click or a long-click listener, and pressable
     * only when clickable. Accessibility importance is 1 (yes) when focusable and 2 (no)
     * otherwise.
     */
    public static void updateClickability(CheckableImageButton iconView, View.OnLongClickListener longClickableListener) {
        boolean isClickable = iconView.hasOnClickListeners();
        boolean isLongClickable = longClickableListener != null;
        boolean isFocusable = isClickable || isLongClickable;
        iconView.setFocusable(isFocusable);
        iconView.setClickable(isClickable);
        iconView.setPressable(isClickable);
        iconView.setLongClickable(isLongClickable);
        iconView.setImportantForAccessibility(!isFocusable ? 2 : 1);
    }

    /**
     * Suspends the caller until the backup dialog reports a choice. The continuation uses resume
     * mode 1 and is resumed by the resumer handed to the dialog. getResult returns the suspended
     * marker until then, or the value if it was resumed already.
     */
    public static Object runAutoBackup(MainActivity activity, Set set, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellableContinuation = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        try {
            BackupSelectionResumer autoBackupCoroutine2 = new BackupSelectionResumer(cancellableContinuation, (byte) 0);
            activity.getClass();
            set.getClass();
            String string = activity.getString(NPFog.d(2139270737));
            string.getClass();
            kotlin.Lazy json = BackupEntries.json;
            // The dialog is offered every backup type, with the given set preselected, under
            // AUTO_BACKUP.
            AppUtils2.showBackupDialog(activity, string, CollectionUtils2.toSet(BackupManager.allTypes), set, BackupType.AUTO_BACKUP, autoBackupCoroutine2);
        } catch (Exception e) {
            // If the dialog cannot be shown, the continuation is cancelled, so the suspended
            // caller resumes with a cancellation rather than waiting forever.
            if (cancellableContinuation.isActive()) {
                cancellableContinuation.cancel(null);
            }
        }
        return cancellableContinuation.getResult();
    }

    /**
     * Same suspension as runAutoBackup, but with the resumer variant for manual backup and the
     * MANUAL_BACKUP type.
     */
    public static Object runManualBackup(MainActivity activity, LinkedHashSet linkedHashSet, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellableContinuation = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        try {
            BackupSelectionResumer autoBackupCoroutine22 = new BackupSelectionResumer(cancellableContinuation, (byte) 1);
            activity.getClass();
            String string = activity.getString(NPFog.d(2139270737));
            string.getClass();
            kotlin.Lazy json = BackupEntries.json;
            AppUtils2.showBackupDialog(activity, string, CollectionUtils2.toSet(BackupManager.allTypes), linkedHashSet, BackupType.MANUAL_BACKUP, autoBackupCoroutine22);
        } catch (Exception e) {
            if (cancellableContinuation.isActive()) {
                cancellableContinuation.cancel(null);
            }
        }
        return cancellableContinuation.getResult();
    }

    /**
     * Returns the base text followed by two spaces and a resource label. Only the label gets the
     * bold, three-quarter-size and colored spans.
     */
    public static final SpannableStringBuilder appendStyledLabel(Context context, CharSequence base) {
        context.getClass();
        SpannableStringBuilder builder = new SpannableStringBuilder(base).append("  ");
        int start = builder.length();
        builder.append(context.getString(NPFog.d(2139269572)));
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the label does
        // not take on its styling.
        builder.setSpan(new StyleSpan(1), start, builder.length(), 33);
        builder.setSpan(new RelativeSizeSpan(0.75f), start, builder.length(), 33);
        builder.setSpan(new ForegroundColorSpan(-13664019), start, builder.length(), 33);
        return builder;
    }

    /**
     * A null or non-stateful tint list is applied as given, and null clears the tint. A stateful
     * list is resolved to the color for the merged layout and icon state. The tint mode is only
     * changed when one is given.
     */
    public static void applyIconTint(TextInputLayout layoutEndIcon, CheckableImageButton endIconView, ColorStateList endIconIconTintList, PorterDuff.Mode endIconIconTintMode) {
        Drawable endIconDrawable = endIconView.getDrawable();
        if (endIconDrawable != null) {
            endIconDrawable = endIconDrawable.mutate();
            if (endIconIconTintList == null || !endIconIconTintList.isStateful()) {
                endIconDrawable.setTintList(endIconIconTintList);
            } else {
                int[] endIconState = layoutEndIcon.getDrawableState();
                int[] state = endIconView.getDrawableState();
                int stateLength = endIconState.length;
                int[] mergedState = Arrays.copyOf(endIconState, endIconState.length + state.length);
                System.arraycopy(state, 0, mergedState, stateLength, state.length);
                int color = endIconIconTintList.getColorForState(mergedState, endIconIconTintList.getDefaultColor());
                endIconDrawable.setTintList(ColorStateList.valueOf(color));
            }
            if (endIconIconTintMode != null) {
                endIconDrawable.setTintMode(endIconIconTintMode);
            }
        }
        // The drawable is reset only when mutate() returned a different object, which avoids an
        // extra reset when the same instance was tinted in place.
        if (endIconView.getDrawable() != endIconDrawable) {
            endIconView.setImageDrawable(endIconDrawable);
        }
    }

    /**
     * Custom animations of 0 and 0 open the media screen without a transition. If the start fails,
     * the error is logged and the media cache is closed, since no screen will use it.
     */
    public static void openMediaActivity(MainActivity activity, PageMediaApi mediaCache) {
        try {
            activity.startActivity(buildMediaIntent(activity, mediaCache), ActivityOptions.makeCustomAnimation(activity, 0, 0).toBundle());
        } catch (Exception e) {
            Log.e("PageMedia", "Could not open media", e);
            mediaCache.close();
        }
    }

    /**
     * Reports an illegal state unless the calling thread's looper is the main looper.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        Preconditions.reportIllegal("You must call this method on the main thread");
    }

    /**
     * Sets the button text to a readable form of the stored backup folder URI and wires the hint
     * label to open that folder. With no stored folder, the hint is hidden and the button is left
     * unchanged.
     */
    public static void setupBackupFolderButton(Button button) {
        String backupFolderUri = MyPrefMgr.getBookmarksAutoBackupFolder();
        ViewParent parentView = button.getParent();
        View parent = parentView instanceof View ? (View) parentView : null;
        View chooseFolderHintLabel = parent != null ? parent.findViewById(NPFog.d(2140908161)) : null;
        if (TextUtils.isEmpty(backupFolderUri)) {
            if (chooseFolderHintLabel != null) {
                chooseFolderHintLabel.setVisibility(8);
            }
            return;
        }
        Uri treeUri = Uri.parse(backupFolderUri);
        Context context = button.getContext();
        context.getClass();
        treeUri.getClass();
        String folderPath;
        try {
            // A file URI shows its path, formatted when the formatter knows it.
            if ("file".equals(treeUri.getScheme())) {
                folderPath = treeUri.getPath();
                if (folderPath != null) {
                    String formatted = PathFormatter.formatAbsolutePath(context, folderPath);
                    if (formatted != null) {
                        folderPath = formatted;
                    }
                }
            } else if (ObjectUtils.areEqual(treeUri.getAuthority(), "com.android.externalstorage.documents")) {
                String documentId = AdFilterStore.getDocumentPath(treeUri);
                if (documentId != null) {
                    // A document ID such as "primary:Backups/OH" splits into storage "primary" and
                    // the non-empty segments Backups and OH.
                    String storageId = StringUtils.substringBefore(documentId, ':');
                    Iterable pathSegments = StringUtils.split(StringUtils.substringAfter(documentId, ':', ""), new char[]{'/'}, 6);
                    ArrayList parts = new ArrayList<>();
                    for (Object segment : pathSegments) {
                        if (((String) segment).length() > 0) {
                            parts.add(segment);
                        }
                    }
                    folderPath = PathFormatter.formatStoragePath(context, storageId, parts);
                } else {
                    folderPath = null;
                }
            } else if (!ObjectUtils.areEqual(treeUri.getAuthority(), "com.android.providers.downloads.documents")) {
                folderPath = PathFormatter.getPathFromUri(context, treeUri);
            } else {
                String documentId2 = DocumentsContract.getDocumentId(treeUri);
                documentId2.getClass();
                if (StringExtensionsKt.startsWith(documentId2, "raw:", false)) {
                    folderPath = StringUtils.removePrefix(documentId2, "raw:");
                    String formatted = PathFormatter.formatAbsolutePath(context, folderPath);
                    if (formatted != null) {
                        folderPath = formatted;
                    }
                } else {
                    List<String> pathSegments2 = treeUri.getPathSegments();
                    pathSegments2.getClass();
                    String name;
                    if (ObjectUtils.areEqual(CollectionUtils2.firstOrNull(pathSegments2), "tree")) {
                        name = null;
                    } else {
                        name = androidx.documentfile.provider.DocumentFile.fromSingleUri(context, treeUri).getName();
                    }
                    if (name == null || name.length() <= 0) {
                        name = null;
                    }
                    if (name != null) {
                        folderPath = "Download \u203a ".concat(name);
                    } else {
                        folderPath = null;
                    }
                }
            }
            // Any case that produced no label, and any exception, shows the decoded URI string
            // instead, so the button always gets text.
            if (folderPath == null) {
                folderPath = Uri.decode(treeUri.toString());
            }
            folderPath.getClass();
        } catch (Exception e) {
            folderPath = Uri.decode(treeUri.toString());
            folderPath.getClass();
        }
        button.setText(folderPath);
        // The VIEW intent carries FLAG_ACTIVITY_NEW_TASK (268435456). The authority is compared by
        // hash and then by equals, so only the two exact authorities produce an intent.
        Intent browseIntent = new Intent("android.intent.action.VIEW").addFlags(268435456);
        browseIntent.getClass();
        String authority = treeUri.getAuthority();
        Intent intentSetDataAndType;
        if (authority != null) {
            int hashCode = authority.hashCode();
            if (hashCode != 320699453) {
                if (hashCode == 596745902 && authority.equals("com.android.externalstorage.documents")) {
                    String documentId = AdFilterStore.getDocumentPath(treeUri);
                    if (documentId != null) {
                        List<String> pathSegments3 = treeUri.getPathSegments();
                        pathSegments3.getClass();
                        if (ObjectUtils.areEqual(CollectionUtils2.firstOrNull(pathSegments3), "tree")) {
                            String treeDocId = DocumentsContract.getTreeDocumentId(treeUri);
                            String trimmedId = treeDocId != null ? StringUtils.trimEnd(treeDocId, '/') : null;
                            if (trimmedId == null) {
                                intentSetDataAndType = null;
                            } else {
                                String folderId = AdFilterStore.resolveUrl(trimmedId, "OH");
                                intentSetDataAndType = browseIntent.setDataAndType(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                                        folderId), "vnd.android.document/directory");
                            }
                        } else {
                            // For a non-tree document, the folder is the ID up to its first '/',
                            // so "primary:Backups/OH" opens "primary:Backups". An ID with no slash
                            // opens the storage root, such as "primary:".
                            int slashIndex = StringUtils.indexOf(documentId, '/', 0, 6);
                            String folderId = slashIndex >= 0 ? documentId.substring(0, slashIndex)
                                    : StringUtils.substringBefore(documentId, ':').concat(":");
                            intentSetDataAndType = browseIntent.setDataAndType(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                                    folderId), "vnd.android.document/directory");
                        }
                    } else {
                        intentSetDataAndType = null;
                    }
                } else {
                    intentSetDataAndType = null;
                }
            } else if (authority.equals("com.android.providers.downloads.documents")) {
                // Download folders open the provider's downloads root rather than the exact
                // folder.
                intentSetDataAndType = browseIntent.setDataAndType(DocumentsContract.buildRootUri("com.android.providers.downloads.documents",
                        "downloads"), "vnd.android.document/root");
            } else {
                intentSetDataAndType = null;
            }
        } else {
            intentSetDataAndType = null;
        }
        // The hint is shown only when an intent was built, and its click listener receives that
        // intent.
        if (chooseFolderHintLabel != null) {
            chooseFolderHintLabel.setVisibility(intentSetDataAndType != null ? 0 : 8);
        }
        if (chooseFolderHintLabel != null) {
            chooseFolderHintLabel.setOnClickListener(new MenuItemClickListener2(intentSetDataAndType, (byte) 1));
        }
    }

    /**
     * Writes the body for the requested version and returns false only when the version is
     * unknown. Every write is little-endian, and any exception, including the size checks below,
     * is rethrown unchecked.
     */
    public static boolean writeProfile(ByteArrayOutputStream os, byte[] version, DexProfile[] dexFiles) {
        try {
            byte[] magic5 = AtomicHelper.versionBytes001;
            byte[] magic4 = AtomicHelper.versionBytes005;
            byte[] magic1 = AtomicHelper.versionBytes015;
            if (Arrays.equals(version, magic1)) {
                ArrayList sections = new ArrayList<>(3);
                ArrayList sectionBytes = new ArrayList<>(3);
                DocFile dexFilesSection;
                try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    // The dex section is a 2-byte count, then per dex a checksum, type ID count
                    // and method ID count (4 bytes each) and a 2-byte key length with the key: 14
                    // bytes plus the key. Writing one more field here without updating
                    // expectedSize fails the check below.
                    BrowserUtils2.writeUnsignedShort(out, dexFiles.length);
                    int expectedSize = 2;
                    for (int d = 0; d < dexFiles.length; d++) {
                        DexProfile dexFile = dexFiles[d];
                        BrowserUtils2.writeLittleEndian(out, dexFile.dexChecksum, 4);
                        BrowserUtils2.writeLittleEndian(out, dexFile.typeIdCount, 4);
                        BrowserUtils2.writeLittleEndian(out, dexFile.numMethodIds, 4);
                        String profileKey = buildProfileKey(magic1, dexFile.apkName, dexFile.dexName);
                        expectedSize += 14;
                        Charset charset = StandardCharsets.UTF_8;
                        int length = profileKey.getBytes(charset).length;
                        BrowserUtils2.writeUnsignedShort(out, length);
                        expectedSize += length;
                        out.write(profileKey.getBytes(charset));
                    }
                    byte[] data = out.toByteArray();
                    if (expectedSize != data.length) {
                        String str = "Expected size " + expectedSize + ", does not match actual size " + data.length;
                        throw new IllegalStateException(str);
                    }
                    // This section stays uncompressed, while the class and method sections are
                    // deflated.
                    dexFilesSection = new DocFile(1, data, false);
                }
                sections.add(dexFilesSection);
                DocFile classesSection;
                try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    int expectedSize = 0;
                    for (int d = 0; d < dexFiles.length; d++) {
                        DexProfile dexFile = dexFiles[d];
                        // Each class record is the dex index and class count (2 bytes each), then
                        // 2 bytes per class ID written as a delta from the previous one.
                        // readDexIndexes sums the deltas back.
                        BrowserUtils2.writeUnsignedShort(out, d);
                        expectedSize += 4;
                        BrowserUtils2.writeUnsignedShort(out, dexFile.classSetSize);
                        expectedSize += dexFile.classSetSize << 1;
                        int[] classIds = dexFile.classIds;
                        int previous = 0;
                        for (int classId : classIds) {
                            BrowserUtils2.writeUnsignedShort(out, classId - previous);
                            previous = classId;
                        }
                    }
                    byte[] data = out.toByteArray();
                    if (expectedSize != data.length) {
                        String str2 = "Expected size " + expectedSize + ", does not match actual size " + data.length;
                        throw new IllegalStateException(str2);
                    }
                    classesSection = new DocFile(3, data, true);
                }
                sections.add(classesSection);
                DocFile methodsSection;
                try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    int expectedSize = 0;
                    for (int d = 0; d < dexFiles.length; d++) {
                        DexProfile dexFile = dexFiles[d];
                        Iterator iterator = dexFile.methods.entrySet().iterator();
                        // The OR of every method's flags decides which bitmaps writeHotFlags
                        // emits, and it is also written ahead of them so a reader knows the
                        // layout.
                        int flags = 0;
                        while (iterator.hasNext()) {
                            flags |= ((Integer) ((Map.Entry) iterator.next()).getValue()).intValue();
                        }
                        byte[] flagBytes;
                        try (ByteArrayOutputStream flagStream = new ByteArrayOutputStream()) {
                            writeHotFlags(flagStream, flags, dexFile);
                            flagBytes = flagStream.toByteArray();
                        }
                        byte[] hotMethodBytes;
                        try (ByteArrayOutputStream hotStream = new ByteArrayOutputStream()) {
                            writeHotMethods(hotStream, dexFile);
                            hotMethodBytes = hotStream.toByteArray();
                        }
                        BrowserUtils2.writeUnsignedShort(out, d);
                        // entrySize covers the 2-byte flags, the bitmaps and the hot-method list.
                        // The index and the 4-byte size field add the 6 bytes counted separately.
                        int entrySize = flagBytes.length + 2 + hotMethodBytes.length;
                        expectedSize += 6;
                        BrowserUtils2.writeLittleEndian(out, entrySize, 4);
                        BrowserUtils2.writeUnsignedShort(out, flags);
                        out.write(flagBytes);
                        out.write(hotMethodBytes);
                        expectedSize += entrySize;
                    }
                    byte[] data = out.toByteArray();
                    if (expectedSize != data.length) {
                        String str3 = "Expected size " + expectedSize + ", does not match actual size " + data.length;
                        throw new IllegalStateException(str3);
                    }
                    methodsSection = new DocFile(4, data, true);
                }
                sections.add(methodsSection);
                // Header is 12 bytes plus 16 bytes per section entry
                long offset = 12L + (sections.size() << 4);
                BrowserUtils2.writeLittleEndian(os, sections.size(), 4);
                for (int s = 0; s < sections.size(); s++) {
                    DocFile section = (DocFile) sections.get(s);
                    int type = section.type;
                    byte[] data = section.data;
                    int typeId;
                    // Section types 1 to 5 are written as IDs 0 to 4.
                    switch (type) {
                        case 1:
                            typeId = 0;
                            break;
                        case 2:
                            typeId = 1;
                            break;
                        case 3:
                            typeId = 2;
                            break;
                        case 4:
                            typeId = 3;
                            break;
                        case 5:
                            typeId = 4;
                            break;
                        default:
                            throw null;
                    }
                    BrowserUtils2.writeLittleEndian(os, typeId, 4);
                    BrowserUtils2.writeLittleEndian(os, offset, 4);
                    int length;
                    // A compressed section records its compressed and uncompressed lengths, while
                    // an uncompressed one records its length and 0. Data is written after all
                    // table entries, in table order, so the offsets match.
                    if (section.compressed) {
                        long uncompressedLength = data.length;
                        byte[] profileDataCompressed = BrowserUtils2.compressDeflate(data);
                        sectionBytes.add(profileDataCompressed);
                        BrowserUtils2.writeLittleEndian(os, profileDataCompressed.length, 4);
                        BrowserUtils2.writeLittleEndian(os, uncompressedLength, 4);
                        length = profileDataCompressed.length;
                    } else {
                        sectionBytes.add(data);
                        BrowserUtils2.writeLittleEndian(os, data.length, 4);
                        BrowserUtils2.writeLittleEndian(os, 0L, 4);
                        length = data.length;
                    }
                    offset += (long) length;
                }
                for (int s = 0; s < sectionBytes.size(); s++) {
                    os.write((byte[]) sectionBytes.get(s));
                }
            } else {
                byte[] magic2 = AtomicHelper.versionBytes010;
                if (Arrays.equals(version, magic2)) {
                    // The two compressed formats share one envelope: a 1-byte dex count, the
                    // uncompressed and compressed lengths (4 bytes each), then the deflated body.
                    // That is the layout readProfile expects.
                    byte[] profileBytes = buildProfileBytes(dexFiles, magic2);
                    BrowserUtils2.writeLittleEndian(os, dexFiles.length, 1);
                    BrowserUtils2.writeLittleEndian(os, profileBytes.length, 4);
                    byte[] profileDataCompressed2 = BrowserUtils2.compressDeflate(profileBytes);
                    BrowserUtils2.writeLittleEndian(os, profileDataCompressed2.length, 4);
                    os.write(profileDataCompressed2);
                    return true;
                }
                if (Arrays.equals(version, magic4)) {
                    BrowserUtils2.writeLittleEndian(os, dexFiles.length, 1);
                    for (DexProfile dexFile4 : dexFiles) {
                        // Each method line is 4 bytes, an absolute 2-byte method index followed by
                        // a 2-byte 0, which is why the size is methods × 4.
                        int sizeOfTypeIdLines = dexFile4.methods.size() << 2;
                        String profileKey2 = buildProfileKey(magic4, dexFile4.apkName, dexFile4.dexName);
                        Charset charset = StandardCharsets.UTF_8;
                        BrowserUtils2.writeUnsignedShort(os, profileKey2.getBytes(charset).length);
                        BrowserUtils2.writeUnsignedShort(os, dexFile4.classIds.length);
                        BrowserUtils2.writeLittleEndian(os, sizeOfTypeIdLines, 4);
                        BrowserUtils2.writeLittleEndian(os, dexFile4.dexChecksum, 4);
                        os.write(profileKey2.getBytes(charset));
                        for (Integer methodIndex : (Set<Integer>) dexFile4.methods.keySet()) {
                            BrowserUtils2.writeUnsignedShort(os, methodIndex);
                            BrowserUtils2.writeUnsignedShort(os, 0);
                        }
                        for (int classId : dexFile4.classIds) {
                            BrowserUtils2.writeUnsignedShort(os, classId);
                        }
                    }
                } else {
                    byte[] magic3 = AtomicHelper.versionBytes009;
                    if (Arrays.equals(version, magic3)) {
                        byte[] profileBytes2 = buildProfileBytes(dexFiles, magic3);
                        BrowserUtils2.writeLittleEndian(os, dexFiles.length, 1);
                        BrowserUtils2.writeLittleEndian(os, profileBytes2.length, 4);
                        byte[] profileDataCompressed3 = BrowserUtils2.compressDeflate(profileBytes2);
                        BrowserUtils2.writeLittleEndian(os, profileDataCompressed3.length, 4);
                        os.write(profileDataCompressed3);
                        return true;
                    }
                    if (!Arrays.equals(version, magic5)) {
                        return false;
                    }
                    // This format uses a 2-byte dex count and stores absolute method indexes and
                    // class IDs, with no deltas or flags.
                    BrowserUtils2.writeUnsignedShort(os, dexFiles.length);
                    for (DexProfile dexFile5 : dexFiles) {
                        String prefix = dexFile5.apkName;
                        TreeMap map = dexFile5.methods;
                        String profileKey3 = buildProfileKey(magic5, prefix, dexFile5.dexName);
                        Charset charset = StandardCharsets.UTF_8;
                        BrowserUtils2.writeUnsignedShort(os, profileKey3.getBytes(charset).length);
                        BrowserUtils2.writeUnsignedShort(os, map.size());
                        BrowserUtils2.writeUnsignedShort(os, dexFile5.classIds.length);
                        BrowserUtils2.writeLittleEndian(os, dexFile5.dexChecksum, 4);
                        os.write(profileKey3.getBytes(charset));
                        for (Integer methodIndex : (Set<Integer>) map.keySet()) {
                            BrowserUtils2.writeUnsignedShort(os, methodIndex);
                        }
                        for (int classId : dexFile5.classIds) {
                            BrowserUtils2.writeUnsignedShort(os, classId);
                        }
                    }
                }
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Two nulls are equal, and a non-null first argument uses its own equals.
     */
    public static boolean equalsNullSafe(Object obj, Object obj2) {
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    /**
     * Syncs the auto-backup checkbox without firing its listener. The folder area is shown only
     * when auto backup is on, and status and folder text are refreshed only then. Any exception is
     * swallowed, so a failed refresh leaves the previous UI.
     */
    public static void refreshAutoBackupUi(CheckBox autoBackupCheckBox, LinearLayout folderContainer, TextView lastBackupTimeLabel, Button chooseFolderButton) {
        try {
            Context context = autoBackupCheckBox.getContext();
            boolean enabled = MyPrefMgr.isAutoBackupData();
            setCheckedSilently(autoBackupCheckBox, enabled);
            folderContainer.setVisibility(enabled ? 0 : 8);
            if (enabled) {
                context.getClass();
                lastBackupTimeLabel.setText(getBackupStatusText(context));
                setupBackupFolderButton(chooseFolderButton);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same refresh as refreshAutoBackupUi without touching a checkbox.
     */
    public static void refreshBackupSection(LinearLayout folderContainer, TextView lastBackupTimeLabel, Button chooseFolderButton) {
        try {
            Context context = folderContainer.getContext();
            boolean enabled = MyPrefMgr.isAutoBackupData();
            folderContainer.setVisibility(enabled ? 0 : 8);
            if (enabled) {
                context.getClass();
                lastBackupTimeLabel.setText(getBackupStatusText(context));
                setupBackupFolderButton(chooseFolderButton);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only a focusable icon gets a tooltip; others have theirs cleared with null.
     */
    public static void setTooltipIfFocusable(CheckableImageButton iconView, CharSequence tooltipText) {
        iconView.setTooltipText(!iconView.isFocusable() ? null : tooltipText);
    }

    /**
     * IDs 0–3, 5 and 6 map to their scale types, and 4 and any other value give CENTER.
     */
    public static ImageView.ScaleType toScaleType(int scaleTypeId) {
        switch (scaleTypeId) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * Each value must lie in [0, 1], and at most one decrease is allowed between neighbours. [0.2,
     * 0.6, 0.1] has one wrap and passes, while [0.5, 0.1, 0.7, 0.3] has two and is reported. An
     * out-of-range value is reported first and skips the wrap check.
     */
    public static final void validateFloatMapping(FloatList floatList) {
        floatList.getClass();
        float[] data = floatList.data;
        int size = floatList.size;
        int wraps = 0;
        boolean allInRange = true;
        for (int index = 0; index < size; index++) {
            float element = data[index];
            allInRange = allInRange && 0.0f <= element && element <= 1.0f;
        }
        if (!allInRange) {
            Preconditions.reportInvalid("FloatMapping - Progress outside of range: ".concat(FloatList.describe(floatList, 31)));
            return;
        }
        IntRange indices = ClampUtils.until(1, floatList.size);
        if (!((Object) indices instanceof Collection) || !((Collection) (Object) indices).isEmpty()) {
            Iterator iterator = indices.iterator();
            while (true) {
                IntIterator spanIterator = (IntIterator) iterator;
                if (!spanIterator.hasNext()) {
                    break;
                }
                int index = spanIterator.nextInt();
                // ++wraps runs only after a decrease, and a count that overflows below zero is
                // reported as an overflow.
                if (floatList.get(index) < floatList.get(index - 1) && ++wraps < 0) {
                    CollectionUtils3.throwCountOverflow();
                    throw null;
                }
            }
        }
        if (wraps <= 1) {
            return;
        }
        Preconditions.reportInvalid("FloatMapping - Progress wraps more than once: ".concat(FloatList.describe(floatList, 31)));
    }

    /**
     * Precomputes the exact size: per dex, the key bytes, a 16-byte header, 2 bytes per class, the
     * hot region and the flag bitmap. A 12-byte key, 3 classes, an 8-byte region and 10 methods
     * give 12 + 16 + 6 + 8 + 3 = 45. hotMethodRegionSize must equal the 4 bytes per hot method
     * that writeHotMethods emits, or the final check throws.
     */
    public static byte[] buildProfileBytes(DexProfile[] dexFiles, byte[] version) throws IOException {
        int i = 0;
        int expectedSize = 0;
        for (DexProfile dexFile : dexFiles) {
            int headerSize = buildProfileKey(version, dexFile.apkName, dexFile.dexName).getBytes(StandardCharsets.UTF_8).length
                    + 16 + (dexFile.classSetSize << 1) + dexFile.hotMethodRegionSize;
            expectedSize += ((dexFile.numMethodIds << 1) + 7 & ~7) / 8 + headerSize;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(expectedSize);
        // versionBytes009 places each dex's header directly before its body. Other versions write
        // all headers first, then all bodies, and i is still 0 when that second loop starts.
        if (Arrays.equals(version, AtomicHelper.versionBytes009)) {
            int length = dexFiles.length;
            for (; i < length; i++) {
                DexProfile dexFile2 = dexFiles[i];
                writeDexHeader(baos, dexFile2, buildProfileKey(version, dexFile2.apkName, dexFile2.dexName));
                writeClassFlags(baos, dexFile2);
            }
        } else {
            for (DexProfile dexFile3 : dexFiles) {
                writeDexHeader(baos, dexFile3, buildProfileKey(version, dexFile3.apkName, dexFile3.dexName));
            }
            int length2 = dexFiles.length;
            for (; i < length2; i++) {
                writeClassFlags(baos, dexFiles[i]);
            }
        }
        if (baos.size() != expectedSize) {
            throw new IllegalStateException("The bytes saved do not match expectation. actual=" + baos.size() + " expected=" + expectedSize);
        }
        return baos.toByteArray();
    }

    /**
     * Writes the hot methods, then the class IDs as deltas, then the startup and post-startup
     * bitmap that readProfileLines decodes.
     */
    public static void writeClassFlags(ByteArrayOutputStream baos, DexProfile dexFile) throws IOException {
        writeHotMethods(baos, dexFile);
        int numMethods = dexFile.numMethodIds;
        int previousClassId = 0;
        for (int classId : dexFile.classIds) {
            BrowserUtils2.writeUnsignedShort(baos, classId - previousClassId);
            previousClassId = classId;
        }
        // Startup bits first, then post-startup bits
        byte[] flags = new byte[((numMethods << 1) + 7 & ~7) / 8];
        for (Map.Entry entry : (Set<Map.Entry>) dexFile.methods.entrySet()) {
            int key = (Integer) entry.getKey();
            int methodFlags = (Integer) entry.getValue();
            // For 10 methods, method 3 with flags 6 sets bit 3 (flags[0] |= 8) and bit 13
            // (flags[1] |= 32).
            if ((methodFlags & 2) != 0) {
                flags[key / 8] |= 1 << key % 8;
            }
            if ((methodFlags & 4) != 0) {
                int postStartupIndex = key + numMethods;
                flags[postStartupIndex / 8] |= 1 << postStartupIndex % 8;
            }
        }
        baos.write(flags);
    }

    /**
     * Emergency wins over everything and gives (0, true), and a disabled auto backup gives (0,
     * false). A last success in (0, now] that is 72,000,000 ms (20 hours) old or more gives (0,
     * false), and a more recent one gives (last, true). A missing or future time gives (now,
     * true). With now 100,000,000 and last 50,000,000, the gap is under the limit, so the result
     * is (50,000,000, true).
     */
    public static final Decision computeSchedule(boolean autoBackupEnabled, boolean emergency, long lastSuccessfulMs, long nowMs) {
        if (emergency) {
            return new Decision(0L, true);
        }
        if (!autoBackupEnabled) {
            return new Decision(0L, false);
        }
        if (lastSuccessfulMs > 0L && lastSuccessfulMs <= nowMs) {
            if (nowMs - lastSuccessfulMs >= 72000000L) {
                return new Decision(0L, false);
            }
            return new Decision(lastSuccessfulMs, true);
        }
        return new Decision(nowMs, true);
    }

    /**
     * A 16-byte fixed part of key length, class count, hot region size, checksum and method ID
     * count, then the UTF-8 key. buildProfileBytes counts exactly these bytes.
     */
    public static void writeDexHeader(ByteArrayOutputStream baos, DexProfile dexFile, String encodedProfileKey) throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        BrowserUtils2.writeUnsignedShort(baos, encodedProfileKey.getBytes(charset).length);
        BrowserUtils2.writeUnsignedShort(baos, dexFile.classSetSize);
        BrowserUtils2.writeLittleEndian(baos, dexFile.hotMethodRegionSize, 4);
        BrowserUtils2.writeLittleEndian(baos, dexFile.dexChecksum, 4);
        BrowserUtils2.writeLittleEndian(baos, dexFile.numMethodIds, 4);
        baos.write(encodedProfileKey.getBytes(charset));
    }

    /**
     * Each flag other than 1 that appears in hotMask gets its own numMethods-bit block, in flag
     * order, and bitOffset counts only the flags present. With mask 6 and 10 methods, 3 bytes are
     * written and method 3 with flag 4 sets bit 13. With mask 4 alone, the same method sets bit 3,
     * and a mask of 1 writes nothing.
     */
    public static void writeHotFlags(ByteArrayOutputStream baos, int hotMask, DexProfile dexFile) throws IOException {
        int numMethods = dexFile.numMethodIds;
        // Flag 1 (hot) is stored separately, the other flags get one bitmap each
        byte[] flags = new byte[(Integer.bitCount(hotMask & ~1) * numMethods + 7 & ~7) / 8];
        for (Map.Entry entry : (Set<Map.Entry>) dexFile.methods.entrySet()) {
            int methodIndex = (Integer) entry.getKey();
            int methodFlags = (Integer) entry.getValue();
            int bitOffset = 0;
            for (int flag = 1; flag <= 4; flag <<= 1) {
                if (flag != 1 && (flag & hotMask) != 0) {
                    if ((flag & methodFlags) == flag) {
                        int index = bitOffset * numMethods + methodIndex;
                        flags[index / 8] |= 1 << index % 8;
                    }
                    bitOffset++;
                }
            }
        }
        baos.write(flags);
    }

    /**
     * Versions 001 and 005 join with ':' and all others with '!'. With prefix "base.apk",
     * "classes.dex" becomes just "base.apk", and "classes2.dex" becomes "base.apk!classes2.dex" or
     * "base.apk:classes2.dex". A path that already holds a separator has it switched to the
     * version's own, and one ending in ".apk" is returned unchanged.
     */
    public static String buildProfileKey(byte[] metaVersion, String dexPrefix, String dexRelPath) {
        byte[] magic4 = AtomicHelper.versionBytes005;
        byte[] magic5 = AtomicHelper.versionBytes001;
        String separator = !Arrays.equals(metaVersion, magic5) && !Arrays.equals(metaVersion, magic4) ? "!" : ":";
        if (dexPrefix.length() <= 0) {
            if ("!".equals(separator)) {
                return dexRelPath.replace(":", "!");
            }
            if (":".equals(separator)) {
                return dexRelPath.replace("!", ":");
            }
        } else {
            if (dexRelPath.equals("classes.dex")) {
                return dexPrefix;
            }
            if (!dexRelPath.contains("!") && !dexRelPath.contains(":")) {
                if (!dexRelPath.endsWith(".apk")) {
                    return new StringBuilder(dexPrefix).append(Arrays.equals(metaVersion, magic5) || Arrays.equals(metaVersion, magic4) ? ":" : "!").append(dexRelPath).toString();
                }
            } else {
                if ("!".equals(separator)) {
                    return dexRelPath.replace(":", "!");
                }
                if (":".equals(separator)) {
                    return dexRelPath.replace("!", ":");
                }
            }
        }
        return dexRelPath;
    }

    /**
     * Only methods with flag 1 are written, as a 2-byte delta from the previous hot method and a
     * 2-byte 0. readProfileLines reads that 0 as an empty entry count, so each hot method costs 4
     * bytes. The TreeMap's sorted keys keep the deltas non-negative.
     */
    public static void writeHotMethods(ByteArrayOutputStream baos, DexProfile dexFile) throws IOException {
        int prevMethodIndex = 0;
        for (Map.Entry entry : (Set<Map.Entry>) dexFile.methods.entrySet()) {
            int methodIndex = (Integer) entry.getKey();
            if ((((Integer) entry.getValue()).intValue() & 1) != 0) {
                BrowserUtils2.writeUnsignedShort(baos, methodIndex - prevMethodIndex);
                BrowserUtils2.writeUnsignedShort(baos, 0);
                prevMethodIndex = methodIndex;
            }
        }
    }

    /**
     * The type and subtype are matched at the start and lowercased with Locale.ROOT, so the result
     * does not depend on the device locale. Parameters are then matched one after another from
     * just past the previous match. Names and values are stored alternately, and names keep their
     * case.
     */
    public static ParsedMediaType parseMediaType(String mediaType) {
        mediaType.getClass();
        RegexMatchResult result = ParsedMediaType.TYPE_SUBTYPE.matchAt(0, mediaType);
        if (result == null) {
            throw new IllegalArgumentException("No subtype found for: \"" + mediaType + "\"");
        }
        String rawType = (String) ((MatchGroups) result.getGroupValues()).get(1);
        Locale locale = Locale.ROOT;
        String type = rawType.toLowerCase(locale);
        type.getClass();
        String subtype = ((String) ((MatchGroups) result.getGroupValues()).get(2)).toLowerCase(locale);
        subtype.getClass();
        ArrayList parameterNamesAndValues = new ArrayList<>();
        int p = result.getRange().getLast();
        int start;
        while (true) {
            start = p + 1;
            if (start >= mediaType.length()) {
                return new ParsedMediaType(mediaType, type, subtype, (String[]) parameterNamesAndValues.toArray(new String[0]));
            }
            RegexMatchResult parameter = ParsedMediaType.PARAMETER.matchAt(start, mediaType);
            if (parameter == null) {
                break;
            }
            RegexMatchList groups = parameter.groups;
            MatchGroup nameGroup = groups.get(1);
            String strValue = null;
            String name;
            if (nameGroup != null) {
                name = nameGroup.value;
            } else {
                name = null;
            }
            // A match without a name group is stepped over without storing anything.
            if (name == null) {
                p = parameter.getRange().getLast();
                continue;
            }
            MatchGroup valueGroup = groups.get(2);
            if (valueGroup != null) {
                strValue = valueGroup.value;
            }
            // Without group 2 the value comes from group 3. A group-2 value wrapped in single
            // quotes and longer than two characters loses the quotes, so 'a' becomes a.
            if (strValue == null) {
                MatchGroup tokenGroup = groups.get(3);
                tokenGroup.getClass();
                strValue = tokenGroup.value;
            } else if (StringUtils.startsWith(strValue, '\'') && StringUtils.endsWith(strValue, '\'') && strValue.length() > 2) {
                strValue = strValue.substring(1, strValue.length() - 1);
            }
            parameterNamesAndValues.add(name);
            parameterNamesAndValues.add(strValue);
            p = parameter.getRange().getLast();
        }
        // Thrown when text remains but no parameter matches at that position; the message quotes
        // the rest of the text.
        String message = "Parameter is not formatted correctly: \"" + mediaType.substring(start) + "\" for: \"" + mediaType + "\"";
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Keeps the old capacity when it is enough, and otherwise grows by half plus one. When that is
     * still short, it uses the next power of two at or above the need: old 10 and need 12 give 16,
     * and old 10 and need 40 give 64.
     */
    public static int growCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            Preconditions.reportIllegal("cannot store more than Integer.MAX_VALUE elements");
            return 0;
        }
        if (minCapacity <= oldCapacity) {
            return oldCapacity;
        }
        int maxSize = oldCapacity + (oldCapacity >> 1) + 1;
        if (maxSize < minCapacity) {
            maxSize = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // An overflowing size is capped at Integer.MAX_VALUE.
        if (maxSize < 0) {
            return Integer.MAX_VALUE;
        }
        return maxSize;
    }

    /**
     * A recycled bitmap throws. Otherwise the real allocation size is used, which can exceed the
     * pixel data when a larger buffer is reused, and row bytes × height is the fallback if that
     * call throws NullPointerException.
     */
    public static int getBitmapByteCount(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
        }
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            int height = bitmap.getHeight();
            return bitmap.getRowBytes() * height;
        }
    }

    /**
     * A null config counts as ARGB_8888. RGBA_F16 uses 8 bytes, RGB_565 and ARGB_4444 use 2,
     * ALPHA_8 uses 1, and any other config counts as 4.
     */
    public static int getBytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        switch (config) {
            case RGBA_F16:
                return 8;
            case ARGB_8888:
            default:
                return 4;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case ALPHA_8:
                return 1;
        }
    }

    /**
     * Returns a new list of the non-null items in iteration order; the source collection is not
     * changed.
     */
    public static ArrayList filterNonNull(Collection collection) {
        ArrayList result = new ArrayList<>(collection.size());
        for (Object item : collection) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Parameter values at which the curve is defined.
     */
    public abstract double[] getTimePoints();

    public void onStart() {}

    public void onStop() {}

    public abstract double getPos(double t);

    public abstract void getPos(double t, double[] v);

    public abstract void getPos(double t, float[] v);

    /**
     * Default slope is 0 for subclasses that do not override it.
     */
    public double getSlope(double t) {
        return 0.0;
    }

    public abstract void getSlope(double t, double[] v);

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure turns this cast into a no-op, so the original throwable is thrown
        // as is. The RuntimeException return type only lets callers write throw sneakyThrow(x),
        // and the method never returns.
        throw (T) thrown;
    }

    /** A new job with no parent, for a scope that is cancelled on its own. */
    public static kotlinx.coroutines.CompletableJob newJob() {
        return kotlinx.coroutines.JobKt.Job((kotlinx.coroutines.Job) null);
    }
}
