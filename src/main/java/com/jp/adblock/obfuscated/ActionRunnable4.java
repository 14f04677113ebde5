/*
 * Runs one of four jobs picked by kind, reading the six object slots as different types for each
 * job. Kind 0 runs a dispatch step and then either starts the reader mode helper or shows a toast.
 * Kind 1 makes a download destination file off the main thread and hands it to the UI thread. Kind
 * 2 opens a file downloader sheet and launches its background task. Any other kind renames a
 * download and posts the result to the adapter's main handler. Each constructor fixes the kind, so
 * run reads the slots with the types that constructor stored.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.io.Serializable;
import java.util.List;

import kotlin.Result;
import np.NPFog;

// One runnable for several tasks; "kind" selects which one and how the slots are read.
public final class ActionRunnable4 implements Runnable {
   /**
    * The six slots are untyped; their meaning depends on kind, and run casts each one to match, so
    * storing the wrong type fails with a ClassCastException only when run is called.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;
   /**
    * 0, 1 and 2 select the named cases in run; any other value selects the rename job.
    */
   public final byte kind;

   /**
    * Kind 1: context goes in first and the activity in second, matching the casts in case 1.
    */
   public ActionRunnable4(MainActivity mainActivity, Context context, String string, String string2, List list, ViewHolderCallback viewHolderCallback) {
      this.kind = 1;
      this.second = mainActivity;
      this.first = context;
      this.third = string;
      this.fourth = string2;
      this.fifth = list;
      this.sixth = viewHolderCallback;
   }

   /**
    * Kind 0: the ReaderModeHelper argument is not stored; case 0 calls ReaderModeHelper
    * statically.
    */
   public ActionRunnable4(DispatchRunnable dispatchRunnable, ReaderModeHelper readerModeHelper, MainActivity mainActivity, CheckBox checkBox, LinearLayout linearLayout, TextView textView, Button button) {
      this.kind = 0;
      this.first = dispatchRunnable;
      this.second = mainActivity;
      this.third = checkBox;
      this.fourth = linearLayout;
      this.fifth = textView;
      this.sixth = button;
   }

   /**
    * Takes any kind. For kind 2 run expects a DownloadHandler in first and Strings in the other
    * five slots. For the rename job it expects a Context, a DownloadItem, the new name, a
    * RenameCallback, the adapter and a DownloadItem array.
    */
   public ActionRunnable4(Object object, Serializable serializable, String string, Object object2, Object object3, Serializable serializable2, byte b0) {
      this.kind = b0;
      this.first = object;
      this.second = serializable;
      this.third = string;
      this.fourth = object2;
      this.fifth = object3;
      this.sixth = serializable2;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      Object sixth = this.sixth;
      Object fifth = this.fifth;
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         case 0: {
            DispatchRunnable dispatchRunnable = (DispatchRunnable)first;
            MainActivity mainActivity = (MainActivity)second;
            CheckBox enabledCheckBox = (CheckBox)third;
            LinearLayout container = (LinearLayout)fourth;
            TextView hostTitle = (TextView)fifth;
            Button requestEnabledButton = (Button)sixth;
            // The dispatch step runs before the preference check, so it happens whichever branch
            // follows.
            dispatchRunnable.run();
            String backupFolder = MyPrefMgr.getBookmarksAutoBackupFolder();
            // Reader mode starts only when auto backup is on and the backup folder is non-null and
            // non-empty; otherwise the user gets a toast instead.
            if (MyPrefMgr.isAutoBackupData() && backupFolder != null && backupFolder.length() != 0) {
               ReaderModeHelper.startReaderMode(mainActivity, enabledCheckBox, container, hostTitle, requestEnabledButton);
            } else {
               BrowserUtils2.makeSuccessToast(12, mainActivity, mainActivity.getString(NPFog.d(2139269779))).show();
            }
            break;
         }
         case 1: {
            MainActivity mainActivity = (MainActivity)second;
            Context context = (Context)first;
            String path = (String)third;
            String name = (String)fourth;
            List list = (List)fifth;
            ViewHolderCallback callback = (ViewHolderCallback)sixth;
            Object result;
            try {
               // getClass() throws NullPointerException for a null context; inside this try that
               // becomes an Result.Failure, so the callback gets a null destination.
               context.getClass();
               result = makeDestination(context, path, name, false, list);
            } catch (Throwable failure) {
               result = new Result.Failure(failure);
            }

            // A failure is only logged here; it does not stop the callback from running.
            Throwable error = Outcome.exceptionOf(result);
            if (error != null) {
               Log.w("DownloadDestination", "Could not make " + path, error);
            }

            Object destinationValue;
            // Any failure turns into a null destination, so the UI-thread Action must handle null.
            if (result instanceof Result.Failure) {
               destinationValue = null;
            } else {
               destinationValue = result;
            }

            DestinationFile destination = (DestinationFile)destinationValue;
            // The destination is handed back through runOnUiThread because this runnable may run
            // off the main thread, while the callback touches views.
            mainActivity.runOnUiThread(new Action(mainActivity, destination, callback, (byte)5));
            break;
         }
         case 2: {
            Object requestOptions = FileDownloader.REQUEST_OPTIONS;
            MainActivity activity = (MainActivity)((DownloadHandler)first).context;
            ((String)second).getClass();
            FileKind fileType = FileTypeDetector.detectFileType((String)third, (String)fourth);
            // When the type detector returns null, nothing is shown and no task starts.
            if (fileType != null) {
               FileDownloader downloader = new FileDownloader(activity, fileType, (String)third, (String)fourth, (String)second);
               downloader.bottomSheet.show(false);
               // The sheet is shown and reset to a not-loaded state with an empty progress display
               // before the background task starts, so the task updates a visible sheet.
               downloader.loaded = false;
               downloader.showProgress(null);
               // The task gets the second, fifth and sixth strings; third and fourth were used
               // only to pick the file type and build the downloader.
               BackgroundTaskCoroutine task = new BackgroundTaskCoroutine(downloader, (String)second, (String)fifth, (String)sixth, null, (byte)6);
               // The task runs in the downloader's own scope, so its lifetime follows the
               // downloader.
               AnalyticsLogger.launch(downloader.scope, null, task, 3);
            }
            break;
         }
         default: {
            Context context = (Context)first;
            DownloadItem item = (DownloadItem)second;
            String newName = (String)third;
            RenameCallback renameCallback = (RenameCallback)fourth;
            DownloadListAdapter adapter = (DownloadListAdapter)fifth;
            DownloadItem[] items = (DownloadItem[])sixth;
            context.getClass();
            Uri uri = AppUtils.toUri(item.file);

            Object result;
            try {
               // Media-store URIs, whose authority is "media", are handled by making a uniquely
               // named media file. Every other URI goes through DocumentsContract.
               if (ObjectUtils.nullSafeEquals(uri.getAuthority(), "media")) {
                  result = CommonUtils.createUniqueMediaFile(context, uri, newName);
               } else {
                  Uri renamed = DocumentsContract.renameDocument(context.getApplicationContext().getContentResolver(), uri, newName);
                  if (renamed == null) {
                     // When renameDocument returns null, the original URI is kept so the result
                     // still points at a document.
                     renamed = uri;
                  }

                  String displayName = CommonUtils.getDisplayName(context, renamed);
                  // The provider's display name is preferred; if it has none, the requested name
                  // is used.
                  result = new RenameResult(renamed, displayName != null ? displayName : newName);
               }
            } catch (Throwable failure) {
               result = new Result.Failure(failure);
            }

            Throwable error = Outcome.exceptionOf(result);
            if (error != null) {
               Log.w("DownloadRename", "Couldn't rename " + uri, error);
            }

            Object renameValue;
            if (result instanceof Result.Failure) {
               renameValue = null;
            } else {
               renameValue = result;
            }

            RenameResult renameResult = (RenameResult)renameValue;
            // A failed rename reaches the posted action as a null result, together with the item
            // and item array, so the callback can tell success from failure.
            DownloadListAdapter.mainHandler.post(new SslErrorPostAction(renameResult, renameCallback, adapter, item, items, (byte)1));
            break;
         }
      }

   }

   /**
    * Makes the file a page is saved to, named fileName, in the download folder at folders (see
    * AppUtils.createMediaFile; the type is left to the name's extension). showNotice is set when
    * no download folder was chosen, so the user is told where the file went.
    */
   private static DestinationFile makeDestination(Context context, String fileName, String title, boolean overwrite, List folders) throws java.io.IOException {
      // Files are always created with a generic binary MIME type, so the type is inferred from the
      // name; run always passes false for overwrite.
      CreatedFile created = AppUtils.createMediaFile(context, fileName, "application/octet-stream", overwrite, folders);
      String location = com.jp.commons.preference.MyPrefMgr.getCustomDownloadFolderLocation();
      // A custom folder counts only when the option is on and its location is non-empty; a null or
      // empty location counts as no chosen folder.
      boolean chosenFolder = com.jp.commons.preference.MyPrefMgr.isUseCustomDownloadFolder() && location != null && location.length() > 0;
      return new DestinationFile(created.uri, !chosenFolder);
   }
}
