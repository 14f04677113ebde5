package com.oh.bro.utils.file;

import androidx.appcompat.app.AppCompatActivity;
import static android.app.Activity.RESULT_OK;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.ActivityResultData;
import com.jp.adblock.obfuscated.BooleanCallback;
import com.jp.adblock.obfuscated.RoleResultCallback;
import com.jp.adblock.obfuscated.SnackBarFactory;
import com.jp.adblock.obfuscated.ExternalFilesDirs;
import androidx.documentfile.provider.DocumentFile;
import com.jp.adblock.obfuscated.MediaFile;
import com.jp.commons.activity.MyActivityResult;
import com.jp.commons.async.Async;
import com.jp.commons.utils.MyBase64Utils;
import com.jp.commons.utils.MyDateUtils;
import com.jp.commons.utils.MyUrlUtils;
import com.jp.commons.utils.Utils;
import com.jp.commons.utils.systemUtils.MySystemUtils;
import com.oh.bro.R;
import com.oh.bro.utils.MyIntentUtils;
import com.oh.bro.utils.ToastyFromNonUiThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Locale;
import java.util.function.Consumer;

import kotlinx.coroutines.Job;

/**
 * Static helpers for the app's file work: Bundles and crash logs in app storage, deleting and
 * sharing downloaded files by Uri, storage-access picker flows, and filename and size formatting.
 * The private constructor keeps it from being instantiated.
 */
public class MyFileUtils {

    /**
     * Log tag used by the Bundle, crash and text writers when a write or read fails.
     */
    private static final String TAG = "FileUtils";
    /**
     * Subfolder of the external cache dir that writeCrashToStorage creates and fills.
     */
    private static final String CRASH_LOGS_DIR_NAME = "CrashLogs";
    /**
     * Subfolder name under the app cache dir, resolved by getFavIconsFolder.
     */
    public static final String FAVICONS_FOLDER_NAME = "favicons";
    /**
     * Name of the subfolder getSuitableUri finds or creates inside a Downloads tree.
     */
    public static final String OH_FOLDER_NAME_CAPS = "OH";
    public static final String OH_FOLDER_NAME_SMALL = "oh";

    private MyFileUtils() {
    }

    /**
     * Removes a file that writeBundleToStorage wrote under the same name in the app files dir; a
     * missing file is a no-op and the delete result is ignored.
     */
    public static void deleteBundleInStorage(Application context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete fails on a non-empty
     * directory. It stops at the first failure and returns false, leaving what was already removed
     * gone; a null or nonexistent path also gives false. Example: for a/b/c.txt it deletes c.txt,
     * then b, then a.
     */
    public static boolean deleteDirAndChildFilesRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                final boolean success = deleteDirAndChildFilesRecursively(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        }else if (dir != null && dir.isFile()) {
            return dir.delete();
        }
        return false;
    }

    /**
     * Returns whether the delete went through; any exception is shown as an error toast from
     * whatever thread this runs on and yields false.
     */
    public static boolean deleteUriFile(Context context, Uri uri) {
        try {
            // A file:// download (the save location before Android 10) is no document: delete its file.
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return new java.io.File(uri.getPath()).delete();
            }
            // A download in the shared Downloads is a media store row, which takes no document calls.
            if ("media".equals(uri.getAuthority())) {
                return context.getContentResolver().delete(uri, null, null) > 0;
            }
            // Any other Uri is handled as a storage-access-framework document; in this branch only
            // a thrown exception leads to false.
            DocumentsContract.deleteDocument(context.getContentResolver(), uri);
            return true;
        } catch (Exception e) {
            ToastyFromNonUiThread.error(context, e.toString());
            return false;
        }
    }

    /**
     * Every character that is not a Unicode letter (\p{L}) or separator (\p{Z}, such as a space)
     * becomes an underscore, so digits and dots go too: "page 2.html" becomes "page __html".
     */
    public static String getAllowedCharactersStringForFilename(String value) {
        return value.replaceAll("[^\\p{L}\\p{Z}]", "_");
    }

    /**
     * Builds prefix + optional host + "_" + sanitized last path segment + extension, with "_"
     * standing in for any empty argument. The extension is appended as given, unsanitized. If a
     * file of that name exists, "(0)", "(1)", … is inserted before the extension until a free name
     * is found.
     */
    public static String getAvailableFilenameFromURL(String fileNameStart, String filenameTail, String extension) {
        if (TextUtils.isEmpty(fileNameStart)) {
            fileNameStart = "_";
        }
        if (TextUtils.isEmpty(filenameTail)) {
            filenameTail = "_";
        }
        if (TextUtils.isEmpty(extension)) {
            extension = "_";
        }

        // lastIndexOf gives -1 when there is no slash, so the +1 yields index 0 and the whole tail
        // is kept.
        String fileName = filenameTail.substring(filenameTail.lastIndexOf("/") + 1).trim();
        fileName = getAllowedCharactersStringForFilename(fileName);

        // limit file name size, keeping its end
        int maxLength = 50;
        // The cut keeps the end of the name: a 60-character name loses its first 10 characters.
        if (fileName.length() > maxLength)
            fileName = fileName.substring(fileName.length() - maxLength);

        // for urls, append host name before the file name
        if (URLUtil.isValidUrl(filenameTail)) {
            fileName = MyUrlUtils.safeGetHost(filenameTail)
                    .concat("_")
                    .concat(fileName);
        }
        fileName = fileNameStart.concat(fileName);

        try {
            String fullFileNameWithExtension = fileName.concat(extension);
            int i = 0;
            // The name is relative, so exists() resolves it against the process working directory.
            // The counter starts at 0, so the first clash yields "name(0)" + extension.
            while (new File(fullFileNameWithExtension).exists()) {
                fullFileNameWithExtension = fileName.concat("(")
                        .concat(String.valueOf(i++))
                        .concat(")")
                        .concat(extension);
            }
            return fullFileNameWithExtension;
        } catch (Exception e) {
            // On any failure in the clash loop, the name is returned without a counter.
            return fileName.concat(extension);
        }
    }

    // get list of available external storage paths
    public static String[] getExternalStoragePaths(Context context) {
        try {
            File[] list = ExternalFilesDirs.getDirs(context, null);
            if (list.length > 0) {
                String[] outputPaths = new String[list.length];
                for (int i = 0; i < list.length; ++i) {
                    outputPaths[i] = list[i]
                            .getParent()
                            .replace("/Android/data/", "")
                            .replace(context.getPackageName(), "");
                    Log.d("DIRS", outputPaths[i]);
                }
                return outputPaths;
            }
        } catch (Exception ignored) {
        }
        return new String[0];
    }

    /**
     * Only builds the path; the folder itself is not created here.
     */
    public static File getFavIconsFolder(Application application) {
        return new File(application.getCacheDir(), FAVICONS_FOLDER_NAME);
    }

    /**
     * Reads the MediaStore DATA column of the first row. A null cursor, an empty result or a
     * missing column throws inside the try, and the method returns null.
     */
    public static String getFilePathFromContentUri(Uri contentURI, ContentResolver cr) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = cr.query(contentURI, projection, null, null, null);
            //noinspection ConstantConditions
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
            return filePath;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Below 1 byte it returns an empty string, and below 1024 it returns the count with the
     * localized "bytes" label. Otherwise exp = floor(log1024(bytes)) picks the unit from "KMGTPE"
     * at exp-1. Example: 1536 gives exp 1 and "1.50 KB"; 5,000,000 gives exp 2 and "4.77 MB".
     */
    public static String getHumanReadableSize(Context context, long bytes) {
        if (bytes < 1) return "";
        if (bytes < 1024) return String.format(Locale.getDefault(), "%1$d ".concat(context.getString(R.string.bytes)), bytes);
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.getDefault(), "%.2f %sB", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
    }

    /**
     * Returns the MIME type as DocumentFile reports it, or null when none can be resolved or the
     * lookup throws.
     */
    public static String getMimeTypeOfUri(Application application, Uri uri) {
        try {
            DocumentFile documentFile = DocumentFile.fromSingleUri(application, uri);
            if (documentFile != null) {
                return documentFile.getType();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Same DATA-column lookup as getFilePathFromContentUri, but the finally block closes the
     * cursor on every path, including when the query or read throws.
     */
    public static String getRealPathFromURI(Context context, Uri contentURI) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentURI, proj, null, null, null);
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * For a Downloads-provider tree, it returns the Uri of an "OH" subfolder, creating one when
     * none exists or when the entry named OH is not a directory. Any failure there leaves the
     * input Uri unchanged. Other Uris are passed through DocumentFile.fromTreeUri(...).getUri().
     */
    public static Uri getSuitableUri(Context context, Uri uri) {
        context = context.getApplicationContext();
        if (MyFileUtils.isDownloadsDocument(uri)) {
            try {
                DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri);
                DocumentFile file = documentFile.findFile(MyFileUtils.OH_FOLDER_NAME_CAPS);
                if (file == null || !file.isDirectory()) {
                    documentFile = documentFile.createDirectory(MyFileUtils.OH_FOLDER_NAME_CAPS);
                    uri = documentFile.getUri();
                } else {
                    uri = file.getUri();
                }
            } catch (Exception ignored) {
            }
        } else {
            uri = DocumentFile.fromTreeUri(context, uri).getUri();
        }
        return uri;
    }

    /**
     * Matches only the system Downloads documents provider by its authority string.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static void onMediaScanFinished(@NonNull ValueCallback<String> callback, Context context, String path, Uri uri) {
        callback.onReceiveValue("");
        ToastyFromNonUiThread.info(context, path + " " + uri.toString());
    }

    @SuppressWarnings("SameParameterValue")
    public static long megabytesToBytes(long megabytes) {
        return megabytes * 1024 * 1024;
    }

    // ask the media scanner to add the file to the media store
    public static void notifyMediaScanner(Context context, MediaFile mediaFile, ValueCallback<String> callback) {
        Async.run(Async.io, () -> {
            try {
                Uri contentUri = mediaFile.getUri();
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
                callback.onReceiveValue("");
            } catch (Exception e) {
                callback.onReceiveValue("");
            }
        });
    }

    /**
     * Reverses writeBundleToStorage by reading the whole file into a byte array sized from the
     * channel and unmarshalling it into a Parcel. A missing file or any error is logged and yields
     * null. The int cast caps the readable size at Integer.MAX_VALUE bytes.
     */
    public static Bundle readBundleFromStorage(Application context, String name) {
        File file = new File(context.getFilesDir(), name);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            Parcel parcel = Parcel.obtain();
            int fileSize = (int) inputStream.getChannel().size();
            byte[] bytes = new byte[fileSize];
            inputStream.read(bytes, 0, fileSize);
            parcel.unmarshall(bytes, 0, fileSize);
            // unmarshall leaves the data position at the end, so without rewinding to 0,
            // readBundle would read past the data.
            parcel.setDataPosition(0);
            Bundle bundle = parcel.readBundle();
            bundle.putAll(bundle);
            parcel.recycle();
            return bundle;
        } catch (Exception e) {
            Log.e(TAG, "Unable to read bundle from storage");
            return null;
        } finally {
            Utils.safeClose(inputStream);
        }
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped: "a\nb" becomes "ab". The
     * stream is left open for the caller to close.
     */
    public static String readStringFromStream(InputStream stream, String charsetName) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charsetName));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }
        return stringBuilder.toString();
    }

    /**
     * The delete result is discarded, and any exception is swallowed, including the one a null
     * file causes.
     */
    public static void safeDeleteFile(File file) {
        try {
            file.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * Decodes with MyBase64Utils and, when that yields bytes, opens dst through the
     * ContentResolver in "w" mode and writes them. Every exception inside is caught, so a failed
     * decode, open or write ends silently and the caller sees no error.
     */
    public static void saveBase64ToFile(Context context, String base64, Uri dst) throws Exception {
        FileOutputStream fileOutputStream = null;
        ParcelFileDescriptor pfd = null;
        try {
            byte[] bytes = MyBase64Utils.getBytes(base64);
            if (bytes != null) {
                pfd = context.getContentResolver().openFileDescriptor(dst, "w");
                if (pfd != null) {
                    fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                    fileOutputStream.write(bytes);
                }
            }
        } catch (Exception ignored) {
        } finally {
            Utils.safeClose(fileOutputStream, pfd);
        }
    }

    /**
     * Opens the system directory picker through Async.singleDeferred. The emitted value reaches
     * callback: null when no activity can handle the intent (a snackbar is shown) or when the
     * result carries no data, otherwise the picked tree Uri. The result code is not checked here.
     */
    public static Job selectFolder(MyActivityResult activity, @NonNull Consumer<Uri> callback, @Nullable Consumer<Throwable> errorCallback) {
        return Async.singleDeferred(
                Async.io,
                Async.main,
                emitter -> {
                    Intent intent = MyIntentUtils.getSelectDirectoryIntent();
                    if (intent.resolveActivity(activity.getPackageManager()) == null) {
                        SnackBarFactory.make(activity, activity.getString(R.string.no_activity_found)).show();
                        emitter.item(null);
                        return;
                    }
                    activity.launchForResult(new RoleResultCallback((byte) 5), intent, (BooleanCallback) activityResult -> {
                        Intent data = ((ActivityResultData) activityResult).data;
                        Uri treeUri = data == null ? null : data.getData();
                        try {
                            activity.getApplication()
                                    .getContentResolver()
                                    .takePersistableUriPermission(
                                            treeUri,
                                            data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                    );
                        } catch (Exception ignored) {
                        }
                        emitter.item(treeUri);
                    });
                },
                callback,
                errorCallback
        );
    }

    /**
     * Same flow as selectFolder, but with a create-document intent for the given MIME type and
     * file name. The Uri is null unless the result is RESULT_OK with data, and permission is
     * persisted only for a non-null Uri.
     */
    public static Job selectOrCreateFile(MyActivityResult activity, String mimeType, String fileName, @NonNull Consumer<Uri> callback, @Nullable Consumer<Throwable> errorCallback) {
        return Async.singleDeferred(
                Async.io,
                Async.main,
                emitter -> {
                    Intent intent = MyIntentUtils.getCreateDocumentIntent(mimeType, fileName);
                    if (intent.resolveActivity(activity.getPackageManager()) == null) {
                        SnackBarFactory.make(activity, activity.getString(R.string.no_activity_found)).show();
                        emitter.item(null);
                        return;
                    }
                    activity.launchForResult(new RoleResultCallback((byte) 5), intent, (BooleanCallback) activityResult -> {
                        int resultCode = ((ActivityResultData) activityResult).resultCode;
                        Intent data = ((ActivityResultData) activityResult).data;
                        Uri fileUri = resultCode != RESULT_OK || data == null ? null : data.getData();
                        if (fileUri != null) {
                            try {
                                activity.getApplication().getContentResolver().takePersistableUriPermission(fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            } catch (Exception ignored) {
                            }
                        }
                        emitter.item(fileUri);
                    });
                },
                callback,
                errorCallback
        );
    }

    public static boolean shareUriFile(AppCompatActivity context, Uri uri) {
        try {
            String mimeType = context.getContentResolver().getType(uri);
            mimeType = TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setTypeAndNormalize(mimeType);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(intent, ""));
                return true;
            } else {
                SnackBarFactory.makeFromRes(context, R.string.no_activity_found).show();
            }
        } catch (Exception e) {
            SnackBarFactory.make(context, e.toString()).show();
        }
        return false;
    }

    /**
     * Flattens the Bundle into Parcel bytes and writes them to the named file in the app files
     * dir, replacing any earlier content. A null bundle is a no-op, and errors are only logged.
     */
    public static void writeBundleToStorage(Application context, Bundle bundle, String name) {
        if (bundle == null) {
            return;
        }
        File file = new File(context.getFilesDir(), name);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);

            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(bundle);
            outputStream.write(parcel.marshall());
            outputStream.flush();
            parcel.recycle();

        } catch (Exception e) {
            Log.e(TAG, "Unable to write bundle to storage");
        } finally {
            Utils.safeClose(outputStream);
        }
    }

    public static void writeCrashToStorage(Context context, Throwable throwable) {
        // The file name is the exception's simple class name plus MyDateUtils' crash date string,
        // with a .txt ending.
        File dir = new File(context.getExternalCacheDir(), CRASH_LOGS_DIR_NAME);
        String crashName = throwable.getClass().getSimpleName();
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        File crashFile = new File(dir, crashName + "_" + MyDateUtils.getDateStringForCrashLog() + ".txt");
        FileOutputStream fileOutput = null;
        try {
            fileOutput = new FileOutputStream(crashFile);
            fileOutput.write(MySystemUtils.getSystemInfo(context).getBytes());
            // The PrintStream wraps the same stream, so the stack trace follows the system info in
            // the file.
            throwable.printStackTrace(new PrintStream(fileOutput));
            fileOutput.flush();
        } catch (Exception e) {
            Log.e(TAG, "Unable to write crash");
        } finally {
            Utils.safeClose(fileOutput);
        }
    }

    /**
     * dst is a plain filesystem path, and its file is overwritten. Data is encoded with the
     * platform default charset, which is UTF-8 on Android. Any failure is logged and returns
     * false.
     */
    public static boolean writeTextFile(Context context, String data, String dst) {
        File file = new File(dst);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data.getBytes());
            out.flush();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Unable to write text");
            return false;
        } finally {
            Utils.safeClose(out);
        }
    }

}
