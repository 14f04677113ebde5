/*
 * Static helpers shared across the browser, grouped by the data they work on. Points are packed
 * into one long as two floats (x high, y low) and handled by the vector functions. Bookmarks are a
 * flat list of PersistentLink entries linked by parent id, with "0" as the root; the folder
 * functions walk that list by id. The save and download functions make files either inside a
 * chosen document-tree folder or under Download/OH in the shared Downloads. A backup password is
 * sealed with an AES-GCM key in the Android keystore and kept in preferences; encryptPassword
 * makes that key, and decryptPassword needs it. The file also holds a list-diff search,
 * search-suggestion grouping, TLS handshake conversion, coroutine start and delay helpers, and
 * toolbar view lookups.
 */
package com.jp.adblock.obfuscated;

import okhttp3.CipherSuite;

import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.CoroutineContext;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.TlsVersion;
import np.NPFog;

/**
 * Everything here is static except addArcPath, so that one method needs an instance of a subclass.
 */
public abstract class AppUtils {
    /**
     * The comparator computeDiff uses to order the blocks it found; one instance serves every
     * call.
     */
    public static final IconComparatorHolder defaultConfig = new IconComparatorHolder((byte) 8);
    public static final Object lock = new Object();

    /**
     * This method and the next two only forward to AnalyticsLogger, so their behaviour is whatever
     * that class does.
     */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context, kotlin.jvm.functions.Function2 block, int mask) {
        return AnalyticsLogger.launch(scope, context, block, mask);
    }

    public static Object withContext(kotlin.coroutines.CoroutineContext context, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation continuation) {
        return AnalyticsLogger.withContext(context, block, continuation);
    }

    public static List listOf(Object item) {
        return AnalyticsLogger.listOf(item);
    }

    /**
     * Scales a packed vector to length 1. For example (3, 4) has length 5 and becomes (0.6, 0.8).
     */
    public static final long normalize(long vector) {
        float length = (float) Math.sqrt((unpackY(vector) * unpackY(vector)) + (unpackX(vector) * unpackX(vector)));
        if (length > 0.0f) {
            return divideVector(vector, length);
        }
        // A zero length, or a NaN one (NaN > 0 is false), warns and returns 0L, which unpacks as
        // (0.0, 0.0).
        Checks.warn("Can't get the direction of a 0-length vector");
        return 0L;
    }

    /**
     * The radius is f2 * f. After reset, the path draws a line to the point at angle 0 on that
     * radius. For example f = 2 and f2 = 3 give radius 6, so the line goes to (6, 0).
     */
    public void addArcPath(PathBuilder certificatePath, float f, float f2) {
        float radius = f2 * f;
        certificatePath.reset(0.0f, radius, 180.0f, 90.0f);
        double d = radius;
        // cos 0 is written as the constant 1.0 and sin 0 is 0, so the end point is (radius, 0).
        certificatePath.lineTo((float) (1.0d * d), (float) (Math.sin(Math.toRadians(0.0d)) * d));
    }

    /**
     * AppCompatResources is used so vector and themed drawables load the same way on every
     * supported API level.
     */
    public static Drawable loadDrawable(Context context, int i) {
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, i);
    }

    /**
     * Saves a file under fileName: the destination is made off the main thread (title names it to
     * the user, list holds the names already taken), then callback gets its Uri on the UI thread.
     */
    public static final void showSaveDialog(com.oh.bro.activity.MainActivity activity, String fileName, String title,
                                            java.util.List list, ViewHolderCallback callback) {
        // The task is only queued on AppDispatchers.singleThread and this method returns at once;
        // callback is reached later by that task.
        AppDispatchers.launchWithContext(AppDispatchers.singleThread,
                new ActionRunnable4(activity, activity, fileName, title, list, callback));
    }

    public static final Uri toUri(String str) {
        if (isContentOrFileUri(str)) {
            Uri parse = Uri.parse(str);
            return parse;
        }
        Uri fromFile = Uri.fromFile(new File(str));
        return fromFile;
    }

    /** What Glide loads for a stored path: the uri itself for content:// and file:// ones, else the file. */
    public static final Object toLoadModel(String str) {
        if (isContentOrFileUri(str)) {
            return Uri.parse(str);
        }
        return new File(str);
    }

    /**
     * RandomAccessFile in "rw" mode would create a missing file. The exists check is what turns
     * absence into a FileNotFoundException instead.
     */
    public static final RandomAccessOutputTarget openRandomAccess(File file) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getCanonicalPath() + " file_not_found");
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        return new RandomAccessOutputTarget(randomAccessFile);
    }

    /**
     * Opens a writable target for a stored location: a content or file uri, or a plain path. For a
     * uri it can't open, it logs the uri through Checks.logFailure and returns null.
     */
    public static final RandomAccessOutputTarget openUriSource(String str, ContentResolver contentResolver) throws IOException {
        if (isContentOrFileUri(str)) {
            Uri uri = Uri.parse(str);
            String scheme = uri.getScheme();
            if (scheme != null) {
                // The switch picks a case by hash code, and each case confirms with equals. Only
                // the exact schemes file and content reach their branches.
                switch (scheme.hashCode()) {
                    case 3143036:
                        if (scheme.equals("file")) {
                            File file = new File(String.valueOf(uri.getPath()));
                            // A file uri whose file exists and is writable is opened directly.
                            // Otherwise the ContentResolver is asked for a read-write descriptor.
                            if (file.exists() && file.canWrite()) {
                                return openRandomAccess(file);
                            }
                            ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri, "rw");
                            if (openFileDescriptor == null) {
                                Checks.logFailure(uri);
                                return null;
                            }
                            // AutoCloseOutputStream closes the descriptor when the stream is
                            // closed, so whoever closes the returned target also releases the
                            // descriptor.
                            return new RandomAccessOutputTarget(new ParcelFileDescriptor.AutoCloseOutputStream(openFileDescriptor));
                        }
                        break;
                    case 951530617:
                        if (scheme.equals("content")) {
                            ParcelFileDescriptor openFileDescriptor2 = contentResolver.openFileDescriptor(uri, "rw");
                            if (openFileDescriptor2 == null) {
                                Checks.logFailure(uri);
                                return null;
                            }
                            return new RandomAccessOutputTarget(new ParcelFileDescriptor.AutoCloseOutputStream(openFileDescriptor2));
                        }
                        break;
                }
            }
            Checks.logFailure(uri);
            return null;
        }
        // A plain path must already exist. A missing file throws FileNotFoundException from
        // openRandomAccess instead of returning null.
        return openRandomAccess(new File(str));
    }

    public static final String getOrigin(String str) {
        try {
            Uri parse = Uri.parse(str);
            StringBuilder sb = new StringBuilder();
            StringBuilder append = sb.append(parse.getScheme()).append("://");
            String authority = parse.getAuthority();
            return append.append(authority).toString();
        } catch (Exception e) {
            // On any exception a fixed fallback origin is returned instead of null, so callers
            // always get a string.
            return "https://google.com";
        }
    }

    /**
     * The Referer a request for url made from pageUrl carries, as browsers send it by default:
     * the page address without its fragment for the same origin, only the page's origin for
     * another one, and nothing from a page that is not http(s) or from https to plain http.
     */
    public static final String resolveReferer(String pageUrl, String url) {
        // If either address is missing, no Referer is sent.
        if (pageUrl == null || url == null) {
            return null;
        }
        Uri page = Uri.parse(pageUrl);
        Uri target = Uri.parse(url);
        String pageScheme = page.getScheme();
        String host = page.getHost();
        // Pages that are not http or https, or that have no host, send nothing.
        if (host == null || !("http".equalsIgnoreCase(pageScheme) || "https".equalsIgnoreCase(pageScheme))) {
            return null;
        }
        // An https page loading a target that is not https (a downgrade) sends nothing.
        if ("https".equalsIgnoreCase(pageScheme) && !"https".equalsIgnoreCase(target.getScheme())) {
            return null;
        }
        String origin = pageScheme.toLowerCase(Locale.ROOT) + "://" + host + (page.getPort() != -1 ? ":" + page.getPort() : "");
        boolean sameOrigin = pageScheme.equalsIgnoreCase(target.getScheme())
                && host.equalsIgnoreCase(target.getHost()) && page.getPort() == target.getPort();
        if (!sameOrigin) {
            return origin + "/";
        }
        String path = page.getEncodedPath();
        String query = page.getEncodedQuery();
        return origin + (path == null || path.length() == 0 ? "/" : path) + (query != null ? "?" + query : "");
    }

    /**
     * Makes the file a download is written to and hands its uri to callback: in the chosen
     * download folder (a document tree) when one is set, else under Download/OH in the shared
     * Downloads; folders are the sub folders below it, outermost first. When no file can be made
     * an error toast is shown and callback is not called.
     */
    public static final void startDownload(MainActivity activity, String mimeType, String fileName, List folders, ViewHolderCallback callback) {
        // target stays null on every failure path. The single check below turns that into the
        // error toast.
        Uri target = null;
        try {
            String location = MyPrefMgr.getCustomDownloadFolderLocation();
            if (MyPrefMgr.isUseCustomDownloadFolder() && location != null && location.length() > 0) {
                androidx.documentfile.provider.DocumentFile folder = androidx.documentfile.provider.DocumentFile.fromTreeUri(activity, Uri.parse(location));
                // Each named sub folder is reused if a directory of that name exists, else
                // created. Once folder is null (an unreadable tree or a failed create), the walk
                // stops, no file is made, and the toast is shown.
                for (Object name : folders) {
                    if (folder == null) {
                        break;
                    }
                    androidx.documentfile.provider.DocumentFile child = folder.findFile((String) name);
                    folder = child != null && child.isDirectory() ? child : folder.createDirectory((String) name);
                }
                // A null MIME type falls back to the generic binary type, so createFile always
                // gets a type.
                androidx.documentfile.provider.DocumentFile file = folder != null ? folder.createFile(mimeType != null ? mimeType : "application/octet-stream", fileName) : null;
                target = file != null ? file.getUri() : null;
            } else if (Build.VERSION.SDK_INT >= 29) {
                target = BrowserUtils.insertDownload(activity, fileName, mimeType, false, folders);
            } else {
                // On older versions the path is built by hand. createUniqueFile with true picks a
                // free numbered name and creates the file and missing parents, so "a.pdf" may
                // become "a (1).pdf".
                File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "OH");
                for (Object name : folders) {
                    dir = new File(dir, (String) name);
                }
                target = Uri.fromFile(new File(createUniqueFile(new File(dir, fileName).getPath(), true)));
            }
        } catch (Exception e) {
            Log.w("Downloads", "Could not create the download file", e);
        }
        if (target == null) {
            BrowserUtils2.makeErrorToastFromRes(activity, R.string.download_failed_save, 12).show();
            return;
        }
        // callback runs on the calling thread, and only when a uri was made.
        callback.onUriReceived(target);
    }

    /** Whether downloads go to a chosen download folder (a document tree). */
    private static boolean usesCustomDownloadFolder() {
        // The switch alone is not enough: with the switch on but no location saved, the shared
        // Downloads path is used.
        String location = MyPrefMgr.getCustomDownloadFolderLocation();
        return MyPrefMgr.isUseCustomDownloadFolder() && location != null && location.length() > 0;
    }

    /**
     * The folder at folders (outermost first) below the chosen download folder; a missing one is
     * made when create is set, else null is returned.
     */
    private static androidx.documentfile.provider.DocumentFile downloadTreeFolder(Context context, List folders, boolean create) {
        // Callers reach this only after usesCustomDownloadFolder, so a location is set. An empty
        // folders list returns the tree root itself.
        androidx.documentfile.provider.DocumentFile folder = androidx.documentfile.provider.DocumentFile.fromTreeUri(context, Uri.parse(MyPrefMgr.getCustomDownloadFolderLocation()));
        for (Object name : folders) {
            if (folder == null) {
                return null;
            }
            androidx.documentfile.provider.DocumentFile child = folder.findFile((String) name);
            if (child != null && child.isDirectory()) {
                folder = child;
            } else {
                // Without create, a missing folder sets folder to null. The next step returns
                // null, or, if it was the last name, null is returned after the loop.
                folder = create ? folder.createDirectory((String) name) : null;
            }
        }
        return folder;
    }

    /** The directory at folders (outermost first) below Download/OH in the shared Downloads. */
    private static File downloadDirectory(List folders) {
        // Only builds the path; nothing is created and the directory may not exist.
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "OH");
        for (Object name : folders) {
            dir = new File(dir, (String) name);
        }
        return dir;
    }

    /** Names of the folders inside the save folder at folders, sorted ignoring case; empty when it does not exist. */
    public static List<String> listFolders(Context context, List folders) {
        ArrayList<String> names = new ArrayList<>();
        if (usesCustomDownloadFolder()) {
            androidx.documentfile.provider.DocumentFile folder = downloadTreeFolder(context, folders, false);
            if (folder != null) {
                // Only directories with a name are listed; files and unnamed entries are skipped.
                for (androidx.documentfile.provider.DocumentFile child : folder.listFiles()) {
                    if (child.isDirectory() && child.getName() != null) {
                        names.add(child.getName());
                    }
                }
            }
        } else {
            File[] children = downloadDirectory(folders).listFiles();
            // listFiles gives null when the directory is missing or unreadable, which leaves the
            // list empty.
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        names.add(child.getName());
                    }
                }
            }
        }
        // Sorting ignores case, so ["b", "A", "c"] becomes ["A", "b", "c"].
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    /**
     * Makes the folder name inside the save folder at folders (an existing one is kept) and
     * returns the name it has, or null when it could not be made.
     */
    public static String makeFolder(Context context, String name, List folders) {
        if (usesCustomDownloadFolder()) {
            // The parent path is created when it is missing, so a folder can be made several
            // levels down in one call.
            androidx.documentfile.provider.DocumentFile parent = downloadTreeFolder(context, folders, true);
            if (parent == null) {
                return null;
            }
            androidx.documentfile.provider.DocumentFile existing = parent.findFile(name);
            if (existing != null && existing.isDirectory()) {
                // An existing directory of that name is returned as it is, and no second one is
                // made.
                return existing.getName();
            }
            androidx.documentfile.provider.DocumentFile made = parent.createDirectory(name);
            return made != null ? made.getName() : null;
        }
        File dir = new File(downloadDirectory(folders), name);
        // mkdirs also makes any missing parents. The name is returned exactly as passed in.
        return dir.isDirectory() || dir.mkdirs() ? name : null;
    }

    /**
     * Makes the file page media is saved to, in the save folder at folders (made when missing):
     * in the chosen download folder when one is set, else under Download/OH in the shared
     * Downloads. With overwrite set an existing file of that name is reused; otherwise a free name
     * is taken. isNew in the result tells that the folder had to be made.
     */
    public static CreatedFile createMediaFile(Context context, String fileName, String mimeType, boolean overwrite, List folders) throws IOException {
        if (usesCustomDownloadFolder()) {
            // This lookup must come before the creating call on the next line. Otherwise the
            // folder would always exist by then and isNew would always be false.
            boolean isNew = downloadTreeFolder(context, folders, false) == null;
            androidx.documentfile.provider.DocumentFile folder = downloadTreeFolder(context, folders, true);
            if (folder == null) {
                throw new IOException("Could not make the folder for " + fileName);
            }
            // Overwrite reuses only a regular file. A directory with the same name is not reused,
            // and createFile is asked for a new entry.
            androidx.documentfile.provider.DocumentFile existing = overwrite ? folder.findFile(fileName) : null;
            androidx.documentfile.provider.DocumentFile file = existing != null && existing.isFile() ? existing : folder.createFile(mimeType, fileName);
            if (file == null) {
                throw new IOException("Could not create " + fileName);
            }
            return new CreatedFile(file.getUri(), isNew);
        }
        File dir = downloadDirectory(folders);
        // Read before anything is created, for the same reason as in the document-tree branch.
        boolean isNew = !dir.isDirectory();
        if (Build.VERSION.SDK_INT >= 29) {
            // The Downloads provider makes the folders and picks a free name itself.
            Uri uri = BrowserUtils.insertDownload(context, fileName, mimeType, false, folders);
            if (uri == null) {
                throw new IOException("Could not create " + fileName);
            }
            return new CreatedFile(uri, isNew);
        }
        // Before API 29: with overwrite, createUniqueFile keeps the exact name and any existing
        // file; without it, a numbered free name is chosen.
        return new CreatedFile(Uri.fromFile(new File(createUniqueFile(new File(dir, fileName).getPath(), !overwrite))), isNew);
    }

    /**
     * Despite the name, a missing or wrongly typed entry returns null after a warning, so callers
     * must handle null.
     */
    public static final Bundle getRequiredBundle(Bundle bundle, String str) {
        Bundle bundle2 = bundle.getBundle(str);
        if (bundle2 != null) {
            return bundle2;
        }
        Checks.warn("No valid saved state was found for the key '" + str + "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.");
        return null;
    }

    /**
     * Only the toolbar's direct children are checked. TextUtils.equals compares characters, so
     * styled text with the same characters also matches.
     */
    public static ArrayList findTextViews(MaterialToolbar materialToolbar, CharSequence charSequence) {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (i < materialToolbar.getChildCount()) {
            View childAt = materialToolbar.getChildAt(i);
            if ((childAt instanceof TextView) && TextUtils.equals(((TextView) childAt).getText(), charSequence)) {
                arrayList.add((TextView) childAt);
            }
            i++;
        }
        return arrayList;
    }

    /**
     * Combines the two hash codes the way list hashes do. For "a" and "b": 31 * 97 + 98 = 3105.
     * Large values wrap around as int overflow.
     */
    public static final int combineHashes(String str, String str2) {
        return (31 * str.hashCode()) + str2.hashCode();
    }

    // a vector is packed as two floats: x in the high 32 bits, y in the low 32 bits
    public static final float unpackX(long j) {
        // The shift moves the high 32 bits down, and the int cast keeps just those bits as x's
        // float bits.
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public static final float unpackY(long j) {
        // Masking keeps the low 32 bits, which hold y's float bits.
        return Float.intBitsToFloat((int) (4294967295L & j));
    }

    public static final boolean isTimeoutElapsed(long j, long j2, long j3) {
        // The difference is divided by 1,000,000 before comparing with j3. For example j = 0, j2 =
        // 5,000,000 and j3 = 5 gives 5 >= 5, so true.
        return (j2 - j) / 1000000 >= j3;
    }

    public static final boolean hasSealedPassword(Context context) {
        // Checks only that a sealed value is stored. Whether it can still be decrypted is what
        // loadBackupPassword finds out.
        return context.getApplicationContext().getSharedPreferences("backup_encryption", 0).contains("sealed_password");
    }

    /**
     * Walks up from folder str2 through parent ids and reports whether str is on that chain, str2
     * itself included. With A under the root and B under A, isDescendantFolder("A", "B", list) is
     * true.
     */
    public static final boolean isDescendantFolder(String str, String str2, ArrayList arrayList) {
        String current = str2;
        int i = 0;
        // The walk is limited to list size plus one steps, so a parent cycle in the data ends in
        // false instead of looping forever.
        int size = arrayList.size() + 1;
        while (i < size) {
            if (current.equals(str)) {
                return true;
            }
            // Reaching the root "0" without meeting str means str is not an ancestor.
            if (current.equals("0")) {
                return false;
            }
            PersistentLink folder = findFolderById(current, arrayList);
            // An id not found in the list breaks the chain, and the answer is false.
            if (folder == null) {
                return false;
            }
            current = folder.getParentId();
            i++;
        }
        return false;
    }

    public static final boolean isContentOrFileUri(String str) {
        String str3 = str.length() > 0 ? str : null;
        return str3 != null && (kotlin.text.StringsKt.startsWith(str3, "content://", false) || kotlin.text.StringsKt.startsWith(str3, "file://", false));
    }

    /**
     * Multiplies i2's alpha by f and rounds, then blends that colour with i through
     * ColorUtils.blend. For example alpha 200 and f = 0.5 give alpha 100.
     */
    public static int withAlpha(int i, float f, int i2) {
        return ColorUtils.blend(ColorUtils.setAlpha(i2, Math.round(((float) Color.alpha(i2)) * f)), i);
    }

    /**
     * Picks the lazy holder by LazyThreadSafetyMode ordinal. Kotlin declares SYNCHRONIZED,
     * PUBLICATION, NONE in that order, so 0 gives LazyValue, 1 gives SynchronizedLazy and 2 gives
     * UnsafeLazy.
     */
    public static Lazy createCodec(LazyThreadSafetyMode codecKind, Function0 initializer) {
        // The last two holders start with this marker in their value field, the value the local
        // calls uninitialized.
        ReaderModeHelper uninitialized = ReaderModeHelper.TYPE_9;
        int ordinal = codecKind.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    UnsafeLazy unsafeLazy = new UnsafeLazy();
                    unsafeLazy.initializer = initializer;
                    unsafeLazy.value = uninitialized;
                    return unsafeLazy;
                }
                // Any other ordinal is reported through Failures.unmatchedBranch.
                Failures.unmatchedBranch();
                return null;
            }
            SynchronizedLazy synchronizedLazy = new SynchronizedLazy();
            synchronizedLazy.initializer = initializer;
            synchronizedLazy.e = uninitialized;
            return synchronizedLazy;
        }
        return new LazyValue(initializer);
    }

    /**
     * Subtracts component by component: (5, 3) minus (2, 1) is (3, 2).
     */
    public static final long subtractVectors(long j, long j2) {
        return PointPacker.pack(unpackX(j) - unpackX(j2), unpackY(j) - unpackY(j2));
    }

    /**
     * Moves an entry to folder str by changing the entry itself. It returns a list with that entry
     * when it changed, and an empty list when nothing changed.
     */
    public static final List moveFolder(PersistentLink persistentLink, String str, ArrayList arrayList) {
        // The entry is already in the target, so nothing is changed.
        if (persistentLink.getParentId().equals(str)) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        // Non-folder entries always move. A folder moves only when the target is neither the
        // folder itself nor below it; otherwise it would be cut off from the root.
        if (!persistentLink.isActive() || !isDescendantFolder(persistentLink.getUuid(), str, arrayList)) {
            // The position is set before the parent changes, so the entry is not counted among the
            // target's current children. It goes last.
            persistentLink.position = nextFolderPosition(str, arrayList);
            persistentLink.parentId = str;
            return AnalyticsLogger.listOf(persistentLink);
        }
        return kotlin.collections.CollectionsKt.emptyList();
    }

    /**
     * Returns one more than the highest position among str's direct children. Positions 0, 3 and 1
     * give 4, and no children give 0, since the missing maximum counts as -1.
     */
    public static final int nextFolderPosition(String str, ArrayList arrayList) {
        Iterator it = findChildren(str, arrayList).iterator();
        Integer maxPosition;
        if (!it.hasNext()) {
            maxPosition = null;
        } else {
            maxPosition = ((PersistentLink) it.next()).position;
            while (it.hasNext()) {
                Integer position = ((PersistentLink) it.next()).position;
                if (maxPosition.compareTo(position) < 0) {
                    maxPosition = position;
                }
            }
        }
        int intValue;
        if (maxPosition != null) {
            intValue = maxPosition;
        } else {
            intValue = -1;
        }
        // At Integer.MAX_VALUE the value is returned unchanged, since adding one would wrap to a
        // negative number.
        if (intValue == Integer.MAX_VALUE) {
            return intValue;
        }
        intValue++;
        return intValue;
    }

    // Myers diff: searches forward and backward snakes from both corners until they overlap
    public static DiffResult computeDiff(androidx.recyclerview.widget.DiffUtil.Callback callback) {
        int oldSize = callback.getOldListSize();
        int newSize = callback.getNewListSize();
        ArrayList snakes = new ArrayList<>();
        ArrayList stack = new ArrayList<>();
        // The stack holds the sub-ranges still to search, as (old range, new range) rectangles. It
        // starts with the whole grid: oldSize wide and newSize tall.
        IntBounds args = new IntBounds();
        args.left = 0;
        args.right = oldSize;
        args.top = 0;
        args.bottom = newSize;
        stack.add(args);
        // Sized so every diagonal index k + center stays inside the array. Sizes 3 and 4 give ((8
        // / 2) << 1) + 1 = 9 entries, with center 4.
        int arraySize = ((oldSize + newSize + 1) / 2 << 1) + 1;
        int[] forward = new int[arraySize];
        int center = arraySize / 2;
        int[] backward = new int[arraySize];
        // Ranges that produced no snake are kept in the pool and reused, to save allocations.
        ArrayList pool = new ArrayList<>();
        while (!stack.isEmpty()) {
            IntBounds range = (IntBounds) stack.remove(stack.size() - 1);
            DiffSnake snake;
            search:
            {
                // A range with no width or no height has nothing to match. It gives no snake and
                // goes back to the pool.
                if (range.getWidth() >= 1 && range.getHeight() >= 1) {
                    int width = range.getWidth();
                    // Each side only has to search half of the worst-case edit count before the
                    // two searches must meet.
                    int maxSteps = (range.getHeight() + width + 1) / 2;
                    int left = range.left;
                    // Seeding the k = 1 slot makes step 0 on diagonal 0 start at the range's left
                    // (forward) and right (backward).
                    int start = 1 + center;
                    forward[start] = left;
                    backward[start] = range.right;
                    for (int step = 0; step < maxSteps; step++) {
                        // When the width-minus-height difference is odd, the two searches can only
                        // meet during the forward pass. When it is even (605), they meet during
                        // the backward pass.
                        boolean checkInForward = Math.abs(range.getWidth() - range.getHeight()) % 2 == 1;
                        int forwardDelta = range.getWidth() - range.getHeight();
                        int minK = -step;
                        int k = minK;
                        while (true) {
                            if (k > step) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            // Chooses whether to come from diagonal k - 1, moving one step right
                            // along the old list (x + 1), or from k + 1, moving one step down (x
                            // unchanged). The choice takes whichever neighbour got further.
                            if (k != minK && (k == step || forward[k + 1 + center] <= forward[k - 1 + center])) {
                                startX = forward[k - 1 + center];
                                x = startX + 1;
                            } else {
                                startX = forward[k + 1 + center];
                                x = startX;
                            }
                            int top = range.top;
                            // On diagonal k, y follows from x: y = x - left + top - k.
                            int y = x - range.left + top - k;
                            int startY;
                            // When the step came down from k + 1, the point before that step had y
                            // one smaller.
                            if (step != 0 && x == startX) {
                                startY = y - 1;
                            } else {
                                startY = y;
                            }
                            // Follows the diagonal while items match. The x it reaches is the
                            // furthest point for this diagonal.
                            for (; x < range.right && y < range.bottom && callback.areItemsTheSame(x, y); x++, y++) {}
                            forward[k + center] = x;
                            if (checkInForward) {
                                int backwardK = forwardDelta - k;
                                // The paths overlap when the backward search on the matching
                                // diagonal has already reached x or less. That point gives the
                                // middle snake.
                                if (backwardK >= minK + 1 && backwardK <= step - 1 && backward[backwardK + center] <= x) {
                                    snake = new DiffSnake();
                                    snake.startX = startX;
                                    snake.startY = startY;
                                    snake.endX = x;
                                    snake.endY = y;
                                    snake.reversed = false;
                                    break;
                                }
                            }
                            k += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                        boolean checkInBackward = (range.getWidth() - range.getHeight()) % 2 == 0;
                        int backwardDelta = range.getWidth() - range.getHeight();
                        int k2 = minK;
                        while (true) {
                            if (k2 > step) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            // The backward search mirrors the forward one. It moves left (x - 1)
                            // or up from the range's bottom-right corner.
                            if (k2 != minK && (k2 == step || backward[k2 + 1 + center] >= backward[k2 - 1 + center])) {
                                startX = backward[k2 - 1 + center];
                                x = startX - 1;
                            } else {
                                startX = backward[k2 + 1 + center];
                                x = startX;
                            }
                            // y on backward diagonal k2, measured from the bottom-right corner of
                            // the range.
                            int y = range.bottom - (range.right - x - k2);
                            int startY = step != 0 && x == startX ? y + 1 : y;
                            for (; x > range.left && y > range.top && callback.areItemsTheSame(x - 1, y - 1); x--, y--) {}
                            backward[k2 + center] = x;
                            if (checkInBackward) {
                                int forwardK = backwardDelta - k2;
                                // Overlap happens when the forward search on the matching diagonal
                                // has reached at least x. The snake is stored from x up to its
                                // start point, with reversed set.
                                if (forwardK >= minK && forwardK <= step && forward[forwardK + center] >= x) {
                                    snake = new DiffSnake();
                                    snake.startX = x;
                                    snake.startY = y;
                                    snake.endX = startX;
                                    snake.endY = startY;
                                    snake.reversed = true;
                                    break;
                                }
                            }
                            k2 += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                    }
                }
                snake = null;
            }
            if (snake != null) {
                // A snake of length zero adds no block but still splits the range.
                if (snake.length() > 0) {
                    int endY = snake.endY;
                    int startY = snake.startY;
                    int yDiff = endY - startY;
                    int endX = snake.endX;
                    int startX = snake.startX;
                    int xDiff = endX - startX;
                    // When the x span and the y span differ, the snake begins with one insert or
                    // delete step, and the block start is moved past it. For example, a forward
                    // snake from (2, 3) to (5, 7) has a y span of 4 and an x span of 3, so its
                    // block starts at (2, 4).
                    snakes.add(yDiff != xDiff
                            ? snake.reversed ? new DiffBlock(startX, startY, snake.length()) : yDiff > xDiff ? new DiffBlock(startX, ++startY, snake.length()) : new DiffBlock(++startX, startY, snake.length())
                            : new DiffBlock(startX, startY, xDiff));
                }
                IntBounds next;
                if (pool.isEmpty()) {
                    next = new IntBounds();
                } else {
                    next = (IntBounds) pool.remove(pool.size() - 1);
                }
                next.left = range.left;
                next.top = range.top;
                // The part before the snake and the part after it are pushed as two new ranges.
                // The popped range object is reused for the part after.
                next.right = snake.startX;
                next.bottom = snake.startY;
                stack.add(next);
                range.right = range.right;
                range.bottom = range.bottom;
                range.left = snake.endX;
                range.top = snake.endY;
                stack.add(range);
            } else {
                // No snake means the range holds no matching items, so its bounds object is
                // recycled.
                pool.add(range);
            }
        }
        // Blocks are found in no fixed order, so they are sorted with defaultConfig. The final
        // forward and backward arrays go to DiffResult with them.
        Collections.sort(snakes, defaultConfig);
        return new DiffResult(callback, snakes, forward, backward);
    }

    /**
     * The suggestions shown while typing: the local groups and the web suggestions in the config's
     * typing order, each cut to its limit; groups with no entries are left out. Web suggestions get
     * more room when no local source has a match.
     */
    public static SuggestionsResult buildGroupedResult(String text, String typed, LocalSuggestions local, SuggestionsConfig config) {
        // True only when every local group is empty. It decides the web limit below.
        boolean localEmpty = true;
        for (List<Object> found : local.groups.values()) {
            if (!found.isEmpty()) {
                localEmpty = false;
                break;
            }
        }
        ArrayList<SuggestionGroup> groups = new ArrayList<>();
        // Groups come out in the config's typing order. The web entry builds its list here; every
        // other kind reads its local group.
        for (Object entry : config.typingOrder) {
            MenuKind kind = (MenuKind) entry;
            List items;
            if (kind == MenuKind.WEB) {
                // When no local source matched, web suggestions get the larger MAX_WEB_ALONE limit
                // instead of MAX_WEB.
                int limit = localEmpty ? SuggestionsConfig.MAX_WEB_ALONE : SuggestionsConfig.MAX_WEB;
                items = buildWebSuggestions(limit, text, typed, local.web);
            } else {
                List<Object> found = local.groups.get(kind);
                // A kind with no group is treated as empty and is dropped by the check below.
                items = found == null ? Collections.emptyList() : CollectionUtils.take(found, SuggestionsConfig.limitOf(kind));
            }
            if (!items.isEmpty()) {
                groups.add(new SuggestionGroup(kind, items));
            }
        }
        return new SuggestionsResult(text, groups, local.counts, null, false);
    }

    /**
     * Up to limit web suggestions as rows. Blank ones, repeats and those that only repeat the
     * query or the typed text (ignoring case) are left out.
     */
    public static List<TextItem> buildWebSuggestions(int limit, String text, String typed, List<String> web) {
        ArrayList<TextItem> items = new ArrayList<>();
        java.util.HashSet<String> seen = new java.util.HashSet<>();
        // Seeding the set with the query and the typed text drops suggestions that only repeat
        // them, ignoring case and outer spaces.
        seen.add(text.trim().toLowerCase(Locale.ROOT));
        seen.add(typed.trim().toLowerCase(Locale.ROOT));
        for (String suggestion : web) {
            if (items.size() >= limit) {
                break;
            }
            String trimmed = suggestion.trim();
            // The set's add returns false for repeats. With text "Cats" and web [" cats", "cat
            // food", "Cat Food"] the result is just ["cat food"].
            if (!trimmed.isEmpty() && seen.add(trimmed.toLowerCase(Locale.ROOT))) {
                items.add(new TextItem(trimmed, SearchSource.WEB));
            }
        }
        return items;
    }

    public static ProcessingState parseProcessingState(String str) {
        // Null becomes an empty string, then the text is trimmed and lowercased with the root
        // locale so the result doesn't depend on the device language.
        String trimmed = StringUtils.trim(str == null ? "" : str).toString();
        Locale locale = Locale.ROOT;
        String lowerCase = StringBuilderUtils.lowercase(locale, trimmed, locale);
        RegexPattern regexPattern = ProcessingState.PATTERN;
        String replaced = regexPattern.regex.matcher(lowerCase).replaceFirst("");
        Iterable split = StringUtils.split(kotlin.text.StringsKt.startsWith(replaced, "www.", false) ? replaced.substring(4) : replaced, new char[]{' '}, 6);
        ArrayList arrayList = new ArrayList<>();
        for (Object next : split) {
            // Repeated spaces leave empty pieces, which are dropped: "a  b" gives ["a", "b"].
            if (((String) next).length() > 0) {
                arrayList.add(next);
            }
        }
        return new ProcessingState(arrayList);
    }

    /**
     * Reverses encryptPassword and returns the password characters. It returns null when the
     * stored value can't be opened.
     */
    public static char[] decryptPassword(String str) {
        try {
            // Expects "iv:ciphertext". Only the first two parts are read.
            Iterable split = StringUtils.split(str, new char[]{':'}, 6);
            ArrayList arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(split, 10));
            for (String part : (Iterable<String>) split) {
                // Flag 2 is Base64.NO_WRAP, matching the encoding encryptPassword uses.
                arrayList.add(Base64.decode(part, 2));
            }
            byte[] iv = (byte[]) arrayList.get(0);
            byte[] encrypted = (byte[]) arrayList.get(1);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Key key = keyStore.getKey("backup_password", null);
            SecretKey secretKey = (SecretKey) key;
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 2 is DECRYPT_MODE, with a 128-bit GCM tag. A changed ciphertext or a different
            // key fails the tag check and ends in the catch below.
            cipher.init(2, secretKey, new GCMParameterSpec(128, iv));
            byte[] doFinal = cipher.doFinal(encrypted);
            char[] password;
            try {
                CharBuffer buffer = java.nio.charset.StandardCharsets.UTF_8.decode(ByteBuffer.wrap(doFinal));
                password = new char[buffer.remaining()];
                buffer.get(password);
                // The decoded characters are copied out first, then the decoder's buffer is
                // cleared so the password doesn't stay in it.
                char[] backing = buffer.array();
                Arrays.fill(backing, 0, backing.length, '\0');
            } finally {
                // Runs even if decoding throws, so the plain bytes are always cleared.
                Arrays.fill(doFinal, 0, doFinal.length, (byte) 0);
            }
            return password;
        } catch (Exception e) {
            Log.e("BackupPassword", "Couldn't open the stored backup password", e);
            return null;
        }
    }

    /**
     * Returns one of three states: nothing stored; a stored value that opened; or a stored value
     * that could not be opened, such as after the keystore key is lost.
     */
    public static BackupPasswordState loadBackupPassword(Context context) {
        String sealed = context.getApplicationContext().getSharedPreferences("backup_encryption", 0)
                .getString("sealed_password", null);
        if (sealed == null) {
            return NoBackupPassword.INSTANCE;
        }
        char[] password = decryptPassword(sealed);
        if (password != null) {
            return new BackupPassword(password);
        }
        return BackupPasswordUnavailable.INSTANCE;
    }

    /**
     * Scales the colour's own alpha by i2 out of 255. Alpha 255 with i2 = 128 gives 128.
     */
    public static int applyAlpha(int i, int i2) {
        return ColorUtils.setAlpha(i, (Color.alpha(i) * i2) / 255);
    }

    public static final long addVectors(long j, long j2) {
        return PointPacker.pack(unpackX(j) + unpackX(j2), unpackY(j) + unpackY(j2));
    }

    /**
     * Copies an entry, with its whole subtree if it is a folder, into folder str, and returns the
     * new entries. A folder copied into itself or below itself gives an empty list.
     */
    public static final List collectDescendants(PersistentLink persistentLink, String str, ArrayList arrayList) {
        if (persistentLink.isActive() && isDescendantFolder(persistentLink.getUuid(), str, arrayList)) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        ArrayList arrayList3 = new ArrayList();
        collectFolderCopies(persistentLink, str, arrayList, arrayList3);
        return arrayList3;
    }

    public static int getColorFromTypedValue(Context context, TypedValue typedValue) {
        // A non-zero resourceId means the attribute points to a colour resource. Otherwise data
        // holds the colour value itself.
        return typedValue.resourceId != 0 ? context.getColor(typedValue.resourceId) : typedValue.data;
    }

    /**
     * Counts non-folder entries with state 0 below folder str, at every depth. A folder holding
     * two state-0 bookmarks, one other bookmark and a subfolder with one state-0 bookmark gives 3.
     */
    public static int countBookmarks(String str, ArrayList arrayList) {
        int total = 0;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            PersistentLink bookmark = (PersistentLink) it.next();
            if (bookmark.getParentId().equals(str)) {
                total += bookmark.isActive() ? countBookmarks(bookmark.getUuid(), arrayList) : (bookmark.state == 0) ? 1 : 0;
            }
        }
        return total;
    }

    /**
     * Seals the password with an AES-GCM key from the Android keystore and returns "iv:ciphertext"
     * in Base64, the form decryptPassword reads.
     */
    public static String encryptPassword(char[] cArr) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        KeyStore instance2 = KeyStore.getInstance("AndroidKeyStore");
        instance2.load(null);
        Key key = instance2.getKey("backup_password", null);
        SecretKey secretKey = key instanceof SecretKey ? (SecretKey) key : null;
        if (secretKey == null) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // The key is made on first use. Purposes 3 is encrypt and decrypt together; it is a
            // 256-bit key for GCM without padding, matching decryptPassword's transformation.
            keyGenerator.init(new KeyGenParameterSpec.Builder("backup_password", 3).setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).setKeySize(256).build());
            secretKey = keyGenerator.generateKey();
        }
        // Mode 1 is ENCRYPT_MODE. The keystore cipher picks a fresh IV, which is read back after
        // doFinal.
        instance.init(1, secretKey);
        ByteBuffer encode = java.nio.charset.StandardCharsets.UTF_8.encode(CharBuffer.wrap(cArr));
        byte[] bArr = new byte[encode.remaining()];
        encode.get(bArr);
        byte[] array = encode.array();
        // The encoder's buffer is cleared once its bytes are copied, so only bArr holds the plain
        // text. That copy is cleared in the finally block.
        Arrays.fill(array, (byte) 0);
        try {
            byte[] bArr2 = instance.doFinal(bArr);
            byte[] iv = instance.getIV();
            String encodeToString = Base64.encodeToString(iv, 2);
            String encodeToString2 = Base64.encodeToString(bArr2, 2);
            // ':' is not in the Base64 alphabet, so decryptPassword can split on it without
            // ambiguity.
            return encodeToString + ":" + encodeToString2;
        } finally {
            Arrays.fill(bArr, (byte) 0);
        }
    }

    /**
     * A null source fails here with NullPointerException, before subscribe is reached.
     */
    public static com.jp.commons.eventbus.Subscription attachHandler(com.jp.commons.eventbus.EventBus source, com.jp.commons.eventbus.EventListener handler) {
        java.util.Objects.requireNonNull(source);
        return source.subscribe(handler);
    }

    /**
     * Creates the file and any missing parent folders. Failures are logged through
     * Checks.logFailure, not thrown, but createNewFile can still throw IOException.
     */
    public static final void ensureFileExists(File file) throws IOException {
        if (!file.exists()) {
            if (file.getParentFile() != null) {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    File parentFile1 = file.getParentFile();
                    // The parent folders must exist before createNewFile can succeed.
                    if (parentFile1.mkdirs()) {
                        if (!file.createNewFile()) {
                            Checks.logFailure(file);
                            return;
                        }
                        return;
                    }
                    Checks.logFailure(file);
                    return;
                }
            }
            if (!file.createNewFile()) {
                Checks.logFailure(file);
            }
        }
    }

    /**
     * Adds a small caps label over a selectable value. A null or blank value adds nothing.
     */
    public static final void addInfoRow(LinearLayout linearLayout, Context context, int i, String str) {
        if (str != null && !StringUtils.isBlank(str)) {
            TextView textView = new TextView(context);
            textView.setText(i);
            textView.setAllCaps(true);
            textView.setLetterSpacing(0.05f);
            textView.setAlpha(0.7f);
            // Unit 2 is scaled pixels, so the text follows the user's font size.
            textView.setTextSize(2, 12.0f);
            // The 16 dp space above each label separates one pair from the next.
            textView.setPadding(0, DimensionUtils.dpToPx(16.0f), 0, 0);
            linearLayout.addView(textView);
            TextView textView2 = new TextView(context);
            textView2.setText(str);
            textView2.setTextIsSelectable(true);
            textView2.setTextSize(2, 14.0f);
            textView2.setPadding(0, DimensionUtils.dpToPx(2.0f), 0, 0);
            linearLayout.addView(textView2);
        }
    }

    /**
     * With z false, the exact path is kept (made if missing) and returned as given. With z true, a
     * free numbered name is chosen, created, and returned as an absolute path.
     */
    public static final String createUniqueFile(String str, boolean z) throws IOException {
        if (!z) {
            ensureFileExists(new File(str));
            return str;
        }
        File file = new File(str);
        if (file.exists()) {
            String str3 = StringBuilderUtils.concat(file.getParent(), "/");
            String name = file.getName();
            // The extension is taken after the last dot. An empty string stands in when there is
            // no dot.
            String extension = StringUtils.substringAfterLast(name, '.', "");
            String fileNameWithoutExtension = file.getName();
            int dotIndex = StringUtils.findIndex(6, fileNameWithoutExtension, ".");
            int i = 0;
            if (dotIndex != -1) {
                fileNameWithoutExtension = fileNameWithoutExtension.substring(0, dotIndex);
            }
            // Tries "name (1).ext", then "name (2).ext" and so on. With photo.jpg and "photo
            // (1).jpg" already present, the result is "photo (2).jpg".
            while (file.exists()) {
                i++;
                file = new File(str3 + fileNameWithoutExtension + " (" + i + ")" + "." + extension);
            }
        }
        // The chosen file is created at once, so a later call will not pick the same name.
        ensureFileExists(file);
        String absolutePath = file.getAbsolutePath();
        return absolutePath;
    }

    // runs the block in the caller's thread and completes the job with its result unless it suspended
    public static final Object startUndispatched(kotlinx.coroutines.internal.ScopeCoroutine job, boolean ignoreTimeout, Object receiver, kotlin.jvm.functions.Function2 block) {
        try {
            Object result;
            try {
                // keeps the DispatchException catch below valid for the compiler
                if (false) {
                    throw (kotlinx.coroutines.DispatchException) null;
                }
                // A block that is not a compiled suspend lambda is wrapped so it can run with job
                // as its continuation.
                if (!(block instanceof kotlin.coroutines.jvm.internal.BaseContinuationImpl)) {
                    result = kotlin.coroutines.intrinsics.IntrinsicsKt.wrapWithContinuationImpl(block, receiver, job);
                } else {
                    kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                    result = ((kotlin.jvm.functions.Function2) block).invoke(receiver, job);
                }
            } catch (kotlinx.coroutines.DispatchException failure) {
                Throwable cause;
                job.makeCompleting$kotlinx_coroutines_core(new kotlinx.coroutines.CompletedExceptionally(cause = failure.getCause(), false));
                throw cause;
            } catch (Throwable e) {
                // Any other throwable becomes a failed result, and the job completes with it
                // below.
                result = new kotlinx.coroutines.CompletedExceptionally(e, false);
            }
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // If the block suspended, the sentinel is returned and the job finishes when the block
            // resumes.
            if (result != suspended) {
                Object state = job.makeCompletingOnce$kotlinx_coroutines_core(result);
                // While children are still running, completion waits for them, and the caller sees
                // the sentinel.
                if (state != kotlinx.coroutines.JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    job.afterCompletionUndispatched();
                    if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
                        if (!ignoreTimeout) {
                            Throwable cause = ((kotlinx.coroutines.CompletedExceptionally) state).cause;
                            // A timeout raised for this same job, when timeouts are not ignored,
                            // is not rethrown as such. The block's own result is returned, or its
                            // own failure is thrown.
                            if (cause instanceof kotlinx.coroutines.TimeoutCancellationException && ((kotlinx.coroutines.TimeoutCancellationException) cause).coroutine == job) {
                                if (result instanceof kotlinx.coroutines.CompletedExceptionally) {
                                    throw ((kotlinx.coroutines.CompletedExceptionally) result).cause;
                                }
                                return result;
                            }
                        }
                        throw ((kotlinx.coroutines.CompletedExceptionally) state).cause;
                    }
                    // unboxState removes the job's internal wrapper so the caller gets the plain
                    // value.
                    result = kotlinx.coroutines.JobSupportKt.unboxState(state);
                    return result;
                }
            }
            return suspended;
        } catch (Throwable thrown) {
            // Rethrows checked throwables unchanged, without wrapping them.
            throw rethrowUnchecked(thrown);
        }
    }

    public static final Object delayCoroutine(long j, kotlin.coroutines.Continuation continuation) {
        // A delay of zero or less returns Unit at once without suspending.
        if (j > 0L) {
            kotlinx.coroutines.CancellableContinuationImpl pending = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
            pending.initCancellability();
            // Long.MAX_VALUE is never scheduled, so such a wait ends only through cancellation.
            if (j < Long.MAX_VALUE) {
                getDispatcher(pending.getContext()).scheduleResumeAfterDelay(j, pending);
            }
            // getResult gives the suspension sentinel if the wait is still pending, or the value
            // if it already finished.
            Object result = pending.getResult();
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * points is scratch space: it needs at least two entries and is overwritten with the mapped
     * point.
     */
    public static final long mapPoint(long j, float[] points, Matrix matrix) {
        float x = unpackX(j);
        float y = unpackY(j);
        points[0] = x;
        points[1] = y;
        matrix.mapPoints(points);
        long mapped = PointPacker.pack(points[0], points[1]);
        return PointPacker.pack(Float.intBitsToFloat((int) (mapped >> 32)), Float.intBitsToFloat((int) (mapped & 0xffffffffL)));
    }

    public static final long scaleVector(long j, float f) {
        return PointPacker.pack(unpackX(j) * f, unpackY(j) * f);
    }

    public static final long divideVector(long j, float f) {
        return PointPacker.pack(unpackX(j) / f, unpackY(j) / f);
    }

    public static String formatDName(SslCertificate.DName dName) {
        if (dName != null) {
            // Common name, organisation and unit, in that order.
            Iterable names = ArrayUtils.asList(new String[]{dName.getCName(), dName.getOName(), dName.getUName()});
            ArrayList arrayList = new ArrayList<>();
            for (Object next : names) {
                String it = (String) next;
                if (!(it == null || StringUtils.isBlank(it))) {
                    arrayList.add(next);
                }
            }
            // Blank names are dropped and repeats removed, keeping the first one. CN "a.com", O
            // "a.com" and OU null give just "a.com". All blank gives null.
            String joined = CollectionUtils.joinToString(CollectionUtils.toList(new LinkedHashSet<>(arrayList)), "\n", null, null, null, 62);
            if (!StringUtils.isBlank(joined)) {
                return joined;
            }
        }
        return null;
    }

    public static boolean isUtf8LeadByte(byte b) {
        // Bytes are signed, so -65 is 0xBF. The result is true for 0x00 to 0x7F and 0xC0 to 0xFF,
        // and false only for continuation bytes 0x80 to 0xBF.
        return b > -65;
    }

    public static final float dotProduct(long j, long j2) {
        // (1, 2) · (3, 4) = 3 + 8 = 11.
        return (unpackX(j) * unpackX(j2)) + (unpackY(j) * unpackY(j2));
    }

    /**
     * Adds a copy of the entry, and of its subtree if it is a folder, to list2 under parent str.
     * Copies are made parent first.
     */
    public static void collectFolderCopies(PersistentLink persistentLink, String str, ArrayList list, ArrayList list2) {
        boolean isFolder = persistentLink.isActive();
        String title = persistentLink.title;
        PersistentLink copy;
        if (isFolder) {
            // Each copy gets a new unique id. A folder copy has type 1 and an empty url; its id
            // becomes the parent of its children's copies.
            copy = new PersistentLink(title, "", 1, str, 0, null, UiHelpers.generateUniqueId(), 160);
            copy.position = persistentLink.position;
        } else {
            String url = persistentLink.url;
            int position = persistentLink.position;
            copy = new PersistentLink(title, url, 0, str, position, null, UiHelpers.generateUniqueId(), 160);
            // A bookmark copy keeps the position and state of the original.
            copy.state = persistentLink.state;
        }
        list2.add(copy);
        if (persistentLink.isActive()) {
            // Children are looked up in the source list, never in list2, so copies are not walked
            // again.
            ArrayList children = findChildren(persistentLink.getUuid(), list);
            int size = children.size();
            int i = 0;
            while (i < size) {
                Object child = children.get(i);
                i++;
                collectFolderCopies((PersistentLink) child, copy.getUuid(), list, list2);
            }
        }
    }

    public static String stripLeadingSlash(String str) {
        String trimmed = StringUtils.trim(str == null ? "" : str).toString();
        RegexPattern regexPattern = ProcessingState.PATTERN;
        String replaced = regexPattern.regex.matcher(trimmed).replaceFirst("");
        if (kotlin.text.StringsKt.startsWith(replaced, "www.", true)) {
            replaced = replaced.substring(4);
        }
        return kotlin.text.StringsKt.endsWith(replaced, "/", false) && StringUtils.lastIndexOf(replaced, '/', 0, 6) == replaced.length() - 1 ? StringUtils.dropLast(1, replaced) : replaced;
    }

    /**
     * True when str2 appears in str at the start or right after a character that is not a letter
     * or digit. Only the start of the match is checked.
     */
    public static boolean containsWord(String str, String str2) {
        // After a match that fails the test, the search resumes one character later, so
        // overlapping matches are tried. "subway way" fails at 3 (after 'b') and succeeds at 7
        // (after a space).
        for (int index = StringUtils.indexOf(str, str2, 0, false, 6); index >= 0; index++, index = StringUtils.indexOf(str, str2, index, false, 4)) {
            if (index == 0 || !Character.isLetterOrDigit(str.charAt(index - 1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects every entry below folder str, bookmarks included, depth first: each child comes
     * right before its own subtree.
     */
    public static final ArrayList collectDescendantFolders(String str, ArrayList arrayList) {
        ArrayList arrayList3 = new ArrayList();
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object o = arrayList.get(i);
            i++;
            PersistentLink persistentLink = (PersistentLink) o;
            if (persistentLink.getParentId().equals(str)) {
                arrayList3.add(persistentLink);
                if (persistentLink.isActive()) {
                    kotlin.collections.CollectionsKt.addAll(arrayList3, collectDescendantFolders(persistentLink.getUuid(), arrayList));
                }
            }
        }
        return arrayList3;
    }

    public static int getColorOrDefault(Context context, int i, int i2) {
        // A theme attribute that doesn't resolve gives the default i2.
        Integer resolveThemeAttr = resolveThemeAttr(context, i);
        return resolveThemeAttr != null ? resolveThemeAttr.intValue() : i2;
    }

    public static Integer resolveThemeAttr(Context context, int i) {
        // Returns null when the attribute is missing from the theme. Otherwise the value is turned
        // into a colour.
        TypedValue value = AppUtils2.resolveThemeValue(i, context.getTheme());
        if (value != null) {
            return getColorFromTypedValue(context, value);
        }
        return null;
    }

    public static final long parseContentLength(AbstractMap abstractMap) {
        // The total after the slash in Content-Range is the full size, for example "bytes
        // 0-99/1000" gives 1000. It is preferred over Content-Length, which would give only the
        // part's length.
        String range = getFirstHeaderValue(abstractMap, "Content-Range", "content-range", "ContentRange");
        Integer slashIndex;
        if (range != null) {
            slashIndex = StringUtils.findIndex(6, range, "/");
        } else {
            slashIndex = null;
        }
        Long total;
        long length;
        // A slash as the last character gives an empty string, which does not parse. A total of
        // "*" fails the same way, and both fall back to Content-Length.
        if (slashIndex != null && slashIndex.intValue() != -1 && slashIndex.intValue() < range.length()
                && (total = NumberParser2.toLongOrNull(10, range.substring(slashIndex.intValue() + 1))) != null) {
            length = total;
        } else {
            length = -1L;
        }
        // Content-Length is used only when no total was found. -1 means neither header gave a
        // number.
        if (length == -1L) {
            String contentLength = getFirstHeaderValue(abstractMap, "content-length", "Content-Length", "ContentLength");
            if (contentLength != null) {
                Long parsed = NumberParser2.toLongOrNull(10, contentLength);
                if (parsed != null) {
                    return parsed;
                }
            }
            return -1L;
        }
        return length;
    }

    public static final String getFirstHeaderValue(AbstractMap abstractMap, String... strArr) {
        // The map lookup is case-sensitive, so each spelling is tried in order. The first
        // non-blank first value wins.
        for (String key : strArr) {
            String str = null;
            List list = (List) abstractMap.get(key);
            if (list != null) {
                str = (String) CollectionUtils.firstOrNull(list);
            }
            if (!(str == null || StringUtils.isBlank(str))) {
                return str;
            }
        }
        return null;
    }

    public static final kotlinx.coroutines.Delay getDispatcher(CoroutineContext context) {
        // The dispatcher is used when it also schedules delays. Otherwise the library's default
        // delay executor is used.
        CoroutineContext.Element element = context.get(kotlin.coroutines.ContinuationInterceptor.Key);
        kotlinx.coroutines.Delay scheduler = element instanceof kotlinx.coroutines.Delay ? (kotlinx.coroutines.Delay) element : null;
        return scheduler == null ? kotlinx.coroutines.DefaultExecutorKt.getDefaultDelay() : scheduler;
    }

    public static final String getFolderSummary(Context context, String str, ArrayList arrayList) {
        boolean empty = arrayList.isEmpty();
        int folderCount = 0;
        if (!empty) {
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object o = arrayList.get(i);
                i++;
                PersistentLink link = (PersistentLink) o;
                // Only direct child folders are counted. The ++ check guards against count
                // overflow.
                if (link.getParentId().equals(str) && link.isActive() && ++folderCount < 0) {
                    ArrayUtils.throwCountOverflow();
                    throw null;
                }
            }
        }
        Object[] formatArgs = new Object[1];
        // Bookmarks are counted through all levels, unlike folders.
        int bookmarkCount = countBookmarks(str, arrayList);
        String folders = context.getResources().getQuantityString(R.plurals.folder_count, folderCount, Integer.valueOf(folderCount));
        Resources resources = context.getResources();
        formatArgs[0] = bookmarkCount;
        // Both parts use plural resources, so each count picks the right word form.
        return folders + ", " + resources.getQuantityString(R.plurals.bookmark_count, bookmarkCount, formatArgs);
    }

    public static final String getFolderTitle(Context context, String str, ArrayList arrayList) {
        // The root, an unknown id and an empty title all show the all-bookmarks label.
        if (str.equals("0")) {
            String string = context.getString(R.string.all_bookmarks);
            return string;
        }
        PersistentLink persistentLink = findFolderById(str, arrayList);
        if (persistentLink != null) {
            String title = persistentLink.title;
            if (title != null) {
                if (title.length() <= 0) {
                    title = null;
                }
                if (title != null) {
                    return title;
                }
            }
        }
        String string2 = context.getString(R.string.all_bookmarks);
        return string2;
    }

    /**
     * Builds "root / outer / inner" for folder str by walking up to the root.
     */
    public static final String buildFolderPath(Context context, String str, List list) {
        RecentLoadTimes parts = new RecentLoadTimes();
        String currentUid = str;
        int depth = 0;
        // At most list size plus one steps, so a parent cycle cannot loop forever. An unknown id
        // stops the walk early.
        while (depth <= list.size() && !currentUid.equals("0")) {
            PersistentLink folder = findFolderById(currentUid, list);
            if (folder == null) {
                break;
            }
            // addFirst puts outer folders before inner ones.
            parts.addFirst(folder.title);
            currentUid = folder.getParentId();
            depth++;
        }
        // The root label is added last, so it ends up first.
        parts.addFirst(context.getString(NPFog.d(2139269661)));
        return CollectionUtils.joinToString(parts, " / ", null, null, new TextMapper((byte) 13), 30);
    }

    public static final String getLastUsedFolderUid(ArrayList arrayList) {
        String uuid = MyPrefMgr.getLastUsedBookmarkFolderUid();
        // The saved folder counts only while it still exists and is a folder. Otherwise the root
        // "0" is used.
        if (uuid != null && uuid.length() != 0 && !uuid.equals("0")) {
            PersistentLink folder = findFolderById(uuid, arrayList);
            if (folder != null && folder.isActive()) {
                return uuid;
            }
        }
        return "0";
    }

    /**
     * Direct children of str in list order; entries deeper down are not included.
     */
    public static final ArrayList findChildren(String str, ArrayList arrayList) {
        ArrayList arrayList3 = new ArrayList();
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object next = arrayList.get(i);
            i++;
            if (((PersistentLink) next).getParentId().equals(str)) {
                arrayList3.add(next);
            }
        }
        return arrayList3;
    }

    /**
     * Matches any entry type by id, not only folders. Returns the first match, or null if there is
     * none.
     */
    public static final PersistentLink findFolderById(String str, List list) {
        Iterator iterator = list.iterator();
        while (true) {
            Object found;
            if (iterator.hasNext()) {
                found = iterator.next();
                if (!((PersistentLink) found).getUuid().equals(str)) {
                    continue;
                }
            } else {
                found = null;
            }
            return (PersistentLink) found;
        }
    }

    public static okhttp3.Handshake handshakeOf(SSLSession session) {
        String cipherSuite = session.getCipherSuite();
        if (cipherSuite != null) {
            // NULL cipher suites mean no cipher was agreed, so no handshake is built from them.
            if (!cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") && !cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")) {
                CipherSuite suite = CipherSuite.forJavaName(cipherSuite);
                String protocol = session.getProtocol();
                if (protocol != null) {
                    if (!"NONE".equals(protocol)) {
                        TlsVersion version = TlsVersion.forJavaName(protocol);
                        List peerCertificates;
                        try {
                            // An unverified peer gives an empty certificate list instead of
                            // failing.
                            peerCertificates = CertificateLists.toList(session.getPeerCertificates());
                        } catch (SSLPeerUnverifiedException e) {
                            peerCertificates = kotlin.collections.CollectionsKt.emptyList();
                        }
                        // Peer certificates are handed over through a ListSupplier, and local
                        // certificates as a plain list.
                        return new okhttp3.Handshake(version, suite, CertificateLists.toList(session.getLocalCertificates()), new ListSupplier(peerCertificates, (byte) 6));
                    }
                    // Failure reports go through Failures.fail and Checks.illegalState.
                    Failures.fail("tlsVersion == NONE");
                    return null;
                }
                Checks.illegalState("tlsVersion == null");
                return null;
            }
            Failures.fail("cipherSuite == ".concat(cipherSuite));
            return null;
        }
        Checks.illegalState("cipherSuite == null");
        return null;
    }

    public static ActionMenuView findActionMenuView(Toolbar toolbar) {
        // Only direct children are searched, and the first ActionMenuView found is returned.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof ActionMenuView) {
                return (ActionMenuView) childAt;
            }
        }
        return null;
    }

    public static ImageButton findNavigationButton(Toolbar toolbar) {
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon == null) {
            return null;
        }
        // The button is found by comparing its drawable by identity with the toolbar's navigation
        // icon. No icon means null.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View childAt = toolbar.getChildAt(i);
            ImageButton imageButton = childAt instanceof ImageButton ? (ImageButton) childAt : null;
            if (imageButton != null && imageButton.getDrawable() == navigationIcon) {
                return imageButton;
            }
        }
        return null;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generics are erased, so this cast never fails. Any throwable, checked or not, is thrown
        // unchanged, and the return type lets callers write throw.
        throw (T) thrown;
    }

    /** An empty set that cannot be changed. */
    public static final java.util.Set EMPTY = java.util.Collections.emptySet();

    public static void showToast(Context context, String message) {
        // Toast.makeText needs a thread with a Looper. From other threads, showError is the one to
        // use.
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Shows an error as a long toast; callable from any thread. */
    public static void showError(android.app.Application application, String message) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(
                () -> android.widget.Toast.makeText(application, message, android.widget.Toast.LENGTH_LONG).show());
    }
}
