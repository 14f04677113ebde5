/*
 * Starts bookmark export and import through system document pickers and handles their activity
 * results. Export hands the MainActivity adapter's bookmarks to BookmarkHtmlExportTask at the
 * chosen URI. Import checks the file's MIME type: HTML goes to BookmarkHtmlImportTask, while plain
 * text is parsed on Async.io as one JSON object per line and stored in the bookmark box. A
 * matching writer for that line format is also here. Callers launch a picker with an initiate
 * method, then route the activity result to the matching handler.
 */
package com.oh.bro.db.import_export_bookmarks;

import androidx.appcompat.app.AppCompatActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.SnackBarFactory;
import com.jp.commons.async.Async;
import com.jp.commons.utils.Utils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.Db;
import com.oh.bro.db.bookmarks.Bookmark;
import com.oh.bro.db.bookmarks.netscape.BookmarkHtmlExportTask;
import com.oh.bro.db.bookmarks.netscape.BookmarkHtmlImportTask;
import com.oh.bro.utils.MyIntentUtils;
import com.oh.bro.utils.file.MyFileUtils;
import com.oh.bro.utils.url.MyUrlUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import kotlinx.coroutines.Job;

import org.json.JSONObject;

@SuppressLint("StringFormatInvalid")
public class MyBookmarksExporter {

    /**
     * Key names for the line format: each line holds one bookmark's title, URL and creation time
     * in epoch milliseconds, and the writer and reader here must use the same three keys.
     */
    private static final String KEY_DATE = "bm_date";
    private static final String KEY_TITLE = "bm_title";
    private static final String KEY_URL = "bm_url";

    /**
     * Writes each bookmark as one JSON object per line to the document at fileUri on Async.io,
     * then reports through onSuccess or onError. Returns the Job from Async.completable.
     */
    private static Job bookmarksExporterCore(
            @NonNull final Context context,
            @Nullable final List<Bookmark> dataSource,
            @NonNull final Uri fileUri,
            Runnable onSuccess,
            Consumer<Throwable> onError
    ) {
        return Async.completable(Async.io, Async.main,
                completionSignal -> {
                    // A null list completes immediately without opening the file, so onSuccess
                    // still runs and nothing is written.
                    if (null == dataSource) {
                        completionSignal.complete();
                        return;
                    }

                    OutputStream outputStream = null;
                    PrintStream printStream = null;
                    try {
                        // Opened through the content resolver, which handles content URIs such as
                        // those returned by the document picker.
                        outputStream = context.getContentResolver().openOutputStream(fileUri);
                        printStream = new PrintStream(outputStream);

                        // One object is reused: each put replaces the same three keys, so every
                        // printed line holds only the current bookmark.
                        JSONObject jsonObject = new JSONObject();
                        for (Bookmark bookmark : dataSource) {
                            jsonObject.put(KEY_TITLE, bookmark.getTitle());
                            jsonObject.put(KEY_URL, bookmark.getUrl());
                            // The date is stored as epoch milliseconds; a bookmark with no
                            // creation date throws here and the export goes to onError.
                            jsonObject.put(KEY_DATE, bookmark.getCreated().getTime());
                            printStream.println(jsonObject.toString());
                        }
                        // Flushes before complete() so every line is written out before success is
                        // reported.
                        printStream.flush();
                        completionSignal.complete();
                    } catch (Exception e) {
                        completionSignal.error(e);
                    } finally {
                        // Closes both streams whether or not writing succeeded.
                        Utils.safeClose(outputStream, printStream);
                    }
                }, onSuccess, onError);
    }

    /**
     * Reads a file in the line format above on Async.io and passes the parsed list to onSuccess.
     * Any exception is rethrown unchecked so Async.single can deliver it to onError.
     */
    private static Job bookmarksImporterCore(
            @NonNull final Context context,
            @NonNull final Uri fileUri,
            Consumer<List<Bookmark>> onSuccess,
            Consumer<Throwable> onError
    ) {
        return Async.single(Async.io, Async.main,
                () -> {
                    try {
                        InputStream inputStream = null;
                        BufferedReader bufferedReader = null;
                        List<Bookmark> bookmarks = null;
                        try {
                            inputStream = context.getContentResolver().openInputStream(fileUri);
                            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                            String line;
                            JSONObject jsonObject;
                            Bookmark bookmark;
                            bookmarks = new ArrayList<>();
                            // Reads to the end of the stream; each line must be one complete JSON
                            // object with all three keys.
                            while (null != (line = bufferedReader.readLine())) {
                                // A blank or malformed line, or a missing key below, throws and
                                // fails the whole import, so no bookmark from the file is
                                // returned.
                                jsonObject = new JSONObject(line);
                                bookmark = new Bookmark();
                                bookmark.setTitle(jsonObject.getString(KEY_TITLE));
                                bookmark.setUrl(jsonObject.getString(KEY_URL));
                                bookmark.setCreated(new Date(jsonObject.getLong(KEY_DATE)));
                                bookmarks.add(bookmark);
                            }
                        } finally {
                            Utils.safeClose(inputStream, bufferedReader);
                        }
                        // An empty file yields an empty list, not null.
                        return bookmarks;
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, onSuccess, onError);
    }

    public static void initiateBookmarksExport(@NonNull AppCompatActivity activity, int requestCode) {
        // Opens the create-document screen for an HTML file named after the localized bookmarks
        // string; the chosen URI comes back to the activity with requestCode.
        MyUrlUtils.safeLaunchActivityForResult(activity, MyIntentUtils.getCreateDocumentIntent(
                "text/html",
                activity.getString(R.string.bookmarks).concat(".html"))
                , requestCode);
    }

    public static void initiateBookmarksImport(@NonNull final AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Intent chooser = Intent.createChooser(intent
                .addCategory(Intent.CATEGORY_OPENABLE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"text/plain", "text/html"})
                , activity.getString(R.string.choose_a_file));
        // The chooser lets the user pick which app supplies the file.
        MyUrlUtils.safeLaunchActivityForResult(activity, chooser, requestCode);
    }

    /**
     * Handles the create-document result. The bookmarks written are the current source data of the
     * MainActivity's adapter, so context must be that activity.
     */
    public static void onActivityResultExportBookmarks(Context context, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            // A result other than RESULT_OK returns here unless the request code is 3. For 3 it
            // shows the error, calls callExitApp, and then continues to the null-data check below.
            if (requestCode != 3)
                return;
            showErrorAndCloseApp((MainActivity) context);
        }

        // data is checked first so getData is never called on null.
        Uri fullPathUri = null == data ? null : data.getData();
        if (null == data || null == fullPathUri) {
            SnackBarFactory.error(context, context.getString(R.string.errorExportingBookmarks)).show();
            return;
        }

        SnackBarFactory.info(context, context.getString(R.string.exportingBookmarks)).show();
        // BookmarkHtmlExportTask does the writing; this method only starts it after the info
        // snackbar.
        new BookmarkHtmlExportTask(
                context,
                fullPathUri,
                "0",
                ((MainActivity) context).bookmarksAdapter.getSourceData(),
                true).startWrite();
    }

    public static void onActivityResultImportBookmarks(Context context, int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {

            Uri fullPathUri = null == data ? null : data.getData();
            if (null == data || null == fullPathUri) {
                SnackBarFactory.error(context, context.getString(R.string.errorImportingBookmarks)).show();
                return;
            }

            // The type is resolved from the URI itself rather than from the picker's filter.
            String mimeType = MyFileUtils.getMimeTypeOfUri((Application) context.getApplicationContext(), fullPathUri);

            // isEmpty also covers null, so the equals calls never run on a null type; any type
            // other than the two accepted ones stops here.
            if (TextUtils.isEmpty(mimeType) || (!mimeType.equals("text/plain") && !mimeType.equals("text/html"))) {
                SnackBarFactory.fromResource(context, R.string.unknown_file_type).show();
                return;
            }
            SnackBarFactory.info(context, context.getString(R.string.importingBookmarks)).show();

            if (mimeType.equals("text/html")) {
                // HTML files are handed to BookmarkHtmlImportTask, and this method returns without
                // storing anything itself.
                new BookmarkHtmlImportTask((Application) context.getApplicationContext(), fullPathUri).loadInBackground();
                return;
            }

            if (mimeType.equals("text/plain")) {
                // Plain text is read as the line format; parsing runs on Async.io and the
                // callbacks run through Async.main.
                bookmarksImporterCore(context, fullPathUri,
                        importedBookmarks -> {
                            if (importedBookmarks != null) {
                                // Stores the whole parsed list in one put.
                                Db.bookmarkBox.put(importedBookmarks);
                                // The count is prefixed to the localized text: 12 bookmarks give
                                // "12 " followed by that string, and an empty file reports 0.
                                SnackBarFactory.success(context, String.format(Locale.getDefault(), "%1$d " + context.getString(R.string.bookmarksImported), importedBookmarks.size())).show();
                            } else {
                                SnackBarFactory.warning(context, context.getString(R.string.noBookmarksFound)).show();
                            }
                        },
                        onError -> {
                            // Shows the throwable's toString, which is its class name followed by
                            // its message.
                            SnackBarFactory.error(context, onError.toString()).show();
                        });
            }
        }
    }

    private static void showErrorAndCloseApp(@NonNull MainActivity activity) {
        // Shows an error snackbar and then calls callExitApp straight away, without waiting for
        // the snackbar.
        SnackBarFactory.errorWithDuration(activity, activity.getString(R.string.install_oh_browser_from_playstore), 1)
                .show();
        activity.callExitApp();
    }

    // Rethrows any throwable unchecked, so it reaches the error callback unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is converted; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
