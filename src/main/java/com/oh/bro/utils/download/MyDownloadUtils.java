/*
 * Static helpers for downloads: creating a file along with its folders, deleting a file tree,
 * mapping a content uri to a file extension, and letting the user choose an app to handle a
 * download. For the chooser, MyIntentUtils looks up matching apps. The result fills a five-column
 * grid backed by DownloadManagerSelectorAdapter inside a MyAlert dialog. The adapter hands the
 * chosen AppInfo to the caller's callback.
 */
package com.oh.bro.utils.download;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;

import com.jp.adblock.obfuscated.SnackBarFactory;
import com.jp.commons.models.AppInfo;
import com.jp.commons.view.recyclerView.NoItemsRecyclerView;
import com.jp.commons.view.recyclerView.NpaGridLayoutManager;
import com.oh.bro.R;
import com.oh.bro.utils.MyIntentUtils;
import com.oh.bro.utils.download.download_manager_selection.DownloadManagerSelectorAdapter;
import com.oh.bro.view.dialog.custom_alert.MyAlert;

import java.io.File;
import java.io.IOException;

public final class MyDownloadUtils {

    /**
     * Private, so the class is used only through its static methods.
     */
    private MyDownloadUtils() {
    }

    /**
     * Creates the file and its parent directories if they do not exist yet
     */
    public static File createFile(final String fullFilePath) {
        final File file = new File(fullFilePath);
        // An existing file is returned untouched. Otherwise the parent folders are made first,
        // because createNewFile cannot create missing folders.
        if (!file.exists()) {
            final File dir = file.getParentFile();
            if (!dir.exists())
                dir.mkdirs();
            try {
                // An IOException is swallowed, so the returned File may not exist on disk.
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        return file;
    }

    /**
     * Deletes depth-first: children go before their folder, because File.delete removes only empty
     * directories. A path that does not exist returns at once.
     */
    public static void deleteFileAndContents(File file) {
        if(!file.exists())
            return;
        if(file.isDirectory()){
            final File[] files = file.listFiles();
            // listFiles gives null when a folder cannot be listed, and then its children are not
            // visited.
            if(files != null) {
                for (File file1: files) {
                    deleteFileAndContents(file1);
                }
            }
        }
        file.delete();
    }

    /**
     * Returns the file extension for the MIME type of the uri, or "*&#47;*" if it is unknown
     */
    public static String getMimeType(final Context context, final Uri uri) {
        final ContentResolver contentResolver = context.getContentResolver();
        final MimeTypeMap mime = MimeTypeMap.getSingleton();
        // getType gives a MIME type such as image/png, which maps back to an extension such as
        // png.
        final String ex = mime.getExtensionFromMimeType(contentResolver.getType(uri));
        if (ex == null)
            return "*/*";
        else
            return ex;
    }

    public static void showChooseDownloadManager(final Context context,
                                                 final String downloadedUrl,
                                                 final ValueCallback<AppInfo> appInfoValueCallback ) {

        // The dialog is built only inside the result callback; the error callback does nothing.
        MyIntentUtils.getMatchingActivitiesForHandleDownload(context, downloadedUrl, appsList -> {

            // A null list gets a failure snackbar instead of the dialog.
            if (appsList == null) {
                SnackBarFactory.createSnackBar(context,
                        context.getString(R.string.failed)).show();
                return;
            }

            final View view = LayoutInflater.from(context).inflate(R.layout.apps_list_recyler, null);
            // The header view doubles as the close button.
            final View closeButton = view.findViewById(R.id.header);

            final NoItemsRecyclerView recyclerView1 = view.findViewById(R.id.apps_list_recycler);
            // An empty but non-null list shows the no-items view in place of the grid.
            recyclerView1.setEmptyView(view.findViewById(R.id.no_items_view));
            // Five apps per row.
            final NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(context, 5);
            recyclerView1.setLayoutManager(layoutManager);
            final DownloadManagerSelectorAdapter listAdapter = new DownloadManagerSelectorAdapter(context, appsList, appInfoValueCallback);
            recyclerView1.setAdapter(listAdapter);

            MyAlert myAlert = new MyAlert(view);
            // The header only dismisses the dialog; choosing an app is handled by the adapter.
            closeButton.setOnClickListener(view1 -> myAlert.dismiss());
            myAlert.show();

        }, error -> {
        });

    }

}
